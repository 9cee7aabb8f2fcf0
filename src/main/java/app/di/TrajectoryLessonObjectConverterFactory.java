package app.di;

import app.convert.ValueConverter;
import app.trajectory.TrajectoryLessonObject;
import com.oblezo.domain.entity.trajectory.TrajectoryLessonItem;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Keyed by TrajectoryLessonItem and TrajectoryLessonObject; TrajectoryLessonEntityObjectConverterFactory uses
 * the Entity-named pair, so changing either type argument points callers at the other converter or
 * at none.
 */
public final class TrajectoryLessonObjectConverterFactory implements Factory<ValueConverter<TrajectoryLessonItem, TrajectoryLessonObject>> {
  private final ConverterFactory2 module;

  private TrajectoryLessonObjectConverterFactory(ConverterFactory2 module) {
    this.module = module;
  }

  @Override
  public ValueConverter<TrajectoryLessonItem, TrajectoryLessonObject> get() {
    return provide(module);
  }

  public static TrajectoryLessonObjectConverterFactory create(ConverterFactory2 module) {
    return new TrajectoryLessonObjectConverterFactory(module);
  }

  public static ValueConverter<TrajectoryLessonItem, TrajectoryLessonObject> provide(
      ConverterFactory2 instance) {
    return Preconditions.checkNotNullFromProvides(instance.trajectoryLessonObjectConverter());
  }
}
