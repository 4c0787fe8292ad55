/*
 * Runs a repeating check on the main thread. startObserving schedules checkRunnable one interval
 * ahead; each run tries the subclass's two checks in turn, reports only the first that fails and
 * schedules the next run. stopObserving cancels the pending run. AudioConnectionErrorObserver
 * answers both checks with true, so the audio type never reports an error.
 */
package com.zentebex.evo.android.playersdk.player.observer;

import android.os.Handler;
import android.os.Looper;

import com.zentebex.evo.android.playersdk.player.connection.ConnectionType;
import com.zentebex.evo.android.playersdk.player.connection.SpectatorConnectionConsumer;

/*
 * ConnectionErrorObserver checks a connection every CHECK_INTERVAL while observing and reports
 * stalled rendering or audio/video drifting apart to its listener.
 */
public abstract class ConnectionErrorObserver {

    public enum ErrorType {
        RENDERING_STALLED,
        AV_OUT_OF_SYNC
    }

    public interface ConnectionObserverErrorListener {
        void onObservedError(ConnectionType connectionType, ErrorType errorType);
    }

    /**
     * In milliseconds, the unit Handler.postDelayed takes, so 5000 is five seconds.
     */
    private static final int CHECK_INTERVAL = 5000;

    private final ConnectionObserverErrorListener observerErrorListener;
    private final SpectatorConnectionConsumer spectatorConnectionConsumer;
    private final ConnectionType connectionType;
    /**
     * Bound to the main looper, so checks run on the UI thread whichever thread calls
     * startObserving.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Runs every CHECK_INTERVAL (5 s) until stopObserving; at most one error is reported a run.
     */
    private final Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            if (!didRenderedFramesChange()) {
                observerErrorListener.onObservedError(connectionType, ErrorType.RENDERING_STALLED);
            } else if (!isAVinSync()) {
                observerErrorListener.onObservedError(connectionType, ErrorType.AV_OUT_OF_SYNC);
            }
            // Rescheduled even after a report, so an error does not end observing; only
            // stopObserving does.
            handler.postDelayed(this, CHECK_INTERVAL);
        }
    };

    ConnectionErrorObserver(ConnectionObserverErrorListener observerErrorListener,
                            SpectatorConnectionConsumer spectatorConnectionConsumer,
                            ConnectionType connectionType) {
        this.observerErrorListener = observerErrorListener;
        this.spectatorConnectionConsumer = spectatorConnectionConsumer;
        this.connectionType = connectionType;
    }

    protected SpectatorConnectionConsumer getSpectatorConnectionConsumer() {
        return spectatorConnectionConsumer;
    }

    /**
     * The first check runs one interval after this call.
     */
    public void startObserving() {
        // Removing first means a second startObserving restarts the interval instead of running
        // two loops.
        handler.removeCallbacks(checkRunnable);
        handler.postDelayed(checkRunnable, CHECK_INTERVAL);
    }

    public void stopObserving() {
        handler.removeCallbacks(checkRunnable);
    }

    protected abstract boolean didRenderedFramesChange();

    abstract boolean isAVinSync();
}
