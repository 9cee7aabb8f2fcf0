/*
 * Content users can mark favourite: whether allowed, whether marked, the favourites count and the
 * content type.
 */
package com.oblezo.domain.entity.basic

interface IFavoritable {

    val isFavoritable: Boolean
    val isFavorite: Boolean
    val favoritesCount: Int
    val favoriteType: Type

    val childId: String?
    val parentId: String?

    enum class Type {
        POST,
        TRAINING,
        DUEL,
        DISABLED
    }
}
