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

import rn.d_2;
import rn.h_2;

/**
 * Holds a wrapper for each dependency rather than the dependency itself. Every get() builds a new
 * TaskRepositoryImpl, and nothing is cached here.
 */
public final class TaskRepositoryFactory implements d_2<TaskRepositoryImpl> {
    private final h_2<TaskDao> taskDao;

    private final h_2<TaskPagingDao> taskPagingDao;

    private final h_2<SkillcupDatabase> database;

    private final h_2<ValueConverter<TaskItem, TaskEntity>> taskItemMapper;

    private final h_2<ValueConverter<TaskDataItem, TaskDataObject>> taskDataMapper;

    private final h_2<ValueConverter<TaskPageResponse, TaskPageHolder>> taskPageMapper;

    private final h_2<ValueConverter<ResponseTaskItem, TaskItem>> taskResponseMapper;

    private final h_2<ApiService> sessionProvider;

    private final h_2<Gson> gson;

    /**
     * Private, so instances are made only through create().
     */
    private TaskRepositoryFactory(h_2<TaskDao> taskDao,
            h_2<TaskPagingDao> taskPagingDao,
            h_2<SkillcupDatabase> database,
            h_2<ValueConverter<TaskItem, TaskEntity>> taskItemMapper,
            h_2<ValueConverter<TaskDataItem, TaskDataObject>> taskDataMapper,
            h_2<ValueConverter<TaskPageResponse, TaskPageHolder>> taskPageMapper,
            h_2<ValueConverter<ResponseTaskItem, TaskItem>> taskResponseMapper,
            h_2<ApiService> sessionProvider, h_2<Gson> gson) {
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
    public static TaskRepositoryFactory create(h_2<TaskDao> taskDao,
            h_2<TaskPagingDao> taskPagingDao,
            h_2<SkillcupDatabase> database,
            h_2<ValueConverter<TaskItem, TaskEntity>> taskItemMapper,
            h_2<ValueConverter<TaskDataItem, TaskDataObject>> taskDataMapper,
            h_2<ValueConverter<TaskPageResponse, TaskPageHolder>> taskPageMapper,
            h_2<ValueConverter<ResponseTaskItem, TaskItem>> taskResponseMapper,
            h_2<ApiService> sessionProvider, h_2<Gson> gson) {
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
