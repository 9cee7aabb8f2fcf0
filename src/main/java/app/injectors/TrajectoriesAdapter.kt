/*
 * Adapter delegate that claims trajectory items whose completed-lesson count is zero or less. It
 * hands view creation to TrajectoryItemViewHolder.create, passing the two date formatters, the
 * due-date colour mapper and the click callback. Binding is passed to the holder along with any
 * payloads.
 */
package app.injectors

import android.view.ViewGroup
import formatting.DateFormatter
import app.mapping.FloatIndexMapper
import com.oblezo.domain.entity.trajectory.TrajectoryWithProgressItem
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class TrajectoriesAdapter(
    private val lockedDateFormatter: DateFormatter,
    private val dueDateFormatter: DateFormatter,
    private val dueDateColorChooser: FloatIndexMapper,
    private val onItemClick: (TrajectoryWithProgressItem) -> Unit
) : AbsListItemAdapterDelegate<TrajectoryWithProgressItem, TrajectoryWithProgressItem, TrajectoryItemViewHolder>() {
    companion object {
        /**
         * The holder's layout resource id is reused as the view type constant.
         */
        val viewType = TrajectoryItemViewHolder.layoutRes
    }

    // Handles trajectories without any completed lesson.
    override fun isForViewType(
        item: TrajectoryWithProgressItem,
        items: List<TrajectoryWithProgressItem>,
        position: Int
    ): Boolean {
        // A count of 0 matches and so does a negative count, while 1 or more is rejected.
        return item.progressItem.completedLessons <= 0
    }

    override fun onBindViewHolder(
        item: TrajectoryWithProgressItem,
        holder: TrajectoryItemViewHolder,
        payloads: List<Any>
    ) {
        // Payloads are passed through unchanged; by RecyclerView convention an empty list means a
        // full bind.
        holder.bindWithPayloads(item, payloads)
    }

    override fun onCreateViewHolder(parent: ViewGroup): TrajectoryItemViewHolder =
        TrajectoryItemViewHolder.create(
            parent,
            lockedDateFormatter,
            dueDateFormatter,
            dueDateColorChooser,
            onItemClick
        )
}
