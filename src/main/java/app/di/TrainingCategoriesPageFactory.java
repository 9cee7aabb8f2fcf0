/*
 * Produces the converter from ResponseTrainingCategories to TrainingCategoriesPageHolder.
 * ConverterFactory2.trainingCategoriesPageConverter builds it from an ErrorHandler and a per-item
 * converter from ResponseTrainingCategoryItem to TrainingCategory. get resolves both providers
 * each time and passes them to the static provide, which throws on a null result.
 */
package app.di;

import app.convert.ValueConverter;
import com.oblezo.data.api.responses.ResponseTrainingCategories;
import com.oblezo.data.api.responses.ResponseTrainingCategoryItem;
import com.oblezo.domain.entity.training.TrainingCategoriesPageHolder;
import com.oblezo.domain.entity.training.TrainingCategory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import error.ErrorHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TrainingCategoriesPageFactory implements Factory<ValueConverter<ResponseTrainingCategories, TrainingCategoriesPageHolder>> {
  private final ConverterFactory2 factory;

  private final Provider<ErrorHandler> errorHandlerProvider;

  // Converter for single category items, handed to the page converter along with the error
  // handler.
  private final Provider<ValueConverter<ResponseTrainingCategoryItem, TrainingCategory>> categoryProvider;

  private TrainingCategoriesPageFactory(ConverterFactory2 factory,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<ValueConverter<ResponseTrainingCategoryItem, TrainingCategory>> categoryProvider) {
    this.factory = factory;
    this.errorHandlerProvider = errorHandlerProvider;
    this.categoryProvider = categoryProvider;
  }

  @Override
  public ValueConverter<ResponseTrainingCategories, TrainingCategoriesPageHolder> get() {
    // The error handler goes first and the item converter second, the same order as in the
    // constructor and in the module method.
    return provide(factory, errorHandlerProvider.get(), categoryProvider.get());
  }

  public static TrainingCategoriesPageFactory create(ConverterFactory2 factory,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<ValueConverter<ResponseTrainingCategoryItem, TrainingCategory>> categoryProvider) {
    return new TrainingCategoriesPageFactory(factory, errorHandlerProvider, categoryProvider);
  }

  public static ValueConverter<ResponseTrainingCategories, TrainingCategoriesPageHolder> provide(
      ConverterFactory2 instance, ErrorHandler errorHandler,
      ValueConverter<ResponseTrainingCategoryItem, TrainingCategory> categoryConverter) {
    // A null page converter from the module shows up here as a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.trainingCategoriesPageConverter(errorHandler, categoryConverter));
  }
}
