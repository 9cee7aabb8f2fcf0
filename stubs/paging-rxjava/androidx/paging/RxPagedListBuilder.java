package androidx.paging;

import java.util.concurrent.Executor;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Stand-in for paging-rxjava2's RxPagedListBuilder, which no registry here serves. It builds a
 * PagedList from the factory's DataSource on the fetch scheduler and emits it; when that DataSource
 * is invalidated it builds the next one from the factory, starting at the last key loaded.
 */
public final class RxPagedListBuilder<Key, Value> {
    private final DataSource.Factory<Key, Value> dataSourceFactory;
    private final PagedList.Config config;
    private Key initialLoadKey;
    private PagedList.BoundaryCallback<Value> boundaryCallback;
    private Scheduler notifyScheduler;
    private Scheduler fetchScheduler;

    public RxPagedListBuilder(DataSource.Factory<Key, Value> dataSourceFactory, PagedList.Config config) {
        this.dataSourceFactory = dataSourceFactory;
        this.config = config;
    }

    public RxPagedListBuilder(DataSource.Factory<Key, Value> dataSourceFactory, int pageSize) {
        this(dataSourceFactory, new PagedList.Config.Builder().setPageSize(pageSize).build());
    }

    public RxPagedListBuilder<Key, Value> setInitialLoadKey(Key key) {
        this.initialLoadKey = key;
        return this;
    }

    public RxPagedListBuilder<Key, Value> setBoundaryCallback(PagedList.BoundaryCallback<Value> boundaryCallback) {
        this.boundaryCallback = boundaryCallback;
        return this;
    }

    public RxPagedListBuilder<Key, Value> setNotifyScheduler(Scheduler scheduler) {
        this.notifyScheduler = scheduler;
        return this;
    }

    public RxPagedListBuilder<Key, Value> setFetchScheduler(Scheduler scheduler) {
        this.fetchScheduler = scheduler;
        return this;
    }

    public Flowable<PagedList<Value>> buildFlowable(BackpressureStrategy strategy) {
        return buildObservable().toFlowable(strategy);
    }

    @SuppressWarnings("unchecked")
    public Observable<PagedList<Value>> buildObservable() {
        final Scheduler notify = notifyScheduler != null ? notifyScheduler : AndroidSchedulers.mainThread();
        final Scheduler fetch = fetchScheduler != null ? fetchScheduler : Schedulers.io();
        final Executor notifyExecutor = notify::scheduleDirect;
        final Executor fetchExecutor = fetch::scheduleDirect;
        return Observable.<PagedList<Value>>create(emitter -> {
            final Object[] current = new Object[2];
            final Runnable[] build = new Runnable[1];
            final DataSource.InvalidatedCallback onInvalidated = () -> {
                if (!emitter.isDisposed()) fetch.scheduleDirect(build[0]);
            };
            build[0] = () -> {
                if (emitter.isDisposed()) return;
                PagedList<Value> previous = (PagedList<Value>) current[1];
                Key key = previous != null ? (Key) previous.getLastKey() : initialLoadKey;
                DataSource<Key, Value> dataSource = dataSourceFactory.create();
                current[0] = dataSource;
                dataSource.addInvalidatedCallback(onInvalidated);
                PagedList<Value> list = new PagedList.Builder<>(dataSource, config)
                        .setNotifyExecutor(notifyExecutor)
                        .setFetchExecutor(fetchExecutor)
                        .setBoundaryCallback(boundaryCallback)
                        .setInitialKey(key)
                        .build();
                current[1] = list;
                emitter.onNext(list);
            };
            emitter.setCancellable(() -> {
                DataSource<Key, Value> dataSource = (DataSource<Key, Value>) current[0];
                if (dataSource != null) dataSource.removeInvalidatedCallback(onInvalidated);
            });
            fetch.scheduleDirect(build[0]);
        }).observeOn(notify);
    }
}
