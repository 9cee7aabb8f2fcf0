/*
 * Lets a scroll position through when the flag is true, and replaces it with NoScrollPosition when
 * false.
 */
package com.oblezo.delivery.screens.trajectory

internal object ApplyAllowedEvent :
    (TrajectoryViewModel.ScrollPosition, Boolean) -> TrajectoryViewModel.ScrollPosition {
    override fun invoke(event: TrajectoryViewModel.ScrollPosition, isAllowed: Boolean): TrajectoryViewModel.ScrollPosition =
        if (isAllowed) event else TrajectoryViewModel.NoScrollPosition
}
