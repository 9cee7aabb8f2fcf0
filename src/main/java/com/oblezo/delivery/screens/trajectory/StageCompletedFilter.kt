/*
 * Keeps only the stages whose isCompleted flag is true.
 */
package com.oblezo.delivery.screens.trajectory

import com.oblezo.domain.entity.trajectory.TrajectoryStageItem

internal object StageCompletedFilter : (TrajectoryStageItem) -> Boolean {
    override fun invoke(it: TrajectoryStageItem): Boolean = it.isCompleted
}
