/*
 * Defines what a connection delivers: raw RTP and RTCP packet bytes plus connecting, connected,
 * error and disconnected events. The two overrides create and release a native listener under the
 * index passed to them, so a subclass implements only the six abstract callbacks.
 */
package com.zentebex.evo.android.coresdk;

import com.zentebex.evo.android.coresdk.error.AbstractEVOException;
import com.zentebex.evo.android.coresdk.model.UDPDestination;

/**
 * Receives the events and packets of a {@link ConnectionHandle}, see
 * {@link ConnectionHandle#addConnectionListener(ConnectionListener)}. Native code calls it on its
 * own thread.
 */
public abstract class ConnectionListener extends AbstractNativeMappedObject
{
    @Override
    protected void createNativeObjectWithIndex(long objectIndex)
    {
        this.createConnectionListener(objectIndex);
    }

    @Override
    protected void releaseNativeObjectWithIndex(long objectIndex)
    {
        this.releaseConnectionListener(objectIndex);
    }

    private native void createConnectionListener(long objectIndex);

    private native void releaseConnectionListener(long objectIndex);

    /**
     * ForwardConnectionListener sends each such array unchanged as one loopback datagram.
     */
    public abstract void onRTPPacketReceived(byte[] bytes);

    public abstract void onRTCPPacketReceived(byte[] bytes);

    public abstract void onConnecting();

    public abstract void onConnected(UDPDestination udpDestination);

    public abstract void onConnectionError(AbstractEVOException e);

    public abstract void onDisconnected();
}
