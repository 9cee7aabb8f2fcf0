/*
 * Shows the swipe-refresh spinner only while the files adapter's refresh load is Loading.
 */
package com.oblezo.delivery.screens.disk

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.paging.LoadState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal suspend fun DiskSearchActivity.observeRefreshing() {
    // distinctUntilChanged drops repeated values, so setRefreshing is called only when the flag
    // flips.
    filesAdapter.loadStateFlow.map { it.refresh is LoadState.Loading }
        .distinctUntilChanged().flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
        .collectLatest(binding.swipeRefresh::setRefreshing)
}
