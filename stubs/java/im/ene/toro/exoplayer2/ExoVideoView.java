/* Device stand-in for Toro 2.x's ExoVideoView (not served): a plain view that keeps its media and volume and shows nothing. */
package im.ene.toro.exoplayer2;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

public class ExoVideoView extends View {

    private Uri media;
    private float volume = 1f;

    public ExoVideoView(Context context) {
        super(context);
    }

    public ExoVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMedia(Uri media) {
        this.media = media;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }
}
