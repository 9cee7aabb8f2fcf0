/*
 * Supplies the converter that turns a ResponseLessonStatsItemWithInfo from the API responses
 * package into a domain TrajectoryLessonProgressItem. The converter comes from the module's
 * lessonStatsConverter, which takes no inputs.
 */
package app.di;

import app.convert.ValueConverter;
import com.oblezo.data.api.responses.trajectory.ResponseLessonStatsItemWithInfo;
import com.oblezo.domain.entity.trajectory.TrajectoryLessonProgressItem;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LessonStatsRepositoryFactory implements Factory<ValueConverter<ResponseLessonStatsItemWithInfo, TrajectoryLessonProgressItem>> {
  private final ConverterFactory2 module;

  private LessonStatsRepositoryFactory(ConverterFactory2 module) {
    this.module = module;
  }

  @Override
  public ValueConverter<ResponseLessonStatsItemWithInfo, TrajectoryLessonProgressItem> get() {
    return provide(module);
  }

  public static LessonStatsRepositoryFactory create(ConverterFactory2 module) {
    return new LessonStatsRepositoryFactory(module);
  }

  public static ValueConverter<ResponseLessonStatsItemWithInfo, TrajectoryLessonProgressItem> provide(
      ConverterFactory2 instance) {
    // Its output type is the input type of TrajectoryStatsRepositoryFactory's converter, so the
    // two converters can be applied one after the other. A null result here throws.
    return Preconditions.checkNotNullFromProvides(instance.lessonStatsConverter());
  }
}
