/*
 * Base holder for list rows that display a DiskItem, built from any view binding's root.
 */
package injection2

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.oblezo.domain.entity.disk.DiskItem

abstract class DiskItemViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
    abstract fun bindDiskItem(diskItem: DiskItem)
}
