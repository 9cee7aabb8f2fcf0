package app.request

import app.auth3.AuthTokenStore
import com.oblezo.domain.entity.auth.AuthorizationToken
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Adds the stored token's bearer header to every request; without a stored token the request goes
 * unsigned.
 */
class RequestAuthorizerImpl(private val tokenStore: AuthTokenStore) : RequestAuthorizer {

    override fun authorize(builder: Request.Builder, token: AuthorizationToken) {
        builder.header("Authorization", token.compileBearer())
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val token = tokenStore.token ?: return chain.proceed(chain.request())
        val builder = chain.request().newBuilder()
        authorize(builder, token)
        return chain.proceed(builder.build())
    }
}
