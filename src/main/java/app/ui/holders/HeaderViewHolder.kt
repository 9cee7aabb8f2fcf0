/*
 * Wraps an inflated LoginSessionHeaderBinding in a RecyclerView holder. create inflates the layout
 * against the parent without attaching it, and bindHeader fills the header text from a string
 * resource.
 */
package app.ui.holders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.oblezo.domain.entity.session.HeaderInfo
import app.ui.binding.LoginSessionHeaderBinding
import app.util2.addAttachCallback

class HeaderViewHolder private constructor(
    private val binding: LoginSessionHeaderBinding
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.addAttachCallback()
    }

    fun bindHeader(item: HeaderInfo) {
        // item.id is used as a string resource id, so getString throws Resources.NotFoundException
        // when it names no string.
        binding.header.text = binding.root.resources.getString(item.id)
    }

    companion object {
        fun create(parent: ViewGroup): HeaderViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = LoginSessionHeaderBinding.inflate(inflater, parent, false)
            return HeaderViewHolder(binding)
        }
    }
}
