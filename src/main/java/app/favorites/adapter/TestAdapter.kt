/*
 * Shows favorited posts whose card is a TestCard. isForViewType matches positions,
 * onCreateViewHolder builds a TestCardViewHolder with only the action listener, and
 * onBindViewHolder passes the feed item, the payloads and two selection flags read by cardGuid.
 */
package app.favorites.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed.cards.ActionsAdapter
import app.util2.SelectionTracker
import com.oblezo.domain.entity.FavoriteDataItem
import com.oblezo.domain.entity.basic.IFavoritable
import com.oblezo.domain.entity.cards.TestCard
import feed.cards.TestCardViewHolder

class TestAdapter(eventListener: ActionsAdapter.ActionListener,
                  private val tracker: SelectionTracker,
                  private val filesTracker: SelectionTracker
) : ActionsAdapter<List<FavoriteDataItem>>(eventListener) {

    override fun isForViewType(items: List<FavoriteDataItem>, position: Int): Boolean {
         val item = items[position]
         // Claims an item only if it is a POST favorite and its feed item holds a TestCard.
         return item.favoriteItem.type === IFavoritable.Type.POST
                 && (item.feedDataItem?.basicCard is TestCard)
    }

    override fun onBindViewHolder(items: List<FavoriteDataItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val data = items[position].feedDataItem!!
        (holder as TestCardViewHolder).bindFeedPayloads(data, payloads, tracker.isSelected(data.cardGuid), filesTracker.isSelected(data.cardGuid))
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = TestCardViewHolder.FACTORY.create(parent, listener)
}
