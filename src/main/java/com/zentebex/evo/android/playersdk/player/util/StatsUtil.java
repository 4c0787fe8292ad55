/*
 * Merges two connection statistics snapshots into a single spectator snapshot tagged with a
 * connection method, and formats a bit rate as display text.
 */
package com.zentebex.evo.android.playersdk.player.util;

import com.zentebex.evo.android.coresdk.ConnectionMethod;
import com.zentebex.evo.android.coresdk.ConnectionStats;
import com.zentebex.evo.android.playersdk.player.connection.stats.SpectatorConnectionStats;

import java.util.Locale;

public final class StatsUtil {
    public static SpectatorConnectionStats sumConnectionStats(ConnectionStats statsA,
                                                              ConnectionStats statsB,
                                                              ConnectionMethod connectionMethod) {
        // A null side is replaced by a freshly constructed ConnectionStats, so it contributes only
        // that object's default values.
        if (statsB == null) {
            statsB = new ConnectionStats();
        }

        if (statsA == null) {
            statsA = new ConnectionStats();
        }

        // Rates, byte and packet counts, losses and errors are summed across both sides.
        long bitsPerSecond = statsA.getBitsPerSecond() + statsB.getBitsPerSecond();
        long bytesRecevied = statsA.getBytesReceived() + statsB.getBytesReceived();
        long packetsReceived = statsA.getPacketsReceived() + statsB.getPacketsReceived();
        long packetsLost = statsA.getPacketsLost() + statsB.getPacketsLost();
        long connectionErrors = statsA.getConnectionErrors() + statsB.getConnectionErrors();

        long timestampA = statsA.getLastPacketReceivedTimestamp();
        long timestampB = statsB.getLastPacketReceivedTimestamp();

        // The newer of the two last-packet timestamps wins, so the result reflects whichever side
        // heard a packet most recently.
        long lastPacketReceivedTimestamp = timestampA > timestampB ? timestampA : timestampB;

        SpectatorConnectionStats spectatorConnectionStats = new SpectatorConnectionStats();
        spectatorConnectionStats.setBitsPerSecond(bitsPerSecond);
        spectatorConnectionStats.setBytesReceived(bytesRecevied);
        spectatorConnectionStats.setPacketsReceived(packetsReceived);
        spectatorConnectionStats.setPacketsLost(packetsLost);
        spectatorConnectionStats.setConnectionErrors(connectionErrors);
        spectatorConnectionStats.setLastPacketReceivedTimestamp(lastPacketReceivedTimestamp);
        spectatorConnectionStats.setConnectionMethod(connectionMethod);

        return spectatorConnectionStats;
    }

    public static String getFormattedSpeed(long bitsPerSecond) {
        // Uses decimal megabits with one decimal place; for example, 2,500,000 gives "2.5 Mb/s".
        // Locale.US keeps the dot separator, and zero or negative input gives "0 Mb/s".
        return bitsPerSecond <= 0 ? "0 Mb/s" : String.format(Locale.US, "%.1f Mb/s", bitsPerSecond / 1000d / 1000d);
    }
}
