/*
 * Inflates the completed-header layout and hands CollapsibleHeaderViewHolder its root view, the
 * icon view and the list of container views, together with the click callback.
 */
package app.injectors

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.TrajectoryCompletedHeaderBinding
import ru.oblezo.skillcup.R

class CompletedHeaderViewHolder(
	private val binding: TrajectoryCompletedHeaderBinding,
	private val onItemClick: (TrajectoryHeaderViewState) -> Unit
) : CollapsibleHeaderViewHolder({ binding.root }, onItemClick) {

	// Built once per holder, so getViews returns the same list on every call.
	private val containers = listOf(binding.iconLayout)

	override fun getRootView() = binding.icon

	override fun getViews() = containers

	companion object {

		val layoutRes = R.layout.al_item_trajectory_completed_header

		fun create(parent: ViewGroup, onItemClick: (TrajectoryHeaderViewState) -> Unit) =
			CompletedHeaderViewHolder(
				TrajectoryCompletedHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false),
				onItemClick
			)

	}

}
