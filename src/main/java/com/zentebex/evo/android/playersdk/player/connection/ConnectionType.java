package com.zentebex.evo.android.playersdk.player.connection;

/**
 * Which part of a {@link SpectatorConnection} an event is about.
 */
public enum ConnectionType {
	VIDEO,
	AUDIO,
	SDP
}
