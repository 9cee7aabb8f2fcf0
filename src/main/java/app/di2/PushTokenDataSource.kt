/*
 * Forwards push-token calls to the API service; registration also sends the stored auth token's
 * device id, which is null when no token is stored.
 */
package app.di2

import com.oblezo.data.api.requests.RequestSendPushToken
import app.auth3.AuthTokenStore
import io.reactivex.Completable
import io.reactivex.Single

class PushTokenDataSource(
    private val api: app.api.ApiService,
    private val tokenProvider: AuthTokenStore
) : PushTokenRepository {

    override fun registerToken(token: String, language: String, platform: String?): Single<String> =
        api.registerPushToken(language, RequestSendPushToken(token, tokenProvider.getToken()?.deviceId, platform))
            .map { it.data.id!! }

    override fun deleteToken(deviceId: String): Completable = api.deletePushToken(deviceId)
}
