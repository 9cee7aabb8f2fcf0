/*
 * Shows a bottom sheet that describes a trajectory from a serialized TrajectoryInfoItem: its
 * title, stage and lesson counts, assignment-to-deadline range, feature flags, image, rendered
 * HTML text, hashtags, a start or continue button and its attached files. The TrajectoryViewModel
 * is shared with the parent fragment, whose store, factory owner and creation extras are all used,
 * so the sheet must be shown as a child fragment. The file list is filled from the model's
 * filteredFiles stream, which is subscribed in onViewCreated and cleared in onDestroyView. Clicks
 * go either to the shared model (filter toggle, file opening), to separate activities (deep links,
 * downloads), to the parent through ContinueListener, or to the injected ForwardingDataSource for
 * hashtags.
 */
package com.oblezo.delivery.screens.trajectory

import app.util2.ImageBinder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.savedstate.SavedStateRegistryOwner
import app.attachments.AttachmentListAdapter
import app.attachments.FileAttachmentHeaderDelegate
import app.attachments.FileAttachmentInfoDelegate
import app.attachments.FileAttachmentItem
import app.attachments.FileBlock
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.screens.deeplink.DeepLinkResolverActivity
import com.oblezo.delivery.screens.disk.DiskDownloadFileActivity
import com.oblezo.domain.entity.trajectory.ContinueListener
import com.oblezo.domain.entity.trajectory.TrajectoryInfoItem
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.content.ForwardingDataSource
import app.ui.binding.TrajectoryInfoBinding
import app.longread.BlockSpacingDecoration
import navigation.factory.ScreenCreator
import html.text.HtmlRenderer
import html.text.NotificationType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import ru.oblezo.skillcup.R
import app.util2.bindHashtagsFromModel
import java.text.SimpleDateFormat
import java.util.Locale

class TrajectoryInfoFragment : BottomSheetDialogFragment() {
    init {
        // Injection runs at construction, so the injected fields are set before onViewCreated uses
        // them.
        SkillcupApp.getAppInjector().inject(this)
    }

    private var _binding: TrajectoryInfoBinding? = null
    private val binding get() = requireNotNull(_binding)

    companion object {
        private const val ARG_INFO_ITEM = "com.oblezo.info_item"

        fun createArguments(trajectoryInfoItem: TrajectoryInfoItem) = bundleOf(
            ARG_INFO_ITEM to trajectoryInfoItem,
        )
    }

    @Inject
    lateinit var viewModelSavedStateFactory: ScreenCreator

    @Inject
    lateinit var activeLinks: HtmlRenderer

    @Inject
    lateinit var eventHubInteractor: ForwardingDataSource

    /**
     * The item is read lazily from the arguments and cached; it throws if the arguments or the key
     * are missing.
     */
    private val trajectoryInfoItem: TrajectoryInfoItem by lazy {
        requireNotNull(
            BundleCompat.getSerializable(
                requireArguments(),
                ARG_INFO_ITEM,
                TrajectoryInfoItem::class.java,
            ),
        )
    }

    /**
     * Unlike the congrats screen, this format includes the year, because it is used for the full
     * assignment and deadline dates.
     */
    private val dateFormat = SimpleDateFormat(
        "dd.MM.yyyy",
        Locale.getDefault(),
    )

    /**
     * The parent fragment is resolved once and shared by the store and extras producers of the
     * view model.
     */
    private val ownerLazy: Lazy<ViewModelStoreOwner> =
        lazy(LazyThreadSafetyMode.NONE) { requireParentFragment() }

    private val viewModel by createViewModelLazy(
        TrajectoryViewModel::class,
        storeProducer = { ownerLazy.value.viewModelStore },
        factoryProducer = ViewModelFactoryProvider(
            screenCreatorProvider = { viewModelSavedStateFactory },
            ownerProvider = { requireParentFragment() },
        ),
        extrasProducer = {
            (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        },
    )

    /**
     * clear() rather than dispose() is used in onDestroyView, so the same container can accept
     * subscriptions again if the view is created anew.
     */
    private val disposables = CompositeDisposable()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The count is passed twice, once to choose the plural form and once as the format
        // argument; the same is done for lessons.
        val stages = resources.getQuantityString(
            R.plurals.trajectory_stages_count,
            trajectoryInfoItem.stageCount,
            trajectoryInfoItem.stageCount,
        )
        val lessons = resources.getQuantityString(
            R.plurals.trajectory_lessons_count,
            trajectoryInfoItem.lessonCount,
            trajectoryInfoItem.lessonCount,
        )
        // The stage and lesson phrases are joined through the dot_divider format string into one
        // line.
        val trajectoryCount = resources.getString(
            R.string.dot_divider,
            stages,
            lessons,
        )
        // Both dates use dd.MM.yyyy and are joined by dash_divider, assignment date first.
        val deadline = resources.getString(
            R.string.dash_divider,
            dateFormat.format(trajectoryInfoItem.assignedAt),
            dateFormat.format(trajectoryInfoItem.deadlineAt),
        )

        binding.run {
            label.text = trajectoryInfoItem.title
            trajectoryInfoText.text = trajectoryCount
            trajectoryDeadlineText.text = deadline
            trajectoryDeadline.isVisible = trajectoryInfoItem.withDeadline
            trajectorySchedule.isVisible = trajectoryInfoItem.withSchedule
            trajectoryCertificate.isVisible = trajectoryInfoItem.withCertificate

            ImageBinder.setImageWhenLaidOut(image, trajectoryInfoItem, debugImageInfoContainer.text)
            // The link listener is set before render so that links in the rendered text open
            // through openDeepLink.
            activeLinks.setLinkListener(::openDeepLink)
            activeLinks.render(text, trajectoryInfoItem.text)
            // Blank text hides the view even though render has already run.
            text.isVisible = trajectoryInfoItem.text.isNotBlank()
            // alwaysTrue makes every hashtag from the model shown.
            hashtags.bindHashtagsFromModel(
                trajectoryInfoItem,
                shouldShow = ::alwaysTrue,
                onTagClicked = ::openHashtag,
            )

            // Any completed lesson switches the label to continue, so one completed lesson out of
            // ten already shows continue.
            startButton.setText(
                if (trajectoryInfoItem.completedLessons > 0) {
                    R.string.trajectory_continue_button
                } else {
                    R.string.trajectory_start_button
                },
            )
            // The button needs both the showStartButton flag and at least one available lesson; if
            // either fails, it stays hidden.
            startButton.isVisible =
                trajectoryInfoItem.showStartButton &&
                    trajectoryInfoItem.availableLessons > 0
            startButton.setOnClickListener(::onContinueClick)

            // The adapter starts empty and gets its items only from the filteredFiles subscription
            // below.
            val fileAdapter = AttachmentListAdapter(
                listOf(),
                FileAttachmentHeaderDelegate(
                    onItemClicked = { viewModel.toggleFilter() },
                ),
                FileAttachmentInfoDelegate(
                    onItemClicked = ::onFileOpened,
                    onDownloadClicked = ::onFileDownloadRequested,
                ),
            )
            files.adapter = fileAdapter
            files.addItemDecoration(BlockSpacingDecoration(requireContext(), 24))

            // The stream is subscribed on the io scheduler and delivered on the main thread, where
            // the views are updated.
            viewModel
                .filteredFiles
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Inside run, this is the binding, which is passed on to bindFiles.
                    bindFiles(this, fileAdapter, it)
                }
                .let(disposables::add)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = TrajectoryInfoBinding.inflate(
            inflater,
            container,
            false,
        )

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Clearing the subscriptions before the binding is released stops bindFiles from running
        // on a dropped view.
        disposables.clear()
        _binding = null
    }

    private fun alwaysTrue(): Boolean = true

    private fun openHashtag(hashtag: String) {
        eventHubInteractor.openMedia(NotificationType.TRAJECTORY, hashtag)
    }

    private fun openDeepLink(deepLink: String?) {
        // A null link is ignored.
        deepLink ?: return
        DeepLinkResolverActivity.start(
            context = requireActivity(),
            deepLinkUrl = deepLink,
            amplitudeTag = null,
        )
    }

    private fun onContinueClick(view: View) {
        (parentFragment as? ContinueListener)?.onContinueClicked()
        dismiss()
    }

    private fun onFileOpened(file: FileBlock) {
        viewModel.openFile(file.id, file.name, file.attachedTo)
    }

    private fun onFileDownloadRequested(file: FileBlock) {
        // Nothing is started when the file has no documentId or the fragment has no activity.
        val downloadUrl = file.documentId ?: return
        DiskDownloadFileActivity.start(
            context = activity ?: return,
            fileId = file.id,
            fileName = file.name,
            fileExtension = file.extension,
            documentId = downloadUrl,
            attachedId = file.attachedTo,
        )
    }

    private fun bindFiles(
        binding: TrajectoryInfoBinding,
        fileAdapter: AttachmentListAdapter,
        fileItems: List<FileAttachmentItem>,
    ) = with(binding) {
        // The list is hidden when the filtered result is empty and shown again when items arrive.
        files.isVisible = fileItems.isNotEmpty()
        fileAdapter.setItems(fileItems)
    }

    // Builds the factory from the injected creator, using the parent fragment as saved state owner.
    private class ViewModelFactoryProvider(
        private val screenCreatorProvider: () -> ScreenCreator,
        private val ownerProvider: () -> SavedStateRegistryOwner,
        private val argumentsProvider: (() -> Bundle?)? = null,
    ) : () -> ViewModelProvider.Factory {
        /**
         * With the default null argumentsProvider, createScreen gets null arguments and the parent
         * fragment as its saved state owner.
         */
        override fun invoke(): ViewModelProvider.Factory {
            return screenCreatorProvider().createScreen(
                ownerProvider(),
                argumentsProvider?.invoke(),
                TrajectoryViewModel::class.java,
            )
        }
    }
}
