/* Stand-in for MD360Player4Android's MDVRLibrary (not served; an OpenGL 360° renderer): takes its modes and renders nothing; it hands out no surface, so no player is opened into it. */
package com.asha.vrlib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.Surface;

public class MDVRLibrary {

    public interface IOnSurfaceReadyCallback {
        void onSurfaceReady(Surface surface);
    }

    public interface INotSupportCallback {
        void onNotSupport(int mode);
    }

    private MDVRLibrary() {
    }

    public static Builder with(Context context) {
        return new Builder();
    }

    public void onResume(Context context) {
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
            return this;
        }

        public Builder ifNotSupport(INotSupportCallback callback) {
            return this;
        }

        public MDVRLibrary build(GLSurfaceView glSurfaceView) {
            return new MDVRLibrary();
        }
    }
}
