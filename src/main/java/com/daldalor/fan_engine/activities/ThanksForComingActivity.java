/*
 * Shows a logo, a title and a message naming the team, and closes with RESULT_OK through
 * onBackPressed whichever way the fan leaves.
 */
package com.daldalor.fan_engine.activities;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.daldalor.fan_engine.FanEngine;
import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.databinding.ActivityThanksForComingBinding;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.utilities.ImageHelper;

/**
 * Shown when the fan leaves the last event they were at. Closing it returns RESULT_OK, so the
 * in-stadium screen rebuilds its tabs.
 */
public class ThanksForComingActivity extends BaseActivity {

    private ActivityThanksForComingBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_thanks_for_coming);

        // A null logo URL skips loading and leaves the image view as the layout defines it.
        String logoUrl = FanEngine.getFanEngineImages().largeLogoUrl;
        if (logoUrl != null) {
            ImageHelper.loadImage(this, logoUrl, binding.logoImageView);
        }
        binding.titleTextView.setText(AppStringManager.INSTANCE.getString("thanks.for.coming.title"));
        // The team's full name is filled into the localized message string.
        binding.messageTextView.setText(AppStringManager.INSTANCE.getString("thanks.for.coming.message",
                FanEngine.getFanEngineStrings().getTeamNameFull()));
        binding.closeButton.setText(AppStringManager.INSTANCE.getString("fanengine.alert.ok.text"));
        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button goes through onBackPressed, so the button and the system back key
                // both set the result.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity; otherwise the
        // caller would receive the default RESULT_CANCELED.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected String getAnalyticsKey() {
        return "Thanks for coming";
    }
}
