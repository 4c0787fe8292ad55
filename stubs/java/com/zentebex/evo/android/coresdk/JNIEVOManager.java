/*
 * Stand-in for the EVO SDK's native library libJNIEVOManager (the C++ core that finds the venue's
 * 360 cameras and receives their streams over Wi-Fi multicast or eMBMS; no such device or network
 * is here). It answers the native calls of EVO and ConnectionHandle in plain Java: the spectator
 * camera list comes from the small list below, the SDP names this device's loopback address, and
 * a connection reports connecting and connected but receives no packet. Answers arrive later on
 * the main looper, as native answers arrive later on a native thread.
 *
 * The native methods reach it through the Robolectric shadows ShadowEVO and ShadowConnectionHandle
 * (test scope), with com.zentebex.evo.android.coresdk instrumented, which also turns
 * System.loadLibrary("JNIEVOManager") into a no-op.
 */
package com.zentebex.evo.android.coresdk;

import android.os.Handler;
import android.os.Looper;

import com.zentebex.evo.android.coresdk.model.SpectatorCamera;
import com.zentebex.evo.android.coresdk.model.SpectatorStream;
import com.zentebex.evo.android.coresdk.model.UDPDestination;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class JNIEVOManager {

    private static final String[] CAMERA_NAMES = {"Center Court 360", "Court 1 360", "Practice Courts 360"};

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Listeners of each connection handle, by the handle's object index.
     */
    private static final Map<Long, List<ConnectionListener>> LISTENERS = new HashMap<>();

    private JNIEVOManager() {
    }

    /**
     * Each camera has one video stream and one audio stream.
     */
    public static void getSpectatorCameraList(final GetSpectatorCameraListCallback callback) {
        final List<SpectatorCamera> cameras = new ArrayList<>();
        for (String name : CAMERA_NAMES) {
            cameras.add(new SpectatorCamera(name,
                    Collections.singletonList(new SpectatorStream()),
                    Collections.singletonList(new SpectatorStream())));
        }
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(cameras);
            }
        });
    }

    /**
     * An RTP session on this device's loopback address: video on the first port, then audio on
     * the second if one is given.
     */
    public static void getSpectatorSDP(final GetSpectatorSDPCallback callback, int... ports) {
        String address = InetAddress.getLoopbackAddress().getHostAddress();
        StringBuilder sdp = new StringBuilder()
                .append("v=0\r\n")
                .append("o=- 0 0 IN IP4 ").append(address).append("\r\n")
                .append("s=EVO\r\n")
                .append("c=IN IP4 ").append(address).append("\r\n")
                .append("t=0 0\r\n")
                .append("m=video ").append(ports[0]).append(" RTP/AVP 96\r\n")
                .append("a=rtpmap:96 H264/90000\r\n");
        if (ports.length > 1) {
            sdp.append("m=audio ").append(ports[1]).append(" RTP/AVP 97\r\n")
                    .append("a=rtpmap:97 MPEG4-GENERIC/48000/2\r\n");
        }
        final String sdpData = sdp.toString();
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(sdpData);
            }
        });
    }

    public static synchronized void addConnectionListener(long handleIndex, ConnectionListener listener) {
        List<ConnectionListener> listeners = LISTENERS.get(handleIndex);
        if (listeners == null) {
            listeners = new ArrayList<>();
            LISTENERS.put(handleIndex, listeners);
        }
        listeners.add(listener);
    }

    public static synchronized void removeAllConnectionListeners(long handleIndex) {
        LISTENERS.remove(handleIndex);
    }

    public static void releaseConnectionHandle(long handleIndex) {
        removeAllConnectionListeners(handleIndex);
    }

    /**
     * Tells the handle's listeners, as they are when the answer runs, that it is connecting and
     * then connected.
     */
    public static void connect(final long handleIndex) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                for (ConnectionListener listener : listeners(handleIndex)) {
                    listener.onConnecting();
                }
                for (ConnectionListener listener : listeners(handleIndex)) {
                    listener.onConnected(new UDPDestination());
                }
            }
        });
    }

    public static void disconnect(final long handleIndex) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                for (ConnectionListener listener : listeners(handleIndex)) {
                    listener.onDisconnected();
                }
            }
        });
    }

    /**
     * No packet is ever received, so every counter stays zero.
     */
    public static ConnectionStats getConnectionStats(long handleIndex) {
        return new ConnectionStats();
    }

    public static ConnectionMethod getConnectionMethod(long handleIndex) {
        return ConnectionMethod.WIFI_MULTICAST;
    }

    private static synchronized List<ConnectionListener> listeners(long handleIndex) {
        List<ConnectionListener> listeners = LISTENERS.get(handleIndex);
        return listeners == null ? Collections.<ConnectionListener>emptyList() : new ArrayList<>(listeners);
    }
}
