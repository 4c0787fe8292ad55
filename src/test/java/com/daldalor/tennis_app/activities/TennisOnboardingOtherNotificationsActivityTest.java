/*
 * Tests onboarding's topics step, reached from the follow-players step with its skip button, and
 * what Continue sends. The subscribed topics are read back from the server through the app's
 * request, with a fresh list as the sentinel so a new reply can be told apart. The screen is
 * rebuilt for the second part so choices start empty.
 */
package com.daldalor.tennis_app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldalor.fan_engine.api.models.PushNotificationTag;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.fan_engine.services.NetworkManager;
import com.daldalor.fan_engine.utilities.PreferenceUtils;
import com.daldalor.tennis_app.R;
import com.daldalor.tennis_app.TestSupport;
import com.daldalor.tennis_app.managers.TennisDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/** Onboarding's topics step, reached by skipping the follow-players step on a first start. */
@RunWith(RobolectricTestRunner.class)
public class TennisOnboardingOtherNotificationsActivityTest {

    @Test
    public void continueSubscribesTheChosenTopicsAndOpensTheTabBar() {
        TennisOnboardingOtherNotificationsActivity screen = fromTheFollowPlayersStep();
        RecyclerView list = screen.findViewById(R.id.notificationsRecyclerView);
        // The step lists the four topics the test server provides, in the server's order.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Tournament news", ((TextView) row(list, 0).findViewById(R.id.nameTextView)).getText().toString());

        // Nothing chosen: nothing is sent, the server keeps what it had.
        List<String> before = subscribedOnTheServer();
        screen.findViewById(R.id.continueButton).performClick();
        assertEquals(before, subscribedOnTheServer());

        // A new screen is built with no choices, so only the two rows tapped below are chosen.
        screen = fromTheFollowPlayersStep();
        list = screen.findViewById(R.id.notificationsRecyclerView);
        // Rows 0 and 2 are chosen; the expected result below is news then schedule, in that order.
        row(list, 0).findViewById(R.id.mainLayout).performClick();
        row(list, 2).findViewById(R.id.mainLayout).performClick();
        screen.findViewById(R.id.continueButton).performClick();
        assertEquals(TennisTabBarActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Continue marks onboarding as seen, so the next start skips it.
        assertTrue(PreferenceUtils.getPreferenceBool("PREF_IS_ONBOARDING_SEEN"));
        assertTrue(TestSupport.await(() -> List.of("news", "schedule").equals(subscribedOnTheServer()), 10));
    }

    private static TennisOnboardingOtherNotificationsActivity fromTheFollowPlayersStep() {
        // Clears the seen flag so the splash treats this as a first start.
        PreferenceUtils.setPreference("PREF_IS_ONBOARDING_SEEN", false);
        Robolectric.buildActivity(TennisSplashActivity.class).setup();
        // Ready means all four topics and a non-empty player list, both of which the
        // follow-players step needs.
        BooleanSupplier loaded = () -> UserManager.getInstance().getPushNotificationTags() != null
                && UserManager.getInstance().getPushNotificationTags().size() == 4
                && TennisDataManager.getInstance().getPlayers() != null && !TennisDataManager.getInstance().getPlayers().isEmpty();
        // an account kept from an earlier test (one process here) is not fetched again: fetch the team as a start does
        if (!loaded.getAsBoolean()) NetworkManager.getTeamService().getTeams();
        assertTrue(TestSupport.await(loaded, 15));
        TennisOnboardingPlayerFollowActivity players =
                Robolectric.buildActivity(TennisOnboardingPlayerFollowActivity.class).setup().get();
        // Skip sends no follows and leads to the topics step.
        players.findViewById(R.id.skipButton).performClick();
        Intent next = shadowOf(players).getNextStartedActivity();
        assertEquals(TennisOnboardingOtherNotificationsActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(TennisOnboardingOtherNotificationsActivity.class, next).setup().get();
    }

    /** The topics this device is subscribed to, as the app reads them back from the server. */
    private static List<String> subscribedOnTheServer() {
        // The list is a new instance each time, so the await compares references: only a new reply
        // from the server replaces it.
        List<PushNotificationTag> asked = new ArrayList<>();
        UserManager.getInstance().setSubscribedPushNotificationTags(asked);
        NetworkManager.getUserService().getSubscribedPushNotificationTags();
        assertTrue(TestSupport.await(() -> UserManager.getInstance().getSubscribedPushNotificationTags() != asked, 10));
        return UserManager.getInstance().getSubscribedPushNotificationTags().stream()
                .map(tag -> tag.id).collect(Collectors.toList());
    }

    /**
     * Runs pending work, then measures and lays out the list at 1080 by 1920 so rows get bound;
     * findViewHolderForAdapterPosition returns null for rows that were not laid out.
     */
    private static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
