/*
 * Bottom sheet that shows one training item: its title, card count, estimated minutes, image, HTML
 * text and a list of file attachments. The item and an optional time estimate are read from
 * arguments built by createArguments. The file list comes from a FilesViewModel stored in the
 * parent fragment under a key made from the item's composite id. onViewCreated subscribes to that
 * model's items and pushes each list into the adapter on the main thread. Header and file taps go
 * back to the model, and onDestroyView drops the subscription and the binding.
 */
package app.injectors

import app.util2.ImageBinder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.attachments.AttachmentListAdapter
import app.attachments.FileAttachmentHeaderDelegate
import app.attachments.FileAttachmentInfoDelegate
import app.attachments.FileAttachmentItem
import app.attachments.FileAttachmentHeader
import app.attachments.FileBlock
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.screens.deeplink.DeepLinkResolverActivity
import com.oblezo.domain.entity.training.TrainingItem
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.binding.TrajectoryTrainingLessonInfoBinding
import disk.viewmodel.FilesViewModel
import navigation.factory.ScreenCreator
import html.text.HtmlRenderer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import app.longread.BlockSpacingDecoration
import ru.oblezo.skillcup.R
import app.util2.toCompositeId

class TrainingDetailFragment :
        BottomSheetDialogFragment() {

    init {
        // Injection runs in the constructor, so the @Inject fields are set before any lifecycle
        // callback reads them.
        SkillcupApp.getAppInjector().inject(this)
    }

    private var _binding: TrajectoryTrainingLessonInfoBinding? = null
    /**
     * Only usable between onCreateView and onDestroyView; outside that window requireNotNull
     * throws.
     */
    private val binding: TrajectoryTrainingLessonInfoBinding get() = requireNotNull(_binding)

    @Inject
    lateinit var activeLinks: HtmlRenderer

    @Inject
    lateinit var viewModelSavedStateFactory: ScreenCreator

    private val disposables = CompositeDisposable()
    private val estimationTime by lazy {
        // Nullable: it is null when the caller passed null, and onViewCreated then falls back to
        // the item's own approxMinutes.
        BundleCompat.getSerializable(requireArguments(), "com.oblezo.estimation_time", Int::class.javaObjectType)
    }
    private val trainingItem by lazy {
        // Throws if the arguments lack the item; lazy, so it is first read once the arguments are
        // attached.
        requireNotNull(
                BundleCompat.getSerializable(requireArguments(), "com.oblezo.info_item", TrainingItem::class.java)
        )
    }
    /**
     * Both getters return the same parent fragment and throw if this sheet is not hosted inside a
     * fragment.
     */
    private val parentNavigator get() = requireParentFragment()
    private val parentHost get() = requireParentFragment()

    /**
     * Scoped to the parent fragment and keyed by this item, so each item's FilesViewModel survives
     * this sheet closing. The factory, with this item's files, is used only when the parent has
     * none yet for this item.
     */
    private val viewModel by lazy {
        ViewModelProvider(parentNavigator, viewModelFactory).get(
                "${FilesViewModel::class.java.name}:${trainingItem.toCompositeId()}",
                FilesViewModel::class.java
        )
    }

    private fun createFileArguments(): Bundle {
        // Built again on every factory read, always from the current item's id and files.
        return FilesViewModel.createArguments(trainingItem.toCompositeId(), trainingItem.files)
    }

    /**
     * A custom getter, so each access creates a new factory; ViewModelProvider only calls it when
     * nothing is stored under the key yet.
     */
    private val viewModelFactory: ViewModelProvider.Factory
        get() = viewModelSavedStateFactory.createScreen(
                parentHost, createFileArguments(), FilesViewModel::class.java
        )

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = TrajectoryTrainingLessonInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            label.text = trainingItem.label
            // The card count is passed twice: once to pick the plural form and once as the format
            // argument.
            trainingLessonInfoText.text = trainingLessonInfoText.context.resources.getQuantityString(R.plurals.trajectory_training_lesson_cards_count, trainingItem.cards.size, trainingItem.cards.size)
            // An explicit estimate wins over the item's own value; for example, an estimate of 5
            // shows 5 minutes whatever approxMinutes holds.
            val estimationTimeToShow = estimationTime ?: trainingItem.approxMinutes.toInt()
            trainingEstimationTimeText.text = trainingEstimationTimeText.context.resources.getQuantityString(R.plurals.minutes, estimationTimeToShow, estimationTimeToShow)
            // A value of zero or less hides the whole estimate row.
            trainingEstimationTime.visibility = if (estimationTimeToShow > 0) View.VISIBLE else View.GONE
            ImageBinder.setImageWhenLaidOut(image, trainingItem, debugImageInfo.text)

            // Links in the rendered text route to openDeepLink.
            activeLinks.setLinkListener(::openDeepLink)
            activeLinks.render(text, trainingItem.text)

            text.visibility = if (trainingItem.text.isBlank()) View.GONE else View.VISIBLE

            // The adapter starts empty and is filled only by the items subscription below.
            val adapter = AttachmentListAdapter(
                    emptyList(),
                    FileAttachmentHeaderDelegate(::onStartClicked),
                    FileAttachmentInfoDelegate(::onFileClicked, ::onFileActionRequested)
            )
            files.adapter = adapter
            files.addItemDecoration(BlockSpacingDecoration(requireContext(), 24))

            // Inside apply, `this` is the binding. The subscription is kept in disposables so
            // onDestroyView can cancel it, and results are observed on the main thread because
            // showFiles touches views.
            disposables.add(viewModel.items
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { showFiles(this, adapter, it) })
        }
    }

    private fun openDeepLink(deepLink: String?) {
        // A null link is ignored.
        deepLink?.let { link -> DeepLinkResolverActivity.start(requireActivity(), link, null) }
    }

    private fun onStartClicked(header: FileAttachmentHeader) {
        // The new expanded or collapsed list comes back through viewModel.items, not from this
        // call.
        viewModel.toggleExpanded()
    }

    private fun onFileClicked(file: FileBlock) {
        viewModel.openFile(file.id, file.name, file.attachedTo)
    }

    private fun onFileActionRequested(file: FileBlock) {
        // The activity is passed as context, not the fragment.
        viewModel.download(
                context = requireActivity(),
                id = file.id,
                name = file.name,
                extension = file.extension,
                fileUrl = file.documentId,
                attachedTo = file.attachedTo
        )
    }

    private fun showFiles(binding: TrajectoryTrainingLessonInfoBinding, adapter: AttachmentListAdapter, files: List<FileAttachmentItem>) {
        // An empty list hides the whole files view.
        binding.files.visibility = if (files.isEmpty()) View.GONE else View.VISIBLE
        adapter.setItems(files)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear rather than dispose, so the same composite can accept new subscriptions if the
        // view is created again.
        disposables.clear()
        _binding = null
    }

    companion object {
        /**
         * These keys must match the ones the lazy properties read.
         */
        fun createArguments(
                trainingItem: TrainingItem,
                estimationTime: Int?
        ) = bundleOf(
                "com.oblezo.info_item" to trainingItem,
                "com.oblezo.estimation_time" to estimationTime,
        )
    }
}
