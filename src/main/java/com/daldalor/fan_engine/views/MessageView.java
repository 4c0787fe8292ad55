/*
 * Renders one stream entry as a card with three parts: a header showing the author or team, the
 * relative time and the text; a media area handled by the embedded message media view; and one of
 * three footers chosen from the view type and the entry type. Callers set the view type and the
 * entry, and a change of entry re-runs refreshHeader and refreshFooter, which both read the
 * inherited entry and messageViewType fields. While attached to a window the view is registered on
 * the shared bus, so vote, fetch and comment-posted events for the same entry id update it in
 * place. Attaching also logs an analytics event for challenge submissions.
 */
package com.daldalor.fan_engine.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import daldalor.core.org.apache.commons.ObjectUtils;
import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.FanEngine;
import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.api.events.CommentsEvent;
import com.daldalor.fan_engine.api.events.EntriesEvent;
import com.daldalor.fan_engine.api.models.entry.Entry;
import com.daldalor.fan_engine.api.models.user.Fan;
import com.daldalor.fan_engine.databinding.LayoutMessageBinding;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.fan_engine.utilities.AnalyticsHelper;
import com.daldalor.fan_engine.utilities.DateUtils;
import com.daldalor.fan_engine.utilities.EntryUtils;
import com.daldalor.fan_engine.utilities.MainBus;
import com.daldalor.fan_engine.utilities.UiUtils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import im.ene.toro.exoplayer2.ExoVideoView;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessageView extends FanStreamCell implements View.OnAttachStateChangeListener {
    private static final Logger log = LoggerFactory.getLogger(MessageView.class);

    /**
     * Binding for the inflated message layout, created in init; every other method assumes it is
     * non-null.
     */
    protected LayoutMessageBinding layout;

    protected Bus bus;

    public MessageView(Context context) {
        super(context);
        init(null);
    }

    public MessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Called by every constructor; inflating with attachToRoot true makes the layout's views
     * children of this cell. Adding the attach listener here is what pairs bus register and
     * unregister with window attachment.
     */
    protected void init(AttributeSet attrs) {
        layout = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layout_message, this, true);
        bus = MainBus.getBus();
        addOnAttachStateChangeListener(this);
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        bus.register(this);

        // The entry must be set before the view is attached, because entryType is read here
        // without a null check.
        if (entry.entryType.equals(Entry.EntryType.CHALLENGE_SUBMISSION)) {
            Map<String, Object> map = new HashMap<>();

            // Only CHALLENGES and FAN_STREAM add a screen name; other view types send the event
            // with just the Sponsored key.
            if (messageViewType == MessageViewType.CHALLENGES) {
                map.put("Screen name", "Challenge list");
            } else if (messageViewType == MessageViewType.FAN_STREAM) {
                map.put("Screen name", "Fan stream");
            }

            map.put("Sponsored", isSponsored());

            AnalyticsHelper.getInstance().logEvent("Challenge submission visible",  map);
        }
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        bus.unregister(this);
    }

    @Override
    public void setMessageViewType(MessageViewType messageViewType) {
        super.setMessageViewType(messageViewType);
        layout.messageMediaView.setMessageViewType(messageViewType);
    }

    @Override
    public void setEntry(Entry entry) {
        // The null-safe equality check makes rebinding an equal entry a no-op, so a repeated bind
        // does not redraw the header, footer or media.
        if (ObjectUtils.equals(entry, this.entry)) return;
        super.setEntry(entry);
        layout.messageMediaView.setEntry(entry);

        refreshHeader();
        refreshFooter();
    }

    /**
     * An entry counts as sponsored when its overlay URL is non-empty; the answer is a string
     * because it goes straight into the analytics map.
     */
    public String isSponsored() {
        return StringUtils.isNotEmpty(entry.getOverlayUrl()) ? "true" : "false";
    }

    /**
     * Each handler reads the entry field at click time, so the listeners follow later setEntry
     * calls without being set again. Both like targets call onLike, but this one skips it for the
     * user's own post, while iconLike has no such check; refreshFooter instead hides iconLike for
     * the user's own post in DETAIL mode.
     */
    public void setMessageClickListener(final MessageClickListener listener) {
        layout.fanStreamLikeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserManager.getInstance().isFanMe(getFan())) {
                    listener.onLike(entry);
                }
            }
        });
        layout.iconLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onLike(entry);
            }
        });
        layout.commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onComment(entry);
            }
        });
        layout.profileImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onProfileClick(entry);
            }
        });
    }

    /**
     * Fills the name, avatar, time, content text, challenge title, winner banner and trophy badge
     * from the current entry and view type.
     */
    private void refreshHeader() {
        Fan fan = getFan();

        boolean isChallenges = messageViewType == MessageViewType.CHALLENGES;
        boolean isRepost = messageViewType == MessageViewType.REPOST;

        UserManager.getInstance().isFanMe(getFan());

        layout.timeTextView.setText(DateUtils.getRelativeTimeAgo(entry.createdAt));

        // Sponsored posts and both announcement types show the team's full name and small logo
        // instead of a fan's name and avatar.
        switch (entry.entryType) {
            case SPONSORED_POST:
            case ANNOUNCEMENT:
            case PREMIUM_ANNOUNCEMENT:
                layout.nameTextView.setText(FanEngine.getFanEngineStrings().getTeamNameFull());
                UiUtils.setupProfileView(layout.profileView, FanEngine.getFanEngineImages().getSmallLogoUrl());
                break;
            default:
                // A null fan gives an empty name rather than an exception; the null fan is still
                // passed to setupProfileView.
                layout.nameTextView.setText(fan != null ? fan.getFullName() : "");
                UiUtils.setupProfileView(layout.profileView, fan);
                break;
        }

        boolean hasWinner = false;
        boolean hasChallengeText = false;
        boolean isChallenge = false;
        String content = entry.getSanitizedContent();
        // Challenge handling needs submissionDetails; a submission without it gets no winner
        // banner or title fallback, yet still gets the trophy badge below, since that check reads
        // only the entry type.
        if (entry.entryType == Entry.EntryType.CHALLENGE_SUBMISSION && entry.submissionDetails != null) {
            isChallenge = true;
            hasWinner = entry.submissionDetails.winner;
            entry.submissionDetails.isChallengeExpired();

            hasChallengeText = StringUtils.isNotEmpty(content);
            // Fall back to the challenge title when the submission has no text of its own
            if (!hasChallengeText && !isChallenges) {
                content = entry.submissionDetails.title;
            }
        }

        // Example: a submission in FAN_STREAM shows the challenge title; the same entry in
        // CHALLENGES or REPOST hides it.
        layout.challengeTitleTextView.setVisibility(isChallenge && !isChallenges && !isRepost ? View.VISIBLE : View.GONE);

        layout.bannerWinnerImage.setVisibility(hasWinner ? View.VISIBLE : View.GONE);

        boolean hasText = StringUtils.isNotEmpty(content);
        layout.contentTextView.setVisibility(hasText ? View.VISIBLE : View.GONE);
        if (hasText) {
            layout.contentTextView.setText(content);

            boolean isFanStream = messageViewType == MessageViewType.FAN_STREAM;
            int maxLines = Integer.MAX_VALUE;
            // One line applies only when the fan stream shows the fallback challenge title; every
            // other case resets to unlimited, since the limit would otherwise carry over from the
            // last entry shown in this view.
            if (isChallenge && isFanStream && !hasChallengeText) {
                maxLines = 1;
            }
            layout.contentTextView.setMaxLines(maxLines);
        }

        layout.bannerWinnerImage.setVisibility(hasWinner ? View.VISIBLE : View.GONE);

        // The trophy badge marks submissions everywhere except the challenge list.
        if (entry.entryType == Entry.EntryType.CHALLENGE_SUBMISSION &&
                messageViewType != MessageViewType.CHALLENGES)
        {
            layout.profileModifierImage.setVisibility(View.VISIBLE);
            layout.profileModifierImage.setImageResource(R.drawable.icon_trophy);
        } else {
            layout.profileModifierImage.setVisibility(View.GONE);
        }
    }

    /**
     * Worked cases: DETAIL with a POST shows the detail footer; FAN_STREAM with an ANNOUNCEMENT
     * shows the no-footer view; CHALLENGES with an ANNOUNCEMENT shows none of the three, because
     * hasNoFooter excludes CHALLENGES.
     */
    private void refreshFooter() {
        final boolean isDetail = messageViewType == MessageViewType.DETAIL;
        boolean isFanStream = messageViewType == MessageViewType.FAN_STREAM;
        final boolean isChallenges = messageViewType == MessageViewType.CHALLENGES;
        boolean isPost = entry.entryType == Entry.EntryType.POST;
        boolean isSubmission = entry.entryType == Entry.EntryType.CHALLENGE_SUBMISSION;

        boolean hasDetailFooter = isDetail && (isPost || isSubmission);
        boolean hasFanStreamFooter = (isChallenges || isFanStream) && (isPost || isSubmission);
        boolean hasNoFooter = !isChallenges && !hasDetailFooter && !hasFanStreamFooter;

        layout.detailFooterView.setVisibility(hasDetailFooter ? View.VISIBLE : View.GONE);
        layout.fanStreamFooterView.setVisibility(hasFanStreamFooter ? View.VISIBLE : View.GONE);
        layout.noFooterView.setVisibility(hasNoFooter ? View.VISIBLE : View.GONE);

        boolean isMe = UserManager.getInstance().isFanMe(getFan());
        boolean hasUserLiked = entry.hasLiked();
        int likeCount = entry.getLikeCount();
        int commentCount = entry.getCommentCount();
        // Plural unless the count is exactly one: 0 gives "0" plus the plural label, 1 gives the
        // singular label, 5 the plural.
        String likesText =  likeCount + " " + AppStringManager.INSTANCE.getString(likeCount == 0 || likeCount > 1 ? "fanstream.likes.label" : "fanstream.like.label");
        int likeColorResId = hasUserLiked ? R.color.colorPrimary : R.color.daldalor_gray;

        // Only DETAIL, FAN_STREAM and CHALLENGES get counts and like icons; other view types
        // change only footer visibility above.
        switch(messageViewType) {
            case DETAIL:
                layout.iconLike.setVisibility(isMe ? View.GONE : View.VISIBLE);

                layout.iconLike.setImageDrawable(setPostLiked(hasUserLiked,layout.fanStreamLikeImageView));
                layout.iconLike.setColorFilter(ContextCompat.getColor(getContext(), likeColorResId));
                layout.iconLikeTextView.setText(likesText);
                layout.iconCommentTextView.setText(AppStringManager.INSTANCE.getString(commentCount == 0 || commentCount > 1 ? "fanstream.comment.count.plural" : "fanstream.comment.count.singular", new Object[]{Integer.valueOf(commentCount)}));
                break;
            case FAN_STREAM:
            case CHALLENGES:
                layout.fanStreamLikeImageView.setImageDrawable(setPostLiked(hasUserLiked,layout.fanStreamLikeImageView));
                layout.fanStreamLikeImageView.setColorFilter(ContextCompat.getColor(getContext(), likeColorResId));
                // Zero likes shows the like label instead of "0"; any positive count shows just
                // the number.
                String likeText = (likeCount > 0) ? String.valueOf(likeCount) : AppStringManager.INSTANCE.getString("fanstream.like.label");
                layout.likesTextView.setText(likeText);
                updateFanStreamCommentCount();
        }
    }

    /**
     * Zero comments shows the comment label instead of a number.
     */
    private void updateFanStreamCommentCount() {
        int colorId = R.color.dark_gray;
        int commentCount = entry.getCommentCount();
        layout.commentsTextView.setText(commentCount == 0 ? AppStringManager.INSTANCE.getString("fanstream.comment.label") : String.valueOf(commentCount));
        layout.commentsTextView.setTextColor(ContextCompat.getColor(getContext(), colorId));
    }

    /**
     * The filled icon is returned when the user has liked the post or wrote it.
     */
    private Drawable setPostLiked (boolean postLiked, ImageView view) {
        boolean isMe = UserManager.getInstance().isFanMe(getFan());

        if (postLiked || isMe) {
            return getResources().getDrawable(R.drawable.like_post_icon_filled);

        } else {
            return getResources().getDrawable(R.drawable.like_post_icon);
        }
    }

    @Subscribe
    public void onEntryVoted(EntriesEvent.EntryVoted entryVotedEvent) {
        if (entryVotedEvent.entryId.equals(entry.id)) {
            if (entryVotedEvent.entry != null) {
                log.debug("onEntryVoted: like succeeded! {}, {}", entryVotedEvent.entry, toString());

            } else {
                log.debug("onEntryVoted: like failed! {}", entryVotedEvent.getError());

                EntryUtils.unLikeEntry(entry);
            }

            refreshFooter();
        }
    }

    @Subscribe
    public void onEntryFetched(EntriesEvent.EntryFetched entryFetchedEvent) {
        // The fetched entry is assigned directly rather than through setEntry; the equality check
        // skips the redraw when nothing changed.
        if (entryFetchedEvent.entryId.equals(entry.id)) {
            Entry entry = entryFetchedEvent.entry;
            if (entry != null && !entry.equals(this.entry)) {
                this.entry = entry;
                layout.messageMediaView.setEntry(entry);

                refreshHeader();
                refreshFooter();
            }
        }
    }

    @Subscribe
    public void onCommentPosted(CommentsEvent.CommentPosted event) {
        // Goes through setEntry, so an equal entry causes no redraw.
        if (event.entry.id.equals(entry.id)) {
            setEntry(event.entry);
        }
    }

    public interface MessageClickListener {
        void onLike(Entry entry);
        void onComment(Entry entry);
        void onShare(Entry entry);
        void onProfileClick(Entry entry);
    }

    /**
     * Exposes the media child so callers can drive it directly.
     */
    public MessageMediaView getMessageMediaView() {
        return layout.messageMediaView;
    }

    /**
     * Returns the media view's video player for callers that control playback.
     */
    public ExoVideoView getVideoView() {
        return layout.messageMediaView.getVideoView();
    }
}
