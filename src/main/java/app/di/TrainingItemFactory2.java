/*
 * Supplies the converter from TrainingItem to TrainingItemData through
 * ConverterFactory2.provideTrainingItems. There are no other inputs, so get() and the static
 * method do the same work.
 */
package app.di;

import app.convert.ValueConverter;
import app.training.data.TrainingItemData;
import com.oblezo.domain.entity.training.TrainingItem;

public final class TrainingItemFactory2 implements dagger.internal.Factory<ValueConverter<TrainingItem, TrainingItemData>> {
  private final ConverterFactory2 component;

  private TrainingItemFactory2(ConverterFactory2 component) {
    this.component = component;
  }

  public static TrainingItemFactory2 create(ConverterFactory2 component) {
    return new TrainingItemFactory2(component);
  }

  public static ValueConverter<TrainingItem, TrainingItemData> provideTrainingItems(
      ConverterFactory2 component) {
    // A null converter from the module throws a NullPointerException here.
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.provideTrainingItems());
  }

  @Override
  public ValueConverter<TrainingItem, TrainingItemData> get() {
    return provideTrainingItems(component);
  }
}
