/*
 * Turns completed-trajectory header states into CompletedHeaderViewHolder rows; the diffing and
 * the click callback come from HeaderAdapter.
 */
package app.injectors

import android.view.ViewGroup

class CompletedHeaderAdapter(
	onItemClick: (TrajectoryHeaderViewState) -> Unit
) : HeaderAdapter<CompletedHeaderViewHolder>(onItemClick) {

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
		CompletedHeaderViewHolder.create(parent, onItemClick)

	override fun onBindViewHolder(holder: CompletedHeaderViewHolder, position: Int) {
		holder.bind(getItem(position))
	}

	override fun onBindViewHolder(holder: CompletedHeaderViewHolder, position: Int, payloads: MutableList<Any>) {
		holder.bindWithPayloads(getItem(position), payloads)
	}

	/**
	 * The layout id doubles as the view type, so onCreateViewHolder can ignore viewType.
	 */
	override fun getItemViewType(position: Int) = CompletedHeaderViewHolder.layoutRes

}
