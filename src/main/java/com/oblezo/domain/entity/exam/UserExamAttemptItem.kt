/*
 * Records an attempt count for one card, with four optional ids that default to null.
 */
package com.oblezo.domain.entity.exam

data class UserExamAttemptItem(
    val cardId: String,

    val postId: String? = null,
    val trainingId: String? = null,
    val taskId: String? = null,
    val trajectoryId: String? = null,

    val attemptsCount: Int,
)
