package web

import android.os.Message
import android.view.View
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.feed.cards.ActionsAdapter

/**
 * Forwards custom view events to the listener, hands links that would open a new window to the link listener
 * and passes permission requests on.
 */
class CustomViewChromeClient(private val customViewListener: CustomViewListener, private val openLinkListener: ActionsAdapter.TeamSelectListener,
                             private val permissionRequest: (PermissionRequest) -> Unit): WebChromeClient() {

  // Used by the throwaway WebView of a new window: every navigation goes to the link listener instead
  private val viewClient = object : WebViewClient() {

    // Returning true keeps the throwaway WebView from loading the page itself; only the link
    // listener sees the URL.
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
      openLinkListener.onSelect(url)
      return true
    }

    // Newer platform versions call this overload rather than the String one, so both must forward.
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
      val url = request.url.toString()
      openLinkListener.onSelect(url)
      return true
    }
  }

  override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
    customViewListener.onShowCustomView(view, callback)
  }

  override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
    val result = view?.hitTestResult
    val resultType = result?.type
    val resultData: String? = result?.extra

    // A plain link carries its URL in the hit test result; anything else gets a WebView whose loads are caught by viewClient
    if (resultType == WebView.HitTestResult.SRC_ANCHOR_TYPE && resultData != null) {
      openLinkListener.onSelect(resultData)
    } else if (view != null) {
      val newWebView = WebView(view.context)
      // The new WebView is handed back through the transport and sent before its client is set, so
      // its loads are caught by viewClient.
      val transport = resultMsg!!.obj as WebView.WebViewTransport
      transport.webView = newWebView
      resultMsg.sendToTarget()
      newWebView.webViewClient = viewClient
      return true
    }
    // Anchor links also reach this, so after the link listener gets the URL the default result is
    // returned and no window is created.
    return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
  }

  override fun onHideCustomView() {
    customViewListener.exitCustomView()
  }

  override fun onPermissionRequest(request: PermissionRequest?) {
    // A null request is dropped without a reply.
    request?.let {
      permissionRequest(it)
    }
  }


}
