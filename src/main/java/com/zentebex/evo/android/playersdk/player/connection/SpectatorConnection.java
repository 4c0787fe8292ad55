/*
 * Drives a spectator session in two phases: connect() reserves local ports and requests an SDP
 * description, and GetSdpCallback later calls connectVideoStream and connectAudioStream to open
 * core connection handles that forward packets to those ports. Each stream gets its own handle,
 * status listener and error observer, all replaced on every reconnect. Reconnect and timeout
 * settings are cached in fields so handles created later inherit them, and are also pushed to any
 * live handles. Once invalidate() runs, every connect method returns early, so the object cannot
 * be reused.
 */
package com.zentebex.evo.android.playersdk.player.connection;

import com.zentebex.evo.android.coresdk.ConnectionHandle;
import com.zentebex.evo.android.coresdk.ConnectionListener;
import com.zentebex.evo.android.coresdk.ConnectionMethod;
import com.zentebex.evo.android.coresdk.ConnectionStats;
import com.zentebex.evo.android.coresdk.EVO;
import com.zentebex.evo.android.coresdk.ForwardConnectionListener;
import com.zentebex.evo.android.coresdk.model.SpectatorCamera;
import com.zentebex.evo.android.coresdk.model.SpectatorStream;
import com.zentebex.evo.android.playersdk.player.connection.stats.SpectatorConnectionStats;
import com.zentebex.evo.android.playersdk.player.observer.AudioConnectionErrorObserver;
import com.zentebex.evo.android.playersdk.player.observer.ConnectionErrorObserver;
import com.zentebex.evo.android.playersdk.player.observer.VideoConnectionErrorObserver;
import com.zentebex.evo.android.playersdk.player.util.PortUtil;
import com.zentebex.evo.android.playersdk.player.util.StatsUtil;

/**
 * Connects the spectator to the {@link com.zentebex.evo.android.coresdk.model.SpectatorStream} and forwards {@link EVO} events to the {@link SpectatorConnectionConsumer}
 */
public final class SpectatorConnection implements ISpectatorConnection {

	private SpectatorConnectionConsumer spectatorConnectionConsumer;

	private final EVO evo;
	private final SpectatorCamera spectatorCamera;
	private final SpectatorStream spectatorVideoStream;
	private final SpectatorStream spectatorAudioStream;

	/**
	 * Set only by invalidate and never cleared; checked at the start of each connect method.
	 */
	private boolean invalidated;

	/**
	 * Cached settings copied into each new handle by initConnectionHandle, so values set before
	 * connecting still take effect.
	 */
	private boolean automaticReconnectEnabled = false;
	private int receiveTimeoutSeconds = 0;
	private int reconnectDelaySeconds = 0;

	private ConnectionHandle videoStreamConnectionHandle;
	private ConnectionHandle audioStreamConnectionHandle;

	private VideoConnectionErrorObserver videoConnectionErrorObserver;
	private AudioConnectionErrorObserver audioConnectionErrorObserver;
	/**
	 * Shared by both observers; relays observed errors to the consumer, which must be non-null at
	 * that point.
	 */
	private ConnectionErrorObserver.ConnectionObserverErrorListener connectionObserverErrorListener = new ConnectionErrorObserver.ConnectionObserverErrorListener() {
		@Override
		public void onObservedError(final ConnectionType connectionType, final ConnectionErrorObserver.ErrorType errorType) {
			spectatorConnectionConsumer.onObservedError(connectionType, errorType);
		}
	};

	public SpectatorConnection(final SpectatorConnectionConsumer spectatorConnectionConsumer, final EVO evo, final SpectatorCamera spectatorCamera, final SpectatorStream spectatorVideoStream,
							   final SpectatorStream spectatorAudioStream) {
		this.spectatorConnectionConsumer = spectatorConnectionConsumer;
		this.evo = evo;
		this.spectatorCamera = spectatorCamera;
		this.spectatorVideoStream = spectatorVideoStream;
		this.spectatorAudioStream = spectatorAudioStream;
	}

	/**
	 * Audio depends on video: with a null video stream nothing is requested at all, and with video
	 * but no audio a single-stream SDP is fetched.
	 */
	public synchronized void connect() {
		if (invalidated) {
			return;
		}

		// Stops observers and existing handles first so a repeated connect does not leave the
		// previous streams running.
		disconnect();

		if (spectatorVideoStream != null) {
			// Ports are only reserved here; the SDP callback later forwards each stream to its
			// port and port + 1.
			final int videoPort = PortUtil.getNextFreePort(true);

			if (spectatorAudioStream != null) {
				final int audioPort = PortUtil.getNextFreePort(true);

				evo.getSpectatorSDPAudioVideo(new GetSdpCallback(this, spectatorConnectionConsumer, videoPort, audioPort), spectatorAudioStream, audioPort, spectatorVideoStream,
						videoPort);
			} else {
				evo.getSpectatorSDP(new GetSdpCallback(this, spectatorConnectionConsumer, videoPort), spectatorVideoStream, videoPort);
			}
		}
	}

	/**
	 * Called from GetSdpCallback.onSuccess, where secondPort is always forwardPort + 1.
	 */
	synchronized void connectVideoStream(final int forwardPort, final int secondPort) {
		if (invalidated) {
			return;
		}

		// The old observer is stopped before being replaced, so it no longer watches the discarded
		// connection.
		if (videoConnectionErrorObserver != null) {
			videoConnectionErrorObserver.stopObserving();
		}
		videoConnectionErrorObserver = new VideoConnectionErrorObserver(connectionObserverErrorListener, spectatorConnectionConsumer);

		VideoConnectionListener videoConnectionListener = new VideoConnectionListener(spectatorConnectionConsumer);
		ForwardConnectionListener forwardConnectionListener = new ForwardConnectionListener(forwardPort, secondPort);

		// Listeners are removed before disconnecting so the old handle's teardown callbacks do not
		// reach the consumer.
		if (videoStreamConnectionHandle != null) {
			videoStreamConnectionHandle.removeAllConnectionListeners();
			videoStreamConnectionHandle.disconnect();
		}
		videoStreamConnectionHandle = initConnectionHandle(spectatorVideoStream, videoConnectionListener, forwardConnectionListener);
		videoStreamConnectionHandle.connect();

		videoConnectionErrorObserver.startObserving();
	}

	/**
	 * Mirrors connectVideoStream for the audio stream, with its own handle and observer.
	 */
	synchronized void connectAudioStream(final int forwardPort, final int secondPort) {
		if (invalidated) {
			return;
		}

		if (audioConnectionErrorObserver != null) {
			audioConnectionErrorObserver.stopObserving();
		}
		audioConnectionErrorObserver = new AudioConnectionErrorObserver(connectionObserverErrorListener, spectatorConnectionConsumer);

		AudioConnectionListener audioConnectionListener = new AudioConnectionListener(spectatorConnectionConsumer);
		ForwardConnectionListener forwardConnectionListener = new ForwardConnectionListener(forwardPort, secondPort);

		if (audioStreamConnectionHandle != null) {
			audioStreamConnectionHandle.removeAllConnectionListeners();
			audioStreamConnectionHandle.disconnect();
		}
		audioStreamConnectionHandle = initConnectionHandle(spectatorAudioStream, audioConnectionListener, forwardConnectionListener);
		audioStreamConnectionHandle.connect();

		audioConnectionErrorObserver.startObserving();
	}

	/**
	 * Adds the status listener before the forwarding listener and applies the cached settings
	 * before the caller connects, so the handle starts with current values; colorStream receives
	 * either the video or the audio stream.
	 */
	private synchronized ConnectionHandle initConnectionHandle(final SpectatorStream colorStream, final ConnectionListener connectionListener, final ConnectionListener forwardListener) {
		final ConnectionHandle connectionHandle = evo.getSpectatorConnection(spectatorCamera, colorStream);
		connectionHandle.addConnectionListener(connectionListener);
		connectionHandle.addConnectionListener(forwardListener);

		connectionHandle.setAutomaticReconnect(automaticReconnectEnabled);
		connectionHandle.setReceiveTimeout(receiveTimeoutSeconds);
		connectionHandle.setAutomaticReconnectDelay(reconnectDelaySeconds);
		return connectionHandle;
	}

	/**
	 * Listeners are removed before disconnect so the consumer hears no callbacks after
	 * invalidation; the observers are stopped inside disconnect.
	 */
	public synchronized void invalidate() {
		invalidated = true;
		if (audioStreamConnectionHandle != null) {
			audioStreamConnectionHandle.removeAllConnectionListeners();
		}
		if (videoStreamConnectionHandle != null) {
			videoStreamConnectionHandle.removeAllConnectionListeners();
		}

		disconnect();
	}

	/**
	 * Returns empty stats before any stream has connected. When both handles exist, the video
	 * handle's connection method is used because it is assigned last; StatsUtil combines both
	 * stats, with null passed for a missing stream.
	 */
	@Override
	public SpectatorConnectionStats getCurrentSpectatorConnectionStats() {
		if (videoStreamConnectionHandle == null && audioStreamConnectionHandle == null) {
			return new SpectatorConnectionStats();
		}

		ConnectionStats audioStats = null, videoStats = null;
		ConnectionMethod connectionMethod = null;

		if (audioStreamConnectionHandle != null) {
			audioStats = audioStreamConnectionHandle.getConnectionStats();
			connectionMethod = audioStreamConnectionHandle.getConnectionMethod();
		}
		if (videoStreamConnectionHandle != null) {
			videoStats = videoStreamConnectionHandle.getConnectionStats();
			connectionMethod = videoStreamConnectionHandle.getConnectionMethod();
		}

		final SpectatorConnectionStats sumConnectionStats = StatsUtil.sumConnectionStats(videoStats, audioStats, connectionMethod);

		return sumConnectionStats;
	}

	/**
	 * Unlike invalidate, this keeps the handles and their listeners, so the consumer may still
	 * receive disconnect callbacks and a later connect replaces the handles.
	 */
	public void disconnect() {
		if (videoConnectionErrorObserver != null) {
			videoConnectionErrorObserver.stopObserving();
		}
		if (audioConnectionErrorObserver != null) {
			audioConnectionErrorObserver.stopObserving();
		}

		if (videoStreamConnectionHandle != null) {
			videoStreamConnectionHandle.disconnect();
		}
		if (audioStreamConnectionHandle != null) {
			audioStreamConnectionHandle.disconnect();
		}
	}

	/**
	 * Stored for handles created later and applied to existing ones at once; the two setters below
	 * follow the same pattern.
	 */
	public void setReceiveTimeout(final int deltaSecondsBetweenCoreConnectionPackets) {
		this.receiveTimeoutSeconds = deltaSecondsBetweenCoreConnectionPackets;

		if (videoStreamConnectionHandle != null) {
			videoStreamConnectionHandle.setReceiveTimeout(deltaSecondsBetweenCoreConnectionPackets);
		}
		if (audioStreamConnectionHandle != null) {
			audioStreamConnectionHandle.setReceiveTimeout(deltaSecondsBetweenCoreConnectionPackets);
		}
	}

	public void setAutomaticReconnect(final boolean enabled) {
		this.automaticReconnectEnabled = enabled;

		if (videoStreamConnectionHandle != null) {
			videoStreamConnectionHandle.setAutomaticReconnect(enabled);
		}
		if (audioStreamConnectionHandle != null) {
			audioStreamConnectionHandle.setAutomaticReconnect(enabled);
		}
	}

	public void setAutomaticReconnectDelay(final int delaySeconds) {
		this.reconnectDelaySeconds = delaySeconds;

		if (videoStreamConnectionHandle != null) {
			videoStreamConnectionHandle.setAutomaticReconnectDelay(delaySeconds);
		}
		if (audioStreamConnectionHandle != null) {
			audioStreamConnectionHandle.setAutomaticReconnectDelay(delaySeconds);
		}

	}
}
