/*
 * Feeds paged tag data into tagsAdapter while the activity is at least CREATED, and a newer
 * emission cancels the pending submitData.
 */
package com.oblezo.delivery.screens.disk

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.collectLatest

internal suspend fun DiskSearchActivity.collectTagItems() {
    viewModel.getPagingTagsData().flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
        .collectLatest(tagsAdapter::submitData)
}
