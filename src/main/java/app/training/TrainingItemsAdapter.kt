/*
 * A delegate-based adapter for training items that compares list entries with
 * TrainingItemDiffCallback.
 */
package app.training

import app.feed.cards.DelegatingAdapter
import com.oblezo.domain.entity.training.TrainingItem
import diff.TrainingItemDiffCallback
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager

class TrainingItemsAdapter(delegatesManager: AdapterDelegatesManager<List<TrainingItem>>) :
    DelegatingAdapter<TrainingItem>(delegatesManager, diffCallback) {

    companion object {

        /**
         * One shared instance in the companion serves every adapter of this class.
         */
        private val diffCallback = TrainingItemDiffCallback()
    }
}
