/*
 * Supplies the TrajectoryStageItem to TrajectoryStage converter from
 * ConverterFactory2.trajectoryStageEntityConverter. It takes no dependency beyond the module, so
 * get() forwards straight to the static provideTrajectoryStageItemMapper.
 */
package app.di;

import app.convert.ValueConverter;
import app.trajectory.TrajectoryStage;
import com.oblezo.domain.entity.trajectory.TrajectoryStageItem;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrajectoryStageItemMapperFactory implements Factory<ValueConverter<TrajectoryStageItem, TrajectoryStage>> {
  private final ConverterFactory2 module;

  private TrajectoryStageItemMapperFactory(ConverterFactory2 module) {
    this.module = module;
  }

  public static TrajectoryStageItemMapperFactory create(ConverterFactory2 module) {
    return new TrajectoryStageItemMapperFactory(module);
  }

  public static ValueConverter<TrajectoryStageItem, TrajectoryStage> provideTrajectoryStageItemMapper(
      ConverterFactory2 module) {
    // checkNotNullFromProvides throws NullPointerException on a null converter; otherwise it
    // returns the converter unchanged.
    return Preconditions.checkNotNullFromProvides(module.trajectoryStageEntityConverter());
  }

  @Override 
  public ValueConverter<TrajectoryStageItem, TrajectoryStage> get() {
    // Each call goes through the module again.
    return provideTrajectoryStageItemMapper(module);
  }
}
