/*
 * Attaches a touch listener to a view that feeds each event to a GestureDetector, whose fling
 * handler turns long, fast flings that run mostly along one axis into callbacks. detect reports
 * all four directions. The two double-tap variants report one horizontal direction only and also
 * pass each event to the caller's detector. Each call replaces any touch listener the view already
 * had.
 */
package com.daldalor.tennis_app.fragments.streak

import android.annotation.SuppressLint
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

/**
 * Turns flings on a view into swipe callbacks. A fling counts when it travels further than
 * SWIPE_THRESHOLD px, faster than SWIPE_VELOCITY_THRESHOLD, mostly along one axis.
 */
class SwipeEvents {

    interface SwipeCallback {
        fun onSwipeRight()
        fun onSwipeLeft()
        fun onSwipeTop()
        fun onSwipeBottom()
    }

    interface SwipeSingleCallback {
        fun onSwipe()
    }

    companion object {
        private const val SWIPE_THRESHOLD = 100
        private const val SWIPE_VELOCITY_THRESHOLD = 100

        fun detect(view: View, callback: SwipeCallback) {
            listen(view, GestureDetector(view.context, object : GestureDetector.SimpleOnGestureListener() {
                // Makes the listener return true for ACTION_DOWN, so the view keeps delivering the
                // gesture's later events and a fling can be seen.
                override fun onDown(e: MotionEvent): Boolean = true

                override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                    // With no first event there is no distance to measure, so the fling is not
                    // consumed.
                    if (e1 == null) return false
                    val dx = e2.x - e1.x
                    val dy = e2.y - e1.y
                    // The longer component picks the axis: dx = -150 and dy = 40 is horizontal,
                    // and with |velocityX| above 100 it is a left swipe. A tie goes to the
                    // vertical branch.
                    if (Math.abs(dx) > Math.abs(dy)) {
                        if (Math.abs(dx) <= SWIPE_THRESHOLD || Math.abs(velocityX) <= SWIPE_VELOCITY_THRESHOLD) return false
                        if (dx > 0) callback.onSwipeRight() else callback.onSwipeLeft()
                    } else {
                        if (Math.abs(dy) <= SWIPE_THRESHOLD || Math.abs(velocityY) <= SWIPE_VELOCITY_THRESHOLD) return false
                        if (dy > 0) callback.onSwipeBottom() else callback.onSwipeTop()
                    }
                    return true
                }
            }), null)
        }

        /**
         * A left swipe on the view calls callback; its touches also go to doubleTapDetector.
         */
        fun detectLeftAndDoubleTap(view: View, callback: SwipeSingleCallback, doubleTapDetector: GestureDetector) {
            detectHorizontal(view, callback, false, doubleTapDetector)
        }

        /**
         * A right swipe on the view calls callback; its touches also go to doubleTapDetector.
         */
        fun detectRightAndDoubleTap(view: View, callback: SwipeSingleCallback, doubleTapDetector: GestureDetector) {
            detectHorizontal(view, callback, true, doubleTapDetector)
        }

        private fun detectHorizontal(view: View, callback: SwipeSingleCallback, right: Boolean, doubleTapDetector: GestureDetector) {
            listen(view, GestureDetector(view.context, object : GestureDetector.SimpleOnGestureListener() {
                override fun onDown(e: MotionEvent): Boolean = true

                override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                    if (e1 == null) return false
                    val dx = e2.x - e1.x
                    // One condition covers every rejection: not mostly horizontal, too short, too
                    // slow, or the wrong direction. With right = false, dx = 120 fails (dx > 0) !=
                    // right.
                    if (Math.abs(dx) <= Math.abs(e2.y - e1.y) || Math.abs(dx) <= SWIPE_THRESHOLD
                        || Math.abs(velocityX) <= SWIPE_VELOCITY_THRESHOLD || (dx > 0) != right) return false
                    callback.onSwipe()
                    return true
                }
            }), doubleTapDetector)
        }

        @SuppressLint("ClickableViewAccessibility")
        private fun listen(view: View, swipeDetector: GestureDetector, doubleTapDetector: GestureDetector?) {
            view.setOnTouchListener { _, event ->
                val doubleTapHandled = doubleTapDetector?.onTouchEvent(event) ?: false
                swipeDetector.onTouchEvent(event) || doubleTapHandled
            }
        }
    }
}
