/*
 * Opens a player's details through the helpers of TennisPlayersFragmentTest, which open the player
 * list and record each opened screen so that closeOpened tears them down after every test.
 * openDetails taps a named row and waits until the details fragment has a view with a non-empty
 * name. The tests then read its bio, career and match sections through a depth-first texts helper.
 * The class runs with a +h2000dp screen qualifier. One test removes the last opened screen from
 * the recorded list and destroys it itself, and passes if that teardown, with the details open,
 * does not throw.
 */
package com.daldalor.tennis_app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.daldalor.tennis_app.R;
import com.daldalor.tennis_app.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A player's details, opened from a row of the player list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+h2000dp")
public class TennisPlayerDetailsFragmentTest {

    /** Taps the player's row and answers the details dialog's view once the player is shown. */
    public static View openDetails(String name) {
        View players = TennisPlayersFragmentTest.openPlayers();
        TennisPlayersFragmentTest.row(players, name).findViewById(R.id.mainLayout).performClick();
        FragmentActivity activity = TennisPlayersFragmentTest.activityOf(players);
        TennisPlayerDetailsFragment[] details = new TennisPlayerDetailsFragment[1];
        // A lambda cannot assign a local variable, so the found fragment goes into a one-slot
        // array; the wait ends only once the fragment exists, has a view, and shows a non-empty
        // name.
        assertTrue(TestSupport.await(() -> (details[0] = TennisPlayersFragmentTest.find(activity.getSupportFragmentManager(),
                TennisPlayerDetailsFragment.class)) != null && details[0].getView() != null
                && ((TextView) details[0].getView().findViewById(R.id.nameTextView)).length() > 0, 10));
        return details[0].getView();
    }

    /** The texts shown under a view, depth first. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Precondition: view is not null. Empty TextViews are kept, so the list may hold ""
        // entries, unlike TabBarScreens.texts.
        if (view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    @After
    public void close() {
        TennisPlayersFragmentTest.closeOpened();
    }

    @Test
    public void rowOpensBioStatsAndMatchesLeadingToMatchDetails() {
        View details = openDetails("M. Kessler");

        assertEquals("Maren Kessler", ((TextView) details.findViewById(R.id.nameTextView)).getText().toString());
        assertTrue(((TextView) details.findViewById(R.id.rankTextView)).getText().toString().contains("4"));
        List<String> bio = texts(details.findViewById(R.id.playerDetailLayout));
        // The list of texts is the failure message, so a missing value shows everything that was
        // drawn.
        assertTrue(bio.toString(), bio.contains("26") && bio.contains("Hamburg") && bio.contains("Monte Carlo"));
        List<String> career = texts(details.findViewById(R.id.playerCareerDetailLayout));
        assertTrue(career.toString(), career.contains("24-6") && career.contains("11") && career.contains("$9,840,000"));

        // Matches load after the bio, so the test waits for a visible live match view and exactly
        // one completed match row.
        assertTrue(TestSupport.await(() -> details.findViewById(R.id.liveMatchView).getVisibility() == View.VISIBLE
                && ((ViewGroup) details.findViewById(R.id.completedMatchesLayout)).getChildCount() == 1, 10));

        // Tapping the live match must open match details; find searches nested fragment managers
        // under the activity.
        details.findViewById(R.id.liveMatchView).performClick();
        FragmentActivity activity = TennisPlayersFragmentTest.activityOf(details);
        assertTrue(TestSupport.await(() -> TennisPlayersFragmentTest.find(activity.getSupportFragmentManager(),
                MatchDetailsFragment.class) != null, 5));
    }

    @Test
    public void closingTheScreenWithTheDetailsOpenDoesNotCrash() {
        openDetails("H. Mori");
        // Taking the screen out of the recorded list hands its teardown to this test, so
        // closeOpened does not destroy it a second time.
        ActivityController<?> screen = TennisPlayersFragmentTest.opened.remove(TennisPlayersFragmentTest.opened.size() - 1);
        // Pause, stop and destroy run in lifecycle order, and the test passes if none of them
        // throws.
        screen.pause().stop().destroy();
    }

    @Test
    public void playerWithOnlyAScheduledMatchShowsNoLiveOrCompletedMatch() {
        View details = openDetails("H. Mori");

        // A player with only a scheduled match shows one next-match row, while the live view and
        // the completed list are GONE, not merely empty.
        assertTrue(TestSupport.await(() -> details.findViewById(R.id.nextMatchLayout).getVisibility() == View.VISIBLE, 10));
        assertEquals(1, ((ViewGroup) details.findViewById(R.id.nextMatchLayout)).getChildCount());
        assertEquals(View.GONE, details.findViewById(R.id.liveMatchView).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.completedMatchesLayout).getVisibility());
        // followView is only checked to exist in the details layout.
        assertNotNull(details.findViewById(R.id.followView));
    }
}
