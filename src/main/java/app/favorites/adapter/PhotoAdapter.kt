/*
 * Shows favorited posts whose card is a PhotoCard. It matches, creates and binds the same way as
 * the other favorites adapters, but its holder factory gets only the action listener.
 */
package app.favorites.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed.cards.ActionsAdapter
import app.util2.SelectionTracker
import com.oblezo.domain.entity.FavoriteDataItem
import com.oblezo.domain.entity.basic.IFavoritable
import com.oblezo.domain.entity.cards.PhotoCard
import feed.cards.PhotoViewHolder

class PhotoAdapter(eventListener: ActionsAdapter.ActionListener,
                   private val tracker: SelectionTracker,
                   private val filesTracker: SelectionTracker
) : ActionsAdapter<List<FavoriteDataItem>>(eventListener) {

    override fun isForViewType(items: List<FavoriteDataItem>, position: Int): Boolean {
        val item = items[position]
        // An item is claimed only if it is a POST favorite and its feed item has a PhotoCard;
        // otherwise this returns false.
        return item.favoriteItem.type === IFavoritable.Type.POST
                && (item.feedDataItem?.basicCard is PhotoCard)
    }

    override fun onBindViewHolder(items: List<FavoriteDataItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val data = items[position].feedDataItem!!
        (holder as PhotoViewHolder).bindFeedPayloads(data, payloads, tracker.isSelected(data.cardGuid), filesTracker.isSelected(data.cardGuid))
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = PhotoViewHolder.FACTORY.create(parent, listener)
}
