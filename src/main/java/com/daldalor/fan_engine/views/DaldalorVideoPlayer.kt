/*
 * A custom View that plays one video from a URI through a MediaPlayer drawn on a SurfaceView, with
 * its own overlay of play, pause, seek and fullscreen buttons. create builds the player and then
 * calls initialize, which inflates the data-bound layout, registers this object as the surface's
 * holder callback, wires the buttons and touch handling, and either resumes at a given position or
 * shows a thumbnail. The surface callbacks attach the player to the display and fit the surface to
 * the screen's aspect ratio, and destroying the surface releases the player. Callers place
 * getPlayerView() in their hierarchy, because the visible controls live in the inflated layout
 * rather than in this View. Entering fullscreen passes the URL, position and thumbnail in a Bundle
 * under the companion keys.
 */
package com.daldalor.fan_engine.views

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.MediaController

import androidx.databinding.DataBindingUtil

import com.daldalor.fan_engine.R
import com.daldalor.fan_engine.activities.FullScreenVideoPlayer
import com.daldalor.fan_engine.databinding.DaldalorVideoPlayerLayoutBinding
import com.daldalor.fan_engine.interfaces.OnVolumeKeys
import com.daldalor.fan_engine.markdown.VideoScreenModeChangeListener
import com.daldalor.fan_engine.utilities.ImageHelper

/**
 * Implements MediaPlayerControl by forwarding to mediaPlayer and keeping the overlay's play and
 * pause buttons in step with the player.
 */
class DaldalorVideoPlayer @JvmOverloads constructor(context: Context,
                                                   attrs: AttributeSet? = null,
                                                   defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr),
        MediaController.MediaPlayerControl,
        SurfaceHolder.Callback,
        MediaPlayer.OnVideoSizeChangedListener,
        OnVolumeKeys,
        MediaPlayer.OnBufferingUpdateListener
{

    // Assigned only in initialize, so every method that touches the binding must run after create
    // or initialize.
    lateinit var layoutBinding: DaldalorVideoPlayerLayoutBinding
    // Stays null until create runs, and releasePlayer sets it back to null. Most calls go through
    // ?. and then do nothing, but isPlaying and getDuration use !! and throw when it is null.
    var mediaPlayer: MediaPlayer? = null
    var videoURI: String? = null
    var videoThumbnail: String? = null
    var isFullScreenMode: Boolean = false
    var videoView: SurfaceView? = null
    var audioManager: AudioManager? = null
    // Holds the start position passed to initialize. A positive value means playback resumes there
    // instead of showing the thumbnail.
    var lastPosition: Int = 0

    override fun onVideoSizeChanged(mediaPlayer: MediaPlayer?, width: Int, height: Int) {
        setVideoSize(width, height, null)
    }

    override fun surfaceChanged(holder: SurfaceHolder?, format: Int, width: Int, height: Int) {
        // Fixes the surface buffer to the size the surface reports.
        holder?.setFixedSize(width, height)
        try {
            // setVideoSize casts the context to Activity. When that cast fails the resize is
            // skipped, and the display is still attached below.
            mediaPlayer?.let { setVideoSize(it.videoWidth, it.videoHeight, null) }
        } catch (cce: ClassCastException) {
            // do nothing
        }
        mediaPlayer?.setDisplay(holder)
    }

    override fun surfaceDestroyed(holder: SurfaceHolder?) {
        // The player lives no longer than its surface, but releasePlayer only frees it while it is
        // playing.
        releasePlayer()
    }

    override fun surfaceCreated(holder: SurfaceHolder?) {
        // Here width and height are this View's own properties, not the surface's dimensions.
        holder?.setFixedSize(width, height)
        mediaPlayer?.setDisplay(holder)
    }

    override fun isPlaying(): Boolean {
        return mediaPlayer!!.isPlaying
    }

    override fun canSeekForward(): Boolean {
        // Seeking is allowed only during playback, so the rewind and forward buttons do nothing
        // while the video is paused.
        return isPlaying
    }

    override fun getDuration(): Int {
        return mediaPlayer!!.duration
    }

    override fun pause() {
        // The overlay switches to the play button even when there is no player to pause.
        togglePlayPause(false)
        mediaPlayer?.pause()
    }

    override fun seekTo(time: Int) {
        mediaPlayer?.seekTo(time)
    }

    override fun getCurrentPosition(): Int {
        // Returns 0 when there is no player, so the fullscreen Bundle then records position 0.
        return mediaPlayer?.currentPosition?:0
    }

    override fun canSeekBackward(): Boolean {
        return isPlaying
    }

    override fun start() {
        mediaPlayer?.start()
        // Hides the thumbnail, reveals the surface and swaps in the pause button, whether or not a
        // player exists.
        toggleThumbnailDisplay(false)
        togglePlayPause(true)
    }

    override fun canPause(): Boolean {
        return false
    }

    override fun getBufferPercentage(): Int {
        return 0
    }

    override fun getAudioSessionId(): Int {
        return mediaPlayer?.audioSessionId ?: 0
    }

    fun getPlayerView(): View { return layoutBinding.root }

    /**
     * create Daldalor Player From URI
     *
     * @param videoURI : video URL
     * @return this
     * */
    fun create (videoURI: String, videoThumbnail: String?, fullScreen: Boolean?, position: Int?): DaldalorVideoPlayer {
        this.videoURI = videoURI
        this.videoThumbnail = videoThumbnail
        // MediaPlayer.create prepares the player synchronously and returns null if creation fails.
        // In that case every ?. call in initialize is skipped.
        mediaPlayer = MediaPlayer.create(context, Uri.parse(videoURI))
        // Runs after the player exists so that initialize's listeners attach to this player.
        this.initialize(fullScreen, position)
        return this
    }

    private fun togglePlayPause(showPause: Boolean) {
        if (showPause) {
            layoutBinding.mediaController.pause.visibility = View.VISIBLE
            layoutBinding.mediaController.play.visibility = View.GONE
        } else {
            layoutBinding.mediaController.pause.visibility = View.GONE
            layoutBinding.mediaController.play.visibility = View.VISIBLE
        }
    }

    private fun toggleFullScreenMode(show: Boolean) {

        if (show) {
            // Pauses the inline player first, so the position stored in the Bundle below is where
            // playback stopped.
            pause()

            layoutBinding.mediaController.fullscreenEnter.visibility = View.GONE
            layoutBinding.mediaController.fullscreenExit.visibility = View.VISIBLE
            isFullScreenMode = true

            val bundle = Bundle().apply {
                putString(VIDEO_URL_KEY, videoURI)
                // For example, a video paused at 12000 ms is stored under LAST_POSITION_KEY as
                // 12000.
                putInt(LAST_POSITION_KEY, currentPosition)
                putString(VIDEO_THUMBNAIL_KEY, this@DaldalorVideoPlayer.videoThumbnail)
                putBoolean(FULL_SCREEN_TAG, isFullScreenMode)
            }
            // When fullscreen ends, the listener brings the surface's Z order to the top and
            // restores the enter button through the else branch.
            val intent = FullScreenVideoPlayer.newInstance(context, bundle,
                    object : VideoScreenModeChangeListener {
                        override fun onExitedFullscreen(lastPosition: Int) {
                            videoView?.setZOrderOnTop(true)
                            toggleFullScreenMode(false)
                        }

                        override fun onEnteredFullScreen(videoUrl: String, lastPosition: Int) {

                        }
                    }, this)
            // Requires an Activity context, because the following line casts context in order to
            // set the transition animations.
            context.startActivity(intent)
            (context as Activity).overridePendingTransition(R.anim.bt_slide_in_up,
                    R.anim.slide_down)
        } else {
            layoutBinding.mediaController.fullscreenEnter.visibility = View.VISIBLE
            layoutBinding.mediaController.fullscreenExit.visibility = View.GONE
            isFullScreenMode = false
        }
    }

    private fun toggleThumbnailDisplay(show: Boolean) {
        layoutBinding.thumbnail.visibility = if (show) View.VISIBLE else View.GONE
        // Uses !!, so this must run after initialize has assigned videoView.
        videoView!!.visibility = if (show) View.GONE else View.VISIBLE
    }

    private fun displayThumbnail() {
        ImageHelper.loadImageAsVideoThumbnail(context, videoThumbnail, layoutBinding.thumbnail,
                videoURI)
    }

    private fun toggleMediaController(show: Boolean) {
        layoutBinding.mediaController.videoController.visibility = if (show) View.VISIBLE else View.GONE
        // Cancelling before starting restarts the full countdown, so each touch keeps the controls
        // visible for another five seconds.
        mediaControllerHideTimer.cancel()
        mediaControllerHideTimer.start()
    }

    // Counts 5000 ms with 1000 ms ticks. Only onFinish acts, and it hides the controller.
    private val mediaControllerHideTimer: CountDownTimer
            = object: CountDownTimer(5000, 1000) {
        override fun onFinish() {
            toggleMediaController(false)
        }

        override fun onTick(millisUntilFinished: Long) {}
    }

    private fun setMediaControllerEvents() {
        layoutBinding.mediaController.rewind.setOnClickListener {
            // Steps back 100 ms, for example from 3000 to 2900. The seek-complete listener then
            // calls start, so a seek also resumes playback.
            if (canSeekBackward()) mediaPlayer?.seekTo(currentPosition-100)
        }
        layoutBinding.mediaController.forward.setOnClickListener {
            if (canSeekForward()) mediaPlayer?.seekTo(currentPosition+100)
        }
        layoutBinding.mediaController?.play?.setOnClickListener {
            start()
        }
        layoutBinding.mediaController?.pause?.setOnClickListener {
            pause()
        }
        // Open Full Screen
        layoutBinding.mediaController.fullscreenEnter.setOnClickListener {
            toggleFullScreenMode(true)
        }
    }

    /**
     * Release the player while it is playing to avoid locking the player or surface
     * */
    fun releasePlayer() {
        // Only a player that is currently playing is released and cleared. A paused player keeps
        // its reference.
        if (mediaPlayer?.isPlaying == true) {
            mediaPlayer?.release()
            mediaPlayer = null
        }
    }

    fun initialize(fullScreen: Boolean?, position: Int?): DaldalorVideoPlayer {
        layoutBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.daldalor_video_player_layout, null, false)
        videoView = layoutBinding.videoView
        // Registers the surface callbacks, which attach and detach the player as the surface comes
        // and goes.
        videoView?.holder?.addCallback(this)
        setMediaControllerEvents()
        // Consuming the touch by returning true shows the controls and starts the hide timer.
        videoView?.setOnTouchListener { _, _ ->
            toggleMediaController(true)
            true
        }
        layoutBinding.mediaController.root.setOnTouchListener { _, _ ->
            toggleMediaController(true)
            true
        }

        // The large play overlay is used once: it starts playback and then hides itself.
        layoutBinding.videoPlay.setOnClickListener {
            start()
            toggleMediaController(true)
            layoutBinding.videoPlay.visibility = View.GONE
        }
        // Fullscreen mode shows the exit button instead of the enter button from the start.
        fullScreen?.let {
            isFullScreenMode = it
            if (isFullScreenMode) {
                layoutBinding.mediaController.fullscreenEnter.visibility = View.GONE
                layoutBinding.mediaController.fullscreenExit.visibility = View.VISIBLE
            }
        }
        position?.let {
            lastPosition = it
            // Resuming hides the overlay and the thumbnail. The seek then triggers start through
            // the seek-complete listener registered below.
            if (this.lastPosition > 0) {
                layoutBinding.videoPlay.visibility = View.GONE
                this.seekTo(it)
                toggleThumbnailDisplay(false)
            } else {
                // The receiver of with here is the Unit returned by toggleThumbnailDisplay, so
                // this just shows the thumbnail view and then loads the image into it.
                with(toggleThumbnailDisplay(true)) {
                    displayThumbnail()
                }
            }
        } ?: with(toggleThumbnailDisplay(true)) {
            // show thumbnail if never played
            displayThumbnail()
        }

        // When playback completes, the overlay offers play again and the controls appear for five
        // seconds.
        mediaPlayer?.setOnCompletionListener(object: MediaPlayer.OnCompletionListener {
            override fun onCompletion(mp: MediaPlayer?) {
                togglePlayPause(false)
                toggleMediaController(true)
            }
        })
        mediaPlayer?.setOnSeekCompleteListener(object: MediaPlayer.OnSeekCompleteListener {
            override fun onSeekComplete(player: MediaPlayer?) {
                this@DaldalorVideoPlayer.start()
            }
        })
        // Fits the surface once the player reports it is prepared. A ClassCastException from a
        // non-Activity context is printed and the size is left unchanged.
        mediaPlayer?.setOnPreparedListener(object: MediaPlayer.OnPreparedListener {
            override fun onPrepared(mp: MediaPlayer?) {
                try {
                    setVideoSize(mp!!.videoWidth, mp.videoHeight, null)
                } catch (e: ClassCastException) {
                    e.printStackTrace()
                }
            }
        })
        // Losing focus while playing pauses playback.
        setOnFocusChangeListener(object: OnFocusChangeListener {
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                if (!hasFocus && isPlaying) {
                    this@DaldalorVideoPlayer.pause()
                }
            }
        })
        mediaPlayer?.setOnBufferingUpdateListener(this)
        return this
    }

    private fun setVideoSize(width: Int, height: Int, contextActivity: Activity?) {
        // Fits the video inside the screen while keeping its aspect ratio. For example, a
        // 1920x1080 video has a proportion of 1.78 and a 1080x2340 screen has 0.46, so the width
        // becomes 1080 and the height 1080/1.78, which is 607.
        val videoProportion = width.toFloat() / height.toFloat()
        val screenWidth: Int
        val screenHeight: Int
        val screenProportion: Float

        val screenSize = Point()
        // Uses the given activity when one is passed. Otherwise it casts this View's context, and
        // callers catch the ClassCastException that results when the context is not an Activity.
        if (contextActivity != null) {
            contextActivity.windowManager.defaultDisplay.getSize(screenSize)

            screenWidth = screenSize.x
            screenHeight = screenSize.y
            screenProportion = screenSize.x.toFloat() / screenSize.y.toFloat()
        } else {
            val activity = context as Activity
            activity.windowManager.defaultDisplay.getSize(screenSize)
            screenWidth = screenSize.x
            screenHeight = screenSize.y
            screenProportion = screenSize.x.toFloat() / screenSize.y.toFloat()
        }

        val layoutParams = videoView?.layoutParams
        if (videoProportion > screenProportion) {
            layoutParams?.width = screenWidth
            layoutParams?.height = (screenWidth / videoProportion).toInt()
        } else {
            layoutParams?.width = (videoProportion * screenHeight).toInt()
            layoutParams?.height = screenHeight
        }

        // Assigning the layout params back requests a layout pass so the new size takes effect.
        videoView?.layoutParams = layoutParams
    }

    fun resizePlayer(parentActivity: Activity) {
        try {
            // Uses !! on the player, so it throws if the player has been released or never
            // created.
            setVideoSize(mediaPlayer!!.videoWidth, mediaPlayer!!.videoHeight, parentActivity)
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }
    }

    override fun volumeUp() {
    }

    override fun volumeDown() {
    }

    override fun onBufferingUpdate(mp: MediaPlayer?, percent: Int) {

    }

    // These are the Bundle keys written when entering fullscreen, and the receiving screen reads
    // them under the same names.
    companion object {
        const val VIDEO_URL_KEY = "url"
        const val LAST_POSITION_KEY = "last"
        const val VIDEO_THUMBNAIL_KEY = "videoThumbnail"
        const val FULL_SCREEN_TAG = "fullscreen"
    }

    val player : DaldalorVideoPlayer
        get() {
            return this
        }
}
