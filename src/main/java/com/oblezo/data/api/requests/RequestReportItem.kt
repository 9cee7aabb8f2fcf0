package com.oblezo.data.api.requests

import com.google.gson.n_2
import serialization.FieldName

/**
 * The nullable ids default to null, so a caller passes only the ones it needs. Event and timestamp
 * have no default. Body has none either, so it must be passed even when null.
 */
data class RequestReportItem(
    @FieldName("version")
    val version: Int,
    @FieldName("namespace")
    val namespace: String,
    @FieldName("card_id")
    val cardId: String? = null,
    @FieldName("training_id")
    val trainingId: String? = null,
    @FieldName("duel_id")
    val duelId: String? = null,
    @FieldName("task_id")
    val taskId: String? = null,
    @FieldName("post_id")
    val postId: String? = null,
    @FieldName("trajectory_lesson_id")
    val lessonId: String? = null,
    @FieldName("trajectory_stage_id")
    val stageId: String? = null,
    @FieldName("trajectory_id")
    val trajectoryId: String? = null,
    @FieldName("file_id")
    val fileId: String? = null,
    @FieldName("event")
    val event: String,
    @FieldName("timestamp")
    val timestamp: Long,
    @FieldName("body")
    val body: n_2?
)
