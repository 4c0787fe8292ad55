/*
 * Drives the new-message flow under Robolectric, from the conversations screen to a first message.
 * A signed-in fan opens the conversations screen and fires the toolbar's new-message action. The
 * test follows the recorded intent into the compose screen, taps a friend's row, and follows the
 * next intent into the chat screen. Sending there must create a conversation on the server. Each
 * screen is built by hand from the intent the previous one recorded, so the steps must run in this
 * order. Server state is read through the shared helpers in MessagingMainActivityTest, and the
 * chat controller is kept so teardown can close it before logging out.
 */
package com.daldalor.fan_engine.activities.messaging;

import static com.daldalor.fan_engine.activities.messaging.MessagingMainActivityTest.openConversations;
import static com.daldalor.fan_engine.activities.messaging.MessagingMainActivityTest.row;
import static com.daldalor.fan_engine.activities.messaging.MessagingMainActivityTest.server;
import static com.daldalor.tennis_app.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.daldalor.fan_engine.R;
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

/** New message: the conversations menu's compose, a friend picked, and the first message starting a conversation. */
@RunWith(RobolectricTestRunner.class)
public class MessagingComposeActivityTest {

    /**
     * Stays null if the test fails before the chat screen is built, which is why close() checks
     * it.
     */
    private ActivityController<MessagingChatActivity> chat;

    @After
    public void close() {
        // Runs the chat activity through pause, stop and destroy before logout, so it does not
        // outlive the signed-in user it was built for.
        if (chat != null) chat.pause().stop().destroy();
        UserManager.getInstance().logOut();
    }

    /** The id of the conversation between two fans the server holds, or null. */
    private static String conversationOf(String fan1, String fan2) {
        // Walks every conversation the server reports and returns the first whose fan list holds
        // both ids, in either order.
        for (JsonElement c : server().getAsJsonArray("conversations")) {
            JsonObject o = c.getAsJsonObject();
            // The fan array is matched as its JSON text, so each id is wrapped in quotes below;
            // searching for "f2" with quotes cannot match inside "f22".
            String fans = o.getAsJsonArray("_fans").toString();
            if (fans.contains("\"" + fan1 + "\"") && fans.contains("\"" + fan2 + "\"")) return o.get("id").getAsString();
        }
        return null;
    }

    @Test
    public void composeToAFriendStartsAConversation() {
        signIn("ben@example.com");
        // Precondition: no conversation exists yet between f2 and f3, so the final check proves
        // that sending the message created one.
        assertEquals(null, conversationOf("f2", "f3"));
        MessagingMainActivity main = openConversations();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The menu item may not exist right after setup, so TestSupport.await polls for it, with a
        // limit of 10.
        assertTrue(TestSupport.await(() -> toolbar.getMenu().findItem(R.id.action_new_message) != null, 10));
        toolbar.getMenu().performIdentifierAction(R.id.action_new_message, 0);
        // Under Robolectric the action only records the intent it starts, so the compose activity
        // is built from that intent by hand.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MessagingComposeActivity.class.getName(), intent.getComponent().getClassName());

        // Ben's friends: Ada and Cleo; he picks Cleo, with whom he has no conversation yet.
        MessagingComposeActivity compose = Robolectric.buildActivity(MessagingComposeActivity.class, intent).setup().get();
        RecyclerView friends = compose.findViewById(R.id.recyclerView);
        // Both friend rows must be shown before one is tapped, since the list fills in after the
        // screen opens.
        assertTrue(TestSupport.await(() -> row(friends, "Cleo Lob") != null && row(friends, "Ada Fanning") != null, 10));
        row(friends, "Cleo Lob").performClick();
        // Tapping a friend records the chat intent; the chat screen's title must then be that
        // friend's display name.
        intent = shadowOf(compose).getNextStartedActivity();
        chat = Robolectric.buildActivity(MessagingChatActivity.class, intent).setup();
        assertEquals("Cleo Lob", chat.get().getTitle().toString());

        EditText box = chat.get().findViewById(R.id.editText);
        box.setText("Hi Cleo, want to swap seats for the doubles?");
        chat.get().findViewById(R.id.sendImageButton).performClick();
        RecyclerView messages = chat.get().findViewById(R.id.recyclerView);
        // Two conditions must both hold: the server now has the f2–f3 conversation, and the sent
        // text appears once the message list is scrolled to its last row.
        assertTrue(TestSupport.await(() -> conversationOf("f2", "f3") != null
                && MessagingMainActivityTest.shownAtEnd(messages, "Hi Cleo, want to swap seats for the doubles?"), 10));
    }
}
