/*
 * Supplies the converter from a TaskPageResponse to a TaskPageHolder. It does so by handing the
 * module's taskPageConverter a second converter, the one from ResponseTaskItem to TaskItem.
 */
package app.di;

import app.convert.ValueConverter;
import com.oblezo.data.api.responses.ResponseTaskItem;
import com.oblezo.data.api.responses.task.TaskPageResponse;
import com.oblezo.domain.entity.TaskItem;
import com.oblezo.domain.entity.task.TaskPageHolder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TaskPageConverterFactory implements Factory<ValueConverter<TaskPageResponse, TaskPageHolder>> {
  private final ConverterFactory2 module;

  /**
   * Resolves the item converter that the page converter is built with, which is whatever binding
   * the graph holds for a ValueConverter from ResponseTaskItem to TaskItem.
   */
  private final Provider<ValueConverter<ResponseTaskItem, TaskItem>> responseProvider;

  private TaskPageConverterFactory(ConverterFactory2 module,
      Provider<ValueConverter<ResponseTaskItem, TaskItem>> responseProvider) {
    this.module = module;
    this.responseProvider = responseProvider;
  }

  @Override
  public ValueConverter<TaskPageResponse, TaskPageHolder> get() {
    // The item converter is fetched on each call, so each page converter receives whatever that
    // provider returns at that time.
    return provide(module, responseProvider.get());
  }

  public static TaskPageConverterFactory create(ConverterFactory2 module,
      Provider<ValueConverter<ResponseTaskItem, TaskItem>> responseProvider) {
    return new TaskPageConverterFactory(module, responseProvider);
  }

  public static ValueConverter<TaskPageResponse, TaskPageHolder> provide(ConverterFactory2 instance,
      ValueConverter<ResponseTaskItem, TaskItem> response) {
    return Preconditions.checkNotNullFromProvides(instance.taskPageConverter(response));
  }
}
