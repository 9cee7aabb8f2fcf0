/*
 * Supplies the converter from TrajectoryStageProgressItem to TrajectoryStageProgress through
 * ConverterFactory2.trajectoryStageProgressItemConverter. Apart from the module it needs nothing,
 * and the static provide rejects a null.
 */
package app.di;

import app.convert.ValueConverter;
import app.trajectory.TrajectoryStageProgress;
import com.oblezo.domain.entity.trajectory.TrajectoryStageProgressItem;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TrajectoryStageProgressFactory implements Factory<ValueConverter<TrajectoryStageProgressItem, TrajectoryStageProgress>> {
  private final ConverterFactory2 factory;

  private TrajectoryStageProgressFactory(ConverterFactory2 factory) {
    this.factory = factory;
  }

  @Override
  public ValueConverter<TrajectoryStageProgressItem, TrajectoryStageProgress> get() {
    // There are no providers to resolve, so get comes down to a direct call of provide with the
    // held module.
    return provide(factory);
  }

  public static TrajectoryStageProgressFactory create(ConverterFactory2 factory) {
    return new TrajectoryStageProgressFactory(factory);
  }

  public static ValueConverter<TrajectoryStageProgressItem, TrajectoryStageProgress> provide(
      ConverterFactory2 instance) {
    // A null from the module throws here.
    return Preconditions.checkNotNullFromProvides(instance.trajectoryStageProgressItemConverter());
  }
}
