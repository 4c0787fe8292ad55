/* Sign-in stand-in for the Ticketmaster Presence SDK's TMLoginApi (not served): only the backend type. */
package com.ticketmaster.presencesdk.login;

public class TMLoginApi {

    public enum BackendName {
    }
}
