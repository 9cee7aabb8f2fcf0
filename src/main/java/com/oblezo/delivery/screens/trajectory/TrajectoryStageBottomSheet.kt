/*
 * Shows one trajectory stage in a bottom sheet: title, lesson count, deadline, certificate badge,
 * image, HTML description, a start button and a list of file attachments. Stage data comes from a
 * stage view model built from this fragment's arguments. The start action goes to a trajectory
 * view model owned by the parent fragment, so the sheet must be shown as a child fragment. The
 * attachment list is fed by a stream from the stage view model that is subscribed in onViewCreated
 * and cleared in onDestroyView, together with the binding.
 */
package com.oblezo.delivery.screens.trajectory

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.attachments.AttachmentListAdapter
import app.attachments.FileAttachmentHeaderDelegate
import app.attachments.FileAttachmentInfoDelegate
import app.attachments.FileAttachmentItem
import app.attachments.FileBlock
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.screens.deeplink.DeepLinkResolverActivity
import com.oblezo.delivery.screens.disk.DiskDownloadFileActivity
import com.oblezo.domain.entity.trajectory.TrajectoryStageInfoItem
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.binding.TrajectoryStageInfoBinding
import app.longread.BlockSpacingDecoration
import navigation.factory.ScreenCreator
import html.text.HtmlRenderer
import app.util2.ImageBinder
import ru.oblezo.skillcup.R
import app.injectors.TrajectoryStageViewModel
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject

class TrajectoryStageBottomSheet : BottomSheetDialogFragment() {

    @Inject
    lateinit var viewModelSavedStateFactory: ScreenCreator

    //язык здесь поддерживается ТОЛЬКО для чисел
    private val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

    @Inject
    lateinit var activeLinks : HtmlRenderer

    /**
     * Non-null only between onCreateView and onDestroyView; _binding throws outside that window.
     */
    private var binding: TrajectoryStageInfoBinding? = null

    /**
     * Cleared rather than disposed in onDestroyView, so the same container can take new
     * subscriptions if the view is created again.
     */
    private val disposables = CompositeDisposable()

    // shared with the parent fragment, created with its arguments
    private val trajectoryViewModelLazy = viewModels<TrajectoryViewModel>(
        ownerProducer = { requireParentFragment() },
        factoryProducer = {
            viewModelSavedStateFactory.createScreen(
                requireParentFragment(),
                requireParentFragment().requireArguments(),
                TrajectoryViewModel::class.java
            )
        }
    )

    /**
     * Owned by this fragment and built from its own arguments, which are the bundle made by
     * newInstance.
     */
    private val stageViewModelLazy = viewModels<TrajectoryStageViewModel>(
        factoryProducer = {
            viewModelSavedStateFactory.createScreen(
                this,
                requireArguments(),
                TrajectoryStageViewModel::class.java
            )
        }
    )

    init {
        // Injection runs at construction, so viewModelSavedStateFactory is set before either lazy
        // view model is first read in onViewCreated.
        SkillcupApp.getAppInjector().inject(this)
    }

    private val _binding : TrajectoryStageInfoBinding
        get() = requireNotNull(binding)

    private val trajectoryViewModel: TrajectoryViewModel
        get() = trajectoryViewModelLazy.value

    private val stageViewModel: TrajectoryStageViewModel
        get() = stageViewModelLazy.value

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TrajectoryStageInfoBinding.inflate(inflater , container, false)
        return _binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val item = stageViewModel.stageInfo
        _binding.label.text = item.title
        _binding.infoText.text = resources.getQuantityString(
            R.plurals.trajectory_lessons_count,
            item.lessonsCount,
            item.lessonsCount
        )
        _binding.deadlineText.text = resources.getString(
            R.string.trajectory_stage_deadline_text,
            dateFormat.format(item.deadlineAt)
        )
        // Both groups are hidden when their flags are false, so the deadline text is set even when
        // it is not shown.
        _binding.deadlineGroup.visibility = if(item.withDeadline) View.VISIBLE else View.GONE
        _binding.certificateGroup.visibility = if(item.withCertificate) View.VISIBLE else View.GONE

        ImageBinder.setImageWhenLaidOut(_binding.image, item, _binding.debugInfo.text)
        _binding.image.visibility =
            if(item.imageContent.isNotEmpty()) View.VISIBLE
            else View.GONE

        // Clicked links in the rendered description are passed to openDeepLink.
        activeLinks.setLinkListener { openDeepLink(it) }
        activeLinks.render(_binding.text, item.description)
        _binding.text.visibility =
            if(item.description.isBlank()) View.GONE
            else View.VISIBLE

        // The button needs showStartButton plus either an open lesson or a completed stage; with
        // availableLessonsCount 0 and an unfinished stage it stays hidden.
        _binding.startButton.visibility =
            if (item.showStartButton && (item.availableLessonsCount > 0 || item.isStageCompleted)) View.VISIBLE
            else View.GONE
        _binding.startButton.setOnClickListener {
            // The call goes to the parent's view model, so it outlives this sheet, which is
            // dismissed right after.
            trajectoryViewModel.continueStage(item.id)
            dismiss()
        }

        // Starts empty; rows arrive from visibleItems. Header clicks toggle the expanded state,
        // and info rows either navigate to the file or download it.
        val fileAdapter = AttachmentListAdapter(
            emptyList(),
            FileAttachmentHeaderDelegate { stageViewModel.toggleExpanded() },
            FileAttachmentInfoDelegate(
                { stageViewModel.navigateToFile(it.id, it.name, it.attachedTo) },
                { downloadFile(it) }
            )
        )
        with(_binding.filesList) {
            adapter = fileAdapter
            addItemDecoration(BlockSpacingDecoration(requireContext(), 24))
        }

        // Emissions are delivered on the main thread because bindFiles touches views.
        disposables.add(
            stageViewModel.visibleItems
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { bindFiles(_binding, fileAdapter, it) }
        )
    }

    private fun downloadFile(file: FileBlock) {
        // Files without a documentId are not downloaded, and nothing starts while the fragment has
        // no activity.
        val fileUrl = file.documentId ?: return
        activity?.let { DiskDownloadFileActivity.start(it, file.id, file.name, file.extension, fileUrl, file.attachedTo) }
    }

    private fun bindFiles(
        binding: TrajectoryStageInfoBinding,
        adapter: AttachmentListAdapter,
        files: List<FileAttachmentItem>
    ) {
        // The list is hidden while there are no items.
        binding.filesList.visibility =
            if (files.isNotEmpty()) View.VISIBLE
            else View.GONE
        adapter.setItems(files)
    }

    private fun openDeepLink(link: String?) {
        // Null links are ignored.
        if (link != null) DeepLinkResolverActivity.start(requireActivity(), link, null)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Subscriptions are cleared before the binding is dropped, so bindFiles is not called once
        // _binding would throw.
        disposables.clear()
        binding = null
    }

    companion object {
        /**
         * Returns only the arguments bundle; the caller must set it on the fragment, because the
         * stage view model factory reads it through requireArguments.
         */
        fun newInstance(trajectoryStageInfoItem : TrajectoryStageInfoItem): Bundle = bundleOf(
            "com.oblezo.info_item" to trajectoryStageInfoItem
        )
    }
}
