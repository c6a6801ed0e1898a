package com.normetec.lite.ui.player

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

/**
 * Touch gestures on the player: flings in four directions, double tap, long press, and vertical
 * drags on the right half (volume) and the left half (brightness). Drag deltas are fractions of
 * the view height, positive when moving up.
 */
class GestureHandler(
    context: Context,
    private val view: View,
    private val onSwipeUp: () -> Unit,
    private val onSwipeDown: () -> Unit,
    private val onSwipeRight: () -> Unit,
    private val onSwipeLeft: () -> Unit,
    private val onDoubleTap: () -> Unit,
    private val onLongPress: () -> Unit,
    private val onVolumeDrag: (Float) -> Unit,
    private val onBrightnessDrag: (Float) -> Unit
) {

    private val SWIPE_DISTANCE = 120f
    private val SWIPE_VELOCITY = 400f
    private val VOLUME_STEP = 0.05f

    private var volumeDragAccumulated = 0f

    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            volumeDragAccumulated = 0f
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            onDoubleTap()
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            onLongPress()
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (e1 == null || view.height == 0 || abs(distanceY) <= abs(distanceX)) return false
            val delta = distanceY / view.height
            if (e1.x < view.width / 2f) {
                onBrightnessDrag(delta)
            } else {
                // Volume moves in steps, so small movements add up until one step is reached.
                volumeDragAccumulated += delta
                if (abs(volumeDragAccumulated) >= VOLUME_STEP) {
                    onVolumeDrag(volumeDragAccumulated)
                    volumeDragAccumulated = 0f
                }
            }
            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            if (e1 == null) return false
            val dx = e2.x - e1.x
            val dy = e2.y - e1.y
            if (abs(dx) > abs(dy)) {
                if (abs(dx) < SWIPE_DISTANCE || abs(velocityX) < SWIPE_VELOCITY) return false
                if (dx > 0) onSwipeRight() else onSwipeLeft()
            } else {
                if (abs(dy) < SWIPE_DISTANCE || abs(velocityY) < SWIPE_VELOCITY) return false
                if (dy < 0) onSwipeUp() else onSwipeDown()
            }
            return true
        }
    })

    fun onTouchEvent(event: MotionEvent): Boolean = detector.onTouchEvent(event)
}
