/*
 * Coordinates task lists with the trainings, posts, reports and comments they point to. A fetched
 * page is split by task type, and its trainings and posts are synced in a fixed order before the
 * page is emitted. Paged sources fill the stored user's first name into each item. Pending tasks
 * are saved one by one, with an analytics event for each result, and their guids go back to the
 * repository; an atomic flag keeps two pending syncs from overlapping. Looking up a single task
 * refreshes its post or training first, then caches the task and reads it back.
 */
package app.content;

import android.util.Pair;

import com.oblezo.domain.entity.TaskItem;
import com.oblezo.domain.entity.progress.TrainingProgress;
import com.oblezo.domain.entity.task.TaskDataItem;
import com.oblezo.domain.entity.task.TaskPageHolder;
import com.oblezo.domain.entity.task.TaskState;
import com.oblezo.domain.entity.task.TaskStateCounter;

import app.disk.paging.DiskRepository;
import app.personalize.CardUsernameFiller;
import app.prefs.KeyValueStore;
import app.training3.TrainingRepository;
import app.reports.sync.ReportsInteractor;
import app.task.repository.TaskRepository;

import exception.NotFoundException;

import html.text.ContentType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.paging.DataSource;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

public class TaskManager {

    private final TrainingRepository trainingRepository;
    private final FeedRepository postRepository;
    /**
     * Guards syncPendingTasks, so a sync subscribed while another is running completes at once.
     */
    private final AtomicBoolean isSyncing = new AtomicBoolean(false);
    private final DiskRepository progressRepository;
    private final ReportsInteractor completionTracker;
    private final ExamAttemptApi postPatcher;
    private final CardCommentRepository taskMerger;
    private final KeyValueStore storage;
    private final AnalyticsTracker analytics;
    private final TaskRepository taskRepository;
    private final TrainingInteractor trainingSubmitter;

    public TaskManager(TaskRepository taskRepository,
                       TrainingRepository trainingRepository,
                       FeedRepository postRepository,
                       TrainingInteractor trainingSubmitter,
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

    /**
     * Sends one analytics event per saved task, with the result, task guid and entity id as
     * attributes.
     */
    private void trackTrainingPatch(String result, String guid, String trainingId) {
        analytics.trackEvent("Send Training Patch",
                Pair.create("Patch result", result),
                Pair.create("Task id", guid),
                Pair.create("Training id", trainingId)
                            );
    }

    /**
     * Saves the task and logs success or failure through trackTrainingPatch; on success it emits
     * the task's guid so callers can collect the saved ids, and a save error ends the Single with
     * that error.
     */
    private Single<String> completeTask(TaskItem item) {
        return taskRepository
                .saveTask(item)
                .doOnComplete(() -> {
                    trackTrainingPatch("success", item.getGuid(), item.getEntityId());
                    taskRepository.fetchTaskStateCounter();
                })
                .doOnError(t -> trackTrainingPatch("failed", item.getGuid(), item.getEntityId()))
                .andThen(Single.just(item.getGuid()));
    }

    private Single<List<TrainingProgress>> fetchTrainingProgress(List<String> trainingsIds, List<String> guids) {
        // The repository is skipped, and an empty list emitted, only when both lists are empty; a
        // single empty list still triggers the request.
        if (guids.isEmpty() && trainingsIds.isEmpty()) {
            return Single.just(Collections.emptyList());
        }
        return trainingRepository.fetchTrainingProgress(guids, trainingsIds);
    }

    private Completable syncTasks(List<? extends TaskItem> data) {
        // Deferred so the split happens at subscription, and an empty page completes without
        // touching any repository.
        return Completable.defer(() -> {
            if (data.isEmpty()) {
                return Completable.complete();
            }
            List<String> postIds = new ArrayList<>();
            List<String> postGuids = new ArrayList<>();
            List<String> trainingIds = new ArrayList<>();
            List<String> trainingGuids = new ArrayList<>();
            List<String> handledGuids = new ArrayList<>(data.size());
            // Each task goes to the post lists, the training lists or neither, by its type; tasks
            // [POST guid a id p1, TRAINING guid b id t1] give postIds [p1], postGuids [a],
            // trainingIds [t1], trainingGuids [b].
            for (var task : data) {
                handledGuids.add(task.getGuid());
                if (task.getType().equals(TaskItem.Type.POST)) {
                    postIds.add(task.getEntityId());
                    postGuids.add(task.getGuid());
                }
                if (task.getType().equals(TaskItem.Type.TRAINING)) {
                    trainingIds.add(task.getEntityId());
                    trainingGuids.add(task.getGuid());
                }
            }

            // The steps run strictly in sequence, and any failure stops the rest: trainings sync,
            // their local progress items are deleted, reports refresh, then post cards load, post
            // reports sync, comments merge against a copy of the whole page, and the post items go
            // to trash; the post steps run even when the page has no posts.
            return trainingSubmitter.syncItems(trainingIds, trainingGuids)
                    .andThen(progressRepository.deleteItems(trainingIds))
                    .andThen(completionTracker.refresh(true))
                    .andThen(postRepository.getBasicCards(postIds)
                            .flatMapCompletable(s -> postPatcher.syncReports(postIds, null, null, postGuids, null, null)
                                    .andThen(taskMerger.loadTaskCommentsAndSave(new ArrayList<>(data), s)))
                            .andThen(progressRepository.moveItemsToTrash(postIds))
                    )
                    ;
        });
    }

    public Completable cacheTasks(List<? extends TaskItem> tasks) {
        // fromAction delays the save until subscription and turns a thrown exception into an
        // error.
        return Completable.fromAction(() -> taskRepository.saveTasks(tasks));
    }

    public Completable saveTrainingProgress(List<TrainingProgress> progresses) {
        return trainingRepository.saveTrainingProgress(progresses);
    }

    public Completable syncTrainingProgress(List<? extends TaskItem> tasks) {
        // The TRAINING filter runs when the method is called, not on subscription; a list with no
        // trainings leads to saving an empty progress list.
        List<String> guidToSync = new ArrayList<>();
        List<String> trainingIdsToSync = new ArrayList<>();
        for (var task : tasks) {
            if (task.getType() == TaskItem.Type.TRAINING) {
                guidToSync.add(task.getGuid());
                trainingIdsToSync.add(task.getEntityId());
            }
        }
        return fetchTrainingProgress(trainingIdsToSync, guidToSync)
                .flatMapCompletable(this::saveTrainingProgress);
    }

    public Completable fetchAllTasks() {
        // concatMapSingle saves tasks one at a time in list order, so the collected guids follow
        // the task order; the first failed save ends the chain before the repository's syncTasks
        // gets any ids.
        return taskRepository.getAllTasks()
                .flatMapObservable(Observable::fromIterable)
                .concatMapSingle(task -> completeTask(task))
                .toList()
                .flatMapCompletable(taskRepository::syncTasks);
    }

    public Completable updateTaskStates(List<? extends TaskItem> tasks, TaskState state) {
        return Completable.fromAction(() -> taskRepository.updateTaskStates(tasks, state));
    }

    public Single<TaskPageHolder> fetchTasksByState(TaskState state, int page, int limit) {
        // Each state reads its page from a different place: IN_PROGRESS from the cache, COMPLETED
        // from the server, OVERDUE through fetchTaskPage. In all three cases the page is synced
        // before the holder is emitted, so a sync failure replaces the page with an error.
        switch (state) {
            case IN_PROGRESS:
                return taskRepository
                        .fetchTaskPageFromCache(page, limit)
                        .flatMap(holder -> syncTasks(holder.getData()).andThen(Single.just(holder)));

            case COMPLETED:
                return taskRepository
                        .fetchTaskPageFromServer(page, limit)
                        .flatMap(holder -> syncTasks(holder.getData()).andThen(Single.just(holder)));

            case OVERDUE:
                return taskRepository
                        .fetchTaskPage(page, limit)
                        .flatMap(holder -> syncTasks(holder.getData()).andThen(Single.just(holder)));
        }

        // States not handled above give an error Single instead of throwing.
        return Single.error(new IllegalArgumentException("fetchTaskByState for State (" + state + ") not implemented!"));
    }

    public DataSource.Factory<Integer, TaskDataItem> getTaskDataSource(TaskState state) {
        // Each branch passes every loaded page through CardUsernameFiller and reads the first name
        // from storage for each page; an unknown state throws at call time, not as an error
        // signal.
        switch (state) {
            case OVERDUE:
                return taskRepository.createTaskDataSourceFactory()
                        .mapByPage(list -> {
                            CardUsernameFiller.applyToTasks(list, UserNameProvider.getFirstName(storage));
                            return list;
                        });
            case IN_PROGRESS:
                return taskRepository.createOverdueTaskDataSourceFactory()
                        .mapByPage(list -> {
                            CardUsernameFiller.applyToTasks(list, UserNameProvider.getFirstName(storage));
                            return list;
                        });
            case COMPLETED:
                return taskRepository.createCompletedTaskDataSourceFactory()
                        .mapByPage(list -> {
                            CardUsernameFiller.applyToTasks(list, UserNameProvider.getFirstName(storage));
                            return list;
                        });
            default:
                throw new IllegalStateException("Type (" + state + ") not implemented yet!");
        }
    }

    public Single<TaskStateCounter> getTaskStateCounter() {
        return taskRepository.fetchTaskStateCounter();
    }

    public Maybe<TaskDataItem> getTask(String guid) {
        List<String> guids = Collections.singletonList(guid);
        // An empty result becomes NotFoundException. Otherwise the last fetched task decides the
        // refresh: a post refreshes its cached card, a training is synced with the requested guid,
        // and any other type throws inside the lambda, which fails the chain.
        return taskRepository.fetchTasksByIds(guids)
                .filter(tasks -> !tasks.isEmpty())
                .switchIfEmpty(Maybe.error(new NotFoundException(ContentType.TASK)))
                .flatMapCompletable(tasks -> {
                    TaskItem task = kotlin.collections.CollectionsKt.last(tasks);
                    List<String> entityIds = Collections.singletonList(task.getEntityId());
                    Completable refresh;
                    switch (task.getType()) {
                        case POST:
                            refresh = postRepository.cacheBasicCards(entityIds);
                            break;
                        case TRAINING:
                            refresh = trainingSubmitter.syncItems(entityIds, guids);
                            break;
                        default:
                            throw new IllegalStateException("Unexpected value: " + task.getType());
                    }
                    // The whole fetched list is cached only after the refresh; the task is then
                    // read back by guid and given the stored first name.
                    return refresh.andThen(cacheTasks(tasks));
                })
                .andThen(taskRepository.getTaskById(guid))
                .map(item -> {
                    CardUsernameFiller.applyToTask(item, UserNameProvider.getFirstName(storage));
                    return item;
                });
    }

    /**
     * Works like fetchAllTasks but for pending tasks only; doFinally clears the flag on
     * completion, error or disposal, so a failed sync does not block later ones.
     */
    public Completable syncPendingTasks() {
        return Completable.defer(() -> {
            // Skipped while a previous sync is still running
            if (!isSyncing.compareAndSet(false, true)) {
                return Completable.complete();
            }
            return taskRepository.getPendingTasks()
                    .flatMapObservable(Observable::fromIterable)
                    .concatMapSingle(task -> completeTask(task))
                    .toList()
                    .flatMapCompletable(taskRepository::syncTasks)
                    .doFinally(() -> isSyncing.set(false));
        });
    }
}
