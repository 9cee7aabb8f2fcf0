/*
 * Adapter delegate that claims items whose task type is TRAINING and creates TrainingViewHolder
 * through its factory with the shared action listener. It binds each item together with two
 * selection flags, read from separately injected trackers and both keyed by the training's guid.
 */
package task.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed.cards.ActionsAdapter
import app.util2.SelectionTracker
import com.oblezo.domain.entity.task.TaskDataItem
import com.oblezo.domain.entity.task.TaskType
import feed.cards.TrainingViewHolder

class TrainingTaskAdapter(
    listener: ActionsAdapter.ActionListener,
    private val tracker: SelectionTracker,
    private val filesTracker: SelectionTracker,
) : ActionsAdapter<List<TaskDataItem>>(listener) {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return TrainingViewHolder.FACTORY.create(parent, listener)
    }

    override fun isForViewType(items: List<TaskDataItem>, position: Int): Boolean {
        return items[position].taskType == TaskType.TRAINING
    }

    override fun onBindViewHolder(
        items: List<TaskDataItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>,
    ) {
        val item = items[position]
        // This asserts non-null, so a TRAINING item without trainingItem throws here. The type
        // check in isForViewType does not test this field.
        val guid = item.trainingItem!!.guid
        val isSelected = tracker.isSelected(guid)
        val isFileSelected = filesTracker.isSelected(guid)
        (holder as TrainingViewHolder).bindTask(item, payloads, isSelected, isFileSelected)
    }
}
