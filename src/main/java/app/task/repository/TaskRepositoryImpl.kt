/*
 * Moves task data between a local database, reached through two DAOs, and the remote ApiService,
 * converting entities and responses to domain types with the injected converters. Remote reads
 * serialise filter and sort objects to JSON with Gson and pass them to one getTasks call, varying
 * only the filter, sort, paging and query arguments. getPendingTasks lists unsent rows that
 * syncTasks later flags as sent, and updateTaskStates replaces one state's rows in a single
 * transaction.
 */
package app.task.repository

import app.api.ApiService
import content.ContentItem
import app.convert.ValueConverter
import app.task.TaskDao
import app.task.TaskDataObject
import app.task.TaskEntity
import app.task.TaskPagingDao
import com.oblezo.data.api.requests.RequestIdFilter
import com.oblezo.data.api.requests.RequestTaskResult
import com.oblezo.data.api.requests.SortFilter
import com.oblezo.data.api.requests.TaskFilter
import com.oblezo.data.api.requests.TaskFilterWithTags
import com.oblezo.data.api.responses.ResponseTaskItem
import com.oblezo.data.api.responses.task.TaskPageResponse
import com.oblezo.data.persistent.SkillcupDatabase
import com.oblezo.domain.entity.TaskItem
import com.oblezo.domain.entity.task.TaskDataItem
import com.oblezo.domain.entity.task.TaskPageHolder
import com.oblezo.domain.entity.task.TaskState
import com.oblezo.domain.entity.task.TaskStateCounter
import com.google.gson.Gson
import androidx.paging.DataSource
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

class TaskRepositoryImpl(
    private val taskDao: TaskDao,
    private val taskJoinDao: TaskPagingDao,
    private val database: SkillcupDatabase,
    private val taskItemConverter: ValueConverter<TaskItem, TaskEntity>,
    private val taskDataConverter: ValueConverter<TaskDataItem, TaskDataObject>,
    private val pageHolderConverter: ValueConverter<TaskPageResponse, TaskPageHolder>,
    private val taskResponseConverter: ValueConverter<ResponseTaskItem, TaskItem>,
    private val taskApi: ApiService,
    private val gson: Gson,
) : TaskRepository {

    /**
     * Lists local tasks not yet flagged as sent; syncTasks sets that flag, which removes them from
     * this list.
     */
    override fun getPendingTasks(): Maybe<List<TaskItem>> {
        return taskDao.observeUnsent()
            .map(taskItemConverter::reverseList)
    }

    override fun getAllTasks(): Maybe<List<TaskItem>> {
        return taskJoinDao.observeAllTasks()
            .map(taskItemConverter::reverseList)
    }

    /**
     * Emits the row's completion flag, which deleteTask sets, rather than whether the row exists.
     */
    override fun hasTask(taskId: String): Maybe<Boolean> {
        return taskDao.findByGuid(taskId).map { task -> task.isCompleted }
    }

    /**
     * Keeps the row and only flags it completed.
     */
    override fun deleteTask(taskGuid: String) {
        taskDao.markCompleted(taskGuid)
    }

    /**
     * mapByPage converts each loaded page, so paging stays lazy while the UI receives domain
     * items.
     */
    override fun createTaskDataSourceFactory(): DataSource.Factory<Int, TaskDataItem> {
        return taskJoinDao
            .pagedOverdueTasks()
            .mapByPage(taskDataConverter::reverseList)
    }

    /**
     * Overdue tasks, newest overdue date first; the null fifth argument passes no text query.
     */
    override fun fetchTaskPage(page: Int, pageSize: Int): Single<TaskPageHolder> {
        val filter = gson.toJson(TaskFilter.overdue())
        val sort = gson.toJson(SortFilter.overdueAtDesc())
        return taskApi.getTasks(page, pageSize, filter, sort, null).map(pageHolderConverter::convert)
    }

    override fun getFilteredTasks(tagsQuery: List<String>, page: Int, pageSize: Int, taskFilter: TaskFilter): Single<List<TaskItem>> {
        // Only the tags and taskFilter.status are serialised; other TaskFilter fields are ignored,
        // and no sort is passed.
        val filter = gson.toJson(TaskFilterWithTags(tagsQuery, taskFilter.status))
        return taskApi.getTasks(page, pageSize, filter, null, null)
            .map { response -> taskResponseConverter.convertList(response.data) }
    }

    /**
     * Unlike updateTaskStates, no rows are deleted before inserting.
     */
    override fun saveTasks(tasks: List<TaskItem>) {
        val taskEntities = taskItemConverter.convertList(tasks)
        taskDao.insertAll(taskEntities)
    }

    /**
     * Same request shape as fetchTaskPage, but for completed tasks ordered by completion time,
     * newest first.
     */
    override fun fetchTaskPageFromServer(page: Int, pageSize: Int): Single<TaskPageHolder> {
        val filter = gson.toJson(TaskFilter.completed())
        val sort = gson.toJson(SortFilter.completedAtDesc())
        return taskApi.getTasks(page, pageSize, filter, sort, null).map(pageHolderConverter::convert)
    }

    override fun fetchTaskIds(searchQuery: String, page: Int, pageSize: Int): Single<List<String>> {
        // An empty search string becomes null, so the call gets no query instead of an empty one.
        return taskApi.getTaskTags(searchQuery.takeIf { it.isNotEmpty() }, null, page, pageSize)
            .map { it.data }
    }

    override fun fetchTasksByIds(listId: List<String>): Single<List<TaskItem>> {
        val filter = gson.toJson(RequestIdFilter(listId))
        // Page and page size are null; the ids are the only filter.
        return taskApi.getTasks(null, null, filter, null, null)
            .map { responseTasks -> taskResponseConverter.convertList(responseTasks.data) }
    }

    override fun syncTasks(taskGuids: List<String>): Completable {
        return taskDao.markSent(taskGuids)
    }

    /**
     * The whole TaskFilter is serialised here, and the free-text query goes in the fifth getTasks
     * argument.
     */
    override fun getTasksForCourse(query: String, page: Int, pageSize: Int, taskFilter: TaskFilter): Single<List<TaskItem>> {
        return taskApi.getTasks(page, pageSize, gson.toJson(taskFilter), null, query)
            .map { responseTasks -> taskResponseConverter.convertList(responseTasks.data) }
    }

    override fun updateTaskStates(tasks: List<TaskItem>, state: TaskState) {
        // Delete and insert share one transaction, so observers never see the state emptied before
        // the new list is written.
        database.runInTransaction {
            // Each state clears only its own rows, and IN_PROGRESS maps to the DAO's upcoming set.
            // Example: refreshing OVERDUE with three tasks deletes the old overdue rows and then
            // inserts those three.
            when (state) {
                TaskState.COMPLETED -> taskDao.deleteCompleted()
                TaskState.IN_PROGRESS -> taskDao.deleteUpcoming()
                TaskState.OVERDUE -> taskDao.deleteOverdue()
            }
            val taskEntities = taskItemConverter.convertList(tasks)
            taskDao.insertAll(taskEntities)
        }
    }

    override fun fetchTaskPageFromCache(page: Int, pageSize: Int): Single<TaskPageHolder> {
        // Requests in-progress tasks from the API, newest created first.
        val filter = gson.toJson(TaskFilter.inProgress())
        val sort = gson.toJson(SortFilter.createdAtDesc())
        return taskApi.getTasks(page, pageSize, filter, sort, null).map(pageHolderConverter::convert)
    }

    override fun fetchTaskStateCounter(): Single<TaskStateCounter> {
        // Copies the four taskMeta counts into TaskStateCounter by position, in the order total,
        // overdue, inProgress, completed.
        return taskApi.getCardlessTasks().map { response ->
            TaskStateCounter(response.taskMeta.total, response.taskMeta.overdue, response.taskMeta.inProgress, response.taskMeta.completed)
        }
    }

    /**
     * Reads the given guids through the local join query and converts each row to a domain item.
     */
    override fun fetchTaskLabels(guids: List<String>): Maybe<List<ContentItem>> {
        return taskJoinDao.observeTasksByIds(guids)
            .map(taskDataConverter::reverseList)
    }

    override fun createCompletedTaskDataSourceFactory(): DataSource.Factory<Int, TaskDataItem> {
        return taskJoinDao
            .pagedCompletedTasks()
            .mapByPage(taskDataConverter::reverseList)
    }

    override fun createOverdueTaskDataSourceFactory(): DataSource.Factory<Int, TaskDataItem> {
        return taskJoinDao
            .pagedTasks()
            .mapByPage(taskDataConverter::reverseList)
    }

    override fun getTaskById(taskId: String): Maybe<TaskDataItem> {
        // Emits the converted task when found, otherwise completes without emitting
        return taskJoinDao.observeTasksByIds(listOf(taskId))
            .flatMap { tasks ->
                tasks.lastOrNull()?.let { task -> Maybe.just(taskDataConverter.reverseConvert(task)) } ?: Maybe.empty()
            }
    }

    override fun saveTask(taskItem: TaskItem): Completable {
        // Sends the result to the server only and leaves local rows unchanged.
        return taskApi.patchTaskResult(taskItem.guid, RequestTaskResult(true))
    }
}
