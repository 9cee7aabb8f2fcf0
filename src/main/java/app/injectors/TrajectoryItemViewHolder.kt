/*
 * Shows one trajectory card: a holder is inflated through create and then bound to a trajectory
 * with progress, which fills its image, title, locked overlay, due date and lesson count. A click
 * on the card sends the bound item to the supplied callback. The due date's text colour comes from
 * mapping the remaining time ratio to a colour resource. Both bind paths do a full rebind.
 */
package app.injectors

import app.util2.ImageBinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.mapping.FloatIndexMapper
import app.ui.binding.TrajectoryNotStartedItemBinding
import com.oblezo.domain.entity.trajectory.TrajectoryWithProgressItem
import formatting.DateFormatter
import ru.oblezo.skillcup.R

class TrajectoryItemViewHolder private constructor(
    private val binding: TrajectoryNotStartedItemBinding,
    private val lockedDateFormatter: DateFormatter,
    private val dueDateFormatter: DateFormatter,
    private val dueDateColorChooser: FloatIndexMapper,
    private val onItemClick: (TrajectoryWithProgressItem) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    private fun handleItemClick(holder: TrajectoryItemViewHolder, item: TrajectoryWithProgressItem, view: View) {
        holder.onItemClick(item)
    }

    private fun bindItem(item: TrajectoryWithProgressItem) {
        binding.root.setOnClickListener { view -> handleItemClick(this, item, view) }

        ImageBinder.setImage(binding.image, item.trajectoryItem, null)

        binding.title.text = item.trajectoryItem.label
        // Read once, so the locked check and the remaining time ratio use the same moment.
        val currentTime = System.currentTimeMillis()

        val lockedTime = item.getLockedTime(currentTime)
        val locked = lockedTime != null
        binding.lockedOverlay.visibility = if (locked) View.VISIBLE else View.GONE
        // When the item is not locked, the formatter still receives 0L and the overlay is hidden.
        binding.lockedText.text = lockedDateFormatter.format(lockedTime ?: 0L)

        binding.dueDate.visibility = if (!item.trajectoryItem.withDeadline) View.GONE else View.VISIBLE
        binding.dueDate.text = binding.dueDate.context.getString(
            R.string.trajectory_deadline,
            dueDateFormatter.format(item.trajectoryItem.deadline)
        )

        // mapToIndex turns the remaining time ratio into a colour state list resource id; if that
        // lookup yields null, the text colour is left unchanged.
        ContextCompat.getColorStateList(
            binding.root.context,
            dueDateColorChooser.mapToIndex(item.getRemainingTimeRatio(currentTime))
        )?.let { binding.dueDate.setTextColor(it) }

        // The total lesson count both picks the plural form and fills its placeholder, so 1 and 5
        // get different wording.
        binding.lessonsCount.text = binding.lessonsCount.context.resources.getQuantityString(
            R.plurals.trajectory_lessons_count,
            item.progressItem.totalLessons,
            item.progressItem.totalLessons,
        )
    }

    fun bind(item: TrajectoryWithProgressItem) {
        bindItem(item)
    }

    fun bindWithPayloads(item: TrajectoryWithProgressItem, payloads: List<Any?>) {
        if (payloads.isEmpty()) {
            bind(item)
        } else {
            bindItem(item)
        }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            lockedDateFormatter: DateFormatter,
            dueDateFormatter: DateFormatter,
            dueDateColorChooser: FloatIndexMapper,
            onItemClick: (TrajectoryWithProgressItem) -> Unit,
        ): TrajectoryItemViewHolder {
            // attachToRoot is false because RecyclerView adds item views to the parent itself.
            val binding = TrajectoryNotStartedItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return TrajectoryItemViewHolder(
                binding,
                lockedDateFormatter,
                dueDateFormatter,
                dueDateColorChooser,
                onItemClick
            )
        }

        /**
         * Layout resource id, readable without creating a holder.
         */
        @get:LayoutRes
        val layoutRes: Int
            get() = R.layout.al_item_trajectory_not_started
    }
}
