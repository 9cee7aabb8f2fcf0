/*
 * Wraps pinned feed cards with a total count and offset.
 */
package com.oblezo.domain.entity

data class FeedPinnedCardItems(
    val totalCount: Int,
    val offset: Int,
    val feedCardItems: FeedCardItems
)
