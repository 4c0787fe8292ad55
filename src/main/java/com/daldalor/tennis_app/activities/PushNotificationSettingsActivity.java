/*
 * Lets the user choose push-notification topics and turn followed-player alerts on or off, in line
 * with the system-wide notification switch. onCreate builds one switch cell per tag from
 * UserManager plus a local follow-a-player cell backed by a preference. onResume reads whether
 * system notifications are enabled, resends followed players and resets every cell. Switch changes
 * update the in-memory subscription list only while notifications are enabled, and pressing Back
 * uploads that list. A tappable span in the header opens the system notification settings for this
 * app.
 */
package com.daldalor.tennis_app.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.CompoundButton;

import androidx.core.app.NotificationManagerCompat;
import androidx.databinding.DataBindingUtil;

import daldalor.analyticsengine.analytics.AnalyticEventBuilder;
import daldalor.analyticsengine.analytics.managers.AnalyticsDataManager;

import com.daldalor.fan_engine.activities.BaseActivity;
import com.daldalor.fan_engine.api.models.PushNotificationTag;
import com.daldalor.fan_engine.databinding.ActivityPushNotificationSettingsBinding;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.fan_engine.services.NetworkManager;
import com.daldalor.fan_engine.utilities.PreferenceUtils;
import com.daldalor.fan_engine.utilities.UiUtils;
import com.daldalor.fan_engine.views.PushNotificationSettingsCell;
import com.daldalor.tennis_app.R;
import com.daldalor.tennis_app.managers.TennisDataManager;
import com.daldalor.tennis_app.services.TennisService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class PushNotificationSettingsActivity extends BaseActivity {

    private ActivityPushNotificationSettingsBinding layout;
    /**
     * Every available tag, one cell each, in the order UserManager returns them.
     */
    private List<PushNotificationTag> pushNotificationTags;
    /**
     * Set in setupNotificationCells and fetched again from UserManager on each add or remove;
     * onBackPressed uploads its ids and refreshUI reads it.
     */
    private List<PushNotificationTag> subscribedPushNotificationTags;
    /**
     * Holds the tag cells and the follow-a-player cell, so refreshUI resets all of them in one
     * pass.
     */
    private List<PushNotificationSettingsCell> cells = new ArrayList<>();
    /**
     * Kept so refreshUI can tell this preference-backed cell apart from the tag cells.
     */
    private PushNotificationSettingsCell followAPlayerCell;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = DataBindingUtil.setContentView(this, R.layout.activity_push_notification_settings);
        setTitle(AppStringManager.INSTANCE.getString("settings.notifications.screen.title"));
        setupSettingsLink();
        setupNotificationCells();
        setupFollowAPlayerCell();
        // Logs a page view under the key from getAnalyticsKey.
        AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder(getApplicationContext()).buildPageViewEvent(getAnalyticsKey()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so a change made in the system settings shows up when the user
        // comes back.
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(getActivity());
        handleNotifications(notificationManagerCompat.areNotificationsEnabled());
    }

    @Override
    public void onBackPressed() {
        // Nothing is uploaded while system notifications are off. An empty subscription list is
        // sent too, so every tag can be cleared.
        super.onBackPressed();
        if (NotificationManagerCompat.from(getActivity()).areNotificationsEnabled()) {
            List<String> tagIdList = new ArrayList<>();
            for (PushNotificationTag tag : subscribedPushNotificationTags) {
                // Only the tag ids are uploaded, taken from the current subscription list.
                tagIdList.add(tag.id);
            }
            NetworkManager.getUserService().subscribeToPushNotifications(tagIdList);
            // The return ends the method, so followed players are resent only when the follow
            // preference is on.
            if (!PreferenceUtils.getPreferenceBool(AppStringManager.INSTANCE.getString("settings.notifications.follow.players.header"))) return;
            TennisService.getInstance().followPlayers(TennisDataManager.getInstance().getFollowedPlayersFromLocalStorage());
        }
    }

    private void handleNotifications(boolean isNotificationsEnabled) {
        if (isNotificationsEnabled) {
            layout.onOffToggle.setText(AppStringManager.INSTANCE.getString("settings.notifications.all.status.enabled"));
            layout.onOffToggle.setTextColor(UiUtils.getResourceColor(getActivity(), R.color.success_green));
            // With notifications enabled the locally stored followed players are sent; with them
            // off an empty set is sent instead.
            TennisService.getInstance().followPlayers(TennisDataManager.getInstance().getFollowedPlayersFromLocalStorage());
        } else {
            layout.onOffToggle.setText(AppStringManager.INSTANCE.getString("settings.notifications.all.status.disabled"));
            layout.onOffToggle.setTextColor(Color.BLACK);
            TennisService.getInstance().followPlayers(new HashSet<>());
        }
        // Runs on every resume, so cell states follow the current system setting.
        refreshUI(isNotificationsEnabled);
    }

    private void setupSettingsLink() {
        String systemSettingsHeader = AppStringManager.INSTANCE.getString("settings.notifications.all.system.settings");
        // The header text is built with the settings label inserted, and the spans below cover the
        // first place that label appears.
        String headerText = AppStringManager.INSTANCE.getString("settings.notifications.all.description.enabled",systemSettingsHeader);

        int startIndex = headerText.indexOf(systemSettingsHeader);
        Spannable spanText = SpannableStringBuilder.valueOf(headerText);
        // The click, color and bold spans share one range, so the label alone looks like a link
        // and opens the settings page.
        spanText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = getPushNotificationSettingIntent();
                startActivity(intent);
            }
        }, startIndex, startIndex + systemSettingsHeader.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new ForegroundColorSpan(Color.BLACK), startIndex, startIndex + systemSettingsHeader.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new StyleSpan(Typeface.BOLD), startIndex, startIndex + systemSettingsHeader.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        layout.subHeaderText.setText(spanText);
        // LinkMovementMethod is what passes taps on the TextView to the ClickableSpan.
        layout.subHeaderText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setupNotificationCells() {
        pushNotificationTags = UserManager.getInstance().getPushNotificationTags();
        subscribedPushNotificationTags = UserManager.getInstance().getSubscribedPushNotificationTags();
        for (PushNotificationTag tag:pushNotificationTags) {
            PushNotificationSettingsCell cell = new PushNotificationSettingsCell(getActivity());
            cell.setTag(tag);
            layout.optionsView.addView(cell);
            cells.add(cell);
            // The contains check relies on PushNotificationTag equality to match the subscribed
            // tags against the full list.
            if(subscribedPushNotificationTags.contains(tag)) {
                cell.toggleSwitch(true);
            }
            // The listener is attached after the first toggleSwitch, so the initial state does not
            // call addTagToSubscriptionList.
            cell.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton switchButton, boolean isChecked) {
                    // Changes made while system notifications are off leave the subscription list
                    // untouched.
                    if(NotificationManagerCompat.from(getActivity()).areNotificationsEnabled()) {
                        if (isChecked) {
                            addTagToSubscriptionList(tag);
                        } else {
                            removeTagFromSubscriptionList(tag);
                        }
                    }
                }
            });
        }
    }

    private void setupFollowAPlayerCell() {
        followAPlayerCell = new PushNotificationSettingsCell(getActivity());
        PushNotificationTag pushNotificationTag = new PushNotificationTag();
        // This tag is built locally and never enters the subscription list; its state lives in a
        // preference keyed by the localized header string, the same key that onBackPressed and
        // refreshUI read.
        pushNotificationTag.id = "follow_a_player";
        pushNotificationTag.name = AppStringManager.INSTANCE.getString("settings.notifications.follow.players.header");
        followAPlayerCell.setTag(pushNotificationTag);
        layout.optionsView.addView(followAPlayerCell);
        cells.add(followAPlayerCell);
        followAPlayerCell.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton switchButton, boolean isChecked) {
                if (NotificationManagerCompat.from(getActivity()).areNotificationsEnabled()) {
                    if (isChecked) {
                        PreferenceUtils.setPreference(AppStringManager.INSTANCE.getString("settings.notifications.follow.players.header"), true);
                        followAPlayerCell.toggleSwitch(true);
                    }
                    if (!isChecked) {
                        PreferenceUtils.setPreference(AppStringManager.INSTANCE.getString("settings.notifications.follow.players.header"), false);
                    }
                }
            }
        });
        // The switch starts from the stored preference.
        followAPlayerCell.toggleSwitch(PreferenceUtils.getPreferenceBool(AppStringManager.INSTANCE.getString("settings.notifications.follow.players.header")));
    }

    /**
     * With notifications enabled, tag cells show subscribed when their tag is in the list and the
     * follow cell shows the preference; with them disabled, every cell is forced off and
     * isSubscribed is left as it was.
     */
    private void refreshUI(boolean isNotificationsEnabled) {
        for (PushNotificationSettingsCell cell : cells) {
            if (isNotificationsEnabled) {
                if (subscribedPushNotificationTags.contains(cell.tag)) {
                    cell.isSubscribed = true;
                } else if (cell.equals(followAPlayerCell)) {
                    if (PreferenceUtils.getPreferenceBool(AppStringManager.INSTANCE.getString("settings.notifications.follow.players.header"))) {
                        cell.isSubscribed = true;
                    } else cell.isSubscribed = false;
                } else {
                    cell.isSubscribed = false;
                }
                cell.toggleSwitch(cell.isSubscribed);
            } else cell.toggleSwitchOff();
        }
    }

    private Intent getPushNotificationSettingIntent() {
        return getPushNotificationSettingIntent(this);
    }

    private static final String EXTRA_APPLICATION_PACKAGE = "android.provider.extra.APP_PACKAGE";

    /**
     * Picks the settings intent by API level: 19 opens the app details page, 26 and up uses the
     * documented package extra, and the others use the older package and uid extras.
     */
    public static Intent getPushNotificationSettingIntent(Context context) {
        Intent intent = new Intent();

        if (android.os.Build.VERSION.SDK_INT == 19) {
            // Android 4.4 - APPLICATION_DETAILS_SETTINGS
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.addCategory(intent.CATEGORY_DEFAULT);
            // The package URI tells the details page which app to open.
            intent.setData(Uri.parse("package:" + context.getPackageName()));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //oreo or higher
            // Android 8.0 (API level 26) or higher - APP_NOTIFICATION_SETTINGS
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            // From API 26 the notification settings page finds the app through this package extra.
            intent.putExtra(EXTRA_APPLICATION_PACKAGE, context.getPackageName());
        } else {
            // Below android 8.0 (SDK version 26) - ACTION_APP_NOTIFICATION_SETTINGS
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            // Before API 26 the page reads the package name and uid from these older extras.
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        }
        return intent;
    }

    public void addTagToSubscriptionList (PushNotificationTag tag) {
        // The list is fetched from UserManager again before it is changed.
        subscribedPushNotificationTags = UserManager.getInstance().getSubscribedPushNotificationTags();
        subscribedPushNotificationTags.add(tag);
    }

    public void removeTagFromSubscriptionList (PushNotificationTag tag) {
        subscribedPushNotificationTags = UserManager.getInstance().getSubscribedPushNotificationTags();
        // Removing a tag that is not in the list leaves the list unchanged.
        subscribedPushNotificationTags.remove(tag);
    }

    @Override
    protected String getAnalyticsKey() {
        // Key for the page-view event sent in onCreate.
        return "Push notifications settings";
    }

}
