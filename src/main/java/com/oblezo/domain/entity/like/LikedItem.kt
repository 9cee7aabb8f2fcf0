/*
 * Holds one like or unlike of an object, with optional task and card ids, send state and like
 * count.
 */
package com.oblezo.domain.entity.like

import com.oblezo.domain.entity.basic.ILikable

data class LikedItem(
    val objectGuid: String,
    val taskGuid: String?,
    val cardGuid: String?,
    val type: ILikable.Type,
    val isAdd: Boolean,
    val isSent: Boolean,
    val createdAt: Long,
    val likeCount: Int
) {

    enum class Type {
        POST,
        TRAINING,
        DUEL
    }

}
