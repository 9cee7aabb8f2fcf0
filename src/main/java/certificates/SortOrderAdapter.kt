/*
 * Shows the sort choices, one row per sort order, and passes a tapped order to the given callback.
 * When a row's state changes, the diff callback's non-null payload sends the rebind to the
 * holder's payload path. That path only flips the checked mark and does not redraw the text or the
 * listener.
 */
package certificates

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.certificate2.CertificateRepository

internal class SortOrderAdapter(
    diffItemCallback: DiffUtil.ItemCallback<SortOrderViewState> = object : DiffUtil.ItemCallback<SortOrderViewState>() {
        override fun areItemsTheSame(
            oldItem: SortOrderViewState,
            newItem: SortOrderViewState
        ) = oldItem.order == newItem.order

        override fun areContentsTheSame(
            oldItem: SortOrderViewState,
            newItem: SortOrderViewState
        ) = oldItem == newItem

        override fun getChangePayload(
            oldItem: SortOrderViewState,
            newItem: SortOrderViewState
        ) = Any()
    },
    private val onItemClick:(CertificateRepository.SortOrder) -> Unit,
) : ListAdapter<SortOrderViewState, SortOrderViewHolder>(diffItemCallback) {

    override fun onBindViewHolder(holder:SortOrderViewHolder, position:Int) {
        holder.bind(this.getItem(position))
    }

    override fun onBindViewHolder(holder:SortOrderViewHolder, position:Int, payloads:MutableList<Any>) {
        val item = this.getItem(position)
        // An empty payload list means a full rebind, for example when a row is newly shown or its
        // update carries no payload.
        if(payloads.isEmpty()) holder.bind(item) else holder.bindPayload(item, payloads)
    }

    override fun onCreateViewHolder(parent:ViewGroup, viewType:Int):SortOrderViewHolder {
        return SortOrderViewHolder.create(parent = parent, onItemClick = this.onItemClick)
    }

}
