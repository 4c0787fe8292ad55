package com.zentebex.evo.android.coresdk;

import com.zentebex.evo.android.coresdk.error.AbstractEVOException;

/**
 * Used as a callback for the {@link EVO#getSpectatorSDP(GetSpectatorSDPCallback, SpectatorStream, int)}
 * call.
 */
@SuppressWarnings("unused")
public abstract class GetSpectatorSDPCallback extends AbstractNativeMappedObject
{
    /**
     * Each callback instance gets its own native counterpart, created under its index at
     * construction. It is released on a separate thread after the instance is finalized.
     */
    @Override
    protected void createNativeObjectWithIndex(long objectIndex)
    {
        this.createSpectatorSDPCallback(objectIndex);
    }

    @Override
    protected void releaseNativeObjectWithIndex(long objectIndex)
    {
        this.releaseSpectatorSDPCallback(objectIndex);
    }

    private native void createSpectatorSDPCallback(long objectIndex);

    private native void releaseSpectatorSDPCallback(long objectIndex);

    /**
     * Method which gets called when the SDP was received.
     *
     * @param sdp the SDP info.
     */
    public abstract void onSuccess(String sdp);

    /**
     * Method which gets called when an error occured during the SDP retrieval call.
     *
     * @param error the exception thrown during the SDP retrieval call.
     */
    public abstract void onError(AbstractEVOException error);
}
