/*
 * Presenter that serves a paged list of training categories and a first page of training items.
 * refreshSubject drives a cycle: Success loads up to five items into stateSubject. When a load
 * ends, Failure is pushed, which starts a watch for trainings newer than that moment. A nonzero
 * answer pushes Success again. Item loading runs only between ON_START and ON_STOP. The category
 * stream and the refresh watch live for the whole presenter.
 */
package training;

import io.reactivex.BackpressureStrategy;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import timber.log.Timber;
import app.content.TrainingInteractor;
import app.reports.ReportRepository;
import app.state.StateSubjects;
import app.training.paging.TrainingCategoryDataSourceFactory;

import com.oblezo.delivery.common.android.BasePresenter;
import com.oblezo.domain.entity.training.TrainingCategory;
import com.oblezo.domain.entity.training.TrainingItem;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import androidx.paging.PagedList;
import androidx.paging.RxPagedListBuilder;

import java.util.ArrayList;
import java.util.List;

public class TrainingListPresenter extends BasePresenter {

    /**
     * Cleared rather than disposed on stop, so the next ON_START can add to it again.
     */
    private final CompositeDisposable disposables2 = new CompositeDisposable();

    private final BehaviorSubject<ItemsPage> stateSubject = BehaviorSubject.create();
    /**
     * Starts as Success, so the first subscription loads at once.
     */
    private final BehaviorSubject<Outcome> refreshSubject = BehaviorSubject.createDefault(Outcome.Success.INSTANCE);

    /**
     * distinctUntilChanged drops a Success that follows Success, so requestRefresh during a load
     * does nothing until doFinally pushes Failure.
     */
    private final Observable<Outcome.Success> stateChanges;

    private final TrainingCategoryBoundaryCallback pager;
    private final TrainingCategoryDataSourceFactory loader;
    final Flowable<PagedList<TrainingCategory>> categoriesStream;

    private final Observable<Long> refreshTicks;

    private final TrainingInteractor service;

    public TrainingListPresenter(TrainingInteractor service,
                                 ReportRepository reportRepository) {

        this.service = service;

        stateChanges = refreshSubject
            .distinctUntilChanged()
            .ofType(Outcome.Success.class);

        // init refresh ticks
        refreshTicks = refreshSubject
            .distinctUntilChanged()
            .ofType(Outcome.Failure.class)
            .switchMap(o -> reportRepository.latestTrainingTimestampAfter(System.currentTimeMillis()).onErrorReturnItem(0L));

        addDisposable(refreshTicks
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(commitsCount -> {
                // Zero means nothing new, or a failed lookup turned into 0 by onErrorReturnItem.
                if (commitsCount != 0) {
                    refreshSubject.onNext(Outcome.Success.INSTANCE);
                }
            }));

        // init data loading
        pager = new TrainingCategoryBoundaryCallback(service, pagingConfig);
        loader = new TrainingCategoryDataSourceFactory(service.categoryPager(5, -1));

        // replay(1) with autoConnect shares one paged-list source and gives late subscribers the
        // latest list. The upstream is never disconnected.
        categoriesStream = new RxPagedListBuilder<>(loader, pagingConfig)
            .setBoundaryCallback(pager)
            .buildFlowable(BackpressureStrategy.LATEST)
            .replay(1)
            .autoConnect();

        pager.refresh();

        // refresh
        addDisposable(service.observeTotal().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(totalCount -> loader.invalidate()));

    }

    /**
     * count is the total reported by the response. hasMore compares it with the five requested: a
     * count of 7 gives true, and 5 gives false.
     */
    static class ItemsPage {
        private final List<TrainingItem> items;
        private final int count;
        private final boolean hasMore;

        public ItemsPage(List<TrainingItem> items, int count, boolean hasMore) {
            this.items = items;
            this.count = count;
            this.hasMore = hasMore;
        }

        public List<TrainingItem> getItems() {
            return items;
        }

        public int getCount() {
            return count;
        }

        public boolean hasMore() {
            return hasMore;
        }
    }

    /**
     * Static initialisation runs before any constructor, so the constructor sees this set.
     * Placeholders are off, the first load asks for 10 and later pages for 5, and loading starts 2
     * items before the end.
     */
    private static final PagedList.Config pagingConfig = new PagedList.Config.Builder()
        .setEnablePlaceholders(false)
        .setPrefetchDistance(2)
        .setInitialLoadSizeHint(10)
        .setPageSize(5).build();

    void clearSubscriptions() {
        disposables2.clear();
    }

    StateSubjects<Object> observeCategories() {
        return pager.getLoadingSubject();
    }

    public Observable<ItemsPage> getStateStream2() {
        return stateSubject.hide();
    }

    void selectCategory(TrainingCategory item) {
        interactor.selectCategory(item);
    }

    void selectItem(TrainingItem item) {
        interactor.openTraining(null, item);
    }

    void refresh() {
        interactor.openShortCategories();
    }

    void reload() {
        pager.refresh();
        requestRefresh();
    }

    void requestRefresh() {
        refreshSubject.onNext(Outcome.Success.INSTANCE);
    }

    void subscribeForAutoRefresh2() {

        // switchMapSingle cancels a load that is still running when a new Success arrives.
        disposables2.add(stateChanges.switchMapSingle(success -> service.loadTrainingsPage(0, 5)
            .subscribeOn(Schedulers.io())
            .map(response -> new ItemsPage(
                new ArrayList<>(response.getData()),
                response.getCount(),
                response.getCount() > 5)
            )
            .onErrorReturn(err -> {
                // On error it keeps showing the last page, or an empty page if none has loaded
                // yet, so the stream stays alive.
                ItemsPage value = stateSubject.getValue();
                return value == null
                    ? new ItemsPage(new ArrayList<>(), 0, false)
                    : value;
            })
            .doFinally(() -> refreshSubject.onNext(Outcome.Failure.INSTANCE)))
            .doOnSubscribe(disposable -> Timber.d("subscribeForAutoRefresh() subscribed"))
            .doAfterTerminate(() -> Timber.d("subscribeForAutoRefresh() terminated"))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(stateSubject::onNext)
        );
    }

    @Override
    protected void onCleared() {
        pager.reset();

        super.onCleared();
    }

    @Override
    public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        // Any other lifecycle event is ignored. Alternating start and stop keeps at most one item
        // subscription.
        switch (event) {
            case ON_START -> {
                subscribeForAutoRefresh2();
            }
            case ON_STOP -> {
                clearSubscriptions();
            }
        }
    }
}
