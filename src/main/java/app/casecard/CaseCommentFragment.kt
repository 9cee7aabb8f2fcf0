/*
 * Shows a case comment slide made of an image and HTML intro text, both supplied by a
 * CaseCardPresenter that is scoped to the card host, so this fragment shares presenter state with
 * the other fragments in that host. Dependencies are injected in the init block, before any
 * lifecycle callback. onCreateView inflates the binding and applies window insets. onViewCreated
 * logs a screen event, routes link taps to the deep-link resolver and subscribes to the
 * presenter's image and text streams. View access through presenterBinding is valid only between
 * onCreateView and onDestroyView.
 */
package app.casecard

import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.requireCardHost
import com.oblezo.delivery.screens.deeplink.DeepLinkResolverActivity
import app.ui.binding.CaseIntroSlideBinding
import app.util2.applyBottomPaddingInsets
import app.util2.applyMarginStartEndInsets
import html.text.HtmlRenderer
import html.text.HtmlTextView
import app.content.AnalyticsTracker
import app.content.ForwardingDataSource
import javax.inject.Inject
import io.reactivex.disposables.CompositeDisposable

class CaseCommentFragment : Fragment() {

    companion object

    @Inject lateinit var amplitudeInteractor: AnalyticsTracker
    @Inject lateinit var eventHubInteractor: ForwardingDataSource

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The owner is requireCardHost(), so every fragment in that host gets the same presenter; the
     * factory is read lazily, after injection has filled it.
     */
    private val viewModel: CaseCardPresenter by viewModels(
        ownerProducer = { requireCardHost() },
        factoryProducer = { viewModelFactory }
    )

    private val textAnimator: HtmlRenderer = HtmlTextView()
    /**
     * Subscriptions are added in onViewCreated and cleared in onDestroyView, so they span the
     * view's life, not the fragment's.
     */
    private val disposables = CompositeDisposable()

    private var binding: CaseIntroSlideBinding? = null
    /**
     * requireNotNull throws if this is read before onCreateView or after onDestroyView.
     */
    private val presenterBinding get() = requireNotNull(binding)

    init {
        // Injecting in init guarantees that viewModelFactory is set before the viewModels delegate
        // first resolves it.
        SkillcupApp.getAppInjector().inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindCard()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CaseIntroSlideBinding.inflate(inflater, container, false)
        setupTextViews()
        return presenterBinding.root
    }

    override fun onDestroy() {
        // dispose, unlike clear, makes the container reject later additions, so it is called only
        // once the fragment itself ends.
        disposables.dispose()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing first cancels subscribers that write through presenterBinding, which would
        // throw once binding is null.
        disposables.clear()
        binding = null
    }

    private fun setupTextViews() {
        presenterBinding.tagText.applyMarginStartEndInsets()
        presenterBinding.introText.applyBottomPaddingInsets()
    }

    private fun bindCard() {
        amplitudeInteractor.trackEvent(
            "Loaded Screen",
            Pair.create("Loaded Screen - Title", "Case Comment ${viewModel.caseCard?.label ?: ""}")
        )

        textAnimator.setLinkListener { link -> openDeepLink(link) }

        disposables.add(
            viewModel.imageObservable()
                .subscribe { image -> bindImage(image) }
        )

        disposables.add(
            viewModel.slideTextObservable()
                .subscribe { text -> showIntroText(text) }
        )
    }

    private fun showIntroText(text: String) {
        textAnimator.render(presenterBinding.introText, text)
    }

    private fun bindImage(image: String) {
        // Each new image replaces the click listener, so a tap always opens the latest URI.
        presenterBinding.image.setImageURI(image)
        presenterBinding.image.setOnClickListener { onImageClicked(image) }
    }

    private fun onImageClicked(image: String) {
        eventHubInteractor.openImage(image)
    }

    private fun openDeepLink(
        link: String?
    ) = link?.let {
        DeepLinkResolverActivity.start(requireActivity(), it, SOURCE)
    }
}

private const val SOURCE = "CaseSlide"
