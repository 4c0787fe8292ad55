/*
 * Drives text-post creation from the fan stream. The test places the fan at the stadium, opens the
 * fan stream page inside the in-stadium fragment, taps the add button and the text option, and
 * follows the started intents to the post screen. A tap on add with no text must leave that screen
 * open. After unique text is entered, the screen must finish with RESULT_OK and an entry id. The
 * test then requests that entry by id and waits for the matching fetch event on the Otto bus to
 * compare its content. Teardown undoes the stadium state and logs out.
 */
package com.daldalor.fan_engine.activities.posting;

import static com.daldalor.tennis_app.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.api.events.EntriesEvent;
import com.daldalor.fan_engine.fragments.in_stadium.FanStreamFragment;
import com.daldalor.fan_engine.fragments.in_stadium.InStadiumFragment;
import com.daldalor.fan_engine.fragments.in_stadium.InStadiumFragmentTest;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.fan_engine.services.NetworkManager;
import com.daldalor.fan_engine.utilities.MainBus;
import com.daldalor.tennis_app.TestSupport;
import com.daldalor.tennis_app.activities.TennisTabBarActivity;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/** A text post from the fan stream's new-post button: an empty one is refused, a written one is created on the server. */
@RunWith(RobolectricTestRunner.class)
public class CreatePostActivityTest {

    @After
    public void leave() {
        // This undoes atTheStadium so that the location state does not carry into later tests.
        InStadiumFragmentTest.awayFromTheStadium();
        if (UserManager.getInstance().isLoggedIn()) UserManager.getInstance().logOut();
    }

    @Test
    public void aWrittenPostIsCreatedAndAnEmptyOneIsNot() {
        InStadiumFragmentTest.open(null);
        TestSupport.signIn("ada@example.com");
        InStadiumFragmentTest.atTheStadium();
        TennisTabBarActivity tabBar = InStadiumFragmentTest.open("daldalor://fanStream");
        InStadiumFragment fanCentral = InStadiumFragmentTest.fanCentral(tabBar);
        FanStreamFragment stream = InStadiumFragmentTest.page(fanCentral, FanStreamFragment.class);
        stream.getView().findViewById(R.id.addPostFab).performClick();
        fanCentral.getNewPostOptions().btnText.performClick();
        Intent create;
        // The taps may have started other activities first, so the loop drains the recorded
        // intents until it finds the post screen. If it runs out, create is null and the assertion
        // below fails.
        do {
            create = shadowOf(tabBar).getNextStartedActivity();
        } while (create != null && !CreatePostActivity.class.getName().equals(create.getComponent().getClassName()));
        assertNotNull("the post screen opens", create);

        CreatePostActivity post = Robolectric.buildActivity(CreatePostActivity.class, create).setup().get();
        post.findViewById(R.id.add).performClick();
        // Idling the main looper runs any work the click posted, so isFinishing reflects the full
        // effect of the empty tap.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("an empty post is not sent", post.isFinishing());

        // nanoTime makes the text unique on each run, so the fetched content can only match this
        // post.
        String content = "Sunset over the stadium " + System.nanoTime();
        ((EditText) post.findViewById(R.id.textEntry)).setText(content);
        post.findViewById(R.id.add).performClick();
        assertTrue(await(post::isFinishing, 10));
        assertEquals(Activity.RESULT_OK, shadowOf(post).getResultCode());
        String id = shadowOf(post).getResultIntent().getStringExtra(CreatePostActivity.EXTRA_ENTRY_ID);

        AtomicReference<EntriesEvent.EntryFetched> fetched = new AtomicReference<>();
        // The listener filters on entryId because other fetch events may pass over the same bus.
        Object listener = new Object() {
            @Subscribe
            public void on(EntriesEvent.EntryFetched event) {
                if (id.equals(event.entryId)) fetched.set(event);
            }
        };
        MainBus.getBus().register(listener);
        try {
            // The call's result is not used here; the test reads the entry only from the
            // EntryFetched event it awaits.
            NetworkManager.getEntryService().getEntryById(id);
            assertTrue(await(() -> fetched.get() != null, 10));
            assertEquals(content, fetched.get().entry.content);
        } finally {
            // Unregistering in finally removes the listener from the shared bus even when an
            // assertion above throws.
            MainBus.getBus().unregister(listener);
        }
    }
}
