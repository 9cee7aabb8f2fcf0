package app.di2

import com.oblezo.data.api.requests.RequestSendPushToken
import app.api.ApiService
import app.auth3.AuthTokenStore
import un.b_2
import un.v_2

class PushTokenDataSource(
    private val api: ApiService,
    private val tokenProvider: AuthTokenStore
) : TokenProvider {

    /**
     * deviceId is sent as null when no auth token is stored; !! throws if the response has no id.
     */
    override fun fetchToken(token: String, language: String, s: String?): v_2<String> =
        api.registerPushToken(language, RequestSendPushToken(token, tokenProvider.getToken()?.deviceId, s))
            .y { it.data.id!! }

    override fun createSession(deviceId: String): b_2 = api.deletePushToken(deviceId)
}
