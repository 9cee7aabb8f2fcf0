/*
 * Supplies an AttemptDao to Dagger by passing a SkillcupDatabase from its provider into
 * DaoModule.provideAttemptDao. Nothing is cached here: each get() asks the database provider again
 * and calls the module again.
 */
package app.di;

import app.attempt.AttemptDao;
import com.oblezo.data.persistent.SkillcupDatabase;

public final class AttemptDaoFactory implements dagger.internal.Factory<AttemptDao> {
  private final DaoModule component;

  private final javax.inject.Provider<SkillcupDatabase> databaseProvider;

  private AttemptDaoFactory(DaoModule component,
      javax.inject.Provider<SkillcupDatabase> databaseProvider) {
    this.component = component;
    this.databaseProvider = databaseProvider;
  }

  public static AttemptDaoFactory create(DaoModule component,
      javax.inject.Provider<SkillcupDatabase> databaseProvider) {
    return new AttemptDaoFactory(component, databaseProvider);
  }

  public static AttemptDao provideAttemptDao(DaoModule component, SkillcupDatabase database) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers never receive a null DAO.
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.provideAttemptDao(database));
  }

  @Override
  public AttemptDao get() {
    return provideAttemptDao(component, databaseProvider.get());
  }
}
