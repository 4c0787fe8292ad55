package com.zentebex.evo.android.playersdk.player.view;

import android.view.View;

/**
 * A view that a {@link VideoView} renders its video into.
 */
interface IRenderView {

    View getView();

    boolean shouldWaitForResize();

    void setVideoSize(int videoWidth, int videoHeight);

    void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen);

    void setVideoRotation(int degree);

    void setAspectRatio(int aspectRatio);

    void addRenderCallback(IRenderCallback callback);

    void removeRenderCallback(IRenderCallback callback);

    /**
     * Told about the render view's surface.
     */
    interface IRenderCallback {
    }
}
