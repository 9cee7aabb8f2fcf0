package com.oblezo.delivery.screens.video

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import com.github.vkay94.dtpv.DoubleTapPlayerView
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout

/**
 * The video view of the player screen: double taps seek (DoubleTapPlayerView), a pinch out fills
 * the screen with the picture and a pinch in fits it back.
 */
class DoubleTapPinchPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : DoubleTapPlayerView(context, attrs) {

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScaleEnd(detector: ScaleGestureDetector) {
            resizeMode = if (detector.scaleFactor > 1f) {
                AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            } else {
                AspectRatioFrameLayout.RESIZE_MODE_FIT
            }
        }
    })

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        if (scaleDetector.isInProgress) return true
        return super.onTouchEvent(event)
    }
}
