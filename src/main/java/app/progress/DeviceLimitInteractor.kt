package app.progress

import com.oblezo.data.api.requests.SortFilter
import com.oblezo.domain.entity.auth.AuthorizationToken
import com.oblezo.domain.entity.auth.VerificationCode
import com.oblezo.domain.entity.session.SessionPageHolder
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The way past the device limit: the login the limit stopped, the limit itself, a confirmation code
 * for this device, and the sessions that fill the limit (listed and dropped with a temporary token).
 */
interface DeviceLimitInteractor {
    fun teamId(): String

    fun sessionsLimit(): Int

    fun requestCode(authorizationCode: String): Single<VerificationCode>

    fun verify(codeId: String, code: String): Single<AuthorizationToken>

    fun getSessions(token: AuthorizationToken, offset: Int, limit: Int, sortFilter: SortFilter): Single<SessionPageHolder>

    fun dropAllSessions(token: AuthorizationToken): Completable

    fun deleteSession(sessionId: String, token: AuthorizationToken): Completable
}
