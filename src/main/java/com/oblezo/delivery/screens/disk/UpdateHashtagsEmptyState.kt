/*
 * Toggles the empty-search container from tagsAdapter's item count once a tag refresh finishes or
 * fails, and leaves the button holder untouched.
 */
package com.oblezo.delivery.screens.disk

import androidx.core.view.isVisible
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState

internal suspend fun DiskSearchActivity.updateHashtagsEmptyState(state: CombinedLoadStates) {
    when (state.refresh) {
        is LoadState.NotLoading, is LoadState.Error -> {
            val isEmpty = tagsAdapter.itemCount < 1
            binding.emptySearchContainer.isVisible = isEmpty
        }
        else -> {}
    }
}
