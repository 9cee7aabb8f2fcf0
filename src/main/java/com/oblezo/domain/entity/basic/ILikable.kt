/*
 * Content users can like: whether allowed, whether liked, the likes count and the type.
 */
package com.oblezo.domain.entity.basic

interface ILikable {

    val isLikable: Boolean
    val isLiked: Boolean
    val likesCount: Int
    val likableType: Type

    val childId: String?
    val parentId: String?

    enum class Type {
        DUEL,
        POST,
        DISABLED
    }
}
