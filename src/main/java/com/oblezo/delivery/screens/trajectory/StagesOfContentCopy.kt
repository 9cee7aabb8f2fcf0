/*
 * Maps trajectory content to its stages property, with a body identical to StagesOfContent.
 */
package com.oblezo.delivery.screens.trajectory

import com.oblezo.domain.entity.trajectory.TrajectoryContentItem
import com.oblezo.domain.entity.trajectory.TrajectoryStageItem

internal object StagesOfContentCopy : (TrajectoryContentItem) -> List<TrajectoryStageItem> {
    override fun invoke(it: TrajectoryContentItem) = it.stages
}
