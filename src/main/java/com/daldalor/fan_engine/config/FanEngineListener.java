package com.daldalor.fan_engine.config;

import android.content.Context;
import android.content.Intent;

/**
 * What the app does when FanEngine needs a sign-in, and when the user has signed out.
 */
public interface FanEngineListener {

    Intent getLoginIntent(Context context);

    void onLogout();
}
