/*
 * Request body for a card comment: its text plus optional related ids, each serialized under a
 * snake_case key.
 */
package com.oblezo.data.api.requests

import com.google.gson.annotations.SerializedName

/**
 * text defaults to an empty string rather than null; only the three trajectory ids are public
 * properties.
 */
data class RequestCardCommentItem (
    @SerializedName("text")
    private val text:String= "",
    @SerializedName("task_id")
    private val taskId:String? = null,
    @SerializedName("training_id")
    private val trainingId:String? = null,
    @SerializedName("post_id")
    private val postId:String? = null,
    @SerializedName("trajectory_id")
    val trajectoryId:String? = null,
    @SerializedName("trajectory_stage_id")
    val trajectoryStageId:String? = null,
    @SerializedName("trajectory_lesson_id")
    val trajectoryLessonId:String? = null,
)
