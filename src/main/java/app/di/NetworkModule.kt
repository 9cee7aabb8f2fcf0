package app.di

import android.content.Context
import app.api.ApiService
import app.api.AuthService
import app.api.ShareTokenService
import app.api.TeamService
import app.content.AuthTokenRepository
import app.content.AuthTokenService
import app.content.ForwardingDataSource
import app.content.WorkspaceSessionManager
import app.network.ApiVersionInterceptor
import app.network.HostSchemeInterceptor
import app.network.JsonContentTypeInterceptor
import app.network.NetworkConnectivityInterceptor
import app.prefs.KeyValueStore
import app.team.TeamApi
import app.token.RequestAuthorizer
import auth.TokenAuthenticator
import com.oblezo.domain.entity.Team
import java.util.concurrent.TimeUnit

class NetworkModule {

    fun provideUserApi(retrofit: qr.g0_2): AuthService {
        return retrofit.b(AuthService::class.java)
    }

    /**
     * Returns ShareTokenService despite the name; TeamService comes from provideSyncApi.
     */
    fun provideTeamsApi(retrofit: qr.g0_2): ShareTokenService {
        return retrofit.b(ShareTokenService::class.java)
    }

    fun provideContentApi(retrofit: qr.g0_2): ApiService {
        return retrofit.b(ApiService::class.java)
    }

    fun provideSyncApi(retrofit: qr.g0_2): TeamService {
        return retrofit.b(TeamService::class.java)
    }

    fun provideGsonConverterFactory(): sr.a_2 {
        return sr.a_2.f()
    }

    /**
     * Both host interceptor providers read the same stored workspace key and differ only in the
     * prefix: "oauth-" here and "api-" below.
     */
    fun provideOAuthHostInterceptor(store: KeyValueStore): HostSchemeInterceptor {
        val i = HostSchemeInterceptor()
        // With no workspace stored, the interceptor is returned with no scheme or host set.
        val team = store.getObject("com.oblezo.key_selected_workspace", Team::class.java)
            ?: return i

        applyHostSelection(i, team, "oauth-")

        return i
    }

    fun provideDefaultHostInterceptor(): HostSchemeInterceptor = HostSchemeInterceptor()

    /**
     * The workspace is read once, at creation, so selecting another workspace later does not
     * change this instance.
     */
    fun provideApiHostInterceptor(store: KeyValueStore): HostSchemeInterceptor {
        val i = HostSchemeInterceptor()
        val team = store.getObject("com.oblezo.key_selected_workspace", Team::class.java)
            ?: return i
        applyHostSelection(i, team, "api-")

        return i
    }

    fun provideHttpLoggingInterceptor(): jr.a_2 {
        return jr.a_2().apply { e(jr.a_2.a_3.NONE) }

    }

    fun provideNetworkConnectionInterceptor(
        context: Context,
        eventHubInteractor: ForwardingDataSource,
    ): NetworkConnectivityInterceptor = NetworkConnectivityInterceptor(context, eventHubInteractor)

    fun provideBaseOkHttpClient(
        httpLoggingInterceptor: jr.a_2,
        hostSelectionInterceptor: HostSchemeInterceptor,
        xapiVersionInterceptor: ApiVersionInterceptor,
        contentTypeInterceptor: JsonContentTypeInterceptor,
        chuckerInterceptor: ic.a_2,
    ): wq.z_2 {
        val builder = wq.z_2.a_2()
            .a(httpLoggingInterceptor)
            .a(hostSelectionInterceptor)
            .a(xapiVersionInterceptor)
            .a(contentTypeInterceptor)
            .a(chuckerInterceptor)
            .d(false)
            .e(false)
            .J(30, TimeUnit.SECONDS)
            .K(30, TimeUnit.SECONDS)

        return builder.c()
    }

    /**
     * Same interceptors as the base client except ApiVersionInterceptor, which is left out.
     */
    fun provideLegacyOkHttpClient(
        httpLoggingInterceptor: jr.a_2,
        hostSelectionInterceptor: HostSchemeInterceptor,
        contentTypeInterceptor: JsonContentTypeInterceptor,
        chuckerInterceptor: ic.a_2,
    ): wq.z_2 {
        return wq.z_2.a_2()
            .d(false)
            .e(false)
            .J(30, TimeUnit.SECONDS)
            .K(30, TimeUnit.SECONDS)
            .a(httpLoggingInterceptor)
            .a(hostSelectionInterceptor)
            .a(contentTypeInterceptor)
            .a(chuckerInterceptor)
            .c()
    }

    /**
     * The only client with RequestAuthorizer, NetworkConnectivityInterceptor and
     * TokenAuthenticator; unlike the base and legacy clients it makes no .e(false) call.
     */
    fun provideAuthenticatedOkHttpClient(
        httpLoggingInterceptor: jr.a_2,
        hostSelectionInterceptor: HostSchemeInterceptor,
        xapiVersionInterceptor: ApiVersionInterceptor,
        contentTypeInterceptor: JsonContentTypeInterceptor,
        tokenHeaderInterceptor: RequestAuthorizer,
        networkConnectionInterceptor: NetworkConnectivityInterceptor,
        chuckerInterceptor: ic.a_2,
        authenticator: TokenAuthenticator,
    ): wq.z_2 {
        return wq.z_2.a_2()
            .a(httpLoggingInterceptor)
            .a(hostSelectionInterceptor)
            .a(xapiVersionInterceptor)
            .a(contentTypeInterceptor)
            .a(tokenHeaderInterceptor)
            .a(networkConnectionInterceptor)
            .a(chuckerInterceptor)
            .b(authenticator)
            .d(false)
            .J(30, TimeUnit.SECONDS)
            .K(30, TimeUnit.SECONDS)
            .c()
    }

    /**
     * Adds no host, version, content-type or auth interceptor; chuckerInterceptor is the only one.
     */
    fun provideMinimalOkHttpClient(chuckerInterceptor: ic.a_2): wq.z_2 {
        return wq.z_2.a_2()
            .J(30, TimeUnit.SECONDS)
            .K(30, TimeUnit.SECONDS)
            .a(chuckerInterceptor)
            .c()
    }

    fun provideChuckerInterceptor(context: Context): ic.a_2 =
        ic.a_2(context)

    fun provideContentTypeInterceptor(): JsonContentTypeInterceptor =
        JsonContentTypeInterceptor()

    fun provideApiRetrofit(
        rxJava2CallAdapterFactory: rr.h_2,
        gsonConverterFactory: sr.a_2,
        okHttpClient: wq.z_2,
    ): qr.g0_2 {
        // Same fixed base as provideDummyRetrofit and provideLegacyRetrofit; the three differ only
        // in the client passed in.
        return qr.g0_2.b_2()
            .c(wq.v_2.k.d("http://dummy.learning.example"))
            .f(okHttpClient)
            .a(rxJava2CallAdapterFactory)
            .b(gsonConverterFactory)
            .d()
    }

    fun provideDummyRetrofit(
        rxJava2CallAdapterFactory: rr.h_2,
        gsonConverterFactory: sr.a_2,
        client: wq.z_2,
    ): qr.g0_2 {
        return qr.g0_2.b_2()
            .f(client)
            .c(wq.v_2.k.d("http://dummy.learning.example"))
            .a(rxJava2CallAdapterFactory)
            .b(gsonConverterFactory)
            .d()
    }

    fun provideTeamsRetrofit(
        rxJava2CallAdapterFactory: rr.h_2,
        gsonConverterFactory: sr.a_2,
        client: wq.z_2,
    ): qr.g0_2 {
        // The only builder here with its own https base instead of the shared fixed one.
        return qr.g0_2.b_2()
            .f(client)
            .c(wq.v_2.k.d("https://teams.learning.example"))
            .a(rxJava2CallAdapterFactory)
            .b(gsonConverterFactory)
            .d()
    }

    fun provideLegacyRetrofit(
        rxJava2CallAdapterFactory: rr.h_2,
        gsonConverterFactory: sr.a_2,
        okHttpClient: wq.z_2,
    ): qr.g0_2 {
        return qr.g0_2.b_2()
            .c(wq.v_2.k.d("http://dummy.learning.example"))
            .f(okHttpClient)
            .a(rxJava2CallAdapterFactory)
            .b(gsonConverterFactory)
            .d()
    }

    // Points the interceptor at the team's domain, with the prefix put in front of the host
    private fun applyHostSelection(
        i: HostSchemeInterceptor,
        team: Team,
        prefix: String,
    ) {
        // A null result for team.domain leaves the interceptor untouched instead of failing.
        wq.v_2.k.f(team.domain)?.let {
            // The host becomes the prefix followed by it.h(); with prefix "api-", a value "x"
            // becomes "api-x".
            i.setSchemeAndHost(
                it.q(),
                "$prefix${it.h()}",
            )
        }
    }

    /**
     * Both interceptors share one type, so only argument order tells them apart here.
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

    fun provideWorkspaceRepository(
        api: ShareTokenService,
        interceptor: HostSchemeInterceptor,
    ): AuthTokenService = AuthTokenRepository(api, interceptor)

    fun provideXapiVersionInterceptor(): ApiVersionInterceptor = ApiVersionInterceptor()

    companion object
}
