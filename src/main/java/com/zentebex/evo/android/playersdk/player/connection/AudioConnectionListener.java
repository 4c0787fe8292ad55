package com.zentebex.evo.android.playersdk.player.connection;

/**
 * Relays the audio stream's connection state to the {@link SpectatorConnectionConsumer}.
 */
final class AudioConnectionListener extends AbstractConnectionListener {

	AudioConnectionListener(final SpectatorConnectionConsumer spectatorConnectionConsumer) {
		super(ConnectionType.AUDIO, spectatorConnectionConsumer);
	}
}
