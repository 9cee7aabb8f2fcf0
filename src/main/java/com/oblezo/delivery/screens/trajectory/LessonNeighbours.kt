/*
 * Finds a lesson by id across all stages and emits it with its previous and next lessons and the
 * whole content.
 */
package com.oblezo.delivery.screens.trajectory

import com.oblezo.domain.entity.trajectory.TrajectoryContentItem

import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.MaybeSource

internal class LessonNeighbours(private val lessonId: String) :
    (TrajectoryContentItem) -> MaybeSource<out TrajectoryViewModel.TripleLessonsState> {
    override fun invoke(content: TrajectoryContentItem): MaybeSource<out TrajectoryViewModel.TripleLessonsState> {
        // Lessons are flattened in stage order, so neighbours can cross stages: the last lesson of
        // stage one has stage two's first lesson as next.
        val stages = content.stages
            .map { it.lessons }
            .flatten()
        val index = stages.indexOfFirst { it.id == lessonId }
        // An unknown id gives -1, getOrNull yields null and Maybe.m() is returned; with duplicate
        // ids the first match wins.
        val currentLesson = stages.getOrNull(index) ?: return Maybe.m()

        // At index 0 prev is null, and at the last index next is null.
        val (prevLesson, nextLesson) = stages.getOrNull(index - 1) to stages.getOrNull(index + 1)

        return Maybe.w(
            TrajectoryViewModel.TripleLessonsState(
                prev = prevLesson,
                current = currentLesson,
                next = nextLesson,
                content = content
            )
        )
    }
}
