/*
 * Opens the in-stadium screen at the stadium and follows the leaders link to the ranking page. It
 * waits until the event manager holds at least two superfans, checks that the first has a total no
 * lower than the second, and then waits for the top fan's full name to appear in the page. The
 * cleanup moves the test away from the stadium again.
 */
package com.daldalor.fan_engine.fragments.in_stadium;

import static com.daldalor.tennis_app.TestSupport.await;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.api.models.user.Superfan;
import com.daldalor.fan_engine.managers.EventManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The superfans of the event at the stadium: the top fan on the podium, the others ranked below. */
@RunWith(RobolectricTestRunner.class)
public class RankingFragmentTest {

    @After
    public void leave() {
        InStadiumFragmentTest.awayFromTheStadium();
    }

    @Test
    public void theEventsSuperfansAreRanked() {
        InStadiumFragmentTest.open(null);
        InStadiumFragmentTest.atTheStadium();
        RankingFragment ranking = InStadiumFragmentTest.page(
                InStadiumFragmentTest.fanCentral(InStadiumFragmentTest.open("daldalor://fanstreamLeaders")), RankingFragment.class);
        View screen = ranking.getView();
        // The superfans arrive later, so this polls with a limit of 10 instead of reading them at
        // once. Two are needed for the comparison below.
        assertTrue(await(() -> EventManager.getInstance().getSuperfans().size() >= 2, 10));
        List<Superfan> superfans = EventManager.getInstance().getSuperfans();
        Superfan top = superfans.get(0), second = superfans.get(1);
        assertTrue(top.total >= second.total);
        // The name is searched as first name, a space, then last name, in the root view after
        // laidOut has been run on it.
        assertTrue(await(() -> InStadiumFragmentTest.find(InStadiumFragmentTest.laidOut(screen), top.firstName + " " + top.lastName) != null, 10));
    }
}
