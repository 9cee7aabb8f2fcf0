/*
 * Shows at most one finish card, whose visibility and content come from a single immutable state
 * value. The setters replace that state with a copy, and the delegated observer turns each real
 * change into the matching insert, remove or change notification at position 0, which keeps the
 * item count and the notifications in step. Binding always reads the current card state, whatever
 * the position or payloads.
 */
package valvinix

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class TrainingFinishCardAdapter(
        private val callback: FinishCardCallback,
        private val viewType: Int
) : RecyclerView.Adapter<TrainingFinishCardViewHolder>() {

    /**
     * Assigning this property runs StateObserver.afterChange after the new value is stored, so
     * getItemCount already reflects the change when notifications fire.
     */
    private var state by StateObserver(TrainingFinishCardViewState(), this)

    override fun onBindViewHolder(holder: TrainingFinishCardViewHolder, position: Int) {
        holder.bind(state.cardState)
    }

    override fun onBindViewHolder(holder: TrainingFinishCardViewHolder, position: Int, payloads: MutableList<Any>) {
        holder.bind(state.cardState)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrainingFinishCardViewHolder {
        return TrainingFinishCardViewHolder.create(parent, callback)
    }

    override fun getItemViewType(position: Int): Int {
        return viewType
    }

    override fun getItemCount(): Int {
        // Example: showItem false gives 0 items and true gives 1. The observer's notifications
        // rely on exactly this mapping.
        return if (state.showItem) 1 else 0
    }

    fun setShowItem(showItem: Boolean) {
        state = state.copy(showItem = showItem)
    }

    fun setCardState(finishState: TrainingFinishCardState) {
        state = state.copy(cardState = finishState)
    }

    private data class TrainingFinishCardViewState(
            val showItem: Boolean = false,
            val cardState: TrainingFinishCardState = TrainingFinishCardState()
    )

    private class StateObserver(
            initialValue: TrainingFinishCardViewState,
            private val adapter: TrainingFinishCardAdapter
    ) : ObservableProperty<TrainingFinishCardViewState>(initialValue) {

        override fun afterChange(property: KProperty<*>, oldValue: TrainingFinishCardViewState, newValue: TrainingFinishCardViewState) {
            // Equal states skip notification by data class equality, so setting the same value
            // twice causes no rebind.
            if (oldValue == newValue) {
                return
            }

            val old = oldValue.showItem
            val new = newValue.showItem

            // When both are false, no branch matches and nothing is notified, because no item
            // exists.
            when {
                old && !new -> adapter.notifyItemRemoved(0)
                new && !old -> adapter.notifyItemInserted(0)
                // A non-null payload makes RecyclerView call the payloads overload of
                // onBindViewHolder for the existing holder.
                old && new -> adapter.notifyItemChanged(0, emptyList<Any>())
            }
        }
    }
}
