/*
 * Draws a player portal chat, with the player's own messages in a "mine" cell and all others in a
 * "theirs" cell. Both cell layouts contain the same chat and date-time includes, so one holder
 * class and setupUserCell serve both types. A timestamp row appears only on the first message and
 * where the gap to the previous message is an hour or more. updateMessageStatus stamps one status
 * on every message and rebinds, which changes the delivered or sending label shown under the
 * player's messages.
 */
package com.daldalor.tennis_app.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.daldalor.fan_engine.adapters.MessagingChatAdapter;
import com.daldalor.fan_engine.databinding.CellMessagingChatMineBinding;
import com.daldalor.fan_engine.databinding.CellMessagingChatTheirsBinding;
import com.daldalor.fan_engine.databinding.IncludeMessagingChatBinding;
import com.daldalor.fan_engine.databinding.IncludeMessagingDatetimeBinding;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.messaging.models.MessagingMessage;
import com.daldalor.fan_engine.messaging.models.MessagingUser;
import com.daldalor.fan_engine.utilities.DateUtils;
import com.daldalor.fan_engine.utilities.ImageHelper;
import com.daldalor.tennis_app.PlayerPortalMessage;
import com.daldalor.tennis_app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlayerPortalMessagingChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final Logger log = LoggerFactory.getLogger(PlayerPortalMessagingChatAdapter.class);

    private MessagingChatAdapter.ItemClickListener itemClickListener;

    private Context context;
    /**
     * setMessagesList copies the given items into this list, so later changes to the caller's list
     * do not reach the adapter.
     */
    private ArrayList<PlayerPortalMessage> messagesList = new ArrayList<>();

    public PlayerPortalMessagingChatAdapter(Context context) {
        this.context = context;
    }

    public void setItemClickListener(MessagingChatAdapter.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setMessagesList(List<PlayerPortalMessage> list) {
        messagesList .clear();
        if (list != null) {
            messagesList .addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return messagesList.size();
    }

    /**
     * getItemViewType picks TYPE_MINE when the message isPlayer() and TYPE_THEIRS otherwise.
     */
    private static final  int TYPE_MINE = 0;
    private static final  int TYPE_THEIRS = 1;

    @Override
    public int getItemViewType(int position) {
        if(messagesList.get(position).isPlayer()) {
            return TYPE_MINE;
        } else {
            return TYPE_THEIRS;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Only the two known types get a holder; any other value is logged.
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case TYPE_MINE: {
                // Both bindings expose dateTimeLayout and messagingChatLayout, which the shared
                // MessageViewHolder keeps.
                CellMessagingChatMineBinding layout = DataBindingUtil.inflate(inflater,
                        R.layout.cell_messaging_chat_mine, parent, false);
                holder = new MessageViewHolder(layout.getRoot(), layout.dateTimeLayout, layout.messagingChatLayout);
            } break;

            case TYPE_THEIRS: {
                CellMessagingChatTheirsBinding layout = DataBindingUtil.inflate(inflater,
                        R.layout.cell_messaging_chat_theirs, parent, false);
                holder = new MessageViewHolder(layout.getRoot(), layout.dateTimeLayout, layout.messagingChatLayout);
            } break;

            default:
                log.warn("onCreateViewHolder: bad viewType:{}", viewType);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        switch (holder.getItemViewType()) {
            case TYPE_MINE:
            case TYPE_THEIRS:
                setupUserCell((MessageViewHolder) holder, (PlayerPortalMessage) messagesList.get(position), position);
                break;

            default:
                log.warn("onCreateViewHolder: bad viewType:{}", holder.getItemViewType());
                break;
        }
    }

    private void setupUserCell(final MessageViewHolder holder, final PlayerPortalMessage message, final int position) {
        final boolean isMine = message.isPlayer();

        final IncludeMessagingDatetimeBinding dateTimeLayout = holder.dateTimeLayout;
        final IncludeMessagingChatBinding chatLayout = holder.messagingChatLayout;

        // The player's messages are aligned right and others left.
        chatLayout.textLayout.setHorizontalGravity(isMine ? Gravity.RIGHT : Gravity.LEFT);

        // Other senders get the left avatar loaded from the team_icon drawable with a null URL;
        // the player's own messages only show the right avatar view, which is not loaded here.
        chatLayout.profileImageView.setVisibility(isMine ? View.GONE : View.VISIBLE);
        chatLayout.profileImageViewRight.setVisibility(isMine ? View.VISIBLE : View.GONE);
        if (!isMine) {
            ImageHelper.loadRoundImage(context, null, (ImageView) chatLayout.profileImageView,  R.drawable.team_icon);
        }

        // The status line appears only on the player's messages; DELIVERED shows the delivered
        // string and any other status shows the sending string.
        chatLayout.statusMsg.setVisibility(isMine ? View.VISIBLE : View.GONE);
        chatLayout.statusMsg.setText(
                (message.messageStatus == PlayerPortalMessage.MessageStatus.DELIVERED)
                        ? AppStringManager.INSTANCE.getString("messaging.chat.messagestatus.delivered")
                        : AppStringManager.INSTANCE.getString("messaging.chat.messagestatus.sending"));

        chatLayout.textBubble.setText(message.body);
        chatLayout.textBubble.setBackgroundResource(isMine ? R.drawable.chat_bubble_mine : R.drawable.chat_bubble_theirs);

        // Media and video views are always hidden, so each cell shows text only.
        chatLayout.mediaImageView.setVisibility(View.GONE);
        chatLayout.videoButton.setVisibility(View.GONE);

        // Hide the timestamp when the previous message is less than an hour older
        boolean showDateTime = true;
        Date createdDate = message.createdAt;
        Date previousCreatedAt = null;
        if (position > 0) {
            previousCreatedAt = messagesList.get(position - 1).createdAt;
            // Example: previous at 10:00 and this at 10:59 is 59 minutes, under the 3,600,000 ms
            // limit, so it is hidden; at 11:00 the gap equals the limit and it is shown.
            if (createdDate.getTime() - previousCreatedAt.getTime() < 60 * 60l * 1000l) {
                showDateTime = false;
            }
        }
        dateTimeLayout.dateTime.setVisibility(showDateTime ? View.VISIBLE : View.GONE);
        if (showDateTime) {
            SimpleDateFormat dateFormatter;
            Date today = new Date();
            // A message from today shows only the time, like "3:05 PM"; older ones add the
            // weekday, month and day in front.
            if (DateUtils.isSameDay(message.createdAt, today)) {
                // Locale.US keeps English day and month names and AM/PM whatever the device locale
                // is.
                dateFormatter = new SimpleDateFormat("h:mm a", Locale.US);
            } else {
                dateFormatter = new SimpleDateFormat("EEE, MMM d, h:mm a", Locale.US);
            }
            dateTimeLayout.dateTime.setText(dateFormatter.format(createdDate));
        }
    }

    /**
     * Sets the status on every message, including other senders' ones, though only the player's
     * messages display it.
     */
    public void updateMessageStatus(PlayerPortalMessage.MessageStatus messageStatus) {

        for(int i = 0; i < messagesList.size(); i++) {
            messagesList.get(i).messageStatus = messageStatus;
        }

        notifyDataSetChanged();
    }

    /**
     * Holds the two included bindings shared by both cell layouts, so setupUserCell needs no type
     * check.
     */
    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        private IncludeMessagingDatetimeBinding dateTimeLayout;
        private IncludeMessagingChatBinding messagingChatLayout;

        public MessageViewHolder(View view, IncludeMessagingDatetimeBinding dateTimeLayout, IncludeMessagingChatBinding messagingChatLayout) {
            super(view);
            this.dateTimeLayout = dateTimeLayout;
            this.messagingChatLayout = messagingChatLayout;
        }
    }

    public interface ItemClickListener {
        void onItemClick(MessagingMessage playerPortalMessage);
        void onProfileAvatarClick(MessagingUser messagingUser);
    }

}
