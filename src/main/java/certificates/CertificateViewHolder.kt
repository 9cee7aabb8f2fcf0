/*
 * Binds one certificate row: its image, a title, the creation date and a tap handler that passes
 * the bound item to the callback given at creation. The companion factory builds each holder and
 * inflates the row without attaching it to the parent, so the RecyclerView can attach it itself.
 */
package certificates

import app.util2.ImageBinder
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemCertificateBinding
import com.oblezo.domain.entity.certificate.CertificateItem
import java.text.SimpleDateFormat
import java.util.Locale
import ru.oblezo.skillcup.R

internal class CertificateViewHolder(
    private val binding: ItemCertificateBinding,
    private val onItemClicked:(CertificateItem) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Day.month.year pattern in the device's default locale, created once per holder and reused on
     * every bind.
     */
    private val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

    fun bind(item:CertificateItem, payloads:List<Any> = emptyList()) {
        ImageBinder.setImage(this.binding.image, item, null)
        this.binding.title.text = if(item.isTrajectoryCertificate) this.binding.root.context.getString(R.string.trajectory_certificate_item_title_text) else item.name
        this.binding.completedDate.text = this.dateFormat.format(item.createdAt)
        this.binding.root.setOnClickListener { this.onItemClicked(item) }
    }

    companion object {
        fun create(parent: ViewGroup, onItemClicked:(CertificateItem) -> Unit):CertificateViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val certificate = ItemCertificateBinding.inflate(layoutInflater, parent, false)
            return CertificateViewHolder(certificate, onItemClicked)
        }
    }
}
