/*
 * Supplies the converter from the domain TrajectoryLessonProgressItem to
 * TrajectoryLessonProgressObject. It is taken from the module's trajectoryLessonProgressConverter,
 * which needs no inputs.
 */
package app.di;

import app.convert.ValueConverter;
import app.trajectory.TrajectoryLessonProgressObject;
import com.oblezo.domain.entity.trajectory.TrajectoryLessonProgressItem;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrajectoryStatsRepositoryFactory implements Factory<ValueConverter<TrajectoryLessonProgressItem, TrajectoryLessonProgressObject>> {
  private final ConverterFactory2 module;

  private TrajectoryStatsRepositoryFactory(ConverterFactory2 module) {
    this.module = module;
  }

  @Override
  public ValueConverter<TrajectoryLessonProgressItem, TrajectoryLessonProgressObject> get() {
    return provide(module);
  }

  public static TrajectoryStatsRepositoryFactory create(ConverterFactory2 module) {
    return new TrajectoryStatsRepositoryFactory(module);
  }

  public static ValueConverter<TrajectoryLessonProgressItem, TrajectoryLessonProgressObject> provide(
      ConverterFactory2 instance) {
    // Its input type is the output of LessonStatsRepositoryFactory's converter, so a response item
    // can be passed through both converters in turn. Each get() calls the module again, and a null
    // result throws.
    return Preconditions.checkNotNullFromProvides(instance.trajectoryLessonProgressConverter());
  }
}
