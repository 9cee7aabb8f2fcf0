/*
 * Shows the empty-search views when a finished or failed files refresh leaves filesAdapter with
 * zero items.
 */
package com.oblezo.delivery.screens.disk

import androidx.core.view.isVisible
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState

internal suspend fun DiskSearchActivity.updateFilesEmptyState(state: CombinedLoadStates) {
    // During Loading, the current visibility is left unchanged.
    when (state.refresh) {
        is LoadState.NotLoading, is LoadState.Error -> {
            val isEmpty = filesAdapter.itemCount < 1
            binding.emptySearchContainer.isVisible = isEmpty
            binding.emptyButtonHolder.setViewVisible(isEmpty)
        }
        else -> {}
    }
}
