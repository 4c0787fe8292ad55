/*
 * Tests onboarding's follow-players step, reached from the splash's accept button on a first
 * start: following players, searching the list, and the case with no players. Each test sets the
 * preference flags of a first start; the splash and its server lists are then awaited before the
 * step is built. The test server provides twelve players, and rows are bound by a forced layout
 * before they are read or tapped.
 */
package com.daldalor.tennis_app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.fan_engine.services.NetworkManager;
import com.daldalor.fan_engine.utilities.PreferenceUtils;
import com.daldalor.tennis_app.R;
import com.daldalor.tennis_app.TestSupport;
import com.daldalor.tennis_app.api.models.TennisPlayer;
import com.daldalor.tennis_app.managers.TennisDataManager;
import com.daldalor.tennis_app.services.TennisService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Onboarding's first step, reached from the splash on a first start: follow players, then the topics step. */
@RunWith(RobolectricTestRunner.class)
public class TennisOnboardingPlayerFollowActivityTest {

    /**
     * Tutorial seen, onboarding and the follow-player step not yet seen: the splash's accept then
     * leads to the follow-players step.
     */
    @Before
    public void firstStart() {
        PreferenceUtils.setPreference("PREF_IS_TUTORIAL_SEEN", true);
        PreferenceUtils.setPreference("PREF_IS_ONBOARDING_SEEN", false);
        PreferenceUtils.setPreference("PREF_ONBOARDING_FOLLOW_PLAYER_SEEN", false);
    }

    @Test
    public void continueSendsTheFollowsAndOpensTheTopicsStep() {
        TennisDataManager.getInstance().setFollowedPlayers(Collections.emptySet()); // a first start follows nobody
        TennisOnboardingPlayerFollowActivity screen = fromTheSplash();
        RecyclerView list = screen.findViewById(R.id.playersRecyclerView);
        // All twelve players from the server are listed.
        assertEquals(12, list.getAdapter().getItemCount());
        // Tessa Brandt comes before Claire Duval, so the list is not in first-name order; Brandt,
        // Duval and Whitfield last fit surname order.
        assertEquals("Tessa Brandt", name(list, 0));
        assertEquals("Claire Duval", name(list, 1));
        // Taps the first two rows; the follows expected later are players 107 and 106.
        tapRow(list, 0);
        tapRow(list, 1);
        screen.findViewById(R.id.continueButton).performClick();
        assertEquals(TennisOnboardingOtherNotificationsActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // The server's list for this device, read back by the app (again until the follows, sent alongside, are in).
        TennisDataManager.getInstance().setFollowedPlayers(Collections.emptySet());
        assertTrue(TestSupport.await(() -> {
            boolean both = TennisDataManager.getInstance().isPlayerFollowed("107") && TennisDataManager.getInstance().isPlayerFollowed("106");
            // Refetches on every poll in which the two follows are not both there, because they
            // are sent at the same time as Continue and may arrive later.
            if (!both) TennisService.getInstance().getFollowedPlayers();
            return both;
        }, 10));
        // Player 101 was not tapped, so it must not be followed.
        assertFalse(TennisDataManager.getInstance().isPlayerFollowed("101"));
    }

    /** Search ignores case and narrows the list; a search that matches nobody empties it; clearing it restores all. */
    @Test
    public void searchNarrowsTheSortedList() {
        TennisOnboardingPlayerFollowActivity screen = fromTheSplash();
        RecyclerView list = screen.findViewById(R.id.playersRecyclerView);
        EditText search = screen.findViewById(R.id.searchEditText);

        // DU in capitals still finds Duval, so the search ignores case; it matches one player.
        search.setText("DU");
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Claire Duval", name(list, 0));
        // A search that matches no name leaves the list empty rather than showing everyone.
        search.setText("Zz");
        assertEquals(0, list.getAdapter().getItemCount());
        // Cancelling the search brings back all twelve players in the same order, with Whitfield
        // last at index 11.
        screen.findViewById(R.id.cancelSearchButton).performClick();
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals("Rae Whitfield", name(list, 11));
    }

    /** With no players (not yet fetched) there is nothing to follow: the step gives way to the tab bar. */
    @Test
    public void withNoPlayersTheStepGoesStraightToTheTabBar() {
        startAndAwaitTheServersLists();
        List<TennisPlayer> players = TennisDataManager.getInstance().getPlayers();
        // An empty list stands for players not yet fetched; the real list is put back in finally
        // so later tests still have it.
        TennisDataManager.getInstance().setPlayers(new ArrayList<>());
        try {
            TennisOnboardingPlayerFollowActivity screen =
                    Robolectric.buildActivity(TennisOnboardingPlayerFollowActivity.class).setup().get();
            // With nothing to follow, the step finishes itself and starts the tab bar.
            assertTrue(screen.isFinishing());
            assertEquals(TennisTabBarActivity.class.getName(),
                    shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            // The follow-player step is not marked as seen, so it can still be shown once players
            // are there.
            assertFalse(PreferenceUtils.getPreferenceBool("PREF_ONBOARDING_FOLLOW_PLAYER_SEEN"));
        } finally {
            TennisDataManager.getInstance().setPlayers(players);
        }
    }

    private static TennisOnboardingPlayerFollowActivity fromTheSplash() {
        TennisSplashActivity splash = startAndAwaitTheServersLists();
        // Accept on the splash is what starts the follow-players step; the recorded intent is
        // checked and used to build it.
        splash.findViewById(R.id.acceptButton).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(TennisOnboardingPlayerFollowActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(TennisOnboardingPlayerFollowActivity.class, next).setup().get();
    }

    /** The launcher, once the app's start has the server's players and push topics. */
    private static TennisSplashActivity startAndAwaitTheServersLists() {
        TennisSplashActivity splash = Robolectric.buildActivity(TennisSplashActivity.class).setup().get();
        // Ready means exactly twelve players and at least one push topic.
        BooleanSupplier loaded = () -> TennisDataManager.getInstance().getPlayers() != null
                && TennisDataManager.getInstance().getPlayers().size() == 12
                && UserManager.getInstance().getPushNotificationTags() != null
                && !UserManager.getInstance().getPushNotificationTags().isEmpty();
        // an account kept from an earlier test (one process here) is not fetched again: fetch the team as a start does
        if (!loaded.getAsBoolean()) NetworkManager.getTeamService().getTeams();
        assertTrue(TestSupport.await(loaded, 15));
        return splash;
    }

    /**
     * Scrolls to the position before forcing the layout, so far rows such as index 11 are bound
     * and findViewHolderForAdapterPosition finds them.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    private static String name(RecyclerView list, int position) {
        return ((TextView) row(list, position).itemView.findViewById(R.id.nameTextView)).getText().toString();
    }

    /**
     * The click goes to the row's mainLayout, the part that handles a tap on the row.
     */
    private static void tapRow(RecyclerView list, int position) {
        row(list, position).itemView.findViewById(R.id.mainLayout).performClick();
    }
}
