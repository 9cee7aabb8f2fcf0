/*
 * Supplies a TaskPagingDao from DaoModule.provideTaskJoinDao, given a SkillcupDatabase read from
 * its provider on each get(). The static method takes its name, provideTaskJoinDao, from the
 * module method it calls, even though it returns a TaskPagingDao.
 */
package app.di;

import app.task.TaskPagingDao;
import com.oblezo.data.persistent.SkillcupDatabase;

public final class TaskPagingDaoFactory implements dagger.internal.Factory<TaskPagingDao> {
  private final DaoModule component;

  private final javax.inject.Provider<SkillcupDatabase> databaseProvider;

  private TaskPagingDaoFactory(DaoModule component,
      javax.inject.Provider<SkillcupDatabase> databaseProvider) {
    this.component = component;
    this.databaseProvider = databaseProvider;
  }

  public static TaskPagingDaoFactory create(DaoModule component,
      javax.inject.Provider<SkillcupDatabase> databaseProvider) {
    return new TaskPagingDaoFactory(component, databaseProvider);
  }

  public static TaskPagingDao provideTaskJoinDao(DaoModule component, SkillcupDatabase database) {
    // A null from the module throws a NullPointerException instead of being returned.
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.provideTaskJoinDao(database));
  }

  @Override
  public TaskPagingDao get() {
    return provideTaskJoinDao(component, databaseProvider.get());
  }
}
