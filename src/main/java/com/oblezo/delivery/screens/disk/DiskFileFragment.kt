/*
 * Shows a single disk file and routes the view model's events to the screen. The arguments built
 * by newInstance set the initial title and back button, and they are handed to the view model
 * through savedStateViewModels. In onViewCreated the fragment sets up the action bar, registers
 * the menu and collects four view model flows. The actions flow decides which child fragment fills
 * the content container (audio or video player, image, web page or preview error) or starts a
 * download, a sheet or a message. The latest file item is cached so the menu can enable its
 * entries, and the binding exists only between onCreateView and onDestroyView.
 */
package com.oblezo.delivery.screens.disk

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.ui.binding.DiskFileBinding
import app.util2.applyAllPaddingInsets
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseFragment
import com.oblezo.delivery.common.android.savedStateViewModels
import com.oblezo.delivery.screens.disk.DiskFileViewModel2.FileAction
import com.oblezo.delivery.screens.disk.FilePreviewErrorFragment.Companion.PreviewError
import com.oblezo.domain.entity.CompositeId
import com.oblezo.domain.entity.disk.FileItem
import injection2.WebPageFragment
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import navigation.factory.ScreenCreator
import ru.oblezo.skillcup.R

/**
 * Injection runs in init, before any lifecycle callback, so viewModelFactory is set before the
 * lazy view model is first read in onViewCreated or from a menu click.
 */
class DiskFileFragment : BaseFragment() {
    companion object {
        const val FILE_ID_KEY = "com.oblezo.file_id"
        const val FILE_NAME_KEY = "com.oblezo.file_name"
        const val FILE_ATTACHED_TO = "com.oblezo.file_attached_to"
        const val SHOW_BACK_KEY = "com.oblezo.show_back_button"

        /**
         * Returns only the arguments Bundle, not a fragment, so the caller must set it on the
         * fragment itself. The same keys are read back in onViewCreated, and the whole Bundle
         * reaches the view model through requireArguments. bundleOf throws at runtime if
         * attachedTo's type cannot be stored in a Bundle.
         */
        fun newInstance(
            fileId: String,
            fileName: String?,
            attachedTo: CompositeId?,
            showBackButton: Boolean
        ): Bundle {
            return bundleOf(
                FILE_ID_KEY to fileId,
                FILE_NAME_KEY to fileName,
                FILE_ATTACHED_TO to attachedTo,
                SHOW_BACK_KEY to showBackButton
            )
        }
    }

    init {
        // Injects viewModelFactory before the view model is set up
        SkillcupApp.getAppInjector().inject(this)
    }

    /**
     * The binding is non-null only from onCreateView until onDestroyView; checkBinding fails
     * outside that window.
     */
    private var binding: DiskFileBinding? = null

    @Inject
    lateinit var viewModelFactory: ScreenCreator
    /**
     * The delegate is lazy, so the arguments must already be set by the first access; otherwise
     * requireArguments throws IllegalStateException.
     */
    private val viewModel: DiskFileViewModel2 by savedStateViewModels(argsProducer = { requireArguments() }) { viewModelFactory }

    /**
     * The provider is registered with the view lifecycle owner at RESUMED, so its items exist only
     * while the view is resumed and are removed automatically afterwards.
     */
    private val menuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            // The menu is emptied first so that only the items from this resource remain after
            // inflation.
            menu.clear()
            val menuRes = R.menu.menu_disk_file
            menuInflater.inflate(menuRes, menu)
        }

        override fun onPrepareMenu(menu: Menu) {
            // A null fileItem and a non-downloadable one give the same result: the download item
            // is hidden and disabled.
            menu.findItem(R.id.download_item).also {
                it.isVisible = fileItem?.isDownloadable == true
                it.isEnabled = fileItem?.isDownloadable == true
            }

            // More actions stays disabled until getFileItemFlow has emitted a non-null item.
            menu.findItem(R.id.more_actions_item).also {
                it.isEnabled = fileItem != null
            }
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            return when (menuItem.itemId) {
                // The home item is the up arrow, which is shown only when SHOW_BACK_KEY is true.
                android.R.id.home -> {
                    activity?.onBackPressedDispatcher?.onBackPressed()
                    true
                }
                R.id.download_item -> {
                    viewModel.downloadFile()
                    true
                }
                R.id.more_actions_item -> {
                    val fragmentTag = DiskFileActionFragment::class.java.name
                    // The tag check keeps a second tap from stacking another copy of the action
                    // dialog while one is already showing.
                    if (childFragmentManager.findFragmentByTag(fragmentTag) == null) {
                        DiskFileActionFragment().apply {
                            // The action dialog receives the negation of isAttached: for example,
                            // an attached file passes false.
                            arguments = DiskFileActionFragment.createArguments(!viewModel.isAttached())
                        }.show(childFragmentManager, fragmentTag)
                    }

                    true
                }
                else -> false
            }
        }
    }

    /**
     * Holds the most recent item from getFileItemFlow and is null until the first emission.
     * onPrepareMenu reads it.
     */
    private var fileItem: FileItem? = null

    /**
     * Throws IllegalArgumentException when called outside the view's lifetime.
     */
    private fun checkBinding(): DiskFileBinding = requireNotNull(binding)

    /**
     * Throws if the fragment is not attached to an activity.
     */
    private fun getHostActivity(): MenuHost = requireActivity()

    /**
     * Only the loading overlay's root receives the system-bar padding.
     */
    private fun applyWindowInsets() {
        val rootView = checkBinding().loadingView.root
        rootView.applyAllPaddingInsets()
    }

    /**
     * Only the positive button acts, by calling viewModel.saveFileId as the retry; cancelling or
     * dismissing does nothing.
     */
    private fun showLoadErrorDialog() {
        showConfirmDialog(
            R.string.disk_file_error_alert_title,
            R.string.disk_file_error_load_file,
            R.string.sc_error_retry,
            R.string.cancel,
            { _, which ->
                if (DialogInterface.BUTTON_POSITIVE == which) {
                    viewModel.saveFileId()
                }
            })

    }

    /**
     * If the host is not an AppCompatActivity or has no action bar, this does nothing.
     */
    private fun updateTitle(title: String) {
        (activity as? AppCompatActivity)
            ?.supportActionBar?.run {
                this.title = title
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyWindowInsets()

        // If no name was passed, the title starts empty until fileItemName emits.
        val fileName = arguments?.getString(FILE_NAME_KEY) ?: ""

        (activity as? AppCompatActivity)
            ?.supportActionBar
            ?.run {
                // When the flag is absent it defaults to true, so the back arrow is shown.
                val showBackButton = requireArguments().getBoolean(SHOW_BACK_KEY, true)

                setDisplayHomeAsUpEnabled(showBackButton)
                setDisplayShowHomeEnabled(showBackButton)

                setDisplayShowTitleEnabled(true)
                this.title = fileName
            }

        getHostActivity().addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.RESUMED)

        // This collection runs only while the view is at least STARTED; flowWithLifecycle cancels
        // it below STARTED and starts it again on return.
        viewModel.actions
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { action ->
                when (action) {
                    is FileAction.DownloadFileAction -> {
                        // When the fragment is detached, activity is null and the download is
                        // silently skipped.
                        val ctx = activity

                        if (ctx != null) {
                            DiskDownloadFileActivity.start(
                                ctx,
                                action.id,
                                action.fileName,
                                action.fileExtension,
                                action.documentId,
                                action.attachedTo
                            )
                        }
                    }
                    is FileAction.ShowAudioFileAction -> {
                        // Each preview action replaces whatever child fragment currently occupies
                        // the content container, so only one preview is shown at a time.
                        childFragmentManager.beginTransaction()
                            .replace(
                                checkBinding().fileContentContainer.id,
                                DiskPlayerFragment::class.java,
                                DiskPlayerFragment.buildArgs(action.documentId),
                                DiskPlayerFragment::class.java.name,
                            )
                            .commit()
                    }
                    is FileAction.ShowImageFileAction -> {
                        childFragmentManager.beginTransaction()
                            .replace(
                                checkBinding().fileContentContainer.id,
                                DiskFragment::class.java,
                                DiskFragment.createArguments(action.documentId),
                                DiskFragment::class.java.name,
                            )
                            .commit()
                    }
                    is FileAction.ShowVideoFileAction -> {
                        childFragmentManager.beginTransaction()
                            .replace(
                                checkBinding().fileContentContainer.id,
                                DiskPlayerFragment2::class.java,
                                DiskPlayerFragment2.newInstance(action.documentId),
                                DiskPlayerFragment2::class.java.name,
                            )
                            .commit()
                    }
                    is FileAction.ShowFileInfoAction -> {
                        // As with the action dialog, the tag check prevents a duplicate details
                        // sheet.
                        val fragmentTag = DiskItemDetailsSheet::class.java.name

                        if (childFragmentManager.findFragmentByTag(fragmentTag) == null) {
                            DiskItemDetailsSheet.newInstance(action.item).show(
                                childFragmentManager, fragmentTag
                            )
                        }
                    }
                    is FileAction.ShowWebFileAction -> {
                        // The web page fragment is created with no arguments.
                        childFragmentManager.beginTransaction()
                            .replace(
                                checkBinding().fileContentContainer.id,
                                WebPageFragment::class.java,
                                null,
                                WebPageFragment::class.java.name,
                            )
                            .commit()
                    }
                    is FileAction.FailedAddToFavorite -> {
                        showErrorResource(R.string.disk_file_error_failed_add_to_favorites)
                    }
                    is FileAction.FailedRemoveFromFavorite -> {
                        showErrorResource(R.string.disk_file_error_failed_remove_from_favorites)
                    }
                    is FileAction.FailedToCopyUrl -> {
                        // A deep-link error code takes precedence over the generic copy-URL
                        // message.
                        val deepLinkError = action.deepLinkError

                        if (deepLinkError != null) {
                            showErrorCode(deepLinkError)
                        } else {
                            showErrorResource(R.string.disk_file_error_failed_copy_url)
                        }
                    }
                    is FileAction.ShowCopiedFileUrl -> {
                        showMessage(action.url)
                    }
                    is FileAction.ShowLockedFileAction -> {
                        childFragmentManager.beginTransaction()
                            .replace(
                                checkBinding().fileContentContainer.id,
                                FilePreviewErrorFragment::class.java,
                                FilePreviewErrorFragment.buildArguments(PreviewError.Locked),
                                FilePreviewErrorFragment::class.java.name,
                            )
                            .commit()
                    }
                    is FileAction.ShowPreviewFailedFileAction -> {
                        // The failed-preview placeholder is shown first; the retry dialog appears
                        // on top of it only if the action is repeatable.
                        childFragmentManager.beginTransaction()
                            .replace(
                                checkBinding().fileContentContainer.id,
                                FilePreviewErrorFragment::class.java,
                                FilePreviewErrorFragment.buildArguments(PreviewError.Failed),
                                FilePreviewErrorFragment::class.java.name,
                            )
                            .commit()

                        if (action.isRepeatable) {
                            showLoadErrorDialog()
                        }
                    }
                    is FileAction.ShowPreviewFailedSizeLimitFileAction -> {
                        // SizeLimit carries the action's extensions and limit to the error
                        // fragment.
                        childFragmentManager.beginTransaction()
                            .replace(
                                checkBinding().fileContentContainer.id,
                                FilePreviewErrorFragment::class.java,
                                FilePreviewErrorFragment.buildArguments(
                                    PreviewError.SizeLimit(action.extensions, action.limit)
                                ),
                                FilePreviewErrorFragment::class.java.name,
                            )
                            .commit()
                    }
                    is FileAction.Finish -> {
                        // Finish goes through the back dispatcher, so it behaves like a user back
                        // press.
                        activity?.onBackPressedDispatcher?.onBackPressed()
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Collected from CREATED rather than STARTED, so title updates keep arriving while the
        // view is stopped.
        viewModel.fileItemName
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.CREATED)
            .onEach(::updateTitle)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.getFileItemFlow()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.CREATED)
            .onEach { fileItem ->
                this.fileItem = fileItem
                // invalidateMenu makes onPrepareMenu run again, so the download and more-actions
                // items reflect the new item.
                getHostActivity().invalidateMenu()
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // The loading overlay is removed from layout (GONE) when not loading, not merely hidden.
        viewModel.isLoading()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.CREATED)
            .onEach { isLoading ->
                checkBinding().loadingView.root.visibility =
                    if (isLoading) View.VISIBLE else View.GONE
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DiskFileBinding.inflate(inflater, container, false)
        return checkBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is cleared so the fragment holds no views after they are destroyed. The
        // flows launched in the view lifecycle scope have already been cancelled at this point, so
        // none of them call checkBinding afterwards.
        binding = null
    }
}
