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
import app.reactions.bindFileAttachView
import app.reactions.bindShareView
import app.reactions.bindToggleFavoriteView
import app.reactions.bindToggleLikeView
import app.reactions.bindTrackView
import app.ui.adapter.FinishButtonAdapter
import app.ui.adapter.TitleAdapter
import app.ui.binding.CardLongreadBinding
import app.util2.ImageBinder
import app.util2.applyInsetsToActionContainer
import app.util2.applyInsetsToAppBar
import app.util2.applyInsetsToList
import app.util2.applyInsetsToToolbar
import app.util2.hasTrajectory
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseActivity
import com.oblezo.delivery.common.android.BaseFragment
import com.oblezo.delivery.common.android.requireCardHost
import com.oblezo.delivery.common.android.resolveViewModelStore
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
     * These keys must match the ones read by the lazy argument properties below.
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

    private var _binding: CardLongreadBinding? = null

    private var hasItems = false

    private var openedAt: Long = 0L
    private var closedAt: Long = 0L

    private var initialResult: Int = 0
    private var finalResult: Int = 0

    /**
     * Injection runs in the constructor, so the factory is set before the view model is first
     * requested.
     */
    init {
        SkillcupApp.component().inject(this)
    }

    private val onUrlClick: (String) -> Unit = { openDeepLink(it) }
    private val onTextClick: (String) -> Unit = { onTextTapped(it) }

    // Delegates keyed by the view type of each longread block
    private val blockAdapter = sm.d_2<List<LongreadBlock>>().apply {
        a(300, LinkBlockDelegate(onUrlClick))
        a(301, TextBlockDelegate(onTextClick))
        a(302, AttachmentDelegate { onAttachmentClicked(it) })
        a(303, FileBlockDelegate({ onFileOpened(it) }, { onFileDownload(it) }))
        l(FallbackBlockDelegate())
    }
    private val stateAdapter = LongreadBlocksAdapter(blockAdapter).also {
        // Restoring the scroll position waits until blocks are present, so a saved position is not
        // lost while they load.
        it.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
    }

    private val viewModel by viewModels<LongreadViewModel>(
        ownerProducer = { resolveViewModelStore() },
        factoryProducer = { viewModelFactory },
    )

    /**
     * Progress is reported only after non-empty blocks have arrived. Coming to rest near the end
     * reports full progress whatever fraction the scroll offsets give.
     */
    private val scrollListener = object: RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (hasItems && newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (recyclerView.isNearBottom()) {
                    viewModel.setScrollProgress(1f)
                }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (hasItems) {
                val scrolledFraction = recyclerView.getScrollFraction()
                viewModel.setScrollProgress(scrolledFraction)
            }
        }
    }

    /**
     * Without an adapter, itemCount is -1, so the threshold becomes -2. The count covers the whole
     * concatenated list, including the header and footer. This returns false when the layout
     * manager is not a LinearLayoutManager.
     */
    private fun RecyclerView.isNearBottom(
        manager: LinearLayoutManager? = layoutManager as? LinearLayoutManager,
        itemCount: Int = adapter?.itemCount ?: -1
    ): Boolean {
        return manager != null && manager.j2() >= itemCount - 1
    }

    /**
     * These arguments are required. A missing key, or a null card passed to newArgs, throws on
     * first access.
     */
    private val card: LongreadCard by lazy {
        requireNotNull(BundleCompat.getSerializable(requireArguments(), "com.oblezo.extra_longread_card", LongreadCard::class.java))
    }
    private val sourceType: BaseActivity.NavigationDestination by lazy {
        requireNotNull(BundleCompat.getSerializable(requireArguments(), "com.oblezo.source_type", BaseActivity.NavigationDestination::class.java))
    }
    private val compositeId: CompositeId by lazy {
        requireNotNull(BundleCompat.getSerializable(requireArguments(), "com.oblezo.composite_guid", CompositeId::class.java))
    }

    private fun openDeepLink(uri: String) {
        val context = requireContext()
        val tag = "Longread"
        DeepLinkResolverActivity.start(context, uri, tag)
    }

    private fun onTextTapped(description: String) {
        viewModel.processTextTap(description)
    }

    private fun setupCloseButton(binding: CardLongreadBinding) {
        binding.header.setOnClickListener { onCloseClicked(it) }
    }

    private fun onCloseClicked(view: View) {
        viewModel.onCloseClicked()
    }

    private fun setupContent(binding: CardLongreadBinding) {
        binding.recyclerViewLongread.run {
            layoutManager = LinearLayoutManager(requireContext())

            // 100 is the header's view type; it must not collide with the block types.
            val headerAdapter = TitleAdapter(card.label, 100).also {
                it.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            }
            val hasTrajectory = card.hasTrajectory()
            val footerAdapter = FinishButtonAdapter(
                FinishButtonAdapter.ButtonState(!hasTrajectory),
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
            // With a trajectory the footer button starts disabled. Each value from the card host's
            // back-press events then enables or disables it.
            if (hasTrajectory) {
                val backPressEvents = requireCardHost()?.backPressEvents
                backPressEvents?.v0(xn.a_2.a())?.L0 { enableFinishState(footerAdapter, it) }?.let(::track)
            }
            addItemDecoration(SpaceItemDecoration(requireContext(), 24))
            // View types are shared across child adapters, so the header (100), block (300–303)
            // and footer (400) types must stay distinct.
            adapter = ConcatAdapter(
                ConcatAdapter.Config.Builder()
                    .setIsolateViewTypes(false)
                    .build(),
                headerAdapter,
                stateAdapter,
                footerAdapter,
            )

            addOnScrollListener(scrollListener)
            track(viewModel.getLongreadBlocks().Q0(wo.a_2.c()).v0(xn.a_2.a()).L0 { onItemsLoaded(it) })
            setHasFixedSize(false)
        }
    }

    /**
     * This does not navigate by itself. It installs a back callback that performs the back press
     * when triggered.
     */
    private fun onFinishNext() {
        setDefaultBackCallback {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }
    private fun goBack() {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }
    private fun enableFinishState(adapter: FinishButtonAdapter, value: Boolean) {
        adapter.updateCloseEnabled(FinishButtonAdapter.ButtonState(value))
    }

    private fun onItemsLoaded(items: List<LongreadBlock>) {
        stateAdapter.replaceItems(items) {
            updateEmptyState(items)
        }
    }

    /**
     * An empty longread is reported as fully read at once. Then hasItems stays false, so the
     * scroll listener never reports. Once true, hasItems is never reset.
     */
    private fun updateEmptyState(items: List<LongreadBlock>) {
        if (items.isNotEmpty()) {
            hasItems = true
        } else {
            viewModel.setScrollProgress(1f)
        }
    }

    private fun onAttachmentClicked(item: FileAttachmentItem) {
        viewModel.addAttach(item)
    }

    private fun onFileOpened(fileInfo: FileBlock) {
        viewModel.openDiskFile(
            fileInfo.id,
            fileInfo.name,
            fileInfo.mimeType,
        )
    }

    private fun onFileDownload(file: FileBlock) {
        // Nothing happens when the block has no link or the fragment is detached.
        val downloadLink = file.link ?: return
        val c = activity ?: return
        DiskDownloadFileActivity.start(
            c,
            file.id,
            file.name,
            file.size,
            downloadLink,
            file.mimeType
        )
    }

    private fun configureViews() {
        applyInsetsToAppBar(binding.appBar)
        applyInsetsToAppBar(binding.nestedAppbar)
        applyInsetsToAppBar(binding.collapsingToolbar)
        applyInsetsToToolbar(binding.toolbar)
        applyInsetsToActionContainer(binding.actionContainer)
        applyInsetsToList(binding.recyclerViewLongread)
    }

    /**
     * Valid only from onCreateView until _binding is cleared. Access outside that window throws.
     */
    private val binding: CardLongreadBinding
        get() = requireNotNull(_binding)

    /**
     * Fraction of the scrollable distance already passed. For example, range 2000, extent 500 and
     * offset 750 give 750 / 1500 = 0.5. When range equals extent there is nothing to scroll, so
     * the list counts as fully read, and a 0 / 0 division is avoided.
     */
    private fun RecyclerView.getScrollFraction(): Float {
        val range = computeVerticalScrollRange()
        val extent = computeVerticalScrollExtent()
        val offset = computeVerticalScrollOffset()
        val scrollable = (range - extent).toFloat()
        if (range == extent) {
            return 1f
        }
        return (offset / scrollable).coerceIn(0f, 1f)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        openedAt = System.currentTimeMillis()

        (activity as? AppCompatActivity)?.let { activity ->
            activity.setSupportActionBar(binding.toolbar)
            activity.supportActionBar?.let { actionBar ->
                actionBar.u(true)
                actionBar.t(true)
                actionBar.v(true)
                actionBar.z(card.label)
            }
        }

        viewModel.setCardData(card, cardContext)

        viewModel.trackEvent("Loaded Screen", Pair.create("Loaded Screen - Title", "Longread Card " + card.label))

        viewModel.trackEvent(
            "Open Card",
            Pair.create("Open Card - Type", "Longread"),
            Pair.create("Open Card - Card Id", card.getGuid()),
            Pair.create("Open Card - Source", sourceType.name),
            Pair.create("Open Card - Initial Result", initialResult.toString()),
        )

        binding.run {
            ImageBinder.bind(header, card, headerInfo.title)
            setupCloseButton(this)
            setupContent(this)
        }

        // The container is shown only when both likes and favorites apply, yet each one is bound
        // independently below.
        val hasLikesFavorites = card.isLikable && card.isFavoritable()
        binding.likesFavoritesView.visibility = if (hasLikesFavorites) View.VISIBLE else View.GONE
        bindLikes()
        bindFavorite()
        bindShare()

        a().a(viewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = CardLongreadBinding.inflate(inflater, container, false)

        // This must follow inflation because binding reads _binding.
        configureViews()
        return binding.root
    }

    /**
     * Time is truncated to whole seconds, so 2,999 ms is reported as 2. The binding is cleared
     * only after the close event and super.s1.
     */
    override fun s1() {
        closedAt = System.currentTimeMillis()
        val time: Long = closedAt - openedAt
        val timeSeconds = TimeUnit.MILLISECONDS.toSeconds(time)

        finalResult = viewModel.getResult()

        viewModel.trackEvent(
            "Close Card",
            Pair.create("Close Card - Type", "Longread"),
            Pair.create("Close Card - Card Id", card.getGuid()),
            Pair.create("Close Card - Source", sourceType.name),
            Pair.create("Close Card - Initial Result", initialResult.toString()),
            Pair.create("Close Card - Result", finalResult.toString()),
            Pair.create("Close Card - Time", timeSeconds.toString()),
        )

        super.s1()

        _binding = null
    }

    private fun bindFavorite() {
        if (card.isFavoritable()) {
            val favoriteView = binding.likesFavoritesView.favoriteView
            track(bindToggleFavoriteView(viewModel, favoriteView, card))
        }
    }
    private fun bindLikes() {
        if (card.isLikable) {
            val likesView = binding.likesFavoritesView.likesView
            track(bindToggleLikeView(viewModel, likesView, card))
        }
    }

    /**
     * When the card is not shareable, only the share indicator is hidden and nothing is bound.
     */
    private fun bindShare() {
        if (card.isShareable) {
            track(bindShareView(viewModel, this::n0))
            val shareView = binding.shareIndicatorView
            track(bindTrackView(viewModel, shareView))
            track(bindFileAttachView(viewModel, this::c))
            return
        }
        binding.shareIndicatorView.visibility = View.GONE
    }
}
