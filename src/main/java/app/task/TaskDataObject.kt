package app.task

import app.card.CardData
import app.comment.CommentsStatisticsProjection
import app.training.data.TrainingData

/**
 * Cards and trainings can be reassigned; attempts count and comment statistics may be null.
 */
data class TaskDataObject(
        val taskObject: TaskEntity,
        val userAttemptsCount: Int?,
        var cards: List<CardData>,
        var trainings: List<TrainingData>,
        val commentsStatistics: CommentsStatisticsProjection?
)
