package diff

import androidx.recyclerview.widget.DiffUtil
import com.oblezo.domain.entity.training.TrainingItem

/**
 * Training list rows are the same row when their guids match and unchanged when the items are
 * equal.
 */
class TrainingItemDiffCallback : DiffUtil.ItemCallback<TrainingItem>() {
    override fun areItemsTheSame(oldItem: TrainingItem, newItem: TrainingItem) = oldItem.guid == newItem.guid

    override fun areContentsTheSame(oldItem: TrainingItem, newItem: TrainingItem) = oldItem == newItem
}
