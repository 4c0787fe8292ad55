/*
 * Tests the player-portal chat screen against the test server: each test signs in with a portal
 * code, and the tab bar is started first so the live-scores socket is up before the chat opens.
 * The test then checks the loaded history, sends a typed message and sees it marked delivered, and
 * has a staff reply pushed through TestSupport.control. Each await polls a condition for up to the
 * given number of seconds, and each step's expected row count builds on the count read after the
 * history arrives.
 */
package com.daldalor.tennis_app.activities;

import static com.daldalor.tennis_app.TestSupport.await;
import static com.daldalor.tennis_app.TestSupport.control;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldalor.tennis_app.PlayerPortalMessage;
import com.daldalor.tennis_app.PlayerPortalMessagingHelper;
import com.daldalor.tennis_app.R;
import com.daldalor.tennis_app.services.TennisService;
import com.daldalor.tennis_app.services.TennisWSService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Chat with the tournament staff over the player-portal socket: history, a sent message and its delivery, a reply. */
@RunWith(RobolectricTestRunner.class)
public class PlayerPortalMessagingChatActivityTest {

    /**
     * Kept in a field so tearDown can pause, stop and destroy the chat; it stays null if the test
     * fails before building it.
     */
    private ActivityController<PlayerPortalMessagingChatActivity> controller;
    /**
     * Each test needs a signed-in portal user; the sign-in is asynchronous, so the method waits
     * for the cached auth info to carry user id pp1, the id the staff reply later targets.
     */
    @Before
    public void signIn() {
        TennisService.getInstance().signPlayerPortalUserIn("ACE-123");
        assertTrue(await(() -> "pp1".equals(TennisService.getInstance().getCachedPlayerPortalAuthInfo().portalUserId), 10));
    }

    /**
     * Order matters: the chat is closed first, then the messaging socket, then the portal session,
     * so the next test signs in from nothing.
     */
    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        PlayerPortalMessagingHelper.getInstance().disconnect();
        TennisService.getInstance().signOutOfPlayerPortal();
    }

    /** The texts the list shows, after its next layout (a frame later on the main looper's clock). */
    private static List<String> shown(RecyclerView list) {
        // Advances the main looper's clock by 20 ms so the adapter's pending layout runs before
        // the view tree is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return texts(list);
    }

    /**
     * Walks the view tree depth first, collecting the text of every visible TextView (EditText
     * included, since it is a TextView); hidden labels are skipped.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    @Test
    public void showsTheHistorySendsAMessageAndReceivesTheReply() {
        // the start connects the live-scores socket once the tournament is known, which first closes the portal's
        Robolectric.buildActivity(TennisTabBarActivity.class).setup();
        // The chat must not open until the live-scores socket is connected, so the portal
        // connection it closes is already gone when the chat connects.
        assertTrue(await(() -> TennisWSService.getInstance().isConnected(), 10));
        controller = Robolectric.buildActivity(PlayerPortalMessagingChatActivity.class, PlayerPortalMessagingChatActivity.getIntent(
                RuntimeEnvironment.getApplication(), PlayerPortalMessagingHelper.ChatCategory.GENERAL)).setup();
        PlayerPortalMessagingChatActivity chat = controller.get();
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        // The welcome line shows that the history has loaded; the row count taken next is the base
        // for the sent and received messages.
        assertTrue(await(() -> shown(list).contains("Welcome to the tournament! Write here if you need anything."), 10));
        int before = list.getAdapter().getItemCount();

        View bar = chat.findViewById(R.id.bottomActionBar);
        ((EditText) bar.findViewById(R.id.editText)).setText("Could I get a later ride tonight?");
        bar.findViewById(R.id.sendImageButton).performClick();
        // Sending adds exactly one row, so the count goes from before to before + 1.
        assertTrue(await(() -> list.getAdapter().getItemCount() == before + 1, 10));
        // The helper's list for the GENERAL category has the same order as the adapter, so index
        // before is the message just sent.
        PlayerPortalMessage sent = PlayerPortalMessagingHelper.getInstance().messageListForCategory(PlayerPortalMessagingHelper.ChatCategory.GENERAL).get(before);
        assertEquals("Could I get a later ride tonight?", sent.body);
        // DELIVERED means the server confirmed the message, not just that the app queued it.
        assertEquals(PlayerPortalMessage.MessageStatus.DELIVERED, sent.messageStatus);
        // A successful send empties the input field.
        assertEquals("", ((EditText) bar.findViewById(R.id.editText)).getText().toString());

        // Posts a general-category message for pp1 to the test server's control path; the chat
        // should then receive it as the staff reply.
        control("/control/chat", "{\"portalUserId\":\"pp1\",\"category\":\"general\",\"body\":\"Of course, booked for 23:00.\"}");
        // The reply is the second new row, so the count reaches before + 2.
        assertTrue(await(() -> list.getAdapter().getItemCount() == before + 2, 10));
        assertEquals("Of course, booked for 23:00.", PlayerPortalMessagingHelper.getInstance()
                .messageListForCategory(PlayerPortalMessagingHelper.ChatCategory.GENERAL).get(before + 1).body);
        // After the exchange the submission note is expected to be visible.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.submissionNote).getVisibility());
    }
}
