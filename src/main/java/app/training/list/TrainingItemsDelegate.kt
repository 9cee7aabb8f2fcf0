package app.training.list

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed.cards.ActionsAdapter
import app.training.TrainingItemViewHolder
import com.oblezo.domain.entity.training.TrainingItem

class TrainingItemsDelegate(
    eventListener: ActionsAdapter.ActionListener
) : ActionsAdapter<List<TrainingItem>>(eventListener) {

    override fun isForViewType(
        items: List<TrainingItem>,
        position: Int
    ): Boolean {
        // Returns true for every position and list, so this delegate claims all items.
        return true
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return TrainingItemViewHolder.create(parent, eventListener)
    }

    override fun onBindViewHolder(
        items: List<TrainingItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) = (holder as TrainingItemViewHolder).bind(items[position])
}
