package app.duels3;

import com.oblezo.domain.entity.DuelGameItem;

import java.util.concurrent.atomic.AtomicBoolean;

import app.content.DuelRepository;

import paging.b1_2;

import xo.c_2;

import yn.a_2;

/**
 * Pages finished duels: c() loads the first page, a() the page after the last offset, refresh()
 * fetches from offset 0 again.
 */
public class FinishedDuelsPager extends b1_2.a_2<DuelGameItem> {

    /**
     * DuelsViewModel also uses this as the list page size, so a change here affects both the
     * request size and the list config.
     */
    public static int PAGE_SIZE = 20;
    private final AtomicBoolean loading;
    /**
     * Both start at 0 and are overwritten by every loaded page. They are written in the result
     * callbacks and read by a().
     */
    private volatile Integer offset, count;
    private final DuelRepository repository;
    private final c_2<Integer> totalCount;
    private final a_2 disposables;

    FinishedDuelsPager(DuelRepository repository,
                       a_2 disposables,
                       c_2<Boolean> loadingState,
                       c_2<Integer> totalCount) {
        this.repository = repository;
        this.disposables = disposables;
        this.loadingState = loadingState;
        this.totalCount = totalCount;
        this.loading = new AtomicBoolean(false);
        this.offset = this.count = 0;

    }

    private final c_2<Boolean> loadingState;

    private bo.a_2 resetLoading() {
        return () -> {
            loading.set(false);
            loadingState.d(false);
        };
    }


    /**
     * True while the reported count is past the last offset, e.g. count 45 with offset 40.
     */
    private boolean hasMoreItems() {
        return count > offset;
    }

    /**
     * A first page always publishes its count, even 0. A later page publishes only a positive
     * count, so an empty tail (offset 40, count 0) keeps the previous total.
     */
    private void updateTotalCount(int offset, int count) {
        if (offset == 0) {
            totalCount.d(count);
        } else {
            if (offset > 0 && count > 0) {
                totalCount.d(count);
            }
        }
    }


    @Override
    public void c() {
        // Returns while a load is in flight, so repeated calls start only one request.
        if (loading.get()) {
            return;
        }
        loading.set(true);
        loadingState.d(true);
        disposables.a(repository.getCompletedGamesPage(0, PAGE_SIZE, false)
                .J(wo.a_2.c())
                .z(wo.a_2.c())
                .k(resetLoading())
                .G(data -> {
                    updateTotalCount(data.getOffset(), data.getCount());
                    offset = data.getOffset();
                    count = data.getCount();
                }));
    }

    // Requests the page that follows the last loaded offset.
    @Override
    public void a(DuelGameItem item) {
        super.a(item);
        if (loading.get() && !hasMoreItems()) {
            return;
        }
        loading.set(true);
        loadingState.d(true);
        disposables.a(repository.getCompletedGamesPage(offset + PAGE_SIZE, PAGE_SIZE, false)
                .J(wo.a_2.c())
                .z(wo.a_2.c())
                .k(resetLoading())
                .G(data -> {
                    updateTotalCount(data.getOffset(), data.getCount());
                    offset = data.getOffset();
                    count = data.getCount();
                }));
    }

    @Override
    public void b(DuelGameItem item) {
        super.b(item);
    }

    /**
     * Sets loading without checking it, so a refresh starts even while another load runs.
     * uploadAnswers is chained ahead of the first-page fetch.
     */
    void refresh() {
        disposables.d();
        loading.set(true);
        loadingState.d(true);
        disposables.a(repository.uploadAnswers()
                .h(repository.getCompletedGamesPage(0, PAGE_SIZE, true))
                .J(wo.a_2.c())
                .z(wo.a_2.c())
                .k(resetLoading())
                .G(data -> {
                    updateTotalCount(data.getOffset(), data.getCount());
                    offset = data.getOffset();
                    count = data.getCount();
                }));
    }
}
