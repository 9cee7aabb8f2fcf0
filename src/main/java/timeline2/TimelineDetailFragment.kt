/*
 * Shows one timeline item taken from its arguments. newInstance puts the item into a Bundle,
 * onCreateView inflates the binding and applies insets, and onViewCreated reads the item back and
 * fills the image, date, title and HTML description. onViewCreated also gives the injected
 * HtmlRenderer a link listener that opens deep links, and onDestroyView clears that listener along
 * with the binding. Tapping the image passes its URL to the view model.
 */
package timeline2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.TimelineItemBinding
import app.util2.applyAllPaddingInsets
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.screens.deeplink.DeepLinkResolverActivity
import com.oblezo.domain.entity.cards.TimelineCard
import html.text.HtmlRenderer
import javax.inject.Inject

class TimelineDetailFragment : Fragment() {

    @Inject
    lateinit var activeLinks: HtmlRenderer

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel: TimelineDetailViewModel by viewModels { viewModelFactory }

    private var binding: TimelineItemBinding? = null

    init {
        // Injection runs in the constructor, so activeLinks and viewModelFactory are set before
        // viewModels first reads the factory.
        SkillcupApp.getAppInjector().inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activeLinks.setLinkListener { url -> openDeepLink(url) }
        // Without a stored item, for example after newInstance(null), the views stay unfilled but
        // the link listener is still set.
        val item = arguments?.let {
            BundleCompat.getSerializable(it, KEY_TIMELINE_ITEM, TimelineCard.TimelineItem::class.java)
        }
        if (item != null) {
            with(requireBinding()) {
                imageViewTop.setImageURI(item.imageUrl)
                imageViewTop.setOnClickListener {
                    viewModel.openImageUrl(item.imageUrl)
                }
                textViewYear.text = item.date
                textViewTitle.text = item.title
                activeLinks.render(textViewDescription, item.description)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = TimelineItemBinding.inflate(inflater, container, false)
        // requireBinding throws when binding is null, which is only the case outside the span from
        // onCreateView to onDestroyView.
        requireBinding().content.applyAllPaddingInsets()
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener captures this fragment, so it is removed together with the view.
        activeLinks.clearLinkListener()
        binding = null
    }

    private fun openDeepLink(url: String?) {
        // A null URL does nothing. "TimelineDetail" is passed unchanged as the third argument.
        url?.let {
            DeepLinkResolverActivity.start(requireContext(), it, "TimelineDetail")
        }
    }

    private fun requireBinding(): TimelineItemBinding =
        requireNotNull(binding)

    companion object {
        // The bundle is always attached, even when empty, so arguments is non-null in
        // onViewCreated.
        fun newInstance(item: TimelineCard.TimelineItem?) = TimelineDetailFragment().apply {
            val bundle = Bundle()
            if (item != null) {
                bundle.putSerializable(KEY_TIMELINE_ITEM, item)
            }
            arguments = bundle
        }

        private const val KEY_TIMELINE_ITEM = "key.timeline.item"
    }
}
