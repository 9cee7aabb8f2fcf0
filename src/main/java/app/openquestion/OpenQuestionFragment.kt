/*
 * Shows an open-question card and tracks its open and close. The card, its source type and its
 * composite id are read lazily from the argument bundle that createBundle builds, and every one of
 * them must be present. The screen is wired in onViewCreated: the toolbar, the image, the
 * description with clickable links, the hashtags, the reply and comments buttons, the attachment
 * list and the like, favorite and share indicators. Two view models are scoped to the card host,
 * so other fragments under that host share them: OpenQuestionPresenter supplies comment statistics
 * and handles actions, and FilesViewModel supplies the attachment items. The binding exists only
 * between onCreateView and onDestroyView.
 */
package app.openquestion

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
import com.oblezo.domain.entity.CommentStatisticItem
import com.oblezo.domain.entity.CompositeId
import com.oblezo.domain.entity.cards.OpenQuestionCard

import app.attachments.AttachmentListAdapter
import app.attachments.FileAttachmentItem
import app.attachments.FileAttachmentHeaderDelegate
import app.attachments.FileAttachmentInfoDelegate
import app.cardview.asRx2
import app.longread.BlockSpacingDecoration
import app.ui.binding.OpenQuestionCardFragmentBinding
import app.util2.ImageBinder
import app.util2.applyBottomPaddingInsets
import app.util2.applyGuidelineEndInsets
import app.util2.applyGuidelineStartInsets
import app.util2.applyInitialPadding
import app.util2.applyMarginStartEndInsets
import app.util2.applyPaddingExceptBottom
import app.util2.applyVerticalPaddingInsets
import app.util2.bindCardHashtags
import app.util2.bindTrainingButton
import app.zenroto.bindFavoriteIndicator
import app.zenroto.bindLikeIndicator
import app.zenroto.bindShareIndicator
import app.zenroto.subscribeToState
import app.zenroto.subscribeToText
import disk.viewmodel.FilesViewModel
import html.text.HtmlRenderer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import navigation.factory.ScreenCreator
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import ru.oblezo.skillcup.R

class OpenQuestionFragment : BaseFragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var viewModelSavedStateFactory: ScreenCreator

    /**
     * The factory runs only on first access of the property, and it reads the lazy card and
     * composite id then. The first access must therefore come after the arguments are set, which
     * holds when it happens in onViewCreated.
     */
    private val filesViewModel: FilesViewModel by viewModels(
        ownerProducer = { requireCardHost() },
        factoryProducer = {
            viewModelSavedStateFactory.createScreen(
                requireCardContainer(),
                FilesViewModel.createArguments(compositeIdHolder, card.files),
                FilesViewModel::class.java
            )
        }
    )

    /**
     * The adapter lives as long as the fragment, not the view. Its click lambdas resolve
     * filesViewModel only when a header or file is tapped.
     */
    private val filesAdapter = AttachmentListAdapter(
        null,
        FileAttachmentHeaderDelegate { filesViewModel.toggleExpanded() },
        FileAttachmentInfoDelegate(
            { file -> filesViewModel.openFile(file.id, file.name, file.attachedTo) },
            { file ->
                filesViewModel.download(
                    requireActivity(),
                    file.id,
                    file.name,
                    file.extension,
                    file.documentId,
                    file.attachedTo
                )
            }
        )
    )

    /**
     * Set in onViewCreated and subtracted from the close time in onDestroyView to report how long
     * the card was open.
     */
    private var startTime: Long = 0

    private var endTime: Long = 0

    private var initialResult: Int = 0

    private var result: Int = 0

    /**
     * Non-null only from onCreateView until onDestroyView, and requireBinding throws outside that
     * window.
     */
    private var binding: OpenQuestionCardFragmentBinding? = null

    @Inject
    lateinit var activeLinks: HtmlRenderer

    /**
     * Injection happens at construction, so the injected fields are ready before any view model
     * factory or lifecycle callback reads them.
     */
    init {
        SkillcupApp.getAppInjector().inject(this)
    }

    /**
     * requireNotNull throws if the key is absent or holds null. A bundle built by createBundle
     * with a null card fails on first access.
     */
    private val card by lazy {
        requireNotNull(
            BundleCompat.getSerializable(
                requireArguments(),
                "com.oblezo.extra_openquestion_card",
                OpenQuestionCard::class.java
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

    private val compositeIdHolder by lazy {
        requireNotNull(
            BundleCompat.getSerializable(
                requireArguments(),
                "com.oblezo.composite_guid",
                CompositeId::class.java
            )
        )
    }

    /**
     * Uses the injected factory, and the owner is the card host, so the presenter outlives this
     * fragment's view.
     */
    private val viewModel: OpenQuestionPresenter by viewModels(
        ownerProducer = { requireCardHost() },
        factoryProducer = { viewModelFactory }
    )

    private fun requireBinding(): OpenQuestionCardFragmentBinding = requireNotNull(binding)

    private fun bindFavoriteView() {
        if (card.isFavoritable) {
            addDisposable(
                viewModel.bindFavoriteIndicator(requireBinding().likesFavoritesView.favoriteView, card)
            )
        }
    }

    private fun bindLikesView() {
        if (card.isLikable) {
            addDisposable(
                viewModel.bindLikeIndicator(requireBinding().likesFavoritesView.likesView, card)
            )
        }
    }

    /**
     * A shareable card gets three subscriptions, for messages, the share indicator and error
     * codes; otherwise the share indicator is removed from layout.
     */
    private fun bindShareView() {
        if (card.isShareable) {
            addDisposable(viewModel.subscribeToText(this::showMessage))
            addDisposable(viewModel.bindShareIndicator(requireBinding().shareIndicatorView))
            addDisposable(viewModel.subscribeToState(this::showErrorCode))
        } else {
            requireBinding().shareIndicatorView.visibility = View.GONE
        }
    }

    /**
     * Links with no target are ignored instead of starting the resolver.
     */
    private fun openDeepLink(tag: String?) {
        if (tag == null) {
            return
        }
        DeepLinkResolverActivity.start(
            requireActivity(),
            tag,
            getScreenName()
        )
    }

    /**
     * The list is hidden when empty, so an attachment-less card leaves no blank space.
     */
    private fun updateFiles(files: List<FileAttachmentItem>) {
        filesAdapter.items = files
        requireBinding().files.visibility = if (files.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun handleNextClick(view: View?) {
        viewModel.openImage()
    }

    private fun handleReplyClick(view: View?) {
        viewModel.onReplyClicked(sourceType, card)
    }

    private fun handleCommentsClick(view: View?) {
        viewModel.onOpenQuestionSurveyClicked(sourceType, card)
    }

    /**
     * The button shows only when the second component is positive, and the third picks the text.
     * For example, (_, 2, 5) shows the formatted string with "5", (_, 3, 0) shows the plain label,
     * and (_, 0, 7) hides the button.
     */
    private fun showCommentsCount(stats: CommentStatisticItem) {
        val (_, empty, totalComments) = stats
        if (empty > 0) {
            requireBinding().allCommentsButton.visibility = View.VISIBLE
            val commentsText = if (totalComments > 0) {
                getString(R.string.all_comments_formatted, totalComments.toString())
            } else {
                getString(R.string.all_comments)
            }
            requireBinding().allCommentsButton.text = commentsText
        } else {
            requireBinding().allCommentsButton.visibility = View.GONE
        }
    }

    private fun updateNextEnabled(enabled: Boolean) {
        requireBinding().nextButton.isEnabled = enabled
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = getActivity()
        // The toolbar becomes the action bar only under an AppCompatActivity; other hosts get no
        // title or up button.
        if (activity is AppCompatActivity) {
            activity.setSupportActionBar(requireBinding().toolbar)
            activity.supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowHomeEnabled(true)
                setHomeButtonEnabled(true)
                title = card.label
            }
        }
        // Binds the card, saves the open report and starts loading comment statistics, with
        // subscriptions added to this fragment's disposables.
        viewModel.onStart(card, disposables)
        activeLinks.setLinkListener { link -> openDeepLink(link) }
        viewModel.trackAnalyticsEvent(
            "Loaded Screen",
            Pair.create("Loaded Screen - Title", "Open Question Card " + card.label)
        )
        // Used as the start point for the duration computed in onDestroyView.
        startTime = System.currentTimeMillis()

        // The image is set after layout, when the view's size is known.
        ImageBinder.setImageWhenLaidOut(requireBinding().image, card, requireBinding().debugImageInfo.text)
        requireBinding().image.setOnClickListener { view: View -> handleNextClick(view) }

        requireBinding().labelText.text = card.label
        activeLinks.render(requireBinding().descriptionText, card.description)

        requireBinding().replyButton.apply {
            isEnabled = true
            setText(R.string.sc_survey_reply)
            setOnClickListener { v: View -> handleReplyClick(v) }
        }

        // Hidden until statistics arrive with a positive count.
        requireBinding().allCommentsButton.visibility = View.GONE
        requireBinding().allCommentsButton.setOnClickListener { v: View -> handleCommentsClick(v) }

        // The presenter emits on an io thread, so observeOn is needed before touching views.
        // Because the source replays its latest value, statistics loaded before this subscription
        // still appear.
        addDisposable(
            viewModel.getCommentStatistics()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { stats: CommentStatisticItem -> showCommentsCount(stats) }
        )
        requireBinding().hashtagsText.bindCardHashtags(card) { tag ->
            viewModel.showErrorDetails(viewModel.resolveFeedType(sourceType), tag)
        }
        requireBinding().nextButton.bindTrainingButton(card, this)
        // The Next button's enabled state follows the presenter's state stream. The empty error
        // consumer keeps a failure from reaching RxJava's global error handler.
        addDisposable(
            viewModel.observeState()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { isEnabled: Boolean -> updateNextEnabled(isEnabled) },
                    // errors of this stream are ignored
                    { _: Throwable -> }
                )
        )

        // Reports the card's type, id, source and initial result when the view is set up.
        viewModel.trackAnalyticsEvent(
            "Open Card",
            Pair.create("Open Card - Type", "Open Question"),
            Pair.create("Open Card - Card Id", card.guid),
            Pair.create("Open Card - Source", sourceType.name),
            Pair.create("Open Card - Initial Result", initialResult.toString())
        )

        requireBinding().files.adapter = filesAdapter
        requireBinding().files.addItemDecoration(
            BlockSpacingDecoration(requireContext(), verticalSpacingDp = 16, drawBottom = false)
        )
        // Each emission replaces the whole attachment list on the main thread.
        addDisposable(
            filesViewModel
                .items
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { files ->
                    updateFiles(files)
                }
        )

        // The container shows only when the card is both likable and favoritable, while each bind
        // call below checks its own flag.
        requireBinding().likesFavoritesView.visibility = if (
            card.isLikable && card.isFavoritable
        ) View.VISIBLE else View.GONE

        bindLikesView()
        bindFavoriteView()
        bindShareView()

        // The fragment lifecycle, not the view lifecycle, is observed, so the presenter also sees
        // events after the view is gone.
        lifecycle.addObserver(viewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = OpenQuestionCardFragmentBinding.inflate(inflater, container, false)
        setupToolbarAndLayout()
        return requireBinding().root
    }

    /**
     * Applies window insets to the app bar, toolbar, action area, guidelines and scroll content so
     * they clear the system bars.
     */
    private fun setupToolbarAndLayout() {
        requireBinding().appBar.applyInitialPadding()
        requireBinding().toolbar.applyPaddingExceptBottom()
        requireBinding().actionContainer.applyVerticalPaddingInsets()

        requireBinding().typeText.applyMarginStartEndInsets()
        requireBinding().start.applyGuidelineStartInsets()
        requireBinding().end.applyGuidelineEndInsets()
        requireBinding().nestedScroll.applyBottomPaddingInsets()
    }

    /**
     * Elapsed time is truncated to whole seconds. For example, a start of 10000 and an end of
     * 73900 give 63900 ms, which reports "63". The event is sent before the binding is cleared.
     */
    override fun onDestroyView() {
        endTime = System.currentTimeMillis()
        val timeInSeconds = TimeUnit.MILLISECONDS.toSeconds(
            endTime - startTime
        ).toString()
        viewModel.trackAnalyticsEvent(
            "Close Card",
            Pair.create("Close Card - Type", "Open Question"),
            Pair.create("Close Card - Card Id", card.guid),
            Pair.create("Close Card - Source", sourceType.name),
            Pair.create("Close Card - Initial Result", initialResult.toString()),
            Pair.create("Close Card - Result", result.toString()),
            Pair.create("Close Card - Time", timeInSeconds)
        )
        super.onDestroyView()
        // filesAdapter outlives the view, so detaching it lets the destroyed RecyclerView be
        // released.
        requireBinding().files.adapter = null
        binding = null
    }

    private fun getScreenName(): String {
        return "OpenQuestion"
    }

    companion object {
        /**
         * The keys must match the ones the lazy properties read. card may be null here but must be
         * non-null when the fragment reads it.
         */
        fun createBundle(
            compositeId: CompositeId,
            card: OpenQuestionCard?,
            sourceType: BaseActivity.NavigationDestination
        ): Bundle {
            return bundleOf(
                "com.oblezo.composite_guid" to compositeId,
                "com.oblezo.extra_openquestion_card" to card,
                "com.oblezo.source_type" to sourceType
            )
        }
    }
}
