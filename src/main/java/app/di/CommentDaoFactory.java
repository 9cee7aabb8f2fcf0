/*
 * Hands out the CommentDao returned by DaoModule.provideCommentsDao, given the SkillcupDatabase
 * resolved from its provider whenever get is called.
 */
package app.di;

import com.oblezo.data.persistent.SkillcupDatabase;

import app.comment.CommentDao;

public final class CommentDaoFactory implements dagger.internal.Factory<CommentDao> {
  private final DaoModule module;

  private final javax.inject.Provider<SkillcupDatabase> databaseProvider;

  private CommentDaoFactory(DaoModule module, javax.inject.Provider<SkillcupDatabase> database) {
    this.module = module;
    this.databaseProvider = database;
  }

  @Override
  public CommentDao get() {
    // The database is fetched from its provider before the module call on every invocation.
    return provide(module, databaseProvider.get());
  }

  public static CommentDaoFactory create(DaoModule module, javax.inject.Provider<SkillcupDatabase> database) {
    return new CommentDaoFactory(module, database);
  }

  public static CommentDao provide(DaoModule instance, SkillcupDatabase database) {
    // Throws NullPointerException if the module returns no DAO.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideCommentsDao(database));
  }
}
