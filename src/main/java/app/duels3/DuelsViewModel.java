/*
 * Holds the two paged duel lists and their total counts for the finished and unfinished screens.
 * Each side has a pager, built lazily and then kept, that fetches pages from the repository and
 * pushes totals into a count subject. The matching list flowable uses that pager as its boundary
 * callback. The fragments call refreshX before getXList, so the pager already exists when the list
 * is built. Pager subscriptions live in containers added to the inherited disposables.
 */
package app.duels3;

import com.oblezo.delivery.common.android.BasePresenter;
import com.oblezo.domain.entity.DuelGameItem;

import app.content.DuelRepository;

import androidx.paging.PagedList;
import androidx.paging.RxPagedListBuilder;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

public class DuelsViewModel extends BasePresenter {

    private final DuelRepository repository;

    public DuelsViewModel(DuelRepository repository) {
        this.repository = repository;
    }

    /**
     * The loading subjects are handed to the pagers, which emit true when a request starts and
     * false when it ends; as PublishSubjects they give no past value to late observers.
     */
    private final PublishSubject<Boolean> finishedLoading = PublishSubject.create();
    /**
     * A BehaviorSubject replays the last total to each new count observer, such as a fragment
     * whose view was recreated.
     */
    private final BehaviorSubject<Integer> finishedCount = BehaviorSubject.create();
    private final PublishSubject<Boolean> unfinishedLoading = PublishSubject.create();
    private final BehaviorSubject<Integer> unfinishedCount = BehaviorSubject.create();

    private UnfinishedDuelsPager unfinishedPager;
    private FinishedDuelsPager finishedPager;


    /**
     * The pager is created once and cached, with its own disposable container registered in
     * disposables. Creation already calls refresh, so the first refreshFinished call
     * refreshes twice in a row.
     */
    private FinishedDuelsPager getFinishedPager() {
        if (finishedPager == null) {
            CompositeDisposable pagerDisposables = new CompositeDisposable();
            disposables.add(pagerDisposables);
            finishedPager =
                    new FinishedDuelsPager(repository, pagerDisposables, finishedLoading, finishedCount);
            finishedPager.refresh();
        }
        return finishedPager;
    }

    /**
     * Same lazy build as the finished pager, using the unfinished loading and count subjects.
     */
    private UnfinishedDuelsPager getUnfinishedPager() {
        if (unfinishedPager == null) {
            CompositeDisposable pagerDisposables = new CompositeDisposable();
            disposables.add(pagerDisposables);
            unfinishedPager =
                    new UnfinishedDuelsPager(repository, pagerDisposables, unfinishedLoading, unfinishedCount);
            unfinishedPager.refresh();
        }
        return unfinishedPager;
    }

    /**
     * hide() exposes the subject as a plain Observable, so callers cannot push counts into it.
     */
    public Observable<Integer> observeFinishedCount() {
        return finishedCount.hide();
    }

    public Observable<Integer> observeUnfinishedCount() {
        return unfinishedCount.hide();
    }

    public void refreshFinished() {
        getFinishedPager().refresh();
    }

    public void refreshUnfinished() {
        getUnfinishedPager().refresh();
    }

    private Flowable<PagedList<DuelGameItem>> finishedList;
    private Flowable<PagedList<DuelGameItem>> unfinishedList;

    /**
     * Built once, with placeholders off, the pager's page size and a prefetch distance of 2 items,
     * so the boundary callback fires as the list nears its end. replay(1).refCount() shares one
     * upstream among subscribers, hands the latest PagedList to a new subscriber, and disconnects
     * when the last one leaves. LATEST keeps only the newest list when the consumer lags.
     */
    Flowable<PagedList<DuelGameItem>> getFinishedList() {
        if (finishedList == null) {
            finishedList = new RxPagedListBuilder<>(repository.getAllGamesFactory(),
                    new PagedList.Config.Builder()
                            .setEnablePlaceholders(false)
                            .setPrefetchDistance(2)
                            .setPageSize(FinishedDuelsPager.PAGE_SIZE)
                            .build())
                    .setBoundaryCallback(getFinishedPager())
                    .buildFlowable(BackpressureStrategy.LATEST)
                    .replay(1)
                    .refCount();
        }
        return finishedList;
    }

    /**
     * Mirrors getFinishedList, but reads rows through getGamesFactory() and pages with the
     * unfinished pager.
     */
    Flowable<PagedList<DuelGameItem>> getUnfinishedList() {
        if (unfinishedList == null) {
            unfinishedList = new RxPagedListBuilder<>(repository.getGamesFactory(),
                    new PagedList.Config.Builder()
                            .setEnablePlaceholders(false)
                            .setPrefetchDistance(2)
                            .setPageSize(UnfinishedDuelsPager.PAGE_SIZE)
                            .build())
                    .setBoundaryCallback(getUnfinishedPager())
                    .buildFlowable(BackpressureStrategy.LATEST)
                    .replay(1)
                    .refCount();
        }
        return unfinishedList;
    }


}
