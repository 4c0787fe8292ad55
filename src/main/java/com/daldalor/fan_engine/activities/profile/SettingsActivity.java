/*
 * Shows the fan's account settings: a signed-in view with name, email, phone and picture, or a
 * signed-out view with a sign-in button, plus an optional push-notification section. onCreate
 * binds the layout, fills labels from AppStringManager and wires the buttons. onResume reads the
 * account-enabled flag from the launching intent and calls refreshUi, which decides each section's
 * visibility from login state, that flag, the static listener and the team name. Sign-out goes
 * through a yes/no prompt. Otto logout events finish the screen, and profile-fetch events redraw
 * it.
 */
package com.daldalor.fan_engine.activities.profile;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.daldalor.fan_engine.FanEngine;
import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.activities.BaseActivity;
import com.daldalor.fan_engine.api.events.UserEvent;
import com.daldalor.fan_engine.api.models.user.Fan;
import com.daldalor.fan_engine.databinding.ActivitySettingsBinding;
import com.daldalor.fan_engine.managers.AccountManager;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.fan_engine.messaging.MessagingNotificationHelper;
import com.daldalor.fan_engine.services.NetworkManager;
import com.daldalor.fan_engine.utilities.PreferenceUtils;
import com.daldalor.fan_engine.utilities.UiUtils;
import com.squareup.otto.Subscribe;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SettingsActivity extends BaseActivity {
    private static final Logger log = LoggerFactory.getLogger(SettingsActivity.class);
    /**
     * Extra key for the account-enabled flag. getIntent writes it, and onResume and onNewIntent
     * read it back with true as the default when it is absent.
     */
    private static final String ACCOUNT_ENABLED = "ACCOUNT_ENABLED";

    /**
     * Passing false makes refreshUi hide both the signed-in and signed-out account views, leaving
     * only the sign-out button and the push section possibly visible.
     */
    public static Intent getIntent(Context context, Boolean accountEnabled) {
        Intent intent = new Intent(context, SettingsActivity.class);
        intent.putExtra(ACCOUNT_ENABLED, accountEnabled);
        return intent;
    }

    private ActivitySettingsBinding layout;
    /**
     * Mirrors the ACCOUNT_ENABLED extra and stays true unless the intent carries false.
     */
    private Boolean userAccountEnabled = true;

    public interface PushNotificationSettingsListener{
        Intent getPushNotificationSettingsIntent(Context context);
    }

    /**
     * Static hook set from outside this class. refreshUi shows settingsLabel, notificationHeader
     * and the push button layout only while it is non-null, so with no listener the whole push
     * section is gone.
     */
    public static PushNotificationSettingsListener pushNotificationSettingsListener;

    /**
     * Message-notification levels stored under PREF_MESSAGING_NOTIFICATION_SETTING. onCreate reads
     * the stored level with MESSAGE_SETTING_ALL as the default when nothing is saved.
     */
    public final static int MESSAGE_SETTING_NONE = 0;
    public final static int MESSAGE_SETTING_FRIENDS = 1;
    public final static int MESSAGE_SETTING_ALL = 2;

    public final static String PREF_MESSAGING_NOTIFICATION_SETTING = "PREF_MESSAGING_NOTIFICATION_SETTING2";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = DataBindingUtil.setContentView(this, R.layout.activity_settings);

        setTitle(AppStringManager.INSTANCE.getString("profile.settings.title"));

        layout.profileEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleEditProfileClicked();
            }
        });


        int curSettings = PreferenceUtils.getPreferenceInt(PREF_MESSAGING_NOTIFICATION_SETTING, MESSAGE_SETTING_ALL);

        layout.signInButton.textView.setText(AppStringManager.INSTANCE.getString("sign.in.label"));
        layout.signOutButton.textView.setText(AppStringManager.INSTANCE.getString("profile.settings.signout.label"));

        layout.headerLabel.setText(AppStringManager.INSTANCE.getString("settings.profile.title"));
        layout.profileEditText.setText(AppStringManager.INSTANCE.getString("settings.profile.image.edit"));
        layout.signInToViewLabel.setText(AppStringManager.INSTANCE.getString("settings.profile.signIn.title"));
        layout.settingsLabel.setText(AppStringManager.INSTANCE.getString("settings.title"));
        layout.notificationHeader.setText(AppStringManager.INSTANCE.getString("settings.notifications.header"));
        layout.pushButtonLabel.setText(AppStringManager.INSTANCE.getString("settings.notifications.title"));

        layout.signInButton.buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleSignInClicked();
            }
        });

        layout.signOutButton.buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleSignOutClicked();
            }
        });

        if (AccountManager.getInstance().isExternalClient()) {
            layout.profileEditText.setVisibility(View.GONE);
        }
        else {
            layout.profileEditText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read from getIntent() on every resume before redrawing, so the flag always matches
        // the intent the activity currently holds.
        userAccountEnabled = getIntent().getBooleanExtra(ACCOUNT_ENABLED, true);
        refreshUi();
        // Fire-and-forget request for the subscribed push tags; this class handles no result from
        // it.
        NetworkManager.getUserService().getSubscribedPushNotificationTags();
    }

    /**
     * Checks run in order, and later ones override earlier ones. Login state sets the base
     * visibility, the disabled-account flag then hides both account views, and the team check also
     * hides sign-out. Example: logged in with the flag false gives both account views gone but the
     * sign-out button still shown.
     */
    @Override
    protected void refreshUi() {
        super.refreshUi();
        boolean isLoggedIn = UserManager.getInstance().isLoggedIn();
        boolean pushNotificationStatus = pushNotificationSettingsListener != null;
        // Compared against one exact full team name; a match hides every account view and the
        // sign-out button.
        boolean isMubadalaClassic = FanEngine.getFanEngineStrings().getTeamNameFull().equals("Mubadala Silicon Valley Classic");

        layout.settingsLabel.setVisibility(pushNotificationStatus?View.VISIBLE:View.GONE);
        layout.notificationHeader.setVisibility(pushNotificationStatus?View.VISIBLE:View.GONE);
        layout.pushNotificationsButtonLayout.setVisibility(pushNotificationStatus?View.VISIBLE:View.GONE);

        layout.loggedOutView.setVisibility(isLoggedIn?View.GONE:View.VISIBLE);
        layout.loggedInView.setVisibility(isLoggedIn?View.VISIBLE:View.GONE);
        layout.signOutButton.buttonView.setVisibility(isLoggedIn?View.VISIBLE:View.GONE);
        layout.signOutButton.textView.setVisibility(isLoggedIn?View.VISIBLE:View.GONE);

        if(!userAccountEnabled){
            //If the user is not signed in directed here via a disabled profile button, show nothing.
            layout.loggedOutView.setVisibility(View.GONE);
            layout.loggedInView.setVisibility(View.GONE);
        }

        if(isMubadalaClassic) {
            //This team hides all account views and the sign out button.
            layout.loggedInView.setVisibility(View.GONE);
            layout.signOutButton.buttonView.setVisibility(View.GONE);
            layout.loggedOutView.setVisibility(View.GONE);
        }

        // Signed-out users get visibility changes only; no profile data is bound.
        if (!isLoggedIn) {
            return;
        }

        Fan fan = UserManager.getInstance().getFan();
        // The fan can be null while logged in, for example before a profile fetch; the text fields
        // then keep whatever they showed before.
        if (fan != null) {
            UiUtils.setupProfileView(layout.profileView, fan);

            layout.nameTextView.setText(fan.getFullName());
            layout.emailTextView.setText(fan.email);
            layout.phoneNumberTextView.setText(fan.phoneNumber);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        userAccountEnabled = intent.getBooleanExtra(ACCOUNT_ENABLED, true);
    }

    private void handleEditProfileClicked() {
        startActivity(SettingsEditActivity.getIntent(this));
    }

    /**
     * FanEngine may return no login intent, in which case the tap does nothing.
     */
    public void handleSignInClicked() {
        Intent loginIntent = FanEngine.getLoginIntent(this);
        if (loginIntent != null) {
            startActivity(loginIntent);
        }
    }

    /**
     * Taps are ignored when not logged in. On a positive answer it logs out, clears the
     * new-message alerts on both the menu and the drawer icon, and redraws as signed out.
     */
    public void handleSignOutClicked() {
        if (!UserManager.getInstance().isLoggedIn()) {
            return;
        }

        showYesNoAlert(AppStringManager.INSTANCE.getString("android.sign.out.prompt"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    UserManager.getInstance().logOut();
                    //Hide the new message alert when the user logs out
                    MessagingNotificationHelper.getInstance().clearAlert(MessagingNotificationHelper.Alert.ALERT_MENU);
                    MessagingNotificationHelper.getInstance().clearAlert(MessagingNotificationHelper.Alert.ALERT_DRAWER_ICON);
                    refreshUi();
                }
            }
        });
    }

    /**
     * Launches whatever intent the registered listener builds; the button is only visible while a
     * listener is set.
     */
    public void goToPushNotificationSettings(View view) {
        startActivity(pushNotificationSettingsListener.getPushNotificationSettingsIntent(getActivity()));
    }


    /**
     * Closes the screen on any logout event, whether it started here or elsewhere.
     */
    @Subscribe
    public void onUserLoggedOut(UserEvent.LogoutEvent event) {
        log.debug("onUserLoggedOut: {}", event.fan);
        finish();
    }

    /**
     * Redraws so newly fetched profile data replaces what is shown.
     */
    @Subscribe
    public void onProfileFetched(UserEvent.ProfileFetched event) {
        log.debug("onProfileFetched: {}", event.fan);
        refreshUi();
    }

    @Override
    protected String getAnalyticsKey() { return "Fan Profile Settings"; }
}
