/* Device stand-in for Toro 2.x's scroll listener (not served): holds the list's player manager. */
package im.ene.toro;

import androidx.recyclerview.widget.RecyclerView;

public class ToroScrollListener extends RecyclerView.OnScrollListener {

    private final MediaPlayerManager manager;

    public ToroScrollListener(MediaPlayerManager manager) {
        this.manager = manager;
    }

    public MediaPlayerManager getManager() {
        return manager;
    }
}
