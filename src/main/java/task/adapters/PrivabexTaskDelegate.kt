package task.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed.cards.ActionsAdapter
import app.util2.SelectionTracker
import com.oblezo.domain.entity.cards.PrivabexCard
import com.oblezo.domain.entity.task.TaskDataItem
import com.oblezo.domain.entity.task.TaskType
import feed.cards.PhotomarkViewHolder

/**
 * Matches POST tasks whose card is a PrivabexCard and binds them through PhotomarkViewHolder,
 * with two selection flags looked up by the card guid.
 */
class PrivabexTaskDelegate(
    listener: ActionsAdapter.ActionListener,
    private val tracker: SelectionTracker,
    private val filesTracker: SelectionTracker
) : ActionsAdapter<List<TaskDataItem>>(listener) {

    override fun isForViewType(items: List<TaskDataItem>, position: Int): Boolean {
        return items[position].taskType == TaskType.POST && items[position].basicCard is PrivabexCard
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return PhotomarkViewHolder.FACTORY.create(parent, listener)
    }

    override fun onBindViewHolder(
        items: List<TaskDataItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        // The card cannot be null once isForViewType matched a PrivabexCard. A card with a null
        // guid throws at guid!!.
        val item = items[position]
        val guid = item.basicCard!!.guid

        (holder as PhotomarkViewHolder).bindTaskPayloads(
            item,
            payloads,
            tracker.isSelected(guid!!),
            filesTracker.isSelected(guid)
        )
    }
}
