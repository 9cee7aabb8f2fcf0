/*
 * Yields the converter from ResponseStageStatsItemWithInfo to TrajectoryStageProgressHolder.
 * ConverterFactory2.stageStatsConverter builds it around a lesson-level converter from
 * ResponseLessonStatsItemWithInfo to TrajectoryLessonProgressItem. get resolves the lesson
 * converter on each call and passes it to the static provide, which throws on a null result.
 */
package app.di;

import app.convert.ValueConverter;
import com.oblezo.data.api.responses.trajectory.ResponseLessonStatsItemWithInfo;
import com.oblezo.data.api.responses.trajectory.ResponseStageStatsItemWithInfo;
import com.oblezo.domain.entity.trajectory.TrajectoryLessonProgressItem;
import com.oblezo.domain.entity.trajectory.TrajectoryStageProgressHolder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TrajectoryStageStatsFactory implements Factory<ValueConverter<ResponseStageStatsItemWithInfo, TrajectoryStageProgressHolder>> {
  private final ConverterFactory2 factory;

  // Lesson-level converter that the stage converter is built around. It is taken from its provider
  // only inside get.
  private final Provider<ValueConverter<ResponseLessonStatsItemWithInfo, TrajectoryLessonProgressItem>> lessonProvider;

  private TrajectoryStageStatsFactory(ConverterFactory2 factory,
      Provider<ValueConverter<ResponseLessonStatsItemWithInfo, TrajectoryLessonProgressItem>> lessonProvider) {
    this.factory = factory;
    this.lessonProvider = lessonProvider;
  }

  @Override
  public ValueConverter<ResponseStageStatsItemWithInfo, TrajectoryStageProgressHolder> get() {
    // Calls stageStatsConverter again each time, so each get call yields the converter the module
    // builds on that call.
    return provide(factory, lessonProvider.get());
  }

  public static TrajectoryStageStatsFactory create(ConverterFactory2 factory,
      Provider<ValueConverter<ResponseLessonStatsItemWithInfo, TrajectoryLessonProgressItem>> lessonProvider) {
    return new TrajectoryStageStatsFactory(factory, lessonProvider);
  }

  public static ValueConverter<ResponseStageStatsItemWithInfo, TrajectoryStageProgressHolder> provide(
      ConverterFactory2 instance,
      ValueConverter<ResponseLessonStatsItemWithInfo, TrajectoryLessonProgressItem> lessonConverter) {
    // A null return throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.stageStatsConverter(lessonConverter));
  }
}
