/*
 * Base for the header list adapters: it holds the click callback for subclasses and diffs
 * TrajectoryHeaderViewState lists by title, tagging collapse changes with a payload.
 */
package app.injectors

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

abstract class HeaderAdapter<TH : CollapsibleHeaderViewHolder>(
	protected val onItemClick: (TrajectoryHeaderViewState) -> Unit
) : ListAdapter<TrajectoryHeaderViewState, TH>(DIFF_CALLBACK) {

	companion object {

		const val PAYLOAD_HEADER_COLLAPSED = "com.oblezo.header_collapsed"

		private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<TrajectoryHeaderViewState>() {

			// Identity is the title, so two headers with equal titles count as one item.
			override fun areItemsTheSame(oldItem: TrajectoryHeaderViewState, newItem: TrajectoryHeaderViewState) =
				oldItem.title == newItem.title

			override fun areContentsTheSame(oldItem: TrajectoryHeaderViewState, newItem: TrajectoryHeaderViewState) =
				oldItem == newItem

			override fun getChangePayload(oldItem: TrajectoryHeaderViewState, newItem: TrajectoryHeaderViewState): Any {
				// Other changes still get a non-null, untagged payload.
				return if (oldItem.isCollapsed != newItem.isCollapsed) PAYLOAD_HEADER_COLLAPSED else Any()
			}
		}
	}
}
