/*
 * Sets spanCount from the space available: after updateColumnWidth, the next layout pass divides
 * the padded width (vertical) or height (horizontal) by the column width, and keeps that count
 * until the width is set again.
 */
package com.oblezo.delivery.common

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.properties.Delegates

/**
 * A [GridLayoutManager] implementation that updates the
 * [GridLayoutManager.spanCount]
 * based on the space available to it.
 */
class AutoFitGridLayoutManager protected constructor() : GridLayoutManager(null, 1) {

    private var needsAutoFit = false
    private var columnWidth: Int by Delegates.notNull()

    fun updateColumnWidth(newColumnWidth: Int) {
        columnWidth = newColumnWidth
        needsAutoFit = true
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // The short-circuit keeps the notNull columnWidth from being read before it is set; a zero
        // or negative width leaves spanCount as it is.
        if (needsAutoFit && columnWidth > 0) {
            val totalSpace: Int
            val padding: Int
            if (orientation == VERTICAL) {
                totalSpace = width - paddingRight
                padding = paddingLeft
            } else {
                totalSpace = height - paddingBottom
                padding = paddingTop
            }

            // Example: width 1080, paddings of 16 on each side, columnWidth 300 gives 1048 / 300 =
            // 3.49, which rounds to 3; the count is never below 1.
            spanCount = max(1, ((totalSpace - padding) / columnWidth.toFloat()).roundToInt())
            needsAutoFit = false
        }
        super.onLayoutChildren(recycler, state)
    }
}
