/*
 * Pages trajectory items into expandable trajectory rows. Expansion state is kept outside the
 * adapter: each holder reads it through the lookup callback and flips it through the toggle
 * callback, both keyed by trajectory id, so the state outlives row recycling.
 */
package certificates

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.oblezo.domain.entity.certificate.CertificateTrajectoryItem

internal class TrajectoriesAdapter(
    diffCallback: DiffUtil.ItemCallback<CertificateTrajectoryItem> = object : DiffUtil.ItemCallback<CertificateTrajectoryItem>(){
        override fun areItemsTheSame(oldItem: CertificateTrajectoryItem, newItem: CertificateTrajectoryItem) = newItem.id == oldItem.id
        override fun areContentsTheSame(oldItem: CertificateTrajectoryItem, newItem: CertificateTrajectoryItem) = oldItem == newItem
        /**
         * Because rows match by id and every content change gets a fresh payload, updates go
         * through the payload overload, where the holder leaves the icon's rotation as it is.
         */
        override fun getChangePayload(oldItem: CertificateTrajectoryItem, newItem: CertificateTrajectoryItem) = Any()
    },
    private val isItemExpanded:(key: String) -> Boolean,
    private val toggleExpandedState:(key: String) -> Boolean,
    private val onItemClick:EventCallback
) : PagingDataAdapter<CertificateTrajectoryItem, TrajectoryViewHolder>(diffCallback) {
    override fun onBindViewHolder(holder: TrajectoryViewHolder, position: Int) {
        // Paged data can return null for a placeholder position, and the holder's bind accepts
        // null by showing an empty row.
        holder.bind(this.getItem(position))
    }

    override fun onBindViewHolder(holder: TrajectoryViewHolder, position: Int, payloads: MutableList<Any>) {
        holder.bind(this.getItem(position), payloads)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):TrajectoryViewHolder {
        return TrajectoryViewHolder.create(parent, this.isItemExpanded, this.toggleExpandedState, this.onItemClick)
    }
}
