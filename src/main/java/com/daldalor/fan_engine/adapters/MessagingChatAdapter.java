/*
 * Shows a chat thread in list order, with an optional loading-more row at the top and a
 * typing-indicator row at the bottom. A message with a null user is drawn as mine on the right
 * without an avatar, and any other message as theirs on the left. The two flags are changed
 * through setters that redraw only when the value changes; replacing the messages clears the
 * typing flag. getItemViewType and onBindViewHolder both shift positions by one when the loading
 * row is shown, and they must keep the same mapping.
 */
package com.daldalor.fan_engine.adapters;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.databinding.CellMessagingChatMineBinding;
import com.daldalor.fan_engine.databinding.CellMessagingChatTheirsBinding;
import com.daldalor.fan_engine.databinding.CellMessagingLoadingMoreBinding;
import com.daldalor.fan_engine.databinding.CellMessagingTypingBinding;
import com.daldalor.fan_engine.databinding.IncludeMessagingChatBinding;
import com.daldalor.fan_engine.databinding.IncludeMessagingDatetimeBinding;
import com.daldalor.fan_engine.messaging.models.MessagingMessage;
import com.daldalor.fan_engine.messaging.models.MessagingUser;
import com.daldalor.fan_engine.utilities.DateUtils;
import com.daldalor.fan_engine.utilities.ImageHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessagingChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final Logger log = LoggerFactory.getLogger(MessagingChatAdapter.class);

    public interface ItemClickListener {
        void onItemClick(MessagingMessage message);
        void onProfileAvatarClick(MessagingUser user);
    }

    private static final int TYPE_MINE = 0;
    private static final int TYPE_THEIRS = 1;
    private static final int TYPE_TYPING = 2;
    private static final int TYPE_LOADING = 3;

    private Context context;
    /**
     * Messages in display order; the avatar and time-stamp logic compare each entry with its
     * neighbours here.
     */
    private ArrayList<MessagingMessage> messagesList;
    private ItemClickListener itemClickListener;
    private boolean isTyping;
    private boolean isLoadingMore;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public boolean isTyping() {
        return isTyping;
    }

    public boolean isLoadingMore() {
        return isLoadingMore;
    }

    public MessagingChatAdapter(Context context) {
        messagesList = new ArrayList<MessagingMessage>();
        this.context = context;
    }

    /**
     * A null list leaves the thread empty; the typing row is dropped whenever a new list arrives.
     */
    public void setMessagesList(List<MessagingMessage> messages) {
        messagesList.clear();
        if (messages != null) {
            messagesList.addAll(messages);
        }

        // Always set isTyping to false here
        isTyping = false;

        notifyDataSetChanged();
    }

    /**
     * Unchanged values cause no redraw; the same holds for setIsLoadingMore.
     */
    public void setIsTyping(boolean isTyping) {
        if (this.isTyping != isTyping) {
            this.isTyping = isTyping;
            notifyDataSetChanged();
        }
    }

    public void setIsLoadingMore(boolean isLoadingMore) {
        if (this.isLoadingMore != isLoadingMore) {
            this.isLoadingMore = isLoadingMore;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // 10 messages with both flags set give 12 rows: row 0 is loading, rows 1 to 10 are
        // messages and row 11 is typing.
        int nExtra = isTyping ? 1 : 0;
        nExtra += isLoadingMore ? 1 : 0;
        return messagesList.size() + nExtra;
    }

    @Override
    public int getItemViewType(int position) {

        // Typing is checked first, so the last row is the indicator even when the list is empty
        // and loading is also shown.
        if (isTyping && position == getItemCount() - 1) {
            return TYPE_TYPING;
        } else if (isLoadingMore && position == 0) {
            return TYPE_LOADING;
        } else {
            // Turns the adapter position into a messagesList index by skipping the loading row.
            position = isLoadingMore ? position - 1 : position;
            MessagingMessage message = messagesList.get(position);
            return message.user == null ? TYPE_MINE : TYPE_THEIRS;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case TYPE_MINE: {

                CellMessagingChatMineBinding layout = DataBindingUtil.inflate(inflater,
                        R.layout.cell_messaging_chat_mine, parent, false);

                // Both message layouts include the same date-time and chat bindings, so one holder
                // class serves mine and theirs.
                viewHolder = new MessageViewHolder(layout.getRoot(),
                        layout.dateTimeLayout,
                        layout.messagingChatLayout);
                break;
            }

            case TYPE_THEIRS: {

                CellMessagingChatTheirsBinding layout = DataBindingUtil.inflate(inflater,
                        R.layout.cell_messaging_chat_theirs, parent, false);
                viewHolder = new MessageViewHolder(layout.getRoot(),
                        layout.dateTimeLayout,
                        layout.messagingChatLayout);
                break;
            }

            case TYPE_TYPING: {

                CellMessagingTypingBinding layout = DataBindingUtil.inflate(inflater,
                        R.layout.cell_messaging_typing, parent, false);
                viewHolder = new TypingViewHolder(layout);
                break;
            }
            case TYPE_LOADING: {

                CellMessagingLoadingMoreBinding layout = DataBindingUtil.inflate(inflater,
                        R.layout.cell_messaging_loading_more, parent, false);
                // The loading row has nothing to bind, so a bare holder is enough.
                viewHolder = new OtherViewHolder(layout.getRoot());
                break;
            }

            default: {
                // An unknown type falls through with a null holder.
                log.warn("onCreateViewHolder: bad viewType:{}", viewType);
            }
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (holder.getItemViewType()) {
            case TYPE_MINE:
            case TYPE_THEIRS: {

                // Uses the same shift as getItemViewType; the index passed on is the messagesList
                // index that setupUserCell uses for its neighbour checks.
                position = isLoadingMore ? position - 1 : position;
                MessagingMessage message = messagesList.get(position);
                MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
                setupUserCell(messageViewHolder, message, position);

                break;
            }
            case TYPE_TYPING: {

                TypingViewHolder yourTypingViewHolder = (TypingViewHolder) holder;
                // The typing drawable is cast to Animatable and started on every bind.
                Animatable animatable = (Animatable) yourTypingViewHolder.layout.typingImageView.getDrawable();
                animatable.start();

                break;
            }
            case TYPE_LOADING: {

                // Do nothing

                break;
            }

            default: {
                log.warn("onCreateViewHolder: bad viewType:{}", holder.getItemViewType());
            }
        }
    }

    public static class MessageViewHolder extends RecyclerView.ViewHolder {

        private IncludeMessagingDatetimeBinding dateTimeLayout;
        private IncludeMessagingChatBinding messagingChatLayout;

        public MessageViewHolder(View view,
                                 IncludeMessagingDatetimeBinding dateTimeLayout,
                                 IncludeMessagingChatBinding messagingChatLayout) {
            super(view);

            this.dateTimeLayout = dateTimeLayout;
            this.messagingChatLayout = messagingChatLayout;
        }
    }

    public static class TypingViewHolder extends RecyclerView.ViewHolder {

        private CellMessagingTypingBinding layout;

        public TypingViewHolder(CellMessagingTypingBinding layout) {
            super(layout.getRoot());

            this.layout = layout;
        }
    }

    public static class OtherViewHolder extends RecyclerView.ViewHolder {

        public OtherViewHolder(View view) {
            super(view);
        }
    }

    /**
     * position is a messagesList index, not an adapter position.
     */
    private void setupUserCell(MessageViewHolder holder, final MessagingMessage message, int position) {

        boolean bIsMine = message.user == null;

        IncludeMessagingDatetimeBinding dateTimeLayout = holder.dateTimeLayout;
        IncludeMessagingChatBinding messagingChatLayout = holder.messagingChatLayout;

        //move chat to the correct side
        messagingChatLayout.textLayout.setHorizontalGravity(bIsMine ? Gravity.RIGHT : Gravity.LEFT);

        //profile image
        messagingChatLayout.profileImageView.setVisibility(bIsMine ? View.GONE : View.VISIBLE);
        if (!bIsMine) {

            //check if image should be hidden or shown
            boolean hide = false;
            // The avatar is hidden when the next message also has a user, so only the last of a
            // run of their messages shows it. INVISIBLE keeps its space so the bubbles stay
            // aligned. For theirs, theirs, mine, the first avatar is hidden and the second is
            // shown.
            if (position + 1 < messagesList.size() && messagesList.get(position + 1).user != null) {
                hide = true;
            }

            if (!hide) {
                ImageHelper.loadRoundImage(context, message.user.userUrl,
                        messagingChatLayout.profileImageView, R.drawable.icon_profile);
            } else {
                messagingChatLayout.profileImageView.setVisibility(View.INVISIBLE);
            }
        }

        //message
        boolean bIsText = StringUtils.isNotBlank(message.messageText);

        // Blank or whitespace-only text hides the bubble, leaving only media.
        messagingChatLayout.textBubble.setVisibility(bIsText ? View.VISIBLE : View.GONE);
        if (bIsText) {
            messagingChatLayout.textBubble.setText(message.messageText);
            messagingChatLayout.textBubble.setBackgroundResource(bIsMine ? R.drawable.chat_bubble_mine : R.drawable.chat_bubble_theirs);
        }

        //media
        boolean isImageMedia = StringUtils.isNotEmpty(message.messageImageUrl);
        // A video URL only shows the button; nothing here loads the video or sets a click handler
        // on it.
        boolean isVideoMedia = StringUtils.isNotEmpty(message.messageVideoUrl);
        messagingChatLayout.mediaImageView.setVisibility(isImageMedia ? View.VISIBLE : View.GONE);
        messagingChatLayout.videoButton.setVisibility(isVideoMedia ? View.VISIBLE : View.GONE);

        if (isImageMedia) {
            ImageHelper.loadImage(context, message.messageImageUrl, messagingChatLayout.mediaImageView);
        }

        //time stamp
        //Show the date/time if it's been an hour since previous message.
        boolean bShowDateTime = position == 0 ||
                (message.timestamp - messagesList.get(position - 1).timestamp >= 3600000L);

        // With timestamps in milliseconds, 3600000 is one hour: after a message at 10:00, one at
        // 10:59 gets no stamp and one at 11:00 gets one. The first message always gets a stamp.
        dateTimeLayout.dateTime.setVisibility(bShowDateTime ? View.VISIBLE : View.GONE);
        if (bShowDateTime) {

            Date messageDate = new Date(message.timestamp);
            SimpleDateFormat format;

            // Messages from today show only the time; older ones add the weekday and date, always
            // in US format.
            if (DateUtils.isSameDay(messageDate, new Date())) {
                format = new SimpleDateFormat("h:mm a", Locale.US);
            } else {
                format = new SimpleDateFormat("EEE, MMM d, h:mm a", Locale.US);
            }

            String dateString = format.format(messageDate);
            dateTimeLayout.dateTime.setText(dateString);
        }

        // Listeners are set again on each bind and capture this message, so a recycled holder
        // reports its current message; taps are ignored while no listener is set.
        messagingChatLayout.userLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(message);
                }
            }
        });

        messagingChatLayout.profileImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onProfileAvatarClick(message.user);
                }
            }
        });
    }
}
