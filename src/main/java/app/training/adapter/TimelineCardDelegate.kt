/*
 * Renders TIMELINE cards in the training feed through TimelineCardViewHolder, built with the
 * inherited action listener. Each bind hands over the item, the payloads and whether the selection
 * tracker has the item's cardId selected.
 */
package app.training.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed.cards.ActionsAdapter
import feed.cards.TimelineCardViewHolder
import app.util2.SelectionTracker
import com.oblezo.domain.entity.cards.BasicCard
import com.oblezo.domain.entity.training.ValviNixItem

class TimelineCardDelegate(
    eventListener: ActionsAdapter.ActionListener,
    private val selectionTracker: SelectionTracker
) : ActionsAdapter<List<ValviNixItem>>(eventListener) {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return TimelineCardViewHolder.FACTORY.create(parent, listener)
    }

    /**
     * False for an item without a card, since card?.type is then null; a position outside items
     * throws.
     */
    override fun isForViewType(items: List<ValviNixItem>, position: Int): Boolean {
        return items[position].card?.type == BasicCard.Type.TIMELINE
    }

    override fun onBindViewHolder(
        items: List<ValviNixItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        (holder as TimelineCardViewHolder).bindTrainingPayloads(items[position],
            payloads,
            selectionTracker.isSelected(items[position].cardId)
        )
    }
}
