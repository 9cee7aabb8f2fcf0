package com.oblezo.domain.entity.scorm

import com.google.gson.JsonObject
import java.io.Serializable

/**
 * Only trajectoryId, stageId and lessonId lack defaults; callers must pass them, null included.
 */
data class ScormAttemptItem(
    val id: String = "",
    val cardId: String = "",
    val postId: String? = null,
    val trainingId: String? = null,
    val taskId: String? = null,
    val trajectoryId: String?,
    val stageId: String?,
    val lessonId: String?,
    val status:String = "",
    val cmiValuesRaw: JsonObject? = JsonObject()
) : Serializable
