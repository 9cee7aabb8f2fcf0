/*
 * Shows a certificate image that Fresco loads from a URL in the fragment arguments, titles the
 * toolbar from optional stage and trajectory names, and saves the image through
 * ImagePreviewViewModel. Tapping the image passes the URL to requestCardReload on the injected
 * ForwardingDataSource. The download button goes to saveImage, which on API Q and below first
 * checks or requests WRITE_EXTERNAL_STORAGE. Each SaveState the view model emits becomes a short
 * toast. Arguments must come from createArguments or newInstance so their keys match the getters
 * below.
 */
package certificates

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import app.content.ForwardingDataSource
import app.ui.binding.CertificatePreviewBinding
import app.util2.applyPaddingExceptBottom
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseFragment
import com.oblezo.delivery.screens.preview.ImagePreviewViewModel
import com.facebook.drawee.backends.pipeline.Fresco
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import ru.oblezo.skillcup.R

class CertificateFragment : BaseFragment() {
    /**
     * Filled by the injector call in init, so it is set before any lifecycle callback runs.
     */
    @Inject
    lateinit var eventHubInteractor: ForwardingDataSource
    private var _binding: CertificatePreviewBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = requireNotNull(_binding)

    private val viewModel: ImagePreviewViewModel by viewModels<ImagePreviewViewModel>()

    /**
     * Required: throws if the arguments or this key are missing, unlike the two optional names
     * below.
     */
    private val certificateUrl: String get() = requireNotNull(requireArguments().getString("com.oblezo.certificate"))
    private val trajectoryName: String? get() = arguments?.getString("com.oblezo.trajectory_name")
    private val stageName: String? get() = arguments?.getString("com.oblezo.stage_name")
    private val menuHost: MenuHost get() = requireActivity() as MenuHost

    /**
     * Registered as a field initializer, so it exists before the fragment is created, as the
     * Activity Result API requires.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        onPermissionResult(it)
    }

    init {
        SkillcupApp.getAppInjector().inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Uses binding, which is safe here because onCreateView has already inflated it.
        applyWindowInsets()
        super.onViewCreated(view, savedInstanceState)

        // Tied to the view lifecycle, so the provider is active only while RESUMED and is removed
        // when the view is destroyed.
        menuHost.addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.RESUMED)
        setToolbarTitle(buildSubtitle(), true)

        // Read once so both click listeners capture a fixed string instead of rereading the
        // arguments on each click.
        val certificateUrl = certificateUrl
        // States are delivered on the main thread because handleImageState shows toasts.
        addDisposable(viewModel.state.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(::handleImageState))

        // Passing the old controller lets Fresco reuse it when the view is recreated.
        binding.image.controller = Fresco.newDraweeControllerBuilder().setUri(certificateUrl).setAutoPlayAnimations(true).setOldController(binding.image.controller).build()
        binding.image.setOnClickListener { onShareClicked(url = certificateUrl) }
        binding.download.setOnClickListener { onSaveClicked(url = certificateUrl) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = CertificatePreviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun buildSubtitle(): String {
        val stageName = stageName
        val trajectoryName = trajectoryName

        // With stage "A" and trajectory "B", both go into the slash_divider format. Otherwise the
        // first non-null name wins, so a null stage and trajectory "B" gives "B".
        return if (!stageName.isNullOrEmpty() && !trajectoryName.isNullOrEmpty()) {
            // Falls back to an empty title when the fragment has no context.
            context?.resources?.getString(R.string.slash_divider, stageName, trajectoryName) ?: ""
        } else stageName ?: trajectoryName ?: ""
    }

    private fun handleImageState(saveState: ImagePreviewViewModel.SaveState) {
        showToast(
                when (saveState) {
                    ImagePreviewViewModel.SaveState.Loading -> R.string.image_processing_msg_loading
                    ImagePreviewViewModel.SaveState.Saving -> R.string.image_processing_msg_saving
                    ImagePreviewViewModel.SaveState.Complete -> R.string.image_processing_msg_complete
                    ImagePreviewViewModel.SaveState.Failed -> R.string.image_processing_msg_fail
                }
        )
    }

    private fun onPermissionResult(granted: Boolean) {
        if (granted) {
            // Runs after the user grants the permission requested in saveImageWithPermission, with
            // the same file name.
            viewModel.saveImage(url = certificateUrl, fileName = imageName)
        } else {
            Toast.makeText(requireContext(), R.string.alert_request_permission_rationale_gallery, Toast.LENGTH_LONG).show()
        }
    }

    private fun onShareClicked(url: String) {
        eventHubInteractor.requestCardReload(url)
    }

    private fun onSaveClicked(url: String) {
        saveImage(url = url, name = imageName)
    }

    private fun applyWindowInsets() {
        binding.root.applyPaddingExceptBottom()
    }

    private val menuProvider = object : MenuProvider {
        override fun onPrepareMenu(menu: Menu) {}
        override fun onMenuClosed(menu: Menu) {}

        override fun onMenuItemSelected(item: MenuItem): Boolean = when (item.itemId) {
            android.R.id.home -> {
                activity?.onBackPressedDispatcher?.onBackPressed()
                true
            }
            else -> false
        }

        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        }
    }

    private fun saveImage(url: String, name: String) {
        // API 29 and below need the runtime storage permission; newer versions save directly.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            saveImageWithPermission(url, name)
        } else {
            viewModel.saveImage(url, name)
        }
    }

    private fun saveImageWithPermission(url: String, name: String) {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            viewModel.saveImage(url = url, fileName = name)
        } else if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(requireContext(), R.string.alert_request_permission_rationale_gallery, Toast.LENGTH_LONG).show()
            permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        } else {
            permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    private fun showToast(@StringRes resId: Int) {
        Toast.makeText(requireActivity(), resId, Toast.LENGTH_SHORT).show()
    }

    /**
     * Lazy, so the name is fixed on first use. Stage "Final" gives "Final.jpg". With no names, the
     * current millis plus ".jpg" is used, and repeated saves reuse that value.
     */
    private val imageName: String by lazy { ((stageName ?: trajectoryName ?: "${System.currentTimeMillis()}") + ".jpg") }

    companion object Factory {
        /**
         * Null names are stored as null values, so the nullable getters return null for them.
         */
        fun createArguments(imageUrl: String, trajectoryName: String?, stageName: String?) =
            bundleOf("com.oblezo.certificate" to imageUrl, "com.oblezo.trajectory_name" to trajectoryName, "com.oblezo.stage_name" to stageName)

        fun newInstance(imageUrl: String, trajectoryName: String?, stageName: String?): Fragment =
            CertificateFragment().apply {
                arguments = createArguments(imageUrl, trajectoryName, stageName)
            }
    }
}
