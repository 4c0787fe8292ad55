package com.zentebex.evo.android.coresdk;

/**
 * A connection to one stream of a camera, made by {@link EVO#getConnection(LTECamera, UDPStream)}
 * or {@link EVO#getSpectatorConnection(SpectatorCamera, SpectatorStream)}. Every call goes to the
 * native connection created under this object's index.
 */
public class ConnectionHandle extends AbstractNativeMappedObject
{
    @Override
    protected void createNativeObjectWithIndex(long objectIndex)
    {
        this.createConnectionHandle(objectIndex);
    }

    /**
     * Also drops this handle as a referrer of its {@link EVO}, which keeps the EVO alive only
     * while a handle still uses it.
     */
    @Override
    protected void releaseNativeObjectWithIndex(long objectIndex)
    {
        RefHolder.removeReferrer(this);
        this.releaseConnectionHandle(objectIndex);
    }

    /**********************************************************************************************/
    /**** JNI calls
     /**********************************************************************************************/

    private native void createConnectionHandle(long objectIndex);

    private native void releaseConnectionHandle(long objectIndex);

    private native void addConnectionListener(long objectIndex, ConnectionListener listener);

    private native void removeAllConnectionListeners(long objectIndex);

    private native void connect(long objectIndex);

    private native void disconnect(long objectIndex);

    private native void setAutomaticReconnect(long objectIndex, boolean enabled);

    private native void setReceiveTimeout(long objectIndex, int seconds);

    private native void setAutomaticReconnectDelay(long objectIndex, int seconds);

    private native ConnectionStats getConnectionStats(long objectIndex);

    private native ConnectionMethod getConnectionMethod(long objectIndex);

    public void addConnectionListener(ConnectionListener listener)
    {
        this.addConnectionListener(this.getObjectIndex(), listener);
    }

    public void removeAllConnectionListeners()
    {
        this.removeAllConnectionListeners(this.getObjectIndex());
    }

    public void connect()
    {
        this.connect(this.getObjectIndex());
    }

    public void disconnect()
    {
        this.disconnect(this.getObjectIndex());
    }

    public void setAutomaticReconnect(boolean enabled)
    {
        this.setAutomaticReconnect(this.getObjectIndex(), enabled);
    }

    /**
     * @param seconds time without packets after which the connection counts as lost.
     */
    public void setReceiveTimeout(int seconds)
    {
        this.setReceiveTimeout(this.getObjectIndex(), seconds);
    }

    public void setAutomaticReconnectDelay(int seconds)
    {
        this.setAutomaticReconnectDelay(this.getObjectIndex(), seconds);
    }

    public ConnectionStats getConnectionStats()
    {
        return this.getConnectionStats(this.getObjectIndex());
    }

    public ConnectionMethod getConnectionMethod()
    {
        return this.getConnectionMethod(this.getObjectIndex());
    }
}
