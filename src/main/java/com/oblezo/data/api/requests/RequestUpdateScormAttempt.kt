package com.oblezo.data.api.requests

import com.google.gson.n_2
import serialization.JsonKey

/**
 * Only status and values must be passed; cardId defaults to an empty string, and every other id
 * defaults to null.
 */
data class RequestUpdateScormAttempt(
    @field:JsonKey("card_id")
    val cardId: String = "",

    @field:JsonKey("post_id")
    val postId: String? = null,

    @field:JsonKey("training_id")
    val trainingId: String? = null,

    @field:JsonKey("task_id")
    val taskId: String? = null,

    @field:JsonKey("trajectory_id")
    val trajectoryId: String? = null,

    @field:JsonKey("trajectory_stage_id")
    val stageId: String? = null,

    @field:JsonKey("trajectory_lesson_id")
    val lessonId: String? = null,

    @field:JsonKey("status")
    val status: String,

    @field:JsonKey("cmi_values")
    val values: n_2
)
