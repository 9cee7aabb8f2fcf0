/*
 * Selects a stage by its completion flag alone, whatever its lock state.
 */
package com.oblezo.delivery.screens.trajectory

import com.oblezo.domain.entity.trajectory.TrajectoryStageItem

internal object StageCompletedSelector : (TrajectoryStageItem) -> Boolean {
    override fun invoke(stage: TrajectoryStageItem): Boolean = stage.isCompleted
}
