/*
 * Handles POST tasks carrying a TestCard, creating TestCardViewHolder with the action listener.
 * Binding reads the card guid, asks both trackers whether that guid is selected, and passes the
 * two flags with the item and payloads to the holder.
 */
package task.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed.cards.ActionsAdapter
import app.util2.SelectionTracker
import com.oblezo.domain.entity.cards.TestCard
import com.oblezo.domain.entity.task.TaskDataItem
import com.oblezo.domain.entity.task.TaskType
import feed.cards.TestCardViewHolder

class TestTaskDelegate(
    listener: ActionsAdapter.ActionListener,
    private val tracker: SelectionTracker,
    private val filesTracker: SelectionTracker
) : ActionsAdapter<List<TaskDataItem>>(listener) {

    override fun isForViewType(items: List<TaskDataItem>, position: Int): Boolean {
        return items[position].taskType == TaskType.POST && items[position].basicCard is TestCard
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return TestCardViewHolder.FACTORY.create(parent, listener)
    }

    override fun onBindViewHolder(
        items: List<TaskDataItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        val item = items[position]
        // Non-null after the TestCard match; guid!! throws for a card without a guid.
        val guid = item.basicCard!!.guid

        (holder as TestCardViewHolder).bindTaskPayloads(
            item,
            payloads,
            tracker.isSelected(guid!!),
            filesTracker.isSelected(guid)
        )
    }
}
