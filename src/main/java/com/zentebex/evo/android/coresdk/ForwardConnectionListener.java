package com.zentebex.evo.android.coresdk;

import android.util.Log;

import com.zentebex.evo.android.coresdk.error.AbstractEVOException;
import com.zentebex.evo.android.coresdk.model.UDPDestination;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Forwards the received packets to this device's own loopback address: RTP packets to the
 * forward port, RTCP packets to the second port, where a local player reads them. Connection
 * state is ignored here.
 */
public class ForwardConnectionListener extends ConnectionListener
{
    private static final String LOG_TAG = ForwardConnectionListener.class.getSimpleName();

    private final int forwardPort;
    private final int secondPort;

    /**
     * Opened on the first packet and closed on disconnect.
     */
    private DatagramSocket socket;

    public ForwardConnectionListener(int forwardPort, int secondPort)
    {
        this.forwardPort = forwardPort;
        this.secondPort = secondPort;
    }

    @Override
    public void onRTPPacketReceived(byte[] bytes)
    {
        this.forward(bytes, this.forwardPort);
    }

    @Override
    public void onRTCPPacketReceived(byte[] bytes)
    {
        this.forward(bytes, this.secondPort);
    }

    private synchronized void forward(byte[] bytes, int port)
    {
        try
        {
            if (this.socket == null)
            {
                this.socket = new DatagramSocket();
            }
            this.socket.send(new DatagramPacket(bytes, bytes.length, InetAddress.getLoopbackAddress(), port));
        }
        catch (IOException e)
        {
            Log.w(LOG_TAG, "Forwarding to port " + port + " failed", e);
        }
    }

    @Override
    public void onConnecting()
    {
        // no-op
    }

    @Override
    public void onConnected(UDPDestination udpDestination)
    {
        // no-op
    }

    @Override
    public void onConnectionError(AbstractEVOException e)
    {
        // no-op
    }

    @Override
    public synchronized void onDisconnected()
    {
        if (this.socket != null)
        {
            this.socket.close();
            this.socket = null;
        }
    }
}
