/*
 * Opens the Scores tab through TabBarScreens.open with different matches links and checks what the
 * list shows. A LIVE link keeps only live matches, and a point posted to the test server's control
 * endpoint changes both the live cell and the stored match. A date link opens that day, or today
 * when the day has none. The day chevrons and type toggles move between days and filter by singles
 * or doubles. Cells are found by player name among the RecyclerView's attached children, and the
 * TennisWSService singleton is disconnected after each test.
 */
package com.daldalor.tennis_app.fragments;

import static com.daldalor.tennis_app.TestSupport.await;
import static com.daldalor.tennis_app.TestSupport.control;
import static com.daldalor.tennis_app.fragments.TabBarScreens.open;
import static com.daldalor.tennis_app.fragments.TabBarScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldalor.tennis_app.R;
import com.daldalor.tennis_app.activities.TennisTabBarActivity;
import com.daldalor.tennis_app.managers.TennisDataManager;
import com.daldalor.tennis_app.services.TennisWSService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Live scores by day: the Scores tab of the tournament hub, opened by its link, on the server's tournament. */
@RunWith(RobolectricTestRunner.class)
public class MatchesFragmentTest {

    @After
    public void disconnect() {
        TennisWSService.getInstance().disconnect();
    }

    /** The shown cell whose text holds a player's name. */
    private static View cellOf(RecyclerView list, String player) {
        // Only attached children are searched, so a cell that is not laid out is not found and
        // null comes back.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(player)) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void liveLinkShowsTheLiveMatchesAndAPointChangesTheShownScore() {
        // Today's date is formatted as MM-dd-yy with Locale.US, so the digits stay ASCII whatever
        // the default locale is.
        TennisTabBarActivity tabBar = open("daldalor://tournament/matches?date="
                + new SimpleDateFormat("MM-dd-yy", Locale.US).format(new Date()) + "&type=LIVE");
        RecyclerView list = tabBar.findViewById(R.id.recyclerView);
        // The filtered list fills asynchronously, so the test waits until Kessler's live cell is
        // drawn before reading the whole list.
        assertTrue(await(() -> list.getChildCount() > 0 && cellOf(list, "M. Kessler") != null, 10));
        List<String> shown = texts(list);
        // The trailing space is part of the expected text, and contains needs the exact string.
        assertTrue(shown.contains("A. Osei ")); // the live doubles
        assertFalse(shown.contains("P. Sandoval")); // finished today
        assertFalse(shown.contains("L. Ferrante")); // scheduled today

        List<String> before = texts(cellOf(list, "M. Kessler"));
        String points = null;
        // Posts a point for team1 of match 2004 up to five times, keeping team1's points from each
        // response, and stops once the Kessler cell's texts differ from before; each try waits
        // with a limit of 2.
        for (int i = 0; i < 5; i++) {
            points = control("/control/point", "{\"matchId\":\"2004\",\"winner\":\"team1\"}")
                    .getAsJsonObject().getAsJsonObject("team1").get("points").getAsString();
            if (await(() -> !before.equals(texts(cellOf(list, "M. Kessler"))), 2)) break;
        }
        assertNotEquals(before, texts(cellOf(list, "M. Kessler")));
        // The last points value returned by the control endpoint must equal what TennisDataManager
        // holds, so the update must have reached the shared model as well as the view.
        assertEquals(points, TennisDataManager.getInstance().getMatchById("2004").team1.points);
    }

    private static String linkOfDay(int daysFromToday) {
        // The L literal makes the multiplication long; for example, 1 gives now plus 86,400,000
        // ms, one day ahead, formatted as MM-dd-yy.
        return "daldalor://tournament/matches?date=" + new SimpleDateFormat("MM-dd-yy", Locale.US)
                .format(new Date(System.currentTimeMillis() + daysFromToday * 86_400_000L));
    }

    @Test
    public void dateLinkOpensItsDayAndADayWithoutMatchesKeepsToday() {
        // Tomorrow's list must show the Semifinals header and not today's Kessler match.
        RecyclerView list = open(linkOfDay(1)).findViewById(R.id.recyclerView);
        assertTrue(await(() -> texts(list).contains("Semifinals"), 10));
        assertFalse(texts(list).contains("M. Kessler"));

        // A day thirty days ahead has no matches, so the screen is expected to fall back to
        // today's list, which holds Kessler.
        RecyclerView none = open(linkOfDay(30)).findViewById(R.id.recyclerView);
        assertTrue(await(() -> texts(none).contains("M. Kessler"), 10));
    }

    @Test
    public void nextDayAndTypeFilterDownToADayWithoutMatches() {
        TennisTabBarActivity tabBar = open("daldalor://tournament/matches");
        RecyclerView list = tabBar.findViewById(R.id.recyclerView);
        TextView day = tabBar.findViewById(R.id.dayIndicator);
        assertTrue(await(() -> texts(list).contains("M. Kessler"), 10));
        String today = day.getText().toString();

        // The next-day control is one of two layouts, and whichever is visible gets the tap.
        View next = tabBar.findViewById(R.id.tomorrowChevronLayout);
        if (next.getVisibility() != View.VISIBLE) next = tabBar.findViewById(R.id.rightChevronLayout);
        next.performClick();
        // The wait requires a non-empty list without Kessler, so a list that is empty between days
        // does not end it early.
        assertTrue(await(() -> !texts(list).contains("M. Kessler") && !texts(list).isEmpty(), 10));
        assertNotEquals(today, day.getText().toString());
        assertTrue(texts(list).contains("Semifinals"));

        // Only singles are played on the last day: doubles leaves it empty.
        tabBar.findViewById(R.id.typeRadioButtons).findViewById(R.id.optionTwoToggleButton).performClick();
        // Both the adapter's count and emptyView are checked: the data is empty and the empty
        // state is shown.
        assertTrue(await(() -> list.getAdapter().getItemCount() == 0, 10));
        assertEquals(View.VISIBLE, tabBar.findViewById(R.id.emptyView).getVisibility());

        // The type is set back to all before stepping back a day, so today must show Kessler again
        // under the original day label.
        tabBar.findViewById(R.id.typeRadioButtons).findViewById(R.id.allToggleButton).performClick();
        tabBar.findViewById(R.id.previousDayBtn).performClick();
        assertTrue(await(() -> texts(list).contains("M. Kessler"), 10));
        assertEquals(today, day.getText().toString());
    }
}
