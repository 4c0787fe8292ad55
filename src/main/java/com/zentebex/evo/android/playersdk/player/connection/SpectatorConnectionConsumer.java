package com.zentebex.evo.android.playersdk.player.connection;

import android.content.Context;

import com.zentebex.evo.android.coresdk.error.AbstractEVOException;
import com.zentebex.evo.android.playersdk.player.observer.ConnectionErrorObserver;

import java.io.File;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Receives what a {@link SpectatorConnection} learns: the SDP file to play, connection events of
 * each {@link ConnectionType} and errors seen by the connection error observers.
 */
public interface SpectatorConnectionConsumer {

	Context getContext();

	/**
	 * @return the player of the stream, or null while there is none.
	 */
	IjkMediaPlayer getMediaPlayer();

	void onReceivedSdpFile(File sdpFile);

	void onConnecting(ConnectionType connectionType);

	void onConnected(ConnectionType connectionType);

	void onConnectionError(ConnectionType connectionType, AbstractEVOException e);

	void onDisconnected(ConnectionType connectionType);

	void onObservedError(ConnectionType connectionType, ConnectionErrorObserver.ErrorType errorType);
}
