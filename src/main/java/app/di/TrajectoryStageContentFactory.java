/*
 * Supplies a converter from TrajectoryContentItem to TrajectoryContent2 through the argument-free
 * ConverterFactory2.trajectoryContentEntityConverter. It takes the same input type as
 * TrajectoryContentFactory2 but produces a different output type.
 */
package app.di;

import com.oblezo.domain.entity.trajectory.TrajectoryContentItem;

import app.convert.ValueConverter;
import app.trajectory.TrajectoryContent2;

public final class TrajectoryStageContentFactory implements dagger.internal.Factory<ValueConverter<TrajectoryContentItem, TrajectoryContent2>> {
  private final ConverterFactory2 module;

  private TrajectoryStageContentFactory(ConverterFactory2 module) {
    this.module = module;
  }

  @Override
  public ValueConverter<TrajectoryContentItem, TrajectoryContent2> get() {
    // Every call asks the module for a converter again.
    return provide(module);
  }

  public static TrajectoryStageContentFactory create(ConverterFactory2 module) {
    return new TrajectoryStageContentFactory(module);
  }

  public static ValueConverter<TrajectoryContentItem, TrajectoryContent2> provide(
      ConverterFactory2 instance) {
    // A null return from the module throws NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.trajectoryContentEntityConverter());
  }
}
