/*
 * Adapter delegate for items whose card is a ScormCard. On bind it looks up the card guid in two
 * trackers and passes the selected and files-shown flags along with the payloads.
 */
package app.feed4

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed.cards.ActionsAdapter
import app.feed.cards.CardViewHolder
import app.util2.SelectionTracker
import com.oblezo.domain.entity.FeedDataItem
import com.oblezo.domain.entity.cards.ScormCard
import feed.cards.ScormCardViewHolder

class ScormDelegate(
        eventListener: ActionsAdapter.ActionListener,
        private val selectionTracker: SelectionTracker,
        private val filesTracker: SelectionTracker
) : ActionsAdapter<List<FeedDataItem>>(eventListener) {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ScormCardViewHolder.FACTORY.create(parent, listener)
    }

    override fun isForViewType(items: List<FeedDataItem>, position: Int): Boolean {
        return items[position].basicCard is ScormCard
    }

    override fun onBindViewHolder(items: List<FeedDataItem>, position: Int, viewHolder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val item = items[position]
        // A holder of any other class makes this cast throw, and the result is used through its
        // CardViewHolder type.
        val holder: CardViewHolder = viewHolder as ScormCardViewHolder
        val isSelected = selectionTracker.isSelected(item.cardGuid)
        val isFilesShowing = filesTracker.isSelected(item.cardGuid)
        // Payloads pass through unchanged, so a partial rebind can use the part names from the
        // diff callback.
        holder.bindFeedPayloads(item, payloads, isSelected, isFilesShowing)
    }
}
