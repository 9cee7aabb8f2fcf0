/*
 * Shows a SCORM card as a detail screen: it reads the card, composite id and source type from the
 * fragment arguments, then binds the card's label, HTML description, image, hashtags, training or
 * start buttons, file attachments and like, favorite and share indicators. The card logic lives in
 * ScormCardViewModel, and FilesViewModel supplies the attachment list. Both are scoped to the card
 * host rather than to this fragment. Every Rx subscription is passed to addViewDisposable.
 * onCreateView must run before onViewCreated because binding throws while _binding is null.
 */
package com.oblezo.delivery.screens.scorm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.attachments.AttachmentListAdapter
import app.attachments.FileAttachmentHeader
import app.attachments.FileAttachmentHeaderDelegate
import app.attachments.FileAttachmentInfoDelegate
import app.attachments.FileBlock
import app.longread.BlockSpacingDecoration
import app.zenroto.bindFavoriteIndicator
import app.zenroto.bindLikeIndicator
import app.zenroto.bindShareIndicator
import app.zenroto.subscribeToState
import app.zenroto.subscribeToText
import app.ui.binding.CardScormMainBinding
import app.util2.ImageBinder
import app.util2.applyBottomPaddingInsets
import app.util2.applyGuidelineEndInsets
import app.util2.applyGuidelineStartInsets
import app.util2.applyHorizontalPaddingInsets
import app.util2.applyMarginStartEndInsets
import app.util2.applyMarginsFromInsets
import app.util2.applyPaddingExceptBottom
import app.util2.applyPaddingFromInsets
import app.util2.applyPassThroughInsets
import app.util2.bindCardHashtags
import app.util2.bindTrainingButton
import app.util2.hasTrainingOrTrajectory
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseActivity
import com.oblezo.delivery.common.android.BaseFragment
import com.oblezo.delivery.common.android.requireCardContainer
import com.oblezo.delivery.common.android.requireCardHost
import com.oblezo.delivery.screens.deeplink.DeepLinkResolverActivity
import com.oblezo.domain.entity.CompositeId
import com.oblezo.domain.entity.cards.ScormCard
import disk.viewmodel.FilesViewModel
import html.text.HtmlRenderer
import javax.inject.Inject
import navigation.factory.ScreenCreator
import androidx.lifecycle.ViewModelProvider
import app.attachments.FileAttachmentItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ScormFragment2 : BaseFragment() {

    /**
     * Injection runs in the constructor, so viewModelFactory, viewModelSavedStateFactory and
     * activeLinks are set before any lifecycle callback reads them.
     */
    init { SkillcupApp.getAppInjector().inject(this) }

    /**
     * Each of these three reads the arguments only on first access, so arguments must be set
     * before first use. A missing or null entry makes requireArguments or requireNotNull throw.
     */
    private val scormCard: ScormCard by lazy { readScormCard() }
    private val sourceType: BaseActivity.NavigationDestination by lazy { readSourceType() }
    private val compositeId: CompositeId by lazy { readCompositeId() }

    /**
     * The store owner is the card host, so this ViewModel instance outlives the fragment's view
     * and lives as long as the host does.
     */
    private val viewModel: ScormCardViewModel by viewModels(
        ownerProducer = { requireCardHost() },
        factoryProducer = { viewModelFactory })

    /**
     * The factory calls buildDownloadArgs, so creating this ViewModel also forces the lazy
     * compositeId and scormCard reads.
     */
    private val filesViewModel: FilesViewModel by viewModels(
        ownerProducer = { requireCardHost() },
        factoryProducer = {
            viewModelSavedStateFactory.createScreen(requireCardContainer(), buildDownloadArgs(), FilesViewModel::class.java)
        }
    )

    /**
     * The adapter is built at construction and holds method references to this fragment. A header
     * click toggles expansion, and info rows open or download a file.
     */
    private val filesAdapter = AttachmentListAdapter(null,
        FileAttachmentHeaderDelegate(::onActiveLinkClicked),
        FileAttachmentInfoDelegate(::onFileOpened, ::onFileDownloadRequested),
    )

    private var _binding: CardScormMainBinding? = null
    /**
     * This getter throws IllegalArgumentException before onCreateView or after onDestroyView, when
     * _binding is null.
     */
    private val binding: CardScormMainBinding get() = requireNotNull(_binding)

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var viewModelSavedStateFactory: ScreenCreator

    @Inject
    lateinit var activeLinks: HtmlRenderer

    private fun bindFavoriteIndicator() {
        if (scormCard.isFavoritable) {
            viewModel.bindFavoriteIndicator(binding.likesFavoritesView.favoriteView, scormCard)
                .let(::addViewDisposable)
        }
    }

    private fun bindLikeIndicator() {
        if (scormCard.isLikable) {
            viewModel.bindLikeIndicator(binding.likesFavoritesView.likesView, scormCard)
                .let(::addViewDisposable)
        }
    }

    /**
     * When sharing is allowed, three subscriptions are made: state to showErrorCode, the share
     * view binding, and text to showMessage. Otherwise the share view is hidden and nothing
     * subscribes.
     */
    private fun bindShareIndicator() {
        if (scormCard.isShareable) {
            viewModel.subscribeToState(::showErrorCode).let(::addViewDisposable)
            viewModel.bindShareIndicator(binding.shareIndicatorView).let(::addViewDisposable)
            viewModel.subscribeToText(::showMessage).let(::addViewDisposable)
        } else {
            binding.shareIndicatorView.visibility = View.GONE
        }
    }

    /**
     * A null link does nothing, so a render callback without a target cannot start the resolver
     * activity.
     */
    private fun openDeepLink(link: String?) {
        if (link != null) {
            DeepLinkResolverActivity.start(requireActivity(), link, null)
        }
    }

    private fun updateFiles(files: List<FileAttachmentItem>) {
        filesAdapter.setItems(files)
        // An empty list hides the attachment list entirely. One or more items make it visible.
        binding.files.visibility = if (files.isNotEmpty()) View.VISIBLE else View.GONE
    }

    private fun onHashtagClicked(tag: String) {
        // The feed type is derived from the sourceType argument, so this call forces that lazy
        // argument read.
        viewModel.showErrorDetails(viewModel.resolveFeedType(sourceType), tag)
    }

    private fun onTrainingBackClicked(view: View) {
        viewModel.loadAttempts()
    }

    private fun updateNextEnabled(isEnabled: Boolean) {
        binding.buttonNext.isEnabled = isEnabled
    }

    private fun handleError(error: Throwable) {
        // Errors of this stream are ignored.
    }

    private fun onStartClicked(view: View) {
        viewModel.loadAttempts()
    }

    private fun onFinishClicked(view: View) {
        viewModel.openImage()
    }

    /**
     * These calls apply window insets to individual views. It runs from onCreateView, right after
     * inflation, before onViewCreated binds any content.
     */
    private fun setupViews() = with(binding) {
        appBar.applyPassThroughInsets()
        toolbar.applyPaddingExceptBottom()
        actionContainer.applyHorizontalPaddingInsets()
        typeText.applyMarginStartEndInsets()
        scrollContentStart.applyGuidelineStartInsets()
        scrollContentEnd.applyGuidelineEndInsets()
        nestedScroll.applyBottomPaddingInsets()
        trainingButtons.applyPaddingFromInsets()
        startButton.applyMarginsFromInsets()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = activity
        if (activity is AppCompatActivity) {
            // The toolbar becomes the action bar only when the host is an AppCompatActivity. Other
            // hosts skip the title and up-button setup.
            activity.setSupportActionBar(binding.toolbar)
            activity.supportActionBar?.let {
                it.setDisplayHomeAsUpEnabled(true)
                it.setHomeButtonEnabled(true)
                it.setDisplayShowTitleEnabled(true)
                it.title = scormCard.label
            }
        }

        // The listener is set before render, so links in the rendered description route to
        // openDeepLink.
        activeLinks.setLinkListener(::openDeepLink)

        binding.label.text = scormCard.label
        activeLinks.render(binding.description, scormCard.description)

        ImageBinder.setImageWhenLaidOut(binding.image, scormCard, binding.debugImageInfo.text)
        binding.hashtags.bindCardHashtags(scormCard, ::onHashtagClicked)

        // Cards with training or trajectory show the training buttons and track the next-button
        // state. All other cards only show the start button.
        if (scormCard.hasTrainingOrTrajectory()) {
            binding.trainingButtons.visibility = View.VISIBLE
            binding.startValviNixButton.setOnClickListener(::onTrainingBackClicked)
            binding.buttonNext.bindTrainingButton(scormCard, this)
            // The state stream is subscribed on the IO scheduler and delivered on the main thread,
            // because updateNextEnabled touches a view.
            viewModel.observeState()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::updateNextEnabled, ::handleError)
                .let(::addViewDisposable)
        } else {
            binding.startButton.visibility = View.VISIBLE
            binding.startButton.setOnClickListener(::onStartClicked)
        }

        binding.image.setOnClickListener(::onFinishClicked)

        binding.files.adapter = filesAdapter
        binding.files.addItemDecoration(BlockSpacingDecoration(requireContext(), verticalSpacingDp = 16))
        filesViewModel.items
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::updateFiles)
            .let(::addViewDisposable)

        // Both flags must be true. For example, likable true and favoritable false gives false, so
        // the likes/favorites view and divider are hidden, but bindLikeIndicator below still binds
        // the likes view.
        val shouldShowLikesDivider = scormCard.isLikable && scormCard.isFavoritable
        binding.likesFavoritesView.visibility = if (shouldShowLikesDivider) View.VISIBLE else View.GONE
        binding.likesFavoritesDivider.visibility = if (shouldShowLikesDivider) View.VISIBLE else View.GONE

        bindLikeIndicator()
        bindFavoriteIndicator()
        bindShareIndicator()

        // The observer is added to the fragment's own lifecycle, not viewLifecycleOwner's.
        lifecycle.addObserver(viewModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = CardScormMainBinding.inflate(inflater, container, false)
        setupViews()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference here keeps binding from pointing at the destroyed view hierarchy.
        _binding = null
    }

    private fun buildDownloadArgs(): Bundle {
        // The card's file list and compositeId become FilesViewModel's saved-state arguments.
        return FilesViewModel.createArguments(compositeId, scormCard.files)
    }

    private fun readSourceType(): BaseActivity.NavigationDestination {
        val sourceType = BundleCompat.getSerializable(
            requireArguments(), "com.oblezo.source_type", BaseActivity.NavigationDestination::class.java
        )
        return requireNotNull(sourceType)
    }

    private fun readScormCard(): ScormCard {
        val card = BundleCompat.getSerializable(requireArguments(), "com.oblezo.key_scorm_card", ScormCard::class.java)
        return requireNotNull(card)
    }

    private fun readCompositeId(): CompositeId {
        val guid = BundleCompat.getSerializable(requireArguments(), "com.oblezo.composite_guid", CompositeId::class.java)
        return requireNotNull(guid)
    }

    private fun onActiveLinkClicked(header: FileAttachmentHeader) {
        filesViewModel.toggleExpanded()
    }

    private fun onFileOpened(file: FileBlock) {
        filesViewModel.openFile(file.id, file.name, file.attachedTo)
    }

    private fun onFileDownloadRequested(file: FileBlock) {
        filesViewModel.download(requireActivity(), file.id, file.name, file.extension, file.documentId, file.attachedTo)
    }

    companion object {
        /**
         * The keys must match the ones used in readCompositeId, readScormCard and readSourceType.
         * The card may be null here, but a null card makes the first scormCard access throw.
         */
        fun createArguments(compositeId: CompositeId, card: ScormCard?, sourceType: BaseActivity.NavigationDestination): Bundle =
            bundleOf(
                "com.oblezo.composite_guid" to compositeId,
                "com.oblezo.key_scorm_card" to card,
                "com.oblezo.source_type" to sourceType,
            )
    }
}
