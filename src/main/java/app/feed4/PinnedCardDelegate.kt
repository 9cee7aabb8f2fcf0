/*
 * Adapter delegate that claims every feed item carrying a card of any type and binds it with a
 * pinned card holder wired to the navigation callback.
 */
package app.feed4

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed.cards.ActionsAdapter
import com.oblezo.domain.entity.FeedDataItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import feed.cards.PinnedCardViewHolder

class PinnedCardDelegate(
        private val navigationCallback: ActionsAdapter.CardListener
) : AdapterDelegate<List<FeedDataItem>>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return PinnedCardViewHolder.FACTORY.create(parent, navigationCallback)
    }

    /**
     * No card type is checked, so the manager's registration order against type-specific delegates
     * decides which delegate takes a carded item.
     */
    override fun isForViewType(items: List<FeedDataItem>, position: Int): Boolean {
        return items[position].basicCard != null
    }

    override fun onBindViewHolder(items: List<FeedDataItem>, position: Int, viewHolder: RecyclerView.ViewHolder, payloads: List<Any>) {
        // A holder of another class is skipped without throwing, and payloads are not used.
        val holder = viewHolder as? PinnedCardViewHolder
        holder?.bind(items[position])
    }
}
