/*
 * Shows one video card: it reads the card, its composite id and its source type from the fragment
 * arguments, then fills the toolbar, thumbnail, rendered description, hashtags, like, favorite and
 * share indicators and a list of attached files. Play taps go to a player activity chosen by the
 * card's external platform. VideoCardTracker drives the next button and the indicators, and
 * FilesViewModel supplies the file list from arguments built out of the card. Both view models are
 * scoped to the card host, not to this fragment. The binding exists only between onCreateView and
 * onDestroyView, and every Rx subscription is registered through addViewDisposable.
 */
package com.oblezo.delivery.screens.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.attachments.AttachmentListAdapter
import app.attachments.FileAttachmentHeader
import app.attachments.FileAttachmentHeaderDelegate
import app.attachments.FileAttachmentInfoDelegate
import app.attachments.FileBlock
import app.ui.binding.CardVideoFragmentBinding
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseFragment
import com.oblezo.delivery.common.android.BaseActivity
import com.oblezo.delivery.common.android.requireCardContainer
import com.oblezo.delivery.common.android.requireCardHost
import com.oblezo.delivery.common.android.savedStateViewModels
import com.oblezo.delivery.screens.deeplink.DeepLinkResolverActivity
import com.oblezo.delivery.screens.evmevio.EvmeVioPlayerActivity
import com.oblezo.delivery.screens.youtube.YoutubePlayerActivity
import com.oblezo.domain.entity.CompositeId
import com.oblezo.domain.entity.cards.VideoCard
import com.oblezo.domain.entity.disk.FileItem
import app.longread.BlockSpacingDecoration
import disk.viewmodel.FilesViewModel
import navigation.factory.ScreenCreator
import html.text.HtmlRenderer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.cardview.asRx2
import javax.inject.Inject
import app.attachments.FileAttachmentItem
import app.zenroto.bindFavoriteIndicator
import app.zenroto.bindLikeIndicator
import app.zenroto.bindShareIndicator
import app.zenroto.subscribeToState
import app.zenroto.subscribeToText
import app.util2.ImageBinder
import app.util2.applyAllPaddingInsets
import app.util2.applyBottomMarginInsets
import app.util2.applyBottomPaddingInsets
import app.util2.applyGuidelineEndInsets
import app.util2.applyGuidelineStartInsets
import app.util2.applyMarginStartEndInsets
import app.util2.applyPaddingExceptBottom
import app.util2.bindCardHashtags
import app.util2.bindTrainingButton
import video.VideoCardTracker

class VideoFragment : BaseFragment() {
    init {
        SkillcupApp.getAppInjector().inject(this)
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; reading binding outside that window makes
     * requireNotNull throw.
     */
    private var bindingOrNull: CardVideoFragmentBinding? = null
    private val binding get() = requireNotNull(bindingOrNull)

    /**
     * Each value is read from the arguments on first access and then kept; if its key is missing
     * or null, requireNotNull throws at that access.
     */
    private val card: VideoCard by lazy { readVideoCard() }
    private val compositeId: CompositeId by lazy { readCompositeId() }
    private val sourceType: BaseActivity.NavigationDestination by lazy { readSourceType() }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var viewModelSavedStateFactory: ScreenCreator

    @Inject
    lateinit var activeLinks: HtmlRenderer

    /**
     * The owner comes from requireCardHost, so this view model's lifetime follows that host rather
     * than this fragment.
     */
    private val viewModel: VideoCardTracker by viewModels(ownerProducer = { requireCardHost() }) { viewModelFactory }

    /**
     * Its arguments come from createFilesArguments and are only built when filesViewModel is first
     * accessed, which first happens in onViewCreated.
     */
    private val filesViewModel: FilesViewModel by savedStateViewModels(
        ownerProducer = { requireCardHost() },
        argsProducer = { createFilesArguments() },
        savedStateOwnerProducer = { requireCardContainer() },
        factoryProducer = { viewModelSavedStateFactory },
    )

    /**
     * Header taps toggle expansion, item taps open a file and download taps start a download, all
     * through filesViewModel.
     */
    private val fileAdapter = AttachmentListAdapter(
        null,
        FileAttachmentHeaderDelegate { onFileHeaderClicked(it) },
        FileAttachmentInfoDelegate(
            onItemClicked = { onFileSelected(it) },
            onDownloadClicked = { onFileOpened(it) },
        ),
    )

    val analyticsName: String
        get() = "Video"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar becomes the action bar only when the host is an AppCompatActivity; otherwise
        // no title or up button is set.
        val host = activity as? AppCompatActivity
        if (host != null) {
            host.setSupportActionBar(binding.toolbar)
            host.supportActionBar?.apply {
                setHomeButtonEnabled(true)
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowTitleEnabled(true)
                title = card.label
            }
        }
        viewModel.setSource(sourceType)
        viewModel.loadCard(card, viewDisposables)
        // This can be null for an external card on an unknown platform, which leaves the play icon
        // without a click action.
        val playClickListener = buildClickListener(card)
        with(binding) {
            playIcon.setOnClickListener(playClickListener)
            label.text = card.label
            ImageBinder.setImageWhenLaidOut(thumbnail, card, null)
            activeLinks.setLinkListener(::openDeepLink)
            activeLinks.render(text, card.description)
            buttonNext.bindTrainingButton(card, this@VideoFragment)
            // The next button's enabled state follows the tracker's state stream; ignoreError
            // handles errors so a failing stream stops updating without crashing.
            addViewDisposable(
                viewModel.observeState()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(::setNextButtonEnabled, ::ignoreError),
            )
            // Both the like/favorite group and the share indicator are visible only when the card
            // is both likable and favoritable.
            val supportLikesFav = supportsLikeAndFavorite()
            bindLikesAndFavorites(supportLikesFav)
            bindShare(supportLikesFav)
            hashtags.bindCardHashtags(card, ::searchHashtag)
            files.adapter = fileAdapter
            files.addItemDecoration(
                BlockSpacingDecoration(
                    context = requireContext(),
                    verticalSpacingDp = 16,
                    drawTop = true,
                ),
            )
            // There is no subscribeOn, so the files stream is only moved to the main thread for
            // delivery.
            addViewDisposable(
                filesViewModel.items
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(::showFiles),
            )
        }
        lifecycle.addObserver(viewModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bindingOrNull = CardVideoFragmentBinding.inflate(inflater, container, false)
        applyWindowInsetsToViews()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        bindingOrNull = null
    }

    /**
     * For example, isExternal with "youtube" opens the YouTube player, "vk-video" opens the
     * EvmeVio player and "vimeo" gives null; a non-external card always uses VideoPlayerActivity.
     */
    private fun buildClickListener(card: VideoCard): View.OnClickListener? {
        return if (card.isExternal) {
            when (card.externalPlatform) {
                "youtube" -> View.OnClickListener { openYoutubePlayer(this, card, it) }
                "vk-video" -> View.OnClickListener { openEvmeVioPlayer(this, card, it) }
                else -> null
            }
        } else {
            View.OnClickListener { openVideoPlayer(this, card, it) }
        }
    }

    private fun openYoutubePlayer(fragment: VideoFragment, card: VideoCard, i: View) {
        with(fragment) {
            // Only the YouTube player also receives sourceType and compositeId; the other players
            // get just the card.
            YoutubePlayerActivity.start(requireActivity(), card, sourceType, compositeId)
        }
    }

    private fun openEvmeVioPlayer(fragment: VideoFragment, card: VideoCard, i: View) {
        with(fragment) {
            EvmeVioPlayerActivity.start(requireActivity(), card)
        }
    }

    private fun openVideoPlayer(fragment: VideoFragment, card: VideoCard, i: View) {
        with(fragment) {
            VideoPlayerActivity.launch(requireActivity(), card)
        }
    }

    /**
     * Visibility depends on the combined flag, but each indicator is bound on its own flag, so a
     * likable-only card binds likes while its views stay hidden.
     */
    private fun bindLikesAndFavorites(supportLikesFav: Boolean) {
        binding.likesFavoritesView.setLikesVisible(supportLikesFav)
        binding.likesFavoritesView.setFavoriteVisible(supportLikesFav)
        binding.favoriteGroup.visibility = if (supportLikesFav) View.VISIBLE else View.GONE
        if (card.isLikable) {
            addViewDisposable(viewModel.bindLikeIndicator(binding.likesFavoritesView.likesView, card))
        }
        if (card.isFavoritable) {
            addViewDisposable(viewModel.bindFavoriteIndicator(binding.likesFavoritesView.favoriteView, card))
        }
    }

    /**
     * Visibility follows the like/favorite flag, not isShareable; the share subscriptions are
     * added only for shareable cards.
     */
    private fun bindShare(supportLikesFav: Boolean) {
        binding.shareIndicatorView.visibility = if (supportLikesFav) View.VISIBLE else View.GONE
        if (card.isShareable) {
            addViewDisposable(viewModel.subscribeToState(::showErrorCode))
            addViewDisposable(viewModel.bindShareIndicator(binding.shareIndicatorView))
            addViewDisposable(viewModel.subscribeToText(::showMessage))
        }
    }

    private fun supportsLikeAndFavorite() = card.isLikable && card.isFavoritable

    /**
     * The key must match the one written by newInstance; a null card passed there fails here.
     */
    private fun readVideoCard(): VideoCard {
        return requireNotNull(
            BundleCompat.getSerializable(requireArguments(), "com.oblezo.extra_video_card", VideoCard::class.java),
        )
    }

    private fun readCompositeId(): CompositeId {
        return requireNotNull(
            BundleCompat.getSerializable(requireArguments(), "com.oblezo.composite_guid", CompositeId::class.java),
        )
    }

    private fun readSourceType(): BaseActivity.NavigationDestination {
        return requireNotNull(
            BundleCompat.getSerializable(
                requireArguments(),
                "com.oblezo.source_type",
                BaseActivity.NavigationDestination::class.java,
            ),
        )
    }

    /**
     * Null links are dropped; others go to the deep-link resolver tagged with analyticsName.
     */
    private fun openDeepLink(uri: String?) {
        if (uri == null) return
        DeepLinkResolverActivity.start(requireActivity(), uri, analyticsName)
    }

    private fun setNextButtonEnabled(b: Boolean) {
        binding.buttonNext.isEnabled = b
    }

    private fun ignoreError(thread: Throwable) {
    }

    /**
     * A hashtag tap passes the feed type resolved from sourceType, together with the hashtag, to
     * the tracker.
     */
    private fun searchHashtag(hashtag: String?) {
        viewModel.showErrorDetails(viewModel.resolveFeedType(sourceType), hashtag)
    }

    /**
     * An empty list hides the files view entirely instead of showing an empty list.
     */
    private fun showFiles(files: List<FileAttachmentItem>) {
        fileAdapter.items = files
        binding.files.visibility = if (files.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun onFileHeaderClicked(header: FileAttachmentHeader) {
        filesViewModel.toggleExpanded()
    }

    private fun onFileSelected(file: FileBlock) {
        filesViewModel.openFile(file.id, file.name, file.attachedTo)
    }

    private fun onFileOpened(file: FileBlock) {
        filesViewModel.download(
            requireActivity(),
            file.id,
            file.name,
            file.extension,
            file.documentId,
            file.attachedTo,
        )
    }

    /**
     * Reading compositeId and card here means the arguments must already hold both keys when
     * filesViewModel is first used.
     */
    private fun createFilesArguments(): Bundle {
        val parentId = compositeId
        val files = card.files
        return FilesViewModel.createArguments(parentId, files)
    }

    /**
     * Called from onCreateView right after inflation, while binding is already set.
     */
    private fun applyWindowInsetsToViews() {
        binding.appBar.applyBottomMarginInsets()
        binding.toolbar.applyPaddingExceptBottom()
        binding.actionContainer.applyAllPaddingInsets()
        binding.textCardTypeLabel.applyMarginStartEndInsets()
        binding.start.applyGuidelineStartInsets()
        binding.end.applyGuidelineEndInsets()
        binding.scrollContent.applyBottomPaddingInsets()
    }

    companion object {
        /**
         * Returns the arguments Bundle, not a fragment, so the caller must attach it; its keys
         * mirror the three read functions above.
         */
        fun newInstance(compositeId: CompositeId, card: VideoCard?, sourceType: BaseActivity.NavigationDestination) = bundleOf(
            "com.oblezo.composite_guid" to compositeId,
            "com.oblezo.extra_video_card" to card,
            "com.oblezo.source_type" to sourceType,
        )
    }
}
