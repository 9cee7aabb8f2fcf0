/*
 * Holds one favorite add or remove record, with its sent flag, creation time and count.
 */
package app.favorite2

data class FavoriteObject(
    val objectGuid: String,
    val taskGuid: String?,
    val type: Int,
    val isAdd: Boolean,
    val isSent: Boolean,
    val cardGuid: String?,
    val createdAt: Long,
    val favoritesCount: Int
)
