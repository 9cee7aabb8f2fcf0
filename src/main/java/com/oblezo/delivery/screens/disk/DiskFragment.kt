/*
 * Shows a document's image in a zoomable view and handles failures to load it. DiskViewModel
 * resolves the document's URL, and the fragment hands that URL to a Fresco controller. The
 * controller's callbacks push loading flags back into the view model, and the fragment debounces
 * those flags to show or hide a loading overlay. A failure from either the link request or the
 * image pipeline opens a retry/cancel dialog. Retry asks the view model for the link again, while
 * cancel reports to a second view model shared with the parent fragment.
 */
package com.oblezo.delivery.screens.disk

import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.drawable.Animatable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseFragment
import com.oblezo.delivery.screens.disk.DiskViewModel.Companion.ARG_DOCUMENT_ID
import com.oblezo.delivery.screens.preview.zoomable.DefaultZoomableController
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import app.ui.binding.DiskFileImagePreviewFragmentBinding
import app.util2.applyPaddingFromInsets
import navigation.factory.ScreenCreator
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.oblezo.skillcup.R
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class DiskFragment : BaseFragment() {

    /**
     * Backing field for the binding; it holds a value only between onCreateView and onDestroyView.
     */
    private var _binding: DiskFileImagePreviewFragmentBinding? = null

    @Inject
    lateinit var viewModelFactory: ScreenCreator

    /**
     * Scoped to this fragment, and its factory receives this fragment's arguments, which must
     * carry the document id that createArguments puts in.
     */
    private val diskViewModel by viewModels<DiskViewModel>(
        ownerProducer = { this },
        factoryProducer = DiskViewModelInitializer(
            { viewModelFactory },
            { this },
            { arguments }
        )
    )

    /**
     * Both the owner and the arguments come from requireParentFragment, so this fragment must be
     * nested inside another fragment. The parent's instance is then shared, and first access
     * throws if there is no parent.
     */
    private val actionViewModel by viewModels<DiskFileViewModel2>(
        ownerProducer = { requireParentFragment() },
        factoryProducer = DiskActionViewModelInitializer(
            { viewModelFactory },
            { requireParentFragment() },
            { requireParentFragment().arguments }
        )
    )

    /**
     * Injection runs during construction, so viewModelFactory is set before either lazy view model
     * is first read.
     */
    init {
        SkillcupApp.getAppInjector().inject(this)
    }

    /**
     * Throws if read before onCreateView or after onDestroyView, for example from a late callback.
     */
    private val binding get() = requireNotNull(_binding)

    companion object {

        // Builds the bundle that DiskViewModel reads its required document id from.
        fun createArguments(documentId: String): Bundle = bundleOf(ARG_DOCUMENT_ID to documentId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DiskFileImagePreviewFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // Submit sets loading on, and a final image or a failure sets it off. A failure also opens
        // the error dialog.
        val listener = object : BaseControllerListener<ImageInfo?>() {
            override fun onFailure(id: String, throwable: Throwable) {
                super.onFailure(id, throwable)
                diskViewModel.setLoading(false)
                showErrorDialog()
            }

            override fun onRelease(id: String) {
                super.onRelease(id)
            }

            override fun onSubmit(id: String, callerContext: Any?) {
                super.onSubmit(id, callerContext)
                diskViewModel.setLoading(true)
            }

            override fun onFinalImageSet(
                id: String,
                imageInfo: ImageInfo?,
                animatable: Animatable?
            ) {
                diskViewModel.setLoading(false)
            }
        }
        // Only a loading value that holds for 300 ms reaches the overlay, so a quick true then
        // false pair never shows it. The subscription is disposed together with the view.
        addViewDisposable(
            diskViewModel.loadingChanges
                .debounce(300L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::applyLoadingVisibility)
        )
        addViewDisposable(
            diskViewModel.observeDocumentUrl()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { url -> loadImage(listener, url) }
        )
        addViewDisposable(
            diskViewModel.observeState()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::applyState)
        )
    }

    private fun applyLoadingVisibility(isLoading: Boolean) {
        binding.loadingView.root.isVisible = isLoading
    }

    private fun loadImage(
        listener: BaseControllerListener<ImageInfo?>,
        url: String
    ) {
        // Passing the current controller as the old one lets Fresco reuse it when a new URL
        // arrives.
        binding.zoomableImage.controller = Fresco.newDraweeControllerBuilder()
            .setUri(url)
            .setControllerListener(listener)
            .setOldController(binding.zoomableImage.controller)
            .setAutoPlayAnimations(true)
            .build()
    }

    private fun applyState(state: DiskViewModel.LoadState?) {
        // A null state returns early without doing anything.
        when (state ?: return) {
            DiskViewModel.LoadState.NONE -> Unit

            DiskViewModel.LoadState.FILE_LOAD_FAILED -> showErrorDialog()
        }
    }

    private fun initViews() {
        binding.zoomableImage.applyPaddingFromInsets()
        binding.loadingView.root.applyPaddingFromInsets()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        (binding.zoomableImage.zoomableController as? DefaultZoomableController)?.reset()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun showErrorDialog() {
        showConfirmDialog(
            R.string.disk_file_error_alert_title,
            R.string.disk_file_error_load_file,
            R.string.sc_error_retry,
            R.string.cancel,

            { dialog, which ->
                when (which) {
                    // Retry runs the link request again and clears the failed state. observeState
                    // drops repeated values, so without the reset a second failure would not show
                    // the dialog again.
                    DialogInterface.BUTTON_POSITIVE -> {
                        diskViewModel.loadDocument()
                        diskViewModel.resetState()
                    }

                    // Cancel reports the failed preview to the parent-scoped view model and also
                    // clears the state.
                    DialogInterface.BUTTON_NEGATIVE -> {
                        actionViewModel.showPreviewFailed()
                        diskViewModel.resetState()
                    }
                }
            }
        )
    }

    // Creates the factory from the injected creator, the saved-state owner and its arguments.
    private class DiskViewModelInitializer(
        private val factoryProvider: () -> ScreenCreator,
        private val ownerProvider: () -> SavedStateRegistryOwner,
        private val argumentsProvider: (() -> Bundle?)?
    ) : () -> ViewModelProvider.Factory {

        /**
         * Called lazily by viewModels on first access, so the providers, including
         * requireParentFragment, run at that point rather than at construction.
         */
        override fun invoke(): ViewModelProvider.Factory {
            return factoryProvider()
                .createScreen(
                    ownerProvider(),
                    argumentsProvider?.invoke(),
                    DiskViewModel::class.java
                )
        }
    }

    // Creates the factory from the injected creator, the saved-state owner and its arguments.
    private class DiskActionViewModelInitializer(
        private val factoryProvider: () -> ScreenCreator,
        private val ownerProvider: () -> SavedStateRegistryOwner,
        private val argumentsProvider: (() -> Bundle?)?
    ) : () -> ViewModelProvider.Factory {

        override fun invoke(): ViewModelProvider.Factory {
            return factoryProvider()
                .createScreen(
                    ownerProvider(),
                    argumentsProvider?.invoke(),
                    DiskFileViewModel2::class.java
                )
        }
    }
}
