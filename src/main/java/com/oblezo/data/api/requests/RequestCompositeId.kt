/*
 * Request body naming a card by its required id, with optional related ids serialized under
 * snake_case keys.
 */
package com.oblezo.data.api.requests

import com.google.gson.annotations.SerializedName

/**
 * The Kotlin names stageId and lessonId map to the trajectory_stage_id and trajectory_lesson_id
 * keys; every field here is public.
 */
data class RequestCompositeId(
    @SerializedName("card_id")
    val cardId: String,//required
    @SerializedName("post_id")
    val postId: String? = null,
    @SerializedName("training_id")
    val trainingId: String? = null,
    @SerializedName("task_id")
    val taskId: String? = null,
    @SerializedName("trajectory_id")
    val trajectoryId: String? = null,
    @SerializedName("trajectory_stage_id")
    val stageId: String? = null,
    @SerializedName("trajectory_lesson_id")
    val lessonId: String? = null
)
