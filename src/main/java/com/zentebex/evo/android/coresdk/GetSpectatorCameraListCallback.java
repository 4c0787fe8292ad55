package com.zentebex.evo.android.coresdk;

import com.zentebex.evo.android.coresdk.error.AbstractEVOException;
import com.zentebex.evo.android.coresdk.model.SpectatorCamera;

import java.util.List;

/**
 * Used as a callback for the {@link EVO#getSpectatorCameraList(GetSpectatorCameraListCallback)}
 * call. Native code calls it on its own thread.
 */
public abstract class GetSpectatorCameraListCallback extends AbstractNativeMappedObject
{
    @Override
    protected void createNativeObjectWithIndex(long objectIndex)
    {
        this.createSpectatorCameraListCallback(objectIndex);
    }

    @Override
    protected void releaseNativeObjectWithIndex(long objectIndex)
    {
        this.releaseSpectatorCameraListCallback(objectIndex);
    }

    private native void createSpectatorCameraListCallback(long objectIndex);

    private native void releaseSpectatorCameraListCallback(long objectIndex);

    /**
     * Method which gets called when the spectator camera list was received.
     *
     * @param list the available spectator cameras.
     */
    public abstract void onSuccess(List<SpectatorCamera> list);

    /**
     * Method which gets called when an error occured during the camera list retrieval call.
     *
     * @param error the exception thrown during the camera list retrieval call.
     */
    public abstract void onError(AbstractEVOException error);
}
