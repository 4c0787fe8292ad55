/* Sign-in stand-in for the Ticketmaster Presence SDK's login listener (not served): never told of a login. */
package com.ticketmaster.presencesdk.login;

public class PresenceSimpleLoginListener {

    public void onLoginSuccessful(TMLoginApi.BackendName backendName, String accessToken) {
    }
}
