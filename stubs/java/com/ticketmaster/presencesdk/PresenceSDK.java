/*
 * Sign-in stand-in for the Ticketmaster Presence SDK (not served): the Ticketmaster sign-in service cannot
 * be reached, so every configuration fails and no one is ever signed in.
 */
package com.ticketmaster.presencesdk;

import android.app.Activity;
import android.content.Context;

import com.ticketmaster.presencesdk.login.PresenceSdkConfigListener;
import com.ticketmaster.presencesdk.login.PresenceSimpleLoginListener;

import java.util.ArrayList;
import java.util.List;

public class PresenceSDK {

    private static PresenceSDK instance;

    private final List<PresenceSdkConfigListener> configListeners = new ArrayList<>();

    private PresenceSDK() {
    }

    public static synchronized PresenceSDK getPresenceSDK(Context context) {
        if (instance == null) {
            instance = new PresenceSDK();
        }
        return instance;
    }

    public void registerConfigListener(PresenceSdkConfigListener listener) {
        configListeners.add(listener);
    }

    public void unregisterConfigListener(PresenceSdkConfigListener listener) {
        configListeners.remove(listener);
    }

    public void setConfig(String consumerKey, String displayName, boolean useNewAccountsManager) {
        // A copy, because a listener may unregister itself while it is told.
        for (PresenceSdkConfigListener listener : new ArrayList<>(configListeners)) {
            listener.onPresenceSdkConfigFailed("Ticketmaster sign-in is not available");
        }
    }

    public void setBrandingColor(int color) {
    }

    public void start(Activity activity, int containerResId, PresenceSimpleLoginListener loginListener) {
        // Never reached after a failed configuration; there is no sign-in view to show.
    }
}
