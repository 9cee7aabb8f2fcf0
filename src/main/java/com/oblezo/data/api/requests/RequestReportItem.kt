/*
 * Versioned report event body with a namespace, event name, timestamp and optional JSON body, plus
 * nullable ids for the card, training, duel, task, post, trajectory item or file that the event
 * concerns.
 */
package com.oblezo.data.api.requests

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class RequestReportItem(
    @SerializedName("version")
    val version: Int,
    @SerializedName("namespace")
    val namespace: String,
    @SerializedName("card_id")
    val cardId: String? = null,
    @SerializedName("training_id")
    val trainingId: String? = null,
    @SerializedName("duel_id")
    val duelId: String? = null,
    @SerializedName("task_id")
    val taskId: String? = null,
    @SerializedName("post_id")
    val postId: String? = null,
    @SerializedName("trajectory_lesson_id")
    val lessonId: String? = null,
    @SerializedName("trajectory_stage_id")
    val stageId: String? = null,
    @SerializedName("trajectory_id")
    val trajectoryId: String? = null,
    @SerializedName("file_id")
    val fileId: String? = null,
    @SerializedName("event")
    val event: String,
    @SerializedName("timestamp")
    val timestamp: Long,
    @SerializedName("body")
    val body: JsonObject?
)
