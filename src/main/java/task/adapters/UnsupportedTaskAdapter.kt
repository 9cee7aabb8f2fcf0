/*
 * Fallback adapter delegate that shows an InvalidTaskViewHolder for task items that carry neither
 * a card nor a training item, and binds no item data to it.
 */
package task.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.oblezo.domain.entity.task.TaskDataItem
import feed.cards.InvalidTaskViewHolder
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class UnsupportedTaskAdapter : AdapterDelegate<List<TaskDataItem>>() {

    override fun onCreateViewHolder(parent: ViewGroup
    ): RecyclerView.ViewHolder {
        return InvalidTaskViewHolder.FACTORY.create(parent)
    }

    override fun isForViewType(items: List<TaskDataItem>, position: Int): Boolean {
        // The task type is not checked, so an item that has a card but a non-POST type is not
        // matched here.
        return items[position].basicCard == null && items[position].trainingItem == null
    }

    /**
     * Items reaching here have no card or training item, so there is nothing to bind.
     */
    override fun onBindViewHolder(
            items: List<TaskDataItem>,
            position: Int,
            holder: RecyclerView.ViewHolder,
            payloads: MutableList<Any>
    ) {
        // nothing
    }
}
