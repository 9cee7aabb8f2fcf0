/*
 * Displays favorite entries whose favorite type is TRAINING as training cards, wiring each
 * TrainingViewHolder to the listener inherited from ActionsAdapter. Each bind passes the training
 * item and two selection flags, read from two separate SelectionTracker instances by the training
 * guid. The flags are read only at bind time, so a selection change shows only after the row is
 * rebound.
 */
package app.favorites.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed.cards.ActionsAdapter
import app.util2.SelectionTracker
import com.oblezo.domain.entity.FavoriteDataItem
import com.oblezo.domain.entity.basic.IFavoritable
import feed.cards.TrainingViewHolder

class TrainingFavoriteAdapter(
    eventListener: ActionsAdapter.ActionListener,
    private val tracker: SelectionTracker,
    private val fileTracker: SelectionTracker
) : ActionsAdapter<List<FavoriteDataItem>>(eventListener) {

    override fun isForViewType(items: List<FavoriteDataItem>, position: Int): Boolean {
        val favoriteItem = items[position]
        val type = favoriteItem.favoriteItem.type
        return type == IFavoritable.Type.TRAINING
    }

    override fun onBindViewHolder(items: List<FavoriteDataItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        val favoriteItem = items[position]
        // The !! assumes every TRAINING entry carries a trainingItem; an entry without one throws
        // NullPointerException here.
        val trainingItem = favoriteItem.trainingItem!!
        val guid = trainingItem.guid
        val isSelected = tracker.isSelected(guid)
        val isFileSelected = fileTracker.isSelected(guid)

        // The cast holds because this delegate's onCreateViewHolder only ever creates
        // TrainingViewHolder; any other holder would throw ClassCastException.
        holder as TrainingViewHolder
        holder.bindTraining(trainingItem, payloads, isSelected, isFileSelected)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return TrainingViewHolder.FACTORY.create(parent, listener)
    }
}
