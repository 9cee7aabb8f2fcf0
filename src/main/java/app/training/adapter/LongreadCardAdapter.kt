/*
 * Delegate for LONGREAD training cards: it creates a LongreadViewHolder with the action listener
 * for matching positions, and binding hands it the item, any partial-update payloads and whether
 * selectionTracker marks the card as selected.
 */
package app.training.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed.cards.ActionsAdapter
import app.util2.SelectionTracker
import com.oblezo.domain.entity.cards.BasicCard
import com.oblezo.domain.entity.training.ValviNixItem
import feed.cards.LongreadViewHolder

class LongreadCardAdapter(eventListener: ActionsAdapter.ActionListener,
                          private val selectionTracker: SelectionTracker) : ActionsAdapter<List<ValviNixItem>>(eventListener) {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return LongreadViewHolder.create(parent, listener)
    }

    override fun isForViewType(items: List<ValviNixItem>, position: Int): Boolean {
        // Items with no card or another type return false and are left to other delegates.
        return items[position].card?.type == BasicCard.Type.LONGREAD
    }

    override fun onBindViewHolder(items: List<ValviNixItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        (holder as LongreadViewHolder).bindTrainingPayloads(items[position], payloads, selectionTracker.isSelected(items[position].cardId))
    }
}
