/*
 * Holds pinned feed items in a PagedList with total and hasMore.
 */
package com.oblezo.domain.entity

import androidx.paging.PagedList

data class FeedPinnedDataItems(
    val totalItems: Int,
    val hasMore: Boolean,
    val items: PagedList<FeedDataItem>
)
