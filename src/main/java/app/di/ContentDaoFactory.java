/*
 * Supplies ContentDao: the stored DaoModule and a database taken from its provider go to the
 * static provide. provide wraps DaoModule.provideTrajectoryContentDao and throws
 * NullPointerException on null.
 */
package app.di;

import com.oblezo.data.persistent.SkillcupDatabase;

import app.trajectory.ContentDao;

/**
 * Supplies ContentDao through provideTrajectoryContentDao. Each get() reads the database provider
 * again and calls the module method anew.
 */
public final class ContentDaoFactory implements dagger.internal.Factory<ContentDao> {
  /**
   * Held directly rather than behind a provider, so all calls use one module instance.
   */
  private final DaoModule module;

  private final javax.inject.Provider<SkillcupDatabase> databaseProvider;

  /**
   * Private; instances come only from create, which passes both arguments through unchanged.
   */
  private ContentDaoFactory(DaoModule module, javax.inject.Provider<SkillcupDatabase> database) {
    this.module = module;
    this.databaseProvider = database;
  }

  @Override
  public ContentDao get() {
    return provide(module, databaseProvider.get());
  }

  public static ContentDaoFactory create(DaoModule module,
      javax.inject.Provider<SkillcupDatabase> database) {
    return new ContentDaoFactory(module, database);
  }

  public static ContentDao provide(DaoModule instance, SkillcupDatabase database) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideTrajectoryContentDao(database));
  }
}
