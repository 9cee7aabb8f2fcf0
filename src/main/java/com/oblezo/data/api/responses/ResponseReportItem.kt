package com.oblezo.data.api.responses

import com.oblezo.data.api.deserialize.DeserializerReportItemResponse
import com.google.gson.n_2
import om.b_2

/**
 * Every field is nullable. DeserializerReportItemResponse, named in the class annotation, decides
 * how each field is filled.
 */
@b_2(DeserializerReportItemResponse::class)
data class ResponseReportItem(
    val version: Int?,
    val namespace: String?,
    val cardId: String?,
    val trainingId: String?,
    val taskId: String?,
    val postId: String?,
    val lessonId: String?,
    val stageId: String?,
    val trajectoryId: String?,
    val event: String?,
    val timestamp: Long?,
    val percentage: Int?,
    val body: n_2?,
    val completed: Int?,
    val total: Int?,
)
