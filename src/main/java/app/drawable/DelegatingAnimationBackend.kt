/*
 * Forwards each AnimationBackend call shown here to an optional delegate of type T, and returns a
 * fixed fallback when the delegate is null: -1 for frame and loop counts, false for drawFrame, and
 * 0 for sizes, durations and background color. setBounds, setColorFilter and setFrameIndex also
 * store their argument after forwarding it, so the last value is kept even without a delegate.
 * clear and setAnimationListener are only forwarded.
 */
package app.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Rect
import android.graphics.drawable.Drawable

/**
 * The class is open and takes T so that a subclass can keep the concrete backend type; a null
 * delegate makes every call below a no-op or a fallback return.
 */
open class DelegatingAnimationBackend<T : AnimationBackend>(
    private var delegate: T?
) : AnimationBackend {
    /**
     * Last filter given to setColorFilter; null until then, and null is also stored when null is
     * passed.
     */
    private var colorFilter: ColorFilter? = null
    /**
     * Last rect given to setBounds; it stays null until the first call.
     */
    private var bounds: Rect? = null
    /**
     * Starts at -1, meaning setFrameIndex has not been called yet.
     */
    private var frameIndex = -1

    /**
     * @see AnimationBackend.getFrameCount
     */
    override fun getFrameCount(): Int =
        delegate?.getFrameCount() ?: -1

    /**
     * @see AnimationBackend.setBounds
     */
    override fun setBounds(bounds: Rect) {
        delegate?.setBounds(bounds)
        // Stored whether or not a delegate exists, so the value is kept when the delegate is null.
        this.bounds = bounds
    }

    /**
     * @see AnimationBackend.getLoopCount
     */
    override fun getLoopCount(): Int =
        delegate?.getLoopCount() ?: -1

    /**
     * @see AnimationBackend.clear
     */
    override fun clear() {
        delegate?.clear()
    }

    /**
     * @see AnimationBackend.setColorFilter
     */
    override fun setColorFilter(colorFilter: ColorFilter?) {
        delegate?.setColorFilter(colorFilter)
        this.colorFilter = colorFilter
    }

    /**
     * @see AnimationBackend.getIntrinsicWidth
     */
    override fun getIntrinsicWidth(): Int =
        delegate?.getIntrinsicWidth() ?: 0

    /**
     * @see AnimationBackend.getIntrinsicHeight
     */
    override fun getIntrinsicHeight(): Int =
        delegate?.getIntrinsicHeight() ?: 0

    /**
     * @see AnimationBackend.getFrameSize
     */
    override fun getFrameSize(): Int =
        delegate?.getFrameSize() ?: 0

    /**
     * @see AnimationBackend.setAnimationListener
     */
    override fun setAnimationListener(listener: AnimationBackend.AnimationListener?) {
        delegate?.setAnimationListener(listener)
    }

    /**
     * @see AnimationBackend.drawFrame
     */
    override fun drawFrame(parent: Drawable, canvas: Canvas, index: Int): Boolean =
        delegate?.drawFrame(parent, canvas, index) ?: false

    /**
     * @see AnimationBackend.getSizeInBytes
     */
    override fun getSizeInBytes(): Int =
        delegate?.getSizeInBytes() ?: 0

    /**
     * @see AnimationBackend.getFrameDurationMs
     */
    override fun getFrameDurationMs(index: Int): Int =
        delegate?.getFrameDurationMs(index) ?: 0

    /**
     * @see AnimationBackend.setFrameIndex
     */
    override fun setFrameIndex(index: Int) {
        delegate?.setFrameIndex(index)
        // Recorded after forwarding, so the field holds the requested index even when there is no
        // delegate to apply it.
        this.frameIndex = index
    }

    /**
     * @see AnimationBackend.getBackgroundColor
     */
    override fun getBackgroundColor(): Int =
        delegate?.getBackgroundColor() ?: 0

    companion object
}
