/*
 * Shows a survey card: the card, source destination and composite id come from the fragment
 * arguments, and the code binds the toolbar, image, description, hashtags, rating bar, comment
 * link, reply and next buttons, share and like/favorite indicators, and file attachments. Most
 * actions and streams go through RalbeNiaViewModel, which is owned by the card host. Attachments
 * come from FilesViewModel, whose items stream fills filesAdapter. Both a loaded result and a
 * newly submitted grade lock the rating bar and set the result counters, which the Close Card
 * analytics event reports. The binding exists only from onCreateView until the end of
 * onDestroyView, so every view access must fall inside that window.
 */
package app.ralbenia

import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.attachments.AttachmentListAdapter
import app.attachments.FileAttachmentHeaderDelegate
import app.attachments.FileAttachmentInfoDelegate
import app.attachments.FileBlock
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseFragment
import com.oblezo.delivery.common.android.BaseActivity
import com.oblezo.delivery.common.android.requireCardContainer
import com.oblezo.delivery.common.android.requireCardHost
import com.oblezo.delivery.common.android.savedStateViewModels
import com.oblezo.delivery.screens.survey.RalbeNiaViewModel
import com.oblezo.delivery.screens.deeplink.DeepLinkResolverActivity
import com.oblezo.domain.entity.CommentStatisticItem
import com.oblezo.domain.entity.CompositeId
import com.oblezo.domain.entity.cards.RalbeNia
import app.attachments.FileAttachmentItem
import app.cardview.asRx2
import app.ui.binding.FragmentCardSurveyBinding
import app.longread.BlockSpacingDecoration
import disk.viewmodel.FilesViewModel
import app.zenroto.bindFavoriteIndicator
import app.zenroto.bindLikeIndicator
import app.zenroto.bindShareIndicator
import app.zenroto.subscribeToState
import app.zenroto.subscribeToText
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import html.text.HtmlRenderer
import ru.oblezo.skillcup.R
import navigation.factory.ScreenCreator
import app.util2.ImageBinder
import app.util2.applyBottomPaddingInsets
import app.util2.applyGuidelineEndInsets
import app.util2.applyGuidelineStartInsets
import app.util2.applyInitialPadding
import app.util2.applyMarginStartEndInsets
import app.util2.applyPaddingFromInsets
import app.util2.applyPassThroughInsets
import app.util2.bindCardHashtags
import app.util2.bindTrainingButton

class RalbeNiaFragment : BaseFragment() {

    /**
     * Injection runs in the constructor, so the injected fields are set before any lifecycle
     * callback reads them.
     */
    init {
        SkillcupApp.getAppInjector().inject(this)
    }

    /**
     * Both counters start at 0 and are only ever set to DEFAULT_RESULT: initialResult when an
     * existing rating loads, result either then or after a new grade.
     */
    private var initialResult = 0
    private var result = 0
    /**
     * The two timestamps bracket the view's lifetime and become the Close Card duration.
     */
    private var openTime: Long = 0
    private var closeTime: Long = 0

    private var _binding: FragmentCardSurveyBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView clears _binding.
     */
    private val binding: FragmentCardSurveyBinding get() = requireNotNull(_binding)

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var viewModelSavedStateFactory: ScreenCreator

    @Inject
    lateinit var activeLinks: HtmlRenderer

    /**
     * The lazy argument reads throw if the key is missing or holds null, on first access rather
     * than at creation.
     */
    private val ralbeNia by lazy {
        requireNotNull(
            BundleCompat.getSerializable(
                requireArguments(),
                "com.oblezo.extra_survey_card",
                RalbeNia::class.java
            )
        )
    }

    private val sourceType by lazy {
        requireNotNull(
            BundleCompat.getSerializable(
                requireArguments(),
                "com.oblezo.source_type",
                BaseActivity.NavigationDestination::class.java
            )
        )
    }

    private val compositeId by lazy {
        requireNotNull(
            BundleCompat.getSerializable(
                requireArguments(),
                "com.oblezo.composite_guid",
                CompositeId::class.java
            )
        )
    }

    /**
     * Owned by the card host rather than this fragment, so the view model outlives this fragment's
     * view.
     */
    private val viewModel by viewModels<RalbeNiaViewModel>(
        ownerProducer = { requireCardHost() },
        factoryProducer = { viewModelFactory },
    )

    /**
     * The args read ralbeNia and compositeId, so the arguments must be set before this view
     * model is first touched.
     */
    private val filesViewModel by savedStateViewModels<FilesViewModel>(
        ownerProducer = { requireCardHost() },
        argsProducer = { FilesViewModel.createArguments(compositeId, ralbeNia.files) },
        savedStateOwnerProducer = { requireCardContainer() },
        factoryProducer = { viewModelSavedStateFactory },
    )

    /**
     * Built when the fragment is constructed, but the lambdas only reach filesViewModel when a
     * header or file is clicked, so the lazy view model and its argument reads are deferred until
     * then.
     */
    private val filesAdapter = AttachmentListAdapter(
        null,
        FileAttachmentHeaderDelegate { filesViewModel.toggleExpanded() },
        FileAttachmentInfoDelegate(::onDownloadRequested, ::onFileOpened)
    )

    /**
     * Wired as the delegate's first callback; passes the block's id, name and attachment target to
     * filesViewModel.openFile.
     */
    private fun onDownloadRequested(block: FileBlock) {
        filesViewModel.openFile(block.id, block.name, block.attachedTo)
    }

    /**
     * Wired as the delegate's second callback; starts filesViewModel.download with the activity
     * and the block's full metadata, including extension and document id.
     */
    private fun onFileOpened(block: FileBlock) {
        filesViewModel.download(
            requireActivity(),
            block.id,
            block.name,
            block.extension,
            block.documentId,
            block.attachedTo
        )
    }

    /**
     * Called from onCreateView right after inflation, so the inset handlers are set before the
     * views are first laid out.
     */
    private fun configureViews() {
        binding.appBar.applyPassThroughInsets()
        binding.toolbar.applyInitialPadding()
        binding.actionContainer.applyPaddingFromInsets()
        binding.textViewType.applyMarginStartEndInsets()
        binding.start.applyGuidelineStartInsets()
        binding.end.applyGuidelineEndInsets()
        binding.nestedScroll.applyBottomPaddingInsets()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? AppCompatActivity)?.run {
            setSupportActionBar(binding.toolbar)
            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setHomeButtonEnabled(true)
                setDisplayShowTitleEnabled(true)
                title = ralbeNia.label
            }
        }

        // Survey startup receives the fragment's own disposables, so its subscriptions are tied to
        // this fragment.
        viewModel.startSurvey(ralbeNia, disposables)
        viewModel.trackAnalyticsEvent(
            "Loaded Screen",
            Pair.create("Loaded Screen - Title", "Survey Card ${ralbeNia.label}")
        )
        // Open Card is sent before showRating can run, because results arrive through the
        // main-thread scheduler after this method returns, so a freshly created fragment reports
        // an initial result of 0.
        openTime = System.currentTimeMillis()
        viewModel.trackAnalyticsEvent(
            "Open Card",
            Pair.create("Open Card - Type", "Survey"),
            Pair.create("Open Card - Card Id", ralbeNia.guid),
            Pair.create("Open Card - Source", sourceType.name),
            Pair.create("Open Card - Initial Result", initialResult.toString())
        )
        // The image is bound after layout, and tapping it asks the view model to open the image.
        ImageBinder.setImageWhenLaidOut(binding.image, ralbeNia, binding.debugImageInfoContainer.text)

        binding.image.setOnClickListener { onStartClick(it) }
        binding.textViewLabel.text = ralbeNia.label
        activeLinks.setLinkListener(::openDeepLink)
        activeLinks.render(binding.textViewDescription, ralbeNia.description)
        binding.txtAllComments.visibility = View.GONE
        binding.ratingBar.setmClickable(true)
        binding.ratingBar.setOnRatingChangeListener { rate -> onRatingChanged(rate) }
        // Errors from the results and comment-statistics streams are dropped, leaving the rating
        // bar clickable and the comment link hidden.
        addDisposable(
            viewModel.getSurveyResults(ralbeNia)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::showRating, { })
        )
        binding.txtAllComments.setOnClickListener(::onAllCommentsClicked)
        addDisposable(
            viewModel.getCommentStatistics()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::updateCommentCount, { })
        )
        // The reply button is reset to enabled, with the reply text and no compound drawables,
        // each time the view is created.
        binding.buttonReply.isEnabled = true
        binding.buttonReply.setText(R.string.sc_survey_reply)
        binding.buttonReply.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        binding.buttonReply.setOnClickListener(::onReplyClicked)
        binding.buttonNext.bindTrainingButton(ralbeNia, this)
        // Errors of the next-button state stream are ignored
        addDisposable(
            viewModel.observeState()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ applyNextButtonState(it) }, { })
        )
        binding.textViewHashtags.bindCardHashtags(ralbeNia, ::onHashtagClicked)
        // Attachments are shown with 16 dp spacing, and the list is hidden while the items stream
        // emits an empty list.
        binding.files.adapter = filesAdapter
        val context = requireContext()
        binding.files.addItemDecoration(BlockSpacingDecoration(context, verticalSpacingDp = 16))
        addDisposable(
            filesViewModel.items
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::showFiles)
        )
        // The shared likes/favorites panel shows only when the card is both likable and
        // favoritable, although each indicator is bound separately on its own flag.
        val likesFavorites = hasLikesAndFavorites()
        binding.likesFavoritesView.isVisible = likesFavorites
        binding.likesFavoritesDivider.isVisible = likesFavorites

        bindLikeIndicator()
        bindFavoriteIndicator()
        bindShareIndicator()
        // The view model observes the fragment lifecycle from here on.
        lifecycle.addObserver(viewModel)
    }

    private fun bindFavoriteIndicator() {
        if (ralbeNia.isFavoritable) {
            addDisposable(viewModel.bindFavoriteIndicator(binding.likesFavoritesView.favoriteView, ralbeNia))
        }
    }

    private fun bindLikeIndicator() {
        if (ralbeNia.isLikable) {
            addDisposable(viewModel.bindLikeIndicator(binding.likesFavoritesView.likesView, ralbeNia))
        }
    }

    /**
     * A shareable card gets three subscriptions: error codes, the share indicator itself, and text
     * messages; otherwise the indicator is hidden.
     */
    private fun bindShareIndicator() {
        if (ralbeNia.isShareable) {
            addDisposable(viewModel.subscribeToState(::showErrorCode))
            addDisposable(viewModel.bindShareIndicator(binding.shareIndicatorView))
            addDisposable(viewModel.subscribeToText(::showMessage))
        } else {
            binding.shareIndicatorView.visibility = View.GONE
        }
    }

    private fun hasLikesAndFavorites(): Boolean {
        return ralbeNia.isLikable && ralbeNia.isFavoritable
    }

    private fun onStartClick(target: View) {
        viewModel.openImage()
    }

    private fun applyNextButtonState(canClose: Boolean) {
        binding.buttonNext.isEnabled = canClose
    }

    private fun onHashtagClicked(hashTagItem: String) {
        viewModel.showErrorDetails(viewModel.resolveFeedType(sourceType), hashTagItem)
    }

    private fun showFiles(files: List<FileAttachmentItem>) {
        filesAdapter.setItems(files)
        binding.files.isVisible = files.isNotEmpty()
    }

    /**
     * Null links are ignored, and other links go to the deep link resolver with loadSourceType as
     * the source.
     */
    private fun openDeepLink(link: String?) {
        link ?: return
        DeepLinkResolverActivity.start(requireActivity(), link, loadSourceType())
    }

    /**
     * Locks the bar so only one grade is sent per view; the float rating is truncated, so 3.5
     * submits 3.
     */
    private fun onRatingChanged(rate: Float) {
        result = DEFAULT_RESULT
        binding.ratingBar.setmClickable(false)
        viewModel.submitGrade(rate.toInt())
    }

    /**
     * An already stored rating shows as read-only stars and hides the rate prompt, for example 4
     * shows four stars.
     */
    private fun showRating(stars: Int) {
        initialResult = DEFAULT_RESULT
        result = DEFAULT_RESULT
        binding.ratingBar.setStar(stars.toFloat())
        binding.ratingBar.setmClickable(false)
        binding.textViewRate.visibility = View.GONE
    }

    private fun onAllCommentsClicked(target: View) {
        viewModel.openComments(sourceType, ralbeNia)
    }

    /**
     * The link shows only when component2 is positive; the label depends on component3.
     */
    private fun updateCommentCount(commentCount: CommentStatisticItem) {
        when {
            commentCount.component2() > 0 -> {
                binding.txtAllComments.visibility = View.VISIBLE
                val allCommentsLabel =
                    when {
                        // For example, component3 = 5 formats the label with "5", while 0 uses the
                        // plain label.
                        commentCount.component3() > 0 -> {
                            requireContext().getString(
                                R.string.all_comments_formatted,
                                commentCount.component3().toString()
                            )
                        }

                        else -> {
                            requireContext().getString(R.string.all_comments)
                        }
                    }
                binding.txtAllComments.text = allCommentsLabel
            }

            else -> {
                binding.txtAllComments.visibility = View.GONE
            }
        }
    }

    private fun onReplyClicked(target: View) {
        viewModel.shareSurvey(sourceType, ralbeNia)
    }

    // Source passed to the deep link resolver
    protected open fun loadSourceType(): String {
        return ""
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is assigned before configureViews, which reads it.
        _binding = FragmentCardSurveyBinding.inflate(inflater, container, false)
        configureViews()
        return binding.root
    }

    override fun onDestroyView() {
        // The duration is truncated to whole seconds, for example 4 500 ms becomes 4.
        closeTime = System.currentTimeMillis()
        viewModel.trackAnalyticsEvent(
            "Close Card",
            Pair.create("Close Card - Type", "Survey"),
            Pair.create("Close Card - Card Id", ralbeNia.guid),
            Pair.create("Close Card - Source", sourceType.name),
            Pair.create("Close Card - Initial Result", initialResult.toString()),
            Pair.create("Close Card - Result", result.toString()),
            Pair.create(
                "Close Card - Time", TimeUnit.MILLISECONDS.toSeconds(
                    closeTime - openTime
                ).toString()
            )
        )
        // The analytics call runs before super and before the binding is cleared.
        super.onDestroyView()
        _binding = null
    }

    companion object {

        /**
         * The value written into result and initialResult whenever a rating exists.
         */
        private const val DEFAULT_RESULT = 100

        /**
         * These keys must match the ones the lazy properties read. A null card is accepted here
         * but throws when ralbeNia is first read.
         */
        fun createArgs(
            compositeId: CompositeId,
            card: RalbeNia?,
            sourceType: BaseActivity.NavigationDestination
        ): Bundle =
            bundleOf(
                "com.oblezo.composite_guid" to compositeId,
                "com.oblezo.extra_survey_card" to card,
                "com.oblezo.source_type" to sourceType
            )
    }
}
