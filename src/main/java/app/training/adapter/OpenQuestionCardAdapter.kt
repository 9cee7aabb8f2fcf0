/*
 * Shows OPENQUESTION training cards. Besides the action listener it passes a review callback into
 * OpenQuestionViewHolder, and each bind supplies the item, the payloads and the card's selection
 * state.
 */
package app.training.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed.cards.ActionsAdapter
import app.util2.SelectionTracker
import com.oblezo.domain.entity.cards.BasicCard
import com.oblezo.domain.entity.training.ValviNixItem
import feed.cards.OpenQuestionViewHolder

class OpenQuestionCardAdapter(eventListener: ActionsAdapter.ActionListener,
                              private val callback: ActionsAdapter.ReviewListener,
                              private val selectionTracker: SelectionTracker) : ActionsAdapter<List<ValviNixItem>>(eventListener) {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return OpenQuestionViewHolder.create(parent, listener, callback)
    }

    override fun isForViewType(items: List<ValviNixItem>, position: Int): Boolean {
        return items[position].card?.type == BasicCard.Type.OPENQUESTION
    }

    /**
     * The cast holds only because this delegate created the holder. isSelected is keyed by cardId
     * rather than list position, so reordering the list keeps the selection.
     */
    override fun onBindViewHolder(items: List<ValviNixItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        (holder as OpenQuestionViewHolder).bindTrainingPayloads(items[position], payloads, selectionTracker.isSelected(items[position].cardId))
    }
}
