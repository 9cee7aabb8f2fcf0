/*
 * Adapter delegate for task lists that handles POST items whose card is a LongreadCard. It creates
 * a LongreadViewHolder with the shared action listener. On bind, the card guid is looked up in two
 * selection trackers and both flags are passed to the holder along with the payloads.
 */
package task.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed.cards.ActionsAdapter
import app.util2.SelectionTracker
import com.oblezo.domain.entity.cards.LongreadCard
import com.oblezo.domain.entity.task.TaskDataItem
import com.oblezo.domain.entity.task.TaskType
import feed.cards.LongreadViewHolder

class LongreadCardTaskAdapter(
        listener: ActionsAdapter.ActionListener,
        private val tracker: SelectionTracker,
        private val filesTracker: SelectionTracker
) : ActionsAdapter<List<TaskDataItem>>(listener) {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return LongreadViewHolder.FACTORY.create(parent, listener)
    }

    override fun isForViewType(items: List<TaskDataItem>, position: Int): Boolean {
        // Both conditions must hold; a LongreadCard under any other task type is not handled here.
        return items[position].taskType == TaskType.POST && items[position].basicCard is LongreadCard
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
            // The same guid is queried in both trackers, giving two independent flags for one
            // card.
            val isSubstrateSelected = filesTracker.isSelected(id)
            // Holder must be the LongreadViewHolder made by onCreateViewHolder; any other type throws
            // ClassCastException.
            val longreadHolder = holder as LongreadViewHolder
            longreadHolder.bindTaskPayloads(this, payloads, isSelected, isSubstrateSelected)
        }
    }
}
