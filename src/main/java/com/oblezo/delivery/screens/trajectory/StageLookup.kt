/*
 * Finds a stage by id in the trajectory content and turns it into a StageInfoState through the
 * model's createStageInfoOf, using the expanded and first-scroll flags fixed at construction.
 */
package com.oblezo.delivery.screens.trajectory

import com.oblezo.domain.entity.trajectory.TrajectoryContentItem

import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.MaybeSource

internal class StageLookup(
    private val stageId: String,
    private val model: TrajectoryViewModel,
    private val expanded: Boolean,
    private val isFirstScroll: Boolean
) : (TrajectoryContentItem) -> MaybeSource<out TrajectoryViewModel.StageInfoState> {
    override fun invoke(item: TrajectoryContentItem): MaybeSource<out TrajectoryViewModel.StageInfoState> {
        // The first stage with a matching id is used; no match returns Maybe.m() instead of failing.
        val stage = item.stages.firstOrNull { it.id == stageId }
        return if (stage != null) {
            // The flags pass through unchanged, so one lookup instance always makes the same
            // expansion and scroll choice.
            val stageInfo = model.createStageInfoOf(
                stage,
                expanded = expanded,
                isFirstScroll = isFirstScroll
            )
            Maybe.w(stageInfo)
        } else {
            Maybe.m()
        }
    }
}
