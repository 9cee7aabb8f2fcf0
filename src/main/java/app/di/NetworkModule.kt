/*
 * Assembles the HTTP stack as factory functions, each returning a new object: interceptors,
 * several OkHttpClient variants, Retrofit instances and the Retrofit-created service interfaces.
 * Data flows from a Team held in a KeyValueStore, whose domain sets scheme and host on a
 * HostSchemeInterceptor, into an OkHttpClient, then a Retrofit, then a service. Each step takes
 * the previous step's output as a parameter, so callers must build in that order.
 * HostSchemeInterceptor instances are also parameters of WorkspaceSessionManager and
 * AuthTokenRepository, so one interceptor can be shared between a client and a repository.
 */
package app.di

import android.content.Context
import app.api.ApiService
import app.api.AuthService
import app.api.ShareTokenService
import app.api.TeamService
import app.content.AuthTokenRepository

import app.content.ForwardingDataSource
import app.content.WorkspaceSessionManager
import app.network.ApiVersionInterceptor
import app.network.HostSchemeInterceptor
import app.network.JsonContentTypeInterceptor
import app.network.NetworkConnectivityInterceptor
import app.prefs.KeyValueStore
import app.team.TeamApi
import app.request.RequestAuthorizer
import auth.TokenAuthenticator
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.oblezo.domain.entity.Team
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class NetworkModule {

    /**
     * Retrofit.create returns a proxy implementing the interface; which base URL and client it
     * uses depends entirely on the Retrofit the caller passes in.
     */
    fun provideUserApi(retrofit: Retrofit): AuthService {
        return retrofit.create(AuthService::class.java)
    }

    fun provideTeamsApi(retrofit: Retrofit): ShareTokenService {
        return retrofit.create(ShareTokenService::class.java)
    }

    fun provideContentApi(retrofit: Retrofit): ApiService {
        return retrofit.create(ApiService::class.java)
    }

    fun provideSyncApi(retrofit: Retrofit): TeamService {
        return retrofit.create(TeamService::class.java)
    }

    fun provideGsonConverterFactory(): GsonConverterFactory {
        return GsonConverterFactory.create()
    }

    /**
     * The selected Team is read once, at build time; if none is stored, the interceptor is
     * returned with no scheme or host set, and a team stored afterwards is not read by this
     * function.
     */
    fun provideOAuthHostInterceptor(store: KeyValueStore): HostSchemeInterceptor {
        val i = HostSchemeInterceptor()
        val team = store.getObject("com.oblezo.key_selected_workspace", Team::class.java)
            ?: return i

        // Example: a team domain with scheme https and host h yields scheme https and host
        // oauth-h.
        applyHostSelection(i, team, "oauth-")

        return i
    }

    fun provideDefaultHostInterceptor(): HostSchemeInterceptor = HostSchemeInterceptor()

    /**
     * Same as the OAuth variant except for the api- prefix; both read the same store key, so both
     * follow one selected team.
     */
    fun provideApiHostInterceptor(store: KeyValueStore): HostSchemeInterceptor {
        val i = HostSchemeInterceptor()
        val team = store.getObject("com.oblezo.key_selected_workspace", Team::class.java)
            ?: return i
        applyHostSelection(i, team, "api-")

        return i
    }

    fun provideHttpLoggingInterceptor(): HttpLoggingInterceptor {
        // Level.NONE makes the interceptor pass calls through without logging anything; raising it
        // changes logging for every client built with this instance.
        return HttpLoggingInterceptor().apply { setLevel(HttpLoggingInterceptor.Level.NONE) }

    }

    fun provideNetworkConnectionInterceptor(
        context: Context,
        eventHubInteractor: ForwardingDataSource,
    ): NetworkConnectivityInterceptor = NetworkConnectivityInterceptor(context, eventHubInteractor)

    fun provideBaseOkHttpClient(
        httpLoggingInterceptor: HttpLoggingInterceptor,
        hostSelectionInterceptor: HostSchemeInterceptor,
        xapiVersionInterceptor: ApiVersionInterceptor,
        contentTypeInterceptor: JsonContentTypeInterceptor,
        chuckerInterceptor: ChuckerInterceptor,
    ): OkHttpClient {
        // Application interceptors run in the order added, so logging sees each request before the
        // host, version, content-type and Chucker interceptors act on it. Redirects are returned
        // to the caller as responses instead of being followed, and the write timeout stays at
        // OkHttp's default of 10 seconds.
        val builder = OkHttpClient.Builder()
            .addInterceptor(httpLoggingInterceptor)
            .addInterceptor(hostSelectionInterceptor)
            .addInterceptor(xapiVersionInterceptor)
            .addInterceptor(contentTypeInterceptor)
            .addInterceptor(chuckerInterceptor)
            .followRedirects(false)
            .followSslRedirects(false)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)

        return builder.build()
    }

    fun provideLegacyOkHttpClient(
        httpLoggingInterceptor: HttpLoggingInterceptor,
        hostSelectionInterceptor: HostSchemeInterceptor,
        contentTypeInterceptor: JsonContentTypeInterceptor,
        chuckerInterceptor: ChuckerInterceptor,
    ): OkHttpClient {
        // Same settings as the base client minus ApiVersionInterceptor; placing the timeout and
        // redirect calls first has no effect, since only the order of the interceptors among
        // themselves matters.
        return OkHttpClient.Builder()
            .followRedirects(false)
            .followSslRedirects(false)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(httpLoggingInterceptor)
            .addInterceptor(hostSelectionInterceptor)
            .addInterceptor(contentTypeInterceptor)
            .addInterceptor(chuckerInterceptor)
            .build()
    }

    /**
     * The only client with RequestAuthorizer, NetworkConnectivityInterceptor and
     * TokenAuthenticator; unlike the base and legacy clients it makes no .followSslRedirects(false) call.
     */
    fun provideAuthenticatedOkHttpClient(
        httpLoggingInterceptor: HttpLoggingInterceptor,
        hostSelectionInterceptor: HostSchemeInterceptor,
        xapiVersionInterceptor: ApiVersionInterceptor,
        contentTypeInterceptor: JsonContentTypeInterceptor,
        tokenHeaderInterceptor: RequestAuthorizer,
        networkConnectionInterceptor: NetworkConnectivityInterceptor,
        chuckerInterceptor: ChuckerInterceptor,
        authenticator: TokenAuthenticator,
    ): OkHttpClient {
        // With followRedirects(false) OkHttp follows no redirect of any scheme, so the absent
        // followSslRedirects call changes nothing. RequestAuthorizer runs before
        // NetworkConnectivityInterceptor, and OkHttp consults TokenAuthenticator only when a
        // response comes back 401.
        return OkHttpClient.Builder()
            .addInterceptor(httpLoggingInterceptor)
            .addInterceptor(hostSelectionInterceptor)
            .addInterceptor(xapiVersionInterceptor)
            .addInterceptor(contentTypeInterceptor)
            .addInterceptor(tokenHeaderInterceptor)
            .addInterceptor(networkConnectionInterceptor)
            .addInterceptor(chuckerInterceptor)
            .authenticator(authenticator)
            .followRedirects(false)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    fun provideMinimalOkHttpClient(chuckerInterceptor: ChuckerInterceptor): OkHttpClient {
        // Only Chucker and the timeouts are set: redirects use OkHttp's default, which follows
        // them, and no host, version, content-type or auth interceptor applies.
        return OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(chuckerInterceptor)
            .build()
    }

    fun provideChuckerInterceptor(context: Context): ChuckerInterceptor =
        ChuckerInterceptor(context)

    fun provideContentTypeInterceptor(): JsonContentTypeInterceptor =
        JsonContentTypeInterceptor()

    fun provideApiRetrofit(
        rxJava2CallAdapterFactory: RxJava2CallAdapterFactory,
        gsonConverterFactory: GsonConverterFactory,
        okHttpClient: OkHttpClient,
    ): Retrofit {
        // toHttpUrl throws IllegalArgumentException on a malformed string; a URL with no path
        // parses to path /, which meets Retrofit's rule that a base URL end in a slash.
        return Retrofit.Builder()
            .baseUrl("http://dummy.learning.example".toHttpUrl())
            .client(okHttpClient)
            .addCallAdapterFactory(rxJava2CallAdapterFactory)
            .addConverterFactory(gsonConverterFactory)
            .build()
    }

    /**
     * Configured the same as provideApiRetrofit; the two differ only in which OkHttpClient the
     * caller supplies.
     */
    fun provideDummyRetrofit(
        rxJava2CallAdapterFactory: RxJava2CallAdapterFactory,
        gsonConverterFactory: GsonConverterFactory,
        client: OkHttpClient,
    ): Retrofit {
        return Retrofit.Builder()
            .client(client)
            .baseUrl("http://dummy.learning.example".toHttpUrl())
            .addCallAdapterFactory(rxJava2CallAdapterFactory)
            .addConverterFactory(gsonConverterFactory)
            .build()
    }

    fun provideTeamsRetrofit(
        rxJava2CallAdapterFactory: RxJava2CallAdapterFactory,
        gsonConverterFactory: GsonConverterFactory,
        client: OkHttpClient,
    ): Retrofit {
        // The only Retrofit provider here whose base URL uses https.
        return Retrofit.Builder()
            .client(client)
            .baseUrl("https://teams.learning.example".toHttpUrl())
            .addCallAdapterFactory(rxJava2CallAdapterFactory)
            .addConverterFactory(gsonConverterFactory)
            .build()
    }

    fun provideLegacyRetrofit(
        rxJava2CallAdapterFactory: RxJava2CallAdapterFactory,
        gsonConverterFactory: GsonConverterFactory,
        okHttpClient: OkHttpClient,
    ): Retrofit {
        // Same configuration again; only the supplied client sets it apart.
        return Retrofit.Builder()
            .baseUrl("http://dummy.learning.example".toHttpUrl())
            .client(okHttpClient)
            .addCallAdapterFactory(rxJava2CallAdapterFactory)
            .addConverterFactory(gsonConverterFactory)
            .build()
    }

    // Points the interceptor at the team's domain, with the prefix put in front of the host
    private fun applyHostSelection(
        i: HostSchemeInterceptor,
        team: Team,
        prefix: String,
    ) {
        // An unparseable domain makes toHttpUrlOrNull return null, so the interceptor is left as
        // it was and no error is raised.
        team.domain.toHttpUrlOrNull()?.let {
            // The host becomes the prefix followed by it.host; with prefix "api-", a value "x"
            // becomes "api-x".
            i.setSchemeAndHost(
                it.scheme,
                "$prefix${it.host}",
            )
        }
    }

    /**
     * Both HostSchemeInterceptor parameters have the same type, so only position tells them apart;
     * swapping the arguments swaps which interceptor fills each slot of WorkspaceSessionManager.
     */
    fun provideTeamsRepository(
        teamsApiStore: TeamApi,
        keyValueStore: KeyValueStore,
        authHostInterceptor: HostSchemeInterceptor,
        mainHostInterceptor: HostSchemeInterceptor,
    ): WorkspaceSessionManager =
        WorkspaceSessionManager(
            teamsApiStore,
            keyValueStore,
            authHostInterceptor,
            mainHostInterceptor,
        )

    /**
     * The return type is fully qualified because app.api.AuthService, a different type, is
     * imported under the same simple name.
     */
    fun provideWorkspaceRepository(
        api: ShareTokenService,
        interceptor: HostSchemeInterceptor,
    ): app.content.AuthService = AuthTokenRepository(api, interceptor)

    fun provideXapiVersionInterceptor(): ApiVersionInterceptor = ApiVersionInterceptor()

    companion object
}
