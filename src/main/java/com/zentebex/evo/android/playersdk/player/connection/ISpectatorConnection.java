package com.zentebex.evo.android.playersdk.player.connection;

import com.zentebex.evo.android.playersdk.player.connection.stats.SpectatorConnectionStats;

/**
 * A spectator's connection to a camera's streams.
 */
public interface ISpectatorConnection {

	SpectatorConnectionStats getCurrentSpectatorConnectionStats();
}
