/*
 * Dagger factory that builds DuelGamesRepositoryImpl from six providers: database, DAO, converter,
 * API service, token store and Gson. create wraps the providers, newInstance builds a repository
 * from ready values, and get resolves each provider and passes the results to newInstance.
 */
package duel.repository;

import app.api.ApiService;
import app.auth3.AuthTokenStore;
import app.convert.ValueConverter;
import app.duel.DuelGame;
import app.duel.DuelGameDao;

import com.oblezo.data.persistent.SkillcupDatabase;
import com.oblezo.domain.entity.DuelGameItem;
import com.google.gson.Gson;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get call constructs a new repository; this factory caches nothing.
 */
public final class DuelGameRepositoryFactory implements Factory<DuelGamesRepositoryImpl> {
    private final Provider<SkillcupDatabase> database;
    private final Provider<DuelGameDao> duelGameDao;
    private final Provider<ValueConverter<DuelGameItem, DuelGame>> converter;
    private final Provider<ApiService> apiService;
    private final Provider<AuthTokenStore> authTokenStore;
    private final Provider<Gson> gson;

    /**
     * Private, so instances come only through create.
     */
    private DuelGameRepositoryFactory(
        Provider<SkillcupDatabase> database,
        Provider<DuelGameDao> duelGameDao,
        Provider<ValueConverter<DuelGameItem, DuelGame>> converter,
        Provider<ApiService> apiService,
        Provider<AuthTokenStore> authTokenStore,
        Provider<Gson> gson
    ) {
        this.database = database;
        this.duelGameDao = duelGameDao;
        this.converter = converter;
        this.apiService = apiService;
        this.authTokenStore = authTokenStore;
        this.gson = gson;
    }

    /**
     * Only stores the providers; no provider is resolved until get is called.
     */
    public static DuelGameRepositoryFactory create(Provider<SkillcupDatabase> database, Provider<DuelGameDao> duelGameDao,
                                                   Provider<ValueConverter<DuelGameItem, DuelGame>> converter, Provider<ApiService> apiService,
                                                   Provider<AuthTokenStore> authTokenStore, Provider<Gson> gson) {
        return new DuelGameRepositoryFactory(database, duelGameDao, converter, apiService, authTokenStore, gson);
    }

    /**
     * Lets callers that already hold the dependencies build the repository without any providers.
     */
    public static DuelGamesRepositoryImpl newInstance(SkillcupDatabase database, DuelGameDao duelGameDao, ValueConverter<DuelGameItem, DuelGame> converter, ApiService apiService,
                                                      AuthTokenStore authTokenStore, Gson gson) {
        return new DuelGamesRepositoryImpl(database, duelGameDao, converter, apiService, authTokenStore, gson);
    }

    /**
     * Every provider is resolved again on each call, so any scoping of the dependencies comes from
     * the providers themselves.
     */
    @Override
    public DuelGamesRepositoryImpl get() {
        // Argument order must match newInstance.
        return newInstance(database.get(), duelGameDao.get(), converter.get(), apiService.get(), authTokenStore.get(), gson.get());
    }
}
