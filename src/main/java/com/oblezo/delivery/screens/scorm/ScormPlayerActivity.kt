/*
 * Plays a course card in a WebView and ties the page's session reporting to a view model. onCreate
 * reads the card id and an optional minimum timestamp from the intent, asks the view model to
 * commit, loads the launch URL it builds, and subscribes to its session states. Page scripts call
 * a bridge object whose commit and terminate calls push terminating flags to the view model. Those
 * states then show a loading overlay or close the screen. Fullscreen video is laid over the decor
 * view with the system bars hidden until back is pressed, microphone requests go through the
 * runtime permission flow with a detour to app settings, and downloads are handed to
 * DownloadManager.
 */
package com.oblezo.delivery.screens.scorm

import android.Manifest
import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.webkit.DownloadListener
import android.webkit.JavascriptInterface
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.core.view.MenuProvider
import androidx.core.view.ViewCompat
import androidx.core.view.ViewGroupCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.feed.cards.ActionsAdapter.TeamSelectListener
import app.ui.binding.ScormPlayerBinding
import app.util2.InsetsPadding
import app.util2.addAttachCallback
import app.util2.applyAllPaddingInsets
import app.util2.applyMarginsFromInsets
import app.util2.applyPaddingExceptBottom
import app.util2.paddingOf
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseActivity
import com.oblezo.domain.entity.CompositeId
import javax.inject.Inject
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.color.MaterialColors
import com.oblezo.delivery.screens.deeplink.DeepLinkResolverActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber
import ru.oblezo.skillcup.R
import ui.insets.DeferredInsetsCallback
import web.CustomViewChromeClient
import web.CustomViewListener

class ScormPlayerActivity : BaseActivity(), TeamSelectListener, ScormWebViewClient.PageListener, CustomViewListener {

    companion object {
        /**
         * Starts the player for a card; onCreate reads the timestamp back with a default of zero
         * and treats zero or less as no timestamp.
         */
        fun start(context: Context, cardId: CompositeId, timestampMin: Long?) {
            val intent = Intent(context, ScormPlayerActivity::class.java).apply {
                putExtra("com.oblezo.key_scorm_card_id_item", cardId)
                putExtra("com.oblezo.key_scorm_card_timestamp_min", timestampMin)
            }
            context.startActivity(intent)
        }
    }

    override fun onSelect(id: String) {
        // A link the page opens in a new window is resolved like any other link of the app.
        DeepLinkResolverActivity.start(this, id, null)
    }

    /**
     * Set by the injection in the init block, which runs at construction, before onCreate first
     * reads viewModel and makes the lazy delegate ask for this factory.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel: ScormSessionViewModel by viewModels {
        viewModelFactory
    }

    /**
     * Registered in a property initializer, so registration happens before the activity is
     * started, as the result API requires; the granted map goes to handlePermissionResult.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(),
            ::handlePermissionResult
        )

    init {
        SkillcupApp.getAppInjector().inject(this)
    }

    private val downloadListener =
        DownloadListener { url, userAgent, contentDisposition, mimeType, contentLength ->
            startDownload(url, userAgent, contentDisposition, mimeType, contentLength)
        }

    /**
     * Only the toolbar's up button is handled, and it goes through the back dispatcher so an open
     * fullscreen view is closed before the screen itself is left.
     */
    private val menuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        }

        override fun onPrepareMenu(menu: Menu) {
        }

        override fun onMenuClosed(menu: Menu) {
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            if (menuItem.itemId == android.R.id.home) {
                onBackPressedDispatcher.onBackPressed()
                return true
            }
            return false
        }
    }

    private lateinit var binding: ScormPlayerBinding
    /**
     * Set just before the app settings screen is opened, and read in onStart to retry the held
     * microphone request once the user comes back.
     */
    private var pendingSettingsReturn = false
    /**
     * The page's microphone request, held while the system dialog or app settings are open, and
     * granted or retried later.
     */
    private var pendingPermissionRequest: PermissionRequest? = null
    /**
     * Non-null only while a fullscreen view from the page is laid over the decor view; it is
     * paired with the callback below.
     */
    private var customView: View? = null
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null

    /**
     * Called before setContentView, so the inset handling for the overlay, toolbar and WebView is
     * set up before the views are attached.
     */
    private fun setupViews() {
        binding.loadingView.root.applyAllPaddingInsets()
        binding.appBar.toolbar.applyPaddingExceptBottom()
        binding.webView.applyMarginsFromInsets()
    }

    /**
     * Starts disabled so back normally leaves the screen; it is enabled only while a fullscreen
     * view is shown.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            if (customView != null) exitCustomView()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        // Tied to this activity's lifecycle, so the callback is dropped when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        val binding = ScormPlayerBinding.inflate(layoutInflater)
        this.binding = binding

        ViewGroupCompat.installCompatInsetsDispatch(binding.root)
        // While the bars are hidden for fullscreen video, a swipe brings them back only for a
        // short time.
        WindowCompat.getInsetsController(window, binding.root).systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        addMenuProvider(menuProvider, this)

        setupViews()
        setContentView(binding.root)

        // Throws if the activity was started without a card id.
        val cardId = requireNotNull(
            intent.getSerializableExtra("com.oblezo.key_scorm_card_id_item") as CompositeId?
        )
        // A missing extra gives 0, which becomes null; a value of 15 stays 15 and is passed on to
        // the commit and the launch URL.
        val timestampMin = intent.getLongExtra("com.oblezo.key_scorm_card_timestamp_min", 0)
            .takeIf { it > 0 }

        viewModel.requestCommit(cardId, timestampMin)

        setSupportActionBar(binding.appBar.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(false)
        }

        // Multiple windows together with script-opened windows let the page open new windows. Text
        // zoom is pinned at 100 percent.
        binding.webView.apply {
            settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
                setSupportZoom(true)
                builtInZoomControls = true
                displayZoomControls = false
                loadsImagesAutomatically = true
                textZoom = 100

                setSupportMultipleWindows(true)
            }

            // The page-start and page-finish callbacks it reports to are empty here.
            webViewClient = ScormWebViewClient(this@ScormPlayerActivity, this@ScormPlayerActivity)
            // checkPermission handles permission requests the page makes, such as microphone
            // capture.
            webChromeClient = CustomViewChromeClient(
                this@ScormPlayerActivity,
                this@ScormPlayerActivity,
                ::checkPermission
            )
            removeJavascriptInterface("androidScormMessages")
            // Exposed to page scripts under this name. Such methods run on a WebView thread, not
            // the main thread, so they only pass flags to the view model, and the switch to the
            // main thread happens in the state subscription below.
            addJavascriptInterface(
                object {
                    @JavascriptInterface
                    fun onCommit() {
                        // A commit reports a session that is still running, while a terminate
                        // reports one that is ending.
                        viewModel.emitTerminating(isTerminating = false)
                    }

                    @JavascriptInterface
                    fun onTerminate() {
                        viewModel.emitTerminating(isTerminating = true)
                    }
                },
                "androidScormMessages"
            )
            setDownloadListener(downloadListener)
        }

        // Loaded after the bridge is added, because an injected object becomes visible to scripts
        // only on the next page load.
        val url = viewModel.buildLaunchUrl(cardId, timestampMin)
        binding.webView.loadUrl(url)

        // State changes are delivered on the main thread, and the subscription is
        // disposed in onDestroy.
        viewModel.states
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::applyStateVisibility)
            .let(::addDestroyDisposable)
    }

    override fun initViews(savedInstanceState: Bundle?) {

    }

    /**
     * The bridge is removed and the WebView destroyed before the superclass teardown, so page
     * scripts cannot reach the view model after this point.
     */
    override fun onDestroy() {
        binding.webView.apply {
            removeJavascriptInterface("androidScormMessages")
            destroy()
        }
        super.onDestroy()
    }

    /**
     * Pausing the WebView with the activity pauses its timers and media; onResume resumes them.
     */
    override fun onPause() {
        super.onPause()
        binding.webView.onPause()
    }

    override fun onPageStarted(url: String?) {

    }

    override fun onPageFinished(url: String?) {

    }

    /**
     * A second request while a view is already shown closes the current one and does not show the
     * new view. Otherwise the view fills the decor view and the system bars are hidden.
     */
    override fun onShowCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?) {
        if (customView != null) {
            exitCustomView()
            return
        }
        val decorView = window.decorView as FrameLayout?
        if (decorView != null) {
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            decorView.addView(view, params)
            customViewCallback = callback
            view?.apply {
                // Pads the view by its starting padding plus the system bar insets, so a top
                // padding of 0 under a 24 pixel status bar becomes 24.
                val insetsCallback = DeferredInsetsCallback(
                    this,
                    0,
                    WindowInsetsCompat.Type.systemBars(),
                    { v: View -> v.paddingOf() },
                    { v: View, insets: Insets, initial: InsetsPadding ->
                        v.setPadding(
                            initial.left + insets.left,
                            initial.top + insets.top,
                            initial.right + insets.right,
                            initial.bottom + insets.bottom
                        )
                    }
                )
                ViewCompat.setOnApplyWindowInsetsListener(this, insetsCallback)
                ViewCompat.setWindowInsetsAnimationCallback(this, insetsCallback)

                // When the view is detached, its inset listeners are cleared and the system bars
                // are shown again.
                addAttachCallback { detachedView ->
                    ViewCompat.setOnApplyWindowInsetsListener(detachedView, null)
                    ViewCompat.setWindowInsetsAnimationCallback(detachedView, null)
                    WindowCompat.getInsetsController(window, binding.root)
                        .show(WindowInsetsCompat.Type.systemBars())
                }
            }
            customView = view
            WindowCompat.getInsetsController(window, binding.root)
                .hide(WindowInsetsCompat.Type.systemBars())
        }
        backPressedCallback.isEnabled = true
    }

    /**
     * Can be called with nothing shown: every step checks for null, so it then only shows the bars
     * and disables back. onCustomViewHidden is what tells the page it has left fullscreen.
     */
    override fun exitCustomView() {
        val decorView = window.decorView as FrameLayout?
        decorView?.removeView(customView)
        customView?.let { view ->
            ViewCompat.setOnApplyWindowInsetsListener(view, null)
            ViewCompat.setWindowInsetsAnimationCallback(view, null)
        }

        WindowCompat.getInsetsController(window, binding.root)
            .show(WindowInsetsCompat.Type.systemBars())

        customView = null
        customViewCallback?.onCustomViewHidden()
        customViewCallback = null
        backPressedCallback.isEnabled = false
    }

    /**
     * Sends the new configuration down the view tree, then repaints the status bar and toolbar
     * from the current theme attributes; MaterialColors throws when an attribute is not set, and
     * that is only logged.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        binding.root.dispatchConfigurationChanged(newConfig)
        try {
            val toolbarBackground = MaterialColors.getColor(binding.root, R.attr.preferredStatusBarColor)
            val statusBarIcon = MaterialColors.getColor(binding.root, R.attr.colorToolbarIcon)

            window.statusBarColor = toolbarBackground
            binding.appBar.toolbar.setBackgroundColor(toolbarBackground)
            binding.appBar.toolbar.navigationIcon?.setTint(statusBarIcon)
        } catch (e: Exception) {
            Timber.e(e, "onConfigurationChanged")
        }
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
    }

    /**
     * Clearing the flag first means the held request is retried only once per trip to settings: it
     * is granted if the permission is now on, and otherwise the rationale or system dialog comes
     * back.
     */
    override fun onStart() {
        super.onStart()
        if (pendingSettingsReturn) {
            pendingSettingsReturn = false
            pendingPermissionRequest?.let(::checkPermission)
        }
    }

    /**
     * With no held request the result is ignored. A grant gives the page audio capture only and
     * clears the request. A denial, such as a result with RECORD_AUDIO mapped to false, keeps the
     * request and offers to open app settings.
     */
    private fun handlePermissionResult(result: Map<String, Boolean>) {
        val request = pendingPermissionRequest ?: return
        val granted = result[Manifest.permission.RECORD_AUDIO] == true
        if (granted) {
            request.grant(arrayOf(PermissionRequest.RESOURCE_AUDIO_CAPTURE))
            pendingPermissionRequest = null
        } else {
            showConfirmDialog(
                null,
                R.string.scorm_audio_permission_not_available_message,
                R.string.scorm_audio_permission_not_available_positive_button,
                R.string.scorm_audio_permission_not_available_negative_button,
                ::onSettingsDialogClick
            )
        }
    }

    /**
     * The positive button opens this app's settings page and marks the return for onStart; any
     * other button closes the player.
     */
    private fun onSettingsDialogClick(dialog: DialogInterface, button: Int) {
        if (button == DialogInterface.BUTTON_POSITIVE) {
            val uri = Uri.fromParts("package", packageName, null)
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(uri)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                .addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
            pendingSettingsReturn = true
            dialog.dismiss()
            startActivity(intent)
        } else {
            finish()
        }
    }

    /**
     * Only audio capture is acted on; a request without it is left as it is, and one that also
     * asks for other resources is granted audio only.
     */
    private fun checkPermission(request: PermissionRequest) {
        val requested = request.resources.toList()
        if (requested.contains(PermissionRequest.RESOURCE_AUDIO_CAPTURE)) {
            val isGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) ==
                    android.content.pm.PackageManager.PERMISSION_GRANTED
            if (isGranted) {
                request.grant(arrayOf(PermissionRequest.RESOURCE_AUDIO_CAPTURE))
            } else {
                // This is true after an earlier denial that did not turn off further prompts. The
                // dialog's positive button holds the request and asks the system, while its
                // negative button closes the player.
                val shouldShow = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)
                if (shouldShow) {
                    showTextDialog(
                        null,
                        getString(R.string.scorm_audio_permission_rationale_message, getString(R.string.app_name)),
                        R.string.scorm_audio_permission_rationale_positive_button,
                        R.string.scorm_audio_permission_rationale_negative_button,
                        { dialog, button ->
                            if (button == DialogInterface.BUTTON_POSITIVE) {
                                pendingPermissionRequest = request
                                permissionLauncher.launch(arrayOf(Manifest.permission.RECORD_AUDIO))
                                dialog.dismiss()
                            }
                            if (button == DialogInterface.BUTTON_NEGATIVE) {
                                finish()
                            }
                        }
                    )
                } else {
                    pendingPermissionRequest = request
                    permissionLauncher.launch(arrayOf(Manifest.permission.RECORD_AUDIO))
                }
            }
        }
    }

    /**
     * The request is sent with the page's user agent and MIME type, and its notification stays
     * visible after completion. If the download service cannot be obtained, nothing is queued.
     */
    private fun startDownload(url: String, userAgent: String?, contentDisposition: String?, mimeType: String?, contentLength: Long) {
        val downloadRequest = try {
            DownloadManager.Request(Uri.parse(url))
        } catch (e: IllegalArgumentException) {
            // Only http and https addresses can be handed to the DownloadManager.
            Timber.e(e, "startDownload")
            return
        }
        downloadRequest.setMimeType(mimeType)
        downloadRequest.addRequestHeader("User-Agent", userAgent)
        downloadRequest.setDescription("Downloading file")
        downloadRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        val dm = ContextCompat.getSystemService(this, DownloadManager::class.java) ?: return
        dm.enqueue(downloadRequest)
    }

    /**
     * TERMINATING shows the loading overlay and TERMINATED closes the screen. NONE or a null state
     * hides the overlay.
     */
    private fun applyStateVisibility(state: ScormSessionViewModel.SessionState?) {
        when (state) {
            ScormSessionViewModel.SessionState.TERMINATING -> {
                binding.loadingView.root.visibility = View.VISIBLE
            }
            ScormSessionViewModel.SessionState.TERMINATED  -> {
                finish()
            }
            ScormSessionViewModel.SessionState.NONE, null -> {
                binding.loadingView.root.visibility = View.GONE
            }
        }
    }
}
