/*
 * Renders POST favorites whose feed card is an UnsupportedCard, using UnsupportedCardViewHolder
 * bound to openLinkCallback. Unlike the other favorite delegates, it extends AdapterDelegate
 * directly, so it takes no ActionListener and tracks no selection. Binding passes the card and
 * payloads straight to the holder.
 */
package app.favorites.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed.cards.ActionsAdapter
import com.oblezo.domain.entity.FavoriteDataItem
import com.oblezo.domain.entity.basic.IFavoritable
import com.oblezo.domain.entity.cards.UnsupportedCard
import feed.cards.UnsupportedCardViewHolder
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class UnsupportedFavoriteAdapter(
    private val openLinkCallback: ActionsAdapter.TeamSelectListener
) : AdapterDelegate<List<FavoriteDataItem>>() {

    override fun isForViewType(items: List<FavoriteDataItem>, position: Int): Boolean {
        val favorite = items[position]
        // Both conditions must hold; a null feedDataItem makes the is-check false, so such an
        // entry is left to other delegates.
        return favorite.favoriteItem.type == IFavoritable.Type.POST
                && favorite.feedDataItem?.basicCard is UnsupportedCard
    }

    override fun onBindViewHolder(items: List<FavoriteDataItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        val feedDataItem = items[position].feedDataItem
        holder as UnsupportedCardViewHolder
        // The safe cast with the elvis turns a missing feed item, or a card of another class, into
        // an IllegalArgumentException naming the post guid. That can only be reached for an entry
        // this delegate's isForViewType would reject.
        val basicCard = feedDataItem?.basicCard as? UnsupportedCard
            ?: throw IllegalArgumentException("unsupported card is null on postId ${feedDataItem?.guid}")

        holder.bind(basicCard, payloads)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return UnsupportedCardViewHolder.FACTORY.create(parent, openLinkCallback)
    }
}
