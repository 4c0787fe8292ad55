/*
 * Shows a Ticketmaster Presence SDK screen. onCreate sets the layout, reads the optional "title"
 * and "key" extras, then configures the SDK with them. The activity registers itself as the config
 * listener. On success it stops listening and starts the SDK inside the presenceSDKView container
 * with a login listener; on failure it only logs and stops listening.
 */
package com.daldalor.tennis_app.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.daldalor.fan_engine.activities.BaseActivity;
import com.daldalor.tennis_app.R;
import com.ticketmaster.presencesdk.PresenceSDK;
import com.ticketmaster.presencesdk.login.PresenceSdkConfigListener;
import com.ticketmaster.presencesdk.login.PresenceSimpleLoginListener;
import com.ticketmaster.presencesdk.login.TMLoginApi;

public class TicketMasterBlankActivity extends BaseActivity implements PresenceSdkConfigListener {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_ticket_master_blank);

        // Without these extras, title and key stay empty strings and are still passed to the SDK
        // config.
        if (getIntent() != null) {
            if (getIntent().hasExtra("title")) {
                title = getIntent().getStringExtra("title");
                toolbar.setTitle(getIntent().getStringExtra("title"));
                toolbar.setTitleTextColor(Color.WHITE);
                try {
                    // If setting the back-arrow icon fails, the exception is printed and ignored,
                    // so the title set above still shows.
                    getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_arrow_back));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (getIntent().hasExtra("key")) {
                key = getIntent().getStringExtra("key");
            }
        }
        // Must run after the extras are read, because setConfig uses key and title as they are at
        // this point.
        configurePresenceSDK();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        super.onBackPressed();
    }

    PresenceSimpleLoginListener presenceSimpleLoginListener = new PresenceSimpleLoginListener() {
        @Override
        public void onLoginSuccessful(TMLoginApi.BackendName backendName, String message) {
            // Hands successful logins to the base listener's own handling, with nothing extra.
            super.onLoginSuccessful(backendName, message);
        }
    };

    private String title = "";
    private String key = "";

    @Override
    public void onPresenceSdkConfigSuccessful() {
        Log.v("PresenceSDK", "configuration success");
        // Unregistering first stops further config callbacks reaching this activity. start needs
        // the layout set in onCreate so the presenceSDKView container exists.
        PresenceSDK.getPresenceSDK(getApplicationContext()).unregisterConfigListener(this);
        PresenceSDK.getPresenceSDK(getApplicationContext()).start(TicketMasterBlankActivity.this, R.id.presenceSDKView, presenceSimpleLoginListener);
    }


    @Override
    public void onPresenceSdkConfigFailed(String errorMessage) {
        Log.v("PresenceSDK", "configuration:" + errorMessage);
        PresenceSDK.getPresenceSDK(getApplicationContext()).unregisterConfigListener(this);
    }

    private void configurePresenceSDK() {
        Log.v("PresenceSDK", "configuration sdk");
        // Registered before setConfig so the configuration result is delivered to this activity.
        PresenceSDK.getPresenceSDK(getApplicationContext()).registerConfigListener(this);
        PresenceSDK.getPresenceSDK(getActivity().getApplicationContext()).setConfig(key, title, true);
        PresenceSDK.getPresenceSDK(getActivity().getApplicationContext()).setBrandingColor(ContextCompat.getColor(getBaseContext(), R.color.colorPrimary));
    }

}
