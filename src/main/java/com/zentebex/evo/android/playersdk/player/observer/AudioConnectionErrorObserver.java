package com.zentebex.evo.android.playersdk.player.observer;

import com.zentebex.evo.android.playersdk.player.connection.ConnectionType;
import com.zentebex.evo.android.playersdk.player.connection.SpectatorConnectionConsumer;

/*
 * AudioConnectionErrorObserver watches the audio connection. Audio has no rendered frames, and
 * audio/video sync is checked by the VideoConnectionErrorObserver, so both checks pass here.
 */
public final class AudioConnectionErrorObserver extends ConnectionErrorObserver {

    public AudioConnectionErrorObserver(ConnectionObserverErrorListener observerErrorListener,
                                        SpectatorConnectionConsumer spectatorConnectionConsumer) {
        super(observerErrorListener, spectatorConnectionConsumer, ConnectionType.AUDIO);
    }

    @Override
    protected boolean didRenderedFramesChange() {
        return true;
    }

    @Override
    boolean isAVinSync() {
        return true;
    }
}
