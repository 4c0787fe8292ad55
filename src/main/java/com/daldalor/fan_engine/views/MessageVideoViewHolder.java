/*
 * Connects a MessageView to the Toro/ExoPlayer autoplay machinery. bind hands the entry to the
 * view and records its video URL, taken from repostDetails for reposts. getMediaId combines that
 * URL with the adapter position. The playback callbacks switch the media view between preview,
 * spinner and player, and re-apply the stored mute state on start. Trace logging is compiled in
 * only when LOG_VIDEO is true.
 */
package com.daldalor.fan_engine.views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daldalor.fan_engine.api.models.entry.Entry;

import im.ene.toro.exoplayer2.ExoVideoView;
import im.ene.toro.extended.ExtToroPlayer;
import im.ene.toro.extended.ExtVideoViewHolder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessageVideoViewHolder extends ExtVideoViewHolder {
    private static final Logger log = LoggerFactory.getLogger(MessageVideoViewHolder.class);
    private static final boolean LOG_VIDEO = false;

    private String videoName;
    private String videoUrl;
    private MessageView messageView;

    public MessageVideoViewHolder(MessageView itemView) {
        super(itemView);
        messageView = itemView;
    }

    @Override
    protected ExoVideoView findVideoView(View root) {
        // The root must be a MessageView, otherwise the cast throws.
        MessageView messageView = (MessageView)root;
        return messageView.getVideoView();
    }

    @Override
    public void bind(RecyclerView.Adapter adapter, Object item) {
        Entry entry = (Entry)item;
        messageView.setEntry(entry);
        // Reposts play the inner entry's video, which is the entry that MessageRepostView passes
        // to its message view.
        if (entry.entryType == Entry.EntryType.REPOST) {
            videoUrl = entry.repostDetails.videoUrl;
        } else {
            videoUrl = entry.videoUrl;
        }
    }

    @Override public String getMediaId() {
        // Null when there is no video; otherwise URL@position, e.g. "clip.mp4@3", so the same
        // video at two positions gets distinct ids.
        String mediaId = videoUrl == null ? null : videoUrl + "@" + getAdapterPosition();
        return mediaId;
    }

    @Override public ExtToroPlayer.Target getNextTarget() {
        // Playback always stays with this holder's player.
        return ExtToroPlayer.Target.THIS_PLAYER;
    }

    @Override
    public void onVideoPreparing() {
        super.onVideoPreparing();
        if (LOG_VIDEO) log.trace("onVideoPreparing: {} {}", this, videoName);
        // Show loading spinner
        messageView.getMessageMediaView().showVideoView(false, true);
    }

    @Override public void onPlaybackStarted() {
        super.onPlaybackStarted();
        if (LOG_VIDEO) log.trace("onPlaybackStarted: {} {}", this, videoName);
        // Show video player
        messageView.getMessageMediaView().showVideoView(true, false);
        // Applies the view's stored mute state to the now-running player, so the volume matches
        // what the user last chose.
        messageView.getMessageMediaView().syncMute();
    }

    @Override public void onPlaybackPaused() {
        super.onPlaybackPaused();
        if (LOG_VIDEO) log.trace("onPlaybackPaused: {} {}", this, videoName);
    }

    @Override public void onPlaybackCompleted() {
        super.onPlaybackCompleted();
        if (LOG_VIDEO) log.trace("onPlaybackCompleted: {} {}", this, videoName);
    }

    @Override public boolean wantsToPlay() {
        boolean play = super.wantsToPlay();
        if (LOG_VIDEO) log.trace("wantsToPlay: {} {} {}", this, videoName, play);
        return play;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (LOG_VIDEO) log.trace("onAttachedToWindow: {} {}", this, videoName);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (LOG_VIDEO) log.trace("onDetachedFromWindow: {} {}", this, videoName);
    }
}
