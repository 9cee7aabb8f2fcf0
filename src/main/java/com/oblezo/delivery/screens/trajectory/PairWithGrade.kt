/*
 * Combines a pair of lesson states with a completion flag into a Triple, keeping the order first,
 * second, then flag.
 */
package com.oblezo.delivery.screens.trajectory

internal object PairWithGrade :
    (Pair<TrajectoryViewModel.TripleLessonsState, TrajectoryViewModel.TripleLessonsState>, Boolean) -> Triple<TrajectoryViewModel.TripleLessonsState, TrajectoryViewModel.TripleLessonsState, Boolean> {
    override fun invoke(
        lessons: Pair<TrajectoryViewModel.TripleLessonsState, TrajectoryViewModel.TripleLessonsState>,
        completed: Boolean
    ): Triple<TrajectoryViewModel.TripleLessonsState, TrajectoryViewModel.TripleLessonsState, Boolean> =
        Triple(lessons.first, lessons.second, completed)
}
