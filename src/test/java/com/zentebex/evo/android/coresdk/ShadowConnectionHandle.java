/*
 * Part of the stand-in for the EVO native library (see stubs/java/.../coresdk/JNIEVOManager.java):
 * binds ConnectionHandle's native methods to it under Robolectric. Registered in
 * robolectric.properties (shadows=...) together with
 * instrumentedPackages=com.zentebex.evo.android.coresdk; the reconnect and timeout settings
 * then do nothing.
 */
package com.zentebex.evo.android.coresdk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ConnectionHandle.class)
public class ShadowConnectionHandle {

    @Implementation
    protected void releaseConnectionHandle(long objectIndex) {
        JNIEVOManager.releaseConnectionHandle(objectIndex);
    }

    @Implementation
    protected void addConnectionListener(long objectIndex, ConnectionListener listener) {
        JNIEVOManager.addConnectionListener(objectIndex, listener);
    }

    @Implementation
    protected void removeAllConnectionListeners(long objectIndex) {
        JNIEVOManager.removeAllConnectionListeners(objectIndex);
    }

    @Implementation
    protected void connect(long objectIndex) {
        JNIEVOManager.connect(objectIndex);
    }

    @Implementation
    protected void disconnect(long objectIndex) {
        JNIEVOManager.disconnect(objectIndex);
    }

    @Implementation
    protected ConnectionStats getConnectionStats(long objectIndex) {
        return JNIEVOManager.getConnectionStats(objectIndex);
    }

    @Implementation
    protected ConnectionMethod getConnectionMethod(long objectIndex) {
        return JNIEVOManager.getConnectionMethod(objectIndex);
    }
}
