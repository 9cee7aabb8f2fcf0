/*
 * Paged notification list adapter that reports items as shown once scrolling settles, and lets its
 * diff callback mark shown-flag changes with a payload. When the RecyclerView goes idle under a
 * LinearLayoutManager, each visible item not yet flagged shown is passed to the ShownListener. The
 * scroll listener is added on attach and removed on detach, so it lives only while the adapter is
 * bound to a view.
 */
package app.notifications

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.oblezo.domain.entity.Notification
import app.feed.cards.DelegatingAdapter
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager

class NotificationListAdapter(
    private val callback: ShownListener,
    delegatesManager: AdapterDelegatesManager<List<Notification>>
) : DelegatingAdapter<Notification>(delegatesManager, diffCallback) {

    private var scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            // Checking only at idle skips items that merely fly past during a fling.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                when (val layout = recyclerView.layoutManager) {
                    is LinearLayoutManager -> {
                        val first = layout.findFirstVisibleItemPosition()
                        val last = layout.findLastVisibleItemPosition()

                        // Both ends come back as NO_POSITION when nothing is visible, for example
                        // on an empty list, and the range walk is then skipped.
                        if (first != RecyclerView.NO_POSITION && last != RecyclerView.NO_POSITION) {
                            for (position in first..last) {
                                val item = getItem(position)
                                // An item is reported again on every idle state until an updated
                                // list arrives carrying isShown set to true.
                                if (item != null && !item.isShown) {
                                    callback.onNotificationShown(item)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(scrollListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeOnScrollListener(scrollListener)
    }

    fun interface ShownListener {
        fun onNotificationShown(notification: Notification)
    }

    companion object {

        enum class ChangePayload {
            SHOWN
        }

        private val diffCallback = object : DiffUtil.ItemCallback<Notification>() {
            override fun areContentsTheSame(oldItem: Notification, newItem: Notification): Boolean {
                return oldItem == newItem
            }

            // Identity is the guid, while contents compare by full equality, so an item whose
            // fields change keeps its row.
            override fun areItemsTheSame(oldItem: Notification, newItem: Notification): Boolean {
                return oldItem.guid == newItem.guid
            }

            // For example, old isShown false and new isShown true yields SHOWN, so the holder
            // updates only its indicator. Any other difference falls to the default null payload,
            // which means a full rebind.
            override fun getChangePayload(oldItem: Notification, newItem: Notification): Any? {
                if (oldItem.isShown != newItem.isShown) {
                    return ChangePayload.SHOWN
                }

                return super.getChangePayload(oldItem, newItem)
            }
        }
    }
}
