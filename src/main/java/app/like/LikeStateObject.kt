/*
 * Carries an item's stored like state plus an optional cached local change.
 */
package app.like

data class LikeStateObject(
    val parentId: String,
    val childId: String?,
    val isLike: Boolean,
    val likesCount: Int,
    val likeCacheState: LikeCacheState?
)
