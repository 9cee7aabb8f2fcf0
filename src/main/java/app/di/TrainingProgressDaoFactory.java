/*
 * Obtains a ProgressDao by fetching the SkillcupDatabase from its provider and passing it to
 * DaoModule.provideTrainingProgressDao. create stores the module and the provider, so the database
 * is not fetched until get() runs.
 */
package app.di;

import com.oblezo.data.persistent.SkillcupDatabase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import training.progress.ProgressDao;

public final class TrainingProgressDaoFactory implements Factory<ProgressDao> {
  private final DaoModule module;

  private final Provider<SkillcupDatabase> databaseProvider;

  private TrainingProgressDaoFactory(DaoModule module, Provider<SkillcupDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static TrainingProgressDaoFactory create(DaoModule module,
      Provider<SkillcupDatabase> databaseProvider) {
    return new TrainingProgressDaoFactory(module, databaseProvider);
  }

  public static ProgressDao provideTrainingProgressDao(DaoModule module, SkillcupDatabase database) {
    // Throws NullPointerException if the module returns a null DAO.
    return Preconditions.checkNotNullFromProvides(module.provideTrainingProgressDao(database));
  }

  @Override 
  public ProgressDao get() {
    // The database is asked for on every call.
    return provideTrainingProgressDao(module, databaseProvider.get());
  }
}
