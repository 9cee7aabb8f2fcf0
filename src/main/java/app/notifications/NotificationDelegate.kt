package app.notifications

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.oblezo.domain.entity.Notification
import sm.c_2

/**
 * Covers every notification position. Clicks go to the optional listener, which may be null.
 */
class NotificationDelegate(private val clickListener: ItemClickListener?) : c_2<List<Notification>>() {
    interface ItemClickListener {
        fun onItemClick(notification: Notification)
    }

    /**
     * Always true, so this delegate claims every item in the list.
     */
    override fun a(items: List<Notification>, position: Int): Boolean {
        return true
    }

    override fun b(items: List<Notification>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        (holder as NotificationViewHolder).bind(items[position], payloads)
    }

    override fun c(parent: ViewGroup): RecyclerView.ViewHolder {
        return NotificationViewHolder.create(parent, clickListener)
    }
}
