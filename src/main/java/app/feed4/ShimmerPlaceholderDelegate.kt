/*
 * Adapter delegate for feed items with no card, creating a FeedItemViewHolder and binding the
 * whole item.
 */
package app.feed4

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.oblezo.domain.entity.FeedDataItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import feed.cards.FeedItemViewHolder

class ShimmerPlaceholderDelegate : AdapterDelegate<List<FeedDataItem>>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return FeedItemViewHolder.FACTORY.create(parent)
    }

    override fun isForViewType(items: List<FeedDataItem>, position: Int): Boolean {
        // This is the same test as LoadingPlaceholderDelegate, so if both are registered, the
        // manager's order picks one.
        return items[position].basicCard == null
    }

    override fun onBindViewHolder(items: List<FeedDataItem>, position: Int, viewHolder: RecyclerView.ViewHolder, payloads: List<Any>) {
        // Other holder types are skipped, and payloads are ignored, so every bind is a full bind.
        val holder = viewHolder as? FeedItemViewHolder
        holder?.bind(items[position])
    }
}
