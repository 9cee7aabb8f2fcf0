/*
 * Renders one lesson row: image, title, reading time, and overlays for locked or completed
 * lessons. Clicks are passed on only for unlocked lessons. Each bind sets every view and replaces
 * the click listener, so a recycled holder keeps nothing from its previous item.
 */
package com.oblezo.delivery.screens.trajectory

import app.util2.ImageBinder
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.oblezo.domain.entity.trajectory.TrajectoryLessonItem
import app.ui.binding.ItemTrajectoryLessonBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ru.oblezo.skillcup.R

internal class LessonViewHolder(
    private val binding: ItemTrajectoryLessonBinding,
    private val onLessonClicked: (LessonViewItem) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup, onLessonClicked: (LessonViewItem) -> Unit): LessonViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ItemTrajectoryLessonBinding.inflate(inflater, parent, false)
            return LessonViewHolder(binding, onLessonClicked)
        }

        fun getLayoutRes(): Int {
            return R.layout.al_item_trajectory_lesson
        }
    }

    private val dateFormat = SimpleDateFormat("dd.MM", Locale.getDefault())

    fun bind(item: LessonViewItem, payloads: List<Any>) {
        val model = item.model
        ImageBinder.setImage(binding.image, model, null)

        binding.title.text = model.name

        binding.estimationTime.apply {
            text = context.resources.getQuantityString(
                R.plurals.minutes,
                model.readingTime,
                model.readingTime,
            )
            // Hidden when there is no reading time or the lesson is done, for example when
            // readingTime is 0 or isCompleted is true.
            isVisible = model.readingTime > 0 && !model.isCompleted
        }

        val currentDate = System.currentTimeMillis()
        val lessonTime = model.startAt
        // A lesson is date-locked only if it is not yet allowed and starts in the future. With
        // startAt one day ahead and isAllowed false, the overlay shows the start date as dd.MM. A
        // LOCKED state alone shows the overlay without the date.
        val lockedByDate = !model.isAllowed && lessonTime > currentDate
        val locked = lockedByDate || model.state == TrajectoryLessonItem.LessonState.LOCKED
        val completed = model.isCompleted

        binding.lockedOverlay.isVisible = locked
        binding.lockedText.apply {
            isVisible = lockedByDate
            text = dateFormat.format(Date(lessonTime))
        }
        // Locked takes priority over completed, so a completed but locked lesson shows only the
        // locked overlay.
        binding.completedOverlay.isVisible = !locked && completed

        // The locked value is captured at each bind, so taps on a locked row are dropped.
        binding.root.setOnClickListener { view ->
            if (!locked) {
                onLessonClicked(item)
            }
        }
    }
}
