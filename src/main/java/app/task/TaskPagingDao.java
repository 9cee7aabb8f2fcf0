package app.task;

import java.util.List;

import un.j_2;
import paging.r_2;

/**
 * Paged and observable task queries.
 */
public interface TaskPagingDao {

    /**
     * Each factory yields TaskDataObject pages keyed by Integer.
     */
    r_2.c_2<Integer, TaskDataObject> pagedTasks();

    r_2.c_2<Integer, TaskDataObject> pagedCompletedTasks();

    r_2.c_2<Integer, TaskDataObject> pagedOverdueTasks();

    j_2<List<TaskEntity>> observeAllTasks();

    /**
     * Tasks for the given ids, as TaskDataObject rather than TaskEntity.
     */
    j_2<List<TaskDataObject>> observeTasksByIds(List<String> ids);

}
