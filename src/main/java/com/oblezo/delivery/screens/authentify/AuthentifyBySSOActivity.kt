/*
 * Hosts an SSO login page in a WebView and turns the auth code it yields into a verified session.
 * Launcher.start puts the URL, a deep-link uri and an optional notification into the intent.
 * initViews configures and clears the WebView, then loads the URL only once session cookies are
 * removed. The AuthWebViewClient is given this activity as its AuthView callback: onAuthCode goes
 * to the view model, and a true value from getLdapVerified sends the user on with the original uri
 * and notification.
 */
package com.oblezo.delivery.screens.authentify

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.net.toUri
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.AuthSsoWebBinding
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseActivity
import com.oblezo.delivery.common.android.IntentHelper
import com.oblezo.domain.entity.Notification
import androidx.core.content.IntentCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.login.AuthUrlParser
import app.login.AuthView
import app.login.AuthWebViewClient
import app.login.LdapLoginViewModel
import ru.oblezo.skillcup.R
import app.util2.applyInsetTypes
import javax.inject.Inject

class AuthentifyBySSOActivity : BaseActivity(), AuthView {

    /**
     * Injection runs during construction, so viewModelFactory is set before the lazy viewModels
     * delegate first reads it.
     */
    init {
        SkillcupApp.getAppInjector().inject(this)
    }

    companion object Launcher {
        fun start(context: Context, url: String?, uri: Uri?, notification: Notification?) {
            val intent = Intent(context, AuthentifyBySSOActivity::class.java)
            intent.data = uri
            intent.putExtra("ru.oblezo.extra_key_url", url)
            // The notification extra is written only when non-null, so getNotification returns
            // null when none was passed.
            notification?.also {
                intent.putExtra("ru.oblezo.extra_key_notification", notification)
            }
            context.startActivity(intent)
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private val viewModel: LdapLoginViewModel by viewModels { viewModelFactory }

    lateinit var binding: AuthSsoWebBinding

    override fun initViews(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        binding = AuthSsoWebBinding.inflate(layoutInflater)
        // The WebView receives padding for system bars, display cutout and keyboard, so the page
        // stays clear of them under edge-to-edge.
        ViewCompat.requestApplyInsets(binding.root)
        binding.webView.applyInsetTypes(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout() or WindowInsetsCompat.Type.ime())
        setContentView(binding.root)

        // If the extra is missing, url is null and the WebView is never loaded.
        val url = intent.getStringExtra("ru.oblezo.extra_key_url")

        setupWebView()
        CookieManager.getInstance().also {
            // Loading waits for this callback, so the page opens without session cookies left from
            // an earlier login.
            it.removeSessionCookies { success ->
                it.setAcceptThirdPartyCookies(binding.webView, true)
                it.flush()
                url?.also(binding.webView::loadUrl)
            }
        }

        // Only a true value navigates; the subscription is disposed with the activity.
        viewModel.getLdapVerified().subscribe {
            if (it) {
                router.navigateAfterLogin(
                    this@AuthentifyBySSOActivity,
                    intent.data,
                    getNotification()
                )
                // finishAffinity also closes the activities below this one in the task, so Back
                // does not return to the login flow.
                finishAffinity()
            }
        }.let(::addDestroyDisposable)
    }

    private fun clearWebView(webView: WebView) {
        webView.clearHistory()
        webView.clearFormData()
        // Passing true also clears cached files on disk.
        webView.clearCache(true)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        binding.webView.webViewClient = AuthWebViewClient(
            urlParser = AuthUrlParser(),
            callBack = this
        )
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true

        // Clearing runs before any URL is loaded, since initViews calls setupWebView first.
        clearWebView(binding.webView)
    }

    private fun getNotification(): Notification? {
        return if (intent.hasExtra("ru.oblezo.extra_key_notification"))
            IntentCompat.getParcelableExtra(intent, "ru.oblezo.extra_key_notification", Notification::class.java)
        else null
    }

    override fun loadUrl(url: String) {
        binding.webView.loadUrl(url)
    }

    override fun openExternalUrl(url: String) {
        // On Android 11+ prefer a non-browser app; fall back to a chooser if none handles the link
        val intent = Intent(Intent.ACTION_VIEW, url.toUri()).addFlags(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER)
            else
                Intent.FLAG_ACTIVITY_NEW_TASK
        )
        // On Android 11+ this throws when no non-browser app handles the link, and on any version
        // when no app does; either case falls through to the chooser.
        try {
            startActivity(intent)
            return
        } catch (_: ActivityNotFoundException) {
        }

        startActivity(Intent.createChooser(intent, getString(R.string.chooser_open_with)))
    }

    override fun onAuthCode(code: String) {
        // The outcome arrives through the getLdapVerified subscription set up in initViews.
        viewModel.verifyLdap(code)
    }

    override fun openMailto(email: String) {
        IntentHelper.sendEmailUri(this, email)
    }

    override fun onAuthClosed() {
        finish()
    }
}
