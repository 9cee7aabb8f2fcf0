package app.feed

/**
 * The feed row without its show flag, for upserts that must keep the stored visibility.
 */
data class PlainFeedEntity(
    val guid: String,
    val cardGuid: String,
    val favorites: Int,
    val isFavorite: Boolean,
    val likesCnt: Int,
    val isLike: Boolean,
    val timestamp: Long,
    val isShared: Boolean,
    val shareCount: Int,
    val shareViewCount: Int,
    val isShareable: Boolean,
    val contentTitle: String?,
    val contentType: String?,
    val isPinned: Boolean,
    val pinnedTimestamp: Long
)
