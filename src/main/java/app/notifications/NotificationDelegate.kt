/*
 * Claims every position of a notification list, builds NotificationViewHolder rows carrying an
 * optional click listener, and hands each row its item plus any change payloads.
 */
package app.notifications

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.oblezo.domain.entity.Notification
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class NotificationDelegate(private val clickListener: ItemClickListener?) : AdapterDelegate<List<Notification>>() {
    fun interface ItemClickListener {
        fun onItemClick(notification: Notification)
    }

    /**
     * Returning true unconditionally means this delegate takes every item, whatever its position.
     */
    override fun isForViewType(items: List<Notification>, position: Int): Boolean {
        return true
    }

    override fun onBindViewHolder(items: List<Notification>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        (holder as NotificationViewHolder).bind(items[position], payloads)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return NotificationViewHolder.create(parent, clickListener)
    }
}
