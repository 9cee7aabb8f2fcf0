/*
 * Builds the session and team repositories: SessionRepositoryImpl receives the ApiService,
 * AuthTokenStore and Gson, and TeamRepositoryImpl wraps the TeamService; each call returns a new
 * instance.
 */
package app.di

import app.api.ApiService
import app.api.TeamService
import app.auth3.AuthTokenStore
import app.team.TeamApi
import app.team.TeamRepositoryImpl
import com.google.gson.Gson
import session.SessionRepository
import session.SessionRepositoryImpl

class RepositoryModule {
    fun provideAuthRepository(
        api: ApiService,
        tokenProvider: AuthTokenStore,
        gson: Gson,
    ): SessionRepository {
        return SessionRepositoryImpl(api, tokenProvider, gson)
    }

    fun provideTeamsApiStore(api: TeamService): TeamApi = TeamRepositoryImpl(api)
}
