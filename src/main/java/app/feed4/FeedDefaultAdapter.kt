/*
 * Provides a feed list adapter whose diff treats items with equal guid as the same entry and
 * redraws them whenever any field differs by equality, while the delegates manager picks each
 * row's view type and binding.
 */
package app.feed4

import androidx.recyclerview.widget.DiffUtil
import app.feed.cards.DelegatingAdapter
import com.oblezo.domain.entity.FeedDataItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager

class FeedDefaultAdapter(
    delegatesManager: AdapterDelegatesManager<List<FeedDataItem>>
) : DelegatingAdapter<FeedDataItem>(delegatesManager, DIFF_CALLBACK) {

    companion object {
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<FeedDataItem> = object : DiffUtil.ItemCallback<FeedDataItem>() {

            override fun areItemsTheSame(oldItem: FeedDataItem, newItem: FeedDataItem): Boolean {
                return oldItem.guid == newItem.guid
            }

            override fun areContentsTheSame(oldItem: FeedDataItem, newItem: FeedDataItem): Boolean {
                return oldItem == newItem
            }

            // Defers to the base ItemCallback, which returns null, so a changed item gets a full
            // rebind with no partial payload.
            override fun getChangePayload(oldItem: FeedDataItem, newItem: FeedDataItem): Any? {
                return super.getChangePayload(oldItem, newItem)
            }
        }
    }
}
