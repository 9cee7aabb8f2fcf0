package app.login

import android.webkit.WebView
import android.webkit.WebViewClient

class AuthWebViewClient(
        private val urlParser: AuthUrlParser,
        private val callBack: AuthView
) : WebViewClient() {

    /**
     * Order matters: mailto links are checked before the http test, which would otherwise send
     * them to openExternalUrl.
     */
    private fun handleUrl(url: String) {
        if (urlParser.isMailto(url)){
            callBack.openMailto(url)
            return
        }
        if (urlParser.isHttpUrl(url).not()) {
            callBack.openExternalUrl(url)
            return
        }
        // A null parse result loads the URL in the web view.
        val result = urlParser.parse(url)
        when (result) {
            is AuthResult.Success -> callBack.onAuthCode(result.code)
            is AuthResult.Closed -> callBack.onAuthClosed()
            else -> callBack.loadUrl(url)
        }
    }

    /**
     * Returning true means the WebView never loads the URL itself.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        handleUrl(url)
        return true
    }
}
