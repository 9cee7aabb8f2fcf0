/*
 * A paged adapter of TrainingCategory rows: each holder shows one category's label and passes taps
 * to the CategoryListener given to the adapter. DIFF lets the paging list match rows by id and
 * redraw a row only when its category is no longer equal.
 */
package app.training.categorylist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ShortCategoryBinding
import com.oblezo.domain.entity.training.TrainingCategory

/**
 * The paged list of all training categories, one name per row (ShortCategoriesFragment).
 */
class ShortCategoriesAdapter(
    private val listener: CategoryListener
) : PagedListAdapter<TrainingCategory, ShortCategoriesAdapter.ViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ShortCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getItem is null for a position whose page is not loaded yet when placeholders are on,
        // and the holder then keeps whatever it last showed.
        getItem(position)?.let { holder.bind(it) }
    }

    /**
     * Declared inner so each holder reaches the adapter's listener directly.
     */
    inner class ViewHolder(private val binding: ShortCategoryBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(category: TrainingCategory) {
            binding.categoryName.text = category.label
            binding.root.setOnClickListener { listener.openCategory(category) }
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<TrainingCategory>() {
            override fun areItemsTheSame(oldItem: TrainingCategory, newItem: TrainingCategory) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: TrainingCategory, newItem: TrainingCategory) = oldItem == newItem
        }
    }
}
