package app.di;

import com.oblezo.data.persistent.SkillcupDatabase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import training.progress.ProgressDao;

/**
 * Supplies the training ProgressDao, obtained from SkillcupDatabase through
 * DaoModule.provideTrainingProgressDao.
 */
public final class QuizDaoFactory implements Factory<ProgressDao> {
  private final DaoModule module;

  private final Provider<SkillcupDatabase> databaseProvider;

  private QuizDaoFactory(DaoModule module, Provider<SkillcupDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static QuizDaoFactory create(DaoModule module,
      Provider<SkillcupDatabase> databaseProvider) {
    return new QuizDaoFactory(module, databaseProvider);
  }

  public static ProgressDao provideQuizDao(DaoModule module, SkillcupDatabase database) {
    // A null from the module method throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideTrainingProgressDao(database));
  }

  @Override 
  public ProgressDao get() {
    // The database is fetched on each call; no DAO is kept here.
    return provideQuizDao(module, databaseProvider.get());
  }
}
