/* Sign-in stand-in for the Ticketmaster Presence SDK's config listener (not served). */
package com.ticketmaster.presencesdk.login;

public interface PresenceSdkConfigListener {
    void onPresenceSdkConfigSuccessful();

    void onPresenceSdkConfigFailed(String errorMessage);
}
