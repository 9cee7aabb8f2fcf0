package app.di;

import app.convert.ValueConverter;
import app.hashtag.TrainingHashTagObject;
import com.oblezo.domain.entity.training.TrainingItem;

import java.util.List;

/**
 * Supplies the converter that turns one TrainingItem into a list of TrainingHashTagObject. The
 * converter module needs no further input, so get() only delegates.
 */
public final class TrainingLessonsFactory implements dagger.internal.Factory<ValueConverter<TrainingItem, List<TrainingHashTagObject>>> {
  private final ConverterFactory2 component;

  private TrainingLessonsFactory(ConverterFactory2 component) {
    this.component = component;
  }

  public static TrainingLessonsFactory create(ConverterFactory2 component) {
    return new TrainingLessonsFactory(component);
  }

  public static ValueConverter<TrainingItem, List<TrainingHashTagObject>> provideTrainingLessons(
      ConverterFactory2 component) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.trainingItemListConverter());
  }

  @Override
  public ValueConverter<TrainingItem, List<TrainingHashTagObject>> get() {
    return provideTrainingLessons(component);
  }
}
