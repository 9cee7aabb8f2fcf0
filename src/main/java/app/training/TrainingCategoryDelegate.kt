/*
 * Shows a "go to category" button that reports the delegate's current category to an
 * EmptyTrainingEventListener when tapped. Both the listener and the category are set on the
 * delegate after construction. The listener is handed to each holder when it is created, while the
 * category is read at each bind.
 */
package app.training

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed.cards.EmptyTrainingEventListener
import app.ui.binding.GoToCategoryItemBinding
import com.oblezo.domain.entity.training.TrainingCategory
import com.oblezo.domain.entity.training.TrainingItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class TrainingCategoryDelegate : AdapterDelegate<MutableList<TrainingItem>>() {

    /**
     * Must be set through setCategory before the first bind, otherwise onBindViewHolder throws on
     * the uninitialized property.
     */
    private lateinit var category: TrainingCategory
    /**
     * Must be assigned before RecyclerView creates the first holder, and each holder keeps the
     * listener it was created with.
     */
    lateinit var callback: EmptyTrainingEventListener

    override fun isForViewType(items: MutableList<TrainingItem>, position: Int): Boolean = true

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        CategoryViewHolder.create(parent, callback)

    override fun onBindViewHolder(items: MutableList<TrainingItem>, position: Int,
                                  holder: RecyclerView.ViewHolder, payloads: List<Any?>) {
        (holder as CategoryViewHolder).bind(category)
    }

    fun setCategory(category: TrainingCategory) {
        this.category = category
    }

    class CategoryViewHolder private constructor(
        private val binding: GoToCategoryItemBinding,
        private val callback: EmptyTrainingEventListener
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(category: TrainingCategory) {
            // The category is captured on each bind, so a holder reports a newly set category only
            // after it is rebound.
            binding.goToCategoryButton.setOnClickListener { callback.onCategorySelected(category) }
        }

        companion object {
            fun create(parent: ViewGroup, callback: EmptyTrainingEventListener): CategoryViewHolder {
                val binding = GoToCategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return CategoryViewHolder(binding, callback)
            }
        }
    }
}
