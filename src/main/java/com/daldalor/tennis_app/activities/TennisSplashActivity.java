package com.daldalor.tennis_app.activities;

import android.content.Intent;
import android.os.Bundle;

import com.daldalor.fan_engine.activities.BaseSplashActivity;
import com.daldalor.fan_engine.api.events.appversion.AppVersionEvent;
import com.daldalor.fan_engine.utilities.PushMessageService;
import com.squareup.otto.Subscribe;

import daldalor.core.org.apache.commons.StringUtils;

/**
 * The app's launcher: after the intro, the welcome and terms; then the follow-players onboarding
 * until it was seen, else the tab bar; a push notification's url or a daldalor:// link opens the
 * tab bar on that url.
 */
public class TennisSplashActivity extends BaseSplashActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Once the intro is over (at once, without a video) the welcome text, accept and terms show.
        listener = numberOfTimesLooped -> {
            setupWelcomeText();
            startScreenAnimations();
        };
    }

    // Otto finds @Subscribe methods on the registered object's own class only: the splash's app-version
    // check is declared again here so that this screen hears it.
    @Subscribe
    @Override
    public void onAppVersionFetched(AppVersionEvent.AppVersionFetched event) {
        super.onAppVersionFetched(event);
    }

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
        // A shared-tickets link carries Branch data; any other daldalor:// link opens like a push's url.
        if (getIntent().hasExtra("branch_data")) {
            return getDeepLinkIntent();
        }
        String url = getIntent().getStringExtra(PushMessageService.EXTRA_PUSH_URL);
        if (StringUtils.isEmpty(url) && StringUtils.startsWith(getIntent().getScheme(), "daldalor")) {
            url = getIntent().getDataString();
        }
        if (StringUtils.isEmpty(url)) {
            return null;
        }
        return TennisTabBarActivity.Companion.getIntent(this, url).putExtras(getIntent());
    }
}
