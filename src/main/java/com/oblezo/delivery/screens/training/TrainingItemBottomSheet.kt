/*
 * Shows a training item as a bottom sheet with its label, image, optional HTML description with
 * clickable links, a list of attached files and a button that closes the sheet. The item is read
 * lazily from the arguments that createArguments writes. The file list comes from a FilesViewModel
 * scoped to the parent fragment and built through ViewModelInitializer, with arguments derived
 * from the item. Its items stream is subscribed in onViewCreated, and in onDestroyView both that
 * subscription and the binding are released. Adapter callbacks send header and file clicks back
 * into the same view model.
 */
package com.oblezo.delivery.screens.training

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.attachments.AttachmentListAdapter
import app.attachments.FileAttachmentHeaderDelegate
import app.attachments.FileAttachmentInfoDelegate
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.screens.deeplink.DeepLinkResolverActivity
import com.oblezo.domain.entity.training.TrainingItem
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.binding.TrainingCoverBinding
import app.longread.BlockSpacingDecoration
import app.content.ForwardingDataSource
import app.util2.ImageBinder
import app.util2.toCompositeId
import disk.viewmodel.FilesViewModel
import html.text.HtmlRenderer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import navigation.factory.ScreenCreator

class TrainingItemBottomSheet : BottomSheetDialogFragment() {

    init {
        // Injecting in the constructor sets the @Inject fields before any lifecycle callback reads
        // them.
        SkillcupApp.getAppInjector().inject(this)
    }

    @Inject
    lateinit var eventHubInteractor: ForwardingDataSource

    @Inject
    lateinit var viewModelSavedStateFactory: ScreenCreator

    /**
     * The item is read lazily, so the arguments are accessed only after they are attached, and a
     * missing item throws.
     */
    private val item by lazy {
        requireNotNull(BundleCompat.getSerializable(requireArguments(), ARG_ITEM, TrainingItem::class.java))
    }

    /**
     * With the parent fragment as owner, the view model lives in the parent's store and is shared
     * with it. The first access calls requireParentFragment, which throws if this sheet is not a
     * child fragment.
     */
    private val viewModel by viewModels<FilesViewModel>(
        ownerProducer = { requireParentFragment() },
        factoryProducer = ViewModelInitializer(
            savedStateProvider = { viewModelSavedStateFactory },
            parentProvider = { requireParentFragment() },
            argumentsProvider = { buildFilesArguments() }
        )
    )

    @Inject
    lateinit var activeLinksDecorator: HtmlRenderer

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null links are ignored, and any other link is handed to DeepLinkResolverActivity.
        activeLinksDecorator.setLinkListener { link ->
            link?.let {
                DeepLinkResolverActivity.start(requireActivity(), it, null)
            }
        }
        requireBinding().apply {
            label.text = item.label
            ImageBinder.setImageWhenLaidOut(image, item, debugImageInfo.text)
            // The image is clickable only when the item has an image URL.
            item.imageUrl?.let { imageUrl ->
                image.setOnClickListener {
                    eventHubInteractor.requestCardReload(imageUrl)
                }
            }
            // An empty description hides the view and skips HTML rendering entirely.
            val hasDescription = item.description.isNotEmpty()
            description.isVisible = hasDescription
            if (hasDescription) {
                activeLinksDecorator.render(description, item.description)
            }
            nextButton.setOnClickListener { dialog?.dismiss() }

            filesList.adapter = adapter
            filesList.addItemDecoration(BlockSpacingDecoration(requireContext()))

            // The subscription is created for each view instance and observed on the main thread
            // because it updates views. An empty list hides the RecyclerView.
            itemsDisposable = viewModel
                .items
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { items ->
                    adapter.setItems(items)
                    filesList.isGone = items.isEmpty()
                }
        }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Sheet state is set only on first creation, so after a restore the saved behavior state
        // is kept. With skipCollapsed, a sheet opened expanded goes straight to hidden when
        // dragged down.
        if (savedInstanceState == null) {
            val bottomSheet = dialog as? BottomSheetDialog
            val behavior = bottomSheet?.behavior
            behavior?.let {
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.skipCollapsed = true
                behavior.isFitToContents = true
            }
        }
        return dialog
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout is inflated without attaching to the container, because the fragment attaches
        // the returned root itself.
        binding = TrainingCoverBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    private fun buildFilesArguments(): Bundle {
        return FilesViewModel.createArguments(item.toCompositeId(), item.files)
    }

    /**
     * Disposing stops updates to views that no longer exist, and clearing binding drops view
     * references while the fragment instance may outlive its view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        itemsDisposable?.dispose()
        itemsDisposable = null
        binding = null
    }

    private var binding: TrainingCoverBinding? = null

    private var itemsDisposable: Disposable? = null

    /**
     * The adapter is created with the fragment, but its lambdas resolve viewModel only when
     * clicked, after the sheet is attached to its parent.
     */
    private val adapter = AttachmentListAdapter(
        null,
        FileAttachmentHeaderDelegate { viewModel.toggleExpanded() },
        FileAttachmentInfoDelegate(
            onItemClicked = { file -> viewModel.openFile(file.id, file.name, file.attachedTo) },
            onDownloadClicked = { file ->
                viewModel.download(
                    context = requireActivity(),
                    id = file.id,
                    name = file.name,
                    extension = file.extension,
                    fileUrl = file.documentId,
                    attachedTo = file.attachedTo
                )
            }
        )
    )

    /**
     * This throws when called outside the window between onCreateView and onDestroyView.
     */
    private fun requireBinding() = requireNotNull(binding)

    companion object {

        private const val ARG_ITEM = "com.oblezo.training_item_key"

        // The bundle key is the same one the lazy item reads back.
        fun createArguments(trainingItem: TrainingItem): Bundle {
            return bundleOf(ARG_ITEM to trainingItem)
        }
    }

}
