/*
 * Hands each content item to findAndScrollToFirstUncompletedItem on the view model passed in at
 * construction.
 */
package com.oblezo.delivery.screens.trajectory

import com.oblezo.domain.entity.trajectory.TrajectoryContentItem

internal class UncompletedItemBinder(
    private val viewModel: TrajectoryViewModel
) : (TrajectoryContentItem) -> Unit {

    override fun invoke(currentItem: TrajectoryContentItem) {
        viewModel.findAndScrollToFirstUncompletedItem(currentItem)
    }
}
