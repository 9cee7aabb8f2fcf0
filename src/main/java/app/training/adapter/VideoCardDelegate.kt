/*
 * Matches VIDEO cards in the training feed and shows them with VideoTagViewHolder, created with
 * the inherited action listener. Binding passes the item, the payloads and the selection state the
 * tracker reports for the item's cardId.
 */
package app.training.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed.cards.ActionsAdapter
import feed.cards.VideoTagViewHolder
import app.util2.SelectionTracker
import com.oblezo.domain.entity.cards.BasicCard
import com.oblezo.domain.entity.training.ValviNixItem

class VideoCardDelegate(
    eventListener: ActionsAdapter.ActionListener,
    private val selectionTracker: SelectionTracker
) : ActionsAdapter<List<ValviNixItem>>(eventListener) {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return VideoTagViewHolder.FACTORY.create(parent, listener)
    }

    override fun isForViewType(items: List<ValviNixItem>, position: Int): Boolean {
        return items[position].card?.type == BasicCard.Type.VIDEO
    }

    /**
     * Selection is queried on each call, including payload-only rebinds, so the holder gets the
     * current state rather than the one at creation.
     */
    override fun onBindViewHolder(
        items: List<ValviNixItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        (holder as VideoTagViewHolder).bindTrainingPayloads(items[position],
            payloads,
            selectionTracker.isSelected(items[position].cardId)
        )
    }
}
