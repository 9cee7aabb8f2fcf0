/*
 * Binds a collapsible header row: each bind wires click listeners on the holder's views to the
 * supplied callback and sets an arrow's rotation from the collapsed flag. A full bind snaps the
 * rotation at once, while a payload bind animates it, and only when the collapse payload is
 * present.
 */
package app.injectors

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorCompat
import androidx.recyclerview.widget.RecyclerView

abstract class CollapsibleHeaderViewHolder(
    itemViewProvider: () -> View,
    private val onItemClick: (TrajectoryHeaderViewState) -> Unit
) : RecyclerView.ViewHolder(itemViewProvider()), ViewSource {
    /**
     * Built on first use and then reused, so every rotation goes through one animator on the root
     * view.
     */
    private val animations = lazy { createAnimations(this) }

    private fun bindClickListeners(viewList: List<View>, item: TrajectoryHeaderViewState) {
        viewList.forEach { it.setOnClickListener { v -> handleItemClick(this, item, v) } }
    }

    private fun handleItemClick(holder: CollapsibleHeaderViewHolder, item: TrajectoryHeaderViewState, v: View) {
        holder.onItemClick(item)
    }

    private fun animateArrow(isCollapsed: Boolean, animated: Boolean) {
        // Cancelling first stops a running rotation from overriding the new value; collapsed gives
        // 180 degrees, expanded gives 0.
        animations.value.animation.cancel()
        if (animated) {
            animations.value.animation
                .rotation(if (isCollapsed) 180f else 0f)
                .start()
        } else {
            animations.value.view.rotation = if (isCollapsed) 180f else 0f
        }
    }

    fun bind(item: TrajectoryHeaderViewState) {
        bindClickListeners(views, item)
        animateArrow(item.isCollapsed, animated = false)
    }

    fun bindWithPayloads(item: TrajectoryHeaderViewState, payloads: List<Any?>) {
        if (payloads.isEmpty()) bind(item)
        else {
            bindClickListeners(views, item)
            // Only a collapse change animates the arrow
            if (payloads.contains("com.oblezo.header_collapsed")) {
                animateArrow(item.isCollapsed, animated = true)
            }
        }
    }

    private fun createAnimations(holder: CollapsibleHeaderViewHolder): ViewWithAnimation {
        return ViewWithAnimation(holder.rootView)
    }

    data class ViewWithAnimation(
        val view: View,
        val animation: ViewPropertyAnimatorCompat = ViewCompat.animate(view),
    )
}
