/*
 * Shows POST tasks whose card is an OpenQuestionCard as OpenQuestionViewHolder rows. The delegates
 * manager calls isForViewType to pick this delegate for a position. onCreateViewHolder builds the
 * holder with the action listener and the review callback. onBindViewHolder then hands the item,
 * its change payloads and two flags, read from the trackers by card guid, to the holder.
 */
package task.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed.cards.ActionsAdapter
import app.util2.SelectionTracker
import com.oblezo.domain.entity.cards.OpenQuestionCard
import com.oblezo.domain.entity.task.TaskDataItem
import com.oblezo.domain.entity.task.TaskType
import feed.cards.OpenQuestionViewHolder

class OpenQuestionTaskDelegate(
    listener: ActionsAdapter.ActionListener,
    private val callback: ActionsAdapter.ReviewListener,
    private val tracker: SelectionTracker,
    private val filesTracker: SelectionTracker
) : ActionsAdapter<List<TaskDataItem>>(listener) {

    override fun isForViewType(items: List<TaskDataItem>, position: Int): Boolean {
        return items[position].taskType == TaskType.POST && items[position].basicCard is OpenQuestionCard
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return OpenQuestionViewHolder.FACTORY.create(parent, listener, callback)
    }

    override fun onBindViewHolder(
        items: List<TaskDataItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        val item = items[position]
        // basicCard!! holds once isForViewType matched, because an is-check is false for null; a
        // null guid still throws at guid!! below.
        val guid = item.basicCard!!.guid

        (holder as OpenQuestionViewHolder).bindTaskPayloads(
            item,
            payloads,
            tracker.isSelected(guid!!),
            filesTracker.isSelected(guid)
        )
    }
}
