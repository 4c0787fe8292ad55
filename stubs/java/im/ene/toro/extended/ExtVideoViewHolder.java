/*
 * Device stand-in for Toro 2.x's ExtVideoViewHolder (not served): a list holder with a video view. There is
 * no player, so it never wants to play and its playback callbacks are never called.
 */
package im.ene.toro.extended;

import android.view.View;

import im.ene.toro.ToroAdapter;
import im.ene.toro.exoplayer2.ExoVideoView;

public abstract class ExtVideoViewHolder extends ToroAdapter.ViewHolder implements ExtToroPlayer {

    protected final ExoVideoView videoView;

    public ExtVideoViewHolder(View itemView) {
        super(itemView);
        videoView = findVideoView(itemView);
    }

    protected abstract ExoVideoView findVideoView(View itemView);

    public String getMediaId() {
        return null;
    }

    public ExtToroPlayer.Target getNextTarget() {
        return ExtToroPlayer.Target.THIS_PLAYER;
    }

    public boolean wantsToPlay() {
        return false;
    }

    public void onVideoPreparing() {
    }

    public void onPlaybackStarted() {
    }

    public void onPlaybackPaused() {
    }

    public void onPlaybackCompleted() {
    }
}
