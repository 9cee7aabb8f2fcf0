/*
 * Supplies a HashtagInserter by passing the database to the DAO module's provideHashTagsDao.
 */
package app.di;

import app.hashtag.HashtagInserter;
import com.oblezo.data.persistent.SkillcupDatabase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class HashtagInserterFactory implements Factory<HashtagInserter> {
  private final DaoModule module;

  private final Provider<SkillcupDatabase> databaseProvider;

  private HashtagInserterFactory(DaoModule module, Provider<SkillcupDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public HashtagInserter get() {
    // The database is drawn from its provider on every call and nothing is cached, so two
    // injections mean two module calls. Whether they share an instance depends on how the provider
    // and the module method are scoped.
    return provide(module, databaseProvider.get());
  }

  public static HashtagInserterFactory create(DaoModule module,
      Provider<SkillcupDatabase> databaseProvider) {
    return new HashtagInserterFactory(module, databaseProvider);
  }

  public static HashtagInserter provide(DaoModule instance, SkillcupDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.provideHashTagsDao(database));
  }
}
