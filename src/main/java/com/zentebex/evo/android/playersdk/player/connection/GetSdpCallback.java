/*
 * Handles the result of an SDP request: on success it writes the SDP text to a temporary file,
 * hands that file to the consumer, then starts forwarding for each nonzero port it was given; on
 * failure it reports an SDP-typed connection error. The consumer therefore receives the SDP file
 * before any stream connection is started.
 */
package com.zentebex.evo.android.playersdk.player.connection;

import com.zentebex.evo.android.coresdk.GetSpectatorSDPCallback;
import com.zentebex.evo.android.coresdk.error.AbstractEVOException;
import com.zentebex.evo.android.playersdk.player.util.SdpUtil;

import java.io.File;

/**
 * Notifies the {@link SpectatorConnectionConsumer} upon success/failure of a SDP file retrieval.
 * Also serves as an initialization trigger for {@link SpectatorConnection#connectAudioStream(int, int)} and {@link SpectatorConnection#connectVideoStream(int, int)}
 */
class GetSdpCallback extends GetSpectatorSDPCallback {

	/**
	 * Zero means the stream was not requested, so onSuccess starts no forwarding for it.
	 */
	private int forwardVideoPort = 0;
	private int forwardAudioPort = 0;
	private SpectatorConnection spectatorConnection;
	private SpectatorConnectionConsumer spectatorConnectionConsumer;

	/**
	 * Video-only form: forwardAudioPort stays 0, so onSuccess connects only the video stream.
	 */
	GetSdpCallback(final SpectatorConnection spectatorConnection, final SpectatorConnectionConsumer spectatorConnectionConsumer, final int forwardVideoPort) {
		this.forwardVideoPort = forwardVideoPort;
		this.spectatorConnection = spectatorConnection;
		this.spectatorConnectionConsumer = spectatorConnectionConsumer;
	}

	GetSdpCallback(final SpectatorConnection spectatorConnection, final SpectatorConnectionConsumer spectatorConnectionConsumer, final int forwardVideoPort, final int forwardAudioPort) {
		this.forwardVideoPort = forwardVideoPort;
		this.forwardAudioPort = forwardAudioPort;
		this.spectatorConnection = spectatorConnection;
		this.spectatorConnectionConsumer = spectatorConnectionConsumer;
	}

	@Override
	public void onSuccess(final String sdpData) {
		// The consumer must supply a Context, since the temporary file is created from it.
		final File sdpFile = SdpUtil.createTempSdpFile(spectatorConnectionConsumer.getContext(), sdpData);

		spectatorConnectionConsumer.onReceivedSdpFile(sdpFile);

		// Each stream forwards to its port and the next one, e.g. video port 5000 gives forward
		// ports 5000 and 5001.
		if (forwardVideoPort != 0) {
			spectatorConnection.connectVideoStream(forwardVideoPort, forwardVideoPort + 1);
		}
		if (forwardAudioPort != 0) {
			spectatorConnection.connectAudioStream(forwardAudioPort, forwardAudioPort + 1);
		}
	}

	@Override
	public void onError(final AbstractEVOException e) {
		spectatorConnectionConsumer.onConnectionError(ConnectionType.SDP, e);
	}
}
