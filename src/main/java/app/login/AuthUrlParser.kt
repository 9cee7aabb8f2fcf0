/*
 * Classifies URLs seen during web login. parse accepts only http or https strings, then
 * parseDeepLink checks the host and query parameters and returns Success with the code, Closed, or
 * null when the URL is neither.
 */
package app.login

import android.net.Uri

class  AuthUrlParser {

    fun parseDeepLink(uri: Uri): AuthResult? {
        // The host must be the success host or one of its subdomains, ignoring case. A missing
        // host never matches.
        val host = uri.host ?: ""
        if (host.equals(SiteHost.SUCCESS.host, true) || host.endsWith("." + SiteHost.SUCCESS.host, true)) {
            val code = uri.getQueryParameter(OAuthQueryParam.CODE.query)
            val responseMode = uri.getQueryParameter(OAuthQueryParam.RESPONSE_TYPE.query)
            // Success needs both a code parameter and the SSO response mode; a code with any other
            // mode falls through to the close check.
            if (code != null && responseMode == AuthResponseMode.SSO.query) {
                return AuthResult.Success(code)
            }
            val redirect = uri.getQueryParameter(OAuthQueryParam.REDIRECT_URI.query)
            if (redirect != null && redirect == SiteHost.CLOSE.host &&
                    responseMode == AuthResponseMode.TOKEN.query) {
                return AuthResult.Closed
            } else {
                return null
            }
        } else {
            return null
        }
    }

    fun parse(url: String): AuthResult? {
        if (isHttpUrl(url).not()) {
            return null
        }
        val uri = Uri.parse(url)
        return parseDeepLink(uri)
    }

    fun isHttpUrl(url: String): Boolean {
        return url.startsWith("http://", true) || url.startsWith("https://", true)
    }

    fun isMailto(url: String): Boolean {
        // Case-sensitive, unlike isHttpUrl, so "MAILTO:" does not match.
        return url.startsWith("mailto:")
    }
}
