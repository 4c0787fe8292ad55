/*
 * Signs in as ada and opens Ben's conversation from the conversations list, using
 * MessagingMainActivityTest's helpers. It waits for the history to load in the chat's recycler
 * view. It checks that a blank message stays in the box and is not sent, and that a real one
 * empties the box and is stored once on the server and shown last. Through the control endpoints,
 * Ben's typing must then set the adapter's typing flag and his message must appear at the end. The
 * test also waits until the server records ada's unread count for the conversation as zero. The
 * count and unread helpers read the server snapshot returned by server().
 */
package com.daldalor.fan_engine.activities.messaging;

import static com.daldalor.fan_engine.activities.messaging.MessagingMainActivityTest.openConversations;
import static com.daldalor.fan_engine.activities.messaging.MessagingMainActivityTest.row;
import static com.daldalor.fan_engine.activities.messaging.MessagingMainActivityTest.server;
import static com.daldalor.tennis_app.TestSupport.signIn;
import static com.daldalor.fan_engine.activities.messaging.MessagingMainActivityTest.shownAtEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.adapters.MessagingChatAdapter;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.tennis_app.TestSupport;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Chat: a conversation's history, sending, and what the other fan sends or types reaching the open chat. */
@RunWith(RobolectricTestRunner.class)
public class MessagingChatActivityTest {

    private ActivityController<MessagingChatActivity> chat;

    @After
    public void close() {
        if (chat != null) chat.pause().stop().destroy();
        UserManager.getInstance().logOut();
    }

    /** The messages of a conversation the server holds (all, or those with a text). */
    private static long count(String conversationId, String text) {
        // Counts messages in the server snapshot whose conversationId matches. With a non-null
        // text, a message must also have a messageText equal to it. The has check passes over
        // messages without a text field instead of throwing.
        long n = 0;
        for (JsonElement m : server().getAsJsonArray("messages")) {
            JsonObject o = m.getAsJsonObject();
            if (conversationId.equals(o.get("conversationId").getAsString())
                    && (text == null || o.has("messageText") && text.equals(o.get("messageText").getAsString()))) n++;
        }
        return n;
    }

    /** The unread count of one fan in a conversation the server holds. */
    private static int unread(String conversationId, String fanId) {
        // Finds the conversation by id and reads its "_unread" object, where a fan with no key
        // counts as 0. An unknown conversation gives -1, which no wait for 0 can mistake for a
        // match.
        for (JsonElement c : server().getAsJsonArray("conversations")) {
            JsonObject o = c.getAsJsonObject();
            if (conversationId.equals(o.get("id").getAsString())) {
                JsonObject unread = o.getAsJsonObject("_unread");
                return unread.has(fanId) ? unread.get(fanId).getAsInt() : 0;
            }
        }
        return -1;
    }

    @Test
    public void openChatShowsHistorySendsAndReceivesLiveAndSkipsBlankMessages() {
        signIn("ada@example.com");
        // From the conversations list, Ben's conversation.
        MessagingMainActivity main = openConversations();
        // Conversations load asynchronously, so the test polls for Ben's row before tapping its
        // card.
        RecyclerView list = main.findViewById(R.id.recyclerView);
        assertTrue(TestSupport.await(() -> row(list, "Ben Rally") != null, 10));
        row(list, "Ben Rally").findViewById(R.id.cardView).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MessagingChatActivity.class.getName(), intent.getComponent().getClassName());
        // The chat is built from the exact intent the list started, so it opens the same
        // conversation.
        chat = Robolectric.buildActivity(MessagingChatActivity.class, intent).setup();
        RecyclerView messages = chat.get().findViewById(R.id.recyclerView);
        assertTrue(TestSupport.await(() -> row(messages, "On my way after the first set.") != null, 10));
        // At least three rows show, so the conversation's history is on screen and not just one
        // message.
        assertTrue(messages.getAdapter().getItemCount() >= 3);

        // A blank message is not sent: the box keeps it. Then Ada writes: the box empties, and the server keeps
        // that one message alone.
        long before = count("conv1", null);
        EditText box = chat.get().findViewById(R.id.editText);
        // A message of only spaces and a newline: after send, the box must still hold it
        // unchanged.
        box.setText("  \n  ");
        chat.get().findViewById(R.id.sendImageButton).performClick();
        assertEquals("  \n  ", box.getText().toString());
        box.setText("See you in section 104");
        chat.get().findViewById(R.id.sendImageButton).performClick();
        // A real send clears the box at once. The server copy and its row at the end of the list
        // arrive later, so they are polled.
        assertEquals("", box.getText().toString());
        assertTrue(TestSupport.await(() -> count("conv1", "See you in section 104") == 1
                && shownAtEnd(messages, "See you in section 104"), 10));
        // The total for conv1 grew by exactly one. That shows the blank message never reached the
        // server.
        assertEquals(before + 1, count("conv1", null));

        // Ben types, then answers through the server: both reach the open chat, which leaves nothing unread.
        TestSupport.control("/control/typing", "{\"fromFanId\":\"f2\",\"conversationId\":\"conv1\"}");
        // The typing signal reaches the open chat as a flag on its adapter, so that flag is
        // polled.
        assertTrue(TestSupport.await(() -> ((MessagingChatAdapter) messages.getAdapter()).isTyping(), 10));
        TestSupport.control("/control/message", "{\"fromFanId\":\"f2\",\"conversationId\":\"conv1\",\"messageText\":\"Great, bring the flag!\"}");
        // Ben's message, sent by the server, must show as the last row of the open chat.
        assertTrue(TestSupport.await(() -> shownAtEnd(messages, "Great, bring the flag!"), 10));
        // f1 is the fan signed in as ada. Because the message arrived while the chat was open, the
        // server's unread count for f1 must come back to zero.
        assertTrue(TestSupport.await(() -> unread("conv1", "f1") == 0, 10));
    }
}
