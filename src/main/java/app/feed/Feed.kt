package app.feed

/**
 * A row of the feed table: one post with its card and the counters shown on it. show marks the
 * rows that the feed lists; the other rows are kept for the pinned strip and search.
 */
data class Feed(
    val guid: String,
    val cardGuid: String,
    val favorites: Int,
    val isFavorite: Boolean,
    val likesCnt: Int,
    val isLike: Boolean,
    val timestamp: Long,
    val show: Boolean = false,
    val isShared: Boolean = false,
    val shareCount: Int = 0,
    val shareViewCount: Int = 0,
    val isShareable: Boolean = false,
    val contentTitle: String? = null,
    val contentType: String? = null,
    val isPinned: Boolean = false,
    val pinnedTimestamp: Long = 0
)
