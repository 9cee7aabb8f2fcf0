package app.share;

import app.duel.DuelQuestionDao;
import app.feed.FeedDao;
import app.training.data.TrainingCategoryDao2;
import app.training.data.TrainingLocalStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Each get() builds a new ShareRepositoryImpl and asks every provider once. Nothing is cached
 * here.
 */
public final class ShareRepositoryImplFactory implements Factory<ShareRepositoryImpl> {
    private final Provider<TrainingCategoryDao2> trainingDao;

    private final Provider<FeedDao> feedDao;

    private final Provider<DuelQuestionDao> duelsDao;

    private final Provider<TrainingLocalStore> categoryDao;

    private ShareRepositoryImplFactory(Provider<TrainingCategoryDao2> trainingDao,
                                       Provider<FeedDao> feedDao, Provider<DuelQuestionDao> duelsDao,
                                       Provider<TrainingLocalStore> categoryDao) {
        this.trainingDao = trainingDao;
        this.feedDao = feedDao;
        this.duelsDao = duelsDao;
        this.categoryDao = categoryDao;
    }

    public static ShareRepositoryImplFactory create(
            Provider<TrainingCategoryDao2> trainingDao, Provider<FeedDao> feedDao,
            Provider<DuelQuestionDao> duelsDao, Provider<TrainingLocalStore> categoryDao) {
        return new ShareRepositoryImplFactory(trainingDao, feedDao, duelsDao, categoryDao);
    }

    public static ShareRepositoryImpl newInstance(TrainingCategoryDao2 trainingDao, FeedDao feedDao,
                                                  DuelQuestionDao duelsDao, TrainingLocalStore categoryDao) {
        // The TrainingLocalStore is passed as categoryDao, last. Argument order must match the
        // ShareRepositoryImpl constructor.
        return new ShareRepositoryImpl(trainingDao, feedDao, duelsDao, categoryDao);
    }

    @Override
    public ShareRepositoryImpl get() {
        return newInstance(trainingDao.get(), feedDao.get(), duelsDao.get(), categoryDao.get());
    }
}
