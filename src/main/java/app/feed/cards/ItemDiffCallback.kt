/*
 * Wraps three lambdas in a DiffUtil.ItemCallback, so an adapter can define identity, content
 * equality and change payloads inline.
 */
package app.feed.cards

import androidx.recyclerview.widget.DiffUtil

/**
 * Both comparisons default to equals. The default payload is a new non-null Any on each call, so a
 * changed item is reported with a payload instead of null.
 */
class ItemDiffCallback<T : Any>(
    private val areItemsTheSameImpl: (T, T) -> Boolean = { oldItem, newItem -> oldItem == newItem },
    private val areContentsTheSameImpl: (T, T) -> Boolean = { oldItem, newItem -> oldItem == newItem },
    private val getChangePayloadImpl: (T, T) -> Any? = { _, _ -> Any() }
) : DiffUtil.ItemCallback<T>() {

    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
        return areItemsTheSameImpl(oldItem, newItem)
    }

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
        return areContentsTheSameImpl(oldItem, newItem)
    }

    override fun getChangePayload(oldItem: T, newItem: T): Any? {
        return getChangePayloadImpl(oldItem, newItem)
    }
}
