/*
 * Picks UDP port pairs, an even port and the odd port after it, for sockets held as RTP and RTCP.
 * A process-wide map records when each port was last handed out or blocked, so no port is reused
 * within 10 seconds. getNextFreePort starts at a random even port and walks upward in steps of
 * two, probing each candidate pair by briefly binding it. getSocketPairOnNextFreePort then binds
 * both ports for real and retries on failure. All reads and writes of the map happen under the
 * class lock.
 */
package com.zentebex.evo.android.playersdk.player.util;

import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

@SuppressWarnings("WeakerAccess")
public final class PortUtil {
    private static final String LOG_TAG = PortUtil.class.getSimpleName();

    private static final int NUM_PORTS = 30000;
    private static final int LOWEST_PORT = 15180;
    private static final int HIGHEST_PORT = 50000;
    /**
     * Milliseconds a port stays off-limits after it is recorded in portLastUsage.
     */
    private static final int PORT_BLOCK_TIME = 10000;

    private static final Random random = new Random();
    private static final Map<Integer, Long> portLastUsage = new HashMap<>();

    private PortUtil() {}

    /**
     * Marks the given ports as used now, so getNextFreePort skips them for the next 10 seconds.
     */
    public static void blockPorts(int... ports) {
        long now = System.currentTimeMillis();

        synchronized (PortUtil.class) {
            for (int port : ports) {
                portLastUsage.put(port, now);
            }
        }
    }

    public static int getNextFreePort(boolean reserve) {
        synchronized (PortUtil.class) {
            long now;
            // The start lies in 15180..45179 and is rounded up to even; for example, 15181 becomes
            // 15182, so the pair is 15182/15183.
            int port = LOWEST_PORT + random.nextInt(NUM_PORTS);
            if (port % 2 != 0) {
                ++port;
            }
            // The scan only moves upward and stops below 50000, returning -1 if no pair from the
            // random start up to 49999 qualifies.
            while (port < HIGHEST_PORT) {
                now = System.currentTimeMillis();
                Long lastUsage = portLastUsage.get(port);
                Long lastUsage2 = portLastUsage.get(port + 1);

                // Both ports of the pair must be unrecorded, or recorded at least 10 seconds ago.
                if ((lastUsage == null || (now - lastUsage >= PORT_BLOCK_TIME)) && (lastUsage2 == null || (now - lastUsage2 >= PORT_BLOCK_TIME))) {
                    // Each successful probe sleeps 25 ms while the class lock is held, so other
                    // callers wait through the whole scan.
                    if (available(port) && available(port + 1)) {
                        portLastUsage.put(port, now);
                        portLastUsage.put(port + 1, now);
                        return port;
                    }
                }
                port += 2;
            }
        }

        return -1;
    }

    /**
     * Reports a port as free if a socket can bind to it. An interrupted sleep still counts as
     * free.
     */
    private static boolean available(int port) {
        try {
            new DatagramSocket(port).close();
            Thread.sleep(25);
        } catch (SocketException e) {
            return false;
        } catch (InterruptedException e) {
            // do nothing
        }

        return true;
    }

    /**
     * Retries until both ports bind, then returns them open; the caller owns both sockets and must
     * close them.
     */
    public static SocketPair getSocketPairOnNextFreePort(boolean reserve) {
        DatagramSocket socket1 = null;
        DatagramSocket socket2;

        //noinspection InfiniteLoopStatement
        while (true) {
            int port = getNextFreePort(reserve);

            try {
                socket1 = new DatagramSocket(port);
            } catch (SocketException e) {
                closeSocket(socket1);
                continue;
            }

            try {
                socket2 = new DatagramSocket(port + 1);
            } catch (SocketException e) {
                // Releases the first port before retrying, so a failed attempt holds no socket.
                closeSocket(socket1);
                closeSocket(null);
                continue;
            }

            return new SocketPair(socket1, socket2);
        }

    }

    private static void closeSocket(DatagramSocket socket) {
        if (socket != null) {
            socket.close();
        }
    }

    /**
     * Holds the two bound sockets: the even port as rtpSocket and the next odd port as rtcpSocket.
     */
    public static class SocketPair {
        private DatagramSocket rtpSocket;
        private DatagramSocket rtcpSocket;

        SocketPair(DatagramSocket rtpSocket, DatagramSocket rtcpSocket) {
            this.rtpSocket = rtpSocket;
            this.rtcpSocket = rtcpSocket;
        }

        public DatagramSocket getRtpSocket() {
            return rtpSocket;
        }

        public void setRtpSocket(DatagramSocket rtpSocket) {
            this.rtpSocket = rtpSocket;
        }

        public DatagramSocket getRtcpSocket() {
            return rtcpSocket;
        }

        public void setRtcpSocket(DatagramSocket rtcpSocket) {
            this.rtcpSocket = rtcpSocket;
        }
    }


}
