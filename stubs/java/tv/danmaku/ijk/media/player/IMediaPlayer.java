/* Stand-in for ijkplayer's IMediaPlayer (the custom ijkplayer build is not served): the listener types and the info code the EVO video view uses. */
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {

    int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }
}
