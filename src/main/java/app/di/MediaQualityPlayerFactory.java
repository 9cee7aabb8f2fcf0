package app.di;

import app.convert.ValueConverter;
import app.media.MediaQualityDao;
import app.media.MediaQualityObject;
import app.media2.MediaQualityStore;
import com.oblezo.domain.entity.quality.MediaQuality;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies MediaQualityStore from DaoModule.provideMediaQualityRepository. It combines the
 * MediaQualityDao with the MediaQuality to MediaQualityObject converter.
 */
public final class MediaQualityPlayerFactory implements Factory<MediaQualityStore> {
  private final DaoModule module;

  private final Provider<MediaQualityDao> sourceProvider;

  private final Provider<ValueConverter<MediaQuality, MediaQualityObject>> qualityProvider;

  private MediaQualityPlayerFactory(DaoModule module,
      Provider<MediaQualityDao> sourceProvider,
      Provider<ValueConverter<MediaQuality, MediaQualityObject>> qualityProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
    this.qualityProvider = qualityProvider;
  }

  public static MediaQualityPlayerFactory create(DaoModule module,
      Provider<MediaQualityDao> sourceProvider,
      Provider<ValueConverter<MediaQuality, MediaQualityObject>> qualityProvider) {
    return new MediaQualityPlayerFactory(module, sourceProvider, qualityProvider);
  }

  public static MediaQualityStore provideMediaQualityPlayer(DaoModule module,
      MediaQualityDao source,
      ValueConverter<MediaQuality, MediaQualityObject> qualityConverter) {
    // A null from the module method throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideMediaQualityRepository(source, qualityConverter));
  }

  @Override 
  public MediaQualityStore get() {
    // Java evaluates arguments left to right, so the DAO is fetched before the converter. Both are
    // fetched again on every call.
    return provideMediaQualityPlayer(module, sourceProvider.get(), qualityProvider.get());
  }
}
