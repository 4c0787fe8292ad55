/*
 * Adapts the core ConnectionListener callbacks into per-stream notifications: each status change
 * is logged and then passed to the consumer, tagged with the ConnectionType given at construction,
 * so one consumer can tell the streams' events apart. Raw RTP and RTCP packets are ignored, and
 * with a null consumer the callbacks are only logged.
 */
package com.zentebex.evo.android.playersdk.player.connection;

import android.util.Log;

import com.zentebex.evo.android.coresdk.ConnectionListener;
import com.zentebex.evo.android.coresdk.error.AbstractEVOException;
import com.zentebex.evo.android.coresdk.model.UDPDestination;

/**
 * Abstraction of a {@link ConnectionListener} for the {@link SpectatorConnection}.
 * Notifies the {@link SpectatorConnectionConsumer} of the received connection callbacks.
 */
abstract class AbstractConnectionListener extends ConnectionListener {

	/**
	 * Uses the runtime subclass name, so log lines show which concrete listener reported them.
	 */
	private final String LOG_TAG = getClass().getSimpleName();

	/**
	 * Tag attached to every forwarded callback; fixed for the listener's lifetime.
	 */
	private final ConnectionType connectionType;

	private SpectatorConnectionConsumer spectatorConnectionConsumer;

	AbstractConnectionListener(final ConnectionType connectionType, final SpectatorConnectionConsumer spectatorConnectionConsumer) {
		this.connectionType = connectionType;
		this.spectatorConnectionConsumer = spectatorConnectionConsumer;
	}

	/**
	 * Packet payloads are not inspected here; only connection status is relayed.
	 */
	@Override
	public void onRTPPacketReceived(final byte[] bytes) {
		// no-op
	}

	@Override
	public void onRTCPPacketReceived(final byte[] bytes) {
		// no-op
	}

	@Override
	public void onConnecting() {
		Log.d(LOG_TAG, "Status: connecting, notifying: " + (spectatorConnectionConsumer != null));

		if (spectatorConnectionConsumer != null) {
			spectatorConnectionConsumer.onConnecting(connectionType);
		}
	}

	@Override
	public void onConnected(final UDPDestination udpDestination) {
		Log.d(LOG_TAG, "Status: connected, notifying: " + (spectatorConnectionConsumer != null));

		if (spectatorConnectionConsumer != null) {
			spectatorConnectionConsumer.onConnected(connectionType);
		}
	}

	/**
	 * Logs at error level with the exception's getWhat text even when no consumer is set; e must
	 * be non-null or this log line throws before the consumer check.
	 */
	@Override
	public void onConnectionError(final AbstractEVOException e) {
		Log.e(LOG_TAG, "Error: " + e.getWhat() + ", notifying: " + (spectatorConnectionConsumer != null));

		if (spectatorConnectionConsumer != null) {
			spectatorConnectionConsumer.onConnectionError(connectionType, e);
		}
	}

	@Override
	public void onDisconnected() {
		Log.d(LOG_TAG, "Status: disconnected, notifying: " + (spectatorConnectionConsumer != null));

		if (spectatorConnectionConsumer != null) {
			spectatorConnectionConsumer.onDisconnected(connectionType);
		}
	}
}
