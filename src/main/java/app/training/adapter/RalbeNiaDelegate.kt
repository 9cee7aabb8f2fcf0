/*
 * Renders SURVEY cards from the training feed with RalbeNiaViewHolder, which is also given review
 * and survey listeners at creation. Binding passes the item, its payloads and the tracker's
 * selection state for its cardId.
 */
package app.training.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed.cards.ActionsAdapter
import feed.cards.RalbeNiaViewHolder
import app.util2.SelectionTracker
import com.oblezo.domain.entity.cards.BasicCard
import com.oblezo.domain.entity.training.ValviNixItem

class RalbeNiaDelegate(
    eventListener: ActionsAdapter.ActionListener,
    private val callback: ActionsAdapter.ReviewListener,
    private val gradeCallback: ActionsAdapter.SurveyListener,
    private val selectionTracker: SelectionTracker
) : ActionsAdapter<List<ValviNixItem>>(eventListener) {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return RalbeNiaViewHolder.FACTORY.create(parent, listener, callback, gradeCallback)
    }

    /**
     * Disposes the holder's subscriptions before the view is reused, so work started for a
     * previous item cannot act on the row after it is bound to another one.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as RalbeNiaViewHolder).disposeSubscriptions()
        super.onViewRecycled(holder)
    }

    override fun isForViewType(items: List<ValviNixItem>, position: Int): Boolean {
        return items[position].card?.type == BasicCard.Type.SURVEY
    }

    override fun onBindViewHolder(
        items: List<ValviNixItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        (holder as RalbeNiaViewHolder).bindTrainingPayloads(items[position],
            payloads,
            selectionTracker.isSelected(items[position].cardId)
        )
    }
}
