package com.oblezo.domain.entity

import paging.PagedRequest

/**
 * hasMore is stored as given, not computed from totalItems.
 */
data class FeedPinnedDataItems(
    val totalItems: Int,
    val hasMore: Boolean,
    val items: PagedRequest<FeedDataItem>
)
