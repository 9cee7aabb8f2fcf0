/*
 * Renders one sort choice as a checkable text row. The label comes from the order and the checked
 * mark from the view state, and a tap sends the row's order back to the adapter's callback.
 */
package certificates

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SortFilterItemBinding
import app.certificate2.CertificateRepository
import ru.oblezo.skillcup.R

internal class SortOrderViewHolder private constructor(
    private val binding: SortFilterItemBinding,
    private val onItemClick:(CertificateRepository.SortOrder) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item:SortOrderViewState) {
        // The when is used as an expression, so it has to cover every order value; adding an order
        // without a label here will not compile.
        val text = when(item.order) {
            CertificateRepository.SortOrder.BY_NAME -> R.string.trajectory_certificates_sort_by_name
            CertificateRepository.SortOrder.BY_DATE -> R.string.trajectory_certificates_sort_by_date
        }
        this.binding.textItem.setText(text)
        this.binding.textItem.setOnClickListener { this.onItemClick(item.order) }
        this.binding.textItem.isChecked = item.isChecked
    }

    fun bindPayload(item:SortOrderViewState, payloads:List<Any>) {
        // Returns early when called with no payload; otherwise only the checked mark is refreshed.
        if(payloads.isEmpty()) return
        this.binding.textItem.isChecked = item.isChecked
    }

    companion object {
        fun create(parent:ViewGroup, onItemClick:(CertificateRepository.SortOrder) -> Unit):SortOrderViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val bindingView = SortFilterItemBinding.inflate(layoutInflater, parent, false)
            return SortOrderViewHolder(binding = bindingView, onItemClick = onItemClick)
        }
    }

}
