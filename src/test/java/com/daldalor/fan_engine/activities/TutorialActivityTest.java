/*
 * Drives a first app start from end to end in Robolectric. It clears the tutorial and onboarding
 * preferences and waits for the app strings to load. Then it clicks accept on a splash and builds
 * the tutorial from the intent the splash started for a result. The test pages the tutorial to its
 * last page and closes it. Finally it hands the tour's RESULT_OK back to the splash itself, after
 * which the splash must start the player-follow onboarding.
 */
package com.daldalor.fan_engine.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.utilities.PreferenceUtils;
import com.daldalor.tennis_app.TestSupport;
import com.daldalor.tennis_app.activities.TennisOnboardingPlayerFollowActivity;
import com.daldalor.tennis_app.activities.TennisSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** A first start: accepting the terms opens the tour, which pages through and hands back to the splash. */
@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {

    @Test
    public void acceptOnAFirstStartPagesTheTourThenOnboards() {
        PreferenceUtils.setPreference("PREF_IS_TUTORIAL_SEEN", false);
        PreferenceUtils.setPreference("PREF_IS_ONBOARDING_SEEN", false);
        PreferenceUtils.setPreference("PREF_ONBOARDING_FOLLOW_PLAYER_SEEN", false);
        // This splash is built only to start the string load. The await polls until the
        // "tutorial.next" key resolves to its English text, giving up at the limit of 10.
        Robolectric.buildActivity(TennisSplashActivity.class).setup();
        assertTrue(TestSupport.await(() -> "Next".equals(AppStringManager.INSTANCE.getString("tutorial.next")), 10));

        // A second splash is built once the strings are in. This is the one whose accept button
        // the test clicks and whose started intents it reads.
        TennisSplashActivity splash = Robolectric.buildActivity(TennisSplashActivity.class).setup().get();
        splash.findViewById(R.id.acceptButton).performClick();
        // The splash starts the tutorial for a result, so the intent is taken from the for-result
        // queue. The same intent is reused at the end when the result is handed back.
        ShadowActivity.IntentForResult asked = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(TutorialActivity.class.getName(), asked.intent.getComponent().getClassName());

        TutorialActivity tour = Robolectric.buildActivity(TutorialActivity.class, asked.intent).setup().get();
        Button next = tour.findViewById(R.id.nextButton);
        assertEquals("Fan Stream", pageTitle(tour));
        assertEquals("Next", next.getText().toString());
        // Two clicks go from the first page to the third. Idling the main looper then runs any
        // posted page-change work, so the button text and skip visibility show the last page.
        next.performClick();
        next.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Done", next.getText().toString());
        assertEquals(View.INVISIBLE, tour.findViewById(R.id.skipButton).getVisibility());
        // On the last page the same button reads "Done", and clicking it finishes the tour.
        next.performClick();

        assertTrue(tour.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(tour).getResultCode());
        assertTrue(PreferenceUtils.getPreferenceBool("PREF_IS_TUTORIAL_SEEN"));
        // The tour's result is delivered to the splash by the test. This is what lets the splash
        // carry on to onboarding.
        shadowOf(splash).receiveResult(asked.intent, Activity.RESULT_OK, null);
        assertEquals(TennisOnboardingPlayerFollowActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Idles first so the pager's fragment is attached and laid out. It reads the title from the
     * first fragment the manager lists, which assumes that is the page being shown.
     */
    private static String pageTitle(TutorialActivity tour) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) tour.getSupportFragmentManager().getFragments().get(0).requireView()
                .findViewById(R.id.titleTextView)).getText().toString();
    }
}
