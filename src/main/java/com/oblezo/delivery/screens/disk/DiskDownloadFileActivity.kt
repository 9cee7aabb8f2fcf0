/*
 * Shows the download of one file: it asks the view model for a download URL, starts the download,
 * then follows progress events for the resulting download id until the download completes, fails
 * or is canceled. Two coroutines started in onCreate drive the screen. One reacts to the view
 * model's UI state by starting the download, recording its info and showing error or permission
 * dialogs. The other follows the progress flow of whatever download downloadInfoState holds and
 * updates the views. downloadInfoState is also saved in the instance state, so a recreated
 * activity resumes watching the same download instead of requesting a new one.
 */
package com.oblezo.delivery.screens.disk

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.format.Formatter
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import androidx.core.os.BundleCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseActivity
import androidx.activity.viewModels
import com.oblezo.domain.entity.CompositeId
import app.ui.binding.DiskDownloadFileBinding
import app.content.DownloadRepository
import navigation.factory.ScreenCreator
import app.util2.applyAllPaddingInsets
import java.io.Serializable
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import ru.oblezo.skillcup.R

/**
 * Screen opened through start or createIntent; setup happens in onCreate, and the back button is
 * swallowed from the moment a download starts until a terminal event or a URL failure.
 */
class DiskDownloadFileActivity : BaseActivity() {
    companion object {
        /**
         * Keys for the intent extras; KEY_FILE_DOWNLOAD_INFO is only used in the saved instance
         * state bundle, never in the intent.
         */
        private const val KEY_FILE_ID = "ru.oblezo.disk.file_id"
        private const val KEY_FILE_NAME = "ru.oblezo.disk.file_name"
        private const val KEY_FILE_EXTENSION = "ru.oblezo.disk.file_extension"
        private const val KEY_FILE_DOCUMENT_ID = "ru.oblezo.disk.file_document_id"
        private const val KEY_FILE_ATTACHED_ID = "ru.oblezo.disk.file_attached_id"
        private const val KEY_FILE_DOWNLOAD_INFO = "ru.oblezo.disk.file_download_info"

        /**
         * Every string argument is required: the lazy properties below throw
         * IllegalArgumentException on first access if an extra is absent. attachedId may be null.
         */
        fun createIntent(
            context: Context,
            fileId: String,
            fileName: String,
            fileExtension: String,
            documentId: String,
            attachedId: CompositeId?
        ): Intent =
            Intent(context, DiskDownloadFileActivity::class.java).apply {
                putExtra(KEY_FILE_ID, fileId)
                putExtra(KEY_FILE_NAME, fileName)
                putExtra(KEY_FILE_EXTENSION, fileExtension)
                putExtra(KEY_FILE_DOCUMENT_ID, documentId)
                // Read back as a Parcelable by attachedId, so the stored CompositeId must come out
                // of getParcelableExtra with that class.
                putExtra(KEY_FILE_ATTACHED_ID, attachedId)
            }

        @JvmStatic
        fun start(
            context: Context,
            fileId: String,
            fileName: String,
            fileExtension: String,
            documentId: String,
            attachedId: CompositeId?
        ) {
            // No flags are added, so the screen opens in the task of the given context.
            context.startActivity(
                createIntent(context, fileId, fileName, fileExtension, documentId, attachedId)
            )
        }
    }

    /**
     * Injection runs at construction, before onCreate, so viewModelSavedStateFactory is set before
     * the viewModels lazy first uses it.
     */
    init {
        SkillcupApp.getAppInjector().inject(this)
    }

    /**
     * Everything needed to resume observing a download after recreation; it is Serializable so it
     * can be stored in the saved Bundle.
     */
    data class DownloadInfo(
        val downloadId: Long,
        val documentId: String,
        val fileName: String,
        val url: String,
    ) : Serializable

    /**
     * Left empty; all view setup is done in onCreate.
     */
    override fun initViews(savedInstanceState: Bundle?) {}

    @Inject
    lateinit var viewModelSavedStateFactory: ScreenCreator

    /**
     * The view model gets the same extras that createIntent puts in the intent.
     */
    // savedStateViewModels is the fragments' helper; an activity asks the ScreenCreator itself.
    private val viewModel: DiskDownloadFileViewModel by viewModels {
        // The factory lambda runs only on first access to viewModel, so it sees the extras of the
        // intent current at that moment, not ones set later by onNewIntent.
        viewModelSavedStateFactory.createScreen(this, intent.extras, DiskDownloadFileViewModel::class.java)
    }

    /**
     * Read once on first use; after onNewIntent replaces the intent, this and the other lazy
     * values keep what they read earlier.
     */
    private val fileId by lazy {
        intent.getStringExtra(KEY_FILE_ID)
            ?: throw IllegalArgumentException("Required value was null.")
    }

    private val fileName by lazy {
        intent.getStringExtra(KEY_FILE_NAME)
            ?: throw IllegalArgumentException("Required value was null.")
    }

    private val fileExtension by lazy {
        intent.getStringExtra(KEY_FILE_EXTENSION)
            ?: throw IllegalArgumentException("Required value was null.")
    }

    private val documentId by lazy {
        intent.getStringExtra(KEY_FILE_DOCUMENT_ID)
            ?: throw IllegalArgumentException("Required value was null.")
    }

    /**
     * Null when the caller passed no attachedId.
     */
    private val attachedId: CompositeId? by lazy {
        IntentCompat.getParcelableExtra(intent, KEY_FILE_ATTACHED_ID, CompositeId::class.java)
    }

    /**
     * Null until a DownloadRequested state or restored info sets it; each non-null value makes the
     * progress collector switch to that download id.
     */
    private val downloadInfoState = MutableStateFlow<DownloadInfo?>(null)

    // While enabled, swallows back presses so the download request is not interrupted.
    private val backCallback: OnBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {}
    }

    /**
     * Does nothing while no download id is known yet, for example while the URL is still being
     * requested.
     */
    private fun cancelDownload() {
        downloadInfoState.value?.let {
            viewModel.cancelDownload(it.downloadId)
        }
    }

    /**
     * enableEdgeToEdge lets content draw behind the system bars; padding the root by the insets
     * keeps the views clear of them.
     */
    private fun applyWindowInsets() {
        binding.root.applyAllPaddingInsets()
    }

    /**
     * NEW_TASK opens the viewer in its own task; the read grant lets the viewer open a content URI
     * owned by this app's provider.
     */
    private fun openFile(uri: Uri) {
        val resultIntent = Intent().apply {
            action = Intent.ACTION_VIEW
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            data = uri
        }
        // If no app handles the direct ACTION_VIEW, a chooser is shown instead.
        try {
            startActivity(resultIntent)
        } catch (e: ActivityNotFoundException) {
            val chooserIntent = Intent.createChooser(
                resultIntent, resources.getString(R.string.chooser_open_with)
            )
            startActivity(chooserIntent)
        }
    }


    /**
     * Runs on first launch and on every retry. From API 29 (Q) on, no write permission is checked.
     * Below that: granted goes straight to the URL request, a needed rationale shows a dialog
     * first, and otherwise the system request is launched with its answer handled in
     * onPermissionResult.
     */
    @SuppressLint("InlinedApi")
    private fun checkPermissionAndDownload() {
        viewModel.resetState()
        val permissionGranted = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> true
            else -> ContextCompat.checkSelfPermission(
                this, WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        }
        when {
            permissionGranted -> {
                viewModel.requestUrlForDownload(fileName, fileExtension, documentId)
            }

            ActivityCompat.shouldShowRequestPermissionRationale(this, WRITE_EXTERNAL_STORAGE) -> {
                showTextDialog(
                    null,
                    getString(R.string.write_permission_rationale_files, getString(R.string.app_name)),
                    R.string.write_permission_rationale_positive_button,
                    R.string.write_permission_rationale_negative_button,
                ) { _: DialogInterface, which: Int ->
                    if (which == DialogInterface.BUTTON_POSITIVE)
                        // The system prompt is only shown after the user agrees to the rationale;
                        // declining it closes the screen.
                        permissionLauncher.launch(WRITE_EXTERNAL_STORAGE)
                    if (which == DialogInterface.BUTTON_NEGATIVE)
                        finish()
                }
            }

            else -> {
                permissionLauncher.launch(WRITE_EXTERNAL_STORAGE)
            }
        }
    }

    /**
     * A grant leads to the same URL request as the already-granted path. A denial moves the view
     * model to NoPermission, which the state collector turns into the settings dialog.
     */
    private fun onPermissionResult(isGranted: Boolean) {
        when (isGranted) {
            true -> viewModel.requestUrlForDownload(fileName, fileExtension, documentId)
            else -> viewModel.showNoPermission()
        }
    }

    /**
     * Registered as a property initializer, i.e. during construction, which satisfies the Activity
     * Result API rule that launchers be registered before the activity is started.
     */
    private val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { isRequested -> onPermissionResult(isRequested) }


    /**
     * Assigned in onCreate; everything that touches views runs after that assignment.
     */
    private lateinit var binding: DiskDownloadFileBinding

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = DiskDownloadFileBinding.inflate(layoutInflater)
        applyWindowInsets()
        setContentView(binding.root)
        // The cancel button runs onOpenClickAction, which cancels any known download and closes
        // the screen.
        binding.cancelButton.setOnClickListener { onOpenClickAction() }
        binding.closeFrame.setOnClickListener { finish() }

        // Bound to this activity's lifecycle, so the callback is removed automatically when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backCallback)
        // Non-null only when recreated after a download id was already known.
        val downloadInfo = savedInstanceState?.let {
            BundleCompat.getSerializable(it, KEY_FILE_DOWNLOAD_INFO, DownloadInfo::class.java)
        }
        // On a fresh launch the info is null, so permission is checked and a URL requested. After,
        // say, a rotation with info saved, the known download is handed back to the view model and
        // downloadInfoState is set directly, so progress observation resumes at once without a new
        // URL request.
        if (downloadInfo == null) checkPermissionAndDownload() else {
            downloadInfoState.value = downloadInfo
            viewModel.emitDownloadRequested(
                downloadInfo.downloadId, downloadInfo.url, downloadInfo.fileName, downloadInfo.documentId
            )
        }
        binding.title.text = getString(R.string.disk_downloading_title, fileName)

        // getColorStateList may return null, which is why both colors are applied through ?.let
        // below.
        val defaultColor = ContextCompat.getColorStateList(binding.root.context, R.color.gray_m2)
        val progressColor = ContextCompat.getColorStateList(binding.root.context, R.color.disk_download_file_progress)

        lifecycleScope.launch {
            // Collection runs while the lifecycle is at least CREATED, i.e. from here until
            // destruction; collectLatest drops an unfinished handler when a newer state arrives.
            viewModel.stateFlow.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED).collectLatest { state ->
                binding.loadingFrame.isVisible = state !is DiskDownloadFileViewModel.DownloadUiState.DownloadRequested
                when (state) {

                    is DiskDownloadFileViewModel.DownloadUiState.InitState -> {
                        backCallback.isEnabled = false
                    }

                    is DiskDownloadFileViewModel.DownloadUiState.RequestDownload -> {
                        // The state carries the fetched URL; once the download starts, back
                        // presses are swallowed.
                        viewModel.startDownload(state.documentId, state.fileName, state.fileExtension, state.url)
                        backCallback.isEnabled = true
                    }

                    is DiskDownloadFileViewModel.DownloadUiState.DownloadRequested -> {
                        // Setting this starts progress observation for the new id and is what
                        // onSaveInstanceState stores.
                        downloadInfoState.value = DownloadInfo(
                            state.downloadId, state.documentId, state.fileName, state.url
                        )
                    }

                    is DiskDownloadFileViewModel.DownloadUiState.FailedGetUrl -> {
                        // Back works again while the error is shown; Retry reruns the whole
                        // permission and URL sequence, and Cancel closes the screen.
                        backCallback.isEnabled = false
                        showConfirmDialog(
                            R.string.disk_download_error_title,
                            R.string.sc_error,
                            R.string.sc_error_retry,
                            R.string.cancel
                        ) { _: DialogInterface, which: Int ->
                            if (which == DialogInterface.BUTTON_POSITIVE)
                                checkPermissionAndDownload()

                            if (which == DialogInterface.BUTTON_NEGATIVE)
                                finish()
                        }
                    }

                    is DiskDownloadFileViewModel.DownloadUiState.NoPermission -> {
                        // Whichever button is pressed, the screen closes afterwards; the positive
                        // button also opens this app's system settings page first.
                        showConfirmDialog(
                            null,
                            R.string.write_permission_not_available_message,
                            R.string.write_permission_not_available_positive_button,
                            R.string.write_permission_not_available_negative_button,
                        ) { _: DialogInterface, which: Int ->
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                // Open app Settings
                                startActivity(
                                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                                        // ACTION_APPLICATION_DETAILS_SETTINGS expects a package:
                                        // URI naming the app whose page to open.
                                        data = Uri.fromParts("package", packageName, null)
                                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings
                                        // page out of the back stack and the recents list.
                                        addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                                        addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                                    }
                                )
                            }
                            finish()
                        }
                    }
                }
            }
        }

        lifecycleScope.launch {
            // When downloadInfoState changes, flatMapLatest cancels observation of the previous
            // id; null maps to an empty flow, so no events arrive.
            downloadInfoState.flatMapLatest { info ->
                if (info != null) viewModel.observeDownloadProgress(info.downloadId) else emptyFlow()
            }.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED).collectLatest { event ->
                val progressVisible = event is DownloadRepository.DownloadEvent.DownloadPaused
                        || event is DownloadRepository.DownloadEvent.DownloadInProgress
                // Failed, completed and canceled are the terminal events; only they show the close
                // frame and re-enable back.
                val showClose = event is DownloadRepository.DownloadEvent.DownloadFailed
                        || event is DownloadRepository.DownloadEvent.DownloadCompleted
                        || event is DownloadRepository.DownloadEvent.DownloadCanceled
                if (showClose) {
                    backCallback.isEnabled = false
                }

                // Progress views show only for paused or in-progress events; every other event
                // hides them.
                binding.cancelButton.isVisible = progressVisible
                binding.progressIndicator.isVisible = progressVisible
                binding.progressSize.isVisible = progressVisible
                binding.closeFrame.isVisible = showClose

                // Only a completed download is recorded, and only it gets the done icon in the
                // progress color.
                if (event is DownloadRepository.DownloadEvent.DownloadCompleted) {
                    viewModel.recordFileDownloaded(fileId, attachedId)
                    binding.logo.setImageResource(R.drawable.ic_done_bordered)
                    progressColor?.let { binding.logo.imageTintList = it }
                    // Plain let, not ?.let, so a null downloadedUri still runs this block: the
                    // open button is hidden and its listener cleared.
                    event.downloadedUri?.let { Uri.parse(it) }.let { uri ->
                        binding.openButton.isVisible = uri != null
                        binding.openButton.setOnClickListener(
                            uri?.let { u -> View.OnClickListener { openFile(u) } }
                        )
                    }
                } else {
                    // Every other event restores the download icon and hides the open button, so a
                    // completed look never outlives a later event.
                    binding.logo.setImageResource(R.drawable.ic_download)
                    defaultColor?.let { binding.logo.imageTintList = it }
                    binding.openButton.isVisible = false
                    binding.openButton.setOnClickListener(null)
                }

                when (event) {

                    is DownloadRepository.DownloadEvent.DownloadCompleted -> {
                        // Both halves of the divider string are the total size, since a finished
                        // download has received all of it.
                        binding.progressSize.text =
                            Formatter.formatShortFileSize(this@DiskDownloadFileActivity, event.totalSize)
                                .let { sizeText ->
                                    getString(
                                        R.string.slash_divider, sizeText, sizeText
                                    )
                                }
                        // Fills the bar whatever its max is.
                        binding.progressIndicator.progress = binding.progressIndicator.max
                        binding.title.text =
                            getString(R.string.disk_downloaded_title, fileName)
                    }

                    is DownloadRepository.DownloadEvent.DownloadInProgress -> {
                        // Negative sizes are shown as 0 bytes.
                        val downloaded = Formatter.formatShortFileSize(
                            this@DiskDownloadFileActivity, event.downloadedSize.coerceAtLeast(0L)
                        )
                        val total = Formatter.formatShortFileSize(
                            this@DiskDownloadFileActivity, event.totalSize.coerceAtLeast(0L)
                        )
                        // Unknown or zero totals give 0. For example, with max 100, 512 of 2048
                        // bytes gives 0.25 × 100 = 25, and 3000 of 2048 gives 146, which coerceIn
                        // caps at 100.
                        val progress = if (event.totalSize <= 0 || event.downloadedSize < 0)
                            0
                        else
                            (event.downloadedSize.toFloat() / event.totalSize * binding.progressIndicator.max)
                                .toInt()
                                .coerceIn(0, binding.progressIndicator.max)
                        binding.progressSize.text =
                            getString(R.string.slash_divider, downloaded, total)
                        binding.progressIndicator.progress = progress
                    }

                    is DownloadRepository.DownloadEvent.DownloadCanceled -> finish()

                    is DownloadRepository.DownloadEvent.DownloadFailed -> {
                        // The failed download is canceled by its id before the same retry dialog
                        // used for a URL failure is shown.
                        cancelDownload()
                        showConfirmDialog(
                            R.string.disk_download_error_title,
                            R.string.sc_error,
                            R.string.sc_error_retry,
                            R.string.cancel
                        ) { _: DialogInterface, which: Int ->
                            if (which == DialogInterface.BUTTON_POSITIVE)
                                checkPermissionAndDownload()

                            if (which == DialogInterface.BUTTON_NEGATIVE)
                                finish()
                        }
                    }

                    else -> {}
                }
            }
        }

    }

    /**
     * Only the intent reference is replaced; lazy extras already read and an already created view
     * model keep their earlier values.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores null when no download id is known yet; the restore path then starts a fresh
        // request.
        outState.putSerializable(KEY_FILE_DOWNLOAD_INFO, downloadInfoState.value)
    }

    /**
     * Bound to the cancel button despite its name: it stops the current download, if any, and
     * leaves the screen.
     */
    private fun onOpenClickAction() {
        cancelDownload()
        finish()
    }

}
