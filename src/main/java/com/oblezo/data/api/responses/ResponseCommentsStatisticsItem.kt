package com.oblezo.data.api.responses

import serialization.FieldName

/**
 * cardId is the only non-nullable field. The training, task and trajectory ids and both counts may
 * be null.
 */
data class ResponseCommentsStatisticsItem(
        @field:FieldName("card_id")
        val cardId: String,
    @field:FieldName("training_id")
    val trainingId: String?,
    @field:FieldName("task_id")
    val taskId: String?,
    @field:FieldName("trajectory_id")
    val trajectoryId: String?,
        @field:FieldName("user_comments_count")
        val userCommentsCount: Int?,
        @field:FieldName("total_comments_count")
        val totalCommentsCount: Int?
)
