/* Stand-in for the custom ijkplayer build's IjkMediaPlayer (not served; a native decoder): takes its settings and decodes nothing, so it is never prepared and renders no frame. */
package tv.danmaku.ijk.media.player;

import android.view.Surface;
import android.view.SurfaceHolder;

public class IjkMediaPlayer implements IMediaPlayer {

    public void setOnPreparedListener(OnPreparedListener listener) {
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
    }

    public void setOnErrorListener(OnErrorListener listener) {
    }

    public void setOnInfoListener(OnInfoListener listener) {
    }

    public void setDataSource(String path) {
    }

    public void setSurface(Surface surface) {
    }

    public void setDisplay(SurfaceHolder holder) {
    }

    public void setAudioStreamType(int streamType) {
    }

    public void setVolume(float leftVolume, float rightVolume) {
    }

    public void prepareAsync() {
    }

    public void start() {
    }

    public void release() {
    }

    public long getRenderedFrames() {
        return 0;
    }

    public boolean hasVideo() {
        return false;
    }

    public boolean hasAudio() {
        return false;
    }

    public long getQueueSizeVideoMs() {
        return 0;
    }

    public long getQueueSizeAudioMs() {
        return 0;
    }
}
