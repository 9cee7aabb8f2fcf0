/*
 * Loads team lists from the team service and turns them into domain teams through one shared
 * transformer, while the version list is returned as received. Each team query composes
 * teamTransformer, which maps the raw Response through parse.
 */
package app.team

import app.api.ApiException
import app.api.TeamService
import app.mapper.TeamMapper
import com.oblezo.data.api.responses.ResponseTeamItem
import com.oblezo.data.api.responses.ResponseVersion
import com.oblezo.domain.entity.Team
import java.net.HttpURLConnection
import retrofit2.Response
import io.reactivex.Single
import io.reactivex.SingleTransformer

class TeamRepositoryImpl constructor(
    private val api: TeamService
) : TeamApi {

    override fun fetchTeamsByCourse(login: String): Single<List<Team>> = api
        .getUserTeams(login)
        .compose(teamTransformer())

    override fun fetchTeamsByOwner(phone: String): Single<List<Team>> = api
        .getNamespaceTeams(phone)
        .compose(teamTransformer())

    override fun fetchTeamsByGroup(code: String): Single<List<Team>> = api
        .getUserTeamsByPhone(code)
        .compose(teamTransformer())

    override fun fetchVersions(): Single<List<ResponseVersion>> = api.getVersions()

    /**
     * A new transformer is built per call, but it keeps no state, so the three team queries behave
     * the same way.
     */
    private fun teamTransformer() = SingleTransformer<Response<List<ResponseTeamItem>>, List<Team>> { process(it) }

    private fun process(source: Single<Response<List<ResponseTeamItem>>>) =
        source.map { response ->
            response.parse()
        }

    /**
     * A 204 or a null body throws ApiException inside map, so the Single fails with it; otherwise
     * a new TeamMapper converts the body.
     */
    private fun Response<List<ResponseTeamItem>>.parse() =
        if (code() == HttpURLConnection.HTTP_NO_CONTENT || body() == null) throw ApiException()

        else TeamMapper().convertList(body()!!)
}
