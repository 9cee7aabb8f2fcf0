/*
 * Renders one trajectory stage header: a state icon, a title, an optional deadline tinted by
 * urgency, an optional certificate icon and a collapse arrow. bind derives every view from the
 * StageViewItem's expanded flag and its TrajectoryStageItem. Taps on the row and on the arrow go
 * to the collapse callback, and for available stages taps on the info icon go to the info
 * callback. animateArrow reuses one animator on the arrow, so successive binds do not fight over
 * its rotation.
 */
package com.oblezo.delivery.screens.trajectory

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.oblezo.delivery.common.android.ImageViewTinter
import com.oblezo.domain.entity.trajectory.TrajectoryStageItem
import app.injectors.StageViewItem
import compat.getColorStateListCompat
import compat.resolveDrawable
import app.ui.binding.TrajectoryStageItemBinding
import java.text.SimpleDateFormat
import java.util.Locale
import ru.oblezo.skillcup.R

internal class StageViewHolder private constructor(
    private val binding: TrajectoryStageItemBinding,
    private val onInfoClicked: (StageViewItem) -> Unit,
    private val onCollapseClicked: (StageViewItem) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(
            parent: ViewGroup,
            onInfoClicked: (StageViewItem) -> Unit,
            onCollapseClicked: (StageViewItem) -> Unit,
        ): StageViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = TrajectoryStageItemBinding.inflate(inflater, parent, false)
            return StageViewHolder(binding, onInfoClicked, onCollapseClicked)
        }

        fun getLayoutRes(): Int {
            return R.layout.al_item_trajectory_stage
        }
    }

    private val dateFormat = SimpleDateFormat("dd.MM", Locale.getDefault())

    /**
     * One animator for the arrow view, reused across binds so a running rotation can be cancelled.
     */
    private val animator = ViewCompat.animate(binding.iconCollapse)

    fun bind(viewItem: StageViewItem, payloads: List<Any>) {
        val item = viewItem.trajectoryStageItem

        // Locked stages get a lock icon. Available stages get a done icon when completed and an
        // info icon otherwise.
        val (stateIconRes, tintColorRes) = when (item.state) {
            TrajectoryStageItem.StageState.LOCKED -> R.drawable.ic_trajectory_lock to R.color.trajectory_secondary_color
            TrajectoryStageItem.StageState.AVAILABLE -> when (item.isCompleted) {
                true -> R.drawable.ic_done_bordered to R.color.trajectory_items_icon_done_tint_color
                false -> R.drawable.ic_info_bordered to R.color.trajectory_secondary_color
            }
        }
        val certificateVisible = viewItem.isExpanded && item.withCertificate
        binding.iconCertificate.isGone = true

        binding.deadlineGroup.isVisible = viewItem.isExpanded && item.withDeadline
        if (item.withDeadline) {
            val now = System.currentTimeMillis()
            // The earliest lesson start marks the beginning of the deadline window. With no
            // lessons it falls back to the deadline itself, which makes the span zero.
            val lessonDate = item.lessons
                .minByOrNull { lesson -> lesson.startAt }
                ?.startAt
                ?: item.deadline
            // Share of the time from the earliest lesson to the deadline that is still left
            val span = (item.deadline - lessonDate).coerceAtLeast(0)
            val diff = (item.deadline - now).coerceAtLeast(0) / span.toFloat()
            // Example with a window from 0 to 100 and the deadline at 100: at now 95, diff is 0.05
            // and picks warning2; at 88 it is 0.12 and picks warning1; at 50 it is 0.5 and keeps
            // the secondary color. A zero span with the deadline already passed gives 0/0, which
            // is NaN and also picks warning2.
            val colorRes = when {
                diff < 0.1 || diff.isNaN() -> R.color.trajectory_progress_warning2
                diff < 0.15 -> R.color.trajectory_progress_warning1
                else -> R.color.trajectory_secondary_color
            }
            val deadlineTintColor = binding.root.context.getColorStateListCompat(colorRes)
            // If the color cannot be resolved, the date text and the icon keep the tint they
            // already had.
            if (deadlineTintColor != null) {
                binding.deadlineDate.setTextColor(deadlineTintColor)
                with(ImageViewTinter) { binding.iconDeadline.tint(deadlineTintColor) }
            }
            binding.deadlineDate.text = dateFormat.format(item.deadline)
        }

        binding.iconInfo.apply {
            setImageResource(stateIconRes)
            context.getColorStateListCompat(tintColorRes)?.let { with(ImageViewTinter) { tint(it) } }
        }

        binding.title.apply {
            text = item.name
            maxLines = if (viewItem.isExpanded) 2 else 1
        }

        binding.iconInfoLayout.apply {
            // Only available stages get a theme ripple and an info click. Locked stages clear
            // both, so a recycled holder does not keep them.
            val available =  item.state != TrajectoryStageItem.StageState.LOCKED
            if (available) {
                val value = TypedValue()
                background = if (context.theme.resolveAttribute(R.attr.actionBarItemBackground, value, true)) {
                    context.resolveDrawable(value.resourceId)
                } else {
                    null
                }
                setOnClickListener { view -> onInfoClicked(viewItem) }
            } else {
                background = null
                setOnClickListener(null)
            }
        }
        binding.iconCollapseLayout.setOnClickListener { view -> onCollapseClicked(viewItem) }

        binding.iconCertificate.isVisible = certificateVisible

        binding.root.setOnClickListener { view -> onCollapseClicked(viewItem) }

        // A non-empty payload marks a partial rebind, and the arrow turns smoothly; a full bind
        // sets the angle at once.
        animateArrow(binding.iconCollapse, viewItem.isExpanded, payloads.isNotEmpty())
    }

    private fun animateArrow(view: ImageView, isActive: Boolean, animate: Boolean) {
        // Cancelling first stops a rotation left over from an earlier bind from overriding the new
        // angle. Expanded points at 0 degrees and collapsed at 180.
        animator.cancel()
        if (animate) {
            animator.rotation(if (isActive) 0f else 180f).start()
        } else {
            view.rotation = if (isActive) 0f else 180f
        }
    }
}
