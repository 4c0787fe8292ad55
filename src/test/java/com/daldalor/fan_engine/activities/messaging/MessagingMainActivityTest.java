/*
 * Tests the conversations screen against the server's messaging channel, which a control endpoint
 * both drives and reads back. Static helpers read row texts out of a RecyclerView, find shown rows
 * by text, open the screen the way FanEngine's messaging screen intent does, and fetch the
 * server's messaging state. MessagingComposeActivityTest reuses these helpers. One test covers
 * unread markers, an invitation sorted first, blocking and a pushed message with its notification.
 * The other checks that a long press asks whether to block. Each test signs in at its start, and
 * teardown logs out.
 */
package com.daldalor.fan_engine.activities.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldalor.fan_engine.FanEngine;
import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.api.events.UserEvent;
import com.daldalor.fan_engine.api.models.user.Email;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.fan_engine.messaging.MessagingHelper;
import com.daldalor.fan_engine.services.NetworkManager;
import com.daldalor.fan_engine.utilities.MainBus;
import com.daldalor.tennis_app.TestSupport;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Conversations: the signed-in fan's conversations from the server's messaging channel, unread markers, invitations, blocking. */
@RunWith(RobolectricTestRunner.class)
public class MessagingMainActivityTest {

    /**
     * Logs out after each test, so the user signed in at the start of one test does not carry into
     * the next.
     */
    @After
    public void signOut() {
        UserManager.getInstance().logOut();
    }

    /** The visible text of a view and its children. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not VISIBLE contributes nothing, and neither do its children, so hidden
        // labels in a row never match.
        if (view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            // Collects depth first, so a row's texts come back in layout order, parent before
            // children.
            for (int k = 0; k < ((ViewGroup) view).getChildCount(); k++) texts.addAll(texts(((ViewGroup) view).getChildAt(k)));
        }
        return texts;
    }

    /** The shown row of a list whose text includes the given text, or null. */
    static View row(RecyclerView list, String text) {
        // Looks only at attached children, that is rows laid out on screen; a row scrolled out of
        // view returns null, and the first matching row wins.
        for (int k = 0; k < list.getChildCount(); k++) {
            if (texts(list.getChildAt(k)).contains(text)) return list.getChildAt(k);
        }
        return null;
    }

    /** Whether a text shows in a list scrolled to its last row. */
    static boolean shownAtEnd(RecyclerView list, String text) {
        // Scrolls to the adapter's last position and idles the main looper, so the layout pass
        // places the newest rows before they are searched.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        return row(list, text) != null;
    }

    /** The conversations screen as FanEngine's SCREEN_MESSAGING opens it. */
    static MessagingMainActivity openConversations() {
        // Builds the screen from the same intent the app uses for SCREEN_MESSAGING, so extras set
        // by getScreenIntent are present.
        Intent intent = FanEngine.getInstance().getScreenIntent(RuntimeEnvironment.getApplication(), FanEngine.DaldalorScreen.SCREEN_MESSAGING);
        return Robolectric.buildActivity(MessagingMainActivity.class, intent).setup().get();
    }

    static JsonObject server() {
        // With a null body, the control call returns the server's messaging state; callers here
        // read its "conversations" and "blocks" arrays.
        return TestSupport.control("/control/messaging", null).getAsJsonObject();
    }

    @Test
    public void conversationsShowUnreadAndInvitationsAndBlockingDropsOne() {
        TestSupport.signIn("ada@example.com");
        // Ben writes while Ada is away: the conversation comes back unread, with his message last.
        TestSupport.control("/control/message", "{\"fromFanId\":\"f2\",\"conversationId\":\"conv1\",\"messageText\":\"Courtside seats free!\"}");

        MessagingMainActivity activity = openConversations();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Waits for both the unread conversation and the invitation to be shown before either row
        // is inspected.
        assertTrue(TestSupport.await(() -> row(list, "Courtside seats free!") != null && row(list, "Cleo Lob") != null, 10));
        View ben = row(list, "Courtside seats free!");
        assertTrue(texts(ben).contains("Ben Rally"));
        assertEquals(View.VISIBLE, ben.findViewById(R.id.unreadImageView).getVisibility());
        // Cleo wrote first and Ada has not accepted her: an invitation, listed first.
        View cleo = row(list, "Cleo Lob");
        // Adapter position 0 means the invitation sorts ahead of the existing conversation.
        assertEquals(0, list.getChildAdapterPosition(cleo));
        assertEquals(View.VISIBLE, cleo.findViewById(R.id.blockButton).getVisibility());

        cleo.findViewById(R.id.blockButton).performClick();
        assertTrue(TestSupport.await(() -> row(list, "Cleo Lob") == null, 10));
        // ORs over every block the server records, so the check passes if any entry pairs blocker
        // f1 with blocked user f3.
        boolean recorded = false;
        for (JsonElement block : server().getAsJsonArray("blocks")) {
            JsonObject b = block.getAsJsonObject();
            recorded |= "f1".equals(b.get("fanId").getAsString()) && "f3".equals(b.get("userId").getAsString());
        }
        assertTrue(recorded);
        // Blocking must also drop the conversation with id conv2 from MessagingHelper's local
        // list, not only from the shown rows.
        assertFalse(MessagingHelper.getInstance().getConversationList().stream().anyMatch(c -> "conv2".equals(c.id)));

        // A message pushed while the list is open: the row shows it and a notification tells of it.
        TestSupport.control("/control/message", "{\"fromFanId\":\"f2\",\"conversationId\":\"conv1\",\"messageText\":\"Match point!\"}");
        // This message arrives while the screen is open, so the existing row must update in place.
        assertTrue(TestSupport.await(() -> row(list, "Match point!") != null, 10));
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the first posted notification; its title must be the sender's display name.
        assertEquals("Ben Rally", shadowOf(notifications).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    /** A long press on a conversation asks whether to block its fan. */
    @Test
    public void longPressOnAConversationAsksToBlockItsFan() {
        TestSupport.signIn("ada@example.com");
        MessagingMainActivity activity = openConversations();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertTrue(TestSupport.await(() -> row(list, "Ben Rally") != null, 10));
        // The long press goes to the row's card view, which is the view expected to handle it.
        row(list, "Ben Rally").findViewById(R.id.cardView).performLongClick();
        // The latest dialog must be showing, and its message must end with the fan's name.
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(asked != null && asked.isShowing());
        assertTrue(((TextView) asked.findViewById(android.R.id.message)).getText().toString().endsWith("Ben Rally"));
    }
}
