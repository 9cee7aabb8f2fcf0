/*
 * Feeds paged certificate items into a RecyclerView. The paging library diffs each new list with
 * the item callback below, and every row holder is created with the same preview callback.
 * Positions whose item has not loaded yet are not bound.
 */
package app.certificates

import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import certificates.EventCallback
import com.oblezo.domain.entity.certificate.CertificateItem

class CertificateListAdapter @JvmOverloads constructor(
    private val openCertificatePreviewCallback: EventCallback,
    diffCallback: DiffUtil.ItemCallback<CertificateItem> = object : DiffUtil.ItemCallback<CertificateItem>() {
        /**
         * Rows match by id, and their contents match by full equality.
         */
        override fun areItemsTheSame(oldItem: CertificateItem, newItem: CertificateItem): Boolean = newItem.id == oldItem.id
        override fun areContentsTheSame(oldItem: CertificateItem, newItem: CertificateItem): Boolean =
            oldItem == newItem

        /**
         * A non-null payload makes RecyclerView rebind the existing holder in place instead of
         * animating a swap. The payload carries no data, and this adapter binds through the
         * two-argument method anyway.
         */
        override fun getChangePayload(oldItem: CertificateItem, newItem: CertificateItem): Any =
            Any()
    },
) : PagedListAdapter<CertificateItem, CertificateViewHolder>(diffCallback) {

    override fun onBindViewHolder(holder: CertificateViewHolder, position: Int) {
        val item = getItem(position)
        // A null item is an unloaded placeholder, so the row keeps whatever it showed before.
        if (item != null) {
            holder.bind(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CertificateViewHolder {
        return CertificateViewHolder.create(parent, openCertificatePreviewCallback)
    }
}
