/*
 * Shows one certificate row. The holder loads the item's image and, on click, sends the image URL
 * and the item name to the preview callback. The name goes in the second argument for trajectory
 * certificates and in the third otherwise.
 */
package app.certificates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ProfileCertificateItemBinding
import app.util2.ImageBinder
import certificates.EventCallback
import com.oblezo.domain.entity.certificate.CertificateItem

class CertificateViewHolder private constructor(
    private val binding: ProfileCertificateItemBinding,
    private val openCertificatePreviewCallback: EventCallback,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: CertificateItem) {
        // The listener is replaced on every bind, so a recycled row opens the item it currently
        // shows.
        binding.root.setOnClickListener {
            onCertificateClick(item, this, it)
        }

        ImageBinder.setImage(binding.image, item, null)
    }

    private fun onCertificateClick(
        item: CertificateItem,
        certificateViewHolder: CertificateViewHolder,
        imageView: View,
    ) {
        with(item) {
            // A null imageUrl hits the elvis return before onEvent runs, so the click does
            // nothing. The name fills exactly one slot: a trajectory item gives (url, name, null)
            // and any other item gives (url, null, name).
            certificateViewHolder.openCertificatePreviewCallback.onEvent(
                imageUrl ?: return,
                when {
                    isTrajectoryCertificate -> name
                    else -> null
                },
                when {
                    !isTrajectoryCertificate -> name
                    else -> null
                },
            )
        }
    }

    companion object {

        /**
         * The layout is inflated without attaching it to the parent, because RecyclerView attaches
         * row views itself.
         */
        fun create(parent: ViewGroup, openCertificatePreviewCallback: EventCallback) = CertificateViewHolder(
            binding = ProfileCertificateItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            openCertificatePreviewCallback = openCertificatePreviewCallback,
        )
    }
}
