package app.content;

import android.util.Pair;

import bp.q_2;

import com.oblezo.domain.entity.TaskItem;
import com.oblezo.domain.entity.progress.TrainingProgress;
import com.oblezo.domain.entity.task.TaskDataItem;
import com.oblezo.domain.entity.task.TaskPageHolder;
import com.oblezo.domain.entity.task.TaskState;
import com.oblezo.domain.entity.task.TaskStateCounter;

import app.disk.paging.DiskRepository;
import app.personalize.CardUsernameFiller;
import app.prefs.KeyValueStore;
import progress.TrainingProgressRepository;
import app.reports.sync.ReportsInteractor;
import task.TaskRepository;

import exception.NotFoundException;

import html.text.ContentType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import un.b_2;
import un.j_2;
import un.p_2;
import un.v_2;

public class TaskManager {

    private final TrainingProgressRepository trainingRepository;
    private final FeedRepository postRepository;
    /**
     * Guards syncPendingTasks, so a call made while a sync is running returns at once.
     */
    private final AtomicBoolean isSyncing = new AtomicBoolean(false);
    private final DiskRepository progressRepository;
    private final ReportsInteractor completionTracker;
    private final ExamAttemptApi postPatcher;
    private final CardCommentRepository taskMerger;
    private final KeyValueStore storage;
    private final AnalyticsTracker analytics;
    private final TaskRepository taskRepository;
    private final TrainingRepository trainingSubmitter;

    public TaskManager(TaskRepository taskRepository,
                       TrainingProgressRepository trainingRepository,
                       FeedRepository postRepository,
                       TrainingRepository trainingSubmitter,
                       ReportsInteractor completionTracker,
                       KeyValueStore storage,
                       AnalyticsTracker analytics,
                       ExamAttemptApi postPatcher,
                       CardCommentRepository taskMerger,
                       DiskRepository progressRepository
                              ) {
        this.taskRepository = taskRepository;
        this.trainingRepository = trainingRepository;
        this.postRepository = postRepository;
        this.trainingSubmitter = trainingSubmitter;
        this.completionTracker = completionTracker;
        this.storage = storage;
        this.analytics = analytics;
        this.postPatcher = postPatcher;
        this.taskMerger = taskMerger;
        this.progressRepository = progressRepository;
    }

    private void trackTrainingPatch(String result, String guid, String trainingId) {
        analytics.trackEvent("Send Training Patch",
                Pair.create("Patch result", result),
                Pair.create("Task id", guid),
                Pair.create("Training id", trainingId)
                            );
    }

    /**
     * Records analytics with the result, the task guid and the entity id; the value this chain
     * produces is the task guid.
     */
    private v_2<String> completeTask(TaskItem item) {
        return taskRepository
                .saveTask(item)
                .p(() -> {
                    trackTrainingPatch("success", item.getGuid(), item.getEntityId());
                    taskRepository.fetchTaskStateCounter();
                })
                .q(t -> trackTrainingPatch("failed", item.getGuid(), item.getEntityId()))
                .h(v_2.x(item.getGuid()));
    }

    /**
     * Skips the request when both lists are empty. The repository takes guids first and training
     * ids second.
     */
    private v_2<List<TrainingProgress>> fetchTrainingProgress(List<String> trainingsIds, List<String> guids) {
        if (guids.isEmpty() && trainingsIds.isEmpty()) {
            return v_2.x(Collections.emptyList());
        }
        return trainingRepository.fetchTrainingProgress(guids, trainingsIds);
    }

    private b_2 syncTasks(List<TaskItem> data) {
        return b_2.k(() -> {
            // Empty input does nothing.
            if (data.isEmpty()) {
                return b_2.i();
            }
            List<String> postIds = new ArrayList<>();
            List<String> postGuids = new ArrayList<>();
            List<String> trainingIds = new ArrayList<>();
            List<String> trainingGuids = new ArrayList<>();
            // Every task's guid is reported, whatever its type. Types other than POST and TRAINING
            // appear only in this list.
            List<String> handledGuids = new ArrayList<>(data.size());
            for (var task : data) {
                handledGuids.add(task.getGuid());
                if (task.getType().equals(TaskItem.Type.POST)) {
                    // Id and guid lists are filled together, so index i in each refers to the same
                    // task.
                    postIds.add(task.getEntityId());
                    postGuids.add(task.getGuid());
                }
                if (task.getType().equals(TaskItem.Type.TRAINING)) {
                    trainingIds.add(task.getEntityId());
                    trainingGuids.add(task.getGuid());
                }
            }

            // Chained in this order: training progress sync, deleting those training items on
            // disk, sending reports, fetching and patching posts and merging their comments, then
            // moving the posts to trash.
            return trainingSubmitter.syncProgress(trainingIds, trainingGuids)
                    .d(progressRepository.deleteItems(trainingIds))
                    .d(completionTracker.sendReports(handledGuids))
                    .d(postRepository.fetchPostsByIds(postIds)
                            .s(s -> postPatcher.updatePosts(postIds, null, null, postGuids, null, null)
                                    .d(taskMerger.loadTaskCommentsAndSave(data, s)))
                            .d(progressRepository.moveItemsToTrash(postIds))
                    )
                    ;
        });
    }

    public b_2 cacheTasks(List<TaskItem> tasks) {
        return b_2.x(() -> taskRepository.saveTasks(tasks));
    }

    public b_2 saveTrainingProgress(List<TrainingProgress> progresses) {
        return trainingRepository.saveTrainingProgress(progresses);
    }

    /**
     * Only TRAINING tasks are requested. If there are none, the result is an empty progress list
     * and no request is made.
     */
    public b_2 syncTrainingProgress(List<TaskItem> tasks) {
        List<String> guidToSync = new ArrayList<>();
        List<String> trainingIdsToSync = new ArrayList<>();
        for (var task : tasks) {
            if (task.getType() == TaskItem.Type.TRAINING) {
                guidToSync.add(task.getGuid());
                trainingIdsToSync.add(task.getEntityId());
            }
        }
        return fetchTrainingProgress(trainingIdsToSync, guidToSync)
                .s(this::saveTrainingProgress);
    }

    /**
     * Every stored task goes through completeTask, with analytics per task, before
     * taskRepository.syncTasks.
     */
    public b_2 fetchAllTasks() {
        return taskRepository.getAllTasks()
                .t(p_2::g0)
                .d0(task -> completeTask(task))
                .f1()
                .s(taskRepository::syncTasks);
    }

    public b_2 updateTaskStates(List<TaskItem> tasks, TaskState state) {
        return b_2.x(() -> taskRepository.updateTaskStates(tasks, state));
    }

    public v_2<TaskPageHolder> fetchTasksByState(TaskState state, int page, int limit) {
        // IN_PROGRESS reads the cached page, COMPLETED reads the server page and OVERDUE uses
        // fetchTaskPage. Each page's tasks are synced before the holder is emitted. A null state
        // throws NullPointerException from the switch.
        switch (state) {
            case IN_PROGRESS:
                return taskRepository
                        .fetchTaskPageFromCache(page, limit)
                        .r(holder -> syncTasks(holder.getData()).h(v_2.x(holder)));

            case COMPLETED:
                return taskRepository
                        .fetchTaskPageFromServer(page, limit)
                        .r(holder -> syncTasks(holder.getData()).h(v_2.x(holder)));

            case OVERDUE:
                return taskRepository
                        .fetchTaskPage(page, limit)
                        .r(holder -> syncTasks(holder.getData()).h(v_2.x(holder)));
        }

        // A state without a case comes back as an error value rather than a thrown exception.
        return v_2.o(new IllegalArgumentException("fetchTaskByState for State (" + state + ") not implemented!"));
    }

    public x1.r_2.c_2<Integer, TaskDataItem> getTaskDataSource(TaskState state) {
        // Unlike fetchTasksByState, an unhandled state throws here at call time. Each loaded list
        // gets usernames filled from storage.
        switch (state) {
            case OVERDUE:
                return taskRepository.getTasksForUser()
                        .k(list -> {
                            CardUsernameFiller.fillAll(list, UsernameProvider.create(storage));
                            return list;
                        });
            case IN_PROGRESS:
                return taskRepository.getTasksForUserInProgress()
                        .k(list -> {
                            CardUsernameFiller.fillAll(list, UsernameProvider.create(storage));
                            return list;
                        });
            case COMPLETED:
                return taskRepository.getTasksForUserCompleted()
                        .k(list -> {
                            CardUsernameFiller.fillAll(list, UsernameProvider.create(storage));
                            return list;
                        });
            default:
                throw new IllegalStateException("Type (" + state + ") not implemented yet!");
        }
    }

    public v_2<TaskStateCounter> getTaskStateCounter() {
        return taskRepository.fetchTaskStateCounter();
    }

    public j_2<TaskDataItem> getTask(String guid) {
        List<String> guids = Collections.singletonList(guid);
        // An empty lookup result becomes a NotFoundException for a task.
        return taskRepository.getTasksByIds(guids)
                .q(tasks -> !tasks.isEmpty())
                .Q(j_2.p(new NotFoundException(ContentType.TASK)))
                .s(tasks -> {
                    TaskItem task = q_2.W(tasks);
                    List<String> entityIds = Collections.singletonList(task.getEntityId());
                    b_2 refresh;
                    // A post is refreshed by entity id, and a training by entity id and guid;
                    // other types throw IllegalStateException. After the refresh the task is
                    // cached, and the data item is read back by guid with usernames filled.
                    switch (task.getType()) {
                        case POST:
                            refresh = postRepository.syncPosts(entityIds);
                            break;
                        case TRAINING:
                            refresh = trainingSubmitter.syncProgress(entityIds, guids);
                            break;
                        default:
                            throw new IllegalStateException("Unexpected value: " + task.getType());
                    }
                    return refresh.d(cacheTasks(tasks));
                })
                .f(taskRepository.getTaskDataItem(guid))
                .z(item -> {
                    CardUsernameFiller.fill(item, UsernameProvider.create(storage));
                    return item;
                });
    }

    public b_2 syncPendingTasks() {
        // Skipped while a previous sync is still running
        if (isSyncing.get()) {
            return b_2.i();
        }
        // Set back to false by the lambda at the end of the returned chain.
        isSyncing.getAndSet(true);
        return taskRepository.getPendingTasks()
                .t(p_2::g0)
                .d0(task -> completeTask(task))
                .f1()
                .s(taskRepository::syncTasks)
                .o(() -> isSyncing.set(false));
    }
}
