/*
 * Feeds paged search results into filesAdapter while the activity is at least CREATED, and a newer
 * emission cancels the pending submission.
 */
package com.oblezo.delivery.screens.disk

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.collectLatest

internal suspend fun DiskSearchActivity.collectDiskItems() {
    viewModel.getPagingResults().flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
        .collectLatest(filesAdapter::submitData)
}
