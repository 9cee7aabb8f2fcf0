/*
 * Shows a list of TagItem rows and passes each row's adapter position to its holder, which reports
 * it back to the listener on click.
 */
package app.search.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.search.TagItem

class TagAdapter(
    private val listener: OnItemActionListener
) : RecyclerView.Adapter<TagViewHolder>() {
    private val items = mutableListOf<TagItem>()

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        return TagViewHolder.create(parent, listener)
    }

    /**
     * Replaces the whole list and rebinds all rows, so positions captured at bind time match the
     * new list.
     */
    fun setItems(items: List<TagItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
