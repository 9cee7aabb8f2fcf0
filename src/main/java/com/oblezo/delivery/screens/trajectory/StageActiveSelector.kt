/*
 * Accepts a stage only if it is not locked and not yet completed, so completed stages are always
 * rejected.
 */
package com.oblezo.delivery.screens.trajectory

import com.oblezo.domain.entity.trajectory.TrajectoryStageItem

internal object StageActiveSelector : (TrajectoryStageItem) -> Boolean {
    override fun invoke(stage: TrajectoryStageItem): Boolean {
        return stage.state != TrajectoryStageItem.StageState.LOCKED && !stage.isCompleted
    }
}
