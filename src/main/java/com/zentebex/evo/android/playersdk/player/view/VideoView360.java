package com.zentebex.evo.android.playersdk.player.view;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.asha.vrlib.MDVRLibrary;
import com.zentebex.evo.android.coresdk.EVO;
import com.zentebex.evo.android.coresdk.model.SpectatorCamera;
import com.zentebex.evo.android.coresdk.model.SpectatorStream;
import com.zentebex.evo.android.playersdk.player.R;

/**
 * <p>
 * Video view for rendering 360 video.
 * You can set display mode, interactive mode, projection mode and handle unsupported mode using {@code InteractiveModeNotSupportedListener}.
 * </p>
 */
public class VideoView360 extends VideoView {

    private static final String TAG = VideoView360.class.getSimpleName();

    /**
     * Enumeration of supported projection video modes.
     */
    public enum ProjectionMode {
        /**
         * Video projected on the sphere surface.
         */
        SPHERE,
        /**
         * Video frame is placed on the plane.
         * Video is cropped to fit on the whole screen. Some parts of the video can be not visible.
         */
        PLANE_CROP,
        /**
         * Video frame is placed on the plane.
         * Whole frame is visible. Some parts of the screen can be black.
         */
        PLANE_FULL
    }

    /**
     * Enumeration of supported interaction modes.
     */
    public enum InteractiveMode {
        /**
         * Touch screen will change camera direction.
         */
        TOUCH,
        /**
         * Device motion sensor will change camera direction.
         */
        MOTION,
        /**
         * Both device motion sensor and screen touch will change direction.
         */
        MOTION_WITH_TOUCH,
        /**
         * Cardboard interactive mode using motion sensor.
         */
        CARDBOARD_MOTION,
        /**
         * Cardboard interactive mode using motion sensor and touch screen.
         */
        CARDBOARD_MOTION_WITH_TOUCH
    }

    /**
     * Enumeration of supported display modes.
     */
    public enum DisplayMode {
        /**
         * Regular display mode.
         */
        NORMAL,
        /**
         * Cardboard, stereo display mode.
         */
        GLASS
    }

    public interface InteractiveModeNotSupportedListener {

        /**
         * This method will be called when interactive mode is not supported on the device.
         *
         * @param mode Interactive mode which is not supported on the device.
         */
        void onModeNotSupported(InteractiveMode mode);
    }

    private Surface surface;
    private MDVRLibrary vrWrapper;
    private InteractiveModeNotSupportedListener interactiveModeNotSupportedListener;

    public VideoView360(Context context) {
        super(context);
    }

    public VideoView360(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoView360(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds the layout, then the GL render view, then the VR library. The order matters because
     * initVRLibrary() casts mRenderView to GLSurfaceRenderView, so setRenderView() must already
     * have stored it.
     */
    @Override
    void initialize(Context context) {
        View inflated = inflate(context, R.layout.video_container_layout, this);

        FrameLayout container = (FrameLayout) inflated.findViewById(R.id.video_view_container);
        GLSurfaceRenderView renderView = new GLSurfaceRenderView(context);

        setRenderView(container, renderView);
        initVRLibrary();
    }

    private void initVRLibrary() {
        // MDVRLibrary mode codes: display 101 = normal, interactive 2 = touch, projection 209 = plane full
        vrWrapper = MDVRLibrary.with(getContext())
                .displayMode(101)
                .interactiveMode(2)
                .projectionMode(209)
                .asVideo(new MDVRLibrary.IOnSurfaceReadyCallback() {
                    @Override
                    public void onSurfaceReady(Surface surface) {
                        // The surface comes asynchronously from the VR library. openVideo()
                        // returns early until both it and mUri are set, so whichever arrives last
                        // starts playback.
                        VideoView360.this.surface = surface;
                        openVideo();
                    }
                })
                .ifNotSupport(new MDVRLibrary.INotSupportCallback() {
                    @Override
                    public void onNotSupport(int interactiveMode) {
                        handleModeNotSupported(interactiveMode);
                    }
                })
                .build((GLSurfaceRenderView) mRenderView);
    }

    @Override
    void setRenderView(ViewGroup container, IRenderView IRenderView) {

        // Detaches the player from the old view before that view is dropped, so it never keeps
        // drawing into a removed render view.
        if (mRenderView != null) {
            if (mMediaPlayer != null) {
                mMediaPlayer.setDisplay(null);
            }

            View renderUIView = mRenderView.getView();
            mRenderView = null;
            removeView(renderUIView);
        }

        if (IRenderView == null) {
            return;
        }

        mRenderView = IRenderView;
        IRenderView.setAspectRatio(4);
        // Size and sample aspect ratio are copied only when already known, meaning both parts are
        // positive. Zero leaves the new view at its defaults.
        if (mVideoWidth > 0 && mVideoHeight > 0)
            IRenderView.setVideoSize(mVideoWidth, mVideoHeight);
        if (mVideoSarNum > 0 && mVideoSarDen > 0)
            IRenderView.setVideoSampleAspectRatio(mVideoSarNum, mVideoSarDen);

        View renderUIView = mRenderView.getView();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        renderUIView.setLayoutParams(lp);
        container.addView(renderUIView);
    }

    @Override
    public synchronized void startPlayback(EVO evo, SpectatorCamera camera, SpectatorStream primaryStream, SpectatorStream secondaryStream) {
        // Resumed before super.startPlayback() and paused after super.stopPlayback(), so the VR
        // renderer runs for the whole playback session.
        vrWrapper.onResume(getContext());
        super.startPlayback(evo, camera, primaryStream, secondaryStream);
    }

    /**
     * Set display mode. Possible modes are defined in {@link DisplayMode} enumeration.
     * This method could be called during video playback.
     *
     * @param displayMode Display mode which will be set. Possible modes are defined in {@link DisplayMode} enumeration.
     */
    public void setDisplayMode(final DisplayMode displayMode) {

        // The switch runs later on the UI thread through post(). A null displayMode throws there,
        // not in this call. NORMAL and GLASS map to library codes 101 and 102.
        post(new Runnable() {
            @Override
            public void run() {

                switch (displayMode) {
                    case NORMAL:
                        vrWrapper.switchDisplayMode(getContext(), 101);
                        break;
                    case GLASS:
                        vrWrapper.switchDisplayMode(getContext(), 102);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * Set listener for notification when interactive mode is not supported.
     *
     * @param interactiveModeNotSupportedListener Listener which will be triggered when interactive mode is not supported.
     */
    public void setInteractiveModeNotSupportedListener(InteractiveModeNotSupportedListener interactiveModeNotSupportedListener) {
        // Read when the library reports an unsupported mode. Null disables the notification.
        this.interactiveModeNotSupportedListener = interactiveModeNotSupportedListener;
    }

    /**
     * Set interaction mode. Possible modes are defined in {@link InteractiveMode} enumeration.
     * This method could be called during video playback.
     *
     * @param interactiveMode Interaction mode which will be set.
     *                        Possible modes are defined in {@link InteractiveMode} enumeration.
     */
    public void setInteractiveMode(final InteractiveMode interactiveMode) {

        post(new Runnable() {
            @Override
            public void run() {

                switch (interactiveMode) {
                    case TOUCH:
                        // Codes 1 to 5 here must match the reverse mapping in
                        // handleModeNotSupported(). Touch is 2, the same code as the initial mode
                        // in initVRLibrary().
                        vrWrapper.switchInteractiveMode(getContext(), 2);
                        break;
                    case MOTION:
                        vrWrapper.switchInteractiveMode(getContext(), 1);
                        break;
                    case MOTION_WITH_TOUCH:
                        vrWrapper.switchInteractiveMode(getContext(), 3);
                        break;
                    case CARDBOARD_MOTION:
                        vrWrapper.switchInteractiveMode(getContext(), 4);
                        break;
                    case CARDBOARD_MOTION_WITH_TOUCH:
                        vrWrapper.switchInteractiveMode(getContext(), 5);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void handleModeNotSupported(int modeCode) {

        if (interactiveModeNotSupportedListener != null) {

            // Only codes 1, 3, 4 and 5 are reported. Code 2, touch, and any unknown code produce
            // no callback.
            InteractiveMode unsupportedMode = null;
            // modeCode is an MDVRLibrary interactive mode code
            switch (modeCode) {
                case 1:
                    unsupportedMode = InteractiveMode.MOTION;
                    break;
                case 3:
                    unsupportedMode = InteractiveMode.MOTION_WITH_TOUCH;
                    break;
                case 4:
                    unsupportedMode = InteractiveMode.CARDBOARD_MOTION;
                    break;
                case 5:
                    unsupportedMode = InteractiveMode.CARDBOARD_MOTION_WITH_TOUCH;
                    break;
                default:
                    break;
            }

            if (unsupportedMode != null) {
                interactiveModeNotSupportedListener.onModeNotSupported(unsupportedMode);
            }
        }
    }

    /**
     * Set projection mode. Possible modes are defined in {@link ProjectionMode} enumeration.
     * This method could be called during video playback.
     *
     * @param projectionMode Projection mode which will be set.
     *                       Possible modes are defined in {@link ProjectionMode} enumeration.
     */
    public void setProjectionMode(final ProjectionMode projectionMode) {
        post(new Runnable() {
            @Override
            public void run() {

                // SPHERE is 201, PLANE_CROP is 208 and PLANE_FULL is 209, the same code as the
                // initial projection in initVRLibrary().
                switch (projectionMode) {
                    case SPHERE:
                        vrWrapper.switchProjectionMode(getContext(), 201);
                        break;
                    case PLANE_CROP:
                        vrWrapper.switchProjectionMode(getContext(), 208);
                        break;
                    case PLANE_FULL:
                        vrWrapper.switchProjectionMode(getContext(), 209);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void stopPlayback() {
        super.stopPlayback();
        vrWrapper.onPause(getContext());
    }

    @Override
    void openVideo() {

        // Called both from the surface callback and from elsewhere, so it must tolerate being
        // called before either input is ready.
        if (mUri == null || surface == null) {
            // not ready for playback just yet, will try again later
            return;
        }

        // Any earlier player is released before a new one is created, so a repeated call never
        // leaves two players attached to the surface.
        release(false);

        try {
            mMediaPlayer = createPlayer();
            // Volume is applied at creation, 0 when muted and 1 otherwise, on both channels.
            mMediaPlayer.setVolume(muted ? 0 : 1, muted ? 0 : 1);
            mMediaPlayer.setOnPreparedListener(mPreparedListener);
            mMediaPlayer.setOnVideoSizeChangedListener(mSizeChangedListener);
            mMediaPlayer.setOnCompletionListener(mCompletionListener);
            mMediaPlayer.setOnErrorListener(mErrorListener);
            mMediaPlayer.setOnInfoListener(mInfoListener);

            mMediaPlayer.setDataSource(mUri.toString());
            // The player renders into the Surface handed over by the VR library, not into the
            // render view directly, so the library can project the frames.
            mMediaPlayer.setSurface(surface);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.prepareAsync();

            // the target state is preserved; only the current state moves to preparing
            mCurrentState = 1;
        } catch (Exception e) {
            Log.w(TAG, "Unable to open content: " + mUri, e);
            // error state
            mCurrentState = -1;
            // The target state is set to error too, so nothing will retry opening until new
            // content is requested.
            mTargetState = -1;
            mErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

}
