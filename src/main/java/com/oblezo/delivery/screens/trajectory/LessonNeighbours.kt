package com.oblezo.delivery.screens.trajectory

import com.oblezo.domain.entity.trajectory.TrajectoryContentItem

import lm.j_2
import lm.l_2

internal class LessonNeighbours(private val lessonId: String) :
    (TrajectoryContentItem) -> l_2<out TrajectoryViewModel.TripleLessonsState> {
    override fun invoke(content: TrajectoryContentItem): l_2<out TrajectoryViewModel.TripleLessonsState> {
        // Lessons of all stages in stage order, so prev and next cross stage boundaries.
        val stages = content.stages
            .map { it.lessons }
            .flatten()
        val index = stages.indexOfFirst { it.id == lessonId }
        // An unknown id gives -1, getOrNull yields null and j_2.m() is returned; with duplicate
        // ids the first match wins.
        val currentLesson = stages.getOrNull(index) ?: return j_2.m()

        // The first lesson has no prev and the last has no next; both are then null.
        val (prevLesson, nextLesson) = stages.getOrNull(index - 1) to stages.getOrNull(index + 1)

        return j_2.w(
            TrajectoryViewModel.TripleLessonsState(
                prev = prevLesson,
                current = currentLesson,
                next = nextLesson,
                content = content
            )
        )
    }
}
