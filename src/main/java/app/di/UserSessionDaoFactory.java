/*
 * get resolves the database provider on each call and passes it, with the held module, to the
 * static provide. provide calls provideUserSessionDao and throws a NullPointerException on a null
 * result.
 */
package app.di;

import app.session3.UserSessionDao;
import com.oblezo.data.persistent.SkillcupDatabase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies UserSessionDao from the SkillcupDatabase binding via DaoModule. It uses the same
 * database binding type that ReportDaoFactory uses for ReportDao.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UserSessionDaoFactory implements Factory<UserSessionDao> {
  private final DaoModule module;

  // Resolved only when get runs. create and the constructor just store it.
  private final Provider<SkillcupDatabase> databaseProvider;

  private UserSessionDaoFactory(DaoModule module,
      Provider<SkillcupDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public UserSessionDao get() {
    return provide(module, databaseProvider.get());
  }

  public static UserSessionDaoFactory create(DaoModule module,
      Provider<SkillcupDatabase> databaseProvider) {
    return new UserSessionDaoFactory(module, databaseProvider);
  }

  public static UserSessionDao provide(DaoModule instance, SkillcupDatabase database) {
    // Callers that already hold a DaoModule and a database can call this directly without a
    // factory instance.
    return Preconditions.checkNotNullFromProvides(instance.provideUserSessionDao(database));
  }
}
