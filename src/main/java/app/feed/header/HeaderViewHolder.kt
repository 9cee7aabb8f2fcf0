/*
 * Shows a section header whose text comes from the string resource id in HeaderInfo. The
 * buttonDeleteAll view invokes the callback passed to create.
 */
package app.feed.header

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LoginSessionDropHeaderBinding
import app.util2.applyPaddingExceptBottom
import com.oblezo.domain.entity.session.HeaderInfo

class HeaderViewHolder private constructor(private val binding: LoginSessionDropHeaderBinding, private val onClick: () -> Unit) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup, callback: () -> Unit): HeaderViewHolder {
            return HeaderViewHolder(
                 LoginSessionDropHeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ), callback
            )
        }
    }

    init {
        // Runs once when the holder is built, so the padding is not reapplied on each bind.
        binding.root.applyPaddingExceptBottom()
    }

    fun bind(item: HeaderInfo) {
        binding.header.setText(binding.root.resources.getString(item.id))
        // The listener is set again on each bind, but it calls the same callback whatever item is
        // bound.
        binding.buttonDeleteAll.setOnClickListener { onHeaderClick() }
    }

    private fun onHeaderClick() {
        onClick()
    }
}
