/*
 * Routes StageViewItem entries to StageViewHolder within a delegate-based RecyclerView adapter.
 * Each new holder gets the info and collapse callbacks it fires when tapped. Binding passes the
 * payloads on, so the holder can tell a partial update from a full one.
 */
package com.oblezo.delivery.screens.trajectory

import app.injectors.Identifiable
import app.injectors.StageViewItem
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

internal class StageAdapter(
    private val onInfoClicked: (StageViewItem) -> Unit,
    private val onCollapseClicked: (StageViewItem) -> Unit,
) : AdapterDelegate<List<Identifiable>>() {

    override fun isForViewType(items: List<Identifiable>, position: Int): Boolean {
        return items[position] is StageViewItem
    }

    override fun onCreateViewHolder(parent: ViewGroup): StageViewHolder {
        return StageViewHolder.create(parent, onInfoClicked, onCollapseClicked)
    }

    override fun onBindViewHolder(
        items: List<Identifiable>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>,
    ) {
        // Both casts rely on this delegate binding only the positions it claimed in isForViewType.
        val item = items[position]
        (holder as StageViewHolder).bind(item as StageViewItem, payloads)
    }

    companion object {
        fun getLayoutRes(): Int {
            return StageViewHolder.getLayoutRes()
        }
    }
}
