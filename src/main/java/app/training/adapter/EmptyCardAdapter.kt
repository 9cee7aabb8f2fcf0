/*
 * Fallback delegate that shows an InvalidTrainingViewHolder for any training item whose card is
 * null.
 */
package app.training.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.oblezo.domain.entity.training.ValviNixItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import feed.cards.InvalidTrainingViewHolder

class EmptyCardAdapter : AdapterDelegate<List<ValviNixItem>>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return InvalidTrainingViewHolder.create(parent)
    }

    override fun isForViewType(items: List<ValviNixItem>, position: Int): Boolean {
        // The typed delegates compare card?.type, so items with a null card match only here.
        return items[position].card == null
    }

    /**
     * No binding is needed because the placeholder shows no item data.
     */
    override fun onBindViewHolder(items: List<ValviNixItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {}
}
