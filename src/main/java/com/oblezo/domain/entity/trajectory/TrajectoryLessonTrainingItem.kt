/*
 * Represents a training entry placed inside a trajectory lesson, carrying its lesson, stage and
 * position fields and exposing images through a delegate.
 */
package com.oblezo.domain.entity.trajectory

import com.oblezo.domain.entity.quality.ImageContentDelegate
import com.oblezo.domain.entity.training.TrainingItem
import content.ImageContent

/**
 * Image content comes from the attached training, falling back to orEmpty() when training is null.
 */
data class TrajectoryLessonTrainingItem(
    override val id: String,
    override val lessonId: String,
    override val stageId: String,
    override val trajectoryId: String,
    override val entityId: String,
    override val progressTimestamp: Long?,
    override val position: Int,
    val training: TrainingItem? = null
) : TrajectoryLessonEntityItem, ImageContent by ImageContentDelegate(
    training?.imageContent.orEmpty()
)
