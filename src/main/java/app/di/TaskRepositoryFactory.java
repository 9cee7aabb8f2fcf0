/*
 * Supplies the converter from TaskDataItem to TaskDataObject. The module's trainingTaskConverter
 * builds it from two other converters: BasicCard to CardData and TrainingItem to TrainingData.
 */
package app.di;

import app.card.CardData;
import app.convert.ValueConverter;
import app.task.TaskDataObject;
import app.training.data.TrainingData;
import com.oblezo.domain.entity.cards.BasicCard;
import com.oblezo.domain.entity.task.TaskDataItem;
import com.oblezo.domain.entity.training.TrainingItem;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TaskRepositoryFactory implements Factory<ValueConverter<TaskDataItem, TaskDataObject>> {
  private final ConverterFactory2 module;

  /**
   * The two providers differ only in their generic type arguments, and the graph uses those
   * arguments to match each provider to its binding.
   */
  private final Provider<ValueConverter<BasicCard, CardData>> basicCardProvider;

  private final Provider<ValueConverter<TrainingItem, TrainingData>> trainingProvider;

  private TaskRepositoryFactory(ConverterFactory2 module,
      Provider<ValueConverter<BasicCard, CardData>> basicCardProvider,
      Provider<ValueConverter<TrainingItem, TrainingData>> trainingProvider) {
    this.module = module;
    this.basicCardProvider = basicCardProvider;
    this.trainingProvider = trainingProvider;
  }

  @Override
  public ValueConverter<TaskDataItem, TaskDataObject> get() {
    // Order matters: the card converter goes first and the training converter second, matching the
    // parameters of trainingTaskConverter. Both are fetched fresh on each get().
    return provide(module, basicCardProvider.get(), trainingProvider.get());
  }

  public static TaskRepositoryFactory create(ConverterFactory2 module,
      Provider<ValueConverter<BasicCard, CardData>> basicCardProvider,
      Provider<ValueConverter<TrainingItem, TrainingData>> trainingProvider) {
    return new TaskRepositoryFactory(module, basicCardProvider, trainingProvider);
  }

  public static ValueConverter<TaskDataItem, TaskDataObject> provide(ConverterFactory2 instance,
      ValueConverter<BasicCard, CardData> basicCard,
      ValueConverter<TrainingItem, TrainingData> training) {
    // A null converter from the module throws instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.trainingTaskConverter(basicCard, training));
  }
}
