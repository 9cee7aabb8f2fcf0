package app.injectors

import com.oblezo.domain.entity.trajectory.TrajectoryStageItem

data class StageViewItem(
    val isExpanded: Boolean,
    val trajectoryStageItem: TrajectoryStageItem,
    val items: List<TrajectoryItemViewState>,
) : Identifiable {

    /**
     * Identity follows the stage alone, so changes to expansion or items keep the same id.
     */
    override val id: String
        get() = trajectoryStageItem.id
}
