/*
 * Handles EXAM cards in the training list: it claims positions whose card type is EXAM, creates an
 * ExamCardViewHolder with the action listener and binds each item with its payloads and selection
 * flag.
 */
package app.training.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed.cards.ActionsAdapter
import app.util2.SelectionTracker
import com.oblezo.domain.entity.cards.BasicCard
import com.oblezo.domain.entity.training.ValviNixItem
import feed.cards.ExamCardViewHolder

class ExamCardAdapter(eventListener: ActionsAdapter.ActionListener,
                      private val selectionTracker: SelectionTracker) : ActionsAdapter<List<ValviNixItem>>(eventListener) {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ExamCardViewHolder.create(parent, listener)
    }

    override fun isForViewType(items: List<ValviNixItem>, position: Int): Boolean {
        return items[position].card?.type == BasicCard.Type.EXAM
    }

    /**
     * Selection is looked up by cardId at bind time, and the cast assumes the holder came from
     * onCreateViewHolder above.
     */
    override fun onBindViewHolder(items: List<ValviNixItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        (holder as ExamCardViewHolder).bindTrainingPayloads(items[position], payloads, selectionTracker.isSelected(items[position].cardId))
    }
}
