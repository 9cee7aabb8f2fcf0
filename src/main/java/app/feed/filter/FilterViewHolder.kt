/*
 * Binds a FilterItem to a row that holds a checkbox inside a container, and widens the checkbox's
 * touch area to the whole container. A click writes the checkbox's new state back into the item,
 * then passes the item to the listener given to create. Instances come only from create, which
 * inflates the row layout with the parent's context.
 */
package app.feed.filter

import android.view.LayoutInflater
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.graphics.Rect
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import ru.oblezo.skillcup.R

class FilterViewHolder private constructor(containerView: View, private val listener: FilterListener) :
    RecyclerView.ViewHolder(containerView) {
    fun bind(filterItem: FilterItem) {
        val check = itemView.findViewById<CheckBox>(R.id.checkbox_filter)
        val checkContainer = itemView.findViewById<LinearLayout>(R.id.checkbox_filter_container)

        // Posted so it runs after layout, when the container's width and height are known; read
        // earlier, they could be zero.
        postTouchDelegate(checkContainer, check)

        check.setChecked(filterItem.isChecked())
        // Each bind replaces the previous listener, so a recycled row reports only the item it
        // currently shows.
        check.setOnClickListener { onCheckClicked(filterItem, check, this, it)  }

        check.setText(itemView.context.getString(filterItem.getTitleResId()))
    }

    private fun postTouchDelegate(checkContainer: View, check: View) {
        checkContainer.post { expandTouchArea(checkContainer, check) }
    }

    companion object {
        fun create(viewGroup: ViewGroup, listener: FilterListener): FilterViewHolder {
            val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.al_item_feed_filter, viewGroup, false)
            return FilterViewHolder(itemView, listener)
        }

        private fun onCheckClicked(item: FilterItem, check: CheckBox, holder: FilterViewHolder, it: View) {
            // The item is updated before the listener is told, so onFilterSelected sees the new
            // checked state.
            item.updateChecked(check.isChecked)
            holder.listener.onFilterSelected(item)
        }

        // Lets touches anywhere on the container reach the checkbox.
        private fun expandTouchArea(checkContainer: View, check: View) {
            val checkRect = Rect()
            val containerRect = Rect()
            checkContainer.getHitRect(containerRect)
            check.getHitRect(checkRect)
            // The rect is in the container's own coordinates, so it starts at 0,0 and spans the
            // container's size; for example, a 300x48 container gives (0, 0, 300, 48).
            checkRect.left = 0
            checkRect.top = 0
            checkRect.right = containerRect.width()
            checkRect.bottom = containerRect.height()
            checkContainer.touchDelegate = TouchDelegate(checkRect, check)
        }
    }
}
