/*
 * Bundles a lesson entity with its lesson, stage and trajectory ids and a nullable progress
 * timestamp.
 */
package com.oblezo.data.api.responses.trajectory

data class ResponseLessonEntityWithInfo(val lessonId: String, val stageId: String, val trajectoryId: String,
                                        val progressTimestamp: Long?, val lessonEntity: ResponseTrajectory.ResponseLessonEntity)
