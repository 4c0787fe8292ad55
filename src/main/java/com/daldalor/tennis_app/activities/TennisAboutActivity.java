/*
 * Subclasses the shared About screen so that its debug-options action opens
 * TennisDebugOptionsActivity.
 */
package com.daldalor.tennis_app.activities;

import android.content.Intent;

import com.daldalor.fan_engine.activities.AboutActivity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TennisAboutActivity extends AboutActivity {

    private final static Logger log = LoggerFactory.getLogger(TennisAboutActivity.class);

    @Override
    protected void showDebugOptions() {
        // Starts the debug options screen on top of this one, without closing it.
        Intent intent = new Intent(TennisAboutActivity.this, TennisDebugOptionsActivity.class);
        startActivity(intent);
    }

}
