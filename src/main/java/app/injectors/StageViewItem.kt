/*
 * Expandable stage entry with its child items; its id is the stage item's id.
 */
package app.injectors

import com.oblezo.domain.entity.trajectory.TrajectoryStageItem

data class StageViewItem(
    val isExpanded: Boolean,
    val trajectoryStageItem: TrajectoryStageItem,
    val items: List<Identifiable>,
) : Identifiable {

    override fun getId(): String = trajectoryStageItem.id
}
