package app.duels3;

import com.oblezo.domain.entity.DuelGameItem;

import java.util.concurrent.atomic.AtomicBoolean;

import app.content.DuelRepository;

import paging.b1_2;

import xo.c_2;

import yn.a_2;

/**
 * Pages unfinished duels: c() loads the first page, a() the page after the last offset, refresh()
 * fetches from offset 0 again.
 */
public class UnfinishedDuelsPager extends b1_2.a_2<DuelGameItem> {

    /**
     * DuelsViewModel also uses this as the list page size, so a change here affects both the
     * request size and the list config.
     */
    public static int PAGE_SIZE = 20;
    private final AtomicBoolean loading;
    /**
     * Both start at 0 and are replaced by each loaded page. They are written in the result
     * callbacks and read by a().
     */
    private volatile Integer offset, count;
    private final DuelRepository repository;
    private final c_2<Integer> totalCount;
    private final a_2 disposables;

    UnfinishedDuelsPager(DuelRepository repository,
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
     * True while the reported count exceeds the last offset, e.g. count 45 with offset 40.
     */
    private boolean hasMoreItems() {
        return count > offset;
    }

    /**
     * Offset 0 always publishes, including a count of 0. Later pages publish only a positive
     * count, so offset 40 with count 0 keeps the earlier total.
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
        // Skips while a load is in flight, so repeated calls start one request.
        if (loading.get()) {
            return;
        }
        loading.set(true);
        loadingState.d(true);
        disposables.a(repository.getUncompletedGamesPage(0, PAGE_SIZE, false)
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

        // With offset 20 and PAGE_SIZE 20, this requests offset 40.
        disposables.a(repository.getUncompletedGamesPage(offset + PAGE_SIZE, PAGE_SIZE, false)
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
     * Does not check loading first, so it starts even during another load. uploadAnswers is
     * chained ahead of the first-page fetch.
     */
    void refresh() {
        disposables.d();
        loading.set(true);
        loadingState.d(true);
        disposables.a(repository.uploadAnswers()
                .h(repository.getUncompletedGamesPage(0, PAGE_SIZE, true))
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
