/*
 * Selects SCORM cards in the training feed and inflates ScormCardViewHolder with the inherited
 * listener. Each row is bound with its item, its payloads and whether the selection tracker holds
 * its cardId.
 */
package app.training.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed.cards.ActionsAdapter
import feed.cards.ScormCardViewHolder
import app.util2.SelectionTracker
import com.oblezo.domain.entity.cards.BasicCard
import com.oblezo.domain.entity.training.ValviNixItem

class ScormCardDelegate(
    eventListener: ActionsAdapter.ActionListener,
    private val selectionTracker: SelectionTracker
) : ActionsAdapter<List<ValviNixItem>>(eventListener) {

    override fun onCreateViewHolder(parent: ViewGroup) = ScormCardViewHolder.FACTORY.create(parent, listener)

    /**
     * A null card gives a null type, which is not equal to the constant, so the result is false.
     */
    override fun isForViewType(items: List<ValviNixItem>, position: Int) =
            BasicCard.Type.SCORM == items[position].card?.type

    override fun onBindViewHolder(
        items: List<ValviNixItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        val item = items[position]
        (holder as ScormCardViewHolder).bindTrainingPayloads(
            item,
            payloads,
            selectionTracker.isSelected(item.cardId)
        )
    }
}
