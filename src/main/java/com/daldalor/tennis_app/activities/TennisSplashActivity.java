package com.daldalor.tennis_app.activities;

import android.content.Intent;

import com.daldalor.fan_engine.activities.BaseSplashActivity;
import com.daldalor.fan_engine.utilities.PushMessageService;

import daldalor.core.org.apache.commons.StringUtils;

/**
 * The app's launcher: the follow-players onboarding until it was seen, else the tab bar; a push
 * notification's url opens the tab bar on that url.
 */
public class TennisSplashActivity extends BaseSplashActivity {

    @Override
    protected Intent getLaunchIntent() {
        if (TennisOnboardingPlayerFollowActivity.isOnboardingRequired()
                && TennisOnboardingPlayerFollowActivity.shouldSeeFollowPlayersOnboardingScreen()) {
            return new Intent(this, TennisOnboardingPlayerFollowActivity.class);
        }
        return TennisTabBarActivity.Companion.getIntent(this);
    }

    @Override
    protected Intent getPushNotificationIntent() {
        String url = getIntent().getStringExtra(PushMessageService.EXTRA_PUSH_URL);
        if (StringUtils.isEmpty(url)) {
            return null;
        }
        return TennisTabBarActivity.Companion.getIntent(this, url).putExtras(getIntent());
    }
}
