/*
 * Inflates the uncompleted-header layout and passes CollapsibleHeaderViewHolder a root-view
 * supplier, the click callback, the icon view and the container list.
 */
package app.injectors

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.TrajectoryUncompletedHeaderBinding
import ru.oblezo.skillcup.R

class UncompletedHeaderViewHolder(
	private val binding: TrajectoryUncompletedHeaderBinding,
	private val onItemClick: (TrajectoryHeaderViewState) -> Unit
) : CollapsibleHeaderViewHolder(binding::getRoot, onItemClick) {

	/**
	 * Created once per holder, so each getViews call returns the same single-element list.
	 */
	private val containers = listOf(binding.iconLayout)

	override fun getRootView() = binding.icon

	override fun getViews() = containers

	companion object {

		val layoutRes = R.layout.al_item_trajectory_uncompleted_header

		fun create(parent: ViewGroup, onItemClick: (TrajectoryHeaderViewState) -> Unit) =
			UncompletedHeaderViewHolder(
				TrajectoryUncompletedHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false),
				onItemClick
			)

	}

}
