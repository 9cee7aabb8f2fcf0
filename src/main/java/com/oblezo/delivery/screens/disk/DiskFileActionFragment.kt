/*
 * Shows a bottom sheet of actions for one disk file (download, show info, toggle favorite, copy
 * link) and forwards each tap to a view model it shares with its parent fragment. Every action
 * starts disabled and is switched on only when the view model's file item flow emits, using that
 * item's downloadable, shareable and favorite flags. Whether the favorite row appears at all is
 * read from the arguments bundle built by createArguments. The view binding lives only between
 * onCreateView and onDestroyView.
 */
package com.oblezo.delivery.screens.disk

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.oblezo.delivery.app.SkillcupApp
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.binding.DiskFileActionsBinding
import navigation.factory.ScreenCreator
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.oblezo.skillcup.R

class DiskFileActionFragment : BottomSheetDialogFragment() {

    @Inject
    lateinit var viewModelFactory: ScreenCreator

    /**
     * Injection runs at construction, so viewModelFactory is set before the lazy viewModel
     * delegate first asks for its factory.
     */
    init {
        SkillcupApp.getAppInjector().inject(this)
    }

    // The view model is shared with the parent fragment
    private val viewModel by viewModels<DiskFileViewModel2>(
        ownerProducer = { requireParentFragment() },
        factoryProducer = {
            viewModelFactory.createScreen(
                requireParentFragment(),
                requireParentFragment().arguments,
                DiskFileViewModel2::class.java,
            )
        },
    )

    /**
     * Non-null only while the view exists; it is set in onCreateView and cleared in onDestroyView.
     */
    private var binding: DiskFileActionsBinding? = null
    /**
     * Throws IllegalArgumentException if touched while binding is null, i.e. before the view is
     * created or after it is destroyed.
     */
    private val requireBinding: DiskFileActionsBinding get() = requireNotNull(binding)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return DiskFileActionsBinding.inflate(inflater, container, false)
            .also { binding = it }
            .root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment holding views after the dialog's view is
        // gone.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireBinding.run {
            // All rows start disabled so nothing can be tapped before the file item is known; the
            // flow collection below enables them.
            download.isEnabled = false
            downloadIcon.isEnabled = false
            downloadText.isEnabled = false
            download.setOnClickListener { viewModel.downloadFile() }

            info.isEnabled = false
            infoText.isEnabled = false
            infoIcon.isEnabled = false
            info.setOnClickListener { viewModel.showFileInfo() }

            // The favorite row is shown only when the arguments carry true under FAVOURABLE;
            // missing arguments or a missing key hide it.
            favorite.isVisible = arguments?.getBoolean(FAVOURABLE, false) ?: false
            favorite.isEnabled = false
            favoriteText.isEnabled = false
            favoriteIcon.isEnabled = false
            favorite.setOnClickListener { viewModel.toggleFavorite() }

            link.isEnabled = false
            linkText.isEnabled = false
            linkIcon.isEnabled = false
            link.setOnClickListener { viewModel.copyLink() }
        }

        // Collection runs in the view lifecycle scope and stops when the view is destroyed, so
        // requireBinding is not reached after binding has been cleared.
        viewModel.getFileItemFlow()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.CREATED)
            .onEach { fileItem ->
                requireBinding.run {
                    // Info and favorite are enabled for every emitted item, while download and
                    // link depend on the item's flags.
                    info.isEnabled = true
                    infoText.isEnabled = true
                    infoIcon.isEnabled = true

                    download.isEnabled = fileItem.isDownloadable
                    downloadIcon.isEnabled = fileItem.isDownloadable
                    downloadText.isEnabled = fileItem.isDownloadable
                    // A disabled download row also gets the forbidden label, e.g. isDownloadable
                    // false leaves the row greyed out and shows disk_file_item_download_forbidden.
                    downloadText.setText(
                        if (fileItem.isDownloadable) {
                            R.string.disk_file_item_download
                        } else {
                            R.string.disk_file_item_download_forbidden
                        }
                    )

                    link.isEnabled = fileItem.isShareable
                    linkIcon.isEnabled = fileItem.isShareable
                    linkText.isEnabled = fileItem.isShareable
                    linkText.setText(
                        if (fileItem.isShareable) {
                            R.string.disk_file_item_copy_link
                        } else {
                            R.string.disk_file_item_copy_link_forbidden
                        }
                    )

                    favorite.isEnabled = true
                    favoriteIcon.isEnabled = true
                    favoriteText.isEnabled = true
                    // The icon's checked state mirrors the current favorite status, while the text
                    // offers the opposite action: remove when favorite, add otherwise.
                    favoriteIcon.isChecked = fileItem.isFavorite
                    favoriteText.setText(
                        if (fileItem.isFavorite) {
                            R.string.disk_file_item_favorite_remove
                        } else {
                            R.string.disk_file_item_favorite_add
                        }
                    )
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    companion object {
        /**
         * Bundle key shared by createArguments and the read in onViewCreated.
         */
        private const val FAVOURABLE = "com.oblezo.is_favourable"

        /**
         * Callers put this bundle into the fragment's arguments so onViewCreated can decide
         * whether the favorite row is visible.
         */
        fun createArguments(favourable: Boolean): Bundle = bundleOf(FAVOURABLE to favourable)
    }
}
