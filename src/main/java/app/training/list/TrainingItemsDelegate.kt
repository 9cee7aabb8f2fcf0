/*
 * An adapter delegate for a training list, built on ActionsAdapter. It accepts every position,
 * builds TrainingItemViewHolder rows that share the listener given at construction, and binds each
 * row to the item at its position.
 */
package app.training.list

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed.cards.ActionsAdapter
import app.training.TrainingItemViewHolder
import com.oblezo.domain.entity.training.TrainingItem

class TrainingItemsDelegate(
    eventListener: ActionsAdapter.ActionListener
) : ActionsAdapter<MutableList<TrainingItem>>(eventListener) {

    override fun isForViewType(
        items: MutableList<TrainingItem>,
        position: Int
    ): Boolean {
        // Accepts every position, so any list given to this delegate is rendered entirely as
        // training items.
        return true
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return TrainingItemViewHolder.create(parent, listener)
    }

    override fun onBindViewHolder(
        items: MutableList<TrainingItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) = (holder as TrainingItemViewHolder).bind(items[position])
}
