package training;

import io.reactivex.BackpressureStrategy;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import timber.log.Timber;
import app.content.TrainingRepository;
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

/**
 * Loads the first training page on each start and keeps the category pager in sync with the
 * repository total.
 */
public class TrainingListPresenter extends BasePresenter {

    private final CompositeDisposable disposables2 = new CompositeDisposable();

    /**
     * stateSubject holds the last page shown. The error path falls back to it, so a failed reload
     * keeps the old page.
     */
    private final BehaviorSubject<ItemsPage> stateSubject = BehaviorSubject.create();
    /**
     * Created with Success.INSTANCE, unlike stateSubject, so the first subscription on start loads
     * at once.
     */
    private final BehaviorSubject<Outcome> refreshSubject = BehaviorSubject.createDefault(Outcome.Success.INSTANCE);

    private final Observable<Outcome.Success> stateChanges;

    private final TrainingCategoryBoundaryCallback pager;
    private final TrainingCategoryDataSourceFactory loader;
    final Flowable<PagedList<TrainingCategory>> categoriesStream;

    private final Observable<Long> refreshTicks;

    private final TrainingRepository service;

    public TrainingListPresenter(TrainingRepository service,
                                 ReportRepository provider) {

        this.service = service;

        stateChanges = refreshSubject
            .A()
            .x0(Outcome.Success.class);

        // init refresh ticks
        refreshTicks = refreshSubject
            .A()
            .x0(Outcome.Failure.class)
            .R0(o -> provider.countSince(System.currentTimeMillis()).B0(0L));

        // Held by addDisposable rather than disposables2, so this keeps running across stop and
        // start.
        addDisposable(refreshTicks
            .Q0(Schedulers.io())
            .v0(Schedulers.io())
            .L0(commitsCount -> {
                if (commitsCount != 0) {
                    refreshSubject.d(Outcome.Success.INSTANCE);
                }
            }));

        // init data loading
        pager = new TrainingCategoryBoundaryCallback(service, pagingConfig);
        loader = new TrainingCategoryDataSourceFactory(service.categoryPager(5, -1));

        categoriesStream = new RxPagedListBuilder<>(loader, pagingConfig)
            .c(pager)
            .a(BackpressureStrategy.LATEST)
            .J(1)
            .e0();

        // Runs after categoriesStream is built, so the first refresh goes through the pager
        // already attached to it.
        pager.refresh();

        // refresh
        addDisposable(service.observeTotal().Q0(Schedulers.io())
            .v0(AndroidSchedulers.mainThread())
            .L0(totalCount -> loader.invalidate()));

    }

    /**
     * One loaded page. count is the total reported by the server, not the size of items.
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

    private static final PagedList.d_2 pagingConfig = new PagedList.d_2.a_2()
        .b(false)
        .f(2)
        .c(10)
        .e(5).a();

    /**
     * Clears only the start-scoped subscriptions; those made in the constructor are kept.
     */
    void clearSubscriptions() {
        disposables2.d();
    }

    StateSubjects<Object> observeCategories() {
        return pager.getLoadingSubject();
    }

    public Observable<ItemsPage> getStateStream2() {
        return stateSubject.j0();
    }

    void selectCategory(TrainingCategory item) {
        interactor.selectCategory(item);
    }

    void selectItem(TrainingItem item) {
        interactor.openTraining(null, item);
    }

    void refresh() {
        interactor.requestExit();
    }

    void reload() {
        pager.refresh();
        requestRefresh();
    }

    void requestRefresh() {
        refreshSubject.d(Outcome.Success.INSTANCE);
    }

    void subscribeForAutoRefresh2() {

        // Requests 5 items, and hasMore compares the total against that same 5. A total of 12
        // gives true; a total of 5 gives false. Change both together.
        disposables2.a(stateChanges.V0(success -> service.loadTrainingsPage(0, 5)
            .J(Schedulers.io())
            .y(response -> new ItemsPage(
                response.getData(),
                response.getCount(),
                response.getCount() > 5)
            )
            .C(err -> {
                // On error, keep the last page; if none exists yet, show an empty page with count
                // 0.
                ItemsPage value = stateSubject.m1();
                return value == null
                    ? new ItemsPage(new ArrayList<>(), 0, false)
                    : value;
            })
            .k(() -> refreshSubject.d(Outcome.Failure.INSTANCE)))
            .L(disposable -> Timber.d("subscribeForAutoRefresh() subscribed"))
            .C(() -> Timber.d("subscribeForAutoRefresh() terminated"))
            .Q0(Schedulers.io())
            .v0(Schedulers.io())
            .L0(stateSubject::d)
        );
    }

    @Override
    protected void onCleared() {
        pager.reset();

        super.onCleared();
    }

    @Override
    public void onLifecycleEvent(LifecycleOwner owner, Lifecycle.a_2 event) {
        // Each start adds a new auto-refresh subscription and each stop clears it, so start and
        // stop must alternate.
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
