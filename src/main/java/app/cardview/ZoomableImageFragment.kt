/*
 * Shows one image from a URL in a zoomable Fresco view. The URL arrives in the arguments under the
 * key that newInstance writes. The back button and a single tap outside the zoomed image both go
 * through the activity's back dispatcher. The binding exists from onCreateView until
 * onDestroyView, and onViewCreated relies on it being set.
 */
package app.cardview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.ui.binding.ImagePreviewFragmentBinding
import androidx.activity.ComponentActivity
import app.util2.applyInsetTypes
import com.facebook.drawee.backends.pipeline.Fresco
import com.oblezo.delivery.screens.preview.zoomable.ZoomableTapListener

class ZoomableImageFragment : Fragment() {

    private var binding: ImagePreviewFragmentBinding? = null
    /**
     * Throws when read before the binding is inflated or after onDestroyView clears it.
     */
    private val requireBinding
        get() = requireNotNull(binding)

    private fun onBackClicked(view: View) {
        (activity as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed()
    }

    private fun onOutOfBoundsClicked() {
        (activity as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Null when there are no arguments or the key is absent.
        val url: String? = arguments?.getString("image_url")
        requireBinding.ivBackBtn.setOnClickListener(::onBackClicked)
        val imageView = requireBinding.zoomableView
        val controller = Fresco.newDraweeControllerBuilder()
                .setUri(url)
                .setAutoPlayAnimations(true)
                .setOldController(imageView.controller)
                .build()
        imageView.controller = controller
        imageView.setOutOfZoomedBoundsSingleTapListener { onOutOfBoundsClicked() }
        imageView.setTapListener(ZoomableTapListener(imageView))
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        super.onCreateView(inflater, group, bundle)
        // Assigned before the next line reads it through requireBinding.
        binding = ImagePreviewFragmentBinding.inflate(inflater, group, false)
        requireBinding.ivBackBtn.applyInsetTypes()
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    companion object {
        fun newInstance(url: String): ZoomableImageFragment {
            return ZoomableImageFragment().apply {
                // Because the URL is kept in the arguments, onViewCreated can read it again when
                // the fragment is recreated.
                arguments = bundleOf("image_url" to url)
            }
        }
    }
}
