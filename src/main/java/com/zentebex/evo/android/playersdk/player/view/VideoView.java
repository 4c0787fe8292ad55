package com.zentebex.evo.android.playersdk.player.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zentebex.evo.android.coresdk.EVO;
import com.zentebex.evo.android.coresdk.error.AbstractEVOException;
import com.zentebex.evo.android.coresdk.model.SpectatorCamera;
import com.zentebex.evo.android.coresdk.model.SpectatorStream;
import com.zentebex.evo.android.playersdk.player.connection.ConnectionType;
import com.zentebex.evo.android.playersdk.player.connection.SpectatorConnection;
import com.zentebex.evo.android.playersdk.player.connection.SpectatorConnectionConsumer;
import com.zentebex.evo.android.playersdk.player.connection.stats.SpectatorConnectionStats;
import com.zentebex.evo.android.playersdk.player.observer.ConnectionErrorObserver;

import java.io.File;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * <p>
 * Base of the video views: plays a camera's streams received through a {@link SpectatorConnection}.
 * The connection delivers an SDP file, which a player opens to read the forwarded streams.
 * Subclasses build the render view and open the player.
 * </p>
 */
public abstract class VideoView extends FrameLayout implements SpectatorConnectionConsumer {

    private static final String TAG = VideoView.class.getSimpleName();

    // player states, as in mCurrentState and mTargetState
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    IRenderView mRenderView;
    IjkMediaPlayer mMediaPlayer;
    /**
     * The SDP file of the current connection.
     */
    Uri mUri;
    int mVideoWidth;
    int mVideoHeight;
    int mVideoSarNum;
    int mVideoSarDen;
    int mCurrentState = STATE_IDLE;
    int mTargetState = STATE_IDLE;
    boolean muted;

    private SpectatorConnection spectatorConnection;
    private VideoViewEventListener videoViewEventListener;

    /**
     * Stored so that a connection started later picks them up.
     */
    private boolean automaticReconnectEnabled = false;
    private int automaticReconnectDelaySeconds = 0;
    private int receiveTimeoutSeconds = 0;

    public VideoView(Context context) {
        super(context);
        initialize(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    /**
     * Runs from the constructors, before the subclass's own field initializers.
     */
    abstract void initialize(Context context);

    abstract void setRenderView(ViewGroup container, IRenderView renderView);

    /**
     * Opens mUri in a new player once the subclass is ready to render.
     */
    abstract void openVideo();

    IjkMediaPlayer createPlayer() {
        return new IjkMediaPlayer();
    }

    void release(boolean clearTargetState) {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
            if (clearTargetState) {
                mTargetState = STATE_IDLE;
            }
        }
    }

    IMediaPlayer.OnPreparedListener mPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            mCurrentState = STATE_PREPARED;
            if (mTargetState == STATE_PLAYING && mMediaPlayer != null) {
                mMediaPlayer.start();
                mCurrentState = STATE_PLAYING;
            }
        }
    };

    IMediaPlayer.OnVideoSizeChangedListener mSizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
            mVideoWidth = width;
            mVideoHeight = height;
            mVideoSarNum = sarNum;
            mVideoSarDen = sarDen;
            if (mRenderView != null) {
                mRenderView.setVideoSize(mVideoWidth, mVideoHeight);
                mRenderView.setVideoSampleAspectRatio(mVideoSarNum, mVideoSarDen);
            }
        }
    };

    IMediaPlayer.OnCompletionListener mCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            mCurrentState = STATE_PLAYBACK_COMPLETED;
            mTargetState = STATE_PLAYBACK_COMPLETED;
        }
    };

    IMediaPlayer.OnErrorListener mErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            Log.e(TAG, "Player error: " + what + ", " + extra);
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            return true;
        }
    };

    IMediaPlayer.OnInfoListener mInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && videoViewEventListener != null) {
                videoViewEventListener.onStartVideoRendering();
            }
            return true;
        }
    };

    /**
     * Connects to the camera's streams and plays them as soon as the SDP file arrives. An earlier
     * connection is dropped first.
     *
     * @param evo             the EVO to connect through.
     * @param camera          the camera to watch.
     * @param primaryStream   the video stream.
     * @param secondaryStream the audio stream, or null for video only.
     */
    public synchronized void startPlayback(EVO evo, SpectatorCamera camera, SpectatorStream primaryStream, SpectatorStream secondaryStream) {
        if (spectatorConnection != null) {
            spectatorConnection.invalidate();
        }
        mTargetState = STATE_PLAYING;

        spectatorConnection = new SpectatorConnection(this, evo, camera, primaryStream, secondaryStream);
        spectatorConnection.setAutomaticReconnect(automaticReconnectEnabled);
        spectatorConnection.setAutomaticReconnectDelay(automaticReconnectDelaySeconds);
        spectatorConnection.setReceiveTimeout(receiveTimeoutSeconds);
        spectatorConnection.connect();
    }

    /**
     * Drops the connection and releases the player.
     */
    public void stopPlayback() {
        if (spectatorConnection != null) {
            spectatorConnection.invalidate();
            spectatorConnection = null;
        }
        release(true);
    }

    /**
     * Silences the current player and every player opened later.
     */
    public void mute() {
        muted = true;
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(0, 0);
        }
    }

    public void setVideoViewEventListener(VideoViewEventListener videoViewEventListener) {
        this.videoViewEventListener = videoViewEventListener;
    }

    /**
     * @param enabled      reconnect by itself when the connection is lost.
     * @param delaySeconds wait before each reconnect.
     */
    public void setConnectionAutomaticReconnect(boolean enabled, int delaySeconds) {
        automaticReconnectEnabled = enabled;
        automaticReconnectDelaySeconds = delaySeconds;
        if (spectatorConnection != null) {
            spectatorConnection.setAutomaticReconnect(enabled);
            spectatorConnection.setAutomaticReconnectDelay(delaySeconds);
        }
    }

    /**
     * @param seconds time without packets after which the connection counts as lost.
     */
    public void setConnectionReceiveTimeout(int seconds) {
        receiveTimeoutSeconds = seconds;
        if (spectatorConnection != null) {
            spectatorConnection.setReceiveTimeout(seconds);
        }
    }

    /**
     * @return the statistics of the current connection; empty ones when there is none.
     */
    public SpectatorConnectionStats getConnectionStats() {
        SpectatorConnection connection = spectatorConnection;
        if (connection == null) {
            return new SpectatorConnectionStats();
        }
        return connection.getCurrentSpectatorConnectionStats();
    }

    // region SpectatorConnectionConsumer

    @Override
    public IjkMediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    /**
     * Arrives on the connection's thread; the player is opened on the UI thread.
     */
    @Override
    public void onReceivedSdpFile(final File sdpFile) {
        if (sdpFile == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                mUri = Uri.fromFile(sdpFile);
                openVideo();
            }
        });
    }

    @Override
    public void onConnecting(ConnectionType connectionType) {
        if (videoViewEventListener != null) {
            videoViewEventListener.onConnecting(connectionType);
        }
    }

    @Override
    public void onConnected(ConnectionType connectionType) {
        if (videoViewEventListener != null) {
            videoViewEventListener.onConnected(connectionType);
        }
    }

    @Override
    public void onConnectionError(ConnectionType connectionType, AbstractEVOException e) {
        if (videoViewEventListener != null) {
            videoViewEventListener.onConnectionError(connectionType, e);
        }
    }

    @Override
    public void onDisconnected(ConnectionType connectionType) {
        if (videoViewEventListener != null) {
            videoViewEventListener.onDisconnected(connectionType);
        }
    }

    /**
     * Stalled rendering or drifting audio and video: the player is released and the connection
     * starts over, which brings a new SDP file and a new player.
     */
    @Override
    public void onObservedError(ConnectionType connectionType, ConnectionErrorObserver.ErrorType errorType) {
        Log.w(TAG, "Observed " + errorType + " on " + connectionType + ", reconnecting");
        release(false);
        if (spectatorConnection != null) {
            spectatorConnection.connect();
        }
    }

    // endregion
}
