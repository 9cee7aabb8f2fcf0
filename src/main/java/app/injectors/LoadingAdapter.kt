/*
 * Supplies a placeholder row for trajectory items: it accepts any item it is asked about, creates
 * a FallbackViewHolder and binds no item data.
 */
package app.injectors

import android.view.ViewGroup
import com.oblezo.domain.entity.trajectory.TrajectoryWithProgressItem
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class LoadingAdapter : AbsListItemAdapterDelegate<TrajectoryWithProgressItem, TrajectoryWithProgressItem, FallbackViewHolder>() {

    /**
     * Returns true for every item, so this delegate takes any item that no earlier delegate in the
     * same manager has claimed.
     */
    override fun isForViewType(item: TrajectoryWithProgressItem, items: List<TrajectoryWithProgressItem>, position: Int): Boolean =
            true

    override fun onCreateViewHolder(parent: ViewGroup): FallbackViewHolder {
        return FallbackViewHolder.create(parent)
    }

    /**
     * The holder shows no item data, so there is nothing to bind.
     */
    override fun onBindViewHolder(
            item: TrajectoryWithProgressItem,
            holder: FallbackViewHolder,
            payloads: List<Any>
    ) {
    }

    companion object {
        private val viewType = FallbackViewHolder.layoutRes
    }
}
