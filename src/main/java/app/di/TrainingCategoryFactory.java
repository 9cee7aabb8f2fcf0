/*
 * Supplies the converter from TrainingCategory to TrainingCategoryWithTrainingIds through
 * ConverterFactory2.trainingCategoryEntityConverter. It needs nothing beyond the module.
 */
package app.di;

import app.convert.ValueConverter;
import app.training.data.TrainingCategoryWithTrainingIds;
import com.oblezo.domain.entity.training.TrainingCategory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TrainingCategoryFactory implements Factory<ValueConverter<TrainingCategory, TrainingCategoryWithTrainingIds>> {
  private final ConverterFactory2 factory;

  private TrainingCategoryFactory(ConverterFactory2 factory) {
    this.factory = factory;
  }

  @Override
  public ValueConverter<TrainingCategory, TrainingCategoryWithTrainingIds> get() {
    // Each call delegates to the static provide, so callers that hold a module can use provide
    // directly without creating this factory.
    return provide(factory);
  }

  public static TrainingCategoryFactory create(ConverterFactory2 factory) {
    return new TrainingCategoryFactory(factory);
  }

  public static ValueConverter<TrainingCategory, TrainingCategoryWithTrainingIds> provide(
      ConverterFactory2 instance) {
    // checkNotNullFromProvides throws if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.trainingCategoryEntityConverter());
  }
}
