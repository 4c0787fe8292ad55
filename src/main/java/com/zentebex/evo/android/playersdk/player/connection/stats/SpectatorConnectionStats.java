package com.zentebex.evo.android.playersdk.player.connection.stats;

import com.zentebex.evo.android.coresdk.ConnectionMethod;
import com.zentebex.evo.android.coresdk.ConnectionStats;

/**
 * The {@link ConnectionStats} of a whole spectator connection (video and audio together), with
 * the method the connection uses. A new object holds zeros and no method.
 */
public class SpectatorConnectionStats extends ConnectionStats {

	private ConnectionMethod connectionMethod;

	public void setBitsPerSecond(long bitsPerSecond) {
		this.bitsPerSecond = bitsPerSecond;
	}

	public void setBytesReceived(long bytesReceived) {
		this.bytesReceived = bytesReceived;
	}

	public void setPacketsReceived(long packetsReceived) {
		this.packetsReceived = packetsReceived;
	}

	public void setPacketsLost(long packetsLost) {
		this.packetsLost = packetsLost;
	}

	public void setConnectionErrors(long connectionErrors) {
		this.connectionErrors = connectionErrors;
	}

	public void setLastPacketReceivedTimestamp(long lastPacketReceivedTimestamp) {
		this.lastPacketReceivedTimestamp = lastPacketReceivedTimestamp;
	}

	public ConnectionMethod getConnectionMethod() {
		return connectionMethod;
	}

	public void setConnectionMethod(ConnectionMethod connectionMethod) {
		this.connectionMethod = connectionMethod;
	}
}
