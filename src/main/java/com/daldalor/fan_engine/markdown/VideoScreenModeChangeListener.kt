package com.daldalor.fan_engine.markdown

/**
 * Told when a video goes to or leaves full screen, with the playback position in ms.
 */
interface VideoScreenModeChangeListener {
    fun onExitedFullscreen(lastPosition: Int)
    fun onEnteredFullScreen(videoUrl: String, lastPosition: Int)
}
