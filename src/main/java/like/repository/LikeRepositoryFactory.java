/*
 * Dagger Factory that assembles a LikeRepositoryImpl from seven providers: the two like DAOs, the
 * feed and duel DAOs, the database, the API service and a LikedItem-to-LikeObject converter.
 * create wraps the providers. get asks each provider for a value and passes the values to
 * newInstance, which calls the constructor directly. Nothing is cached here, so each get call
 * builds a new repository.
 */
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

public final class LikeRepositoryFactory implements Factory<LikeRepositoryImpl> {
    private final Provider<LikeDao> likeDaoProvider;
    private final Provider<ApiService> apiServiceProvider;
    private final Provider<FeedDao> feedDaoProvider;
    private final Provider<LikeStateDao> likeStateDaoProvider;
    private final Provider<DuelQuestionDao> duelQuestionDaoProvider;
    private final Provider<SkillcupDatabase> databaseProvider;
    private final Provider<ValueConverter<LikedItem, LikeObject>> converterProvider;

    /**
     * The parameter order differs from the field declaration order and assignment goes by name.
     * create, newInstance and get all use the same order: like DAO, like-state DAO, feed, duel,
     * database, API and converter.
     */
    private LikeRepositoryFactory(
            Provider<LikeDao> likeDaoProvider,
            Provider<LikeStateDao> likeStateDaoProvider,
            Provider<FeedDao> feedDaoProvider,
            Provider<DuelQuestionDao> duelQuestionDaoProvider,
            Provider<SkillcupDatabase> databaseProvider,
            Provider<ApiService> apiServiceProvider,
            Provider<ValueConverter<LikedItem, LikeObject>> converterProvider
    ) {
        this.likeDaoProvider = likeDaoProvider;
        this.likeStateDaoProvider = likeStateDaoProvider;
        this.feedDaoProvider = feedDaoProvider;
        this.duelQuestionDaoProvider = duelQuestionDaoProvider;
        this.databaseProvider = databaseProvider;
        this.apiServiceProvider = apiServiceProvider;
        this.converterProvider = converterProvider;
    }

    public static LikeRepositoryFactory create(
            Provider<LikeDao> likeDaoProvider,
            Provider<LikeStateDao> likeStateDaoProvider,
            Provider<FeedDao> feedDaoProvider,
            Provider<DuelQuestionDao> duelQuestionDaoProvider,
            Provider<SkillcupDatabase> databaseProvider,
            Provider<ApiService> apiServiceProvider,
            Provider<ValueConverter<LikedItem, LikeObject>> converterProvider
    ) {
        return new LikeRepositoryFactory(
                likeDaoProvider,
                likeStateDaoProvider,
                feedDaoProvider,
                duelQuestionDaoProvider,
                databaseProvider,
                apiServiceProvider,
                converterProvider
        );
    }

    /**
     * Usable without providers when the caller already holds the dependencies. Arguments go to the
     * LikeRepositoryImpl constructor in this order, so any reordering has to match it.
     */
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
        // Each provider's get is called once per get call, in argument order, so a provider that
        // creates values hands a fresh one to every repository.
        return newInstance(
                likeDaoProvider.get(),
                likeStateDaoProvider.get(),
                feedDaoProvider.get(),
                duelQuestionDaoProvider.get(),
                databaseProvider.get(),
                apiServiceProvider.get(),
                converterProvider.get()
        );
    }
}
