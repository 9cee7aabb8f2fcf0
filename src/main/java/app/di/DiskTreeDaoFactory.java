/*
 * Hands out the DiskTreeDao returned by DaoModule.provideDiskDao, given the SkillcupDatabase
 * resolved from its provider whenever get is called.
 */
package app.di;

import com.oblezo.data.persistent.SkillcupDatabase;

import app.disk.DiskTreeDao;

public final class DiskTreeDaoFactory implements dagger.internal.Factory<DiskTreeDao> {
  private final DaoModule module;

  private final javax.inject.Provider<SkillcupDatabase> databaseProvider;

  private DiskTreeDaoFactory(DaoModule module, javax.inject.Provider<SkillcupDatabase> database) {
    this.module = module;
    this.databaseProvider = database;
  }

  @Override
  public DiskTreeDao get() {
    // The database is resolved first, then the module is called again on every invocation.
    return provide(module, databaseProvider.get());
  }

  public static DiskTreeDaoFactory create(DaoModule module,
      javax.inject.Provider<SkillcupDatabase> database) {
    return new DiskTreeDaoFactory(module, database);
  }

  public static DiskTreeDao provide(DaoModule instance, SkillcupDatabase database) {
    // Throws NullPointerException if provideDiskDao returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideDiskDao(database));
  }
}
