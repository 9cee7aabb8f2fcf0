/*
 * Adapter delegate for task lists that handles POST items whose card is an AudioCard. It creates
 * an AudioCardViewHolder wired to both the action listener and the audio listener. On bind, it
 * looks up the card's guid in two selection trackers and passes both flags with the payloads to
 * the holder.
 */
package task.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed.cards.ActionsAdapter
import app.util2.SelectionTracker
import com.oblezo.domain.entity.cards.AudioCard
import com.oblezo.domain.entity.task.TaskDataItem
import com.oblezo.domain.entity.task.TaskType
import feed.cards.AudioCardViewHolder

class AudioCardTaskAdapter(
        listener: ActionsAdapter.ActionListener,
        private val audioEventCallback: ActionsAdapter.AudioListener,
        private val tracker: SelectionTracker, private val filesTracker: SelectionTracker
) : ActionsAdapter<List<TaskDataItem>>(listener) {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return AudioCardViewHolder.FACTORY.create(parent, listener, audioEventCallback)
    }

    /**
     * Both conditions must hold; an AudioCard under any other task type is not handled here.
     */
    override fun isForViewType(items: List<TaskDataItem>, position: Int): Boolean {
        return items[position].taskType == TaskType.POST && items[position].basicCard is AudioCard
    }

    override fun onBindViewHolder(
            items: List<TaskDataItem>,
            position: Int,
            holder: RecyclerView.ViewHolder,
            payloads: List<Any>
    ) {
        with(items[position]) {
            // Both the card and its guid are asserted non-null, so a matched item without a guid
            // throws NullPointerException.
            val id = this.basicCard!!.guid
            val isSelected = tracker.isSelected(id!!)
            // Both trackers are queried with the same guid, so the two flags are independent
            // selections of one card.
            val isSubstrateSelected = filesTracker.isSelected(id)
            // Holder must be the AudioCardViewHolder made by onCreateViewHolder; any other type throws
            // ClassCastException.
            val audioHolder = holder as AudioCardViewHolder
            audioHolder.bindTaskPayloads(this, payloads, isSelected, isSubstrateSelected)
        }
    }
}
