/*
 * Supplies a TaskDao by passing a SkillcupDatabase into DaoModule.provideTasksDao. The database
 * provider is read on each get() and no DAO is kept between calls.
 */
package app.di;

import app.task.TaskDao;
import com.oblezo.data.persistent.SkillcupDatabase;

public final class TaskDaoFactory implements dagger.internal.Factory<TaskDao> {
  private final DaoModule component;

  private final javax.inject.Provider<SkillcupDatabase> databaseProvider;

  private TaskDaoFactory(DaoModule component,
      javax.inject.Provider<SkillcupDatabase> databaseProvider) {
    this.component = component;
    this.databaseProvider = databaseProvider;
  }

  public static TaskDaoFactory create(DaoModule component,
      javax.inject.Provider<SkillcupDatabase> databaseProvider) {
    return new TaskDaoFactory(component, databaseProvider);
  }

  public static TaskDao provideTasksDao(DaoModule component, SkillcupDatabase database) {
    // The module's result is checked here, and a null throws a NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.provideTasksDao(database));
  }

  @Override
  public TaskDao get() {
    return provideTasksDao(component, databaseProvider.get());
  }
}
