/*
 * Maps trajectory content to its stages property; StagesOfContentCopy has an identical body.
 */
package com.oblezo.delivery.screens.trajectory

import com.oblezo.domain.entity.trajectory.TrajectoryContentItem
import com.oblezo.domain.entity.trajectory.TrajectoryStageItem

internal object StagesOfContent : (TrajectoryContentItem) -> List<TrajectoryStageItem> {
    override fun invoke(it: TrajectoryContentItem) = it.stages
}
