/*
 * Shows a finished trajectory as a clickable row with its title and cover image.
 */
package app.injectors

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TrajectoryCompletedItemBinding
import app.util2.ImageBinder
import com.oblezo.domain.entity.trajectory.TrajectoryWithProgressItem
import ru.oblezo.skillcup.R

/**
 * A finished trajectory in the trajectories list: cover, title and the completed mark.
 */
class TrajectoryViewHolder private constructor(
    private val binding: TrajectoryCompletedItemBinding,
    private val onItemClick: (TrajectoryWithProgressItem) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Payloads are not read. Every call rebinds the click listener, title and image, so a partial
     * update costs as much as a full one.
     */
    fun bindPayloads(item: TrajectoryWithProgressItem, payloads: List<Any>) {
        binding.root.setOnClickListener { onItemClick(item) }
        binding.title.text = item.trajectoryItem.label
        ImageBinder.setImage(binding.image, item.trajectoryItem, null)
    }

    companion object {
        fun create(parent: ViewGroup, onItemClick: (TrajectoryWithProgressItem) -> Unit) =
            TrajectoryViewHolder(
                TrajectoryCompletedItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                onItemClick
            )

        /**
         * The layout id doubles as the view type, which TrajectoriesFragment uses as the delegate
         * key for completed rows.
         */
        @LayoutRes
        fun viewType(): Int = R.layout.al_item_trajectory_completed
    }
}
