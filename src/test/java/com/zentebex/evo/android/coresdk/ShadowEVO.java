/*
 * Part of the stand-in for the EVO native library (see stubs/java/.../coresdk/JNIEVOManager.java):
 * binds EVO's native methods to it under Robolectric. Registered in robolectric.properties
 * (shadows=...) together with instrumentedPackages=com.zentebex.evo.android.coresdk; the other
 * native methods of that package then do nothing.
 */
package com.zentebex.evo.android.coresdk;

import com.zentebex.evo.android.coresdk.model.SpectatorStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(EVO.class)
public class ShadowEVO {

    @Implementation
    protected void getSpectatorCameraList(long objectIndex, GetSpectatorCameraListCallback callback) {
        JNIEVOManager.getSpectatorCameraList(callback);
    }

    @Implementation
    protected void getSpectatorSDP(long objectIndex, GetSpectatorSDPCallback callback,
                                   SpectatorStream videoStream, int selectedResolution) {
        JNIEVOManager.getSpectatorSDP(callback, selectedResolution);
    }

    @Implementation
    protected void getSpectatorSDPAudioVideo(long objectIndex, GetSpectatorSDPCallback callback,
                                             SpectatorStream videoStream, int selectedResolutionV,
                                             SpectatorStream audioStream, int selectedResolutionA) {
        JNIEVOManager.getSpectatorSDP(callback, selectedResolutionV, selectedResolutionA);
    }
}
