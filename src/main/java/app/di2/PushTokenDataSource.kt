package app.di2

import com.oblezo.data.api.requests.RequestSendPushToken
import app.auth3.AuthTokenStore
import io.reactivex.Completable
import io.reactivex.Single

class PushTokenDataSource(
    private val api: app.api.ApiService,
    private val tokenProvider: AuthTokenStore
) : PushTokenRepository {

    /**
     * deviceId is sent as null when no auth token is stored; !! throws if the response has no id.
     */
    override fun fetchToken(token: String, language: String, s: String?): Single<String> =
        api.registerPushToken(language, RequestSendPushToken(token, tokenProvider.getToken()?.deviceId, s))
            .map { it.data.id!! }

    override fun createSession(deviceId: String): Completable = api.deletePushToken(deviceId)
}
