/*
 * Immutable value holding one lesson entity together with lists of cards and trainings.
 */
package app.trajectory

import app.card.CardDataObject
import app.training.data.TrainingDataObject

data class TrajectoryLessonEntityDataObject(
    val trajectoryLessonEntityObject: TrajectoryLessonEntityObject,
    val cards: List<CardDataObject>,
    val trainings: List<TrainingDataObject>
)
