package app.di;

import app.notification.NotificationDao;
import com.oblezo.data.persistent.SkillcupDatabase;

/**
 * Supplies the notification DAO from the DAO module, handing it the database the provider returns
 * on each get(). The factory keeps no DAO between calls.
 */
public final class GamificationFactory implements rn.d_2<NotificationDao> {
  private final DaoModule component;

  private final rn.h_2<SkillcupDatabase> databaseProvider;

  private GamificationFactory(DaoModule component,
      rn.h_2<SkillcupDatabase> databaseProvider) {
    this.component = component;
    this.databaseProvider = databaseProvider;
  }

  public static GamificationFactory create(DaoModule component,
      rn.h_2<SkillcupDatabase> databaseProvider) {
    return new GamificationFactory(component, databaseProvider);
  }

  public static NotificationDao provideGamification(DaoModule component, SkillcupDatabase database) {
    return rn.g_2.d(component.provideGamification(database));
  }

  @Override
  public NotificationDao get() {
    return provideGamification(component, databaseProvider.get());
  }
}
