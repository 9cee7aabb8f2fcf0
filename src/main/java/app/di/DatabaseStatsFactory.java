package app.di;

import com.oblezo.data.persistent.SkillcupDatabase;

import app.comment.CommentsStatisticsDao;

/**
 * Provides the comment statistics DAO through provideCommentStatisticsDao. The database is taken
 * from its provider at each get().
 */
public final class DatabaseStatsFactory implements rn.d_2<CommentsStatisticsDao> {
  private final DaoModule module;

  private final rn.h_2<SkillcupDatabase> databaseProvider;

  private DatabaseStatsFactory(DaoModule module, rn.h_2<SkillcupDatabase> database) {
    this.module = module;
    this.databaseProvider = database;
  }

  @Override
  public CommentsStatisticsDao get() {
    return provide(module, databaseProvider.get());
  }

  public static DatabaseStatsFactory create(DaoModule module,
      rn.h_2<SkillcupDatabase> database) {
    return new DatabaseStatsFactory(module, database);
  }

  public static CommentsStatisticsDao provide(DaoModule instance, SkillcupDatabase database) {
    return rn.g_2.d(instance.provideCommentStatisticsDao(database));
  }
}
