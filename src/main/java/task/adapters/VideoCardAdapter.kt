/*
 * Adapter delegate for POST tasks carrying a VideoCard, which creates VideoTagViewHolder with the
 * action listener. It binds through the general CardViewHolder type and passes two selection
 * flags, read from two trackers that are both keyed by the card's guid.
 */
package task.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed.cards.ActionsAdapter
import app.feed.cards.CardViewHolder
import app.util2.SelectionTracker
import com.oblezo.domain.entity.cards.VideoCard
import com.oblezo.domain.entity.task.TaskDataItem
import com.oblezo.domain.entity.task.TaskType
import feed.cards.VideoTagViewHolder

class VideoCardAdapter(
    listener: ActionsAdapter.ActionListener,
    private val tracker: SelectionTracker,
    private val filesTracker: SelectionTracker,
) : ActionsAdapter<List<TaskDataItem>>(listener) {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return VideoTagViewHolder.FACTORY.create(parent, listener)
    }

    override fun isForViewType(items: List<TaskDataItem>, position: Int): Boolean {
        val taskDataItem = items[position]
        return taskDataItem.taskType == TaskType.POST
                && taskDataItem.basicCard is VideoCard
    }

    override fun onBindViewHolder(
        items: List<TaskDataItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>,
    ) {
        val item = items[position]
        // isForViewType required basicCard to be a VideoCard, so this assertion only fails if the
        // list changed between matching and binding.
        val guid = item.basicCard!!.guid
        val cardHolder: CardViewHolder = holder as VideoTagViewHolder
        // guid!! throws if the card has no guid. Because guid is a val, it is smart-cast to
        // non-null afterwards and passed unchecked to the files tracker.
        val isSelected = tracker.isSelected(guid!!)
        val isFileSelected = filesTracker.isSelected(guid)
        cardHolder.bindTaskPayloads(
            item,
            payloads,
            isSelected,
            isFileSelected
        )
    }
}
