/*
 * Drives the Scores tab through TabBarScreens.open on the matches link and checks the match
 * details screen from end to end. The first test finds the Ferrante cell and taps it, waits for
 * both bios and two percentage picks, opens and dismisses the draws dialog, then shares. The
 * second test gives one TeamProfileView an undecided side and then a decided one, and expects the
 * decided player's name to be drawn. After each test the shared TennisWSService singleton is
 * disconnected, so a socket opened by one test's screens does not stay open into the next.
 */
package com.daldalor.tennis_app.fragments;

import static com.daldalor.tennis_app.TestSupport.await;
import static com.daldalor.tennis_app.fragments.TabBarScreens.find;
import static com.daldalor.tennis_app.fragments.TabBarScreens.open;
import static com.daldalor.tennis_app.fragments.TabBarScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daldalor.tennis_app.R;
import com.daldalor.tennis_app.activities.TennisTabBarActivity;
import com.daldalor.tennis_app.api.models.TennisPlayer;
import com.daldalor.tennis_app.api.models.TennisTeam;
import com.daldalor.tennis_app.managers.TennisDataManager;
import com.daldalor.tennis_app.services.TennisWSService;
import com.daldalor.tennis_app.views.TeamProfileView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Match details: a tap on a match of the Scores tab opens its head-to-head. */
@RunWith(RobolectricTestRunner.class)
public class MatchDetailsFragmentTest {

    @After
    public void disconnect() {
        // getInstance returns the one service shared across the test process, so disconnecting
        // here ends this test's connection before the next test opens its own.
        TennisWSService.getInstance().disconnect();
    }

    @Test
    public void matchCellOpensTheHeadToHeadWithBiosPicksDrawsAndShare() {
        TennisTabBarActivity tabBar = open("daldalor://tournament/matches");
        RecyclerView list = tabBar.findViewById(R.id.recyclerView);
        // The list fills asynchronously from the server, so the test polls until the player's name
        // appears, with 10 as the await limit.
        assertTrue(await(() -> texts(list).contains("L. Ferrante"), 10));
        View cell = null;
        // Only the children currently attached to the RecyclerView are scanned; if several match,
        // the last one is kept, and if none match, cell stays null and the click below throws.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("L. Ferrante")) cell = list.getChildAt(i);
        }
        // The click queues a fragment transaction, and idling the main looper runs it so that find
        // can see MatchDetailsFragment.
        cell.findViewById(R.id.matchLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        MatchDetailsFragment details = find(tabBar.getSupportFragmentManager(), MatchDetailsFragment.class);
        assertNotNull(details);
        // Both players' bios (from /players/{id}) and the crowd's picks as a share of each side.
        boolean shown = await(() -> texts(details.getView()).containsAll(java.util.Arrays.asList("Turin", "Osaka"))
                && texts(details.getView()).stream().filter(t -> t.matches("\\d+%")).count() == 2, 10);
        // The shown texts are passed as the failure message so a timeout reports what was on
        // screen; \d+% matches a text such as "62%", and exactly two are required, one per side.
        assertTrue(texts(details.getView()).toString(), shown);

        // View in draws (taps closer than a second apart are dropped: the clock moves on first).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        details.getView().findViewById(R.id.viewInDrawsButtonLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // find also walks child fragment managers of added fragments, so the dialog is found
        // wherever it is hosted.
        assertNotNull(find(tabBar.getSupportFragmentManager(), DrawsDialogFragment.class));
        // The dialog is dismissed and the looper idled so it is gone before the toolbar's share
        // button is tapped.
        find(tabBar.getSupportFragmentManager(), DrawsDialogFragment.class).dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        // Share: a screenshot handed on through the app's FileProvider.
        tabBar.findViewById(R.id.article_share).performClick();
        // getNextStartedActivity pops the intent the Robolectric shadow recorded for the activity.
        Intent share = shadowOf(tabBar).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // Only the content URI's authority is checked, and it must be the app's provider
        // authority.
        assertEquals("com.daldalor.tennis_app.volvo.provider", image.getAuthority());
    }

    @Test
    public void aSideDecidedAfterItWasOpenShowsItsPlayersName() {
        TennisTabBarActivity tabBar = open("daldalor://tournament/matches");
        TeamProfileView side = new TeamProfileView(tabBar);
        // A singles side not decided yet: its player has no id.
        TennisTeam undecided = new TennisTeam();
        // A fresh TennisPlayer with no fields set stands for a player not decided yet.
        undecided.player1 = new TennisPlayer();
        side.setUpTeamCell(undecided, true, false);

        // open has already waited for match "2004" to load, so team1 is a side with a known
        // player; drawing it on the same view that drew the undecided side checks that the name
        // replaces the earlier state.
        TennisTeam decided = TennisDataManager.getInstance().getMatchById("2004").team1;
        side.setUpTeamCell(decided, true, false);
        assertTrue(texts(side).contains(decided.player1.firstName));
    }
}
