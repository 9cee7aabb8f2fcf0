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

/**
 * Holds a wrapper for each dependency rather than the dependency itself. Every get() builds a new
 * TaskRepositoryImpl, and nothing is cached here.
 */
public final class TaskRepositoryFactory implements Factory<TaskRepositoryImpl> {
    private final Provider<TaskDao> taskDao;

    private final Provider<TaskPagingDao> taskPagingDao;

    private final Provider<SkillcupDatabase> database;

    private final Provider<ValueConverter<TaskItem, TaskEntity>> taskItemMapper;

    private final Provider<ValueConverter<TaskDataItem, TaskDataObject>> taskDataMapper;

    private final Provider<ValueConverter<TaskPageResponse, TaskPageHolder>> taskPageMapper;

    private final Provider<ValueConverter<ResponseTaskItem, TaskItem>> taskResponseMapper;

    private final Provider<ApiService> sessionProvider;

    private final Provider<Gson> gson;

    /**
     * Private, so instances are made only through create().
     */
    private TaskRepositoryFactory(Provider<TaskDao> taskDao,
            Provider<TaskPagingDao> taskPagingDao,
            Provider<SkillcupDatabase> database,
            Provider<ValueConverter<TaskItem, TaskEntity>> taskItemMapper,
            Provider<ValueConverter<TaskDataItem, TaskDataObject>> taskDataMapper,
            Provider<ValueConverter<TaskPageResponse, TaskPageHolder>> taskPageMapper,
            Provider<ValueConverter<ResponseTaskItem, TaskItem>> taskResponseMapper,
            Provider<ApiService> sessionProvider, Provider<Gson> gson) {
        this.taskDao = taskDao;
        this.taskPagingDao = taskPagingDao;
        this.database = database;
        this.taskItemMapper = taskItemMapper;
        this.taskDataMapper = taskDataMapper;
        this.taskPageMapper = taskPageMapper;
        this.taskResponseMapper = taskResponseMapper;
        this.sessionProvider = sessionProvider;
        this.gson = gson;
    }

    /**
     * Takes the nine dependency wrappers in the same order as the constructor and newInstance.
     * Adding a dependency means updating all four signatures together.
     */
    public static TaskRepositoryFactory create(Provider<TaskDao> taskDao,
            Provider<TaskPagingDao> taskPagingDao,
            Provider<SkillcupDatabase> database,
            Provider<ValueConverter<TaskItem, TaskEntity>> taskItemMapper,
            Provider<ValueConverter<TaskDataItem, TaskDataObject>> taskDataMapper,
            Provider<ValueConverter<TaskPageResponse, TaskPageHolder>> taskPageMapper,
            Provider<ValueConverter<ResponseTaskItem, TaskItem>> taskResponseMapper,
            Provider<ApiService> sessionProvider, Provider<Gson> gson) {
        return new TaskRepositoryFactory(taskDao, taskPagingDao, database, taskItemMapper, taskDataMapper, taskPageMapper, taskResponseMapper, sessionProvider, gson);
    }

    /**
     * Builds the repository straight from resolved values, with no wrappers. Argument order must
     * match the TaskRepositoryImpl constructor.
     */
    public static TaskRepositoryImpl newInstance(TaskDao taskDao, TaskPagingDao taskPagingDao,
            SkillcupDatabase database, ValueConverter<TaskItem, TaskEntity> taskItemMapper,
            ValueConverter<TaskDataItem, TaskDataObject> taskDataMapper,
            ValueConverter<TaskPageResponse, TaskPageHolder> taskPageMapper,
            ValueConverter<ResponseTaskItem, TaskItem> taskResponseMapper,
            ApiService sessionProvider, Gson gson) {
        return new TaskRepositoryImpl(taskDao, taskPagingDao, database, taskItemMapper, taskDataMapper, taskPageMapper, taskResponseMapper, sessionProvider, gson);
    }

    @Override
    public TaskRepositoryImpl get() {
        // Java evaluates arguments left to right. Each call therefore asks every wrapper for its
        // value once, in field order, before the repository is built.
        return newInstance(taskDao.get(), taskPagingDao.get(), database.get(), taskItemMapper.get(), taskDataMapper.get(), taskPageMapper.get(), taskResponseMapper.get(), sessionProvider.get(), gson.get());
    }
}
