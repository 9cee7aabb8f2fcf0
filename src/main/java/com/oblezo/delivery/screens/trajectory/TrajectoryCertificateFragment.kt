/*
 * Shows a stage-completion screen for a trajectory, driven entirely by a serialized event read
 * from the arguments bundle. The event's flags decide which texts, buttons and certificate views
 * are visible. When a certificate exists, it is fetched through the TrajectoryViewModel shared
 * with the parent fragment and shown with tap-to-open and a download button. Downloads go through
 * a fragment-scoped ImagePreviewViewModel whose save states appear as toasts, and on Android 10
 * and lower the storage write permission is requested first.
 */
package com.oblezo.delivery.screens.trajectory

import app.util2.ImageBinder
import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseFragment
import com.oblezo.delivery.screens.preview.ImagePreviewViewModel
import com.oblezo.delivery.screens.trajectory.TrajectoryViewModel.StageCompletedEvent as StageNavigationEvent
import com.facebook.drawee.backends.pipeline.Fresco
import app.ui.binding.StageCompletedBinding
import app.util2.applyPaddingExceptBottom
import app.util2.applyPaddingFromInsets
import app.util2.applyTopMarginInsets
import navigation.factory.ScreenCreator
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import ru.oblezo.skillcup.R
import java.text.SimpleDateFormat
import java.util.Locale

class TrajectoryCertificateFragment : BaseFragment() {

    companion object {
        /**
         * Stores the event under the "event" key that args reads back, so the event type must be
         * Serializable.
         */
        fun createArgs(event: StageNavigationEvent): Bundle = bundleOf(
            "event" to event
        )
    }

    init {
        // Injecting in the constructor fills viewModelSavedStateFactory before any lifecycle
        // callback, so the factoryProducer below can rely on it.
        SkillcupApp.getAppInjector().inject(this)
    }

    private var _binding: StageCompletedBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws.
     */
    private val binding: StageCompletedBinding get() = requireNotNull(_binding)

    private val args by lazy {
        // Throws if the arguments lack the event or hold a value of another type.
        requireNotNull(BundleCompat.getSerializable(requireArguments(), "event", StageNavigationEvent::class.java))
    }

    @Inject
    lateinit var viewModelSavedStateFactory: ScreenCreator

    private val parentOwner by lazy(LazyThreadSafetyMode.NONE) { requireParentFragment() }
    /**
     * Owned by the parent fragment, so this screen shares one TrajectoryViewModel instance with
     * the parent, built through ScreenCreator for that parent.
     */
    private val viewModel: TrajectoryViewModel by viewModels(
        ownerProducer = { parentOwner },
        extrasProducer = { (parentOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty },
        factoryProducer = { viewModelSavedStateFactory.createScreen(requireParentFragment(), null, TrajectoryViewModel::class.java) }
    )

    /**
     * Scoped to this fragment alone, unlike viewModel.
     */
    private val previewViewModel: ImagePreviewViewModel by viewModels()
    /**
     * Set only when a certificate loads successfully; the permission callback reads it once access
     * is granted.
     */
    private var certificateImageUrl: String? = null

    /**
     * Day and month only, with no year: 5 March formats as "05.03".
     */
    private val dateFormat = SimpleDateFormat("dd.MM", Locale.getDefault())

    /**
     * Uses stageName if non-empty, else trajectoryName, else the current millis. For example, an
     * empty stageName and trajectoryName "Sales" give "Sales.jpg". The name is computed once per
     * fragment instance.
     */
    private val imageFileName by lazy {
        "${args.stageName.takeIf(String::isNotEmpty) ?: args.trajectoryName.takeIf(String::isNotEmpty) ?: System.currentTimeMillis()}.jpg"
    }

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment is created.
     */
    private val storagePermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        if (it) {
            certificateImageUrl?.let { previewViewModel.saveImage(it, imageFileName) }
        } else {
            Toast.makeText(requireContext(), R.string.alert_request_permission_rationale_gallery, Toast.LENGTH_LONG).show()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = StageCompletedBinding.inflate(inflater, container, false)
        setupLayout()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val atStart = args.isLastLesson
        val afterUnlock = args.nextAvailable
        // True only for isLastLesson=false with nextAvailable=true; that case shows
        // stageAvailableGroup and hides the single action button, and every other combination does
        // the reverse.
        val afterUnblock = !args.isLastLesson && args.nextAvailable
        val hasCertificate = args.withCertificate
        with(binding) {
            description.text = description.context.getString(R.string.trajectory_certificate_stage_description, args.stageNumber, args.stageName, args.trajectoryName)
            // The locked notice appears only when the next stage is not yet available, with its
            // start date formatted by dateFormat.
            nextLessonAvailable.isVisible = !afterUnlock
            nextLessonAvailable.text = nextLessonAvailable.context.resources.getString(R.string.trajectory_certificate_next_stage_locked, dateFormat.format(args.startAt))
            download.isVisible = hasCertificate
            certificate.isVisible = hasCertificate
            // The logo takes the certificate's place when the stage grants none.
            congratsLogo.isVisible = !hasCertificate
            if (hasCertificate) {
                loadCertificate()
            }
            stageAvailableGroup.isVisible = afterUnblock
            buttonStageNextAction.isVisible = !afterUnblock
            buttonStageNextAction.setText(if (atStart) R.string.trajectory_certificate_stage_button else R.string.trajectory_congrats_button_close)
            buttonStageNextAction.setOnClickListener {
                // At the start the button goes on (to the next stage, or the trajectory's completion). Otherwise it closes via
                // navigateToFinish.
                if (atStart) {
                    performCertificateAction()
                } else {
                    viewModel.close()
                }
            }
            buttonStageAvailableClose.setOnClickListener { viewModel.close() }
            buttonStageAvailableNext.setOnClickListener { performCertificateAction() }
            iconCloseLayout.isVisible = !atStart
            iconCloseLayout.setOnClickListener { onCloseClicked() }
            // Enables tap-to-retry on failed image loads; passing the old controller lets Fresco
            // reuse it.
            certificate.controller = Fresco.newDraweeControllerBuilder().setTapToRetryEnabled(true).setOldController(certificate.controller).build()
        }
        // Runs on every view creation, so returning to this screen calls markCompleted again.
        viewModel.markCompleted(args.stageId)
        // Save states are observed on the main thread so they can show toasts directly.
        addDisposable(
            previewViewModel.state
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { dispatchPreviewState(it) }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun onCloseClicked() {
        // Delegates to the activity's back handling, so the close icon acts like the system back
        // button.
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    private fun performCertificateAction() {
        // Without a next step, the action behaves like a back press.
        val nextStage = args.nextEvent
        if (nextStage != null) {
            viewModel.navigate(nextStage)
        } else {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    private fun setupLayout() {
        // Applies insets; the button container also takes bottom padding, so the scroll area stays
        // clear of it.
        binding.scrollContainer.applyPaddingExceptBottom()
        binding.buttonsContainer.applyPaddingFromInsets()
        binding.iconCloseLayout.applyTopMarginInsets()
    }

    private fun dispatchCertificateState(state: TrajectoryViewModel.CertificateLoadResult) {
        when (state) {
            // Empty and Error are treated alike: the certificate's tap and download actions are
            // removed and a retry dialog is offered.
            TrajectoryViewModel.CertificateLoadResult.Empty,
            is TrajectoryViewModel.CertificateLoadResult.Error -> {
                with(binding) {
                    certificate.setOnClickListener(null)
                    download.isVisible = false
                    download.setOnClickListener(null)
                }
                showConfirmDialog(
                    R.string.trajectory_certificate_load_error_title,
                    R.string.trajectory_certificate_load_error_description,
                    R.string.sc_error_retry,
                    R.string.cancel
                ) { dialog, which ->
                    dialog.dismiss()
                    // Only the positive button reloads; cancel just closes the dialog.
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        loadCertificate()
                    }
                }
            }
            is TrajectoryViewModel.CertificateLoadResult.Success -> {
                with(binding) {
                    val imageUrl = state.certificateItem.imageUrl
                    // Kept for storagePermissionLauncher, which saves this URL once the permission
                    // is granted.
                    certificateImageUrl = imageUrl
                    ImageBinder.setImage(certificate, state.certificateItem, null)
                    // A null imageUrl leaves both the tap and the download click without effect.
                    certificate.setOnClickListener { imageUrl?.let { viewModel.openUrl(it) } }
                    download.isVisible = true
                    download.setOnClickListener {
                        imageUrl?.let { downloadImage(it, imageFileName) }
                    }
                }
            }
        }
    }

    private fun dispatchPreviewState(state: ImagePreviewViewModel.SaveState) {
        // Every save state, including the intermediate Loading and Saving, produces its own toast.
        val message = when (state) {
            ImagePreviewViewModel.SaveState.Complete -> R.string.image_processing_msg_complete
            ImagePreviewViewModel.SaveState.Failed -> R.string.image_processing_msg_fail
            ImagePreviewViewModel.SaveState.Loading -> R.string.image_processing_msg_loading
            ImagePreviewViewModel.SaveState.Saving -> R.string.image_processing_msg_saving
        }
        showToast(message)
    }

    private fun showToast(@StringRes message: Int) {
        Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
    }

    private fun loadCertificate() {
        // A stream error reaches the empty handler and shows nothing; only Empty or Error values
        // delivered as results open the retry dialog.
        addViewDisposable(
            viewModel.getCertificate(args.trajectoryId, args.stageId, args.stageName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { dispatchCertificateState(it) },
                    {}
                )
        )
    }

    private fun downloadWithPermission(imageUrl: String, fileName: String) {
        // Already granted: save immediately without prompting.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            previewViewModel.saveImage(imageUrl, fileName)
        } else if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // When a rationale is due, the explanation toast is shown first and the request is
            // still launched, so both remaining branches end in the same launch.
            Toast.makeText(requireContext(), R.string.alert_request_permission_rationale_gallery, Toast.LENGTH_LONG).show()
            storagePermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        } else {
            storagePermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    // Up to Android 10 saving the image requires the storage write permission
    private fun downloadImage(imageUrl: String, fileName: String) {
        // Q is API 29 (Android 10); newer versions save without any permission check.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            downloadWithPermission(imageUrl, fileName)
        } else {
            previewViewModel.saveImage(imageUrl, fileName)
        }
    }

}
