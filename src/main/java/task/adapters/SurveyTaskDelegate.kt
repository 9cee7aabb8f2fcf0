package task.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed.cards.ActionsAdapter
import app.util2.SelectionTracker
import com.oblezo.domain.entity.cards.RalbeNia
import com.oblezo.domain.entity.task.TaskDataItem
import com.oblezo.domain.entity.task.TaskType
import feed.cards.RalbeNiaViewHolder

/**
 * Delegate for POST tasks with a RalbeNia. Its holder is the only one here given both a review
 * callback and a graded-state callback.
 */
class SurveyTaskDelegate(
    listener: ActionsAdapter.ActionListener,
    private val callback: ActionsAdapter.ReviewListener,
    private val gradedStateCallback: ActionsAdapter.SurveyListener,
    private val tracker: SelectionTracker,
    private val filesTracker: SelectionTracker
) : ActionsAdapter<List<TaskDataItem>>(listener) {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return RalbeNiaViewHolder.FACTORY.create(parent, listener, callback, gradedStateCallback)
    }

    /**
     * The safe cast skips holders of other types. Subscriptions are disposed before super, so they
     * end when the holder is recycled and before it is bound again.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as? RalbeNiaViewHolder)?.disposeSubscriptions()
        super.onViewRecycled(holder)
    }

    override fun isForViewType(items: List<TaskDataItem>, position: Int): Boolean {
        return items[position].taskType == TaskType.POST && items[position].basicCard is RalbeNia
    }

    override fun onBindViewHolder(
        items: List<TaskDataItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        // isForViewType guarantees a RalbeNia, so basicCard!! holds. A null card guid throws at
        // guid!!.
        val item = items[position]
        val guid = item.basicCard!!.guid
        (holder as RalbeNiaViewHolder).bindTaskPayloads(
            item,
            payloads,
            tracker.isSelected(guid!!),
            filesTracker.isSelected(guid)
        )
    }
}
