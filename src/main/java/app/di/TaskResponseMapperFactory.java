/*
 * Gets an ErrorHandler from its provider only when get() runs and passes it to the static
 * provideTaskResponseMapper. That method builds the ResponseTaskItem converter through the module
 * and checks it for null. create stores the module and the provider without calling either.
 */
package app.di;

import app.convert.ValueConverter;
import com.oblezo.data.api.responses.ResponseTaskItem;
import com.oblezo.domain.entity.TaskItem;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import error.ErrorHandler;

/**
 * Supplies the ResponseTaskItem to TaskItem converter. errorHandlerProvider yields the ErrorHandler passed
 * to ConverterFactory2.taskResponseConverter.
 */
public final class TaskResponseMapperFactory implements Factory<ValueConverter<ResponseTaskItem, TaskItem>> {
  private final ConverterFactory2 module;

  private final Provider<ErrorHandler> errorHandlerProvider;

  private TaskResponseMapperFactory(ConverterFactory2 module,
      Provider<ErrorHandler> errorHandlerProvider) {
    this.module = module;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static TaskResponseMapperFactory create(ConverterFactory2 module,
      Provider<ErrorHandler> errorHandlerProvider) {
    return new TaskResponseMapperFactory(module, errorHandlerProvider);
  }

  public static ValueConverter<ResponseTaskItem, TaskItem> provideTaskResponseMapper(
      ConverterFactory2 module, ErrorHandler errorHandler) {
    // A null result from taskResponseConverter throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.taskResponseConverter(errorHandler));
  }

  @Override 
  public ValueConverter<ResponseTaskItem, TaskItem> get() {
    // Each call fetches the ErrorHandler again and calls the module again.
    return provideTaskResponseMapper(module, errorHandlerProvider.get());
  }
}
