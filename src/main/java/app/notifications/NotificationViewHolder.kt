/*
 * Holds one inflated notification row and fills it from a Notification. With no payloads, bind
 * does a full rebind: it formats the timestamp with a localized pattern, sets the unread
 * indicator, and hides the title or description when blank. With any payload it refreshes only the
 * indicator. Every bind installs a click handler that passes the bound notification to the
 * optional listener, and instances come only from create because the constructor is private.
 */
package app.notifications

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.NotificationItemBinding
import com.oblezo.domain.entity.Notification
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import ru.oblezo.skillcup.R

/**
 * A view holder for a notification item
 */
class NotificationViewHolder private constructor(private val binding: NotificationItemBinding,
                                                 private val listener: NotificationDelegate.ItemClickListener?)
    : RecyclerView.ViewHolder(binding.root) {

    fun bind(notification: Notification, payloads: List<Any>?) {
        // A null payload list counts as empty, and any payload at all, not only SHOWN, takes this
        // partial path.
        if (payloads.orEmpty().isNotEmpty()) {
            binding.indicatorImage.visibility = if (!notification.isShown) View.VISIBLE else View.GONE
        } else {
            // The date pattern is read from a string resource, so it can differ per locale. The
            // timestamp is treated as epoch milliseconds and shown in the device's default time
            // zone.
            val sdf = SimpleDateFormat(itemView.context.resources.getString(R.string.notifications_in),
                    Locale.getDefault())
            sdf.timeZone = TimeZone.getDefault()

            val date = Date(notification.timestamp)
            binding.timestampText.text = sdf.format(date)

            binding.indicatorImage.visibility = if (notification.isShown) View.GONE else View.VISIBLE

            binding.titleText.visibility = if (!notification.title.isNullOrEmpty()) View.VISIBLE else View.GONE
            binding.titleText.text = notification.title

            binding.descriptionText.visibility = if (!notification.description.isNullOrEmpty()) View.VISIBLE else View.GONE
            binding.descriptionText.text = notification.description
        }

        // The handler is replaced on each bind, so a recycled row reports the notification it now
        // shows.
        itemView.setOnClickListener { view ->
            handleClick(this, notification, view)
        }
    }

    private fun handleClick(holder: NotificationViewHolder?, notification: Notification, view: View) {
        listener?.onItemClick(notification)
    }

    companion object {
        fun create(viewGroup: ViewGroup, listener: NotificationDelegate.ItemClickListener?) : NotificationViewHolder {
            val inflater = LayoutInflater.from(viewGroup.context)
            // attachToParent is false because RecyclerView attaches the row itself.
            val binding = NotificationItemBinding.inflate(inflater, viewGroup, false)
            return NotificationViewHolder(binding, listener)
        }
    }
}
