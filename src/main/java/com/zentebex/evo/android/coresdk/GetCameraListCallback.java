/*
 * Ties a camera-list callback to a native callback object: each override passes the index it
 * receives to the matching native create or release call. No result methods are declared in this
 * class.
 */
package com.zentebex.evo.android.coresdk;

/**
 * Used as a callback for the {@link EVO#getCameraList(GetCameraListCallback)} call.
 */
public abstract class GetCameraListCallback extends AbstractNativeMappedObject
{
    @Override
    protected void createNativeObjectWithIndex(long objectIndex)
    {
        this.createCameraListCallback(objectIndex);
    }

    @Override
    protected void releaseNativeObjectWithIndex(long objectIndex)
    {
        this.releaseCameraListCallback(objectIndex);
    }

    private native void createCameraListCallback(long objectIndex);

    private native void releaseCameraListCallback(long objectIndex);
}
