/*
 * Shows the shared view model's scormUrl in a WebView and reports failures back to that view
 * model. Page errors raise a flag that onPageStarted clears and onPageFinished reads to hide the
 * view and call showPreviewFailed. A lost render process destroys the WebView and sets
 * webViewGone, which later lifecycle calls check before touching it. A chrome client places
 * full-screen custom views over the root, and the binding lives from onCreateView until
 * onDestroyView.
 */
package injection2

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.core.view.isInvisible
import androidx.fragment.app.viewModels
import timber.log.Timber
import app.ui.binding.WebPreviewBinding
import app.util2.applyPaddingFromInsets
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseFragment
import com.oblezo.delivery.screens.disk.DiskFileViewModel2
import javax.inject.Inject
import navigation.factory.ScreenCreator

class WebPageFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ScreenCreator

    private var customView: View? = null
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null
    private var binding: WebPreviewBinding? = null
    private var pageLoadError = false
    private var webViewGone = false

    /**
     * Injection runs in the constructor, so viewModelFactory is set before the lazy viewModel
     * first asks for its factory.
     */
    init {
        SkillcupApp.getAppInjector().inject(this)
    }

    // The view model is shared with the parent fragment
    private val viewModel: DiskFileViewModel2 by viewModels(
            ownerProducer = { requireParentFragment() },
            factoryProducer = {
                viewModelFactory.createScreen(
                        requireParentFragment(),
                        requireParentFragment().arguments,
                        DiskFileViewModel2::class.java
                )
            })

    /**
     * Scripts, DOM storage and multiple windows are enabled, text zoom is pinned at 100 percent,
     * and pinch zoom works without on-screen buttons.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyRootInsets()
        requireBinding().webView.run {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.javaScriptCanOpenWindowsAutomatically = true
            settings.setSupportZoom(true)
            settings.builtInZoomControls = true
            settings.displayZoomControls = false
            settings.loadsImagesAutomatically = true
            settings.textZoom = 100
            settings.setSupportMultipleWindows(true)

            webChromeClient = object : WebChromeClient() {

                // Removes the custom view, then tells the WebView through the saved callback that
                // it is hidden; does nothing when none is shown.
                override fun onHideCustomView() {
                    customView?.let {
                        requireBinding().root.removeView(it)
                        customView = null
                        customViewCallback?.onCustomViewHidden()
                        customViewCallback = null
                    }
                }

                override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                    super.onShowCustomView(view, callback)
                    // Only one custom view is kept: an earlier one is removed and its callback
                    // notified before the new view is added over the root at full size.
                    if (customView != null) {
                        onHideCustomView()
                    }
                    requireBinding().root.addView(
                            view,
                            FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.MATCH_PARENT
                            )
                    )
                    customView = view
                    customViewCallback = callback
                }
            }
            webViewClient = object : WebViewClient() {

                // Returning true for every URL means the WebView never navigates away from the
                // loaded page by itself.
                override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                    return true
                }

                // Clears the error flag for each new page, so an error from a previous load does
                // not hide this one.
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    pageLoadError = false
                    super.onPageStarted(view, url, favicon)
                }

                override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                    pageLoadError = true
                    super.onReceivedError(view, request, error)
                }

                override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                    pageLoadError = true
                    super.onReceivedError(view, errorCode, description, failingUrl)
                }

                // Returning true tells the WebView the crash was handled; the dead view is
                // detached and destroyed, and webViewGone keeps later pause, resume, save and
                // destroy calls away from it.
                override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
                    Timber.d("onRenderProcessGone() called with: view = $view, detail = $detail")
                    view?.let {
                        (it.parent as? ViewGroup)?.removeView(it)
                        it.destroy()
                    }
                    webViewGone = true
                    viewModel.showPreviewFailed()
                    return true
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // Example: a resource error during load leaves pageLoadError true, so the page
                    // stays invisible and the view model is told the preview failed.
                    requireBinding().webView.isInvisible = pageLoadError
                    if (pageLoadError) {
                        viewModel.showPreviewFailed()
                    }
                }
            }

            // Page scripts can call androidMessages.onError with a message, which is forwarded to
            // the view model.
            addJavascriptInterface(object {
                @JavascriptInterface
                fun onError(msg: String) {
                    viewModel.handleError(msg)
                }
            }, "androidMessages")

            // A fresh view loads the URL; a recreated one restores the history and page state
            // saved by onSaveInstanceState instead.
            if (savedInstanceState == null) {
                loadUrl(viewModel.scormUrl)
            } else {
                restoreState(savedInstanceState)
            }
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = WebPreviewBinding.inflate(inflater, container, false)
        // Each new view starts with a live WebView, so the flag from a previous view is reset
        // here.
        webViewGone = false
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The WebView is destroyed here only if the render-process handler has not destroyed it
        // already; the binding is then dropped.
        requireBinding().webView.takeUnless { webViewGone }?.run {
            destroy()
        }
        binding = null
    }

    @Suppress("DEPRECATION")
    override fun onPause() {
        super.onPause()
        requireBinding().webView.takeUnless { webViewGone }?.run {
            onPause()
        }
    }

    @Suppress("DEPRECATION")
    override fun onResume() {
        super.onResume()
        requireBinding().webView.takeUnless { webViewGone }?.run {
            onResume()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding?.webView?.takeUnless { webViewGone }?.saveState(outState)
    }

    private fun applyRootInsets() {
        val root = requireBinding().root
        root.applyPaddingFromInsets()
    }

    private fun requireBinding() = requireNotNull(binding)

    companion object
}
