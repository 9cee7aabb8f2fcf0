/*
 * Shows favorited posts whose card is an OpenQuestionCard. isForViewType decides whether a
 * position belongs here, onCreateViewHolder builds the holder with the action listener and review
 * callback, and onBindViewHolder hands it the feed item, the payloads and two selection flags,
 * each looked up by the card's guid.
 */
package app.favorites.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed.cards.ActionsAdapter
import app.util2.SelectionTracker
import com.oblezo.domain.entity.FavoriteDataItem
import com.oblezo.domain.entity.basic.IFavoritable
import com.oblezo.domain.entity.cards.OpenQuestionCard
import feed.cards.OpenQuestionViewHolder

class OpenQuestionAdapter(eventListener: ActionsAdapter.ActionListener,
                          private val callback: ActionsAdapter.ReviewListener,
                          private val tracker: SelectionTracker,
                          private val filesTracker: SelectionTracker) : ActionsAdapter<List<FavoriteDataItem>>(eventListener) {

    override fun isForViewType(items: List<FavoriteDataItem>, position: Int): Boolean {
        val item = items[position]
        // Both checks must pass; a null feedDataItem makes the type check false, so such items are
        // never claimed here.
        return item.favoriteItem.type === IFavoritable.Type.POST
                && (item.feedDataItem?.basicCard is OpenQuestionCard)
    }

    override fun onBindViewHolder(items: List<FavoriteDataItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        // The !! holds only for positions that isForViewType accepted, because that check already
        // required a non-null feedDataItem.
        val data = items[position].feedDataItem!!
        (holder as OpenQuestionViewHolder).bindFeedPayloads(data, payloads, tracker.isSelected(data.cardGuid), filesTracker.isSelected(data.cardGuid))
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = OpenQuestionViewHolder.FACTORY.create(parent, listener, callback)
}
