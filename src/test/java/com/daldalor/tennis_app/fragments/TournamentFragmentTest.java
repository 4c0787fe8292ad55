/*
 * Opens the tab bar activity with no link, taps its tournament tab button and checks the hub
 * fragment. Its tab layout must hold three tabs. The matches fragment is a child of the hub and
 * fills with a server-sent name. Selecting the third tab moves the view pager there and adds the
 * players fragment. After each test the tennis socket service is disconnected, so no connection
 * carries into the next test.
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

import android.os.Looper;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.daldalor.tennis_app.R;
import com.daldalor.tennis_app.activities.TennisTabBarActivity;
import com.daldalor.tennis_app.services.TennisWSService;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tournament hub: the tab bar's Tournament tab, its Scores, Draws and Players tabs. */
@RunWith(RobolectricTestRunner.class)
public class TournamentFragmentTest {

    @After
    public void disconnect() {
        TennisWSService.getInstance().disconnect();
    }

    @Test
    public void tournamentTabShowsScoresDrawsAndPlayers() {
        TennisTabBarActivity tabBar = open(null);
        tabBar.findViewById(R.id.tabbar_tournament).performClick();
        // The click's fragment transaction is posted to the main looper, so it is run before find
        // looks for the hub.
        shadowOf(Looper.getMainLooper()).idle();
        TournamentFragment tournament = find(tabBar.getSupportFragmentManager(), TournamentFragment.class);
        assertNotNull(tournament);
        // The view with the tabLayout id is a container whose first child is the TabLayout itself,
        // hence getChildAt(0).
        TabLayout tabs = (TabLayout) ((ViewGroup) tournament.getView().findViewById(R.id.tabLayout)).getChildAt(0);
        assertEquals(3, tabs.getTabCount());
        assertNotNull(find(tournament.getChildFragmentManager(), MatchesFragment.class));
        // The names arrive from the server asynchronously, so this polls, with a limit of 10,
        // until one appears among the hub's texts.
        assertTrue(await(() -> texts(tournament.getView()).contains("M. Kessler"), 10));

        // Index 2 is the third tab. Selecting it drives the view pager, which after the idle must
        // report item 2 and hold the players fragment among the hub's children.
        tabs.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((ViewPager) tournament.getView().findViewById(R.id.tabViewPager)).getCurrentItem());
        assertNotNull(find(tournament.getChildFragmentManager(), TennisPlayersFragment.class));
    }
}
