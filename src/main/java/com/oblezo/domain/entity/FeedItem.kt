/*
 * Describes one feed entry: its card reference and its favorite, like, share and pin state.
 */
package com.oblezo.domain.entity

import com.oblezo.domain.entity.cards.BasicCard

/**
 * Only isPinned is mutable; contentTitle and contentType may be null.
 */
data class FeedItem(
    val guid: String,
    val cardGuid: String,
    val favorites: Int,
    val isFavorite: Boolean,
    val likesCount: Int,
    val isLiked: Boolean,
    val timestamp: Long,
    val isShareable: Boolean,
    val isShared: Boolean,
    val sharedCount: Int,
    val sharedViewCount: Int,
    val contentTitle: String?,
    val contentType: BasicCard.Type?,
    var isPinned: Boolean,
    val pinnedTimestamp: Long
)
