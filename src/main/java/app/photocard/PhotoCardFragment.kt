/*
 * Shows one photo card, reading the card, its composite id and an optional source from the
 * fragment arguments. onCreateView inflates the binding and applies window insets. onViewCreated
 * then fills the image, label, HTML description, hashtags, next button, file list and the like,
 * favorite and share indicators, and sends an "Open Card" analytics event. onDestroyView sends
 * "Close Card" with the whole seconds spent and drops the binding. Both view models are scoped to
 * the card host and are created on first access; Rx subscriptions go through addDisposable.
 */
package app.photocard

import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseActivity
import com.oblezo.delivery.common.android.BaseFragment
import com.oblezo.delivery.common.android.requireCardContainer
import com.oblezo.delivery.common.android.requireCardHost
import com.oblezo.delivery.screens.deeplink.DeepLinkResolverActivity
import com.oblezo.domain.entity.CompositeId
import com.oblezo.domain.entity.cards.PhotoCard
import com.oblezo.delivery.screens.photo.PhotoCardViewModel
import app.attachments.FileAttachmentItem
import app.cardview.asRx2
import disk.viewmodel.FilesViewModel
import app.attachments.AttachmentListAdapter
import app.attachments.FileAttachmentHeader
import app.attachments.FileAttachmentHeaderDelegate
import app.attachments.FileAttachmentInfoDelegate
import app.attachments.FileBlock
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import navigation.factory.ScreenCreator
import html.text.HtmlRenderer
import app.util2.ImageBinder
import app.util2.applyBottomPaddingInsets
import app.util2.applyGuidelineEndInsets
import app.util2.applyGuidelineStartInsets
import app.util2.applyMarginStartEndInsets
import app.util2.applyPaddingExceptBottom
import app.util2.applyPaddingFromInsets
import app.util2.applyPassThroughInsets
import app.util2.bindCardHashtags
import app.util2.bindTrainingButton
import app.zenroto.bindFavoriteIndicator
import app.zenroto.bindLikeIndicator
import app.zenroto.bindShareIndicator
import app.zenroto.subscribeToState
import app.zenroto.subscribeToText
import app.longread.BlockSpacingDecoration
import app.ui.binding.CardPhotoBinding

class PhotoCardFragment : BaseFragment() {
    init {
        // Injection runs at construction, so viewModelFactory and viewModelSavedStateFactory are
        // set before the viewModels delegates first use them in onViewCreated.
        SkillcupApp.getAppInjector().inject(this)
    }

    /**
     * Read lazily on first use, so the arguments must already be set. requireNotNull throws if the
     * key is missing, which includes the null card that createArgs accepts.
     */
    private val photoCard: PhotoCard by lazy {
        requireNotNull(
            BundleCompat.getSerializable(
                requireArguments(), "com.oblezo.extra_photo_card", PhotoCard::class.java
            )
        )
    }
    private val compositeId: CompositeId by lazy {
        requireNotNull(
            BundleCompat.getSerializable(
                requireArguments(), "com.oblezo.composite_guid", CompositeId::class.java
            )
        )
    }
    /**
     * Nullable, so a missing source becomes a null "Source" value in both analytics events.
     */
    private val sourceType: BaseActivity.NavigationDestination? by lazy {
        BundleCompat.getSerializable(
            requireArguments(), "com.oblezo.source_type", BaseActivity.NavigationDestination::class.java
        )
    }

    /**
     * The owner is the card host rather than this fragment, so this view model is shared through
     * that host and is not tied to this view's lifecycle.
     */
    private val viewModel: PhotoCardViewModel by viewModels(ownerProducer = {
        requireCardHost()
    }) {
        viewModelFactory
    }

    /**
     * The factory needs compositeId and photoCard.files, so the first access to filesViewModel
     * also forces both argument lazies.
     */
    private val filesViewModel: FilesViewModel by viewModels(factoryProducer = {
        viewModelSavedStateFactory.createScreen(
            requireCardContainer(),
            FilesViewModel.createArguments(compositeId, photoCard.files),
            FilesViewModel::class.java
        )
    }, ownerProducer = {
        requireCardHost()
    })

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var viewModelSavedStateFactory: ScreenCreator

    /**
     * Passed to DeepLinkResolverActivity.start as the screen type whenever a link in the
     * description is tapped.
     */
    protected val type: String
        get() = "Photo"

    /**
     * Sent unchanged in both the open and close events; nothing in this class assigns it.
     */
    private var initialResult: Int = 0
    /**
     * Set to 100 in onDestroyView just before the close event reads it.
     */
    private var result: Int = 0
    /**
     * Set in onViewCreated and compared against endTime in onDestroyView to get the time spent.
     */
    private var startTime: Long = 0
    private var endTime: Long = 0

    /**
     * Built at construction, so it outlives each view. The header delegate routes to onRetry and
     * the info delegate routes to onFileOpen and onFileShare.
     */
    private val filesAdapter = AttachmentListAdapter(
        null,
        FileAttachmentHeaderDelegate(
            ::onRetry
        ), FileAttachmentInfoDelegate(
            ::onFileOpen, ::onFileShare
        )
    )

    private var _binding: CardPhotoBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws.
     */
    private val binding
        get() = requireNotNull(_binding)

    private fun initFavoriteIndicator() {
        if (photoCard.isFavoritable) {
            addDisposable(
                viewModel.bindFavoriteIndicator(
                    binding.likesFavoritesView.favoriteView, photoCard
                )
            )
        }
    }

    private fun initLikeIndicator() {
        if (photoCard.isLikable) {
            addDisposable(
                viewModel.bindLikeIndicator(binding.likesFavoritesView.likesView, photoCard)
            )
        }
    }

    private fun initShareIndicator() {
        // Shareable cards get the error-code, indicator and message subscriptions. Other cards
        // only hide the share view.
        if (photoCard.isShareable) {
            addDisposable(viewModel.subscribeToState(this::showErrorCode))
            addDisposable(viewModel.bindShareIndicator(binding.shareIndicatorView))
            addDisposable(viewModel.subscribeToText(this::showMessage))
        } else {
            binding.shareIndicatorView.visibility = View.GONE
        }
    }

    /**
     * Called from onCreateView right after inflation, because every line here needs the binding.
     */
    private fun setupToolbar() {
        binding.appBar.applyPassThroughInsets()
        binding.toolbar.applyPaddingExceptBottom()
        binding.actionContainer.applyPaddingFromInsets()
        binding.typeText.applyMarginStartEndInsets()
        binding.start.applyGuidelineStartInsets()
        binding.end.applyGuidelineEndInsets()
        binding.scrollContent.applyBottomPaddingInsets()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? AppCompatActivity)?.let {
            it.setSupportActionBar(binding.toolbar)
            it.supportActionBar?.let { actionBar ->
                actionBar.setDisplayHomeAsUpEnabled(true)
                actionBar.setDisplayShowHomeEnabled(true)
                actionBar.setDisplayShowTitleEnabled(true)
                actionBar.title = photoCard.label
            }
        }
        viewModel.trackAnalyticsEvent(
            "Loaded Screen", Pair.create("Loaded Screen - Title", "Photo Card " + photoCard.label)
        )

        // Recorded before the open event. With the close time it gives the "Close Card - Time"
        // value.
        startTime = System.currentTimeMillis()
        viewModel.trackAnalyticsEvent(
            "Open Card", Pair.create("Open Card - Type", "Photo"),
            Pair.create("Open Card - Card Id", photoCard.guid),
            Pair.create("Open Card - Source", sourceType?.name),
            Pair.create("Open Card - Initial Result", initialResult.toString())
        )
        viewModel.openCard(photoCard, disposables)

        ImageBinder.setImageWhenLaidOut(
            binding.image, photoCard, binding.debugImageInfo.text
        )

        binding.label.text = photoCard.label

        binding.image.setOnClickListener {
            viewModel.openImage()
        }

        // A null url is ignored; any other url is sent to the deep-link resolver.
        linksCreator.setLinkListener { url ->
            url?.let {
                DeepLinkResolverActivity.start(requireActivity(), url, type)
            }
        }

        linksCreator.render(binding.text, photoCard.description)

        binding.buttonNext.bindTrainingButton(photoCard, this)

        // The enabled state is subscribed on the io scheduler and delivered on the main thread,
        // because bindEnabled touches the next button.
        val stateDisposable = viewModel.observeState().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                this::bindEnabled, this::onError
            )

        addDisposable(stateDisposable)

        binding.hashtags.bindCardHashtags(
            photoCard, this::saveHashtag
        )

        binding.files.adapter = filesAdapter
        binding.files.addItemDecoration(
            BlockSpacingDecoration(requireContext(), verticalSpacingDp = 16)
        )

        // File items come back on the main thread, so bindFiles can update the adapter and the
        // view's visibility.
        addDisposable(
            filesViewModel.items.observeOn(AndroidSchedulers.mainThread()).subscribe(this::bindFiles)
        )

        // Both are required. For example, a likable card that is not favoritable hides the whole
        // panel and its divider, although initLikeIndicator still binds the likes view.
        val likesFavoritesVisible = photoCard.isLikable && photoCard.isFavoritable

        binding.likesFavoritesView.visibility =
            if (likesFavoritesVisible) View.VISIBLE else View.GONE

        binding.likesFavoritesDivider.visibility =
            if (likesFavoritesVisible) View.VISIBLE else View.GONE

        initLikeIndicator()
        initFavoriteIndicator()
        initShareIndicator()

        // The view model starts observing the lifecycle only after all the subscriptions above are
        // registered.
        lifecycle.addObserver(viewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = CardPhotoBinding.inflate(
            inflater,
            container,
            false
        )
        setupToolbar()
        return binding.root
    }

    override fun onDestroyView() {
        // Clears the link listener so the injected renderer stops calling back into this fragment.
        linksCreator.clearLinkListener()
        endTime = System.currentTimeMillis()
        // toSeconds truncates, so 59,999 ms between start and end is reported as 59.
        val timeSpent = TimeUnit.MILLISECONDS.toSeconds(endTime - startTime)

        result = 100

        viewModel.trackAnalyticsEvent(
            "Close Card", Pair.create("Close Card - Type", "Photo"),
            Pair.create("Close Card - Card Id", photoCard.guid),
            Pair.create("Close Card - Source", sourceType?.name),
            Pair.create("Close Card - Initial Result", initialResult.toString()),
            Pair.create("Close Card - Result", result.toString()),
            Pair.create("Close Card - Time", timeSpent.toString())
        )

        // The binding is cleared only after super.onDestroyView, so nothing after this point may
        // read it.
        super.onDestroyView()
        _binding = null
    }

    /**
     * Used in onViewCreated to render the description and take link taps, and in onDestroyView to
     * clear that listener.
     */
    @Inject
    internal lateinit var linksCreator: HtmlRenderer

    private fun bindEnabled(enabled: Boolean) {
        binding.buttonNext.isEnabled = enabled
    }

    // Errors of the enabled-state stream are ignored.
    private fun onError(throwable: Throwable) {
    }

    private fun saveHashtag(hashtag: String) {
        // The feed type comes from sourceType, which may be null, and is passed to the view model
        // together with the tapped hashtag.
        viewModel.showErrorDetails(viewModel.resolveFeedType(sourceType), hashtag)
    }

    private fun bindFiles(files: List<FileAttachmentItem>) {
        filesAdapter.setItems(files)
        // An empty list hides the file section entirely.
        binding.files.visibility = if (files.isNotEmpty()) View.VISIBLE else View.GONE
    }

    private fun onRetry(header: FileAttachmentHeader) {
        // A header tap only toggles the expanded state in filesViewModel, which then emits new
        // items to bindFiles.
        filesViewModel.toggleExpanded()
    }

    private fun onFileOpen(file: FileBlock) {
        filesViewModel.openFile(file.id, file.name, file.attachedTo)
    }

    private fun onFileShare(file: FileBlock) {
        // Needs the hosting activity, so this is valid only while the fragment is attached.
        filesViewModel.download(
            requireActivity(), file.id, file.name, file.extension, file.documentId, file.attachedTo
        )
    }

    companion object {
        /**
         * Keys must match the ones the lazy properties read. A null card is stored here but makes
         * photoCard throw when it is first read.
         */
        fun createArgs(
            compositeId: CompositeId, card: PhotoCard?, sourceType: BaseActivity.NavigationDestination
        ): Bundle = bundleOf(
            "com.oblezo.composite_guid" to compositeId,
            "com.oblezo.extra_photo_card" to card,
            "com.oblezo.source_type" to sourceType
        )
    }
}
