/*
 * Loads finished-duel pages from the repository when the paged list reaches its boundaries, and
 * keeps the start offset and reported total of the last page. The three request paths share one
 * flow: mark loading and emit true, subscribe on io, store the page's offset and count, then clear
 * loading and emit false in doFinally. The AtomicBoolean stops a boundary call from starting a
 * request while another runs. Only offset and count are kept from the result, and errors are
 * dropped.
 */
package app.duels3;

import com.oblezo.domain.entity.DuelGameItem;

import java.util.concurrent.atomic.AtomicBoolean;

import app.content.DuelRepository;

import androidx.paging.PagedList;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.Subject;

/**
 * Pages finished duels: onZeroItemsLoaded() loads the first page, onItemAtEndLoaded() the page after the last offset, refresh()
 * fetches from offset 0 again.
 */
public class FinishedDuelsPager extends PagedList.BoundaryCallback<DuelGameItem> {

    /**
     * DuelsViewModel also uses this as the list page size, and the next offset steps by this
     * value, so both uses share one number.
     */
    public static int PAGE_SIZE = 20;
    /**
     * True from the start of a request until its doFinally runs; boundary calls are ignored while
     * it is set.
     */
    private final AtomicBoolean loading;
    /**
     * Both start at 0 and are overwritten by every loaded page. They are written in the result
     * callbacks and read by onItemAtEndLoaded().
     */
    private volatile Integer offset, count;
    private final DuelRepository repository;
    private final Subject<Integer> totalCount;
    private final CompositeDisposable disposables;

    FinishedDuelsPager(DuelRepository repository,
                       CompositeDisposable disposables,
                       Subject<Boolean> loadingState,
                       Subject<Integer> totalCount) {
        this.repository = repository;
        this.disposables = disposables;
        this.loadingState = loadingState;
        this.totalCount = totalCount;
        this.loading = new AtomicBoolean(false);
        this.offset = this.count = 0;

    }

    /**
     * Receives true when a request starts and false when it ends or is disposed.
     */
    private final Subject<Boolean> loadingState;

    /**
     * Runs after success, error or disposal, so loading is cleared even when the error handler
     * ignores a failure.
     */
    private Action resetLoading() {
        return () -> {
            loading.set(false);
            loadingState.onNext(false);
        };
    }


    /**
     * More items exist while the reported total is above the last offset: offset 0 with count 45
     * gives true, offset 40 with count 40 gives false.
     */
    private boolean hasMoreItems() {
        return count > offset;
    }

    /**
     * An offset of 0 always publishes the count, so an empty result shows a total of 0. A later
     * page publishes only a positive count, so offset 20 with count 0 leaves the last total in
     * place.
     */
    private void updateTotalCount(int offset, int count) {
        if (offset == 0) {
            totalCount.onNext(count);
        } else {
            if (offset > 0 && count > 0) {
                totalCount.onNext(count);
            }
        }
    }


    @Override
    public void onZeroItemsLoaded() {
        // Skipped while refresh() runs, so the first empty-list callback after the pager is
        // created does not start a second request for page 0.
        if (loading.get()) {
            return;
        }
        loading.set(true);
        loadingState.onNext(true);
        disposables.add(repository.getCompletedGamesPage(0, PAGE_SIZE, false)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doFinally(resetLoading())
                .subscribe(data -> {
                    updateTotalCount(data.getOffset(), data.getCount());
                    offset = data.getOffset();
                    count = data.getCount();
                }, throwable -> {
                }));
    }

    // Requests the page that follows the last loaded offset.
    @Override
    public void onItemAtEndLoaded(DuelGameItem item) {
        super.onItemAtEndLoaded(item);
        // Stops at the end of the data or while a request is in flight.
        if (loading.get() || !hasMoreItems()) {
            return;
        }
        loading.set(true);
        loadingState.onNext(true);
        // Trace: after a page with offset 20 and count 45, this asks for 20 items from offset 40.
        disposables.add(repository.getCompletedGamesPage(offset + PAGE_SIZE, PAGE_SIZE, false)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doFinally(resetLoading())
                .subscribe(data -> {
                    updateTotalCount(data.getOffset(), data.getCount());
                    offset = data.getOffset();
                    count = data.getCount();
                }, throwable -> {
                }));
    }

    @Override
    public void onItemAtFrontLoaded(DuelGameItem item) {
        super.onItemAtFrontLoaded(item);
    }

    void refresh() {
        // Clearing first disposes any running request, and its doFinally resets loading; setting
        // loading to true only after that keeps the flag set for this refresh.
        disposables.clear();
        loading.set(true);
        loadingState.onNext(true);
        // Answers are uploaded first, and the page-0 request starts only after that Completable
        // completes; a failed upload skips the page and ends in the empty error handler.
        disposables.add(repository.uploadAnswers()
                .andThen(repository.getCompletedGamesPage(0, PAGE_SIZE, true))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doFinally(resetLoading())
                .subscribe(data -> {
                    updateTotalCount(data.getOffset(), data.getCount());
                    offset = data.getOffset();
                    count = data.getCount();
                }, throwable -> {
                }));
    }
}
