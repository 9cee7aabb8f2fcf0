/*
 * Adapter delegate for POST tasks whose card is an UnsupportedCard. It builds
 * UnsupportedCardViewHolder with the link-opening listener and binds the card with its payloads,
 * carrying no selection state. Unlike the sibling adapters, it extends AdapterDelegate directly
 * rather than ActionsAdapter.
 */
package task.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed.cards.ActionsAdapter
import com.oblezo.domain.entity.cards.UnsupportedCard
import com.oblezo.domain.entity.task.TaskDataItem
import com.oblezo.domain.entity.task.TaskType
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import feed.cards.UnsupportedCardViewHolder

class UnsupportedCardAdapter(private val openLinkListener: ActionsAdapter.TeamSelectListener) :
    AdapterDelegate<List<TaskDataItem>>() {
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return UnsupportedCardViewHolder.FACTORY.create(parent, openLinkListener)
    }

    override fun isForViewType(items: List<TaskDataItem>, position: Int): Boolean {
        val taskDataItem = items[position]
        return taskDataItem.taskType == TaskType.POST
                && taskDataItem.basicCard is UnsupportedCard
    }

    override fun onBindViewHolder(
        items: List<TaskDataItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>,
    ) {
        val taskDataItem = items[position]
        val viewHolder = holder as UnsupportedCardViewHolder
        val unsupportedCard = taskDataItem.basicCard
        // The safe cast repeats the check made in isForViewType. If the item holds no
        // UnsupportedCard at bind time, requireNotNull throws IllegalArgumentException naming the
        // task guid instead of failing with a bare ClassCastException.
        val card = requireNotNull(unsupportedCard as? UnsupportedCard) {
            "unsupported card is null on task id ${taskDataItem.guid}"
        }
        viewHolder.bind(card, payloads)
    }
}
