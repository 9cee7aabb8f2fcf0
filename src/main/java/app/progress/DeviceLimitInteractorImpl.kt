package app.progress

import app.auth.AuthService
import app.prefs.KeyValueStore
import com.oblezo.data.api.requests.SortFilter
import com.oblezo.domain.entity.auth.AuthorizationToken
import com.oblezo.domain.entity.auth.VerificationCode
import com.oblezo.domain.entity.session.SessionPageHolder
import io.reactivex.Completable
import io.reactivex.Single
import usersession.SessionRemoteApi

/**
 * Reads what the failed log-in stored (AuthManager keeps the login and the device limit) and talks
 * to the auth server for the device code and to the sessions API for the sessions.
 */
class DeviceLimitInteractorImpl(
    private val keyValueStore: KeyValueStore,
    private val authService: AuthService,
    private val sessionRemoteApi: SessionRemoteApi,
) : DeviceLimitInteractor {

    override fun teamId(): String = keyValueStore.getString("com.oblezo.key_user_login").orEmpty()

    override fun sessionsLimit(): Int =
        keyValueStore.getObject("com.oblezo.key_sessions_limit", Int::class.javaObjectType) ?: 0

    override fun requestCode(authorizationCode: String): Single<VerificationCode> =
        authService.requestVerificationCode(authorizationCode)

    /** The code is checked for the app's OAuth client, the same one the log-in uses. */
    override fun verify(codeId: String, code: String): Single<AuthorizationToken> =
        authService.verifyCode(codeId, code, "<client-id>")

    override fun getSessions(token: AuthorizationToken, offset: Int, limit: Int, sortFilter: SortFilter): Single<SessionPageHolder> =
        sessionRemoteApi.fetchSessionPage(token, offset, limit, sortFilter)

    override fun dropAllSessions(token: AuthorizationToken): Completable = sessionRemoteApi.dropAllSessions(token)

    override fun deleteSession(sessionId: String, token: AuthorizationToken): Completable =
        sessionRemoteApi.dropUserSession(sessionId, token)
}
