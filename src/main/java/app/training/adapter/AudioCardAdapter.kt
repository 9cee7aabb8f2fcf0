/*
 * Renders audio training items: it claims positions whose card is AUDIO, builds an
 * AudioCardViewHolder wired to both the action listener and the audio callback, and binds each
 * item with its current selection state.
 */
package app.training.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed.cards.ActionsAdapter
import app.util2.SelectionTracker
import com.oblezo.domain.entity.cards.BasicCard
import com.oblezo.domain.entity.training.ValviNixItem
import feed.cards.AudioCardViewHolder

class AudioCardAdapter(eventListener: ActionsAdapter.ActionListener,
                       private val audioEventCallback: ActionsAdapter.AudioListener,
                       private val selectionTracker: SelectionTracker) : ActionsAdapter<List<ValviNixItem>>(eventListener) {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return AudioCardViewHolder.create(parent, listener, audioEventCallback)
    }

    override fun isForViewType(items: List<ValviNixItem>, position: Int): Boolean {
        // A null card yields null, which never equals AUDIO, so such items are left to
        // EmptyCardAdapter.
        return items[position].card?.type == BasicCard.Type.AUDIO
    }

    override fun onBindViewHolder(items: List<ValviNixItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        (holder as AudioCardViewHolder).bindTrainingPayloads(items[position], payloads, selectionTracker.isSelected(items[position].cardId))
    }
}
