/*
 * Shows one conversation, kept in the field conversation and decoded from the intent's JSON.
 * Messages come from the MessagingHelper cache: refreshMessages copies them into the adapter and
 * switches the empty view on or off. Requests to the helper (load, load older, send, typing,
 * accept, block) are answered through Otto events. The subscribe methods filter each event by
 * conversation id or by the other fan, then refresh and scroll. A conversation without an id has
 * no history, typing notices or paging. onChannelUpdated then adopts the conversation the server
 * creates with the same other fan.
 */
package com.daldalor.fan_engine.activities.messaging;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import daldalor.core.GsonFactory;
import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.activities.BasePostActivity;
import com.daldalor.fan_engine.activities.in_stadium.EntryDetailActivity;
import com.daldalor.fan_engine.adapters.MessagingChatAdapter;
import com.daldalor.fan_engine.databinding.ActivityMessagingChatBinding;
import com.daldalor.fan_engine.fragments.in_stadium.ProfileDialogFragment;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.messaging.MessagingEvents;
import com.daldalor.fan_engine.messaging.MessagingHelper;
import com.daldalor.fan_engine.messaging.MessagingNotificationHelper;
import com.daldalor.fan_engine.messaging.models.MessagingConversation;
import com.daldalor.fan_engine.messaging.models.MessagingMessage;
import com.daldalor.fan_engine.messaging.models.MessagingUser;
import com.daldalor.fan_engine.utilities.EditTextWatcher;
import com.daldalor.fan_engine.utilities.EntryUtils;
import com.daldalor.fan_engine.utilities.FanStreamAnimator;
import com.squareup.otto.Subscribe;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One conversation: its history (older pages load when scrolled to the top), sending text and
 * photos, the other fan's typing, and blocking them. Opening an invitation accepts its sender.
 */
public class MessagingChatActivity extends BasePostActivity {
    private static final Logger log = LoggerFactory.getLogger(MessagingChatActivity.class);

    private static final String EXTRA_CONVERSATION = "EXTRA_CONVERSATION";
    /**
     * At most one typing notice per this many ms while the fan types.
     */
    private static final long TYPING_SEND_INTERVAL_MS = 3000;
    /**
     * The typing cell goes away when no new notice came for this long.
     */
    private static final long TYPING_SHOWN_MS = 5000;

    private ActivityMessagingChatBinding layout;
    private LinearLayoutManager layoutManager;
    private MessagingChatAdapter adapter;
    private MessagingConversation conversation;
    /**
     * Holds the message count from the last refreshMessages. onMessagesLoaded compares against it
     * to learn how many older messages arrived.
     */
    private int messageCount;
    /**
     * Starts at 0, so the first keystroke always sends a typing notice.
     */
    private long lastTypingSentMs;

    /**
     * onTyping posts this on the inherited handler. Each new notice removes it and posts it again,
     * so only the most recent timer hides the typing cell.
     */
    private final Runnable hideTypingRunnable = new Runnable() {
        @Override
        public void run() {
            adapter.setIsTyping(false);
        }
    };

    /**
     * The conversation travels as Gson JSON; one without id (from compose) is created by the
     * server with the first message.
     */
    public static Intent getIntent(Context context, MessagingConversation conversation) {
        Intent intent = new Intent(context, MessagingChatActivity.class);
        // The conversation is written as JSON so the whole object, id included, comes back in
        // onCreate.
        intent.putExtra(EXTRA_CONVERSATION, GsonFactory.getInstance().toJson(conversation));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = DataBindingUtil.setContentView(this, R.layout.activity_messaging_chat);

        // The field is replaced later by onChannelUpdated, so every method reads the field each
        // time instead of keeping a local copy.
        conversation = GsonFactory.getInstance().fromJson(getIntent().getStringExtra(EXTRA_CONVERSATION),
                MessagingConversation.class);
        setTitle(conversation.title);

        layout.submissionNote.setVisibility(View.GONE);
        layout.bottomActionBar.editText.setVisibility(View.VISIBLE);

        layoutManager = new LinearLayoutManager(this);
        // Newest messages stay pinned to the bottom.
        layoutManager.setStackFromEnd(true);
        layout.recyclerView.setLayoutManager(layoutManager);

        adapter = new MessagingChatAdapter(this);
        adapter.setItemClickListener(new MessagingChatAdapter.ItemClickListener() {
            @Override
            public void onItemClick(MessagingMessage message) {
                // Only photos and videos open full screen.
                if (StringUtils.isNotEmpty(message.messageImageUrl) || StringUtils.isNotEmpty(message.messageVideoUrl)) {
                    startActivity(EntryDetailActivity.getIntent(MessagingChatActivity.this, message));
                }
            }

            @Override
            public void onProfileAvatarClick(MessagingUser user) {
                // The messaging user is converted to a Fan, because the profile dialog takes a
                // Fan.
                ProfileDialogFragment.Companion.newInstance(user.toFan())
                        .show(getSupportFragmentManager(), "fragment_profile_dialog");
            }
        });
        layout.recyclerView.setAdapter(adapter);
        layout.recyclerView.setItemAnimator(new FanStreamAnimator());

        layout.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy < 0 means the list is moving toward older messages. This fires on every
                // scroll step while row 0 shows; loadMoreMessages ignores repeats.
                if (dy < 0 && layoutManager.findFirstVisibleItemPosition() == 0) {
                    loadMoreMessages();
                }
            }
        });

        layout.bottomActionBar.addPhotoImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen photo comes back through handleMediaSelected below, which starts the
                // upload.
                showImageChooserAlert(false, null);
            }
        });

        layout.bottomActionBar.sendImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleOnSendClicked();
            }
        });

        layout.bottomActionBar.editText.addTextChangedListener(new EditTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change goes through the throttle in handleTyping, including the clear
                // after a message is sent.
                handleTyping();
            }
        });

        layout.emptyView.setStatusImage(R.drawable.empty_state_messaging, 169f);
        layout.emptyView.setStatusText(AppStringManager.INSTANCE.getString("messaging.channels.empty.title"));
        layout.emptyView.setStatusDetailText(R.string.messaging_channels_empty_detail);

        // Draws whatever the cache already holds before any load event arrives. A conversation
        // without an id shows the empty view.
        refreshMessages();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MessagingHelper helper = MessagingHelper.getInstance();
        // Connects on every resume; the requests below and sendMessage depend on the connection.
        helper.connect();

        // Only a conversation with an id has history or a notification to clear. A newly composed
        // one skips this block until onChannelUpdated gives it an id.
        if (conversation.id != null) {
            helper.setActiveConversationId(conversation.id);
            MessagingNotificationHelper.getInstance().cancelNotification(conversation.id);
            helper.loadMessages(conversation.id);
        }
        // Runs on each resume for as long as the current conversation reports that its user is not
        // accepted.
        if (!conversation.isAcceptedUser()) {
            helper.acceptUser(conversation);
        }
        // Redraws from the cache so messages that arrived while the screen was paused appear
        // before loadMessages answers.
        refreshMessages();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MessagingHelper.getInstance().setActiveConversationId(null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_messaging_message, menu);
        // The block item appears only when getOneToOneUser returns a user, that is, in a
        // one-to-one conversation.
        menu.findItem(R.id.action_block_user).setVisible(conversation.getOneToOneUser() != null);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_block_user) {
            showBlockUserDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showBlockUserDialog() {
        final MessagingUser user = conversation.getOneToOneUser();
        log.debug("showBlockUserDialog: {}", user);
        String label = AppStringManager.INSTANCE.getString("messaging.chat.block.user.label");
        showYesNoAlert(label + "?", label + " " + user.userName, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // The server's answer arrives as BlockUserCompleteEvent in onUserBlocked.
                    MessagingHelper.getInstance().blockUser(user);
                }
            }
        });
    }

    /**
     * Text is sanitized before the empty check; the box is cleared only when the message went out.
     */
    private void handleOnSendClicked() {
        // Text that becomes empty after sanitizing is not sent, and the box keeps what was typed.
        String text = EntryUtils.sanitizeUserText(layout.bottomActionBar.editText.getText().toString());
        if (StringUtils.isEmpty(text)) return;

        if (sendMessage(text, null)) {
            layout.bottomActionBar.editText.setText("");
        }
    }

    /**
     * When not connected, a reconnect starts, nothing is sent, and false tells the caller to keep
     * its input. Either text or imageUrl may be null; a photo message sends null text.
     */
    private boolean sendMessage(String text, String imageUrl) {
        MessagingHelper helper = MessagingHelper.getInstance();
        if (!helper.isConnected()) {
            helper.connect();
            showSnackbar("Unable to connect to messaging, please check your internet connection. Reattempting connection...", true);
            return false;
        }
        helper.sendMessage(conversation, text, imageUrl);
        return true;
    }

    private void handleTyping() {
        long now = System.currentTimeMillis();
        // Keystrokes at t, t+1000 and t+3500 ms send notices at t and t+3500 only, because t+1000
        // is within 3000 ms of the last notice. A conversation without an id never sends one.
        if (conversation.id == null || now - lastTypingSentMs < TYPING_SEND_INTERVAL_MS) return;
        lastTypingSentMs = now;
        MessagingHelper.getInstance().sendTyping(conversation.id);
    }

    private void loadMoreMessages() {
        MessagingHelper helper = MessagingHelper.getInstance();
        // isLoadingMore is the only marker of a request in flight; onMessagesLoaded clears it. The
        // guard also stops paging without an id or once the helper reports no more messages.
        if (conversation.id == null || adapter.isLoadingMore() || !helper.hasMoreMessages(conversation.id)) return;
        adapter.setIsLoadingMore(true);
        helper.loadMoreMessages(conversation.id);
    }

    private void refreshMessages() {
        // Without an id the adapter receives null, messageCount becomes 0 and the empty view
        // shows.
        List<MessagingMessage> messages = conversation.id != null
                ? MessagingHelper.getInstance().getMessages(conversation.id) : null;
        adapter.setMessagesList(messages);
        messageCount = messages != null ? messages.size() : 0;
        layout.emptyView.setVisibility(messageCount == 0 ? View.VISIBLE : View.GONE);
    }

    private void scrollToBottom() {
        if (adapter.getItemCount() > 0) {
            layout.recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /**
     * An empty list counts as scrolled to the bottom.
     */
    private boolean isScrolledToBottom() {
        if (adapter.getItemCount() == 0) return true;
        // NO_POSITION, when nothing is laid out yet, also counts as being at the bottom.
        int last = layoutManager.findLastCompletelyVisibleItemPosition();
        return last == RecyclerView.NO_POSITION || last == adapter.getItemCount() - 1;
    }

    //region Otto Events

    @Subscribe
    public void onMessagesLoaded(MessagingEvents.MessagesLoadedEvent event) {
        // The helper serves every conversation, so events for other conversations are ignored.
        if (conversation.id == null || !conversation.id.equals(event.conversationId)) return;

        // The loading flag tells apart the answer to loadMoreMessages (older page) and the answer
        // to a full load.
        if (adapter.isLoadingMore()) {
            // Keeps the message that was on top in place above the older page.
            int oldCount = messageCount;
            adapter.setIsLoadingMore(false);
            refreshMessages();
            // With 20 messages shown and 15 older ones arriving, messageCount becomes 35. Position
            // 15, the old top message, is placed at the top edge. Math.max keeps the position at 0
            // if the count shrank.
            layoutManager.scrollToPositionWithOffset(Math.max(messageCount - oldCount, 0), 0);
        } else {
            refreshMessages();
            // A full load jumps to the newest message.
            scrollToBottom();
        }
    }

    @Subscribe
    public void onChannelUpdated(MessagingEvents.ChannelUpdatedEvent event) {
        MessagingHelper helper = MessagingHelper.getInstance();
        MessagingConversation updated = event.conversation;

        if (conversation.id == null) {
            // Waiting for the conversation the first message created, found by its other fan.
            MessagingUser user = conversation.getOneToOneUser();
            MessagingUser other = updated != null ? updated.getOneToOneUser() : null;
            // The server's conversation is recognised only by having the same other fan id as the
            // one being composed.
            if (user == null || other == null || !StringUtils.equals(user.id, other.id)) return;
            conversation = updated;
            helper.setActiveConversationId(conversation.id);
            // After adoption, history loads under the new id and arrives through onMessagesLoaded.
            // Typing and paging now work, since they need an id.
            helper.loadMessages(conversation.id);
            return;
        }

        if (updated == null) {
            // The whole list was reloaded.
            updated = helper.getConversation(conversation.id);
        }
        // Updates for any other conversation, or an id the helper no longer knows, are dropped.
        if (updated == null || !conversation.id.equals(updated.id)) return;

        conversation = updated;
        // Checked before refreshMessages changes the item count. A fan reading older messages
        // stays where they are, while one at the bottom follows new messages.
        boolean wasAtBottom = isScrolledToBottom();
        refreshMessages();
        if (wasAtBottom) {
            scrollToBottom();
        }
    }

    @Subscribe
    public void onTyping(MessagingEvents.TypingEvent event) {
        if (conversation.id == null || !conversation.id.equals(event.conversationId)) return;

        // The same rule as in onChannelUpdated: only a list already at the bottom scrolls to show
        // the typing cell.
        boolean wasAtBottom = isScrolledToBottom();
        adapter.setIsTyping(true);
        if (wasAtBottom) {
            scrollToBottom();
        }
        // The cell hides TYPING_SHOWN_MS after the latest notice. With notices at 0 s and 3 s, it
        // hides at 8 s, not at 5 s.
        handler.removeCallbacks(hideTypingRunnable);
        handler.postDelayed(hideTypingRunnable, TYPING_SHOWN_MS);
    }

    @Subscribe
    public void onUserBlocked(MessagingEvents.BlockUserCompleteEvent event) {
        MessagingUser user = conversation.getOneToOneUser();
        // Only the result for this chat's other fan is handled; other block results are ignored.
        if (user == null || event.user == null || !StringUtils.equals(user.id, event.user.id)) return;

        if (event.success) {
            // Once the block succeeds, this chat closes.
            finish();
        } else {
            showSnackbar(getString(R.string.messaging_block_error, event.user.userName), true);
        }
    }

    //endregion

    //region Photo messages

    @Override
    protected void handleMediaSelected(boolean isVideo) {
        // isVideo is ignored: every selection is uploaded the same way.
        uploadAttachment();
    }

    /**
     * The second argument is the uploaded photo's URL, as CreatePostActivity reads it.
     */
    @Override
    protected void handleMediaUploaded(boolean isUploadSuccessful, String fileUrl, String videoUrl,
                                       boolean isVideo, List<String> smallImageURL, List<String> filePaths) {
        // The progress dialog closes before either outcome is reported.
        dismissProgressDialog();
        if (!isUploadSuccessful || StringUtils.isEmpty(fileUrl)) {
            showSnackbar("Unable to send the photo. Please try again.", true);
            return;
        }
        // The photo goes out as a message with only its URL. If messaging is disconnected,
        // sendMessage shows its own snackbar and the photo is not sent.
        sendMessage(null, fileUrl);
    }

    /**
     * Both social hooks of the base class are left empty: the chat does no sharing.
     */
    @Override
    protected void handleFacebookPermisionGranted(boolean granted) {
    }

    @Override
    protected void handleTwitterLogin(boolean granted) {
    }

    //endregion
}
