/*
 * Bundles a stored task with its cards, trainings, an optional attempt count and optional comment
 * statistics.
 */
package app.task

import app.card.CardDataObject
import app.comment.CommentsStatisticsProjection
import app.training.data.TrainingDataObject

data class TaskDataObject(
        val taskObject: TaskEntity,
        val userAttemptsCount: Int?,
        var cards: List<CardDataObject>,
        var trainings: List<TrainingDataObject>,
        val commentsStatistics: CommentsStatisticsProjection?
)
