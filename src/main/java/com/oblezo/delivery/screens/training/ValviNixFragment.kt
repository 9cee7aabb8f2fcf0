/*
 * Shows the detail card for one training item passed in through the fragment arguments: label,
 * rendered rich text, rating, cover image, hashtags, progress badge, start button, social
 * indicators and attached files. Two view models shared with the parent fragment supply the
 * reactive state, and bindTrainingItem subscribes to their streams, registering each subscription
 * with addDisposable. onCreateView inflates the binding and applies insets. onViewCreated then
 * registers the menu, tracks the screen event, binds the item and attaches the view model to the
 * lifecycle. onDestroyView drops the binding, so any binding access after that throws until the
 * view is created again.
 */
package com.oblezo.delivery.screens.training

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels

import app.attachments.AttachmentListAdapter
import app.attachments.FileAttachmentHeaderDelegate
import app.attachments.FileAttachmentInfoDelegate

import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseFragment
import com.oblezo.delivery.screens.deeplink.DeepLinkResolverActivity
import com.oblezo.domain.entity.training.TrainingItem

import app.ui.binding.TrainingItemBinding

import disk.viewmodel.FilesViewModel

import app.cardview.asRx2
import app.share.ShareChooser
import app.util2.ImageBinder
import app.util2.bindHashtagsFromModel
import app.zenroto.bindFavoriteIndicator
import app.zenroto.bindShareIndicator
import app.zenroto.subscribeToState
import app.zenroto.subscribeToText

import html.text.HtmlRenderer

import app.longread.BlockSpacingDecoration

import ru.oblezo.skillcup.R

import app.util2.applyAllPaddingInsets
import app.util2.applyBottomPaddingInsets
import app.util2.applyConsumedInsets
import app.util2.applyGuidelineEndInsets
import app.util2.applyGuidelineStartInsets
import app.util2.applyMarginsFromInsets
import app.util2.applyPaddingExceptBottom
import app.util2.applyPassThroughInsets
import app.util2.toCompositeId

import navigation.factory.ScreenCreator

import javax.inject.Inject

class ValviNixFragment : BaseFragment() {

    @Inject
    lateinit var activeLinks: HtmlRenderer

    @Inject
    lateinit var viewModelSavedStateFactory: ScreenCreator

    private var _binding: TrainingItemBinding? = null

    init {
        // Injection runs at construction, so activeLinks and viewModelSavedStateFactory are set
        // before any lifecycle callback or lazy view-model factory reads them.
        SkillcupApp.getAppInjector().inject(this)
    }

    /**
     * Only the up (home) item is handled: it goes to the back dispatcher and returns true to
     * consume the event; any other item returns false so other providers can take it.
     */
    private val menuProvider = object : MenuProvider {
        override fun onPrepareMenu(menu: Menu) {
        }

        override fun onMenuClosed(menu: Menu) {
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            if (menuItem.itemId == android.R.id.home) {
                activity?.onBackPressedDispatcher?.onBackPressed()
                return true
            }
            return false
        }

        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        }
    }

    private val trainingItem: TrainingItem by lazy {
        // Read once on first access; throws if the fragment has no arguments or nothing is stored
        // under the key that createArguments uses.
        requireNotNull(
            BundleCompat.getSerializable(
                requireArguments(),
                "com.oblezo.key_training_item",
                TrainingItem::class.java
            )
        )
    }

    // Both view models are scoped to the parent fragment.
    private val viewModel: ValviNixViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    ) {
        // No extra arguments are passed, unlike the files view model below.
        viewModelSavedStateFactory.createScreen(
            requireParentFragment(),
            null,
            ValviNixViewModel::class.java
        )
    }

    private val filesViewModel: FilesViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    ) {
        // The factory is only used when the parent's store has no instance yet; it seeds the files
        // view model with the item's composite id and its file list.
        viewModelSavedStateFactory.createScreen(
            requireParentFragment(),
            FilesViewModel.createArguments(trainingItem.toCompositeId(), trainingItem.files),
            FilesViewModel::class.java
        )
    }

    /**
     * Built at construction, but the callbacks reach filesViewModel only when a row is clicked,
     * after the fragment is attached; the header toggles expansion and the info rows open or
     * download a file.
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
     * Fails with IllegalStateException outside the onCreateView to onDestroyView window.
     */
    private val binding: TrainingItemBinding
        get() = requireNotNull(_binding)

    private val menuHost: MenuHost
        get() = requireActivity() as MenuHost

    private fun bindFavoriteView(item: TrainingItem) {
        // Items that cannot be favorited keep the favorite view unbound and show only the count
        // set by bindTrainingItem.
        if (item.isFavoritable) {
            addDisposable(viewModel.bindFavoriteIndicator(binding.likesFavoritesView.favoriteView, item))
        }
    }

    private fun bindShareView(item: TrainingItem) {
        // A shareable item gets the indicator plus streams that open the share chooser with the
        // emitted text and report errors through showErrorCode.
        if (item.isShareable) {
            addDisposable(viewModel.bindShareIndicator(binding.shareIndicatorView))
            addDisposable(viewModel.subscribeToText { ShareChooser.show(requireContext(), it) })
            addDisposable(viewModel.subscribeToState(::showErrorCode))
            return
        }
        // Overrides the visibility set in bindTrainingItem, so a non-shareable item never shows
        // the indicator even when social views are on.
        binding.shareIndicatorView.visibility = View.GONE
    }

    private fun observeProgress() {
        // Drives the completion badge; stream errors are only printed and leave the badge as it
        // was.
        addDisposable(
            viewModel.progress()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { progress -> showProgress(progress) },
                    { error -> error.printStackTrace() }
                ).asRx2()
        )
    }

    private fun showProgress(progress: Int) {
        // For example, 0 hides the badge, 40 shows the half background with the percent format
        // filled with 40, and 100 shows the full background, the check icon and the completed
        // string.
        val completedBadge = binding.tvCompletedPercent
        // The badge is hidden until the training is started.
        completedBadge.isVisible = progress != 0
        completedBadge.setBackgroundResource(
            if (progress == 100) R.drawable.al_completed_full else R.drawable.al_completed_half
        )
        val text = if (progress == 100) {
            completedBadge.setCompoundDrawablesWithIntrinsicBounds(
                ResourcesCompat.getDrawable(completedBadge.resources, R.drawable.ic_check, null),
                null,
                null,
                null
            )
            getString(R.string.completed)
        } else {
            getString(R.string.sc_training_card_completed_percent_format, progress)
        }
        completedBadge.text = text
    }

    private fun bindTrainingItem(item: TrainingItem) {
        val views = binding
        // The toolbar becomes the action bar only when the host is an AppCompatActivity; otherwise
        // just the label views are filled.
        val appCompatActivity = activity as? AppCompatActivity
        if (appCompatActivity != null) {
            appCompatActivity.setSupportActionBar(binding.toolbar)
            appCompatActivity.supportActionBar?.let { actionBar ->
                actionBar.setDisplayHomeAsUpEnabled(true)
                actionBar.setDisplayShowHomeEnabled(true)
                actionBar.setHomeButtonEnabled(true)
                actionBar.title = item.label
            }
        }
        views.label.text = item.label
        // Null links are ignored; others go to the deep-link resolver, tagged with deepLinkSource.
        activeLinks.setLinkListener { link ->
            if (link != null) {
                DeepLinkResolverActivity.start(requireActivity(), link, deepLinkSource())
            }
        }
        activeLinks.render(views.text, item.text)
        views.barRating.setStarState(item.ratingCount)
        views.barRating.setRating(item.ratingCount, item.rating)
        ImageBinder.setImageWhenLaidOut(views.image, item, views.debugImageInfo.text)
        views.startButton.setOnClickListener { viewModel.onStartClick() }
        // A second subscription to progress picks the button label; distinctUntilChanged skips
        // repeated values, so 0 shows start and any value above 0, such as 15, shows continue.
        addDisposable(
            viewModel.progress()
                .distinctUntilChanged()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { progress ->
                    views.startButton.setText(
                        if (progress > 0) R.string.sc_training_button_continue else R.string.sc_training_button_start
                    )
                }.asRx2()
        )
        views.image.setOnClickListener { viewModel.onCoverClick() }
        views.cardsCount.text = item.cards.size.toString()
        views.hashtags.bindHashtagsFromModel(item, shouldShow = { true }) { hashtag ->
            viewModel.onHashtagClick(hashtag)
        }
        // Subscribes to progress separately for the badge, so the view model's progress stream is
        // observed twice.
        observeProgress()

        // Likes, favorites and sharing are not shown for trainings assigned as a task.
        val showSocial = item.taskId == null
        views.likesFavoritesView.isVisible = showSocial
        views.shareIndicatorView.isVisible = showSocial
        if (showSocial) {
            // Even when social views are shown, the likes part stays hidden and only the favorites
            // count is filled.
            views.likesFavoritesView.likesView.visibility = View.GONE
            views.likesFavoritesView.favoriteView.setCount(item.favoritesCount)
            bindFavoriteView(item)
            bindShareView(item)
        }

        views.filesList.adapter = filesAdapter
        views.filesList.addItemDecoration(BlockSpacingDecoration(requireContext()))
        // This stream is already the type addDisposable accepts, so it uses the io.reactivex
        // schedulers and needs no asRx2.
        addDisposable(
            filesViewModel.items
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe { list ->
                    val empty = list.isEmpty()
                    // An empty list hides the files and shows the title divider; a non-empty list
                    // does the reverse, with isInvisible keeping the divider's space.
                    views.filesList.isVisible = !empty
                    views.titleDivider.isInvisible = !empty
                    filesAdapter.setItems(list)
                }
        )
    }

    /**
     * Called once per inflated binding, before the view is returned.
     */
    private fun applyInsets() {
        binding.appBar.applyPaddingExceptBottom()
        binding.toolbar.applyMarginsFromInsets()
        binding.headerInfo.applyAllPaddingInsets()
        binding.actionContainer.applyAllPaddingInsets()
        binding.contentStartGuideline.applyGuidelineStartInsets()
        binding.contentEndGuideline.applyGuidelineEndInsets()
        binding.filesList.applyPassThroughInsets()
        binding.startButton.applyBottomPaddingInsets()
        binding.scrollView.applyConsumedInsets()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner so the provider is removed with the view, and a recreated
        // view does not add a second one.
        menuHost.addMenuProvider(menuProvider, viewLifecycleOwner)
        viewModel.trackEventWithParams(
            "Loaded Screen",
            Pair.create("Loaded Screen - Title", "Training Card ${trainingItem.label}")
        )
        bindTrainingItem(trainingItem)
        // Observes the fragment's own lifecycle, not the view's, so the view model must be a
        // LifecycleObserver.
        lifecycle.addObserver(viewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container.
        _binding = TrainingItemBinding.inflate(inflater, container, false)
        applyInsets()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy; the binding getter throws from here on.
        _binding = null
    }

    /**
     * Passed as the source of every deep link opened from the rendered text.
     */
    protected open fun deepLinkSource(): String = "TrainingItem"

    companion object {
        /**
         * Stores the item under the same key that trainingItem reads, so TrainingItem must be
         * Serializable.
         */
        fun createArguments(trainingItem: TrainingItem): Bundle =
            bundleOf("com.oblezo.key_training_item" to trainingItem)
    }
}
