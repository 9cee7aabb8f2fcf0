package usersession

import app.api.ApiService
import com.oblezo.data.api.requests.SortFilter
import com.oblezo.data.api.responses.ResponseUserSession
import com.oblezo.domain.entity.auth.AuthorizationToken
import com.oblezo.domain.entity.session.SessionPageHolder
import com.google.gson.Gson
import converters.SessionResponseConverter
import un.b_2
import un.v_2

class SessionRemoteSource(
  private val api: ApiService,
  private val gson: Gson
) : SessionRemoteApi {

  override fun fetchSessionPage(
    token: AuthorizationToken,
    page: Int,
    pageSize: Int,
    sortFilter: SortFilter
  ): v_2<SessionPageHolder> = api.getUserSessions(
      token.compileBearer(),
      pageSize,
      page,
      gson.w(sortFilter),
      null
  ).y { obj: ResponseUserSession ->
    val count = obj.count
    val offset = obj.offset
    // A new converter is built for every page response.
    val data = SessionResponseConverter(null).convertList(obj.data)
    SessionPageHolder(count, offset, data)
  }

  override fun dropAllSessions(
    token: AuthorizationToken
  ): b_2 = api.dropAllSessions(token.compileBearer())

  override fun dropUserSession(
    sessionId: String,
    token: AuthorizationToken
  ): b_2 = api.dropUserSession(token.compileBearer(), sessionId)
}
