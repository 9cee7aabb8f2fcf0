/*
 * Forwards tagsAdapter load-state changes to updateHashtagsEmptyState while the activity is at
 * least CREATED.
 */
package com.oblezo.delivery.screens.disk

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.collectLatest

internal suspend fun DiskSearchActivity.observeHashtagsEmptyState() {
    tagsAdapter.loadStateFlow.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
        .collectLatest { updateHashtagsEmptyState(it) }
}
