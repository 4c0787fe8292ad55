/*
 * Opens the in-stadium stream setup, signs in, and opens the comment screen for entry "503". The
 * send button is hidden while the box is empty. Whitespace-only text shows the button, but sending
 * it must not close the screen. A real comment closes the screen with RESULT_OK. The test then
 * fetches the entry's comments through the entry service, catches the CommentsFetched event on the
 * Otto bus, and looks for the new text.
 */
package com.daldalor.fan_engine.activities.in_stadium;

import static com.daldalor.tennis_app.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.api.events.CommentsEvent;
import com.daldalor.fan_engine.fragments.in_stadium.InStadiumFragmentTest;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.fan_engine.services.NetworkManager;
import com.daldalor.fan_engine.utilities.MainBus;
import com.daldalor.tennis_app.TestSupport;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/** Commenting on an entry: blank text is not sent, a comment is posted and listed. */
@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {

    @After
    public void signOut() {
        // The guard covers a test that failed before signing in, so logOut is only called when a
        // fan is signed in.
        if (UserManager.getInstance().isLoggedIn()) UserManager.getInstance().logOut();
    }

    @Test
    public void aCommentIsPostedAndBlankTextIsNot() {
        InStadiumFragmentTest.open(null);
        TestSupport.signIn("ben@example.com");
        CommentActivity screen = Robolectric.buildActivity(CommentActivity.class,
                CommentActivity.getIntent(RuntimeEnvironment.getApplication(), "503")).setup().get();
        EditText text = screen.findViewById(R.id.commentEditText);
        View send = screen.findViewById(R.id.sendImageButton);
        // With nothing typed, the send button is not shown at all.
        assertEquals(View.GONE, send.getVisibility());

        // Any text, even spaces and a newline, shows the button. Sending this must still leave the
        // screen open.
        text.setText("   \n ");
        assertEquals(View.VISIBLE, send.getVisibility());
        send.performClick();
        // Idling runs any work the click posted, so a late finish would be caught by the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());

        // The nanoTime suffix makes the text unique. The match at the end can only find this run's
        // comment.
        String comment = "What a backhand " + System.nanoTime();
        text.setText(comment);
        send.performClick();
        assertTrue(await(screen::isFinishing, 10));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        AtomicReference<CommentsEvent.CommentsFetched> fetched = new AtomicReference<>();
        // Otto delivers events to @Subscribe methods on registered objects. This anonymous
        // listener stores the first fetch result it sees.
        Object listener = new Object() {
            @Subscribe
            public void on(CommentsEvent.CommentsFetched event) {
                fetched.set(event);
            }
        };
        MainBus.getBus().register(listener);
        // The finally block unregisters the listener even if an assertion fails, so it does not
        // linger on the shared bus.
        try {
            NetworkManager.getEntryService().getComments("503");
            // The fetch answers asynchronously through the bus, so the test waits for the
            // reference to be set.
            assertTrue(await(() -> fetched.get() != null, 10));
            assertTrue(fetched.get().comments.stream().anyMatch(c -> comment.equals(c.content)));
        } finally {
            MainBus.getBus().unregister(listener);
        }
    }
}
