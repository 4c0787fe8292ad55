/*
 * Gives each instance a sequential index, then creates a native object keyed by that index and
 * releases it when the Java object is finalized. Subclasses supply the JNI create and release
 * calls, and initialize drives creation and may be overridden to defer it.
 */
package com.zentebex.evo.android.coresdk;

import android.util.Log;

abstract class AbstractNativeMappedObject
{
    static
    {
        // Runs once when the class loads, so the native methods are bound before any create call.
        System.loadLibrary("JNIEVOManager");
    }

    /**
     * Shared counter: the first object gets 0, the next 1, and so on.
     */
    private static long globalObjectIndex = 0L;

    private long objectIndex;

    protected AbstractNativeMappedObject()
    {
        this.initialize();
    }

    protected void initialize()
    {
        AbstractNativeMappedObject.insertIntoMappedObjectList(this);
        // Comes after the insert because the native object is keyed by the index just assigned.
        this.createNativeObjectWithIndex(this.getObjectIndex());

        Log.d(this.getClass().getSimpleName(), ">>> CREATE, INDEX: " + this.getObjectIndex());
    }

    protected long getObjectIndex()
    {
        return this.objectIndex;
    }

    private void setObjectIndex(long objectIndex)
    {
        this.objectIndex = objectIndex;
    }

    protected static void insertIntoMappedObjectList(AbstractNativeMappedObject objectToBeInserted)
    {
        objectToBeInserted.setObjectIndex(AbstractNativeMappedObject.globalObjectIndex++);
    }

    @Override
    protected void finalize() throws Throwable
    {
        super.finalize();
        this.release();
    }

    private void release()
    {
        Log.d(this.getClass().getSimpleName(), ">>> RELEASE, INDEX: " + this.getObjectIndex());

        Thread releaseThread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                releaseNativeObjectWithIndex(getObjectIndex());
            }
        });
        releaseThread.start();
    }

    protected abstract void createNativeObjectWithIndex(long objectIndex);

    protected abstract void releaseNativeObjectWithIndex(long objectIndex);
}
