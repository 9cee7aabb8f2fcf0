/*
 * Pairs one stage's progress with the progress of its lessons.
 */
package com.oblezo.domain.entity.trajectory

data class TrajectoryStageProgressHolder(
    val stageProgress: TrajectoryStageProgressItem,
    val lessonsProgresses: List<TrajectoryLessonProgressItem>
)
