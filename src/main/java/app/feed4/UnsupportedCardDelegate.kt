/*
 * Adapter delegate for UnsupportedCard items, creating holders that get the open-link listener and
 * binding the card together with its payloads.
 */
package app.feed4

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed.cards.ActionsAdapter
import com.oblezo.domain.entity.FeedDataItem
import com.oblezo.domain.entity.cards.UnsupportedCard
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import feed.cards.UnsupportedCardViewHolder

class UnsupportedCardDelegate(
        private val openLinkCallback: ActionsAdapter.TeamSelectListener
) : AdapterDelegate<List<FeedDataItem>>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return UnsupportedCardViewHolder.FACTORY.create(parent, openLinkCallback)
    }

    override fun isForViewType(items: List<FeedDataItem>, position: Int): Boolean {
        return items[position].basicCard is UnsupportedCard
    }

    override fun onBindViewHolder(items: List<FeedDataItem>, position: Int, viewHolder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val item = items[position]
        // A holder of any other class makes this cast throw.
        val holder = viewHolder as UnsupportedCardViewHolder
        // isForViewType already checked the card type, so this throw only fires if the item at
        // bind time no longer holds an UnsupportedCard; the message carries the item guid.
        val card = item.basicCard as? UnsupportedCard ?: throw IllegalArgumentException("unsupported card is null  on postId ${item.guid}")
        holder.bind(card, payloads)
    }
}
