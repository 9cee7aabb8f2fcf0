package com.oblezo.delivery.screens.trajectory

import com.oblezo.domain.entity.trajectory.TrajectoryContentItem
import com.oblezo.domain.entity.trajectory.TrajectoryLessonItem
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.MaybeSource

internal class FirstAvailableLessonFinder(
    private val stageId: String,
    private val viewModel: TrajectoryViewModel
) : (TrajectoryContentItem) -> MaybeSource<TrajectoryViewModel.NavigationEvent> {

    /**
     * Only the first stage with a matching id is searched, and locked lessons are never picked. It
     * gives Maybe.m() when no stage matches, no lesson qualifies or createLessonEventOf returns
     * null.
     */
    override fun invoke(content: TrajectoryContentItem): MaybeSource<TrajectoryViewModel.NavigationEvent> {
        return content.stages.firstOrNull { stage -> stage.id == stageId }
            ?.let { stage ->
                // A completed stage accepts any unlocked lesson; otherwise the lesson must also be uncompleted.
                stage.lessons.firstOrNull { lesson ->
                    if (stage.isCompleted) {
                        lesson.state != TrajectoryLessonItem.LessonState.LOCKED
                    } else {
                        !lesson.isCompleted && lesson.state != TrajectoryLessonItem.LessonState.LOCKED
                    }
                }
            }?.let(viewModel::createLessonEventOf)?.let { event -> Maybe.w(event) } ?: Maybe.m()
    }
}
