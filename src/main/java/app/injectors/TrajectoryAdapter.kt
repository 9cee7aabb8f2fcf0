/*
 * Delegate for trajectory items whose progress shows every lesson completed. It creates a
 * TrajectoryViewHolder that carries the click callback and hands binding over to the holder.
 */
package app.injectors

import android.view.ViewGroup
import com.oblezo.domain.entity.trajectory.TrajectoryWithProgressItem
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class TrajectoryAdapter(
        private val onItemClick: (TrajectoryWithProgressItem) -> Unit
) : AbsListItemAdapterDelegate<TrajectoryWithProgressItem, TrajectoryWithProgressItem, TrajectoryViewHolder>() {

    override fun isForViewType(item: TrajectoryWithProgressItem, items: List<TrajectoryWithProgressItem>, position: Int): Boolean {
        val progressItem = item.progressItem
        // For example, 5 of 5 matches while 4 of 5 does not; a total of 0 also matches, since 0 ≥
        // 0.
        return progressItem.completedLessons >= progressItem.totalLessons
    }

    override fun onCreateViewHolder(parent: ViewGroup): TrajectoryViewHolder {
        return TrajectoryViewHolder.create(parent, onItemClick)
    }

    override fun onBindViewHolder(
            item: TrajectoryWithProgressItem,
            holder: TrajectoryViewHolder,
            payloads: List<Any>
    ) {
        // Payloads are handed to the holder unchanged; an empty list means a full bind.
        holder.bindPayloads(item, payloads)
    }

    companion object {
        val viewType = TrajectoryViewHolder.viewType()
    }
}
