/*
 * Declares the task data operations the app depends on: reading and deleting stored tasks, paging
 * through task lists, fetching pages and ids, and saving or syncing results. Reads come back as
 * RxJava Maybe or Single streams. Writes are either plain void calls or Completable. Three paged
 * lists are exposed as Paging DataSource factories keyed by Integer.
 */
package app.task.repository;

import com.oblezo.data.api.requests.TaskFilter;
import com.oblezo.domain.entity.TaskItem;
import com.oblezo.domain.entity.task.TaskDataItem;
import com.oblezo.domain.entity.task.TaskPageHolder;
import com.oblezo.domain.entity.task.TaskState;
import com.oblezo.domain.entity.task.TaskStateCounter;

import java.util.List;

import content.ContentItem;
import androidx.paging.DataSource;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

public interface TaskRepository {
    /**
     * A Maybe may complete without emitting, so callers must handle that case apart from an empty
     * list.
     */
    Maybe<List<TaskItem>> getAllTasks();

    /**
     * Returns nothing, so a caller cannot observe when or whether the deletion finished.
     */
    void deleteTask(String taskId);

    Maybe<List<TaskItem>> getPendingTasks();

    Maybe<Boolean> hasTask(String cardGuid);

    DataSource.Factory<Integer, TaskDataItem> createTaskDataSourceFactory();

    Single<TaskPageHolder> fetchTaskPage(int offset, int limit);

    Single<List<TaskItem>> getFilteredTasks(List<String> taskIds, int sectionLimit, int limit, TaskFilter filter);

    void saveTasks(List<? extends TaskItem> items);

    Single<TaskPageHolder> fetchTaskPageFromServer(int offset, int limit);

    /**
     * The List<String> result has the shape taken by fetchTasksByIds, syncTasks, fetchTaskLabels
     * and getFilteredTasks.
     */
    Single<List<String>> fetchTaskIds(String section, int sectionLimit, int limit);

    Single<List<TaskItem>> fetchTasksByIds(List<String> taskIds);

    Completable syncTasks(List<String> taskIds);

    Single<List<TaskItem>> getTasksForCourse(String section, int sectionLimit, int limit, TaskFilter filter);

    void updateTaskStates(List<? extends TaskItem> items, TaskState taskState);

    Single<TaskPageHolder> fetchTaskPageFromCache(int offset, int limit);

    Single<TaskStateCounter> fetchTaskStateCounter();

    Maybe<List<ContentItem>> fetchTaskLabels(List<String> taskIds);

    DataSource.Factory<Integer, TaskDataItem> createCompletedTaskDataSourceFactory();

    DataSource.Factory<Integer, TaskDataItem> createOverdueTaskDataSourceFactory();

    Maybe<TaskDataItem> getTaskById(String guid);

    Completable saveTask(TaskItem item);
}
