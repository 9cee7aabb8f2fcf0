package task.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.oblezo.domain.entity.task.TaskDataItem
import feed.cards.InvalidTaskViewHolder
import sm.c_2

class UnsupportedTaskAdapter : c_2<List<TaskDataItem>>() {

    override fun c(
            parent: ViewGroup
    ): RecyclerView.ViewHolder {
        return InvalidTaskViewHolder.FACTORY.create(parent)
    }

    /**
     * Matches items that have neither a card nor a training item.
     */
    override fun a(items: List<TaskDataItem>, position: Int): Boolean {
        return items[position].basicCard == null && items[position].trainingItem == null
    }

    /**
     * The invalid-task holder shows no item data, so nothing is bound.
     */
    override fun b(
            items: List<TaskDataItem>,
            position: Int,
            holder: RecyclerView.ViewHolder,
            payloads: MutableList<Any>
    ) {
        // nothing
    }
}
