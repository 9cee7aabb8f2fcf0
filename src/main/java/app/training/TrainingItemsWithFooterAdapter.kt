/*
 * Extends an AsyncListDifferDelegationAdapter so that one extra footer row can follow the diffed
 * training items. The footer exists only as an added count and a view type, not as an entry in the
 * item list.
 */
package app.training

import com.oblezo.domain.entity.training.TrainingItem
import diff.TrainingItemDiffCallback
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

/**
 * Deals with TrainingItems and a single footer at the bottom.
 */
class TrainingItemsWithFooterAdapter(delegatesManager: AdapterDelegatesManager<MutableList<TrainingItem>>, private val footerViewType: Int)
    : AsyncListDifferDelegationAdapter<TrainingItem>(diffCallback, delegatesManager) {

    private var hasFooter: Boolean = false

    fun setItems(items: List<TrainingItem>?, hasFooter: Boolean) {
        super.setItems(items)
        this.hasFooter = hasFooter
    }

    override fun getItemCount(): Int {
        return if (hasFooter) super.getItemCount() + 1 else super.getItemCount()
    }

    override fun getItemViewType(position: Int): Int {
        // With 5 items and a footer, the count is 6 and position 5 returns footerViewType, so a
        // delegate registered for that type must draw the row without an item.
        return if (position == items.size && hasFooter) {
            footerViewType
        } else super.getItemViewType(position)
    }

    companion object {

        private val diffCallback = TrainingItemDiffCallback()
    }
}
