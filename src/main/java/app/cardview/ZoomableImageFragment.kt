package app.cardview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.ui.binding.ImagePreviewFragmentBinding
import app.util2.applyInsetsWithDefaults
import com.oblezo.delivery.screens.preview.zoomable.ZoomTapListener
import d.j_2
import dd.c_2

class ZoomableImageFragment : Fragment() {

    private var binding: ImagePreviewFragmentBinding? = null
    /**
     * Throws when read before the binding is inflated or after s1 clears it.
     */
    private val requireBinding
        get() = requireNotNull(binding)

    private fun onBackClicked(view: View) {
        (activity as? j_2)?.J()?.l()
    }

    private fun onOutOfBoundsClicked() {
        (activity as? j_2)?.J()?.l()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Null when there are no arguments or the key is absent; it is passed to the builder
        // unchanged.
        val url: String? = arguments?.getString("image_url")
        requireBinding.ivBackBtn.setOnClickListener(::onBackClicked)
        val imageView = requireBinding.zoomableView
        // The view's current controller goes into the builder before the new one replaces it.
        val controller = c_2.g()
                .N(url)
                .E(true)
                .b(imageView.controller)
                .build()
        imageView.controller = controller
        // A single tap outside the zoomed bounds leaves the screen the same way the back button
        // does.
        imageView.setOutOfZoomedBoundsSingleTapListener { onOutOfBoundsClicked() }
        imageView.setTapListener(ZoomTapListener(imageView))
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        super.l1(bundle)
        binding = ImagePreviewFragmentBinding.inflate(inflater, group, false)
        requireBinding.ivBackBtn.applyInsetsWithDefaults()
        return requireBinding.root
    }

    override fun s1() {
        super.s1()
        binding = null
    }

    companion object {
        fun newInstance(url: String): ZoomableImageFragment {
            return ZoomableImageFragment().apply {
                // This key must match the one read in onViewCreated.
                w2(bundleOf("image_url" to url))
            }
        }
    }
}
