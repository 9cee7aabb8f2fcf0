/*
 * Supplies the TaskItem to TaskEntity converter from ConverterFactory2.taskItemConverter. The
 * factory holds only the module, and get() forwards to the static provideTaskItemMapper.
 */
package app.di;

import app.convert.ValueConverter;
import app.task.TaskEntity;
import com.oblezo.domain.entity.TaskItem;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskItemMapperFactory implements Factory<ValueConverter<TaskItem, TaskEntity>> {
  private final ConverterFactory2 module;

  private TaskItemMapperFactory(ConverterFactory2 module) {
    this.module = module;
  }

  public static TaskItemMapperFactory create(ConverterFactory2 module) {
    return new TaskItemMapperFactory(module);
  }

  public static ValueConverter<TaskItem, TaskEntity> provideTaskItemMapper(ConverterFactory2 module) {
    // A null converter from the module throws NullPointerException rather than being returned.
    return Preconditions.checkNotNullFromProvides(module.taskItemConverter());
  }

  @Override 
  public ValueConverter<TaskItem, TaskEntity> get() {
    return provideTaskItemMapper(module);
  }
}
