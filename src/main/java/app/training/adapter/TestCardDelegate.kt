/*
 * Handles TEST cards of the training feed by creating TestCardViewHolder rows with the inherited
 * action listener. Each row is bound with the item, its payloads and its selection state, looked
 * up by cardId.
 */
package app.training.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed.cards.ActionsAdapter
import feed.cards.TestCardViewHolder
import app.util2.SelectionTracker
import com.oblezo.domain.entity.cards.BasicCard
import com.oblezo.domain.entity.training.ValviNixItem

class TestCardDelegate(
    eventListener: ActionsAdapter.ActionListener,
    private val selectionTracker: SelectionTracker
) : ActionsAdapter<List<ValviNixItem>>(eventListener) {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return TestCardViewHolder.FACTORY.create(parent, listener)
    }

    override fun isForViewType(items: List<ValviNixItem>, position: Int): Boolean {
        return items[position].card?.type == BasicCard.Type.TEST
    }

    /**
     * The selection flag is read from the tracker on every bind, so a payload-only rebind also
     * picks up a change in selection.
     */
    override fun onBindViewHolder(
        items: List<ValviNixItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        (holder as TestCardViewHolder).bindTrainingPayloads(
            items[position],
            payloads,
            selectionTracker.isSelected(items[position].cardId)
        )
    }
}
