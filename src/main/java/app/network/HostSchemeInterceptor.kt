/*
 * Rewrites the scheme and host of every outgoing OkHttp request to values set at runtime, and
 * fails requests until both are set.
 */
package app.network

import okhttp3.Interceptor
import okhttp3.Response

class HostSchemeInterceptor : Interceptor {

    @Volatile
    private var scheme: String? = null

    @Volatile
    private var host: String? = null

    override fun intercept(chain: Interceptor.Chain): Response {
        // Each volatile is read once into a local, so the null check and the URL rewrite use the
        // same values.
        val currentHost = host
        val currentScheme = scheme

        if (currentHost == null || currentScheme == null) {
            // Requests fail while either value is null, for example before setSchemeAndHost is
            // first called.
            throw NetworkException("Host $currentHost, Scheme $currentScheme")
        }

        val request = chain.request()
        val url = request.url
        // Only the scheme and host change; newBuilder carries the rest of the original URL over.
        val newUrl = url.newBuilder()
            .scheme(currentScheme)
            .host(currentHost)
            .build()

        val newRequest = request.newBuilder()
            .url(newUrl)
            .build()

        return chain.proceed(newRequest)
    }

    fun setSchemeAndHost(scheme: String?, host: String?) {
        this.scheme = scheme
        this.host = host
    }
}
