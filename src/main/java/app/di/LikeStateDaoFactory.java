/*
 * Supplies a LikeStateDao from the DAO module's provideLikesJoinDao, built over the database taken
 * from its provider.
 */
package app.di;

import app.like.LikeStateDao;
import com.oblezo.data.persistent.SkillcupDatabase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LikeStateDaoFactory implements Factory<LikeStateDao> {
  private final DaoModule module;

  private final Provider<SkillcupDatabase> databaseProvider;

  private LikeStateDaoFactory(DaoModule module, Provider<SkillcupDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public LikeStateDao get() {
    // Every get() does a fresh database lookup and a fresh module call, because the factory holds
    // only the module and the provider. A null DAO from the module throws instead of being
    // injected.
    return provide(module, databaseProvider.get());
  }

  public static LikeStateDaoFactory create(DaoModule module,
      Provider<SkillcupDatabase> databaseProvider) {
    return new LikeStateDaoFactory(module, databaseProvider);
  }

  public static LikeStateDao provide(DaoModule instance, SkillcupDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.provideLikesJoinDao(database));
  }
}
