/*
 * Supplies the converter from a TrajectoryWithProgressItem to a TrajectoryData by passing a
 * MediaQuality converter into ConverterFactory2.trajectoryProgressObjectConverter. get() resolves
 * that converter from its Provider and hands it to the static provide(). provide() rejects a null
 * result.
 */
package app.di;

import app.convert.ValueConverter;
import app.media.MediaQualityObject;
import app.trajectory.TrajectoryData;
import com.oblezo.domain.entity.quality.MediaQuality;
import com.oblezo.domain.entity.trajectory.TrajectoryWithProgressItem;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class TrajectoryProgressFactory2 implements Factory<ValueConverter<TrajectoryWithProgressItem, TrajectoryData>> {
   private final ConverterFactory2 repository;
   /**
    * Resolved on each get() and passed to the repository as the converter for media quality
    * values.
    */
   private final Provider<ValueConverter<MediaQuality, MediaQualityObject>> mediaQualityProvider;

   private TrajectoryProgressFactory2(ConverterFactory2 repository, Provider<ValueConverter<MediaQuality, MediaQualityObject>> mediaQualityProvider) {
      this.repository = repository;
      this.mediaQualityProvider = mediaQualityProvider;
   }

   public static TrajectoryProgressFactory2 create(ConverterFactory2 repository, Provider<ValueConverter<MediaQuality, MediaQualityObject>> mediaQualityProvider) {
      return new TrajectoryProgressFactory2(repository, mediaQualityProvider);
   }

   public static ValueConverter<TrajectoryWithProgressItem, TrajectoryData> provide(ConverterFactory2 repository, ValueConverter<MediaQuality, MediaQualityObject> mediaQuality) {
      // If trajectoryProgressObjectConverter returns null, this throws NullPointerException.
      return Preconditions.<ValueConverter<TrajectoryWithProgressItem, TrajectoryData>>checkNotNullFromProvides(repository.trajectoryProgressObjectConverter(mediaQuality));
   }

   @Override
   public ValueConverter<TrajectoryWithProgressItem, TrajectoryData> get() {
      // Nothing is cached, so each call resolves the media converter and asks the repository
      // again.
      return provide(repository, mediaQualityProvider.get());
   }
}
