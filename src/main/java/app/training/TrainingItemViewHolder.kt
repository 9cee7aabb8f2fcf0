/*
 * create inflates the row layout against the parent without attaching it, so the RecyclerView can
 * add the row itself. bind fills every view from one TrainingItem and replaces the click listener
 * on each call, so a recycled holder never keeps the previous item's text or tap target.
 */
package app.training

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed.cards.ActionsAdapter
import app.ui.binding.AlItemTrainingCategoryBinding
import com.oblezo.domain.entity.training.TrainingItem
import ru.oblezo.skillcup.R

/**
 * One training in a horizontal training list (a category row, the unfinished list): cover,
 * title, rating and completion. A tap opens the training through the listener.
 */
class TrainingItemViewHolder private constructor(
    private val binding: AlItemTrainingCategoryBinding,
    private val listener: ActionsAdapter.ActionListener
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: TrainingItem) {
        binding.title.text = item.label
        binding.cardPicture.setImageURI(item.image)
        binding.barRating.setRating(item.ratingCount, item.rating)
        binding.completedPercent.text =
            binding.root.context.getString(R.string.sc_training_card_completed_percent_format, item.progress)
        // The first argument to onTrainingSelected is a literal null here, so the item alone
        // identifies the tapped training.
        binding.root.setOnClickListener { listener.onTrainingSelected(null, item) }
    }

    companion object {
        fun create(parent: ViewGroup, listener: ActionsAdapter.ActionListener): TrainingItemViewHolder =
            TrainingItemViewHolder(
                AlItemTrainingCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                listener
            )
    }
}
