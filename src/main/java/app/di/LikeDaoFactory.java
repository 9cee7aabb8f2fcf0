package app.di;

import app.like.LikeDao;
import com.oblezo.data.persistent.SkillcupDatabase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * LikeDao here and LikeStateDao in LikeStateDaoFactory come from different module methods over the
 * same database provider type; each get() makes a fresh module call.
 */
public final class LikeDaoFactory implements Factory<LikeDao> {
  private final DaoModule module;

  private final Provider<SkillcupDatabase> databaseProvider;

  private LikeDaoFactory(DaoModule module, Provider<SkillcupDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public LikeDao get() {
    return provide(module, databaseProvider.get());
  }

  public static LikeDaoFactory create(DaoModule module,
      Provider<SkillcupDatabase> databaseProvider) {
    return new LikeDaoFactory(module, databaseProvider);
  }

  public static LikeDao provide(DaoModule instance, SkillcupDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.provideLikesDao(database));
  }
}
