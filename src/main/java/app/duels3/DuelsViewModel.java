package app.duels3;

import com.oblezo.delivery.common.android.BasePresenter;
import com.oblezo.domain.entity.DuelGameItem;

import app.content.DuelRepository;

import un.h_2;
import un.p_2;

import paging.b1_2;
import paging.b2_2;

import xo.a_2;
import xo.b_2;

public class DuelsViewModel extends BasePresenter {

    private final DuelRepository repository;

    public DuelsViewModel(DuelRepository repository) {
        this.repository = repository;
    }

    /**
     * Each tab has its own loading and count pair, handed to the matching pager.
     */
    private final b_2<Boolean> finishedLoading = b_2.k1();
    private final a_2<Integer> finishedCount = a_2.k1();
    private final b_2<Boolean> unfinishedLoading = b_2.k1();
    private final a_2<Integer> unfinishedCount = a_2.k1();

    private UnfinishedDuelsPager unfinishedPager;
    private FinishedDuelsPager finishedPager;


    /**
     * The pager is created once and cached, with its own disposable container registered in
     * compositeDisposable. Creation already calls refresh, so the first refreshFinished call
     * refreshes twice in a row.
     */
    private FinishedDuelsPager getFinishedPager() {
        if (finishedPager == null) {
            yn.a_2 disposables = new yn.a_2();
            compositeDisposable.a(disposables);
            finishedPager =
                    new FinishedDuelsPager(repository, disposables, finishedLoading, finishedCount);
            finishedPager.refresh();
        }
        return finishedPager;
    }

    /**
     * Created once with its own registered container. Creation calls refresh, so the first
     * refreshUnfinished call refreshes twice.
     */
    private UnfinishedDuelsPager getUnfinishedPager() {
        if (unfinishedPager == null) {
            yn.a_2 disposables = new yn.a_2();
            compositeDisposable.a(disposables);
            unfinishedPager =
                    new UnfinishedDuelsPager(repository, disposables, unfinishedLoading, unfinishedCount);
            unfinishedPager.refresh();
        }
        return unfinishedPager;
    }

    public p_2<Integer> observeFinishedCount() {
        return finishedCount.j0();
    }

    public p_2<Integer> observeUnfinishedCount() {
        return unfinishedCount.j0();
    }

    public void refreshFinished() {
        getFinishedPager().refresh();
    }

    public void refreshUnfinished() {
        getUnfinishedPager().refresh();
    }

    private h_2<b1_2<DuelGameItem>> finishedList;
    private h_2<b1_2<DuelGameItem>> unfinishedList;

    /**
     * Built once and cached. Its page size matches FinishedDuelsPager.PAGE_SIZE, and the call also
     * creates and refreshes the pager if it does not exist yet.
     */
    h_2<b1_2<DuelGameItem>> getFinishedList() {
        if (finishedList == null) {
            finishedList = new b2_2<>(repository.getAllGamesFactory(),
                    new b1_2.d_2.a_2()
                            .b(false)
                            .f(2)
                            .e(FinishedDuelsPager.PAGE_SIZE)
                            .a())
                    .c(getFinishedPager())
                    .a(un.a_2.LATEST)
                    .J(1)
                    .e0();
        }
        return finishedList;
    }

    /**
     * Cached after the first call. Its page size follows UnfinishedDuelsPager.PAGE_SIZE.
     */
    h_2<b1_2<DuelGameItem>> getUnfinishedList() {
        if (unfinishedList == null) {
            unfinishedList = new b2_2<>(repository.getGamesFactory(),
                    new b1_2.d_2.a_2()
                            .b(false)
                            .f(2)
                            .e(UnfinishedDuelsPager.PAGE_SIZE)
                            .a())
                    .c(getUnfinishedPager())
                    .a(un.a_2.LATEST)
                    .J(1)
                    .e0();
        }
        return unfinishedList;
    }


}
