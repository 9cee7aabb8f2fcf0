/*
 * Describes one favorite add or remove action, with a sent flag, a creation time and the favorites
 * count.
 */
package com.oblezo.domain.entity.favorite

import com.oblezo.domain.entity.basic.IFavoritable

data class FavoriteItem(
    val taskGuid   : String?,
    val entityGuid : String,
    val isAdd: Boolean,
    val type   : IFavoritable.Type,
    val isSent: Boolean,
    val cardGuid   : String?,
    val createdAt  : Long,
    val favoritesCount : Int
)
