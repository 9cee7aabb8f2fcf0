/*
 * Lets a CoordinatorLayout act as a nested scrolling parent for its children and also as a nested
 * scrolling child of an outer parent. Each scroll, pre-scroll, fling, start and stop callback from
 * a child first runs the CoordinatorLayout handling through super. It then re-sends the same
 * values upward through a NestedScrollingChildHelper, which holds the link to the outer parent.
 * The outer parent only receives the later scroll and fling dispatches after startNestedScroll has
 * succeeded in onStartNestedScroll.
 */
package com.oblezo.delivery.common.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.NestedScrollingChild
import androidx.core.view.NestedScrollingChildHelper

/**
 * CoordinatorLayout that handles nested scrolling of its children and also
 * forwards every nested scroll and fling to its own nested scrolling parent.
 */
class NestedCoordinatorLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CoordinatorLayout(context, attrs, defStyleAttr), NestedScrollingChild {

    /**
     * Declared before the init block so it already exists when init sets isNestedScrollingEnabled,
     * whose setter writes to this helper; putting init first would reach an uninitialized helper.
     */
    private val scrollingChildHelper = NestedScrollingChildHelper(this)

    init {
        isNestedScrollingEnabled = true
    }

    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        return scrollingChildHelper.dispatchNestedFling(velocityX, velocityY, consumed)
    }

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean {
        return scrollingChildHelper.dispatchNestedPreFling(velocityX, velocityY)
    }

    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?): Boolean {
        return scrollingChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow)
    }

    override fun dispatchNestedScroll(
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        offsetInWindow: IntArray?
    ): Boolean {
        return scrollingChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow)
    }

    override fun hasNestedScrollingParent(): Boolean {
        return scrollingChildHelper.hasNestedScrollingParent()
    }

    override fun isNestedScrollingEnabled(): Boolean {
        return scrollingChildHelper.isNestedScrollingEnabled()
    }

    override fun onNestedFling(target: View, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        // Both results are computed before they are combined so the outer parent gets the fling
        // even when super already handled it; writing super's call directly in a || would skip the
        // dispatch whenever super returns true.
        val handle = super.onNestedFling(target, velocityX, velocityY, consumed)
        val dispatched = dispatchNestedFling(velocityX, velocityY, consumed)
        return handle || dispatched
    }

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        val handle = super.onNestedPreFling(target, velocityX, velocityY)
        val dispatched = dispatchNestedPreFling(velocityX, velocityY)
        return handle || dispatched
    }

    // Reports what this layout and its parent consumed together.
    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {
        // Collects what the CoordinatorLayout's own handling consumes through super.
        val parentConsumed = intArrayOf(0, 0)
        super.onNestedPreScroll(target, dx, dy, parentConsumed)
        val selfConsumed = intArrayOf(0, 0)
        // The outer parent is offered the full dx and dy, not what super left over, and its share
        // lands in selfConsumed; for dy 30 with 10 taken by super and 15 by the outer parent,
        // consumed[1] becomes 25.
        dispatchNestedPreScroll(dx, dy, selfConsumed, null)
        consumed[0] = parentConsumed[0] + selfConsumed[0]
        consumed[1] = parentConsumed[1] + selfConsumed[1]
    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed)
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null)
    }

    override fun onStartNestedScroll(child: View, target: View, axes: Int): Boolean {
        val handle = super.onStartNestedScroll(child, target, axes)
        // Starts a nested scroll with the outer parent on the same axes; the child's scroll is
        // accepted if either this layout or the outer parent accepts it.
        val dispatched = startNestedScroll(axes)
        return handle || dispatched
    }

    override fun onStopNestedScroll(target: View) {
        super.onStopNestedScroll(target)
        stopNestedScroll()
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        val parentConsumed = intArrayOf(0, 0)
        super.onNestedPreScroll(target, dx, dy, parentConsumed, type)
        val selfConsumed = intArrayOf(0, 0)
        // The type argument is not forwarded here or in the other typed overrides; the helper's
        // type-less overloads are used.
        dispatchNestedPreScroll(dx, dy, selfConsumed, null)
        consumed[0] = parentConsumed[0] + selfConsumed[0]
        consumed[1] = parentConsumed[1] + selfConsumed[1]
    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type)
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null)
    }

    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        val handle = super.onStartNestedScroll(child, target, axes, type)
        val dispatched = startNestedScroll(axes)
        return handle || dispatched
    }

    override fun onStopNestedScroll(target: View, type: Int) {
        super.onStopNestedScroll(target, type)
        stopNestedScroll()
    }

    /**
     * Enabled state is kept only in the helper, so the override of isNestedScrollingEnabled reads
     * back from the same place.
     */
    override fun setNestedScrollingEnabled(enabled: Boolean) {
        scrollingChildHelper.isNestedScrollingEnabled = enabled
    }

    override fun startNestedScroll(axes: Int): Boolean {
        return scrollingChildHelper.startNestedScroll(axes)
    }

    override fun stopNestedScroll() {
        scrollingChildHelper.stopNestedScroll()
    }
}
