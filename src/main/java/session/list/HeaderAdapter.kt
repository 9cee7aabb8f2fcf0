/*
 * Shows one header row built from a fixed HeaderInfo, or no row at all. setHeaderVisible switches
 * the item count between 1 and 0 and reports the insert or removal at position 0.
 */
package session.list

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.holders.HeaderViewHolder
import com.oblezo.domain.entity.session.HeaderInfo

class HeaderAdapter private constructor(private val info: HeaderInfo) :
    RecyclerView.Adapter<HeaderViewHolder>() {

    private var headerVisible = false

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): HeaderViewHolder {
        return HeaderViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {
        holder.bindHeader(info)
    }

    fun setHeaderVisible(visible: Boolean) {
        // Notifying only on a real change keeps the item count and the notifications in step; a
        // second insert with the count already at 1 would leave RecyclerView out of sync.
        if (headerVisible != visible) {
            headerVisible = visible
            if (headerVisible) {
                notifyItemInserted(0)
            } else {
                notifyItemRemoved(0)
            }
        }
    }

    override fun getItemCount(): Int {
        return if (headerVisible) 1 else 0
    }

    companion object {
        fun create(info: HeaderInfo): HeaderAdapter {
            return HeaderAdapter(info)
        }
    }
}
