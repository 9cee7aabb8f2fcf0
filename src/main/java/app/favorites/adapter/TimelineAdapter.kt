/*
 * Shows favorited posts whose card is a TimelineCard, bound through TimelineCardViewHolder. A
 * position is claimed only when it is a POST favorite with that card type. The bind step takes the
 * feed item, the payloads and two selection flags from separate trackers keyed by the card's guid.
 */
package app.favorites.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed.cards.ActionsAdapter
import app.util2.SelectionTracker
import com.oblezo.domain.entity.FavoriteDataItem
import com.oblezo.domain.entity.basic.IFavoritable
import com.oblezo.domain.entity.cards.TimelineCard
import feed.cards.TimelineCardViewHolder

class TimelineAdapter(
        eventListener: ActionsAdapter.ActionListener,
        private val tracker: SelectionTracker,
        private val filesTracker: SelectionTracker
) : ActionsAdapter<List<FavoriteDataItem>>(eventListener) {

    override fun isForViewType(items: List<FavoriteDataItem>, position: Int): Boolean {
        val item = items[position]
        // A null feedDataItem makes the type check false, so the !! in onBindViewHolder cannot
        // fail for claimed positions.
        return item.favoriteItem.type === IFavoritable.Type.POST
                && (item.feedDataItem?.basicCard is TimelineCard)
    }

    override fun onBindViewHolder(items: List<FavoriteDataItem>,
                                  position: Int,
                                  holder: RecyclerView.ViewHolder,
                                  payloads: List<Any>
    ) {
        val data = items[position].feedDataItem!!
        (holder as TimelineCardViewHolder).bindFeedPayloads(data, payloads, tracker.isSelected(data.cardGuid), filesTracker.isSelected(data.cardGuid))
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = TimelineCardViewHolder.FACTORY.create(parent, listener)
}
