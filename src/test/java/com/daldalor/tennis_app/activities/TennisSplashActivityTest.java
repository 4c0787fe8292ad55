package com.daldalor.tennis_app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.daldalor.fan_engine.utilities.PreferenceUtils;
import com.daldalor.tennis_app.fragments.TennisHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: the launcher's accept leads a returning fan to the tab bar, which opens on its home tab. */
@RunWith(RobolectricTestRunner.class)
public class TennisSplashActivityTest {

    @Test
    public void acceptLeadsToTheTabBarHome() {
        PreferenceUtils.setPreference("PREF_IS_ONBOARDING_SEEN", true);
        PreferenceUtils.setPreference("PREF_ONBOARDING_FOLLOW_PLAYER_SEEN", true);
        PreferenceUtils.setPreference("PREF_IS_TUTORIAL_SEEN", true);

        TennisSplashActivity splash = Robolectric.buildActivity(TennisSplashActivity.class).setup().get();
        splash.findViewById(com.daldalor.tennis_app.R.id.acceptButton).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(TennisTabBarActivity.class.getName(), next.getComponent().getClassName());

        TennisTabBarActivity tabBar = Robolectric.buildActivity(TennisTabBarActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tabBar.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof TennisHomeFragment));
    }
}
