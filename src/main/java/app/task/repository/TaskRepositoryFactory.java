/*
 * Dagger factory that builds TaskRepositoryImpl from nine injected dependencies: two DAOs, the
 * database, four value converters, the API service and Gson. create stores one Provider per
 * dependency. Each call to get resolves every provider and passes the results to newInstance,
 * which calls the TaskRepositoryImpl constructor. Nothing is cached here, so every get returns a
 * new repository, and any scoping has to come from outside this class.
 */
package app.task.repository;

import app.api.ApiService;
import app.convert.ValueConverter;
import app.task.TaskDao;
import app.task.TaskDataObject;
import app.task.TaskEntity;
import app.task.TaskPagingDao;

import com.oblezo.data.api.responses.ResponseTaskItem;
import com.oblezo.data.api.responses.task.TaskPageResponse;
import com.oblezo.data.persistent.SkillcupDatabase;
import com.oblezo.domain.entity.TaskItem;
import com.oblezo.domain.entity.task.TaskDataItem;
import com.oblezo.domain.entity.task.TaskPageHolder;
import com.google.gson.Gson;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TaskRepositoryFactory implements Factory<TaskRepositoryImpl> {
    /**
     * Providers are held instead of values, so no dependency is resolved until get runs.
     */
    private final Provider<TaskDao> taskDao;

    /**
     * The TaskPagingDao provider; it fills the second argument of both newInstance and the
     * TaskRepositoryImpl constructor.
     */
    private final Provider<TaskPagingDao> taskJoinDao;

    private final Provider<SkillcupDatabase> database;

    private final Provider<ValueConverter<TaskItem, TaskEntity>> taskItemConverter;

    private final Provider<ValueConverter<TaskDataItem, TaskDataObject>> taskDataConverter;

    private final Provider<ValueConverter<TaskPageResponse, TaskPageHolder>> pageHolderConverter;

    private final Provider<ValueConverter<ResponseTaskItem, TaskItem>> taskResponseConverter;

    private final Provider<ApiService> taskApi;

    private final Provider<Gson> gson;

    /**
     * Private, so instances come only from create.
     */
    private TaskRepositoryFactory(Provider<TaskDao> taskDao,
            Provider<TaskPagingDao> taskJoinDao,
            Provider<SkillcupDatabase> database,
            Provider<ValueConverter<TaskItem, TaskEntity>> taskItemConverter,
            Provider<ValueConverter<TaskDataItem, TaskDataObject>> taskDataConverter,
            Provider<ValueConverter<TaskPageResponse, TaskPageHolder>> pageHolderConverter,
            Provider<ValueConverter<ResponseTaskItem, TaskItem>> taskResponseConverter,
            Provider<ApiService> taskApi, Provider<Gson> gson) {
        this.taskDao = taskDao;
        this.taskJoinDao = taskJoinDao;
        this.database = database;
        this.taskItemConverter = taskItemConverter;
        this.taskDataConverter = taskDataConverter;
        this.pageHolderConverter = pageHolderConverter;
        this.taskResponseConverter = taskResponseConverter;
        this.taskApi = taskApi;
        this.gson = gson;
    }

    /**
     * Argument order mirrors the constructor. Each of the nine providers has a distinct type, so
     * swapping two of them is a compile error.
     */
    public static TaskRepositoryFactory create(Provider<TaskDao> taskDao,
            Provider<TaskPagingDao> taskJoinDao,
            Provider<SkillcupDatabase> database,
            Provider<ValueConverter<TaskItem, TaskEntity>> taskItemConverter,
            Provider<ValueConverter<TaskDataItem, TaskDataObject>> taskDataConverter,
            Provider<ValueConverter<TaskPageResponse, TaskPageHolder>> pageHolderConverter,
            Provider<ValueConverter<ResponseTaskItem, TaskItem>> taskResponseConverter,
            Provider<ApiService> taskApi, Provider<Gson> gson) {
        return new TaskRepositoryFactory(taskDao, taskJoinDao, database, taskItemConverter, taskDataConverter, pageHolderConverter, taskResponseConverter, taskApi, gson);
    }

    /**
     * Builds the repository from ready values without providers, so callers that already hold the
     * dependencies can skip the factory.
     */
    public static TaskRepositoryImpl newInstance(TaskDao taskDao, TaskPagingDao taskJoinDao,
            SkillcupDatabase database, ValueConverter<TaskItem, TaskEntity> taskItemConverter,
            ValueConverter<TaskDataItem, TaskDataObject> taskDataConverter,
            ValueConverter<TaskPageResponse, TaskPageHolder> pageHolderConverter,
            ValueConverter<ResponseTaskItem, TaskItem> taskResponseConverter,
            ApiService taskApi, Gson gson) {
        return new TaskRepositoryImpl(taskDao, taskJoinDao, database, taskItemConverter, taskDataConverter, pageHolderConverter, taskResponseConverter, taskApi, gson);
    }

    @Override
    public TaskRepositoryImpl get() {
        // Calls each provider's get once per invocation, in constructor order; if any provider
        // throws, no repository is built.
        return newInstance(taskDao.get(), taskJoinDao.get(), database.get(), taskItemConverter.get(), taskDataConverter.get(), pageHolderConverter.get(), taskResponseConverter.get(), taskApi.get(), gson.get());
    }
}
