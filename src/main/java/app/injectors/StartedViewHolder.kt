/*
 * Renders one started trajectory row: image, title, lock overlay, deadline, lesson count and a
 * progress indicator coloured by the time remaining. bind and bindPayloads both end in the private
 * render extension, which rebuilds every view from the item on each call.
 */
package app.injectors

import app.util2.ImageBinder
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TrajectoryStartedBinding
import formatting.DateFormatter
import app.mapping.FloatIndexMapper
import com.oblezo.domain.entity.trajectory.TrajectoryWithProgressItem
import androidx.core.content.ContextCompat
import ru.oblezo.skillcup.R

class StartedViewHolder private constructor(
    private val binding: TrajectoryStartedBinding,
    private val lockedDateFormatter: DateFormatter,
    private val dueDateFormatter: DateFormatter,
    private val dueDateColorChooser: FloatIndexMapper,
    private val progressColorChooser: FloatIndexMapper,
    private val onItemClick: (TrajectoryWithProgressItem) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: TrajectoryWithProgressItem) = binding.render(item)

    /**
     * Either branch re-renders the whole row from item; the payload contents are not read.
     */
    fun bindPayloads(item: TrajectoryWithProgressItem, payloads: List<Any>) {
        when (payloads.isEmpty()) {
            true -> bind(item)
            false -> binding.render(item)
        }
    }

    private fun TrajectoryStartedBinding.render(item: TrajectoryWithProgressItem) {
        // Set on every bind so a recycled holder reports its current item, not the one it showed
        // before.
        root.setOnClickListener { onItemClick(item) }
        ImageBinder.setImage(image, item.trajectoryItem, null)
        title.text = item.trajectoryItem.label

        // Read once so the lock check and the time ratio use the same instant.
        val currentTime = System.currentTimeMillis()

        val lockedTime = item.getLockedTime(currentTime)

        lockedOverlay.isVisible = lockedTime != null
        // The text is set even when the item is unlocked, formatting 0 while the overlay stays
        // hidden.
        lockedText.text = lockedDateFormatter.format(lockedTime ?: 0)

        dueDate.isVisible = item.trajectoryItem.withDeadline
        // The deadline text is filled in even when the view is hidden for items without a
        // deadline.
        dueDate.text = dueDate.context.getString(R.string.trajectory_deadline, dueDateFormatter.format(item.trajectoryItem.deadline))

        val remainingTimeRatio = item.getRemainingTimeRatio(currentTime)
        // mapToIndex yields a colour resource id here; if getColorStateList returns null, the text
        // keeps its current colour.
        val dueDateColor = ContextCompat.getColorStateList(root.context, dueDateColorChooser.mapToIndex(remainingTimeRatio))
        dueDateColor?.let(dueDate::setTextColor)
        val progressColor = ContextCompat.getColor(root.context, progressColorChooser.mapToIndex(remainingTimeRatio))
        progress.setIndicatorColor(progressColor)

        lessonsCount.text = lessonsCount.context.resources.getString(
            R.string.trajectory_completed_lessons_count,
            item.progressItem.completedLessons,
            item.progressItem.totalLessons
        )

        // max goes first so that progress is not clamped to a recycled row's old max. The clamp
        // turns 7 of 5 into 5 and -1 into 0, and a negative totalLessons makes coerceIn throw.
        progress.max = item.progressItem.totalLessons
        progress.progress = item.progressItem.completedLessons.coerceIn(0, item.progressItem.totalLessons)
    }

    companion object {
        val layoutRes: Int
            @LayoutRes
            get() = R.layout.al_item_trajectory_started

        fun create(
            parent: ViewGroup,
            lockedDateFormatter: DateFormatter,
            dueDateFormatter: DateFormatter,
            dueDateColorChooser: FloatIndexMapper,
            progressColorChooser: FloatIndexMapper,
            onItemClick: (TrajectoryWithProgressItem) -> Unit
        ) = StartedViewHolder(
            TrajectoryStartedBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            lockedDateFormatter,
            dueDateFormatter,
            dueDateColorChooser,
            progressColorChooser,
            onItemClick
        )
    }
}
