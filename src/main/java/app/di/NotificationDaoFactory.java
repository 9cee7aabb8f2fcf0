/*
 * Supplies a NotificationDao by passing a SkillcupDatabase into DaoModule.provideNotificationsDao.
 * It has the same shape as AttemptDaoFactory and TaskDaoFactory and reads the database provider
 * anew on each get().
 */
package app.di;

import app.notification.NotificationDao;
import com.oblezo.data.persistent.SkillcupDatabase;

public final class NotificationDaoFactory implements dagger.internal.Factory<NotificationDao> {
  private final DaoModule component;

  private final javax.inject.Provider<SkillcupDatabase> databaseProvider;

  private NotificationDaoFactory(DaoModule component,
      javax.inject.Provider<SkillcupDatabase> databaseProvider) {
    this.component = component;
    this.databaseProvider = databaseProvider;
  }

  public static NotificationDaoFactory create(DaoModule component,
      javax.inject.Provider<SkillcupDatabase> databaseProvider) {
    return new NotificationDaoFactory(component, databaseProvider);
  }

  public static NotificationDao provideNotificationsDao(DaoModule component, SkillcupDatabase database) {
    // A null DAO from the module becomes a NullPointerException here, so injection sites never see
    // null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.provideNotificationsDao(database));
  }

  @Override
  public NotificationDao get() {
    return provideNotificationsDao(component, databaseProvider.get());
  }
}
