/*
 * Immutable value holding an item's like flag, like count and likability, with value-based
 * equality from the data class.
 */
package com.oblezo.domain.entity.basic

data class LikeState(
    override val parentId: String,
    override val childId: String?,
    override val likableType: ILikable.Type,

    override val isLiked: Boolean,
    override val likesCount: Int,
    override val isLikable: Boolean,

    ) : ILikable
