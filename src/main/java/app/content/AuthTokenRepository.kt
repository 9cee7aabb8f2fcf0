/*
 * Points the host interceptor at the given scheme and host, then resolves a share URL through the
 * API and turns the autologin response into an AuthorizationToken. The host switch is deferred, so
 * it runs on subscription and completes before the resolve Single is subscribed.
 */
package app.content

import app.api.ShareTokenService
import app.network.HostSchemeInterceptor
import com.oblezo.data.api.requests.RequestUrl
import com.oblezo.data.api.responses.ResponseAuthorization
import com.oblezo.data.api.responses.ResponseAutologin
import com.oblezo.domain.entity.auth.AuthorizationToken
import io.reactivex.Completable
import io.reactivex.Single
import java.util.concurrent.TimeUnit.SECONDS

class AuthTokenRepository(
    private val api: ShareTokenService,
    private val hostInterceptor: HostSchemeInterceptor
) :
    AuthService {

    private fun applyHosts(scheme: String, host: String): Completable {
        hostInterceptor.setSchemeAndHost(scheme, host)
        return Completable.complete()
    }

    private fun extractAuthorization(autologin: ResponseAutologin): ResponseAuthorization {
        return autologin.data as ResponseAuthorization
    }

    private fun toAuthorizationToken(authorization: ResponseAuthorization): AuthorizationToken {
        // Expiry arrives in seconds and is stored in milliseconds, so 3600 becomes 3600000. A null
        // access token, refresh token or expiry throws here and fails the returned Single.
        return AuthorizationToken(
            authorization.accessToken!!,
            authorization.refreshToken!!,
            SECONDS.toMillis(authorization.expiresOn!!),
            authorization.deviceId,
        )
    }

    override fun authorize(
        scheme: String,
        host: String,
        url: String
    ): Single<AuthorizationToken> =
        Completable.defer {
            applyHosts(scheme, host)
        }.andThen(
            api.resolveShareToken(RequestUrl(url))
        )
            .map(::extractAuthorization)
            .map(::toAuthorizationToken)
}
