/*
 * Keeps the selected workspace, a Team, in the key-value store and derives the network hosts and
 * the login method from it. Selecting by id, code or link fetches teams and stores the first one.
 * configureWorkspaceHosts then points the auth interceptor at "oauth-" plus the host and the main
 * interceptor at "api-" plus the host, and clears the stored team if that step fails. Update
 * checks compare the Android entry from the versions endpoint.
 */
package app.content

import app.login.AuthMethod
import app.network.HostSchemeInterceptor
import app.prefs.KeyValueStore
import app.team.TeamApi
import com.oblezo.data.api.responses.ResponseVersion
import com.oblezo.delivery.common.android.ThreadAssertions
import com.oblezo.domain.entity.Team
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class WorkspaceSessionManager(
    private val teamsApiStore: TeamApi,
    private val keyValueStore: KeyValueStore,
    authHostInterceptor: HostSchemeInterceptor,
    mainHostInterceptor: HostSchemeInterceptor
) {
    // Receive the scheme of the selected workspace together with
    // the "oauth-" and "api-" prefixed host names
    @Volatile
    private var authHostInterceptor: HostSchemeInterceptor =
        authHostInterceptor
    @Volatile
    private var mainHostInterceptor: HostSchemeInterceptor = mainHostInterceptor

    fun getAuthConfig(): Single<AuthType> =
        Single.defer {
            resolveAuthConfig()
        }

    /**
     * SSO is chosen only for a stored team with a non-empty authHost; otherwise credential login
     * is used with no host.
     */
    private fun resolveAuthConfig(): SingleSource<AuthType> {
        val team = keyValueStore.getObject("com.oblezo.key_selected_workspace", Team::class.java)
        if (team?.authHost != null && team.authHost.isNotEmpty()) {
            return Single.just(AuthType(AuthMethod.SSO, team.authHost))
        }
        return Single.just(AuthType(AuthMethod.CREDENTIAL, null))
    }

    private fun teamSelectionHandler(): Function<List<Team>, CompletableSource> =
        Function { result ->
            saveSelectedTeam(result)
        }

    private fun saveSelectedTeam(teams: List<Team>): Completable {
        // An empty list makes teams[0] throw, which fails the returned Completable before any
        // hosts are set.
        keyValueStore.putObject("com.oblezo.key_selected_workspace", teams[0])
        return Completable.complete()
            .andThen(configureWorkspaceHosts())
    }

    private fun applyWorkspaceHosts(): Completable {
        // Because the call is deferred, this check applies to the subscribing thread.
        ThreadAssertions.assertNotMainThread()
        val team = requireNotNull(
            keyValueStore.getObject("com.oblezo.key_selected_workspace", Team::class.java)
        ) { "stored team value is null" }
        val hostConfig = requireNotNull(team.domain.toHttpUrlOrNull()) {
            "cannot parse team domain as httpUrl, team.domain=${team.domain}"
        }
        val scheme = hostConfig.scheme
        val host = hostConfig.host

        keyValueStore.putObject("com.oblezo.key_host_name", host)

        authHostInterceptor.setSchemeAndHost(scheme, "oauth-$host")
        mainHostInterceptor.setSchemeAndHost(scheme, "api-$host")
        return Completable.complete()
    }

    private fun clearSelectedTeam(e: Throwable) {
        keyValueStore.remove("com.oblezo.key_selected_workspace")
    }

    /**
     * True when the first "android" entry has a version other than "3.0.11"; with no android entry
     * the result is false.
     */
    private fun checkAndroidVersion(responseVersions: List<ResponseVersion>): Boolean =
        responseVersions
            .firstOrNull { v -> v.os == "android" }
            ?.let { v -> v.version != "3.0.11" } ?: false

    fun isUpdateRequired(): Single<Boolean> {
        return teamsApiStore.fetchVersions()
            .map { checkAndroidVersion(it) }
            .onErrorReturnItem(false)
    }

    fun getHostName(): String =
        keyValueStore.getObject("com.oblezo.key_host_name", String::class.java).orEmpty()

    /**
     * With no stored team or no domain the result is true; "https:" domains give false.
     */
    fun isHttpWorkspace(): Boolean =
        keyValueStore.getObject("com.oblezo.key_selected_workspace", Team::class.java)?.domain?.startsWith("http:") ?: true

    /**
     * Applies the scheme and host of the stored workspace to the interceptors;
     * the stored workspace is removed when this fails.
     */
    fun configureWorkspaceHosts(): Completable =
        Completable.defer {
            applyWorkspaceHosts()
        }.doOnError(::clearSelectedTeam)


    /**
     * A null id throws at call time, not through the Completable, and a null link in
     * selectTeamByLink does the same.
     */
    fun selectTeamById(id: String?): Completable =
        teamsApiStore.fetchTeamsByCourse(id!!)
            .flatMapCompletable(teamSelectionHandler())

    fun selectTeamByCode(code: String): Completable =
        teamsApiStore.fetchTeamsByOwner(code)
            .flatMapCompletable(teamSelectionHandler())

    fun selectTeamByLink(link: String?): Completable =
        teamsApiStore.fetchTeamsByGroup(link!!)
            .flatMapCompletable(teamSelectionHandler())
}
