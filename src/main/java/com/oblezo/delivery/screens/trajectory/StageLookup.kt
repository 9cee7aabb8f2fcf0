package com.oblezo.delivery.screens.trajectory

import com.oblezo.domain.entity.trajectory.TrajectoryContentItem

import lm.j_2
import lm.l_2

internal class StageLookup(
    private val stageId: String,
    private val model: TrajectoryViewModel,
    private val expanded: Boolean,
    private val isFirstScroll: Boolean
) : (TrajectoryContentItem) -> l_2<out TrajectoryViewModel.StageInfoState> {
    override fun invoke(item: TrajectoryContentItem): l_2<out TrajectoryViewModel.StageInfoState> {
        // The first stage with a matching id is used; no match returns j_2.m() instead of failing.
        val stage = item.stages.firstOrNull { it.id == stageId }
        return if (stage != null) {
            val stageInfo = model.createStageInfoOf(
                stage,
                expanded = expanded,
                isFirstScroll = isFirstScroll
            )
            j_2.w(stageInfo)
        } else {
            j_2.m()
        }
    }
}
