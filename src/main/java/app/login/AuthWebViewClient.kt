package app.login

import android.webkit.WebView
import android.webkit.WebViewClient

class AuthWebViewClient(
        private val urlParser: AuthUrlParser,
        private val callBack: AuthView
) : WebViewClient() {

    /**
     * Order matters: mailto links are checked before the http test, which would otherwise send
     * them to the password field.
     */
    private fun handleUrl(url: String) {
        if (urlParser.isMailto(url)){
            callBack.showError2(url)
            return
        }
        if (urlParser.isHttpUrl(url).not()) {
            callBack.showPasswordField(url)
            return
        }
        // A null parse result shows the login field.
        val result = urlParser.parse(url)
        when (result) {
            is AuthResult.Success -> callBack.showCodeField(result.code)
            is AuthResult.Closed -> callBack.hideProgress()
            else -> callBack.showLoginField(url)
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
