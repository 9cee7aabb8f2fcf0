package app.di;

import com.oblezo.data.persistent.SkillcupDatabase;

import app.disk.DiskTreeDao;

/**
 * Supplies DiskTreeDao via provideDiskDao. The database is pulled from its provider on each get(),
 * not when create() builds the factory.
 */
public final class DatabaseCacheFactory implements rn.d_2<DiskTreeDao> {
  private final DaoModule module;

  private final rn.h_2<SkillcupDatabase> databaseProvider;

  private DatabaseCacheFactory(DaoModule module, rn.h_2<SkillcupDatabase> database) {
    this.module = module;
    this.databaseProvider = database;
  }

  @Override
  public DiskTreeDao get() {
    return provide(module, databaseProvider.get());
  }

  public static DatabaseCacheFactory create(DaoModule module,
      rn.h_2<SkillcupDatabase> database) {
    return new DatabaseCacheFactory(module, database);
  }

  public static DiskTreeDao provide(DaoModule instance, SkillcupDatabase database) {
    return rn.g_2.d(instance.provideDiskDao(database));
  }
}
