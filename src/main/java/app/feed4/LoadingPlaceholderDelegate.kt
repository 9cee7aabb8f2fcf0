package app.feed4

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.oblezo.domain.entity.FeedDataItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import feed.cards.ContentViewHolder

class LoadingPlaceholderDelegate : AdapterDelegate<List<FeedDataItem>>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ContentViewHolder.FACTORY.create(parent)
    }

    override fun isForViewType(items: List<FeedDataItem>, position: Int): Boolean {
        // Matches only items that have no card.
        return items[position].basicCard == null
    }

    override fun onBindViewHolder(items: List<FeedDataItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        // A holder of any other type throws here.
        // Payloads are ignored, so every bind is a full bind.
        (holder as ContentViewHolder).bind(items[position])
    }
}
