/*
 * Prepares the in-stadium stream, signs in as ada, and creates an entry through the test server's
 * control endpoint. The first test opens EntryDetailActivity on that entry and waits for its text
 * in the recycler view. It then fills the options menu by hand, reports the post through the
 * choice dialog, and waits on the Otto bus for EntryFlagged. The flagged entry must be the created
 * one, the server must hold the flag, and the screen's result code must be
 * RESULT_CODE_BLOCKED_POST. The second test pages from one created entry to the next and waits for
 * the share button in the bottom bar.
 */
package com.daldalor.fan_engine.activities.in_stadium;

import static com.daldalor.tennis_app.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.api.events.EntriesEvent;
import com.daldalor.fan_engine.api.models.entry.Entry;
import com.daldalor.fan_engine.fragments.in_stadium.InStadiumFragmentTest;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.fan_engine.utilities.MainBus;
import com.daldalor.tennis_app.TestSupport;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** An entry opened from the stream: its post shows, and reporting it flags it on the server and closes it. */
@RunWith(RobolectricTestRunner.class)
public class EntryDetailActivityTest {

    @After
    public void signOut() {
        // The guard covers a test that failed before signing in, so logOut is only called when a
        // fan is signed in.
        if (UserManager.getInstance().isLoggedIn()) UserManager.getInstance().logOut();
    }

    @Test
    public void anEntryShowsAndIsReported() {
        InStadiumFragmentTest.open(null);
        TestSupport.signIn("ada@example.com");
        // The nanoTime suffix makes the content unique, so the lookup below finds only this run's
        // entry.
        String content = "Who else is on court 4? " + System.nanoTime();
        // The control endpoint creates a post by fan f2 in event e1 and answers with JSON whose
        // "id" field is the new entry's id.
        String id = TestSupport.control("/control/entry", "{\"fanId\":\"f2\",\"eventId\":\"e1\",\"content\":\"" + content + "\"}")
                .getAsJsonObject().get("id").getAsString();

        // The intent carries the list of ids to page through, the id to show first, and the entry
        // type.
        EntryDetailActivity detail = Robolectric.buildActivity(EntryDetailActivity.class, EntryDetailActivity.getIntent(
                RuntimeEnvironment.getApplication(), Collections.singletonList(id), id, Entry.EntryType.POST)).setup().get();
        View screen = detail.findViewById(R.id.recyclerView);
        // The first argument is the assertion message. If the wait fails, it reports the texts the
        // screen does show.
        assertTrue(InStadiumFragmentTest.texts(screen), await(() -> InStadiumFragmentTest.find(InStadiumFragmentTest.laidOut(screen), content) != null, 10));

        AtomicReference<EntriesEvent.EntryFlagged> flagged = new AtomicReference<>();
        // This listener stores the EntryFlagged event, which Otto delivers to the @Subscribe
        // method once the report has gone through.
        Object listener = new Object() {
            @Subscribe
            public void on(EntriesEvent.EntryFlagged event) {
                flagged.set(event);
            }
        };
        MainBus.getBus().register(listener);
        try {
            // The host's part: the screen fills its options menu, as the action bar's overflow asks it to.
            Menu menu = new PopupMenu(detail, screen).getMenu();
            // The menu is filled by calling the activity's own callback with a PopupMenu's menu as
            // the container.
            detail.onCreateOptionsMenu(menu);
            // The entry was written as f2 and the signed-in fan is ada, so the report item must be
            // visible.
            assertTrue("another fan's post can be reported", menu.findItem(R.id.action_report_post).isVisible());
            // Triggering the report item opens a dialog of report choices, which is taken as the
            // latest dialog.
            menu.performIdentifierAction(R.id.action_report_post, 0);
            Dialog choices = ShadowDialog.getLatestDialog();
            // The choice is found by its label in the app strings, so this needs the strings the
            // in-stadium setup loaded.
            InStadiumFragmentTest.tap(choices.getWindow().getDecorView(), AppStringManager.INSTANCE.getString("fanstream.report.post.alert.post"));
            choices.findViewById(R.id.okButton).performClick();
            assertTrue(await(() -> flagged.get() != null, 10));
            assertEquals(id, flagged.get().entry.id);
            assertTrue("the server holds the flag", flagged.get().entry.flagged);
            // After a report, the screen sets this result code so whoever opened it can learn the
            // post was blocked.
            assertEquals(EntryDetailActivity.RESULT_CODE_BLOCKED_POST, shadowOf(detail).getResultCode());
        } finally {
            MainBus.getBus().unregister(listener);
        }
    }

    /** Paging to the next entry keeps sharing in the bottom bar. */
    @Test
    public void theNextEntryOffersSharing() {
        InStadiumFragmentTest.open(null);
        TestSupport.signIn("ada@example.com");
        List<String> ids = new ArrayList<>();
        // Two entries, "Match point 0" and "Match point 1", are created as f2 so there is a next
        // entry to page to.
        for (int i = 0; i < 2; i++)
            ids.add(TestSupport.control("/control/entry", "{\"fanId\":\"f2\",\"eventId\":\"e1\",\"content\":\"Match point " + i + "\"}")
                    .getAsJsonObject().get("id").getAsString());

        EntryDetailActivity detail = Robolectric.buildActivity(EntryDetailActivity.class, EntryDetailActivity.getIntent(
                RuntimeEnvironment.getApplication(), ids, ids.get(0), Entry.EntryType.POST)).setup().get();
        View bar = detail.findViewById(R.id.bottomBarLayout);
        // The screen opens on the first id, and the bottom bar's next button moves to the second.
        bar.findViewById(R.id.nextButton).performClick();
        // Share may appear only after the next entry loads, so its visibility is polled for up to
        // 5.
        assertTrue(await(() -> bar.findViewById(R.id.shareButton).getVisibility() == View.VISIBLE, 5));
    }
}
