package usersession

import com.oblezo.data.api.requests.SortFilter
import com.oblezo.domain.entity.auth.AuthorizationToken
import com.oblezo.domain.entity.session.SessionPageHolder
import io.reactivex.Completable
import io.reactivex.Single

/** The user's sessions on the server, reached with the temporary token of the device-limit screen. */
interface SessionRemoteApi {
    fun fetchSessionPage(token: AuthorizationToken, page: Int, pageSize: Int, sortFilter: SortFilter): Single<SessionPageHolder>

    fun dropAllSessions(token: AuthorizationToken): Completable

    fun dropUserSession(sessionId: String, token: AuthorizationToken): Completable
}
