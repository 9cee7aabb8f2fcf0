/*
 * Adapter that shows either one "show all" row or nothing, and runs the callback when the row or
 * its icon is tapped. setShowAll flips the flag and notifies an insert or removal at position 0,
 * which getItemCount mirrors by returning 1 or 0.
 */
package app.feed4

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PinnedShowAllItemBinding
import ru.oblezo.skillcup.R

class PinnedShowAllAdapter(
        private val callback: () -> Unit
) : RecyclerView.Adapter<PinnedShowAllAdapter.ShowAllViewHolder>() {

    private var showAll = false

    override fun onBindViewHolder(holder: ShowAllViewHolder, position: Int) {
        holder.bind()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShowAllViewHolder {
        return ShowAllViewHolder.create(parent, callback)
    }

    fun setShowAll(showAllCommands: Boolean) {
        // Repeating the current value returns early, so no insert or remove is notified when the
        // count has not changed.
        if (showAll == showAllCommands) return
        showAll = showAllCommands
        if (showAll) {
            notifyItemInserted(0)
        } else {
            notifyItemRemoved(0)
        }
    }

    override fun getItemCount(): Int {
        return if (showAll) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        // The layout resource id serves as the single view type.
        return R.layout.al_item_feed_pinned_show_all
    }

    class ShowAllViewHolder private constructor(
            private val binding: PinnedShowAllItemBinding,
            private val callback: () -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The listeners are set again on every bind, each replacing the previous one, and both
         * route to the same callback.
         */
        fun bind() {
            binding.root.setOnClickListener { onRootClick(it) }
            binding.icon.setOnClickListener { onButtonClick(it) }
        }

        private fun onRootClick(v: View) {
            callback.invoke()
        }

        private fun onButtonClick(v: View) {
            callback.invoke()
        }

        companion object {
            fun create(parent: ViewGroup, callback: () -> Unit): ShowAllViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val itemBinding = PinnedShowAllItemBinding.inflate(inflater, parent, false)
                return ShowAllViewHolder(itemBinding, callback)
            }
        }
    }
}
