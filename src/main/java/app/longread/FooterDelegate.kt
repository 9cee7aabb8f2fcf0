/*
 * Acts as the fallback delegate: the adapter-delegates library routes to it any item no other
 * delegate claims. It inflates the invalid-item layout and binds nothing, so unknown block types
 * show a fixed placeholder.
 */
package app.longread

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemLongreadInvalidBinding
import com.hannesdorfmann.adapterdelegates4.AbsFallbackAdapterDelegate

/**
 * Placeholder item that binds no data.
 */
class FooterDelegate : AbsFallbackAdapterDelegate<List<LongreadBlock>>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // attachToParent is false because RecyclerView adds the view to the parent itself.
        val view = ItemLongreadInvalidBinding.inflate(layoutInflater, parent, false).root
        return PlaceholderViewHolder(view)
    }

    override fun onBindViewHolder(
        items: List<LongreadBlock>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        // Do nothing
    }

    /**
     * Takes a LinearLayout, so it accepts the binding's root only while that root is a
     * LinearLayout.
     */
    class PlaceholderViewHolder(layout: LinearLayout)
        : RecyclerView.ViewHolder(layout)
}
