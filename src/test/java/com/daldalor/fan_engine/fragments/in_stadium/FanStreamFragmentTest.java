/*
 * Exercises the stadium fan stream against the test server. Signed in, it waits for the event's
 * known entries, injects a new entry through the control endpoint, waits for it to reach the
 * adapter, likes it and opens it. Signed out, it taps an entry, signs in, and hands the login
 * result back so the held entry opens. Both tests follow InStadiumFragmentTest's order of open,
 * optional sign-in, atTheStadium, then open on the fan stream link. A temporary Otto subscriber on
 * MainBus captures the vote event and is unregistered in finally even when an assertion fails.
 */
package com.daldalor.fan_engine.fragments.in_stadium;

import static com.daldalor.tennis_app.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.activities.in_stadium.EntryDetailActivity;
import com.daldalor.fan_engine.adapters.inStadium.FanStreamAdapter;
import com.daldalor.fan_engine.api.events.EntriesEvent;
import com.daldalor.fan_engine.api.models.entry.Entry;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.fan_engine.utilities.MainBus;
import com.daldalor.tennis_app.TestSupport;
import com.daldalor.tennis_app.activities.TennisTabBarActivity;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

/** The fan stream at the stadium: the event's entries, a new one from the server, a like, an entry opened. */
@RunWith(RobolectricTestRunner.class)
public class FanStreamFragmentTest {

    @After
    public void leave() {
        InStadiumFragmentTest.awayFromTheStadium();
        if (UserManager.getInstance().isLoggedIn()) UserManager.getInstance().logOut();
    }

    /**
     * Linear search over the adapter's current entry list by exact content; it returns the first
     * match or null, and because await calls it on every poll it sees entries the adapter adds
     * later.
     */
    static Entry find(FanStreamAdapter adapter, String content) {
        for (int i = 0; i < adapter.getEntryList().size(); i++) {
            Entry entry = adapter.getEntryList().get(i);
            if (content.equals(entry.content)) return entry;
        }
        return null;
    }

    @Test
    public void theStreamShowsEntriesNewOnesAndLikes() {
        InStadiumFragmentTest.open(null);
        TestSupport.signIn("cleo@example.com");
        InStadiumFragmentTest.atTheStadium();
        TennisTabBarActivity tabBar = InStadiumFragmentTest.open("daldalor://fanStream");
        InStadiumFragment fanCentral = InStadiumFragmentTest.fanCentral(tabBar);
        // Keeps the last FanStreamFragment among fan central's child fragments, in the manager's
        // order.
        FanStreamFragment stream = null;
        for (Fragment f : fanCentral.getChildFragmentManager().getFragments()) {
            if (f instanceof FanStreamFragment) stream = (FanStreamFragment) f;
        }
        assertNotNull(stream);
        RecyclerView list = stream.getView().findViewById(R.id.recyclerView);
        FanStreamAdapter adapter = (FanStreamAdapter) list.getAdapter();
        assertTrue(await(() -> find(adapter, "That rally!") != null
                && find(adapter, "Front row for the first quarterfinal #VCO") != null, 10));

        String content = "Live from Center Court " + System.nanoTime();
        // Creates an entry for event e1 through the test server's control endpoint; the nanoTime
        // suffix means the wait below can only match the entry made in this run.
        TestSupport.control("/control/entry", "{\"fanId\":\"f2\",\"eventId\":\"e1\",\"content\":\"" + content + "\"}");
        // Advances the main looper's clock by 10 seconds so delayed work posted within that span
        // runs before polling starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(await(() -> find(adapter, content) != null, 10));

        // The AtomicReference carries the event out of the anonymous subscriber to the lambda that
        // await polls.
        AtomicReference<EntriesEvent.EntryVoted> voted = new AtomicReference<>();
        Object listener = new Object() {
            @Subscribe
            public void on(EntriesEvent.EntryVoted event) {
                voted.set(event);
            }
        };
        MainBus.getBus().register(listener);
        try {
            int position = adapter.getItemPosition(find(adapter, content)) + 1; // row 0 is the new-post banner
            // Scrolling first and then forcing a 1080 by 1920 layout makes the RecyclerView bind
            // the row at that position, so findViewHolderForAdapterPosition has a holder to
            // return.
            list.scrollToPosition(position);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            View cell = list.findViewHolderForAdapterPosition(position).itemView;
            cell.findViewById(R.id.fanStreamLikeButton).performClick();
            assertTrue(await(() -> voted.get() != null, 10));
            // The entry was created just above with unique content, so one like brings its count
            // to exactly 1.
            assertEquals(1, voted.get().entry.likeCount);

            // Tapping the row itself, rather than its like button, opens the entry; the queue is
            // drained past other screens until EntryDetailActivity appears or the queue is empty.
            cell.performClick();
            Intent opened;
            do {
                opened = shadowOf(tabBar).getNextStartedActivity();
            } while (opened != null && !EntryDetailActivity.class.getName().equals(opened.getComponent().getClassName()));
            assertNotNull("the entry opens", opened);
        } finally {
            MainBus.getBus().unregister(listener);
        }
    }

    /** Signed out, a tapped entry asks for the login first; once signed in, the entry opens. */
    @Test
    public void anEntryTappedSignedOutOpensAfterLogin() {
        InStadiumFragmentTest.open(null);
        InStadiumFragmentTest.atTheStadium();
        TennisTabBarActivity tabBar = InStadiumFragmentTest.open("daldalor://fanStream");
        FanStreamFragment stream = InStadiumFragmentTest.page(InStadiumFragmentTest.fanCentral(tabBar), FanStreamFragment.class);
        FanStreamAdapter adapter = (FanStreamAdapter) ((RecyclerView) stream.getView().findViewById(R.id.recyclerView)).getAdapter();
        assertTrue(await(() -> find(adapter, "That rally!") != null, 10));

        // The click handler is called directly while signed out, so the fragment starts the login
        // for a result instead of opening the entry.
        stream.handleEntryClick(find(adapter, "That rally!"));
        // Only the intent of the recorded for-result start is kept; receiveResult uses it to find
        // the matching pending request.
        Intent login = shadowOf(tabBar).getNextStartedActivityForResult().intent;
        TestSupport.signIn("cleo@example.com");
        // Once signIn has logged the user in, this delivers RESULT_OK to the tab bar as the
        // login's answer, which lets the fragment go on and open the entry it was holding.
        shadowOf(tabBar).receiveResult(login, Activity.RESULT_OK, login);
        assertNotNull("the entry opens", TestSupport.started(tabBar, EntryDetailActivity.class));
    }
}
