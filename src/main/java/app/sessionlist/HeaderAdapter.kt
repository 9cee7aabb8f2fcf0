/*
 * Shows the header built from the given info as a single row that exists only while expanded, and
 * sends clicks to the callback.
 */
package app.sessionlist

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed.header.HeaderViewHolder
import com.oblezo.domain.entity.session.HeaderInfo

class HeaderAdapter(
    private val info: HeaderInfo,
    private val callback: () -> Unit,
) : RecyclerView.Adapter<HeaderViewHolder>() {

    private var expanded = false

    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {
        holder.bind(info)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder =
        HeaderViewHolder.create(parent, callback)

    override fun getItemCount(): Int = if (expanded) 1 else 0

    fun setExpanded(expanded: Boolean) {
        // Returning when nothing changes keeps notifications matched to the count: going from
        // false to true inserts position 0, and the count becomes 1.
        if (this.expanded == expanded) return

        this.expanded = expanded
        if (expanded) {
            notifyItemInserted(0)
        } else {
            notifyItemRemoved(0)
        }
    }
}
