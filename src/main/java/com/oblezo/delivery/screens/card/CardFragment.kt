/*
 * Shows one card as an expanded bottom sheet: its label, image, type chip, a description with
 * active links, and a list of attached files. The card is read lazily from the arguments that
 * createArguments writes. Its composite id and file list seed a FilesViewModel that is kept in the
 * card host's store and built through the injected ScreenCreator, with the card container as
 * saved-state owner. The view model's items stream fills the attachment adapter, and header and
 * row clicks go back to the view model. The binding and subscriptions exist only between
 * onCreateView and onDestroyView.
 */
package com.oblezo.delivery.screens.card

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.attachments.AttachmentListAdapter
import app.attachments.FileAttachmentHeader
import app.attachments.FileAttachmentHeaderDelegate
import app.attachments.FileAttachmentInfoDelegate
import app.attachments.FileAttachmentItem
import app.attachments.FileBlock
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.util2.ImageBinder
import app.util2.toChipDrawable
import app.util2.toCompositeId
import app.util2.toTagStringRes
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.requireCardContainer
import com.oblezo.delivery.common.android.requireCardHost
import com.oblezo.delivery.screens.deeplink.DeepLinkResolverActivity
import com.oblezo.domain.entity.CompositeId
import com.oblezo.domain.entity.cards.BasicCard
import com.oblezo.domain.entity.disk.FileItem
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.binding.CardCoverBinding
import disk.viewmodel.FilesViewModel
import app.content.ForwardingDataSource
import javax.inject.Inject
import html.text.HtmlRenderer
import app.longread.BlockSpacingDecoration
import navigation.factory.ScreenCreator

class CardFragment : BottomSheetDialogFragment() {

    init {
        // Injection at construction makes the injected fields usable by the time onViewCreated
        // runs.
        SkillcupApp.getAppInjector().inject(this)
    }

    private val disposables = CompositeDisposable()

    @Inject
    lateinit var eventHubInteractor: ForwardingDataSource

    @Inject
    lateinit var activeLinksDecorator: HtmlRenderer

    @Inject
    lateinit var viewModelSavedStateFactory: ScreenCreator

    /**
     * Both are lazy because arguments cannot be read at construction; touching either before
     * arguments are set makes requireArguments throw.
     */
    private val card by lazy { loadCard() }
    private val compositeId by lazy { loadCompositeId() }

    /**
     * The owner is the card host rather than this fragment, so the view model is stored with that
     * host and can outlive this sheet.
     */
    private val viewModel by viewModels<FilesViewModel>(
        ownerProducer = { provideNavigator() },
        factoryProducer = ViewModelInitializer(
            ::provideSavedStateFactory,
            ::provideSavedStateOwner,
            ::buildFilesBundle
        )
    )

    private var _binding: CardCoverBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding: CardCoverBinding
        get() = requireNotNull(_binding)

    /**
     * Created once with the fragment and kept across view recreation; its items are replaced on
     * each emission from the view model.
     */
    private val adapter = AttachmentListAdapter(
        null,
        FileAttachmentHeaderDelegate(::onActionRequested),
        FileAttachmentInfoDelegate(::onItemClicked, ::openFile)
    )

    private fun loadCard(): BasicCard =
        requireNotNull(BundleCompat.getSerializable(requireArguments(), CARD_KEY, BasicCard::class.java))

    private fun loadCompositeId(): CompositeId = card.toCompositeId()

    private fun provideNavigator() = requireCardHost()

    private fun provideSavedStateOwner() = requireCardContainer()

    private fun provideSavedStateFactory() = viewModelSavedStateFactory

    private fun buildFilesBundle(): Bundle? = FilesViewModel.createArguments(compositeId, card.files)

    private fun openFile(file: FileBlock) {
        viewModel.download(
            requireActivity(),
            file.id,
            file.name,
            file.extension,
            file.documentId,
            file.attachedTo
        )
    }

    private fun openDeepLink(url: String?) {
        // A null URL is ignored and nothing opens.
        if (url != null) {
            DeepLinkResolverActivity.start(requireActivity(), url, null)
        }
    }

    private fun onImageClicked(url: String) {
        eventHubInteractor.openImage(url)
    }

    private fun dismissDialog() {
        dialog?.dismiss()
    }

    /**
     * Serves as the factoryProducer for viewModels. Each provider is called only when invoke runs,
     * so the ScreenCreator, the card container and the arguments are resolved on first view model
     * access and not when the field is initialized. A null argsProvider passes null arguments.
     */
    class ViewModelInitializer(
        private val factoryProvider: () -> ScreenCreator,
        private val ownerProvider: () -> SavedStateRegistryOwner,
        private val argsProvider: (() -> Bundle?)?
    ) : () -> ViewModelProvider.Factory {
        override fun invoke(): ViewModelProvider.Factory =
            factoryProvider().createScreen(
                ownerProvider(),
                argsProvider?.invoke(),
                FilesViewModel::class.java
            )
    }

    private fun onFilesLoaded(binding: CardCoverBinding, files: List<FileAttachmentItem>) {
        adapter.items = files
        // An empty list hides the file list entirely instead of leaving an empty area.
        binding.files.visibility = if (files.isNotEmpty()) View.VISIBLE else View.GONE
    }

    private fun onActionRequested(item: FileAttachmentHeader) {
        viewModel.toggleExpanded()
    }

    private fun onItemClicked(item: FileBlock) {
        viewModel.openFile(
            item.id,
            item.name,
            item.attachedTo
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener is set before render is called for the description, so link taps reach
        // openDeepLink.
        activeLinksDecorator.setLinkListener { link -> openDeepLink(link) }

        binding.apply {
            label.text = card.label
            ImageBinder.setImageWhenLaidOut(image, card, debugImageInfoContainer.text)
            card.imageUrl?.let { imageUrl ->
                image.setOnClickListener { onImageClicked(imageUrl) }
            }

            textCardType.setText(card.type.toTagStringRes())
            textCardType.setBackgroundResource(card.type.toChipDrawable())

            description.apply {
                // A null or empty description just hides the view.
                val text = card.description.orEmpty()
                val hasText = text.isNotEmpty()
                visibility = if (hasText) View.VISIBLE else View.GONE
                if (hasText) {
                    activeLinksDecorator.render(this, text)
                }
            }

            buttonNext.setOnClickListener { dismissDialog() }
            files.adapter = adapter
            files.addItemDecoration(BlockSpacingDecoration(requireContext()))

            // Emissions are moved to the main thread because onFilesLoaded updates views; the
            // subscription is cleared in onDestroyView.
            disposables.add(
                viewModel.items
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { onFilesLoaded(this@apply, it) }
            )
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Behavior settings are applied on every creation, including when the dialog is recreated
        // from saved state.
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
            isFitToContents = true
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = CardCoverBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear, unlike dispose, keeps the container usable, so a later view can add new
        // subscriptions to it.
        disposables.clear()
        _binding = null
    }

    companion object {
        private const val CARD_KEY = "com.oblezo.card_key"

        fun createArguments(card: BasicCard): Bundle = bundleOf(CARD_KEY to card)
    }
}
