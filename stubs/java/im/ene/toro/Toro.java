/*
 * Device stand-in for Toro 2.x (not served), which plays videos in lists: a registered list gets a scroll
 * listener whose manager never plays anything.
 */
package im.ene.toro;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;
import java.util.WeakHashMap;

public final class Toro {

    private static final Map<RecyclerView, ToroScrollListener> listeners = new WeakHashMap<>();

    private Toro() {
    }

    public static void init(Application application) {
        // Nothing to set up: there is no player.
    }

    public static void register(RecyclerView view) {
        if (listeners.containsKey(view)) return;
        ToroScrollListener listener = new ToroScrollListener(new MediaPlayerManager());
        view.addOnScrollListener(listener);
        listeners.put(view, listener);
    }

    public static void unregister(RecyclerView view) {
        ToroScrollListener listener = listeners.remove(view);
        if (listener != null) view.removeOnScrollListener(listener);
    }

    public static ToroScrollListener getScrollListener(RecyclerView view) {
        return listeners.get(view);
    }
}
