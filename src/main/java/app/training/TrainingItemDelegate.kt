/*
 * Binds each training item through TrainingViewHolder and marks it selected when the tracker
 * reports its guid as selected.
 */
package app.training

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed.cards.ActionsAdapter
import app.util2.SelectionTracker
import com.oblezo.domain.entity.training.TrainingItem
import feed.cards.TrainingViewHolder

class TrainingItemDelegate(
    eventListener: ActionsAdapter.ActionListener,
    private val tracker: SelectionTracker
) : ActionsAdapter<List<TrainingItem>>(eventListener) {

    override fun isForViewType(items: List<TrainingItem>, position: Int): Boolean = true

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // listener comes from ActionsAdapter, which receives eventListener at construction.
        return TrainingViewHolder.create(parent, listener)
    }

    override fun onBindViewHolder(items: List<TrainingItem>, position: Int, holder: RecyclerView.ViewHolder,
                                  payloads: List<Any>) {
        val lessonHolder = holder as TrainingViewHolder
        val item = items[position]
        // Payloads are passed on so the holder can apply partial updates. Selection is looked up
        // on every bind, so a selection change shows once the row is rebound.
        lessonHolder.bindTraining(item, payloads, tracker.isSelected(items[position].guid), false)
    }
}
