/*
 * Checks that a signed-in fan away from the stadium gets the popular posts page in the fan stream
 * tab, and that a post opens as an entry. It reuses InStadiumFragmentTest's helpers in the order
 * open, sign-in, awayFromTheStadium, then open on the fan stream link. With no current event, fan
 * central is expected to show PopularPostsFragment. Its @After only signs out.
 */
package com.daldalor.fan_engine.fragments.in_stadium;

import static com.daldalor.tennis_app.TestSupport.await;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.activities.in_stadium.EntryDetailActivity;
import com.daldalor.fan_engine.managers.EventManager;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.tennis_app.TestSupport;
import com.daldalor.tennis_app.activities.TennisTabBarActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Away from the stadium the fan stream tab shows the team's popular posts, which open as entries. */
@RunWith(RobolectricTestRunner.class)
public class PopularPostsFragmentTest {

    @After
    public void signOut() {
        if (UserManager.getInstance().isLoggedIn()) UserManager.getInstance().logOut();
    }

    /** The part of a cell that takes the tap. */
    static View tappable(View view) {
        // Depth-first search: returns the view itself when it has a click listener, otherwise the
        // first such descendant in child order, or null when nothing under it listens.
        if (view.hasOnClickListeners()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tappable(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void awayTheTeamsPostsShowAndOpen() {
        InStadiumFragmentTest.open(null);
        TestSupport.signIn("ada@example.com");
        InStadiumFragmentTest.awayFromTheStadium();
        assertNull(EventManager.getInstance().getCurrentEvent());
        TennisTabBarActivity tabBar = InStadiumFragmentTest.open("daldalor://fanStream");
        PopularPostsFragment popular = InStadiumFragmentTest.page(InStadiumFragmentTest.fanCentral(tabBar), PopularPostsFragment.class);
        GridView grid = popular.getView().findViewById(R.id.recentPostsGridView);
        // Polls with a limit of 10 until the grid's adapter holds at least two posts from the
        // server.
        assertTrue(await(() -> grid.getAdapter().getCount() >= 2, 10));

        // The first cell is built straight from the adapter with no view to reuse, so the grid
        // never needs a layout; the first tappable part of that cell receives the click.
        tappable(grid.getAdapter().getView(0, null, grid)).performClick();
        Intent opened;
        // Drains the started-activity queue until EntryDetailActivity appears or the queue is
        // empty, skipping any other screens.
        do {
            opened = shadowOf(tabBar).getNextStartedActivity();
        } while (opened != null && !EntryDetailActivity.class.getName().equals(opened.getComponent().getClassName()));
        assertNotNull("the post opens as an entry", opened);
    }
}
