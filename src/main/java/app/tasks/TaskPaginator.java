/*
 * Loads pages of tasks in one TaskState as a Paging BoundaryCallback: an empty list loads offset
 * 0, reaching the end loads the next page, and refresh() syncs pending tasks and reloads from 0.
 * Each load fetches a page, stores it through the TaskManager, syncs training progress, refetches
 * all tasks, then records the page offset and whether the end is reached. The loading flag lets
 * one load run at a time, and loadingSubject reports true while a load runs.
 */
package app.tasks;

import app.content.TaskManager;

import com.oblezo.domain.entity.task.TaskDataItem;
import com.oblezo.domain.entity.task.TaskPageHolder;
import com.oblezo.domain.entity.task.TaskState;

import androidx.paging.PagedList;

import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.Subject;

import java.util.concurrent.atomic.AtomicBoolean;

import timber.log.Timber;

@SuppressWarnings("all")
class TaskPaginator extends PagedList.BoundaryCallback<TaskDataItem> {

    private final TaskState state;
    private final TaskManager repository;

    private final Subject<Boolean> loadingSubject;

    private final Integer pageSize = 10;
    /**
     * Set by whichever caller wins compareAndSet and cleared in doFinally, so a second boundary
     * event during a load is ignored.
     */
    private final AtomicBoolean loading = new AtomicBoolean(false);
    private final AtomicBoolean endOfPagination = new AtomicBoolean(false);

    private final CompositeDisposable subscriptions = new CompositeDisposable();

    private volatile int offset = 0;

    TaskPaginator(TaskState state,
            TaskManager repository,
            CompositeDisposable subscriptions,
            Subject<Boolean> loadingSubject
    ) {
        this.state = state;
        this.repository = repository;
        this.loadingSubject = loadingSubject;
        // Nests this paginator's own container in the caller's, so disposing the caller's
        // container also cancels loads here, while refresh() can clear only these.
        subscriptions.add(this.subscriptions);
    }

    private Completable loadPageWithOffset(int offset) {
        return repository
                .fetchTasksByState(state, offset, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMapCompletable(pageTasks -> createPageLoader(pageTasks)
                        .andThen(repository.syncTrainingProgress(pageTasks.getData()))
                        .andThen(repository.fetchAllTasks())
                        .doOnComplete(() -> {
                            this.offset = pageTasks.getOffset();
                            // Example: page offset 10, pageSize 10 and count 25 gives 20 < 25, so
                            // more remain; the next load at 20 gives 30 >= 25 and blocks further
                            // end-of-list loads.
                            boolean allLoaded = pageTasks.getOffset() + pageSize >= pageTasks.getCount();
                            endOfPagination.set(allLoaded);
                            Timber.d("loadPageWithOffset: offset = %s, total = %s, endOfPagination = %s", pageTasks.getOffset(), pageTasks.getCount(), allLoaded);
                        })
                )
                .doOnSubscribe(ignore -> loadingSubject.onNext(true))
                .doFinally(() -> {
                    loading.set(false);
                    loadingSubject.onNext(false);
                });
    }

    private Completable createPageLoader(TaskPageHolder pageTasks) {
        // The first page goes to updateTaskStates with this paginator's state; later pages are
        // added through cacheTasks.
        if (pageTasks.getOffset() == 0) {
            return repository.updateTaskStates(pageTasks.getData(), state);
        }
        return repository.cacheTasks(pageTasks.getData());
    }

    @Override
    public void onZeroItemsLoaded() {
        // always fetch!
        if (loading.compareAndSet(false, true)) {
            offset = 0;
            endOfPagination.set(false);
            subscriptions.add(loadPageWithOffset(offset).subscribe());
        }
    }

    @Override
    public void onItemAtEndLoaded(TaskDataItem lastItem) {
        super.onItemAtEndLoaded(lastItem);
        if (!endOfPagination.get() && loading.compareAndSet(false, true)) {
            // offset changes only after a page completes, and the loading guard blocks a second
            // call meanwhile, so the same page is not requested twice.
            int nextOffset = offset + pageSize;
            subscriptions.add(loadPageWithOffset(nextOffset).subscribe());
        }
    }

    void refresh() {
        // Clearing first disposes any running load, whose doFinally resets loading to false;
        // setting it true afterwards keeps that reset from reopening the guard.
        subscriptions.clear();
        loading.set(true);
        endOfPagination.set(false);
        offset = 0;
        // If the sync fails, loadPageWithOffset is never subscribed and its doFinally never runs,
        // so doOnError must reset loading here.
        subscriptions.add(repository.syncPendingTasks()
                .doOnError(t -> loading.set(false))
                .andThen(loadPageWithOffset(offset))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnSubscribe(ignore -> loadingSubject.onNext(true))
                .doFinally(() -> loadingSubject.onNext(false))
                .subscribe());
    }

}
