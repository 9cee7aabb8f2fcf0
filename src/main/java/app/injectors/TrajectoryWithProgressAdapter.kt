/*
 * Picks out started, unfinished trajectories and renders them with StartedViewHolder. It hands
 * each new holder the formatters, colour mappers and click callback it was given, and forwards
 * payloads to bindPayloads as they come.
 */
package app.injectors

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import formatting.DateFormatter
import app.mapping.FloatIndexMapper
import com.oblezo.domain.entity.trajectory.TrajectoryProgressItem
import com.oblezo.domain.entity.trajectory.TrajectoryWithProgressItem
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class TrajectoryWithProgressAdapter(
    private val lockedDateFormatter: DateFormatter,
    private val dueDateFormatter: DateFormatter,
    private val dueDateColorChooser: FloatIndexMapper,
    private val progressColorChooser: FloatIndexMapper,
    private val onItemClick: (TrajectoryWithProgressItem) -> Unit
) : AbsListItemAdapterDelegate<TrajectoryWithProgressItem, TrajectoryWithProgressItem, StartedViewHolder>() {

    // Only trajectories that are started but not yet finished
    override fun isForViewType(item: TrajectoryWithProgressItem, items: MutableList<TrajectoryWithProgressItem>, position: Int): Boolean {
        val progressItem: TrajectoryProgressItem = item.progressItem
        // Examples: 0 of 5 and 5 of 5 are rejected, 3 of 5 is accepted, and a total of 0 is never
        // accepted.
        return progressItem.completedLessons > 0 && progressItem.completedLessons < progressItem.totalLessons
    }

    override fun onCreateViewHolder(parent: ViewGroup): StartedViewHolder {
        return StartedViewHolder.create(parent, lockedDateFormatter, dueDateFormatter, dueDateColorChooser, progressColorChooser, onItemClick)
    }

    override fun onBindViewHolder(item: TrajectoryWithProgressItem, holder: StartedViewHolder, payloads: MutableList<Any>) {
        // payloads may be empty, and bindPayloads takes either case.
        holder.bindPayloads(item, payloads)
    }

    companion object {
        /**
         * Read once when the companion is initialised; getStartedLayout exposes it as a layout
         * resource id.
         */
        private val startedLayout = StartedViewHolder.layoutRes

        @LayoutRes
        fun getStartedLayout() = startedLayout
    }
}
