/*
 * Binds POST tasks with a PhotoCard through PhotoViewHolder. Unlike the open-question delegate,
 * its holder receives only the action listener. On bind, the card guid is looked up in the
 * selection tracker and in the files tracker, and both results go to the holder with the payloads.
 */
package task.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed.cards.ActionsAdapter
import app.util2.SelectionTracker
import com.oblezo.domain.entity.cards.PhotoCard
import com.oblezo.domain.entity.task.TaskDataItem
import com.oblezo.domain.entity.task.TaskType
import feed.cards.PhotoViewHolder

class PhotoTaskDelegate(
    listener: ActionsAdapter.ActionListener,
    private val tracker: SelectionTracker,
    private val filesTracker: SelectionTracker
) : ActionsAdapter<List<TaskDataItem>>(listener) {

    override fun isForViewType(items: List<TaskDataItem>, position: Int): Boolean {
        return items[position].taskType == TaskType.POST && items[position].basicCard is PhotoCard
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return PhotoViewHolder.FACTORY.create(parent, listener)
    }

    override fun onBindViewHolder(
        items: List<TaskDataItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        val item = items[position]
        // The card is non-null after the PhotoCard match, but a card with a null guid throws at
        // guid!!.
        val guid = item.basicCard!!.guid

        (holder as PhotoViewHolder).bindTaskPayloads(
            item,
            payloads,
            tracker.isSelected(guid!!),
            filesTracker.isSelected(guid)
        )
    }
}
