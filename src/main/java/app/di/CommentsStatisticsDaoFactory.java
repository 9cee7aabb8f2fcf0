/*
 * Supplies CommentsStatisticsDao: create stores the DaoModule and a database provider, and get()
 * resolves the database and calls the static provide. provide forwards to
 * provideCommentStatisticsDao and turns a null result into a NullPointerException.
 */
package app.di;

import com.oblezo.data.persistent.SkillcupDatabase;

import app.comment.CommentsStatisticsDao;

/**
 * Provides the comment statistics DAO through provideCommentStatisticsDao. The database is taken
 * from its provider at each get().
 */
public final class CommentsStatisticsDaoFactory implements dagger.internal.Factory<CommentsStatisticsDao> {
  private final DaoModule module;

  private final javax.inject.Provider<SkillcupDatabase> databaseProvider;

  private CommentsStatisticsDaoFactory(DaoModule module, javax.inject.Provider<SkillcupDatabase> database) {
    this.module = module;
    this.databaseProvider = database;
  }

  @Override
  public CommentsStatisticsDao get() {
    return provide(module, databaseProvider.get());
  }

  public static CommentsStatisticsDaoFactory create(DaoModule module,
      javax.inject.Provider<SkillcupDatabase> database) {
    return new CommentsStatisticsDaoFactory(module, database);
  }

  /**
   * Static, so a caller holding a module and a database can get the DAO without building the
   * factory or any provider.
   */
  public static CommentsStatisticsDao provide(DaoModule instance, SkillcupDatabase database) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideCommentStatisticsDao(database));
  }
}
