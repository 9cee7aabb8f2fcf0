/*
 * Shows FilterItem rows in a RecyclerView, with each row bound by a FilterViewHolder that reports
 * clicks to the shared listener. Both setItems and clearSelection redraw every row, because the
 * items are changed in place and no per-row diff is computed.
 */
package app.feed.filter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class FilterAdapter(private val listener: FilterListener) : RecyclerView.Adapter<FilterViewHolder>() {
    private val items = mutableListOf<FilterItem>()

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
       holder.bind(items.get(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        return FilterViewHolder.create(parent, listener)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Copies the references into the adapter's own list, so later changes to the caller's list are
     * not seen until setItems runs again.
     */
    fun setItems(newItems: List<FilterItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    /** Unchecks every row (FeedFilterFragment's "clear" button) and redraws the list. */
    fun clearSelection() {
        items.forEach { it.setChecked(false) }
        notifyDataSetChanged()
    }
}
