/*
 * Immutable value holding an item's favorite flag, favorite count and favoritability, compared
 * field by field as a data class.
 */
package com.oblezo.domain.entity.basic

data class FavoriteState(

    override val parentId: String,
    override val childId: String?,
    override val favoriteType: IFavoritable.Type,

    override val isFavorite: Boolean,
    override val favoritesCount: Int,
    override val isFavoritable: Boolean,

    ) : IFavoritable
