/*
 * Supplies the converter from a TrainingItem to a List of TrainingJoinCard through
 * ConverterFactory2.provideTrainingLessonList, with no other inputs. Nothing is cached, so each
 * get() calls the module again.
 */
package app.di;

import app.convert.ValueConverter;
import app.training.data.TrainingJoinCard;
import com.oblezo.domain.entity.training.TrainingItem;

import java.util.List;

public final class TrainingLessonListFactory implements dagger.internal.Factory<ValueConverter<TrainingItem, List<TrainingJoinCard>>> {
  private final ConverterFactory2 component;

  private TrainingLessonListFactory(ConverterFactory2 component) {
    this.component = component;
  }

  public static TrainingLessonListFactory create(ConverterFactory2 component) {
    return new TrainingLessonListFactory(component);
  }

  public static ValueConverter<TrainingItem, List<TrainingJoinCard>> provideTrainingLessonList(
      ConverterFactory2 component) {
    // The result is checked here, and a null throws a NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.provideTrainingLessonList());
  }

  @Override
  public ValueConverter<TrainingItem, List<TrainingJoinCard>> get() {
    return provideTrainingLessonList(component);
  }
}
