/*
 * Builds the TrajectoryStageItem to TrajectoryStageData converter through
 * ConverterFactory2.trajectoryStageConverter, from two inner converters: one for media quality and
 * one for lessons. create captures the module and both providers without fetching from them. get()
 * fetches both and passes them to the static provideTrajectoryStageMapper, which makes the module
 * call and the null check.
 */
package app.di;

import app.convert.ValueConverter;
import app.media.MediaQualityObject;
import app.trajectory.TrajectoryLessonDataObjectWithInfo;
import app.trajectory.TrajectoryStageData;
import com.oblezo.domain.entity.quality.MediaQuality;
import com.oblezo.domain.entity.trajectory.TrajectoryLessonItem;
import com.oblezo.domain.entity.trajectory.TrajectoryStageItem;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class TrajectoryStageMapperFactory implements Factory<ValueConverter<TrajectoryStageItem, TrajectoryStageData>> {
  private final ConverterFactory2 module;

  /**
   * Inner converter from MediaQuality to MediaQualityObject, passed to the module first.
   */
  private final Provider<ValueConverter<MediaQuality, MediaQualityObject>> qualityProvider;

  /**
   * Inner converter from TrajectoryLessonItem to TrajectoryLessonDataObjectWithInfo, passed to the
   * module second.
   */
  private final Provider<ValueConverter<TrajectoryLessonItem, TrajectoryLessonDataObjectWithInfo>> lessonProvider;

  private TrajectoryStageMapperFactory(ConverterFactory2 module,
      Provider<ValueConverter<MediaQuality, MediaQualityObject>> qualityProvider,
      Provider<ValueConverter<TrajectoryLessonItem, TrajectoryLessonDataObjectWithInfo>> lessonProvider) {
    this.module = module;
    this.qualityProvider = qualityProvider;
    this.lessonProvider = lessonProvider;
  }

  public static TrajectoryStageMapperFactory create(ConverterFactory2 module,
      Provider<ValueConverter<MediaQuality, MediaQualityObject>> qualityProvider,
      Provider<ValueConverter<TrajectoryLessonItem, TrajectoryLessonDataObjectWithInfo>> lessonProvider) {
    return new TrajectoryStageMapperFactory(module, qualityProvider, lessonProvider);
  }

  public static ValueConverter<TrajectoryStageItem, TrajectoryStageData> provideTrajectoryStageMapper(
      ConverterFactory2 module,
      ValueConverter<MediaQuality, MediaQualityObject> qualityConverter,
      ValueConverter<TrajectoryLessonItem, TrajectoryLessonDataObjectWithInfo> lessonConverter) {
    // A null converter from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.trajectoryStageConverter(qualityConverter, lessonConverter));
  }

  @Override 
  public ValueConverter<TrajectoryStageItem, TrajectoryStageData> get() {
    // qualityProvider is asked before lessonProvider, and both are asked on every call.
    return provideTrajectoryStageMapper(module, qualityProvider.get(), lessonProvider.get());
  }
}
