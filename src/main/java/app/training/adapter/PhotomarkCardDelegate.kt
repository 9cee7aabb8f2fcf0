/*
 * Binds training feed items whose card type is PHOTOMARK to PhotomarkViewHolder rows. Each holder
 * is created with the inherited action listener, and each bind passes the item, any partial-update
 * payloads and whether the selection tracker marks the item's cardId as selected.
 */
package app.training.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed.cards.ActionsAdapter
import feed.cards.PhotomarkViewHolder
import app.util2.SelectionTracker
import com.oblezo.domain.entity.cards.BasicCard
import com.oblezo.domain.entity.training.ValviNixItem

class PhotomarkCardDelegate(
    eventListener: ActionsAdapter.ActionListener,
    private val selectionTracker: SelectionTracker
) : ActionsAdapter<List<ValviNixItem>>(eventListener) {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return PhotomarkViewHolder.FACTORY.create(parent, listener)
    }

    /**
     * An item with a null card yields a null type and never matches, so another delegate has to
     * claim it; a position outside items throws.
     */
    override fun isForViewType(items: List<ValviNixItem>, position: Int): Boolean {
        return items[position].card?.type == BasicCard.Type.PHOTOMARK
    }

    override fun onBindViewHolder(
        items: List<ValviNixItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        (holder as PhotomarkViewHolder).bindTrainingPayloads(
            items[position],
            payloads,
            selectionTracker.isSelected(items[position].cardId)
        )
    }
}
