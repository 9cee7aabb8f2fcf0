/*
 * Paging adapter for active duels that keeps each row's countdown running only while the row is on
 * screen. activeHolders records holders whose timer was started by a bind; both bind overloads add
 * to it, while detach, recycle and detaching from the RecyclerView clear timers and drop entries.
 * Re-attaching a holder not in the set binds it again, which restarts its timer.
 */
package app.duels2

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.oblezo.domain.entity.DuelGameItem

class DuelsAdapter(

    diffCallback: DiffUtil.ItemCallback<DuelGameItem> = object : DiffUtil.ItemCallback<DuelGameItem>() {
        override fun areContentsTheSame(
            oldItem: DuelGameItem,
            newItem: DuelGameItem
        ): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(
            oldItem: DuelGameItem,
            newItem: DuelGameItem
        ): Boolean {
            // Rows are matched by guid, while equals decides whether their contents changed.
            return newItem.guid == oldItem.guid
        }

        override fun getChangePayload(
            oldItem: DuelGameItem,
            newItem: DuelGameItem
        ): Any {
            // A non-null payload lets RecyclerView update the same holder for a content change;
            // the payload's value is never read, since the payload overload binds the whole item.
            return Object()
        }
    },

    private val onItemClick: ((DuelGameItem) -> Unit)

) : PagingDataAdapter<DuelGameItem, DuelViewHolder>(diffCallback) {

    // Lets attach skip holders that are already running a timer, and lets every running timer be
    // cleared together.
    private val activeHolders = mutableSetOf<DuelViewHolder>()

    override fun onViewRecycled(holder: DuelViewHolder) {
        holder.clearDisposables()

        activeHolders.remove(holder)

        super.onViewRecycled(holder)
    }

    // A cached row can be attached again without a bind, so its timer is started again here.
    override fun onViewAttachedToWindow(holder: DuelViewHolder) {
        super.onViewAttachedToWindow(holder)

        val position = holder.bindingAdapterPosition
        // NO_POSITION means the holder has no current adapter position; getItem may return null
        // for an unloaded slot, and then nothing is bound.
        if (holder !in activeHolders && position != RecyclerView.NO_POSITION) {
            getItem(position)?.let { item ->
                holder.bind(item)
                activeHolders.add(holder)
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: DuelViewHolder) {
        activeHolders.remove(holder)
        holder.clearDisposables()

        super.onViewDetachedFromWindow(holder)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        val iterator = activeHolders.iterator()

        while(iterator.hasNext()) {
            val value = iterator.next()
            // Stops each tracked row's timer before the set is emptied.
            value.clearDisposables()
        }

        activeHolders.clear()

        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onBindViewHolder(
        holder: DuelViewHolder,
        position: Int
    ) {
        // A null item at a bound position throws IllegalArgumentException instead of binding an
        // empty row.
        val item = getItem(position) ?: throw IllegalArgumentException("Required value was null.")
        holder.bind(item)

        activeHolders.add(holder)
    }

    override fun onBindViewHolder(
        holder: DuelViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val item = getItem(position) ?: throw IllegalArgumentException("Required value was null.")
        // Payloads are ignored, so a change rebinds every view and restarts the countdown.
        holder.bind(item)

        activeHolders.add(holder)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        position: Int
    ): DuelViewHolder {
        return DuelViewHolder.create(parent, onItemClick)
    }
}
