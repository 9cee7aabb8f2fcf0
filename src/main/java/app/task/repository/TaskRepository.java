package app.task.repository;

import com.oblezo.data.api.requests.TaskFilter;
import com.oblezo.domain.entity.TaskItem;
import com.oblezo.domain.entity.task.TaskDataItem;
import com.oblezo.domain.entity.task.TaskPageHolder;
import com.oblezo.domain.entity.task.TaskState;
import com.oblezo.domain.entity.task.TaskStateCounter;

import java.util.List;

import content.ContentItem;
import un.b_2;
import un.j_2;
import un.v_2;
import paging.r_2;

/**
 * Three page methods share one offset/limit signature and result type (fetchTaskPage,
 * fetchTaskPageFromServer, fetchTaskPageFromCache), so a caller can switch page source without
 * changing how it consumes the result.
 */
public interface TaskRepository {
    j_2<List<TaskItem>> getAllTasks();

    void deleteTask(String taskId);

    j_2<List<TaskItem>> getPendingTasks();

    j_2<Boolean> hasTask(String cardGuid);

    /**
     * The plain, completed and overdue factory methods return the same type, so any one of them
     * can feed the same paging setup.
     */
    r_2.c_2<Integer, TaskDataItem> createTaskDataSourceFactory();

    v_2<TaskPageHolder> fetchTaskPage(int offset, int limit);

    v_2<List<TaskItem>> getFilteredTasks(List<String> taskIds, int sectionLimit, int limit, TaskFilter filter);

    void saveTasks(List<? extends TaskItem> items);

    v_2<TaskPageHolder> fetchTaskPageFromServer(int offset, int limit);

    v_2<List<String>> fetchTaskIds(String section, int sectionLimit, int limit);

    v_2<List<TaskItem>> fetchTasksByIds(List<String> taskIds);

    b_2 syncTasks(List<String> taskIds);

    v_2<List<TaskItem>> getTasksForCourse(String section, int sectionLimit, int limit, TaskFilter filter);

    /**
     * Applies the single taskState to every item in the list.
     */
    void updateTaskStates(List<? extends TaskItem> items, TaskState taskState);

    v_2<TaskPageHolder> fetchTaskPageFromCache(int offset, int limit);

    v_2<TaskStateCounter> fetchTaskStateCounter();

    j_2<List<ContentItem>> fetchTaskLabels(List<String> taskIds);

    r_2.c_2<Integer, TaskDataItem> createCompletedTaskDataSourceFactory();

    r_2.c_2<Integer, TaskDataItem> createOverdueTaskDataSourceFactory();

    j_2<TaskDataItem> getTaskById(String guid);

    b_2 saveTask(TaskItem item);
}
