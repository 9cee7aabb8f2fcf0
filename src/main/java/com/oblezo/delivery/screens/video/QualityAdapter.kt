/*
 * Shows media qualities as checkable rows and tracks the chosen one in the mutable selected field.
 * The inner view holders read and write that field. A row is checked when its item equals
 * selected. Tapping an unchecked row stores its item, notifies the QualityListener, then rebinds
 * every row so the check moves.
 */
package com.oblezo.delivery.screens.video

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.oblezo.domain.entity.quality.MediaQuality
import ru.oblezo.skillcup.R

/**
 * The video's qualities, the one in use checked; tapping another one reports it to the listener.
 */
class QualityAdapter(
    private val items: List<MediaQuality>,
    private var selected: MediaQuality?,
    private val listener: QualityListener
) : RecyclerView.Adapter<QualityAdapter.QualityViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QualityViewHolder =
        QualityViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_media_speed_or_quality, parent, false)
        )

    override fun onBindViewHolder(holder: QualityViewHolder, position: Int) {
        val item = items[position]
        // The match uses MediaQuality.equals; while selected is null, no row is checked.
        holder.bind(item, item == selected)
    }

    override fun getItemCount(): Int = items.size

    inner class QualityViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val optionView: CheckedTextView = itemView.findViewById(R.id.checkbox)

        fun bind(item: MediaQuality, alreadySelected: Boolean) {
            optionView.text = item.version
            optionView.isChecked = alreadySelected
            // The checked row gets a null listener, so tapping the current quality does nothing
            // and fires no callback.
            optionView.setOnClickListener(
                if (!alreadySelected) View.OnClickListener {
                    selected = item
                    listener.onQualitySelected(item)
                    // A full rebind is needed because both the old row and the new row change
                    // state.
                    notifyDataSetChanged()
                } else null
            )
        }
    }

    interface QualityListener {
        fun onQualitySelected(item: MediaQuality)
    }
}
