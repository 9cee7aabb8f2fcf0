/*
 * Holds the user and total comment counts for one card, optionally tied to a training, task and
 * trajectory; only cardId is declared non-null.
 */
package com.oblezo.data.api.responses

import com.google.gson.annotations.SerializedName

data class ResponseCommentsStatisticsItem(
        @field:SerializedName("card_id")
        val cardId: String,
    @field:SerializedName("training_id")
    val trainingId: String?,
    @field:SerializedName("task_id")
    val taskId: String?,
    @field:SerializedName("trajectory_id")
    val trajectoryId: String?,
        @field:SerializedName("user_comments_count")
        val userCommentsCount: Int?,
        @field:SerializedName("total_comments_count")
        val totalCommentsCount: Int?
)
