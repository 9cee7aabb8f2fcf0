/*
 * Binds one sort order as a checkable text item in a horizontal list. A click reports the order
 * itself, not a position, through onItemClick, and a payload update changes only the check mark.
 */
package app.injectors

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.trajectory2.TrajectoryDao.TrajectorySortOrder
import app.ui.binding.SortFilterItemBinding
import ru.oblezo.skillcup.R

/**
 * One sort choice above the trajectories list; the checked one is the current order.
 */
class SortOptionViewHolder private constructor(
    private val binding: SortFilterItemBinding,
    private val onItemClick: (TrajectorySortOrder) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: TrajectorySortOrderViewState) {
        // The when covers all three orders and, being an expression, must stay exhaustive, so a
        // new order fails to compile until it gets a title.
        binding.textItem.setText(
            when (item.order) {
                TrajectorySortOrder.BY_DEADLINE -> R.string.trajectory_sort_by_deadline
                TrajectorySortOrder.BY_NAME -> R.string.trajectory_sort_by_name
                TrajectorySortOrder.BY_ASSIGNED_AT -> R.string.trajectory_sort_by_assigned_at
            }
        )
        binding.textItem.setOnClickListener { onItemClick(item.order) }
        binding.textItem.isChecked = item.isChecked
    }

    /**
     * The payloads are not read; the text and click listener stay as the last full bind left them.
     */
    fun bindPayloads(item: TrajectorySortOrderViewState, payloads: List<Any?>) {
        binding.textItem.isChecked = item.isChecked
    }

    companion object {
        /**
         * Inflated without attaching, as RecyclerView adds the view itself.
         */
        fun create(parent: ViewGroup, onItemClick: (TrajectorySortOrder) -> Unit) =
            SortOptionViewHolder(
                SortFilterItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                onItemClick
            )
    }
}
