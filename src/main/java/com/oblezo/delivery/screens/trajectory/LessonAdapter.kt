/*
 * Routes LessonViewItem entries to LessonViewHolder inside a delegate-based RecyclerView adapter.
 * isForViewType claims the position, onCreateViewHolder builds a holder that carries the click
 * callback, and onBindViewHolder hands the item and payloads to that holder.
 */
package com.oblezo.delivery.screens.trajectory

import app.injectors.Identifiable
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

internal class LessonAdapter(
    private val onLessonClicked: (LessonViewItem) -> Unit,
) : AdapterDelegate<List<Identifiable>>() {

    override fun isForViewType(items: List<Identifiable>, position: Int): Boolean {
        return items[position] is LessonViewItem
    }

    override fun onCreateViewHolder(parent: ViewGroup): LessonViewHolder {
        return LessonViewHolder.create(parent, onLessonClicked)
    }

    override fun onBindViewHolder(
        items: List<Identifiable>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>,
    ) {
        // Both casts hold only because this delegate binds just the positions for which
        // isForViewType returned true.
        val item = items[position]
        (holder as LessonViewHolder).bind(item as LessonViewItem, payloads)
    }

    companion object {
        fun getLayoutRes(): Int {
            return LessonViewHolder.getLayoutRes()
        }
    }
}
