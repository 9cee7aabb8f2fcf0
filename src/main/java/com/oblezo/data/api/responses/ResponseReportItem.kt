/*
 * Holds one report event record. Every field is nullable, so any key may be absent from the JSON.
 */
package com.oblezo.data.api.responses

import com.oblezo.data.api.deserialize.DeserializerReportItemResponse
import com.google.gson.JsonObject
import com.google.gson.annotations.JsonAdapter

/**
 * JsonAdapter makes Gson read this type through DeserializerReportItemResponse, so its fields need
 * no SerializedName keys.
 */
@JsonAdapter(DeserializerReportItemResponse::class)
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
    val body: JsonObject?,
    val completed: Int?,
    val total: Int?,
)
