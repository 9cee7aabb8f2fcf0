package app.ui.selection

/**
 * Walks a list one item at a time. position is -1 until the first advance and then matches the
 * index of currentItem.
 */
open class ListCursor<Q, R, T : ListCursor.CursorItem<out Q, out R>> {

    private var items: List<T> = emptyList()
    private var iterator: Iterator<T>? = null
    private var position: Int = -1

    private var currentItem: T? = null
    private var listener: CursorListener<Q, R, T>? = null

    /**
     * When the currently processed item is complete, advance to the next item
     * in the list.
     *
     * When there are no more items, signal that processing is complete
     */
    private fun advance() {
        // Before setItems the iterator is null, so this branch only bumps position and sets
        // currentItem to null. After the end, currentItem keeps the last item, and a later advance
        // reports onListChanged again.
        if (!isExhausted) {
            position += 1
            currentItem = iterator?.next()
            listener?.let {
                val item = currentItem
                if (item != null) {
                    it.onItemChanged(item, position, items.size)
                }
            }
        } else {
            listener?.onListChanged(values)
        }
    }

    /**
     * Mapped fresh from all items on each read, not just the processed ones.
     */
    val values: List<R>
        get() = items.map { it.value }

    protected val allItems: List<T>
        get() = items

    /**
     * True if [advance] has no more items left to iterate over, meaning that all items have
     * been processed.
     */
    val isExhausted: Boolean
        get() {
            // A cursor with no list yet is not exhausted. An empty list counts as exhausted right
            // after setItems.
            val currIterator = iterator
            return currIterator != null && !currIterator.hasNext()
        }

    /**
     * Advances past the current item if it is already complete, otherwise signals that the
     * current item is being processed. Call this function again when a "complete" action event
     * is dispatched with [dispatchEvent].
     */
    fun processCurrent() {
        // Does nothing while there is no current item.
        currentItem?.let {
            // Advance if the item is already completed
            if (it.isComplete) {
                advance()
                return
            }
            // Start processing the item.
            it.activate()
            listener?.onItemChanged(it, position, items.size)
        }
    }

    /**
     * Dispatch an event to the current active item and notify the listener of the change.
     */
    fun dispatchEvent(event: Any) {
        currentItem?.let {
            it.handleEvent(event)
            listener?.onItemChanged(it, position, items.size)
        }
    }

    fun setListener(listener: CursorListener<Q, R, T>?) {
        this.listener = listener
    }

    /**
     * Set the list used to iterate over items and move to its first item.
     */
    protected fun setItems(list: List<T>) {
        // Resetting position to -1 lets advance land on index 0. For an empty list advance reports
        // onListChanged instead. onExhausted is called after every setItems, whatever the list
        // holds.
        items = list
        iterator = list.iterator()
        position = -1
        advance()
        listener?.onExhausted()
    }

    interface CursorListener<Q, R, T : CursorItem<out Q, out R>> {

        fun onExhausted()

        fun onListChanged(list: List<R>)
        /**
         * Callback issued when the current item changes or is updated.
         *
         * @param position index of the item in the original list of items
         * @param total total items contained in the original list
         */
        fun onItemChanged(item: T, position: Int, total: Int)
    }

    abstract class CursorItem<Q, out R> {

        abstract val isComplete: Boolean

        abstract fun activate()
        abstract fun handleEvent(event: Any)

        abstract val value: R
    }

    companion object
}
