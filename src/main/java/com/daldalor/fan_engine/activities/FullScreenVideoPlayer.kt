/*
 * Plays one video full screen, sharing its player, exit listener and argument Bundle with the
 * caller through companion-object fields instead of Intent extras. Callers must call newInstance
 * before starting the returned Intent so that onCreate finds url, thumbnail, fullscreen and last
 * position in arguments. onCreate builds the player, detaches it from the layout and attaches its
 * view straight to the WindowManager. onPause writes the playback position back into arguments,
 * and onDestroy releases the player, removes the view and clears the shared player.
 */
package com.daldalor.fan_engine.activities

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.SearchEvent
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import com.daldalor.fan_engine.R
import com.daldalor.fan_engine.databinding.FullscreenVideoViewBinding
import com.daldalor.fan_engine.markdown.VideoScreenModeChangeListener
import com.daldalor.fan_engine.views.DaldalorVideoPlayer

class FullScreenVideoPlayer : AppCompatActivity() {

    private var binding: FullscreenVideoViewBinding? = null

    override fun onStart() {
        super.onStart()
        // The transition is overridden on every start, including returns from the background.
        overridePendingTransition(R.anim.bt_slide_in_up, R.anim.slide_down)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.fullscreen_video_view)

        val window: Window? = this.window
        if (window != null) {
            window.statusBarColor = ContextCompat.getColor(baseContext, android.R.color.black)
        }
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR


        // "last" is the start position and is null unless the caller or an earlier onPause set it.
        // The !! throws if binding or create yields null. Any player passed to newInstance is
        // replaced here.
        daldalorVideoPlayer = binding?.videoPlayer?.let {
            it.create(
                arguments["url"] as String,
                arguments["videoThumbnail"] as String?,
                arguments.getBoolean("fullscreen"),
                arguments["last"] as Int?
            )
        }!!

        // The listener gets the current position before finish so the caller can continue from the
        // same point.
        daldalorVideoPlayer!!.layoutBinding.mediaController.fullscreenExit.setOnClickListener {
            videoScreenModeChangeListener?.onExitedFullscreen(daldalorVideoPlayer!!.currentPosition)
            finish()
        }

        // The player leaves its layout parent first, because a View cannot be added to the
        // WindowManager while it still has a parent.
        binding?.viewParent?.removeView(daldalorVideoPlayer)

        daldalorVideoPlayer?.setLayoutParams(ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ))
        val manager = window!!.windowManager
        // Because the view is attached as its own application window, onDestroy must remove it
        // explicitly.
        manager.addView(
            daldalorVideoPlayer?.getPlayerView(),
            WindowManager.LayoutParams(
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
            )
        )
    }

    /**
     * The player is resized every time the requested orientation is read.
     */
    override fun getRequestedOrientation(): Int {
        daldalorVideoPlayer?.resizePlayer(this)
        return super.getRequestedOrientation()
    }

    override fun onSearchRequested(searchEvent: SearchEvent?): Boolean {
        daldalorVideoPlayer?.resizePlayer(this)
        return super.onSearchRequested(searchEvent)
    }

    override fun onPause() {
        // The position is saved before pausing, so a rebuilt activity resumes from it; paused at
        // 42000 ms, the next create receives 42000 as "last".
        arguments.putInt("last", daldalorVideoPlayer!!.currentPosition)
        super.onPause()
        daldalorVideoPlayer!!.pause()

    }

    override fun onResume() {
        daldalorVideoPlayer!!.start()
        daldalorVideoPlayer!!.resizePlayer(this)
        super.onResume()

    }

    override fun onDestroy() {
        // Playback is paused before release, and the view is detached before the shared reference
        // is cleared.
        daldalorVideoPlayer!!.pause()
        daldalorVideoPlayer!!.releasePlayer()
        daldalorVideoPlayer?.getPlayerView()?.let { windowManager.removeViewImmediate(it) }
        daldalorVideoPlayer = null
        super.onDestroy()
    }

    companion object {
        /**
         * These static fields outlive any one activity instance, so the last values set by
         * newInstance apply to the next launch.
         */
        var daldalorVideoPlayer: DaldalorVideoPlayer? = null
        var videoScreenModeChangeListener: VideoScreenModeChangeListener? = null
        var arguments = Bundle()

        fun newInstance(context: Context, params: Bundle, vsl: VideoScreenModeChangeListener): Intent {
            val intent = Intent(context, FullScreenVideoPlayer::class.java)
            arguments = params
            videoScreenModeChangeListener = vsl
            return intent
        }

        /**
         * The player set here is overwritten when onCreate creates its own.
         */
        fun newInstance(context: Context, params: Bundle, vsl: VideoScreenModeChangeListener, player: DaldalorVideoPlayer?): Intent {
            val intent = Intent(context, FullScreenVideoPlayer::class.java)
            arguments = params
            videoScreenModeChangeListener = vsl
            daldalorVideoPlayer = player
            return intent
        }
    }
}
