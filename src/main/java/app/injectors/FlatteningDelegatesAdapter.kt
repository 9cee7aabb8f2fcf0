package app.injectors

import androidx.recyclerview.widget.DiffUtil
import sm.d_2
import sm.e_2

class FlatteningDelegatesAdapter(
    delegatesManager: d_2<List<Identifiable>>,
    diffCallback: DiffUtil.ItemCallback<Identifiable> = object : DiffUtil.ItemCallback<Identifiable>() {
        /**
         * Rows are matched by id, so a stage and its children must not share one.
         */
        override fun areItemsTheSame(oldItem: Identifiable, newItem: Identifiable) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Identifiable, newItem: Identifiable) = oldItem == newItem
        override fun getChangePayload(oldItem: Identifiable, newItem: Identifiable) = Any()
    }
) : e_2<Identifiable>(diffCallback, delegatesManager) {

    // Expanded stages are followed by their child items, spacers are dropped
    private fun flatten(items: List<Identifiable>): List<Identifiable> {
        return items.flatMap {
            when (it) {
                is TrajectoryStageViewItem -> when (it.isExpanded) {
                    // Children follow their stage directly, so the diff treats them as ordinary
                    // rows.
                    true -> listOf(it) + it.items
                    false -> listOf(it)
                }
                is TrajectorySpacerViewItem -> listOf()
            }
        }
    }

    fun submitItems(items: List<Identifiable>, commitCallback: () -> Unit) {
        // Spacers never reach the list, and an empty input submits an empty list.
        val flattenedList = flatten(items)

        e.f(flattenedList) {
            commitCallback()
        }
    }
}
