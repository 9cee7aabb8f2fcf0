package com.oblezo.delivery.screens.trajectory

import com.oblezo.domain.entity.trajectory.TrajectoryStageItem

internal class CollapsedPosition(private val request: TrajectoryViewModel.ScrollToItemRequest) :
    (Set<String>, List<TrajectoryStageItem>) -> TrajectoryViewModel.ScrollToPositionRequest {
    override fun invoke(
        collapsedStates: Set<String>,
        stagesData: List<TrajectoryStageItem>
    ): TrajectoryViewModel.ScrollToPositionRequest {
        // Example: A (2 lessons, in set) adds 3, B (3 lessons, not in set) adds 1, and lesson
        // index 1 of C adds 2, giving 6.
        var totalTrajectoryItemsBeforeStage = 0

        for (stage in stagesData) {
            if (stage.id == request.stageId) {
                // A null lessonId gives -1 + 1 = 0, so the stage row itself is targeted.
                val lessonIdx = request.lessonId?.let { lessonId ->
                    stage.lessons.indexOfFirst { item -> item.id == lessonId }
                } ?: -1
                // +1 to point to lesson inside stage, not on stage itself
                // (a missing lesson adds nothing, so the stage itself is targeted)
                totalTrajectoryItemsBeforeStage += lessonIdx + 1

                break
            }

            // stages before the target count 1 for the stage itself,
            // plus their lessons when the stage is listed in collapsedStates
            totalTrajectoryItemsBeforeStage += if (!collapsedStates.contains(stage.id)) {
                1 // include 1 for stage itself
            } else {
                stage.lessons.size + 1 // include 1 for stage itself
            }
        }

        // If stageId is never found, the count covers every stage.
        return TrajectoryViewModel.ScrollToPositionRequest(totalTrajectoryItemsBeforeStage, request.isFirstScroll)
    }
}
