/*
 * One SCORM attempt as Gson reads it: it is tied to a card and optionally to a post, training,
 * task, trajectory, stage or lesson.
 */
package com.oblezo.data.api.responses.scorm

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * id, cardId and status default to empty strings, and cmiValues stays a raw JsonObject.
 */
data class ResponseScormAttemptItem(
    @SerializedName("id") val id: String = "",
    @SerializedName("card_id") val cardId: String = "",
    @SerializedName("post_id") val postId: String? = null,
    @SerializedName("training_id") val trainingId: String? = null,
    @SerializedName("task_id") val taskId: String? = null,
    @SerializedName("trajectory_id") val trajectoryId: String? = null,
    @SerializedName("trajectory_stage_id") val stageId: String? = null,
    @SerializedName("trajectory_lesson_id") val lessonId: String? = null,
    @SerializedName("status") val status: String = "",
    @SerializedName("cmi_values") val cmiValues: JsonObject? = null,
)
