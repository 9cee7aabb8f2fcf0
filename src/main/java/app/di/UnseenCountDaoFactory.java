/*
 * Obtains an UnseenCountDao by fetching the SkillcupDatabase when get() runs and passing it,
 * through the static provideNotificationCounterDao, to DaoModule.provideNotificationCounterDao.
 * The factory stores only the module and the provider, so building it fetches nothing.
 */
package app.di;

import app.notification.UnseenCountDao;
import com.oblezo.data.persistent.SkillcupDatabase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class UnseenCountDaoFactory implements Factory<UnseenCountDao> {
  private final DaoModule module;

  private final Provider<SkillcupDatabase> databaseProvider;

  private UnseenCountDaoFactory(DaoModule module, Provider<SkillcupDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static UnseenCountDaoFactory create(DaoModule module,
      Provider<SkillcupDatabase> databaseProvider) {
    return new UnseenCountDaoFactory(module, databaseProvider);
  }

  public static UnseenCountDao provideNotificationCounterDao(DaoModule module, SkillcupDatabase database) {
    // Throws NullPointerException if the module returns a null DAO.
    return Preconditions.checkNotNullFromProvides(module.provideNotificationCounterDao(database));
  }

  @Override 
  public UnseenCountDao get() {
    // The database is asked for again on each call.
    return provideNotificationCounterDao(module, databaseProvider.get());
  }
}
