/*
 * Holds the favorite flag and count for a parent and an optional child id.
 */
package app.favorite2

data class FavoriteStateObject(
    val parentId: String,
    val childId: String?,
    val isFavorite: Boolean,
    val favoritesCount: Int,
    val favoriteCacheState: FavoriteCacheState?
)
