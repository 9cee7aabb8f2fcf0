/*
 * Shows a longread card: a toolbar with the card label, a header image, and a list built from
 * three adapters joined in one ConcatAdapter (title header, content blocks, finish button footer).
 * Content blocks arrive as a stream from a view model shared with the card host. Expanded file
 * groups are kept in the fragment and reapplied each time the list is redrawn. Scrolling reports
 * reading progress to the view model. Analytics events are sent when the view is created and again
 * in onDestroy, with the time spent and the final progress percent.
 */
package app.longread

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
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.attachments.FileBlock
import app.attachments.FileAttachmentItem
import app.zenroto.bindFavoriteIndicator
import app.zenroto.bindLikeIndicator
import app.zenroto.bindShareIndicator
import app.zenroto.subscribeToState
import app.zenroto.subscribeToText
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.oblezo.delivery.common.android.findBackPressHandler
import com.oblezo.delivery.screens.longread.LongreadViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import app.ui.adapter.FinishButtonAdapter
import app.ui.adapter.TitleAdapter
import app.ui.binding.CardLongreadBinding
import app.util2.ImageBinder
import app.util2.applyAllPaddingInsets
import app.util2.applyBottomPaddingInsets
import app.util2.applyPaddingExceptBottom
import app.util2.applyPassThroughInsets
import app.util2.hasTrainingOrTrajectory
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseActivity
import com.oblezo.delivery.common.android.BaseFragment
import com.oblezo.delivery.common.android.requireCardHost
import com.oblezo.delivery.common.android.setDefaultBackCallback
import com.oblezo.delivery.screens.deeplink.DeepLinkResolverActivity
import com.oblezo.delivery.screens.disk.DiskDownloadFileActivity
import com.oblezo.domain.entity.CompositeId
import com.oblezo.domain.entity.cards.LongreadCard
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import ru.oblezo.skillcup.R

class LongreadFragment: BaseFragment() {
    /**
     * The keys written here are the ones the lazy card, sourceType and compositeId properties read
     * back with requireNotNull, so all three must be present and non-null before those properties
     * are first used.
     */
    companion object Args {
        fun newArgs(
            compositeId: CompositeId,
            card: LongreadCard?,
            sourceType: BaseActivity.NavigationDestination
        ): Bundle = bundleOf(
            "com.oblezo.composite_guid" to compositeId,
            "com.oblezo.extra_longread_card" to card,
            "com.oblezo.source_type" to sourceType,
        )
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Set in onCreateView and cleared when the view or fragment is destroyed; the binding getter
     * throws whenever this is null.
     */
    private var _binding: CardLongreadBinding? = null

    /**
     * Stays false until the first non-empty block list arrives and is never reset, so scroll
     * progress is only reported once real content exists.
     */
    private var hasItems = false

    /**
     * The last list from the view model is kept so that toggling a file group can redraw without
     * waiting for a new emission; expandedGroups holds the ids of the file groups currently shown
     * as expanded.
     */
    private var loadedBlocks: List<LongreadBlock> = emptyList()
    private var expandedGroups: Set<String> = emptySet()

    private var openedAt: Long = 0L
    private var closedAt: Long = 0L

    /**
     * initialResult is sent in both the open and close events, while finalResult is filled from
     * the view model's progress percent in onDestroy.
     */
    private var initialResult: Int = 0
    private var finalResult: Int = 0

    init {
        // Injection runs at construction, so viewModelFactory is set before the viewModel delegate
        // first asks for it.
        SkillcupApp.getAppInjector().inject(this)
    }

    private val onUrlClick: (String) -> Unit = { openDeepLink(it) }
    private val onTextClick: (String) -> Unit = { onTextTapped(it) }

    // Delegates keyed by the view type of each longread block
    private val blockAdapter = AdapterDelegatesManager<List<LongreadBlock>>().apply {
        // View types 300 to 303 share one pool with the header (100) and footer (400), because the
        // ConcatAdapter below does not isolate view types; these numbers must therefore stay
        // distinct.
        addDelegate(300, ImageBlockDelegate(onUrlClick))
        addDelegate(301, TextBlockDelegate(onTextClick))
        addDelegate(302, FileGroupDelegate { onAttachmentClicked(it) })
        addDelegate(303, FileBlockDelegate({ onFileOpened(it) }, { onFileDownload(it) }))
        // Any block type that no registered delegate handles is drawn by the footer delegate.
        fallbackDelegate = FooterDelegate()
    }
    private val stateAdapter = LongreadBlocksAdapter(blockAdapter).also {
        // PREVENT_WHEN_EMPTY holds back scroll position restoration until blocks have arrived, so
        // a restored position is not applied to a list that only has its header and footer.
        it.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
    }

    /**
     * The view model is scoped to the card host rather than to this fragment, so its state is
     * shared with the host and outlives this fragment's view.
     */
    private val viewModel by viewModels<LongreadViewModel>(
        ownerProducer = { requireCardHost() },
        factoryProducer = { viewModelFactory },
    )

    private val scrollListener = object: RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // When scrolling comes to rest with the last item visible, progress is forced to 1,
            // even if the fraction from onScrolled fell just short of it.
            if (hasItems && newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (recyclerView.isNearBottom()) {
                    viewModel.updateProgress(1f)
                }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (hasItems) {
                val scrolledFraction = recyclerView.getScrollFraction()
                viewModel.updateProgress(scrolledFraction)
            }
        }
    }

    /**
     * Returns true when the last visible position reaches the final adapter position; for example,
     * with 10 items and last visible position 9, 9 >= 9 gives true. A layout manager that is not
     * linear gives false.
     */
    private fun RecyclerView.isNearBottom(
        manager: LinearLayoutManager? = layoutManager as? LinearLayoutManager,
        itemCount: Int = adapter?.itemCount ?: -1
    ): Boolean {
        return manager != null && manager.findLastVisibleItemPosition() >= itemCount - 1
    }

    private val card: LongreadCard by lazy {
        requireNotNull(BundleCompat.getSerializable(requireArguments(), "com.oblezo.extra_longread_card", LongreadCard::class.java))
    }
    private val sourceType: BaseActivity.NavigationDestination by lazy {
        requireNotNull(BundleCompat.getSerializable(requireArguments(), "com.oblezo.source_type", BaseActivity.NavigationDestination::class.java))
    }
    private val compositeId: CompositeId by lazy {
        requireNotNull(BundleCompat.getSerializable(requireArguments(), "com.oblezo.composite_guid", CompositeId::class.java))
    }

    /**
     * Every deep link from this screen is started with the tag "Longread", including text taps
     * passed on by onTextTapped.
     */
    private fun openDeepLink(uri: String) {
        val context = requireContext()
        val tag = "Longread"
        DeepLinkResolverActivity.start(context, uri, tag)
    }

    private fun onTextTapped(description: String) {
        openDeepLink(description)
    }

    private fun setupCloseButton(binding: CardLongreadBinding) {
        binding.imageViewTop.setOnClickListener { onCloseClicked(it) }
    }

    private fun onCloseClicked(view: View) {
        viewModel.openImage()
    }

    private fun setupContent(binding: CardLongreadBinding) {
        binding.recyclerViewLongread.run {
            layoutManager = LinearLayoutManager(requireContext())

            val headerAdapter = TitleAdapter(card.label, 100).also {
                it.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            }
            // Cards with a training or trajectory get a footer that starts disabled, is labelled
            // finish_next and runs onFinishNext. Other cards get an enabled close button that goes
            // back.
            val hasTrajectory = card.hasTrainingOrTrajectory()
            val footerAdapter = FinishButtonAdapter(
                FinishButtonAdapter.FinishItemState(!hasTrajectory),
                if (hasTrajectory) R.string.finish_next else R.string.sc_longread_close,
                400,
                if (hasTrajectory) {
                    { onFinishNext() }
                } else {
                    { goBack() }
                }
            ).also {
                it.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            }
            if (hasTrajectory) {
                // Only for trajectory cards, the footer's enabled state follows the back-press
                // handler's enabled stream on the main thread, and the subscription is disposed
                // together with the view.
                val backPressEvents = findBackPressHandler()?.observeEnabled()
                backPressEvents?.observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    ?.subscribe { enableFinishState(footerAdapter, it) }
                    ?.let { d -> addViewDisposable(Disposables.fromAction(d::dispose)) }
            }
            addItemDecoration(BlockSpacingDecoration(requireContext(), 24))
            // The order of the adapters sets the screen order: title, then content blocks, then
            // the finish button.
            adapter = ConcatAdapter(
                ConcatAdapter.Config.Builder()
                    .setIsolateViewTypes(false)
                    .build(),
                headerAdapter,
                stateAdapter,
                footerAdapter,
            )

            addOnScrollListener(scrollListener)
            // Blocks are loaded on the io scheduler and handled on the main thread; the
            // subscription is tied to the view, so it stops when the view is destroyed.
            addViewDisposable(viewModel.getLongreadBlocks().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe { onItemsLoaded(it) })
            setHasFixedSize(false)
        }
    }

    private fun onFinishNext() {
        // This does not navigate right away; it installs a default back callback that forwards to
        // the activity's back dispatcher.
        setDefaultBackCallback {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }
    private fun goBack() {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }
    private fun enableFinishState(adapter: FinishButtonAdapter, value: Boolean) {
        adapter.updateState(FinishButtonAdapter.FinishItemState(value))
    }

    private fun onItemsLoaded(items: List<LongreadBlock>) {
        loadedBlocks = items
        // Only FileGroupBlock items are copied, with isExpanded set from expandedGroups; for
        // example, with expandedGroups = {g1}, group g1 is drawn expanded and group g2 collapsed.
        // The empty-state check runs in the callback after the adapter has taken the new list.
        stateAdapter.replaceItems(items.map { if (it is FileGroupBlock) it.copy(isExpanded = it.id in expandedGroups) else it }) {
            updateEmptyState(items)
        }
    }

    private fun updateEmptyState(items: List<LongreadBlock>) {
        if (items.isNotEmpty()) {
            hasItems = true
        } else {
            viewModel.updateProgress(1f)
        }
    }

    private fun onAttachmentClicked(item: FileGroupBlock) {
        // Tapping a group adds or removes its id, so a second tap collapses it again; the stored
        // list is then redrawn with the new state.
        expandedGroups = if (item.id in expandedGroups) expandedGroups - item.id else expandedGroups + item.id
        onItemsLoaded(loadedBlocks)
    }

    private fun onFileOpened(fileInfo: FileBlock) {
        viewModel.openDiskFile(
            fileInfo.id,
            fileInfo.name,
            fileInfo.attachedTo,
        )
    }

    private fun onFileDownload(file: FileBlock) {
        // Without a document id, or without a host activity, the download is skipped.
        val downloadLink = file.documentId ?: return
        val hostActivity = activity ?: return
        DiskDownloadFileActivity.start(
            hostActivity,
            file.id,
            file.name,
            file.extension,
            downloadLink,
            file.attachedTo
        )
    }

    private fun configureViews() {
        // The app bar layers pass window insets through to their children; the toolbar pads on
        // every side except the bottom, and the list pads only at the bottom, so the last block
        // can scroll clear of the navigation bar.
        binding.appBar.applyPassThroughInsets()
        binding.nestedAppBar.applyPassThroughInsets()
        binding.collapsingToolbar.applyPassThroughInsets()
        binding.toolbar.applyPaddingExceptBottom()
        binding.actionContainer.applyAllPaddingInsets()
        binding.recyclerViewLongread.applyBottomPaddingInsets()
    }

    private val binding: CardLongreadBinding
        get() = requireNotNull(_binding)

    private fun RecyclerView.getScrollFraction(): Float {
        val range = computeVerticalScrollRange()
        val extent = computeVerticalScrollExtent()
        val offset = computeVerticalScrollOffset()
        val scrollable = (range - extent).toFloat()
        // When the content fits on screen, range equals extent and there is nothing to scroll;
        // returning 1 also avoids dividing by zero. Otherwise, with range 2000, extent 500 and
        // offset 750, the result is 750 / 1500 = 0.5.
        if (range == extent) {
            return 1f
        }
        return (offset / scrollable).coerceIn(0f, 1f)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The time spent shown in the close event is measured from here to onDestroy.
        openedAt = System.currentTimeMillis()

        (activity as? AppCompatActivity)?.let { activity ->
            activity.setSupportActionBar(binding.toolbar)
            activity.supportActionBar?.let { actionBar ->
                actionBar.setHomeButtonEnabled(true)
                actionBar.setDisplayHomeAsUpEnabled(true)
                actionBar.setDisplayShowTitleEnabled(true)
                actionBar.title = card.label
            }
        }

        // The view disposables are handed to the view model, so its work for this card is tied to
        // the view's lifetime.
        viewModel.openCard(card, viewDisposables)

        viewModel.trackAnalyticsEvent("Loaded Screen", Pair.create("Loaded Screen - Title", "Longread Card " + card.label))

        viewModel.trackAnalyticsEvent(
            "Open Card",
            Pair.create("Open Card - Type", "Longread"),
            Pair.create("Open Card - Card Id", card.getGuid()),
            Pair.create("Open Card - Source", sourceType.name),
            Pair.create("Open Card - Initial Result", initialResult.toString()),
        )

        binding.run {
            ImageBinder.setImageWhenLaidOut(imageViewTop, card, debugImageInfo.text)
            setupCloseButton(this)
            setupContent(this)
        }

        // The shared container is shown only when the card is both likable and favoritable;
        // bindLikes and bindFavorite each check their own flag again.
        val hasLikesFavorites = card.isLikable && card.isFavoritable
        binding.likesFavoritesView.visibility = if (hasLikesFavorites) View.VISIBLE else View.GONE
        bindLikes()
        bindFavorite()
        bindShare()

        // The view model is added as a lifecycle observer last, after the card is opened and the
        // views are bound.
        lifecycle.addObserver(viewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = CardLongreadBinding.inflate(inflater, container, false)

        // Insets are set up here, before the root view is returned.
        configureViews()
        return binding.root
    }

    /**
     * Time is truncated to whole seconds, so 2,999 ms is reported as 2. The binding is cleared
     * when the view is destroyed.
     */
    override fun onDestroy() {
        closedAt = System.currentTimeMillis()
        val time: Long = closedAt - openedAt
        val timeSeconds = TimeUnit.MILLISECONDS.toSeconds(time)

        // Progress is read before super.onDestroy, while the view model is still available to this
        // fragment.
        finalResult = viewModel.getProgressPercent()

        viewModel.trackAnalyticsEvent(
            "Close Card",
            Pair.create("Close Card - Type", "Longread"),
            Pair.create("Close Card - Card Id", card.getGuid()),
            Pair.create("Close Card - Source", sourceType.name),
            Pair.create("Close Card - Initial Result", initialResult.toString()),
            Pair.create("Close Card - Result", finalResult.toString()),
            Pair.create("Close Card - Time", timeSeconds.toString()),
        )

        super.onDestroy()

        _binding = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun bindFavorite() {
        if (card.isFavoritable) {
            val favoriteView = binding.likesFavoritesView.favoriteView
            addViewDisposable(viewModel.bindFavoriteIndicator(favoriteView, card))
        }
    }
    private fun bindLikes() {
        if (card.isLikable) {
            val likesView = binding.likesFavoritesView.likesView
            addViewDisposable(viewModel.bindLikeIndicator(likesView, card))
        }
    }

    private fun bindShare() {
        if (card.isShareable) {
            // A shareable card subscribes to the error state, the share indicator and text
            // messages, then returns early so the share view stays visible; any other card hides
            // the share view.
            addViewDisposable(viewModel.subscribeToState(::showErrorCode))
            val shareView = binding.shareIndicatorView
            addViewDisposable(viewModel.bindShareIndicator(shareView))
            addViewDisposable(viewModel.subscribeToText(::showMessage))
            return
        }
        binding.shareIndicatorView.visibility = View.GONE
    }
}
