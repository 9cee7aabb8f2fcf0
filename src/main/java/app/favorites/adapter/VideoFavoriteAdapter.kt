/*
 * Renders POST favorites whose feed card is a VideoCard as VideoTagViewHolder rows wired to the
 * inherited listener. It shares the POST type with the unsupported-card delegate, and the two are
 * told apart only by card class. Each bind reads two selection flags from separate trackers, keyed
 * by the card guid rather than the favorite's own id.
 */
package app.favorites.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed.cards.ActionsAdapter
import app.util2.SelectionTracker
import com.oblezo.domain.entity.FavoriteDataItem
import com.oblezo.domain.entity.basic.IFavoritable
import com.oblezo.domain.entity.cards.VideoCard
import feed.cards.VideoTagViewHolder

class VideoFavoriteAdapter(
    eventListener: ActionsAdapter.ActionListener,
    private val tracker: SelectionTracker,
    private val filesTracker: SelectionTracker
) : ActionsAdapter<List<FavoriteDataItem>>(eventListener) {
    override fun isForViewType(items: List<FavoriteDataItem>, position: Int): Boolean {
        val favoriteItem = items[position]
        val type = favoriteItem.favoriteItem.type
        return type == IFavoritable.Type.POST && favoriteItem.feedDataItem?.basicCard is VideoCard
    }

    override fun onBindViewHolder(items: List<FavoriteDataItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        // The !! matches isForViewType: a null feedDataItem fails the VideoCard check, so every
        // row bound here has one.
        val feedDataItem = items[position].feedDataItem!!
        // Both trackers are queried with cardGuid, so selection follows the card, not the favorite
        // entry.
        val isSelected = tracker.isSelected(feedDataItem.cardGuid)
        val isFileSelected = filesTracker.isSelected(feedDataItem.cardGuid)
        holder as VideoTagViewHolder
        holder.bindFeedPayloads(feedDataItem, payloads, isSelected, isFileSelected)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return VideoTagViewHolder.FACTORY.create(parent, listener)
    }
}
