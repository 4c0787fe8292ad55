/*
 * Supplies the video-specific health checks for a connection error observer. One check reports
 * whether the player's rendered-frame count has moved since the previous call, and the other
 * reports whether the buffered audio and video queues stay within 500 ms of each other. Both
 * checks read the media player from the spectator connection consumer and treat a missing player
 * as healthy.
 */
package com.zentebex.evo.android.playersdk.player.observer;

import com.zentebex.evo.android.playersdk.player.connection.ConnectionType;
import com.zentebex.evo.android.playersdk.player.connection.SpectatorConnectionConsumer;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/*
 * VideoConnectionErrorObserver watches the video connection for stalled rendering
 * and for audio/video queues drifting apart.
 */
public final class VideoConnectionErrorObserver extends ConnectionErrorObserver {

    /**
     * Frame count seen on the previous check. It starts at 0, so a first call while no frame has
     * been rendered reports no change.
     */
    private long previousRenderedFramesValue = 0;

    public VideoConnectionErrorObserver(ConnectionObserverErrorListener observerErrorListener,
                                        SpectatorConnectionConsumer spectatorConnectionConsumer) {
        super(observerErrorListener, spectatorConnectionConsumer, ConnectionType.VIDEO);
    }

    @Override
    protected boolean didRenderedFramesChange() {
        IjkMediaPlayer mediaPlayer = getSpectatorConnectionConsumer().getMediaPlayer();
        if (mediaPlayer == null) {
            return true;
        }

        long renderedFrames = mediaPlayer.getRenderedFrames();
        // The comparison is made before the stored value is overwritten. For example, 120 followed
        // by 120 gives false (a stall), and 120 followed by 150 gives true.
        boolean changed = previousRenderedFramesValue != renderedFrames;
        previousRenderedFramesValue = renderedFrames;
        return changed;
    }

    @Override
    boolean isAVinSync() {
        IjkMediaPlayer mediaPlayer = getSpectatorConnectionConsumer().getMediaPlayer();
        if (mediaPlayer == null) {
            return true;
        }

        boolean hasVideo = mediaPlayer.hasVideo();
        boolean hasAudio = mediaPlayer.hasAudio();

        if (hasVideo && hasAudio) {
            // Example: a 900 ms video queue against a 300 ms audio queue differs by 600 > 500, so
            // the streams count as out of sync. An audio-only stream is always reported in sync.
            if (Math.abs(mediaPlayer.getQueueSizeVideoMs() - mediaPlayer.getQueueSizeAudioMs()) > 500L) {
                return false;
            }
        } else if (hasVideo) {
            if (mediaPlayer.getQueueSizeVideoMs() > 500L) {
                return false;
            }
        }

        return true;
    }
}
