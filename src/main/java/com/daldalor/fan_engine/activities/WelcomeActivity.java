/*
 * Collects a first and last name, sends them as a partial profile edit, and closes with RESULT_OK
 * once a ProfileFetched event reports a fan whose name is set. Any other ProfileFetched result,
 * including a null fan, keeps the screen open and shows an error snackbar. canShowPopups returns
 * false for this screen.
 */
package com.daldalor.fan_engine.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.api.events.UserEvent;
import com.daldalor.fan_engine.api.models.user.FanProfile;
import com.daldalor.fan_engine.databinding.ActivityWelcomeBinding;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.services.NetworkManager;
import com.squareup.otto.Subscribe;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Asks a fan who signed in by e-mail for a name, and saves it to the fan's profile.
 */
public class WelcomeActivity extends BaseActivity {

    private static final Logger log = LoggerFactory.getLogger(WelcomeActivity.class);

    private ActivityWelcomeBinding binding;

    public static Intent getIntent(Context context) {
        return new Intent(context, WelcomeActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_welcome);
        setTitle(AppStringManager.INSTANCE.getString("welcome.title"));

        binding.messageTextView.setText(AppStringManager.INSTANCE.getString("welcome.message"));
        binding.firstNameEditText.setHint(AppStringManager.INSTANCE.getString("settings.profile.edit.firstName"));
        binding.lastNameEditText.setHint(AppStringManager.INSTANCE.getString("settings.profile.edit.lastName"));
        binding.continueButton.setText(AppStringManager.INSTANCE.getString("welcome.continue"));
        binding.continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleContinueClicked();
            }
        });
    }

    /**
     * Both names are trimmed, and one non-empty name is enough: a first name with a blank last
     * name is sent with an empty last name.
     */
    private void handleContinueClicked() {
        String firstName = binding.firstNameEditText.getText().toString().trim();
        String lastName = binding.lastNameEditText.getText().toString().trim();
        if (StringUtils.isEmpty(firstName) && StringUtils.isEmpty(lastName)) {
            // When both names are blank the fan sees a toast and nothing is sent.
            showToast(AppStringManager.INSTANCE.getString("welcome.name.required"));
            return;
        }

        // The progress dialog is dismissed in onProfileFetched, whatever the outcome.
        showProgressDialog(AppStringManager.INSTANCE.getString("welcome.saving"));
        // Only the name is sent; the other profile fields stay as they are.
        NetworkManager.getUserService().editFanProfile(new FanProfile(firstName, lastName, null, null, null));
    }

    @Subscribe
    public void onProfileFetched(UserEvent.ProfileFetched event) {
        // The progress dialog is closed first, so the finish or the snackbar happens without it on
        // screen.
        dismissProgressDialog();
        log.debug("onProfileFetched: {}", event.fan);
        // Success is judged by isNameSet on the returned fan, not by the names typed on this
        // screen.
        if (event.fan != null && event.fan.isNameSet()) {
            setResult(RESULT_OK);
            finish();
        } else {
            showSnackbar(AppStringManager.INSTANCE.getString("settings.profile.edit.error"), true);
        }
    }

    /**
     * This screen is itself the welcome popup, so BaseActivity must not open it again.
     */
    @Override
    protected boolean canShowPopups() {
        return false;
    }

    @Override
    protected String getAnalyticsKey() {
        return "Welcome";
    }
}
