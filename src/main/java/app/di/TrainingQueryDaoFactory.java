/*
 * Produces TrainingQueryDao by resolving a SkillcupDatabase and handing it to the static
 * provide(), which calls the module and throws NullPointerException on null. The constructor is
 * private, so create() is the only way to build the factory.
 */
package app.di;

import com.oblezo.data.persistent.SkillcupDatabase;

import app.training.data.TrainingQueryDao;

/**
 * The module method behind TrainingQueryDao is provideTrainingJoinDao. The database provider is
 * read on every get(), not at creation.
 */
public final class TrainingQueryDaoFactory implements dagger.internal.Factory<TrainingQueryDao> {
  private final DaoModule module;

  private final javax.inject.Provider<SkillcupDatabase> databaseProvider;

  /**
   * The parameter database is the provider itself; it is stored unresolved in databaseProvider.
   */
  private TrainingQueryDaoFactory(DaoModule module, javax.inject.Provider<SkillcupDatabase> database) {
    this.module = module;
    this.databaseProvider = database;
  }

  @Override
  public TrainingQueryDao get() {
    return provide(module, databaseProvider.get());
  }

  public static TrainingQueryDaoFactory create(DaoModule module,
      javax.inject.Provider<SkillcupDatabase> database) {
    return new TrainingQueryDaoFactory(module, database);
  }

  public static TrainingQueryDao provide(DaoModule instance, SkillcupDatabase database) {
    // Any null DAO stops here instead of being injected.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideTrainingJoinDao(database));
  }
}
