/*
 * Shows a list of certificates in rows built by the certificate holder, and hands the item click
 * callback to each holder it creates.
 */
package certificates

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import android.view.ViewGroup
import com.oblezo.domain.entity.certificate.CertificateItem

internal class CertificatesAdapter(
    diffCallback: DiffUtil.ItemCallback<CertificateItem>  = object : DiffUtil.ItemCallback<CertificateItem>(){
        /**
         * Rows match by id and contents match by equality. Every change returns a fresh non-null
         * payload, so the update arrives through the payload overload, which still rebinds the
         * whole row.
         */
        override fun areItemsTheSame(oldItem:CertificateItem, newItem:CertificateItem) = newItem.id == oldItem.id
        override fun areContentsTheSame(oldItem:CertificateItem, newItem:CertificateItem) = oldItem == newItem
        override fun getChangePayload(oldItem:CertificateItem, newItem:CertificateItem) = Any()
    },
    private val onItemClicked:(CertificateItem) -> Unit
) : ListAdapter<CertificateItem, CertificateViewHolder>(diffCallback) {

    override fun onBindViewHolder(holder:CertificateViewHolder, position:Int) {
        holder.bind(this.getItem(position))
    }

    override fun onBindViewHolder(holder:CertificateViewHolder, position:Int, payloads:MutableList<Any>) {
        holder.bind(this.getItem(position), payloads)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):CertificateViewHolder {
        return CertificateViewHolder.create(parent, this.onItemClicked)
    }
}
