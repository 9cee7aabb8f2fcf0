/*
 * Shows sort order options in a list and passes the click callback to each created holder.
 * DiffUtil treats entries with the same order as one item and compares all fields to find changes.
 * Any changed item gets a payload, so it is updated through bindPayloads instead of bind.
 */
package app.injectors

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import android.view.ViewGroup
import app.trajectory2.TrajectoryDao.TrajectorySortOrder

class TrajectorySortOrderAdapter(
    private val onItemClick: (TrajectorySortOrder) -> Unit,
) : ListAdapter<TrajectorySortOrderViewState, SortOptionViewHolder>(DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: SortOptionViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onBindViewHolder(holder: SortOptionViewHolder, position: Int, payloads: MutableList<Any?>) {
        val item = getItem(position)
        if (payloads.isEmpty()) {
            holder.bind(item)
        } else {
            holder.bindPayloads(item, payloads)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SortOptionViewHolder {
        return SortOptionViewHolder.create(parent, onItemClick)
    }


    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<TrajectorySortOrderViewState>() {
            override fun areItemsTheSame(
                oldItem: TrajectorySortOrderViewState,
                newItem: TrajectorySortOrderViewState
            ): Boolean {
                // The order is the identity, so toggling isChecked counts as a change to the same
                // item rather than a replacement.
                return oldItem.order == newItem.order
            }

            override fun areContentsTheSame(
                oldItem: TrajectorySortOrderViewState,
                newItem: TrajectorySortOrderViewState
            ): Boolean {
                return oldItem == newItem
            }

            // Any non-null payload makes the holder do a partial bind
            override fun getChangePayload(
                oldItem: TrajectorySortOrderViewState,
                newItem: TrajectorySortOrderViewState
            ): Any {
                // A fresh object is enough because the adapter only checks whether payloads are
                // empty, never their values.
                return Any()
            }
        }
    }
}
