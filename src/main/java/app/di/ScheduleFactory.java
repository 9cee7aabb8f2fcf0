package app.di;

import app.card.CardRemoteSource;
import com.oblezo.data.persistent.SkillcupDatabase;

/**
 * Supplies CardRemoteSource from the DAO module using the database from the provider. The provider
 * is consulted on every get(), so this factory holds no instance of its own.
 */
public final class ScheduleFactory implements rn.d_2<CardRemoteSource> {
  private final DaoModule component;

  private final rn.h_2<SkillcupDatabase> databaseProvider;

  private ScheduleFactory(DaoModule component,
      rn.h_2<SkillcupDatabase> databaseProvider) {
    this.component = component;
    this.databaseProvider = databaseProvider;
  }

  public static ScheduleFactory create(DaoModule component,
      rn.h_2<SkillcupDatabase> databaseProvider) {
    return new ScheduleFactory(component, databaseProvider);
  }

  public static CardRemoteSource provideSchedule(DaoModule component, SkillcupDatabase database) {
    return rn.g_2.d(component.provideSchedule(database));
  }

  @Override
  public CardRemoteSource get() {
    return provideSchedule(component, databaseProvider.get());
  }
}
