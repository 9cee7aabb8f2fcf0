/*
 * Bundles one lesson item with its stage and trajectory ids, an optional timestamp and optional
 * stats.
 */
package com.oblezo.data.api.responses.trajectory

data class ResponseTrajectoryLessonWithInfo(
    val stageId: String,
    val trajectoryId: String,
    val timestamp: Long?,
    val lessonItem: ResponseTrajectory.ResponseLessonItem,
    val lessonStatsItem: ResponseLessonStatsItem?
)
