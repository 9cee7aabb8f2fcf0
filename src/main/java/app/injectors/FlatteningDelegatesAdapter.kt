/*
 * Shows Identifiable items through adapter delegates, with AsyncListDiffer diffing off the main
 * thread; submitItems flattens the top-level list, submits it, and runs the callback once the
 * differ has committed it.
 */
package app.injectors

import androidx.recyclerview.widget.DiffUtil
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

class FlatteningDelegatesAdapter(
    delegatesManager: AdapterDelegatesManager<List<Identifiable>>,
    diffCallback: DiffUtil.ItemCallback<Identifiable> = object : DiffUtil.ItemCallback<Identifiable>() {
        override fun areItemsTheSame(oldItem: Identifiable, newItem: Identifiable) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Identifiable, newItem: Identifiable) = oldItem == newItem
        /**
         * A non-null payload makes every content change arrive as a payload bind.
         */
        override fun getChangePayload(oldItem: Identifiable, newItem: Identifiable) = Any()
    }
) : AsyncListDifferDelegationAdapter<Identifiable>(diffCallback, delegatesManager) {

    // Expanded stages are followed by their child items
    private fun flatten(items: List<Identifiable>): List<Identifiable> {
        // Only one level is flattened. Example: [A expanded with children x, y; B collapsed]
        // becomes [A, x, y, B].
        return items.flatMap {
            when (it) {
                is StageViewItem -> when (it.isExpanded) {
                    true -> listOf(it) + it.items
                    false -> listOf(it)
                }
                else -> listOf(it)
            }
        }
    }

    fun submitItems(items: List<Identifiable>, commitCallback: () -> Unit) {
        // An empty input submits an empty list.
        val flattenedList = flatten(items)

        differ.submitList(flattenedList) {
            commitCallback()
        }
    }
}
