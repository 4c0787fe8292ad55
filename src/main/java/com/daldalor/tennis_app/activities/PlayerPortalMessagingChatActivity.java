/*
 * Shows one player-portal chat category as a scrolling message list with a text box for sending.
 * The category arrives as an int extra built by getIntent and read by parseIntent before anything
 * else in onCreate uses activeCategory, since the title, the first message list and the submission
 * note all depend on it. While resumed, the screen marks the category read and runs a
 * self-rescheduling connection check. Otto-subscribed handlers refresh the list and the note, and
 * the list handlers ignore events for other categories. Sends go through the shared helper
 * singleton, whose sent listener is replaced on every send.
 */
package com.daldalor.tennis_app.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.activities.BasePostActivity;
import com.daldalor.fan_engine.databinding.ActivityMessagingChatBinding;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.utilities.EntryUtils;
import com.daldalor.fan_engine.utilities.FanStreamAnimator;
import com.daldalor.fan_engine.utilities.Utils;
import com.daldalor.tennis_app.PlayerPortalMessage;
import com.daldalor.tennis_app.PlayerPortalMessagingHelper;
import com.daldalor.tennis_app.R;
import com.daldalor.tennis_app.adapters.PlayerPortalMessagingChatAdapter;
import com.daldalor.tennis_app.api.events.TennisEvents;
import com.daldalor.tennis_app.api.models.PlayerPortalConfig;
import com.daldalor.tennis_app.interfaces.OnMessageSentListener;
import com.daldalor.tennis_app.services.TennisService;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlayerPortalMessagingChatActivity extends BasePostActivity {

    private static final String EXTRA_CATEGORY_ID = "EXTRA_CATEGORY_ID";

    /**
     * Data-binding object for the chat layout; every view access in this class goes through it.
     */
    private ActivityMessagingChatBinding layout;
    private PlayerPortalMessagingChatAdapter adapter;
    /**
     * Holds only the latest polling timer: each connection check cancels the previous one before
     * scheduling a new one, and onPause cancels it.
     */
    private Timer internetPollingTimer;

    private final static Logger log = LoggerFactory.getLogger(PlayerPortalMessagingChatActivity.class);

    /**
     * Stays GENERAL when parseIntent gets a null intent, so the field is never null.
     */
    @NonNull
    private PlayerPortalMessagingHelper.ChatCategory activeCategory = PlayerPortalMessagingHelper.ChatCategory.GENERAL;

    /**
     * Only the category's index goes into the extra, and parseIntent maps it back with
     * categoryFromIndex under the same key, so both sides must keep using that key.
     */
    public static Intent getIntent(Context context, @NonNull PlayerPortalMessagingHelper.ChatCategory activeCategory){
        Intent intent = new Intent(context, PlayerPortalMessagingChatActivity.class);
        intent.putExtra(EXTRA_CATEGORY_ID, activeCategory.index);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = DataBindingUtil.setContentView(this, R.layout.activity_messaging_chat);

        // Must run before the title, message list and submission-note steps below, which all read
        // activeCategory; until then the field holds GENERAL.
        parseIntent(getIntent());

        // The photo button is hidden and the text field shown, so this screen sends text only.
        layout.bottomActionBar.addPhotoImageButton.setVisibility(View.GONE);
        layout.bottomActionBar.editText.setVisibility(View.VISIBLE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps a short conversation pinned to the bottom, next to the input
        // bar, as a chat expects.
        layoutManager.setStackFromEnd(true);
        layout.recyclerView.setLayoutManager(layoutManager);

        // The adapter is created before any event handler can call setMessagesList on it.
        adapter = new PlayerPortalMessagingChatAdapter(this);
        layout.recyclerView.setAdapter(adapter);
        layout.recyclerView.setItemAnimator(new FanStreamAnimator());

        layout.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        layout.bottomActionBar.sendImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads, sanitizes and sends whatever is in the text field at the moment of the
                // tap.
                handleOnSendClicked();
            }
        });

        layout.emptyView.setStatusImage(R.drawable.empty_state_messaging, 169f);
        layout.emptyView.setStatusText(AppStringManager.INSTANCE.getString("messaging.channels.empty.title"));
        layout.emptyView.setStatusDetailText(R.string.messaging_channels_empty_detail);
        layout.emptyView.setVisibility(View.VISIBLE);

        // Seeds the list with what the helper already holds for this category; later updates
        // arrive through the Otto handlers below.
        adapter.setMessagesList(PlayerPortalMessagingHelper.getInstance().messageListForCategory(activeCategory));
        layout.emptyView.setVisibility(View.GONE);

        // Each of the three known categories gets its own localized title; any other category
        // keeps the activity's default title.
        if(activeCategory == PlayerPortalMessagingHelper.ChatCategory.GENERAL) {
            setTitle(AppStringManager.INSTANCE.getString("playerPortal.general.chat"));
        }
        else if(activeCategory == PlayerPortalMessagingHelper.ChatCategory.PRACTICE) {
            setTitle(AppStringManager.INSTANCE.getString("playerPortal.practiceCourt.chat"));
        }
        else if(activeCategory == PlayerPortalMessagingHelper.ChatCategory.TRANSPORTATION) {
            setTitle(AppStringManager.INSTANCE.getString("playerPortal.transportation.chat"));
        }

        // Uses the cached config, which may be null and then leaves the note hidden;
        // playerPortalConfigFetched redraws it once a fresh config arrives.
        setupSubmissionNote(TennisService.getInstance().getPlayerPortalConfig());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marking read on both resume and pause means messages that arrived while the screen was
        // visible also count as read.
        PlayerPortalMessagingHelper.getInstance().setMessagesRead(activeCategory);
        checkSocketConnection();
    }

    /**
     * With no network the helper is disconnected first, so isConnected reports false and a
     * reconnect is attempted. After 3500 ms the Timer thread refetches the config and hands the
     * next check back to the main thread, which runs it only while the activity is resumed. The
     * chain ends when onPause cancels the latest timer or the activity is no longer resumed.
     */
    private void checkSocketConnection() {
        final PlayerPortalMessagingHelper helper = PlayerPortalMessagingHelper.getInstance();
        boolean connectedToInternet = Utils.isConnectedToInternet(this);

        if(!connectedToInternet)
            helper.disconnect();

        if(!helper.isConnected()) {
            helper.connectToSocket();
            showSnackbar("Unable to connect to messaging, please check your internet connection. Reattempting connection...", true);
        }

        // Cancelling first keeps a single polling chain alive, even when onResume runs again
        // before the previous timer has fired.
        if (internetPollingTimer != null) internetPollingTimer.cancel();
        internetPollingTimer = new Timer();
        internetPollingTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread and passes the cached auth status when auth info
                // is cached.
                TennisService.getInstance().fetchPlayerPortalConfig(
                    TennisService.getInstance().getCachedPlayerPortalAuthInfo() != null ? 
                    TennisService.getInstance().getCachedPlayerPortalAuthInfo().status : ""
                );
                // The lifecycle check and the next check, which touches views, must run on the
                // main thread, so they are posted there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) checkSocketConnection();
                    }
                });
            }
        }, 3500);

    }

    @Override
    protected void onPause() {
        super.onPause();
        PlayerPortalMessagingHelper.getInstance().setMessagesRead(activeCategory);
        // Stops a pending timer; a task that is already running is held back by the RESUMED check
        // it posts.
        internetPollingTimer.cancel();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The screen is recreated with the new intent, so the title, message list and submission
        // note follow the new category along with read marking and the event filter.
        parseIntent(intent);
        // recreate builds the screen again from getIntent(), so the new intent has to be stored
        // first.
        setIntent(intent);
        recreate();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_messaging_message, menu);
        // The block-user item from the shared menu is hidden on this screen.
        menu.findItem(R.id.action_block_user).setVisible(false);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    protected void handleOnSendClicked(){
        String message = layout.bottomActionBar.editText.getText().toString();
        message = EntryUtils.sanitizeUserText(message);
        // Empty text after sanitizing returns early, so nothing is sent and the field is not
        // cleared.
        if (!StringUtils.isNotEmpty(message)) return;

        // The listener is set on the shared helper before each send and replaces any earlier one;
        // it captures this activity's adapter and layout.
        PlayerPortalMessagingHelper.getInstance().setOnMessageSentListener(new OnMessageSentListener() {
            @Override
            public void onSuccess() {
                // Delivery only changes a message's status in the adapter; the list itself is not
                // reloaded here.
                adapter.updateMessageStatus(PlayerPortalMessage.MessageStatus.DELIVERED);
            }

            @Override
            public void onError(String error) {
                Snackbar.make(layout.getRoot(), error, Snackbar.LENGTH_LONG).show();
            }

            @Override
            public void onPendingSent() {

            }
        });

        PlayerPortalMessagingHelper.getInstance().sendMessage(activeCategory, message);
        // The field is cleared as soon as the message is handed to the helper, without waiting for
        // onSuccess or onError.
        layout.bottomActionBar.editText.setText("");
    }

    private void parseIntent(@Nullable Intent intent) {
        if(intent == null) return;
        // A missing extra reads as index 0, and categoryFromIndex decides which category that is.
        int categoryId = intent.getIntExtra(EXTRA_CATEGORY_ID, 0);
        activeCategory = PlayerPortalMessagingHelper.ChatCategory.categoryFromIndex(categoryId);
    }


    /**
     * Example: with 10 items, a last fully visible position of 9 gives true and 8 gives false; an
     * empty list counts as at the bottom.
     */
    private boolean isScrolledToBottom(){
        if(adapter.getItemCount() == 0) return true;
        LinearLayoutManager layoutManager = (LinearLayoutManager) layout.recyclerView.getLayoutManager();
        int lastCompletellyVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
        if(lastCompletellyVisibleItem == RecyclerView.NO_POSITION) return false; // no child is fully visible
        return (lastCompletellyVisibleItem == adapter.getItemCount()-1);
    }

    private void setupSubmissionNote(@Nullable PlayerPortalConfig cachedPlayerPortalConfig) {
        // Hiding first stops an older note from staying visible when the new config has none for
        // this category.
        layout.submissionNote.setVisibility(View.GONE);
        if(cachedPlayerPortalConfig == null) return;
        // The general note is the default; practice and transportation override it, so any other
        // category shows the general note.
        String note = cachedPlayerPortalConfig.general.submissionNote;
        
        if(activeCategory == PlayerPortalMessagingHelper.ChatCategory.PRACTICE) {
            note = cachedPlayerPortalConfig.practice.submissionNote;
        }
        else if(activeCategory == PlayerPortalMessagingHelper.ChatCategory.TRANSPORTATION) {
            note = cachedPlayerPortalConfig.transportation.submissionNote;
        }

        // A null or empty note leaves the view hidden.
        if(StringUtils.isEmpty(note)) return;
        layout.submissionNote.setText(note);
        layout.submissionNote.setVisibility(View.VISIBLE);
    }

    //region Otto Events

    @Subscribe
    public void newMessageRecieved(PlayerPortalMessagingHelper.PlayerPortalMessageReceived messageReceived) {
        // Messages for other categories are ignored; the helper keeps them for their own screens.
        if (activeCategory != messageReceived.category) return;
        // Reloads the whole category list from the helper rather than appending, then scrolls to
        // the last index, so with 5 messages it scrolls to position 4.
        ArrayList<PlayerPortalMessage> messages = PlayerPortalMessagingHelper.getInstance().messageListForCategory(activeCategory);
        adapter.setMessagesList(messages);
        layout.recyclerView.scrollToPosition(messages.size()-1);
    }

    @Subscribe
    public void messageListRecieved(PlayerPortalMessagingHelper.PlayerPortalMessageListReceived messageReceived) {
        // Same refresh as for a single message, triggered when a full list for a category arrives.
        if (activeCategory != messageReceived.category) return;
        ArrayList<PlayerPortalMessage> messages = PlayerPortalMessagingHelper.getInstance().messageListForCategory(activeCategory);
        adapter.setMessagesList(messages);
        layout.recyclerView.scrollToPosition(messages.size()-1);
    }

    @Subscribe
    public void playerPortalConfigFetched(TennisEvents.PlayerPortalConfigFetched configFetched) {
        // A freshly fetched config redraws the note for the current category, for example after
        // the polling timer's fetch.
        setupSubmissionNote(configFetched.config);
    }

    //endregion

    @Override
    protected void handleTwitterLogin(boolean taxAccepted) {

    }

    /**
     * This hook and the other media and social hooks from BasePostActivity are left empty, because
     * this screen posts text only.
     */
    @Override
    protected void handleFacebookPermisionGranted(boolean continueUpload) {

    }

    @Override
    protected void handleMediaUploaded(boolean error, String errorMessage, String thumbUrl, boolean isvideo, List<String> urls, List<String> thumbnailURLs) {

    }

    @Override
    protected void handleMediaSelected(boolean continueWithUpload) {

    }

}
