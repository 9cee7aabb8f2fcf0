package app.task.repository

import app.api.ApiService
import app.content.ContentItem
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
import un.b_2
import un.j_2
import un.v_2
import paging.r_2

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

    override fun getPendingTasks(): j_2<List<TaskItem>> {
        return taskDao.observeUnsent()
            .z(taskItemConverter::convertListBack)
    }

    override fun getAllTasks(): j_2<List<TaskItem>> {
        return taskJoinDao.observeAllTasks()
            .z(taskItemConverter::convertListBack)
    }

    /**
     * Reports the stored completed flag, not whether a row exists.
     */
    override fun hasTask(taskId: String): j_2<Boolean> {
        return taskDao.findByGuid(taskId).z { task -> task.isCompleted }
    }

    /**
     * The row is kept and flagged completed rather than removed.
     */
    override fun deleteTask(taskGuid: String) {
        taskDao.markCompleted(taskGuid)
    }

    override fun createTaskDataSourceFactory(): r_2.c_2<Int, TaskDataItem> {
        return taskJoinDao
            .pagedOverdueTasks()
            .l(taskDataConverter::convertListBack)
    }

    override fun fetchTaskPage(page: Int, pageSize: Int): v_2<TaskPageHolder> {
        // Overdue tasks, sorted by overdue date descending.
        val filter = gson.w(TaskFilter.overdue())
        val sort = gson.w(SortFilter.overdueAtDesc())
        return taskApi.getTasks(page, pageSize, filter, sort, null).y(pageHolderConverter::convert)
    }

    override fun getFilteredTasks(tagsQuery: List<String>, page: Int, pageSize: Int, taskFilter: TaskFilter): v_2<List<TaskItem>> {
        // Only the status of taskFilter is used, the tag list supplies the rest, and no sort is
        // sent.
        val filter = gson.w(TaskFilterWithTags(tagsQuery, taskFilter.status))
        return taskApi.getTasks(page, pageSize, filter, null, null)
            .y { response -> taskResponseConverter.convertList(response.data) }
    }

    override fun saveTasks(tasks: List<TaskItem>) {
        // Unlike updateTaskStates, no rows are deleted before inserting.
        val taskEntities = taskItemConverter.convertList(tasks)
        taskDao.insertAll(taskEntities)
    }

    override fun fetchTaskPageFromServer(page: Int, pageSize: Int): v_2<TaskPageHolder> {
        // Completed tasks, most recently completed first.
        val filter = gson.w(TaskFilter.completed())
        val sort = gson.w(SortFilter.completedAtDesc())
        return taskApi.getTasks(page, pageSize, filter, sort, null).y(pageHolderConverter::convert)
    }

    override fun fetchTaskIds(searchQuery: String, page: Int, pageSize: Int): v_2<List<String>> {
        // An empty query is sent as null instead of as an empty string.
        return taskApi.getTaskTags(searchQuery.takeIf { it.isNotEmpty() }, null, page, pageSize)
            .y { it.data }
    }

    override fun fetchTasksByIds(listId: List<String?>): v_2<List<TaskItem>> {
        val filter = gson.w(RequestIdFilter(listId))
        // No page, page size or sort is sent, so the id filter alone selects the tasks.
        return taskApi.getTasks(null, null, filter, null, null)
            .y { responseTasks -> taskResponseConverter.convertList(responseTasks.data) }
    }

    override fun syncTasks(taskGuids: List<String>): b_2 {
        return taskDao.markTaskAsSent(taskGuids)
    }

    override fun getTasksForCourse(query: String, page: Int, pageSize: Int, taskFilter: TaskFilter): v_2<List<TaskItem>> {
        return taskApi.getTasks(page, pageSize, gson.w(taskFilter), null, query)
            .y { responseTasks -> taskResponseConverter.convertList(responseTasks.data) }
    }

    override fun updateTaskStates(tasks: List<TaskItem>, state: TaskState) {
        // Delete and insert share one transaction, so observers never see a state's rows removed
        // without their replacements, and a failed insert rolls back the delete.
        database.runInTransaction {
            // Only rows of the given state are cleared, so an empty list leaves that state with no
            // tasks.
            when (state) {
                TaskState.COMPLETED -> taskDao.deleteCompleted()
                TaskState.IN_PROGRESS -> taskDao.deleteUpcoming()
                TaskState.OVERDUE -> taskDao.deleteOverdue()
            }
            val taskEntities = taskItemConverter.convertList(tasks)
            taskDao.insertAll(taskEntities)
        }
    }

    override fun fetchTaskPageFromCache(page: Int, pageSize: Int): v_2<TaskPageHolder> {
        // Despite the name, this calls the API for in-progress tasks, newest created first.
        val filter = gson.w(TaskFilter.inProgress())
        val sort = gson.w(SortFilter.createdAtDesc())
        return taskApi.getTasks(page, pageSize, filter, sort, null).y(pageHolderConverter::convert)
    }

    override fun fetchTaskStateCounter(): v_2<TaskStateCounter> {
        // Arguments follow the constructor order: total, overdue, in progress, completed.
        return taskApi.getCardlessTasks().y { response ->
            TaskStateCounter(response.taskMeta.total, response.taskMeta.overdue, response.taskMeta.inProgress, response.taskMeta.completed)
        }
    }

    override fun fetchTaskLabels(guids: List<String?>): j_2<List<ContentItem>> {
        return taskJoinDao.observeTasksByIds(guids)
            .z(taskDataConverter::convertListBack)
    }

    override fun createCompletedTaskDataSourceFactory(): r_2.c_2<Int, TaskDataItem> {
        return taskJoinDao
            .pagedCompletedTasks()
            .l(taskDataConverter::convertListBack)
    }

    override fun createOverdueTaskDataSourceFactory(): r_2.c_2<Int, TaskDataItem> {
        return taskJoinDao
            .pagedTasks()
            .l(taskDataConverter::convertListBack)
    }

    /**
     * When several rows share the id, the last one in the list is emitted.
     */
    override fun getTaskById(taskId: String): j_2<TaskDataItem> {
        // Emits the converted task when found, otherwise completes without emitting
        return taskJoinDao.observeTasksByIds(listOf(taskId))
            .r { tasks ->
                tasks.lastOrNull()?.let { task -> j_2.y(taskDataConverter.reverseConvert(task)) } ?: j_2.o()
            }
    }

    override fun saveTask(taskItem: TaskItem): b_2 {
        // Only the guid is read, and the result is always posted as true.
        return taskApi.postTaskResult(taskItem.guid, RequestTaskResult(true))
    }
}
