/*
 * Remote half of session handling: each call sends the token to ApiService as a bearer value. The
 * page fetch turns the sort filter into JSON with Gson and maps the response into a
 * SessionPageHolder. The holder keeps the server's count and offset next to the converted session
 * rows.
 */
package usersession

import app.api.ApiService
import com.oblezo.data.api.requests.SortFilter
import com.oblezo.data.api.responses.ResponseUserSession
import com.oblezo.domain.entity.auth.AuthorizationToken
import com.oblezo.domain.entity.session.SessionPageHolder
import com.google.gson.Gson
import converter.UserSessionConverter
import io.reactivex.Completable
import io.reactivex.Single

class SessionRemoteSource(
  private val api: ApiService,
  private val gson: Gson
) : SessionRemoteApi {

  /**
   * The API takes pageSize before page, the reverse of this method's order. Swapping them would
   * still compile but would request the wrong page.
   */
  override fun fetchSessionPage(
    token: AuthorizationToken,
    page: Int,
    pageSize: Int,
    sortFilter: SortFilter
  ): Single<SessionPageHolder> = api.getUserSessions(
      token.compileBearer(),
      pageSize,
      page,
      gson.toJson(sortFilter),
      null
  ).map { response: ResponseUserSession ->
    val count = response.count
    // Count and offset are passed through unchanged, so paging beyond this call depends on the
    // server's values.
    val offset = response.offset
    val data = UserSessionConverter(null).convertList(response.data)
    SessionPageHolder(count, offset, data)
  }

  override fun dropAllSessions(
    token: AuthorizationToken
  ): Completable = api.clearDevices(token.compileBearer())

  /**
   * Only the session whose id is given is dropped, unlike dropAllSessions.
   */
  override fun dropUserSession(
    sessionId: String,
    token: AuthorizationToken
  ): Completable = api.clearDeviceSession(token.compileBearer(), sessionId)
}
