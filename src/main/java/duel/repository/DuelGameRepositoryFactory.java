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
 * Each get() builds a new DuelGamesRepositoryImpl, calling get() on every handle at that moment
 * rather than when the factory is created.
 */
public final class DuelGameRepositoryFactory implements Factory<DuelGamesRepositoryImpl> {
    private final Provider<SkillcupDatabase> database;
    private final Provider<DuelGameDao> preferences;
    private final Provider<ValueConverter<DuelGameItem, DuelGame>> converter;
    private final Provider<ApiService> syncService;
    private final Provider<AuthTokenStore> analytics;
    private final Provider<Gson> gson;

    private DuelGameRepositoryFactory(
        Provider<SkillcupDatabase> database,
        Provider<DuelGameDao> preferences,
        Provider<ValueConverter<DuelGameItem, DuelGame>> converter,
        Provider<ApiService> syncService,
        Provider<AuthTokenStore> analytics,
        Provider<Gson> gson
    ) {
        this.database = database;
        this.preferences = preferences;
        this.converter = converter;
        this.syncService = syncService;
        this.analytics = analytics;
        this.gson = gson;
    }

    /**
     * Only stores the handles; no dependency is resolved until get().
     */
    public static DuelGameRepositoryFactory create(Provider<SkillcupDatabase> database, Provider<DuelGameDao> preferences,
                                                   Provider<ValueConverter<DuelGameItem, DuelGame>> converter, Provider<ApiService> syncService,
                                                   Provider<AuthTokenStore> analytics, Provider<Gson> gson) {
        return new DuelGameRepositoryFactory(database, preferences, converter, syncService, analytics, gson);
    }

    /**
     * Builds the repository from already-resolved dependencies; get() delegates here.
     */
    public static DuelGamesRepositoryImpl newInstance(SkillcupDatabase database, DuelGameDao preferences, ValueConverter<DuelGameItem, DuelGame> converter, ApiService syncService,
                                                      AuthTokenStore analytics, Gson gson) {
        return new DuelGamesRepositoryImpl(database, preferences, converter, syncService, analytics, gson);
    }

    @Override
    public DuelGamesRepositoryImpl get() {
        // Argument order must match newInstance. Several field names do not describe their types:
        // preferences holds the DuelGameDao, syncService the ApiService, and analytics the
        // AuthTokenStore. Go by type when reordering.
        return newInstance(database.get(), preferences.get(), converter.get(), syncService.get(), analytics.get(), gson.get());
    }
}
