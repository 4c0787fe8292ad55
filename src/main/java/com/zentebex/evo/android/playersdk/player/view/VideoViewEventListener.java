package com.zentebex.evo.android.playersdk.player.view;

import com.zentebex.evo.android.coresdk.error.AbstractEVOException;
import com.zentebex.evo.android.playersdk.player.connection.ConnectionType;

/**
 * Callbacks for a video view's connection lifecycle with the EVO server. Each connection event
 * carries its ConnectionType. onStartVideoRendering marks when video can be shown.
 */
public interface VideoViewEventListener {

    /**
     * Will be called when connection with the EVO server has started.
     *
     * @param connectionType Connection type.
     */
    void onConnecting(ConnectionType connectionType);

    /**
     * Will be called when connection with the EVO server succeeded.
     *
     * @param connectionType Connection type.
     */
    void onConnected(ConnectionType connectionType);

    /**
     * Will be called if connection failed.
     *
     * @param connectionType Connection type.
     * @param cause          Exception which cause the connection error.
     */
    void onConnectionError(ConnectionType connectionType, AbstractEVOException cause);

    /**
     * Will be called when connection with the EVO server will be closed.
     *
     * @param connectionType Connection type.
     */
    void onDisconnected(ConnectionType connectionType);

    /**
     * This method will be called when video view is ready for showing video content.
     */
    void onStartVideoRendering();
}
