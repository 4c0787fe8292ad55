package com.zentebex.evo.android.playersdk.player.connection;

/**
 * Relays the video stream's connection state to the {@link SpectatorConnectionConsumer}.
 */
final class VideoConnectionListener extends AbstractConnectionListener {

	VideoConnectionListener(final SpectatorConnectionConsumer spectatorConnectionConsumer) {
		super(ConnectionType.VIDEO, spectatorConnectionConsumer);
	}
}
