/*
 * Supplies the converter from a TrainingItem to a List of TrainingHashTagObject, taken from
 * ConverterFactory2.trainingItemListConverter, which needs no other inputs. get() just delegates
 * to the static method, so the module is called again on each call.
 */
package app.di;

import app.convert.ValueConverter;
import app.hashtag.TrainingHashTagObject;
import com.oblezo.domain.entity.training.TrainingItem;

import java.util.List;

public final class TrainingHashTagsConverterFactory implements dagger.internal.Factory<ValueConverter<TrainingItem, List<TrainingHashTagObject>>> {
  private final ConverterFactory2 component;

  private TrainingHashTagsConverterFactory(ConverterFactory2 component) {
    this.component = component;
  }

  public static TrainingHashTagsConverterFactory create(ConverterFactory2 component) {
    return new TrainingHashTagsConverterFactory(component);
  }

  public static ValueConverter<TrainingItem, List<TrainingHashTagObject>> provideTrainingHashTagsConverter(
      ConverterFactory2 component) {
    // Throws a NullPointerException if the module returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.trainingItemListConverter());
  }

  @Override
  public ValueConverter<TrainingItem, List<TrainingHashTagObject>> get() {
    return provideTrainingHashTagsConverter(component);
  }
}
