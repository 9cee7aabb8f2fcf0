/*
 * Shows favorited posts whose card is a ScormCard. isForViewType picks the positions,
 * onCreateViewHolder builds a ScormCardViewHolder with the action listener, and onBindViewHolder
 * passes the feed item, the payloads and two selection flags.
 */
package app.favorites.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed.cards.ActionsAdapter
import app.util2.SelectionTracker
import com.oblezo.domain.entity.FavoriteDataItem
import com.oblezo.domain.entity.basic.IFavoritable
import com.oblezo.domain.entity.cards.ScormCard
import feed.cards.ScormCardViewHolder

class ScormAdapter(eventListener: ActionsAdapter.ActionListener,
                   private val tracker: SelectionTracker,
                   private val filesTracker: SelectionTracker
) : ActionsAdapter<List<FavoriteDataItem>>(eventListener) {

    override fun isForViewType(items: List<FavoriteDataItem>, position: Int): Boolean {
        val item = items[position]
        // Claims only POST favorites whose feed item carries a ScormCard. A null feed item yields
        // false.
        return item.favoriteItem.type === IFavoritable.Type.POST
                && (item.feedDataItem?.basicCard is ScormCard)
    }

    override fun onBindViewHolder(items: List<FavoriteDataItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val data = items[position].feedDataItem!!
        (holder as ScormCardViewHolder).bindFeedPayloads(data, payloads, tracker.isSelected(data.cardGuid), filesTracker.isSelected(data.cardGuid))
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = ScormCardViewHolder.FACTORY.create(parent, listener)
}
