package com.oblezo.data.api.responses.scorm

import com.google.gson.k_2
import serialization.JsonName

/**
 * id, cardId and status default to empty strings rather than null, while every linked id and
 * cmiValues default to null.
 */
data class ResponseScormAttemptItem(
    @JsonName("id") val id: String = "",
    @JsonName("card_id") val cardId: String = "",
    @JsonName("post_id") val postId: String? = null,
    @JsonName("training_id") val trainingId: String? = null,
    @JsonName("task_id") val taskId: String? = null,
    @JsonName("trajectory_id") val trajectoryId: String? = null,
    @JsonName("trajectory_stage_id") val stageId: String? = null,
    @JsonName("trajectory_lesson_id") val lessonId: String? = null,
    @JsonName("status") val status: String = "",
    @JsonName("cmi_values") val cmiValues: k_2? = null,
)
