package like.repository;

import com.oblezo.data.persistent.SkillcupDatabase;
import com.oblezo.domain.entity.like.LikedItem;

import app.api.ApiService;
import app.convert.ValueConverter;
import app.duel.DuelQuestionDao;
import app.feed.FeedDao;

import app.like.LikeDao;
import app.like.LikeObject;
import app.like.LikeStateDao;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Every get() call builds a new LikeRepositoryImpl from values freshly taken from the providers.
 * Nothing is cached here.
 */
public final class LikeRepositoryFactory implements Factory<LikeRepositoryImpl> {
    private final Provider<LikeDao> daoProvider;
    private final Provider<ApiService> apiProvider;
    /**
     * Despite the field names, preferencesProvider supplies the FeedDao, dependencyProvider the
     * DuelQuestionDao and repositoryDepsProvider the LikedItem-to-LikeObject converter.
     */
    private final Provider<FeedDao> preferencesProvider;
    private final Provider<LikeStateDao> stateDaoProvider;
    private final Provider<DuelQuestionDao> dependencyProvider;
    private final Provider<SkillcupDatabase> databaseProvider;
    private final Provider<ValueConverter<LikedItem, LikeObject>> repositoryDepsProvider;

    /**
     * The parameter order differs from the field declaration order, and create and newInstance use
     * this same order. All seven types differ, so a swapped argument fails to compile rather than
     * silently misbinding.
     */
    private LikeRepositoryFactory(
            Provider<LikeDao> daoProvider,
            Provider<LikeStateDao> stateDaoProvider,
            Provider<FeedDao> preferencesProvider,
            Provider<DuelQuestionDao> dependencyProvider,
            Provider<SkillcupDatabase> databaseProvider,
            Provider<ApiService> apiProvider,
            Provider<ValueConverter<LikedItem, LikeObject>> repositoryDepsProvider
    ) {
        this.daoProvider = daoProvider;
        this.stateDaoProvider = stateDaoProvider;
        this.preferencesProvider = preferencesProvider;
        this.dependencyProvider = dependencyProvider;
        this.databaseProvider = databaseProvider;
        this.apiProvider = apiProvider;
        this.repositoryDepsProvider = repositoryDepsProvider;
    }

    public static LikeRepositoryFactory create(
            Provider<LikeDao> daoProvider,
            Provider<LikeStateDao> stateDaoProvider,
            Provider<FeedDao> preferencesProvider,
            Provider<DuelQuestionDao> dependencyProvider,
            Provider<SkillcupDatabase> databaseProvider,
            Provider<ApiService> apiProvider,
            Provider<ValueConverter<LikedItem, LikeObject>> repositoryDepsProvider
    ) {
        return new LikeRepositoryFactory(
                daoProvider,
                stateDaoProvider,
                preferencesProvider,
                dependencyProvider,
                databaseProvider,
                apiProvider,
                repositoryDepsProvider
        );
    }

    public static LikeRepositoryImpl newInstance(
            LikeDao likeDao,
            LikeStateDao likeStateDao,
            FeedDao feedDao,
            DuelQuestionDao duelDao,
            SkillcupDatabase database,
            ApiService api,
            ValueConverter<LikedItem, LikeObject> converter
    ) {
        return new LikeRepositoryImpl(
                likeDao,
                likeStateDao,
                feedDao,
                duelDao,
                database,
                api,
                converter
        );
    }

    @Override
    public LikeRepositoryImpl get() {
        // The providers are read in constructor-parameter order on each call. A provider that
        // builds a new value per get() gives each repository its own dependency.
        return newInstance(
                daoProvider.get(),
                stateDaoProvider.get(),
                preferencesProvider.get(),
                dependencyProvider.get(),
                databaseProvider.get(),
                apiProvider.get(),
                repositoryDepsProvider.get()
        );
    }
}
