/*
 * Builds the ResponseTrajectoryLessonWithInfo to TrajectoryLessonItem converter by handing
 * ConverterFactory2.trajectoryLessonWithInfoConverter a second converter for lesson entities.
 * get() fetches that inner converter from lessonProvider and passes it to the static
 * provideTrajectoryLessonMapper, which makes the module call and the null check.
 */
package app.di;

import app.convert.ValueConverter;
import com.oblezo.data.api.responses.trajectory.ResponseLessonEntityWithInfo;
import com.oblezo.data.api.responses.trajectory.ResponseTrajectoryLessonWithInfo;
import com.oblezo.domain.entity.trajectory.TrajectoryLessonEntityItem;
import com.oblezo.domain.entity.trajectory.TrajectoryLessonItem;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class TrajectoryLessonMapperFactory implements Factory<ValueConverter<ResponseTrajectoryLessonWithInfo, TrajectoryLessonItem>> {
  private final ConverterFactory2 module;

  /**
   * Source of the inner converter from ResponseLessonEntityWithInfo to TrajectoryLessonEntityItem.
   * It is not fetched until get() runs.
   */
  private final Provider<ValueConverter<ResponseLessonEntityWithInfo, TrajectoryLessonEntityItem>> lessonProvider;

  private TrajectoryLessonMapperFactory(ConverterFactory2 module,
      Provider<ValueConverter<ResponseLessonEntityWithInfo, TrajectoryLessonEntityItem>> lessonProvider) {
    this.module = module;
    this.lessonProvider = lessonProvider;
  }

  public static TrajectoryLessonMapperFactory create(ConverterFactory2 module,
      Provider<ValueConverter<ResponseLessonEntityWithInfo, TrajectoryLessonEntityItem>> lessonProvider) {
    return new TrajectoryLessonMapperFactory(module, lessonProvider);
  }

  public static ValueConverter<ResponseTrajectoryLessonWithInfo, TrajectoryLessonItem> provideTrajectoryLessonMapper(
      ConverterFactory2 module,
      ValueConverter<ResponseLessonEntityWithInfo, TrajectoryLessonEntityItem> lessonMapper) {
    // A null outer converter from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.trajectoryLessonWithInfoConverter(lessonMapper));
  }

  @Override 
  public ValueConverter<ResponseTrajectoryLessonWithInfo, TrajectoryLessonItem> get() {
    // Each call fetches the inner converter again.
    return provideTrajectoryLessonMapper(module, lessonProvider.get());
  }
}
