/*
 * Lists video speeds as checkable rows, each showing the speed's name through a formatted string,
 * with the current choice checked. Clicking an unchecked row stores it as the selection, tells the
 * callback, and redraws every row, so the old choice unchecks and the new one checks. The selected
 * row gets no click listener, so tapping it again does nothing.
 */
package app.media.options

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import ru.oblezo.skillcup.R
import video.VideoSpeed

class MediaOptionAdapter(
    list: List<VideoSpeed>,
    selected: VideoSpeed?,
    callback: OptionListener
) :
    RecyclerView.Adapter<MediaOptionAdapter.OptionViewHolder>() {
    private val items: List<VideoSpeed>
    /**
     * Compared with equals in onBindViewHolder. When it is null, no row starts checked.
     */
    private var selected: VideoSpeed? = null
    private val callback: OptionListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        return OptionViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_media_speed_or_quality, parent, false)
        )
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item, item == selected)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class OptionViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        private val optionView: CheckedTextView

        init {
            optionView = itemView.findViewById(R.id.checkbox)
        }

        fun bind(item: VideoSpeed, alreadySelected: Boolean) {
            val optionName = String.format(
                optionView.context.resources.getString(R.string.video_speed_value),
                item.name
            )
            optionView.setText(optionName)
            optionView.setChecked(alreadySelected)
            // Passing null clears any listener a recycled view kept from an earlier bind on an
            // unselected row.
            optionView.setOnClickListener(
                if (!alreadySelected) View.OnClickListener { onOptionClick(item, it) } else null
            )
        }

        private fun onOptionClick(item: VideoSpeed, it: View?) {
            selected = item
            callback.onOptionSelected(item)
            notifyDataSetChanged()
        }
    }

    interface OptionListener {
        fun onOptionSelected(selected: VideoSpeed?)
    }

    /**
     * Runs after the property initializers, so selected is first set to null and then overwritten
     * here with the constructor value.
     */
    init {
        items = list
        this.selected = selected
        this.callback = callback
    }
}
