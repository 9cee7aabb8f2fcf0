package app.di;

import com.oblezo.data.persistent.SkillcupDatabase;

import app.trajectory.ContentDao;

/**
 * Supplies ContentDao through provideTrajectoryContentDao. Each get() reads the database provider
 * again and calls the module method anew.
 */
public final class DatabaseHistoryFactory implements rn.d_2<ContentDao> {
  private final DaoModule module;

  private final rn.h_2<SkillcupDatabase> databaseProvider;

  private DatabaseHistoryFactory(DaoModule module, rn.h_2<SkillcupDatabase> database) {
    this.module = module;
    this.databaseProvider = database;
  }

  @Override
  public ContentDao get() {
    return provide(module, databaseProvider.get());
  }

  public static DatabaseHistoryFactory create(DaoModule module,
      rn.h_2<SkillcupDatabase> database) {
    return new DatabaseHistoryFactory(module, database);
  }

  public static ContentDao provide(DaoModule instance, SkillcupDatabase database) {
    return rn.g_2.d(instance.provideTrajectoryContentDao(database));
  }
}
