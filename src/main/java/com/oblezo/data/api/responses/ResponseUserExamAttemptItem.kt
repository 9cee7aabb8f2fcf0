package com.oblezo.data.api.responses

import serialization.JsonName

/**
 * Only cardId and attemptsCount are required; the other ids default to null when omitted.
 */
data class ResponseUserExamAttemptItem(
    @JsonName("card_id")       val cardId: String,
    @JsonName("post_id")       val postId: String? = null,
    @JsonName("training_id")   val trainingId: String? = null,
    @JsonName("task_id")       val taskId: String? = null,
    @JsonName("trajectory_id") val trajectoryId: String? = null,
    @JsonName("attempts_count") val attemptsCount: Int
)
