/*
 * Obtains a FeedDao by passing the database to the DAO module's provideFeedsDao.
 */
package app.di;

import app.feed.FeedDao;
import com.oblezo.data.persistent.SkillcupDatabase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FeedDaoFactory implements Factory<FeedDao> {
  private final DaoModule module;

  private final Provider<SkillcupDatabase> databaseProvider;

  private FeedDaoFactory(DaoModule module,
      Provider<SkillcupDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public FeedDao get() {
    // The database is looked up from its provider on each call, so the DAO is built over whatever
    // instance that provider returns at that moment. The factory keeps neither the database nor
    // the DAO.
    return provide(module, databaseProvider.get());
  }

  public static FeedDaoFactory create(DaoModule module,
      Provider<SkillcupDatabase> databaseProvider) {
    return new FeedDaoFactory(module, databaseProvider);
  }

  public static FeedDao provide(DaoModule instance, SkillcupDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.provideFeedsDao(database));
  }
}
