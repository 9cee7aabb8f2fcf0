/*
 * Session data for the current device, built on ApiService. Each method reads the device id from
 * the stored AuthTokenStore token. That id is used to filter, delete or mark sessions, and the
 * ResponseUserSession payloads are converted into domain objects by UserSessionConverter. Calls
 * have no required order and share no state besides the token store.
 */
package session

import app.api.ApiService
import app.auth3.AuthTokenStore
import com.oblezo.data.api.requests.RequestIdFilter
import com.oblezo.data.api.requests.SortFilter
import com.oblezo.data.api.responses.ResponseUserSession
import com.oblezo.domain.entity.session.LoginSession
import com.oblezo.domain.entity.session.SessionPageHolder
import com.google.gson.Gson
import converter.UserSessionConverter
import io.reactivex.Completable
import io.reactivex.Single

class SessionRepositoryImpl(
    private val api: ApiService,
    private val tokenProvider: AuthTokenStore,
    private val gson: Gson
) : SessionRepository {

    override fun loadSession(): Single<LoginSession> {

        val token = tokenProvider.getToken()
        // A missing token or device id still sends a filter, holding a single empty id.
        val deviceId = token?.deviceId.orEmpty()

        // Only the fifth argument, the JSON id filter, is given; the other positional arguments
        // are passed as null.
        return api.getUserSessions(
            null,
            null,
            null,
            null,
            gson.toJson(RequestIdFilter(listOf(deviceId)))
        )

            // extract the "data" array
            .map(ResponseUserSession::data)

            // take the first session, if present
            .flatMap { sessions ->
                UserSessionConverter(token?.deviceId)
                    .convertList(sessions)
                    .firstOrNull()
                    ?.let {
                        // Only the first converted session is emitted; an empty list falls through
                        // to the NoSuchElementException error below.
                        Single.just(it)
                    }
                    ?: Single.error(NoSuchElementException("No session of this device"))
            }
    }

    /**
     * The token is read when this method is called, not when the returned Completable is
     * subscribed.
     */
    override fun clearSession(): Completable {
        val token = tokenProvider.getToken()
        val deviceId = token?.deviceId

        // If we have a non-empty deviceId, call the API; otherwise, complete immediately
        return if (!deviceId.isNullOrEmpty())
            api.deleteSession(deviceId)
        else
            Completable.complete()
    }

    /**
     * Unlike clearSession, this targets any session by its id and never reads the stored token.
     */
    override fun dropSession(sessionId: String): Completable {
        return api.clearDeviceSession(
            null,
            sessionId
        )
    }

    /**
     * One page is requested with limit, offset and the sort filter serialised by Gson, and with no
     * id filter.
     */
    override fun fetchSessionPages(offset: Int, limit: Int, sort: SortFilter): Single<SessionPageHolder> {

        return api.getUserSessions(
            null,
            limit,
            offset,
            gson.toJson(sort),
            null
        ).map {
            it.toSessionPageHolder()
        }
    }


    /**
     * Count and offset are copied as received, and the device id is read from the token again each
     * time a page is mapped.
     */
    private fun ResponseUserSession.toSessionPageHolder(): SessionPageHolder {

        val count = count
        val offset = offset

        val token = tokenProvider.getToken()
        val deviceId = token?.deviceId

        val data = UserSessionConverter(deviceId).convertList(data)

        return SessionPageHolder(
            count = count,
            offset = offset,
            data = data
        )
    }

}
