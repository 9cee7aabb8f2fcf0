/*
 * Keeps its own list of search results and binds each position to a SearchItemViewHolder, giving
 * every holder the same selection listener. setItems replaces the whole list at once.
 */
package app.search.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import content.ContentItem

class SearchResultsAdapter(
    private val onSearchItemSelectedListener: OnDataChangedListener
) : RecyclerView.Adapter<SearchItemViewHolder>() {
    private val items = mutableListOf<ContentItem>()

    override fun onBindViewHolder(holder: SearchItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchItemViewHolder {
        return SearchItemViewHolder.create(parent, onSearchItemSelectedListener)
    }

    /**
     * The entries are copied into the adapter's list, and notifyDataSetChanged rebinds every
     * visible row without item animations.
     */
    fun setItems(items: List<ContentItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
