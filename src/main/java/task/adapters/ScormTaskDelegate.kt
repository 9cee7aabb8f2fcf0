/*
 * Renders POST tasks whose card is a ScormCard with ScormCardViewHolder. The manager picks this
 * delegate through isForViewType, and the holder is created with only the action listener. Each
 * bind checks whether the card guid is selected in selectionTracker and in filesTracker and passes
 * both flags with the payloads.
 */
package task.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed.cards.ActionsAdapter
import app.util2.SelectionTracker
import com.oblezo.domain.entity.cards.ScormCard
import com.oblezo.domain.entity.task.TaskDataItem
import com.oblezo.domain.entity.task.TaskType
import feed.cards.ScormCardViewHolder

class ScormTaskDelegate(
    listener: ActionsAdapter.ActionListener,
    private val selectionTracker: SelectionTracker,
    private val filesTracker: SelectionTracker
) : ActionsAdapter<List<TaskDataItem>>(listener) {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ScormCardViewHolder.FACTORY.create(
            parent,
            listener
        )
    }

    override fun isForViewType(items: List<TaskDataItem>, position: Int): Boolean {
        return items[position].taskType == TaskType.POST && items[position].basicCard is ScormCard
    }

    override fun onBindViewHolder(
        items: List<TaskDataItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        val item = items[position]
        // A ScormCard match proves basicCard is non-null; guid!! throws if that card has no guid.
        val guid = item.basicCard!!.guid
        (holder as ScormCardViewHolder).bindTaskPayloads(
            item,
            payloads,
            selectionTracker.isSelected(guid!!),
            filesTracker.isSelected(
                guid
            )
        )
    }
}
