/*
 * An in-app browser screen that takes a URL from the launching intent, passes it to the view
 * model, and loads each non-empty value the view model's urlState emits into a WebView. Link taps
 * are sorted by scheme: mailto and non-http schemes go to other apps, and http(s) links may go to
 * a non-browser app on API 30+ or else load in place. Fullscreen page content is laid over the
 * root layout and tracked in customView and customViewCallback, with a back-press callback enabled
 * only while it is shown. When the URL extra equals the block_dialog_asset string, the subtitle,
 * bottom bar and options menu are hidden.
 */
package com.oblezo.delivery.screens.browser

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.webkit.DownloadListener
import android.webkit.WebChromeClient
import android.webkit.WebChromeClient.CustomViewCallback
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.getSystemService
import androidx.core.net.toUri
import androidx.lifecycle.ViewModelProvider
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseActivity
import app.ui.binding.InnerBrowserBinding
import insets.enableEdgeToEdge
import javax.inject.Inject
import ru.oblezo.skillcup.R
import app.util2.applyMarginStartEndInsets
import app.util2.applyPaddingExceptBottom
import app.util2.applyPaddingFromInsets
import web.CustomViewListener

/**
 * Implements CustomViewListener so the page's fullscreen view can be shown and hidden;
 * exitCustomView is reached from the chrome client and from the back-press callback.
 */
internal class WebBrowserActivity : BaseActivity(), CustomViewListener {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * viewModels is lazy, so the factory only has to be injected before the first read in
     * onCreate.
     */
    private val viewModel: LegalPageViewModel by viewModels { viewModelFactory }

    /**
     * Assigned in onCreate; every member that touches binding must run after that.
     */
    private lateinit var binding: InnerBrowserBinding

    init {
        // Injection runs during construction, so viewModelFactory is set long before onCreate
        // reads viewModel.
        SkillcupApp.getAppInjector().inject(this)
    }

    override fun initViews(savedInstanceState: Bundle?) { }

    private val downloadListener =
        DownloadListener { url, userAgent, contentDisposition, mimeType, contentLength ->
            startDownload(
                url = url,
                userAgent = userAgent,
                contentDisposition = contentDisposition,
                mimeType = mimeType,
                contentLength = contentLength
            )
        }

    /**
     * The view currently laid over the root layout, or null; its callback is kept so the WebView
     * can be told when the view is removed.
     */
    private var customView: View? = null
    private var customViewCallback: CustomViewCallback? = null

    /**
     * Starts disabled so back presses get default handling; it is enabled only while a custom view
     * is shown, and then closes that view instead.
     */
    private val backPressedCallback = object : OnBackPressedCallback(enabled = false) {

        override fun handleOnBackPressed() {
            exitCustomView()
        }
    }

    /**
     * Showing the same view twice does nothing. A different view is removed first, and its
     * callback notified, before the new one is added. A null view only closes the previous one.
     */
    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        customView?.run {
            if (this === view) return
            else exitCustomView()
        }

        view?.let {
            // Added last to the root, so it draws above the toolbar and WebView at full size.
            binding.root.addView(it, ConstraintLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
            customViewCallback = callback
            customView = view
            backPressedCallback.isEnabled = true
        }
    }

    /**
     * The view is removed and the field cleared before the WebView is notified. The back callback
     * is disabled last, so later back presses go to default handling.
     */
    override fun exitCustomView() {
        binding.root.removeView(customView)
        customView = null
        customViewCallback?.onCustomViewHidden()
        customViewCallback = null
        backPressedCallback.isEnabled = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // setupViews applies insets to views of the binding, so it must run after inflation.
        binding = InnerBrowserBinding.inflate(layoutInflater)
        binding.root.enableEdgeToEdge()
        setupViews()
        setContentView(binding.root)

        onBackPressedDispatcher.addCallback(backPressedCallback)

        // Clients and settings are in place before urlState below delivers any URL to the WebView.
        setupWebView()

        val url = intent.getStringExtra(URL_EXTRA)

        url?.let {
            viewModel.loadUrl(url, this)
        }

        // Null or empty values are ignored. Each other value is loaded and, unless this is the
        // blocked asset, also shown as the toolbar subtitle.
        viewModel.urlState.observe(this) { url ->

            if (!url.isNullOrEmpty()) {

                if (!isBlockedAsset()) {
                    binding.appBar.toolbar.subtitle = url
                }

                binding.webView.loadUrl(url)
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {

        binding.webView.webChromeClient = object : WebChromeClient() {

            override fun onShowCustomView(view: View, callback: CustomViewCallback) {
                this@WebBrowserActivity.onShowCustomView(view, callback)
            }

            override fun onHideCustomView() {
                exitCustomView()
            }

            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                if (!TextUtils.isEmpty(title)) {
                    binding.appBar.toolbar.title = title
                }
            }
        }

        binding.webView.webViewClient = object : WebViewClient() {

            // After each finished load, the back and forward buttons are dimmed to 0.42 alpha when
            // history allows no step in that direction.
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                binding.navBar.navBack.alpha = if (view.canGoBack()) 1f else 0.42f
                binding.navBar.navForward.alpha = if (view.canGoForward()) 1f else 0.42f
            }

            // Always returns true, so the WebView never follows a link on its own; http(s) links
            // that stay here are loaded explicitly with view.loadUrl.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                when {
                    url.startsWith("mailto:") -> {
                        val mailTo = Intent(Intent.ACTION_SENDTO, url.toUri())
                        try {
                            startActivity(mailTo)
                            finish()
                        } catch (e: ActivityNotFoundException) {
                            startChooser(getString(R.string.chooser_open_with), mailTo)
                        }
                    }

                    // For example "tel:123" is sent out with ACTION_VIEW. On API 30+
                    // REQUIRE_NON_BROWSER leaves out browsers, so a scheme only browsers handle
                    // throws and falls back to the chooser.
                    !isHttpUrl(url) -> {
                        val intent = Intent(Intent.ACTION_VIEW, url.toUri())
                            .addFlags(if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) Intent.FLAG_ACTIVITY_NEW_TASK else Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER)
                        try {
                            startActivity(intent)
                            finish()
                        } catch (e: ActivityNotFoundException) {
                            startChooser(getString(R.string.chooser_open_with), intent)
                        }
                    }

                    else -> {
                        // On API 30+ hand the link to a non-browser app other than this one, otherwise load it in place
                        val intent =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                                // The intent becomes null when it resolves to this app's own
                                // package, so such links load in place instead.
                                Intent(Intent.ACTION_VIEW, url.toUri())
                                    .addCategory(Intent.CATEGORY_BROWSABLE)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER)
                                    .takeIf { intent: Intent ->
                                        intent.resolveActivity(packageManager)?.packageName != applicationContext.packageName
                                    } else null
                        // This branch does not finish the activity. If no non-browser app takes
                        // the link, ActivityNotFoundException sends it to view.loadUrl.
                        intent?.let {
                            try {
                                startActivity(intent)
                            } catch (e: ActivityNotFoundException) {
                                view.loadUrl(url)
                            }
                        } ?: run { view.loadUrl(url) }
                    }
                }
                return true
            }
        }

        binding.webView.settings.domStorageEnabled = true
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.setDownloadListener(downloadListener)
        setupToolbar()
        binding.navBar.navBack.setOnClickListener(::goBackClick)
        binding.navBar.navForward.setOnClickListener(::goForwardClick)
        binding.navBar.openBrowser.setOnClickListener(::openExternalClick)
        binding.navBar.shareLink.setOnClickListener(::openUrlExtraClick)
        // The bottom navigation bar is hidden for the blocked asset.
        binding.navBar.root.visibility = if (isBlockedAsset()) View.GONE else View.VISIBLE
    }

    private fun goBackClick(view: View?) {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        }
    }

    private fun goForwardClick(view: View?) {
        if (binding.webView.canGoForward()) {
            binding.webView.goForward()
        }
    }

    private fun setupToolbar() {
        binding.appBar.toolbar.setNavigationIcon(R.drawable.ic_close_gray)
        setSupportActionBar(binding.appBar.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(true)
        }
    }

    private fun startDownload(
        url: String,
        userAgent: String,
        contentDisposition: String,
        mimeType: String,
        contentLength: Long
    ) {
        val request =
            try {
                DownloadManager.Request(Uri.parse(url))
            } catch (e: IllegalArgumentException) {
                // Only http and https addresses can be handed to the DownloadManager.
                return
            }.apply {
                setMimeType(mimeType)
                addRequestHeader("User-Agent", userAgent)
                setDescription(getString(R.string.notification_download_file))
                setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            }
        // If no DownloadManager service is returned, nothing is enqueued.
        val downloadManager: DownloadManager? = getSystemService()
        if (downloadManager != null) {
            downloadManager.enqueue(request)
            showErrorResource(R.string.notification_download_file)
        }
    }

    /**
     * Reads the launch extra on every call, not the WebView's current page; with no extra the
     * result is false.
     */
    private fun isBlockedAsset(): Boolean =
        intent.getStringExtra(URL_EXTRA)?.equals(getString(R.string.block_dialog_asset)) ?: false

    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        menuInflater.inflate(R.menu.browser_menu, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {

        // The menu is cleared each time it is prepared, so the blocked asset never shows the
        // refresh item.
        if (isBlockedAsset()) {
            menu.clear()
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {

            // The home button is the close icon set in setupToolbar.
            android.R.id.home -> {

                finish()
                true
            }

            R.id.item_menu_refresh_page -> {

                binding.webView.reload()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun openExternalClick(view: View?) {
        openInExternalApp()
    }

    /**
     * Works on the launch URL rather than the current page. Every matching activity outside this
     * app is listed and also offered as initial intents. The activity finishes only if at least
     * one was found; otherwise the tap does nothing.
     */
    private fun openInExternalApp() {

        intent.getStringExtra(URL_EXTRA)?.let { url ->

            val intent = Intent(Intent.ACTION_VIEW, url.toUri())
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val intents = queryExternalActivities(intent)


            intents.firstOrNull()?.let { intent ->

                startChooser(getString(R.string.chooser_open_with), intent, intents)
                finish()
            }
        }
    }

    /**
     * Each resolved activity becomes an explicit intent with the source's action, data, type and
     * flags. Entries from this app's package are filtered out, so the chooser never offers this
     * app.
     */
    private fun queryExternalActivities(sourceIntent: Intent) =
        packageManager
            .queryIntentActivities(sourceIntent, 0x00010000)
            .filter {
                applicationContext.packageName != it.activityInfo.packageName
            }
            .map {
                Intent(sourceIntent.action)
                    .setDataAndType(sourceIntent.data, sourceIntent.type)
                    .setPackage(it.activityInfo.packageName)
                    .setComponent(
                        ComponentName(
                            it.activityInfo.packageName, it.activityInfo.name
                        )
                    )
                    .addFlags(sourceIntent.flags)
            }

    /**
     * Intents given in intents are added to the chooser as EXTRA_INITIAL_INTENTS, alongside the
     * targets for the wrapped intent.
     */
    private fun startChooser(
        title: String = "",
        intent: Intent,
        intents: List<Intent> = emptyList()
    ) {
        val chooser = Intent.createChooser(intent, title)
        if (intents.isNotEmpty()) {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toTypedArray())
        }
        startActivity(chooser)
    }

    /**
     * Shares the launch URL extra, not the WebView's current URL.
     */
    private fun openUrlExtraClick(view: View?) {
        val url = intent.getStringExtra(URL_EXTRA)
        url?.let { link ->
            openUrl(link)
        }
    }

    /** The share button: hands the page's link to another app. */
    private fun openUrl(url: String) {
        startChooser(
            getString(R.string.browser_share),
            Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url)
        )
    }

    private fun isHttpUrl(url: String): Boolean =
        url.startsWith("http://") || url.startsWith("https://")

    companion object {
        const val URL_EXTRA = "URL_EXTRA"

        // A null url gives an intent without the extra, so onCreate requests no load and
        // isBlockedAsset returns false.
        @JvmStatic
        fun createIntent(
            caller: Context,
            url: String?,
        ): Intent {

            return Intent(caller, WebBrowserActivity::class.java)
                .apply {
                    url?.let { putExtra(URL_EXTRA, it) }
                }
        }
    }

    /**
     * Called from onCreate after inflation and before setContentView, so the toolbar, bottom bar
     * and WebView get window-inset padding and margins for the edge-to-edge layout.
     */
    fun setupViews() {
        binding.appBar.toolbar.applyPaddingExceptBottom()
        binding.navBar.root.applyPaddingFromInsets()
        binding.webView.applyMarginStartEndInsets()
    }
}
