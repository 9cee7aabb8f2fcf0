/*
 * Feeds training items to a delegation adapter whose list diffing runs through an AsyncListDiffer.
 */
package app.training.adapter

import androidx.recyclerview.widget.DiffUtil
import com.oblezo.domain.entity.training.ValviNixItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

class ValviNixListAdapter(diffCallback: DiffUtil.ItemCallback<ValviNixItem>,
                              manager: AdapterDelegatesManager<List<ValviNixItem>>)
    : AsyncListDifferDelegationAdapter<ValviNixItem>(diffCallback, manager) {

    /**
     * commitCallback runs once the differ has committed the new list, so callers can act after the
     * rows reflect it.
     */
    fun commitItems(items: List<ValviNixItem>, commitCallback: () -> Unit) {
        differ.submitList(items) { commitCallback() }
    }

}
