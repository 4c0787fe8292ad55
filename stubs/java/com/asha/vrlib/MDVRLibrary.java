/* Stand-in for MD360Player4Android's MDVRLibrary (not served; an OpenGL 360° renderer): takes its modes and renders nothing; once resumed it hands out a surface, as the GL renderer does when its view is up, which nothing draws. */
package com.asha.vrlib;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

public class MDVRLibrary {

    public interface IOnSurfaceReadyCallback {
        void onSurfaceReady(Surface surface);
    }

    public interface INotSupportCallback {
        void onNotSupport(int mode);
    }

    private IOnSurfaceReadyCallback surfaceReadyCallback;
    private Surface surface;

    private MDVRLibrary() {
    }

    public static Builder with(Context context) {
        return new Builder();
    }

    public void onResume(Context context) {
        if (surfaceReadyCallback != null && surface == null) {
            surface = new Surface(new SurfaceTexture(0));
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    surfaceReadyCallback.onSurfaceReady(surface);
                }
            });
        }
    }

    public void onPause(Context context) {
    }

    public void switchDisplayMode(Context context, int mode) {
    }

    public void switchInteractiveMode(Context context, int mode) {
    }

    public void switchProjectionMode(Context context, int mode) {
    }

    public static class Builder {

        private IOnSurfaceReadyCallback surfaceReadyCallback;

        private Builder() {
        }

        public Builder displayMode(int displayMode) {
            return this;
        }

        public Builder interactiveMode(int interactiveMode) {
            return this;
        }

        public Builder projectionMode(int projectionMode) {
            return this;
        }

        public Builder asVideo(IOnSurfaceReadyCallback callback) {
            surfaceReadyCallback = callback;
            return this;
        }

        /**
         * The callback is dropped, so onNotSupport never fires; the real library calls it for
         * modes the device cannot run.
         */
        public Builder ifNotSupport(INotSupportCallback callback) {
            return this;
        }

        /**
         * The view is ignored; the real library installs its GL renderer on it, so here the view
         * shows nothing.
         */
        public MDVRLibrary build(GLSurfaceView glSurfaceView) {
            MDVRLibrary library = new MDVRLibrary();
            library.surfaceReadyCallback = surfaceReadyCallback;
            return library;
        }
    }
}
