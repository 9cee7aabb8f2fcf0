/*
 * Displays one fixed title string as a single-item RecyclerView adapter and reports the
 * caller-given view type for that item. Each bind writes the stored title into the holder's text
 * view, and every holder is created through the factory in the nested class.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemCardTitleBinding

class TitleAdapter(private val title: String, private val viewType: Int) :
    RecyclerView.Adapter<TitleAdapter.TitleViewHolder>() {

    override fun onBindViewHolder(holder: TitleViewHolder, position: Int) {
        holder.bindTitle(title)
    }

    /**
     * Each holder is inflated without attaching to the parent, because the RecyclerView attaches
     * it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TitleViewHolder {
        return TitleViewHolder.create(parent)
    }

    override fun getItemCount(): Int {
        return 1
    }

    override fun getItemViewType(position: Int): Int {
        return viewType
    }

    class TitleViewHolder private constructor(
        private val binding: ItemCardTitleBinding
    ) : RecyclerView.ViewHolder(
        binding.root
    ) {

        companion object Factory {
            fun create(
                parent: ViewGroup
            ): TitleViewHolder {
                val binding = ItemCardTitleBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return TitleViewHolder(binding)
            }
        }

        /**
         * Rebinding simply overwrites the text, so a recycled holder never keeps an old title.
         */
        fun bindTitle(item: String) {
            binding.title.text = item
        }
    }

}
