/*
 * Three methods return paging DataSource factories of TaskDataObject, and two return Maybe lists:
 * every TaskEntity, or TaskDataObjects for the given ids.
 */
package app.task;

import java.util.List;

import io.reactivex.Maybe;
import androidx.paging.DataSource;

/**
 * Paged and observable task queries.
 */
public interface TaskPagingDao {

    DataSource.Factory<Integer, TaskDataObject> pagedTasks();

    DataSource.Factory<Integer, TaskDataObject> pagedCompletedTasks();

    DataSource.Factory<Integer, TaskDataObject> pagedOverdueTasks();

    Maybe<List<TaskEntity>> observeAllTasks();

    Maybe<List<TaskDataObject>> observeTasksByIds(List<String> ids);

}
