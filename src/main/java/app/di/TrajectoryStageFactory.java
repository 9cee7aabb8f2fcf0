/*
 * Supplies the converter from ResponseTrajectoryStageWithInfo to TrajectoryStageItem.
 * ConverterFactory2.trajectoryResponseStageConverter builds it from two other converters. One is
 * the MediaFactory for media-quality lists, the same type MediaQualityFactory supplies, and the
 * other converts trajectory lessons. Both are held as providers and resolved only when get() runs,
 * media qualities first and then the lesson converter.
 */
package app.di;

import app.convert.MediaFactory;
import app.convert.ValueConverter;
import com.oblezo.data.api.responses.photobank.ResponseMediaQuality;
import com.oblezo.data.api.responses.trajectory.ResponseTrajectoryLessonWithInfo;
import com.oblezo.data.api.responses.trajectory.ResponseTrajectoryStageWithInfo;
import com.oblezo.domain.entity.quality.MediaQuality;
import com.oblezo.domain.entity.trajectory.TrajectoryLessonItem;
import com.oblezo.domain.entity.trajectory.TrajectoryStageItem;

import java.util.List;

public final class TrajectoryStageFactory implements dagger.internal.Factory<ValueConverter<ResponseTrajectoryStageWithInfo, TrajectoryStageItem>> {
  private final ConverterFactory2 module;

  private final javax.inject.Provider<MediaFactory<ResponseMediaQuality, List<MediaQuality>>> mediaQualitiesProvider;

  /**
   * Converts ResponseTrajectoryLessonWithInfo to TrajectoryLessonItem; the module takes it as its
   * second argument, after the media-quality factory.
   */
  private final javax.inject.Provider<ValueConverter<ResponseTrajectoryLessonWithInfo, TrajectoryLessonItem>> lessonProvider;

  private TrajectoryStageFactory(ConverterFactory2 module,
      javax.inject.Provider<MediaFactory<ResponseMediaQuality, List<MediaQuality>>> mediaQualitiesProvider,
      javax.inject.Provider<ValueConverter<ResponseTrajectoryLessonWithInfo, TrajectoryLessonItem>> lessonProvider) {
    this.module = module;
    this.mediaQualitiesProvider = mediaQualitiesProvider;
    this.lessonProvider = lessonProvider;
  }

  public static TrajectoryStageFactory create(ConverterFactory2 module,
      javax.inject.Provider<MediaFactory<ResponseMediaQuality, List<MediaQuality>>> mediaQualitiesProvider,
      javax.inject.Provider<ValueConverter<ResponseTrajectoryLessonWithInfo, TrajectoryLessonItem>> lessonProvider) {
    return new TrajectoryStageFactory(module, mediaQualitiesProvider, lessonProvider);
  }

  public static ValueConverter<ResponseTrajectoryStageWithInfo, TrajectoryStageItem> provideTrajectoryStages(
      ConverterFactory2 module,
      MediaFactory<ResponseMediaQuality, List<MediaQuality>> mediaQualities,
      ValueConverter<ResponseTrajectoryLessonWithInfo, TrajectoryLessonItem> lesson) {
    // A null result throws a NullPointerException; the two converters are passed in the order the
    // module method declares them.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.trajectoryResponseStageConverter(mediaQualities, lesson));
  }

  @Override
  public ValueConverter<ResponseTrajectoryStageWithInfo, TrajectoryStageItem> get() {
    // Both providers are resolved on every call and the module builds the stage converter again
    // from them; if either provider throws, the module is never reached.
    return provideTrajectoryStages(module, mediaQualitiesProvider.get(), lessonProvider.get());
  }
}
