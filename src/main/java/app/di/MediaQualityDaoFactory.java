/*
 * Supplies a MediaQualityDao from the DAO module's provideMediaQualityDao, which is given the
 * database from its provider.
 */
package app.di;

import app.media.MediaQualityDao;
import com.oblezo.data.persistent.SkillcupDatabase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MediaQualityDaoFactory implements Factory<MediaQualityDao> {
  private final DaoModule module;

  private final Provider<SkillcupDatabase> databaseProvider;

  private MediaQualityDaoFactory(DaoModule module, Provider<SkillcupDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public MediaQualityDao get() {
    // Both the database lookup and the module call are repeated on every get(), because the
    // factory holds only the module and the provider.
    return provide(module, databaseProvider.get());
  }

  public static MediaQualityDaoFactory create(DaoModule module,
      Provider<SkillcupDatabase> databaseProvider) {
    return new MediaQualityDaoFactory(module, databaseProvider);
  }

  public static MediaQualityDao provide(DaoModule instance, SkillcupDatabase database) {
    // A null DAO from the module throws here instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideMediaQualityDao(database));
  }
}
