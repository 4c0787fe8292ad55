/*
 * Renders a VideoView markdown item as a DaldalorVideoPlayer view, sized from the activity's
 * screen metrics to a square as wide as the display; the player's own view is what gets returned.
 */
package com.daldalor.fan_engine.markdown

import android.content.Context
import android.text.Spanned
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.fragment.app.FragmentActivity

import com.daldalor.fan_engine.views.DaldalorVideoPlayer
import com.m2mobi.markymark.DisplayItem
import com.m2mobi.markymark.InlineConverter

class DisplayVideo(private val activity: FragmentActivity) : DisplayItem<View, VideoView, Spanned> {
    private val context: Context = activity

    override fun create(videoView: VideoView, inlineConverter: InlineConverter<Spanned>): View {
        val metrics = DisplayMetrics()
        val windowManager = activity.windowManager
        windowManager.defaultDisplay.getMetrics(metrics)
        // Fifteen density-independent pixels for each side: on a screen with density 3 this is
        // 45px times 2, so 90px.
        val margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, metrics) * 2
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        layoutParams.marginEnd = margin.toInt()
        layoutParams.gravity = Gravity.CENTER
        val player = DaldalorVideoPlayer(context).
            create(videoView.url.toString(), videoView.alt, fullScreen = false, position = null)
        // This local shadows the videoView parameter; from here on it is the player's view, and a
        // missing view throws.
        val videoView = player.getPlayerView()!!
        // The width is used for both sides, for example 1080x1080 on a 1080px-wide screen.
        val frameLayout = FrameLayout.LayoutParams(metrics.widthPixels, metrics.widthPixels)
        frameLayout.topMargin = (layoutParams.height - videoView.height) / 2
        frameLayout.leftMargin = ((layoutParams.width - videoView.width - margin) / 2).toInt().coerceAtLeast(0)
        frameLayout.gravity = Gravity.CENTER
        videoView.layoutParams = frameLayout

        return videoView
    }
}
