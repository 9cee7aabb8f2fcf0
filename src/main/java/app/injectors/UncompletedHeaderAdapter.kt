/*
 * Turns uncompleted-trajectory header states into UncompletedHeaderViewHolder rows, with diffing
 * and the click callback inherited from HeaderAdapter.
 */
package app.injectors

import android.view.ViewGroup

class UncompletedHeaderAdapter(
	onItemClick: (TrajectoryHeaderViewState) -> Unit
) : HeaderAdapter<UncompletedHeaderViewHolder>(onItemClick) {

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
		UncompletedHeaderViewHolder.create(parent, onItemClick)

	override fun onBindViewHolder(holder: UncompletedHeaderViewHolder, position: Int) {
		holder.bind(getItem(position))
	}

	override fun onBindViewHolder(holder: UncompletedHeaderViewHolder, position: Int, payloads: MutableList<Any>) {
		holder.bindWithPayloads(getItem(position), payloads)
	}

	/**
	 * The layout id serves as the view type, so onCreateViewHolder can ignore viewType.
	 */
	override fun getItemViewType(position: Int) = UncompletedHeaderViewHolder.layoutRes

}
