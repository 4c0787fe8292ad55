/*
 * Stores six counters behind read-only getters; the fields are protected so that
 * SpectatorConnectionStats can fill them through its setters.
 */
package com.zentebex.evo.android.coresdk;

/**
 * Counters of one connection, as read from {@link ConnectionHandle#getConnectionStats()}. A new
 * object holds zeros.
 */
public class ConnectionStats
{
    protected long bitsPerSecond;
    protected long bytesReceived;
    protected long packetsReceived;
    protected long packetsLost;
    protected long connectionErrors;
    /**
     * This is the only field that is not a count or a rate. VideoView returns a new
     * SpectatorConnectionStats, where it is zero, when no connection exists.
     */
    protected long lastPacketReceivedTimestamp;

    public long getBitsPerSecond()
    {
        return this.bitsPerSecond;
    }

    public long getBytesReceived()
    {
        return this.bytesReceived;
    }

    public long getPacketsReceived()
    {
        return this.packetsReceived;
    }

    public long getPacketsLost()
    {
        return this.packetsLost;
    }

    public long getConnectionErrors()
    {
        return this.connectionErrors;
    }

    public long getLastPacketReceivedTimestamp()
    {
        return this.lastPacketReceivedTimestamp;
    }
}
