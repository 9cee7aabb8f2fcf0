/*
 * Shows the completion screen for a trajectory described by a serialized event in the arguments,
 * and marks that trajectory completed each time the view is created. When the event carries a
 * certificate, the certificate is loaded through a TrajectoryViewModel scoped to the parent
 * fragment. A successful load shows the image and lets the user open it or save it through
 * ImagePreviewViewModel, whose save states become toasts. On Android 10 and below, saving first
 * passes a storage permission check. The launcher callback for that check reads the stored
 * imageUrl field, because it receives no URL of its own. The view binding lives from onCreateView
 * to onDestroyView, and every Rx subscription is handed to addViewDisposable.
 */
package com.oblezo.delivery.screens.trajectory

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
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseFragment
import com.oblezo.delivery.screens.preview.ImagePreviewViewModel
import com.facebook.drawee.backends.pipeline.Fresco
import app.ui.binding.TrajectoryCompletedBinding as CertificateFragmentBinding
import com.oblezo.delivery.common.android.savedStateViewModels
import app.util2.applyMarginsFromInsets
import app.util2.applyPaddingExceptBottom
import app.util2.ImageBinder
import navigation.factory.ScreenCreator
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import ru.oblezo.skillcup.R

class CertificateFragment : BaseFragment() {

    /**
     * Injection runs at construction, so viewModelSavedStateFactory is already set when the view
     * model delegates first call factoryProducer.
     */
    init {
        SkillcupApp.getAppInjector().inject(this)
    }

    @Inject
    lateinit var viewModelSavedStateFactory: ScreenCreator

    private var _binding: CertificateFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; access outside that window makes
     * requireNotNull throw IllegalArgumentException.
     */
    private val binding: CertificateFragmentBinding get() = requireNotNull(_binding)

    /**
     * Read on first use; missing arguments or a missing event throw rather than yield null.
     */
    private val event: TrajectoryViewModel.TrajectoryCompletedEvent by lazy {
        requireNotNull(
                BundleCompat.getSerializable(requireArguments(), ARG_EVENT, TrajectoryViewModel.TrajectoryCompletedEvent::class.java)
        )
    }

    /**
     * This model is scoped to the parent fragment, not this one, and it also receives this
     * fragment's arguments.
     */
    private val trajectoryViewModel: TrajectoryViewModel by savedStateViewModels(
        ownerProducer = { requireParentFragment() },
        argsProducer = { requireArguments() },
        savedStateOwnerProducer = { requireParentFragment() },
        factoryProducer = { viewModelSavedStateFactory }
    )

    /**
     * Scoped to this fragment, so save state does not outlive it.
     */
    private val previewViewModel: ImagePreviewViewModel by viewModels()

    /**
     * Computed once, so every save from this fragment reuses the name. An empty trajectory name
     * falls back to the current time in milliseconds, while a name of "Sales" gives "Sales.jpg".
     */
    private val fileName by lazy {
        "${event.trajectoryName.ifEmpty { null } ?: System.currentTimeMillis()}.jpg"
    }

    /**
     * Registered as a property initializer, which happens before the fragment is created, as the
     * Activity Result API requires. On grant, the save resumes with the last loaded URL, or does
     * nothing if none was loaded.
     */
    private val permissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
                if (granted) {
                    val url = imageUrl
                    if (url != null) {
                        previewViewModel.saveImage(url, fileName)
                    }
                } else {
                    Toast.makeText(requireContext(), R.string.alert_request_permission_rationale_gallery, Toast.LENGTH_LONG).show()
                }
            }

    private fun setupViews() = binding.run {
        scrollContainer.applyPaddingExceptBottom()
        button.applyMarginsFromInsets()
    }

    // The storage permission is only needed up to Android 10.
    private fun downloadImage(url: String, fileName: String) {
        // Q is API 29. Only devices at or below it go through the permission check, while newer
        // ones save directly.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            saveImage(url, fileName)
        } else {
            previewViewModel.saveImage(url, fileName)
        }
    }

    private fun saveImage(url: String, fileName: String) {
        // If the permission is already granted, the save runs immediately with no prompt.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            previewViewModel.saveImage(url, fileName)
        } else {
            // While a rationale is due, a toast is shown before the permission request is
            // launched.
            if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(requireContext(), R.string.alert_request_permission_rationale_gallery, Toast.LENGTH_LONG).show()
                permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            } else {
                permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }
    }

    private fun showToast(@StringRes messageResId: Int) {
        Toast.makeText(requireActivity(), messageResId, Toast.LENGTH_SHORT).show()
    }

    /**
     * Called from onViewCreated and from the retry dialog. The work runs on the IO scheduler and
     * results arrive on the main thread, and each call adds a new view-bound subscription.
     */
    private fun loadCertificate() {
        trajectoryViewModel.getCertificate(
                event.trajectoryId,
                entityName = event.trajectoryName
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleCertificateState, this::onLoadError)
                .let(::addViewDisposable)
    }

    private fun handleCertificateState(state: TrajectoryViewModel.CertificateLoadResult) = when (state) {
        // Empty and Error are handled alike: both click targets are disarmed and the download
        // button is hidden, so a stale URL from an earlier success cannot be used.
        TrajectoryViewModel.CertificateLoadResult.Empty, is TrajectoryViewModel.CertificateLoadResult.Error -> {
            binding.certificate.setOnClickListener(null)
            binding.download.isGone = true
            binding.download.setOnClickListener(null)
            showConfirmDialog(
                    R.string.trajectory_certificate_load_error_title,
                    R.string.trajectory_certificate_load_error_description,
                    R.string.sc_error_retry,
                    R.string.cancel
            ) { dialog, which ->
                dialog.dismiss()
                // Only the positive button retries; any other button just closes the dialog.
                when (which) {
                    DialogInterface.BUTTON_POSITIVE -> {
                        loadCertificate()
                    }
                }
            }
        }
        is TrajectoryViewModel.CertificateLoadResult.Success -> {
            val certificate = state.certificateItem

            val imageUrl = certificate.imageUrl

            // Stored on the fragment so the permission callback can find the URL after the system
            // dialog returns.
            this.imageUrl = imageUrl

            ImageBinder.setImage(binding.certificate, certificate, null)
            // Both listeners capture the local URL from this result, not the field.
            binding.certificate.setOnClickListener { onDownloadClicked(imageUrl, it) }

            binding.download.isVisible = true
            binding.download.setOnClickListener { onSaveClicked(imageUrl, it) }
        }
    }

    /**
     * Null until a successful load. It is a plain field, so it is not kept in saved instance
     * state.
     */
    private var imageUrl: String? = null

    private fun onDownloadClicked(imageUrl: String?, ignore: View) {
        // Null URLs are ignored instead of being passed to openUrl.
        if (imageUrl == null) return
        trajectoryViewModel.openUrl(imageUrl)
    }

    private fun onSaveClicked(imageUrl: String?, ignore: View) {
        if (imageUrl == null) return
        downloadImage(imageUrl, fileName)
    }

    private fun onLoadError(throwable: Throwable) {
        // Errors are ignored here.
    }

    private fun onOpenClicked(ignore: View) {
        // When there is no next event, the button acts as a back press.
        val nextEvent = event.nextEvent
        if (nextEvent != null) {
            trajectoryViewModel.navigate(nextEvent)
        } else {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            description.text = description.context.getString(
                    R.string.trajectory_certificate_description,
                    event.trajectoryName
            )

            // The flag chooses between the certificate views and the congratulation logo. The
            // certificate is only requested when the flag is true.
            val withCertificate = event.withCertificate

            download.isVisible = withCertificate
            certificate.isVisible = withCertificate
            congratsLogo.isVisible = !withCertificate

            if (withCertificate) {
                loadCertificate()
            }

            button.setOnClickListener(::onOpenClicked)

            // Tap-to-retry lets the user reload a failed image by tapping it, and setOldController
            // reuses the existing controller.
            certificate.controller = Fresco.newDraweeControllerBuilder()
                    .setTapToRetryEnabled(true)
                    .setOldController(certificate.controller)
                    .build()

            // Runs on every view creation, so returning to this screen calls markCompleted again.
            trajectoryViewModel.markCompleted(event.trajectoryId)
        }

        // Subscribed once per view, so save states that arrive while no view exists produce no
        // toast.
        previewViewModel.state
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::handleSaveState)
                .let(::addViewDisposable)
    }

    /**
     * Every state produces a short toast, including the intermediate Loading and Saving states.
     */
    private fun handleSaveState(state: ImagePreviewViewModel.SaveState) = showToast(
            when (state) {
                ImagePreviewViewModel.SaveState.Complete -> R.string.image_processing_msg_complete
                ImagePreviewViewModel.SaveState.Failed -> R.string.image_processing_msg_fail
                ImagePreviewViewModel.SaveState.Loading -> R.string.image_processing_msg_loading
                ImagePreviewViewModel.SaveState.Saving -> R.string.image_processing_msg_saving
            }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = CertificateFragmentBinding.inflate(inflater, container, false).let {
        _binding = it
        setupViews()
        binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {

        /**
         * The event is stored under ARG_EVENT and read back with getSerializable, so it has to be
         * Serializable.
         */
        fun createArguments(event: TrajectoryViewModel.TrajectoryCompletedEvent): Bundle = bundleOf(ARG_EVENT to event)

        const val ARG_EVENT = "event"

    }

}
