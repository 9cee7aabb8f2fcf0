/*
 * Gets the DAO and the quality converter from their providers when get() runs and passes them, DAO
 * first, to DaoModule.provideMediaQualityStore. create holds only the module and the two
 * providers, so building this factory touches no storage. The static provideMediaQualityStore
 * makes the module call and the null check alone, for callers that already hold both values.
 */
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
 * Supplies MediaQualityStore from DaoModule.provideMediaQualityStore. It combines the
 * MediaQualityDao with the MediaQuality to MediaQualityObject converter.
 */
public final class MediaQualityStoreFactory implements Factory<MediaQualityStore> {
  private final DaoModule module;

  private final Provider<MediaQualityDao> daoProvider;

  private final Provider<ValueConverter<MediaQuality, MediaQualityObject>> qualityProvider;

  private MediaQualityStoreFactory(DaoModule module,
      Provider<MediaQualityDao> daoProvider,
      Provider<ValueConverter<MediaQuality, MediaQualityObject>> qualityProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
    this.qualityProvider = qualityProvider;
  }

  public static MediaQualityStoreFactory create(DaoModule module,
      Provider<MediaQualityDao> daoProvider,
      Provider<ValueConverter<MediaQuality, MediaQualityObject>> qualityProvider) {
    return new MediaQualityStoreFactory(module, daoProvider, qualityProvider);
  }

  public static MediaQualityStore provideMediaQualityStore(DaoModule module,
      MediaQualityDao source,
      ValueConverter<MediaQuality, MediaQualityObject> qualityConverter) {
    // A null store from the module throws NullPointerException, so callers never receive null.
    return Preconditions.checkNotNullFromProvides(module.provideMediaQualityStore(source, qualityConverter));
  }

  @Override 
  public MediaQualityStore get() {
    // Both providers are asked again on every call.
    return provideMediaQualityStore(module, daoProvider.get(), qualityProvider.get());
  }
}
