/*
 * Supplies the converter from a ResponseTrajectoryWithStats to a TrajectoryContentItem. It passes
 * two helpers into ConverterFactory2.trajectoryWithStatsConverter: a MediaFactory that turns a
 * ResponseMediaQuality into a List of MediaQuality, and a stage converter. get() resolves both
 * helpers, media first, then stage, and forwards them to the static provide(). provide() rejects a
 * null result.
 */
package app.di;

import app.convert.MediaFactory;
import app.convert.ValueConverter;
import com.oblezo.data.api.responses.photobank.ResponseMediaQuality;
import com.oblezo.data.api.responses.trajectory.ResponseTrajectoryStageWithInfo;
import com.oblezo.data.api.responses.trajectory.ResponseTrajectoryWithStats;
import com.oblezo.domain.entity.quality.MediaQuality;
import com.oblezo.domain.entity.trajectory.TrajectoryContentItem;
import com.oblezo.domain.entity.trajectory.TrajectoryStageItem;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.List;

public final class TrajectoryWithStatsConverterFactory implements Factory<ValueConverter<ResponseTrajectoryWithStats, TrajectoryContentItem>> {
   private final ConverterFactory2 repository;
   /**
    * Yields a MediaFactory, not a ValueConverter; its output is a List of MediaQuality for one
    * ResponseMediaQuality.
    */
   private final Provider<MediaFactory<ResponseMediaQuality, List<MediaQuality>>> mediaQualityProvider;
   /**
    * Yields the converter from each ResponseTrajectoryStageWithInfo to a TrajectoryStageItem,
    * passed to the repository as its second argument.
    */
   private final Provider<ValueConverter<ResponseTrajectoryStageWithInfo, TrajectoryStageItem>> stageProvider;

   private TrajectoryWithStatsConverterFactory(ConverterFactory2 repository, Provider<MediaFactory<ResponseMediaQuality, List<MediaQuality>>> mediaQualityProvider, Provider<ValueConverter<ResponseTrajectoryStageWithInfo, TrajectoryStageItem>> stageProvider) {
      this.repository = repository;
      this.mediaQualityProvider = mediaQualityProvider;
      this.stageProvider = stageProvider;
   }

   public static TrajectoryWithStatsConverterFactory create(ConverterFactory2 repository, Provider<MediaFactory<ResponseMediaQuality, List<MediaQuality>>> mediaQualityProvider, Provider<ValueConverter<ResponseTrajectoryStageWithInfo, TrajectoryStageItem>> stageProvider) {
      return new TrajectoryWithStatsConverterFactory(repository, mediaQualityProvider, stageProvider);
   }

   public static ValueConverter<ResponseTrajectoryWithStats, TrajectoryContentItem> provide(ConverterFactory2 repository, MediaFactory<ResponseMediaQuality, List<MediaQuality>> mediaQuality, ValueConverter<ResponseTrajectoryStageWithInfo, TrajectoryStageItem> stage) {
      // The argument order must match trajectoryWithStatsConverter: media helper first, then stage
      // converter. If that method returns null, this throws NullPointerException.
      return Preconditions.<ValueConverter<ResponseTrajectoryWithStats, TrajectoryContentItem>>checkNotNullFromProvides(repository.trajectoryWithStatsConverter(mediaQuality, stage));
   }

   @Override
   public ValueConverter<ResponseTrajectoryWithStats, TrajectoryContentItem> get() {
      // Nothing is stored, so each call resolves both providers and asks the repository for a
      // converter again.
      return provide(repository, mediaQualityProvider.get(), stageProvider.get());
   }
}
