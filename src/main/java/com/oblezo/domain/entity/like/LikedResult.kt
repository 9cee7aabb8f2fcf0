/*
 * Outcome of a like action: success carries the count and liked state, not found carries only the
 * count, failure wraps the thrown error.
 */
package com.oblezo.domain.entity.like

import com.oblezo.domain.entity.basic.ILikable

sealed class LikedResult {

    data class Success(
        val entityId: String,
        val type: ILikable.Type,
        val likesCount: Int,
        val isLiked: Boolean
    ) : LikedResult()

    data class NotFound(
        val entityId: String,
        val type: ILikable.Type,
        val likesCount: Int
    ) : LikedResult()

    data class Failure(
        val throwable: Throwable
    ) : LikedResult()

}
