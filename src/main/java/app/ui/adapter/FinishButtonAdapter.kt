/*
 * Shows a single finish button as a one-item RecyclerView adapter whose enabled state can change
 * after binding. A full bind sets the label, the enabled flag and the click listener. updateState
 * swaps the stored state and requests a partial rebind carrying a payload, so the holder only
 * toggles isEnabled without resetting the text or listener.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardFinishNextBinding

class FinishButtonAdapter(
    private var itemState: FinishItemState,
    @StringRes private val labelRes: Int,
    private val viewType: Int,
    private val onClick: (() -> Unit)?
) :
    RecyclerView.Adapter<FinishButtonAdapter.FinishItemViewHolder>() {

    override fun onBindViewHolder(holder: FinishItemViewHolder, position: Int) {
        holder.bind(itemState, emptyList())
    }

    override fun onBindViewHolder(
        holder: FinishItemViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        holder.bind(itemState, payloads)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FinishItemViewHolder {
        // The viewType argument is not consulted; every holder gets the same label and callback.
        return FinishItemViewHolder.create(parent, labelRes, onClick)
    }

    /**
     * Skips notification when the enabled flag is unchanged; since the state holds only that flag,
     * equal flags mean equal states.
     */
    fun updateState(state: FinishItemState) {
        if (itemState.isEnabled != state.isEnabled) {
            itemState = state
            // Partial rebind: only the enabled flag is refreshed
            notifyItemChanged(0, "enabled")
        }
    }

    override fun getItemCount(): Int {
        return 1
    }

    /**
     * Reports the type given to the constructor for the lone item.
     */
    override fun getItemViewType(position: Int): Int {
        return viewType
    }

    class FinishItemViewHolder private constructor(
        private val binding: CardFinishNextBinding,
        @StringRes private val labelRes: Int,
        private val onClick: (() -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object Factory {
            fun create(
                parent: ViewGroup,
                @StringRes labelRes: Int,
                onClick: (() -> Unit)?
            ): FinishItemViewHolder {
                val binding = CardFinishNextBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return FinishItemViewHolder(binding, labelRes, onClick)
            }
        }

        fun bind(item: FinishItemState, payloads: List<Any>) {
            // Empty payloads mean a full bind; any payload, such as the one sent by updateState,
            // only refreshes the enabled flag.
            if (payloads.isEmpty()) {
                with(binding.buttonClose) {
                    setText(labelRes)
                    isEnabled = item.isEnabled
                    setOnClickListener(::dispatchClick)
                }
            } else {
                binding.buttonClose.isEnabled = item.isEnabled
            }
        }

        /**
         * With a null onClick the button stays clickable, but nothing happens.
         */
        private fun dispatchClick(@Suppress("UNUSED_PARAMETER") view: View) {
            onClick?.invoke()
        }
    }

    data class FinishItemState(val isEnabled: Boolean)

}
