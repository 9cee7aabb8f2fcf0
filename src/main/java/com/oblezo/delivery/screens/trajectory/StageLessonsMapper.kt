/*
 * Returns a stage's lesson list as it is, which lets flatMap flatten lessons across all stages in
 * order.
 */
package com.oblezo.delivery.screens.trajectory

import com.oblezo.domain.entity.trajectory.TrajectoryLessonItem
import com.oblezo.domain.entity.trajectory.TrajectoryStageItem

internal object StageLessonsMapper : (TrajectoryStageItem) -> List<TrajectoryLessonItem> {

    override fun invoke(stage: TrajectoryStageItem): List<TrajectoryLessonItem> {
        return stage.lessons
    }
}
