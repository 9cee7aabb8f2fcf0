/*
 * Supplies the converter from TrajectoryLessonEntityItem to TrajectoryLessonEntityObject through
 * the module's trajectoryLessonEntityObjectConverter, which takes no arguments.
 */
package app.di;

import app.convert.ValueConverter;
import app.trajectory.TrajectoryLessonEntityObject;
import com.oblezo.domain.entity.trajectory.TrajectoryLessonEntityItem;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The binding is keyed by this exact pair of type arguments. An injection site receives this
 * converter only when it asks for a ValueConverter from TrajectoryLessonEntityItem to
 * TrajectoryLessonEntityObject.
 */
public final class TrajectoryLessonEntityObjectConverterFactory implements Factory<ValueConverter<TrajectoryLessonEntityItem, TrajectoryLessonEntityObject>> {
  private final ConverterFactory2 module;

  private TrajectoryLessonEntityObjectConverterFactory(ConverterFactory2 module) {
    this.module = module;
  }

  @Override
  public ValueConverter<TrajectoryLessonEntityItem, TrajectoryLessonEntityObject> get() {
    return provide(module);
  }

  public static TrajectoryLessonEntityObjectConverterFactory create(ConverterFactory2 module) {
    return new TrajectoryLessonEntityObjectConverterFactory(module);
  }

  public static ValueConverter<TrajectoryLessonEntityItem, TrajectoryLessonEntityObject> provide(
      ConverterFactory2 instance) {
    // The module is called afresh on each get(), and a null result throws.
    return Preconditions.checkNotNullFromProvides(instance.trajectoryLessonEntityObjectConverter());
  }
}
