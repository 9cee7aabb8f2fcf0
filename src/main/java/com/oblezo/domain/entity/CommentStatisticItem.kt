/*
 * Holds a user's and the total comment counts for one composite id, both zero by default.
 */
package com.oblezo.domain.entity

data class CommentStatisticItem(
    val compositeId: CompositeId,
    val userCommentsCount: Int = 0,
    val totalCommentsCount: Int = 0
)
