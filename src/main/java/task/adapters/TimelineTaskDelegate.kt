/*
 * Covers POST tasks whose card is a TimelineCard and shows them in TimelineCardViewHolder. The
 * holder gets the action listener. At bind time the card guid is checked against the selection
 * tracker and the files tracker, and both flags go to the holder together with the payloads.
 */
package task.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed.cards.ActionsAdapter
import app.util2.SelectionTracker
import com.oblezo.domain.entity.cards.TimelineCard
import com.oblezo.domain.entity.task.TaskDataItem
import com.oblezo.domain.entity.task.TaskType
import feed.cards.TimelineCardViewHolder

class TimelineTaskDelegate(
    listener: ActionsAdapter.ActionListener,
    private val tracker: SelectionTracker,
    private val filesTracker: SelectionTracker
) : ActionsAdapter<List<TaskDataItem>>(listener) {

    override fun isForViewType(items: List<TaskDataItem>, position: Int): Boolean {
        return items[position].taskType == TaskType.POST && items[position].basicCard is TimelineCard
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return TimelineCardViewHolder.FACTORY.create(parent, listener)
    }

    override fun onBindViewHolder(
        items: List<TaskDataItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        val item = items[position]
        // basicCard is known non-null after the TimelineCard check; a null guid fails at guid!!.
        val guid = item.basicCard!!.guid

        (holder as TimelineCardViewHolder).bindTaskPayloads(
            item,
            payloads,
            tracker.isSelected(guid!!),
            filesTracker.isSelected(guid)
        )
    }
}
