/*
 * Maps a trajectory content item to its name and reads no other field.
 */
package com.oblezo.delivery.screens.trajectory

import com.oblezo.domain.entity.trajectory.TrajectoryContentItem

internal object TrajectoryNameMapper : (TrajectoryContentItem) -> String {
    override fun invoke(item: TrajectoryContentItem): String = item.name
}
