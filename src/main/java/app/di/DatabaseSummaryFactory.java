package app.di;

import com.oblezo.data.persistent.SkillcupDatabase;

import app.training.data.TrainingQueryDao;

/**
 * The module method behind TrainingQueryDao is provideTrainingJoinDao. The database provider is
 * read on every get(), not at creation.
 */
public final class DatabaseSummaryFactory implements rn.d_2<TrainingQueryDao> {
  private final DaoModule module;

  private final rn.h_2<SkillcupDatabase> databaseProvider;

  private DatabaseSummaryFactory(DaoModule module, rn.h_2<SkillcupDatabase> database) {
    this.module = module;
    this.databaseProvider = database;
  }

  @Override
  public TrainingQueryDao get() {
    return provide(module, databaseProvider.get());
  }

  public static DatabaseSummaryFactory create(DaoModule module,
      rn.h_2<SkillcupDatabase> database) {
    return new DatabaseSummaryFactory(module, database);
  }

  public static TrainingQueryDao provide(DaoModule instance, SkillcupDatabase database) {
    return rn.g_2.d(instance.provideTrainingJoinDao(database));
  }
}
