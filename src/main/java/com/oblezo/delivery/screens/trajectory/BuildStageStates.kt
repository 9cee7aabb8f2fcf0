/*
 * Turns domain stages into list items, one StageListItem per stage in input order, with each
 * stage's lessons wrapped as LessonListItem.
 */
package com.oblezo.delivery.screens.trajectory

import adapter.LessonListItem
import adapter.StageListItem
import adapter.TrajectoryListItem
import com.oblezo.domain.entity.trajectory.TrajectoryStageItem

internal object BuildStageStates : (List<TrajectoryStageItem>, Set<String>) -> List<TrajectoryListItem> {
    override fun invoke(
        stages: List<TrajectoryStageItem>,
        collapsedStates: Set<String>
    ): List<TrajectoryListItem> {
        // A stage is collapsed only when its id is in collapsedStates, so an empty set leaves
        // every stage expanded.
        return stages.map { stageItem ->
            StageListItem(
                isCollapsed = collapsedStates.contains(stageItem.id),
                stageItem = stageItem,
                lessonsStates = stageItem.lessons.map {
                    LessonListItem(it)
                }
            )
        }
    }
}
