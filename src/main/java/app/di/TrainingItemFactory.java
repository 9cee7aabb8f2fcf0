/*
 * Produces the converter from TrainingItem to TrainingData through
 * ConverterFactory2.trainingDataConverter, which takes three nested converters: MediaQuality to
 * MediaQualityObject, FavoriteItem to FavoriteObject, and DiskItem to DiskObject. get resolves all
 * three providers on each call, so every converter it returns is built from the nested converters
 * current at that call. The static provide does the build and rejects a null.
 */
package app.di;

import app.convert.ValueConverter;
import app.disk.DiskObject;
import app.favorite2.FavoriteObject;
import app.media.MediaQualityObject;
import app.training.data.TrainingData;
import com.oblezo.domain.entity.disk.DiskItem;
import com.oblezo.domain.entity.favorite.FavoriteItem;
import com.oblezo.domain.entity.quality.MediaQuality;
import com.oblezo.domain.entity.training.TrainingItem;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TrainingItemFactory implements Factory<ValueConverter<TrainingItem, TrainingData>> {
  private final ConverterFactory2 factory;

  // Has the same converter type that BasicCardCollectionFactory takes for media quality.
  private final Provider<ValueConverter<MediaQuality, MediaQualityObject>> qualityProvider;

  // Maps FavoriteItem to FavoriteObject for the nested favorite data.
  private final Provider<ValueConverter<FavoriteItem, FavoriteObject>> favoriteProvider;

  private final Provider<ValueConverter<DiskItem, DiskObject>> diskProvider;

  private TrainingItemFactory(ConverterFactory2 factory,
      Provider<ValueConverter<MediaQuality, MediaQualityObject>> qualityProvider,
      Provider<ValueConverter<FavoriteItem, FavoriteObject>> favoriteProvider,
      Provider<ValueConverter<DiskItem, DiskObject>> diskProvider) {
    this.factory = factory;
    this.qualityProvider = qualityProvider;
    this.favoriteProvider = favoriteProvider;
    this.diskProvider = diskProvider;
  }

  @Override
  public ValueConverter<TrainingItem, TrainingData> get() {
    // The order is quality, favorite, disk, matching both provide and trainingDataConverter.
    return provide(factory, qualityProvider.get(), favoriteProvider.get(), diskProvider.get());
  }

  public static TrainingItemFactory create(ConverterFactory2 factory,
      Provider<ValueConverter<MediaQuality, MediaQualityObject>> qualityProvider,
      Provider<ValueConverter<FavoriteItem, FavoriteObject>> favoriteProvider,
      Provider<ValueConverter<DiskItem, DiskObject>> diskProvider) {
    return new TrainingItemFactory(factory, qualityProvider, favoriteProvider, diskProvider);
  }

  public static ValueConverter<TrainingItem, TrainingData> provide(ConverterFactory2 instance,
      ValueConverter<MediaQuality, MediaQualityObject> qualityConverter,
      ValueConverter<FavoriteItem, FavoriteObject> favoriteConverter,
      ValueConverter<DiskItem, DiskObject> diskConverter) {
    // checkNotNullFromProvides throws a NullPointerException if trainingDataConverter returns
    // null.
    return Preconditions.checkNotNullFromProvides(instance.trainingDataConverter(qualityConverter, favoriteConverter, diskConverter));
  }
}
