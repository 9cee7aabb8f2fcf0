/*
 * Supplies ShareRepositoryImpl instances from a Dagger graph: it keeps providers for the training
 * category DAO, the feed DAO, the duel question DAO and the training local store, and get() pulls
 * one value from each and passes them to newInstance. Every get() builds a new repository, and
 * create is the only way to obtain the factory, since its constructor is private.
 */
package app.share;

import app.duel.DuelQuestionDao;
import app.feed.FeedDao;
import app.training.data.TrainingCategoryDao2;
import app.training.data.TrainingLocalStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ShareRepositoryImplFactory implements Factory<ShareRepositoryImpl> {
    private final Provider<TrainingCategoryDao2> trainingCategoryDao;

    private final Provider<FeedDao> feedDao;

    private final Provider<DuelQuestionDao> duelQuestionDao;

    private final Provider<TrainingLocalStore> trainingLocalStore;

    private ShareRepositoryImplFactory(Provider<TrainingCategoryDao2> trainingCategoryDao,
                                       Provider<FeedDao> feedDao, Provider<DuelQuestionDao> duelQuestionDao,
                                       Provider<TrainingLocalStore> trainingLocalStore) {
        this.trainingCategoryDao = trainingCategoryDao;
        this.feedDao = feedDao;
        this.duelQuestionDao = duelQuestionDao;
        this.trainingLocalStore = trainingLocalStore;
    }

    /**
     * Stores the four providers without calling them, so no dependency is requested until get()
     * runs.
     */
    public static ShareRepositoryImplFactory create(
            Provider<TrainingCategoryDao2> trainingCategoryDao, Provider<FeedDao> feedDao,
            Provider<DuelQuestionDao> duelQuestionDao, Provider<TrainingLocalStore> trainingLocalStore) {
        return new ShareRepositoryImplFactory(trainingCategoryDao, feedDao, duelQuestionDao, trainingLocalStore);
    }

    public static ShareRepositoryImpl newInstance(TrainingCategoryDao2 trainingCategoryDao, FeedDao feedDao,
                                                  DuelQuestionDao duelQuestionDao, TrainingLocalStore trainingLocalStore) {
        // The TrainingLocalStore is passed last. Argument order must match the
        // ShareRepositoryImpl constructor.
        return new ShareRepositoryImpl(trainingCategoryDao, feedDao, duelQuestionDao, trainingLocalStore);
    }

    @Override
    public ShareRepositoryImpl get() {
        // Calls each provider again on every invocation, in the same order as newInstance's
        // parameters.
        return newInstance(trainingCategoryDao.get(), feedDao.get(), duelQuestionDao.get(), trainingLocalStore.get());
    }
}
