/*
 * Onboarding step that lists push notification categories for the user to opt into. The
 * player-follow step sends users here only when push tags exist and onboarding is not yet marked
 * seen. The tags come from UserManager and are cached in mPushNotificationTags. They are shown
 * again on each resume and when a PushTagsBulkFetch event arrives. Continue subscribes the
 * selected ids and Skip does not; both then mark onboarding and the tutorial as seen, open the tab
 * bar and finish.
 */
package com.daldalor.tennis_app.activities;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldalor.fan_engine.activities.BaseActivity;
import com.daldalor.fan_engine.api.events.UserEvent;
import com.daldalor.fan_engine.api.models.PushNotificationTag;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.fan_engine.services.NetworkManager;
import com.daldalor.fan_engine.utilities.PreferenceUtils;
import com.daldalor.tennis_app.R;
import com.daldalor.tennis_app.adapters.OnboardingOtherNotificationsAdapter;
import com.daldalor.tennis_app.databinding.ActivityOnboardingNotificationsBinding;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class TennisOnboardingOtherNotificationsActivity extends BaseActivity
{
    private ActivityOnboardingNotificationsBinding layout;

    private OnboardingOtherNotificationsAdapter adapter;
    private List<PushNotificationTag> mPushNotificationTags;

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Read early, so it may be null or empty if the tags have not been fetched yet; refreshUi
        // reads them again in that case.
        mPushNotificationTags = UserManager.getInstance().getPushNotificationTags();

        layout = DataBindingUtil.setContentView(this, R.layout.activity_onboarding_notifications);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layout.notificationsRecyclerView.setLayoutManager(layoutManager);
        adapter = new OnboardingOtherNotificationsAdapter(getActivity());
        layout.notificationsRecyclerView.setAdapter(adapter);

        setupContinueButton();
        setupSkipButton();

        layout.dontMissOutLabel.setText(AppStringManager.INSTANCE.getString("tennis.follow.player.tutorial.topHeader"));
        layout.headerLabel.setText(AppStringManager.INSTANCE.getString("tennis.category.list.tutorial.mainHeader"));
        layout.descriptionLabel.setText(AppStringManager.INSTANCE.getString("tennis.category.list.tutorial.detail"));
        layout.skipButton.setText(AppStringManager.INSTANCE.getString("tennis.follow.player.tutorial.skip"));
        layout.followPlayerAnimationView.playAnimation();
    }

    @Override public void onResume()
    {
        super.onResume();
        refreshUi();
    }

    @Override protected void refreshUi()
    {
        // A non-empty cached list is reused as is; only a missing or empty one is read again,
        // which lets a bulk fetch that completes after onCreate fill the screen.
        if(mPushNotificationTags == null || mPushNotificationTags.isEmpty()){
            mPushNotificationTags = UserManager.getInstance().getPushNotificationTags();
        }

        List<PushNotificationTag> tags = mPushNotificationTags;
        if (tags != null)
        {
            // make a working copy in case it is updated
            tags = new ArrayList<>(tags);

            // store off tag count shown so we can see if it changes later
            PreferenceUtils.setPreference("LAST_SEEN_PUSH_TAGS_COUNT", tags.size());
        }

        adapter.setNotifications(tags);
    }

    private void setupContinueButton()
    {
        layout.continueButton.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                // No subscribe request is made when nothing is selected.
                if(!adapter.getSubscribedNotificationIds().isEmpty()){
                    NetworkManager.getUserService().subscribeToPushNotifications(adapter.getSubscribedNotificationIds());
                }

                // this onboarding step is now done
                PreferenceUtils.setPreference("PREF_IS_ONBOARDING_SEEN", true);
                PreferenceUtils.setPreference("PREF_IS_TUTORIAL_SEEN", true);

                // launch the main tabbed view activity
                Intent intent = new Intent(getApplicationContext(), TennisTabBarActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses a tab bar instance already in the back stack
                // and clears the activities above it; finish then removes this screen as well.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);

                finish();
            }
        });
    }

    private void setupSkipButton()
    {
        layout.skipButton.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                // this onboarding step is now done
                PreferenceUtils.setPreference("PREF_IS_ONBOARDING_SEEN", true);
                PreferenceUtils.setPreference("PREF_IS_TUTORIAL_SEEN", true);

                // launch the main tabbed view activity
                Intent intent = new Intent(getApplicationContext(), TennisTabBarActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);

                finish();
            }
        });
        // Adds the underline flag to the existing paint flags, so the skip button looks like a
        // text link.
        layout.skipButton.setPaintFlags(layout.skipButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * Otto bus handler; it redraws the list when a bulk fetch of push tags completes, which is the
     * case that refreshUi's re-read covers.
     */
    @Subscribe public void onPushTagsBulkFetch(UserEvent.PushTagsBulkFetch event)
    {
        refreshUi();
    }
}
