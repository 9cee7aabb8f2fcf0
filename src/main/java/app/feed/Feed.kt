package app.feed

/**
 * A row of the feed table: one post with its card and the counters shown on it. show marks the
 * rows that the feed lists: the feed's pages are written as Feed rows (FeedItemConverter, shown);
 * a post that comes in on its own (a deep link, a favourite) is written as a PlainFeedEntity and
 * keeps the column's default 0.
 */
data class Feed(
    val guid: String,
    val cardGuid: String,
    val favorites: Int,
    val isFavorite: Boolean,
    val likesCnt: Int,
    val isLike: Boolean,
    val timestamp: Long,
    val show: Boolean = true,
    val isShared: Boolean = false,
    val shareCount: Int = 0,
    val shareViewCount: Int = 0,
    val isShareable: Boolean = false,
    val contentTitle: String? = null,
    val contentType: String? = null,
    val isPinned: Boolean = false,
    val pinnedTimestamp: Long = 0
)
