/*
 * Shows favorited posts whose card is a PrivabexCard, using PhotomarkViewHolder both to create the
 * view and to bind it. Selection state from two trackers is passed with the payloads on each bind.
 */
package app.favorites.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed.cards.ActionsAdapter
import app.util2.SelectionTracker
import com.oblezo.domain.entity.FavoriteDataItem
import com.oblezo.domain.entity.basic.IFavoritable
import com.oblezo.domain.entity.cards.PrivabexCard
import feed.cards.PhotomarkViewHolder

class PrivabexAdapter(eventListener: ActionsAdapter.ActionListener,
                        private val tracker: SelectionTracker,
                        private val filesTracker: SelectionTracker
) : ActionsAdapter<List<FavoriteDataItem>>(eventListener) {

    override fun isForViewType(items: List<FavoriteDataItem>, position: Int): Boolean {
        val item = items[position]
        // Requires a POST favorite with a PrivabexCard. A missing feed item makes the check false.
        return item.favoriteItem.type === IFavoritable.Type.POST
                && (item.feedDataItem?.basicCard is PrivabexCard)
    }

    override fun onBindViewHolder(items: List<FavoriteDataItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val data = items[position].feedDataItem!!
        (holder as PhotomarkViewHolder).bindFeedPayloads(data, payloads, tracker.isSelected(data.cardGuid), filesTracker.isSelected(data.cardGuid))
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = PhotomarkViewHolder.FACTORY.create(parent, listener)
}
