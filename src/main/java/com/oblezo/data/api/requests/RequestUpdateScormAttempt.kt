/*
 * Holds the body of a SCORM attempt update: the attempt status and raw CMI values, plus optional
 * ids for the context the attempt belongs to.
 */
package com.oblezo.data.api.requests

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * Gson omits null fields by default, so only the context ids that are set get sent, and values is
 * written as a nested object under cmi_values.
 */
data class RequestUpdateScormAttempt(
    @field:SerializedName("card_id")
    val cardId: String = "",

    @field:SerializedName("post_id")
    val postId: String? = null,

    @field:SerializedName("training_id")
    val trainingId: String? = null,

    @field:SerializedName("task_id")
    val taskId: String? = null,

    @field:SerializedName("trajectory_id")
    val trajectoryId: String? = null,

    @field:SerializedName("trajectory_stage_id")
    val stageId: String? = null,

    @field:SerializedName("trajectory_lesson_id")
    val lessonId: String? = null,

    @field:SerializedName("status")
    val status: String,

    @field:SerializedName("cmi_values")
    val values: JsonObject
)
