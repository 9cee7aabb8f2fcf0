/*
 * Stand-in for androidx.paging.RxPagedListBuilder of paging-rxjava2 (not served here): builds a
 * PagedList from a DataSource.Factory and emits a new PagedList each time the current DataSource
 * is invalidated, loading on the fetch scheduler and notifying on the notify scheduler, as the
 * library's builder does. Only the members the app calls.
 */
package androidx.paging

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Cancellable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executor

class RxPagedListBuilder<Key : Any, Value : Any>(
    private val dataSourceFactory: DataSource.Factory<Key, Value>,
    private val config: PagedList.Config
) {
    constructor(dataSourceFactory: DataSource.Factory<Key, Value>, pageSize: Int) :
        this(dataSourceFactory, PagedList.Config.Builder().setPageSize(pageSize).build())

    private var initialLoadKey: Key? = null
    private var boundaryCallback: PagedList.BoundaryCallback<Value>? = null
    private var notifyScheduler: Scheduler? = null
    private var fetchScheduler: Scheduler? = null

    fun setInitialLoadKey(key: Key?) = apply { initialLoadKey = key }

    fun setBoundaryCallback(callback: PagedList.BoundaryCallback<Value>?) = apply { boundaryCallback = callback }

    fun setNotifyScheduler(scheduler: Scheduler) = apply { notifyScheduler = scheduler }

    fun setFetchScheduler(scheduler: Scheduler) = apply { fetchScheduler = scheduler }

    fun buildObservable(): Observable<PagedList<Value>> {
        val notify = notifyScheduler ?: AndroidSchedulers.mainThread()
        val fetch = fetchScheduler ?: Schedulers.io()
        return Observable.create<PagedList<Value>> { emitter ->
            val source = Source(emitter, notify, fetch)
            emitter.setCancellable(source)
            source.next()
        }
            .subscribeOn(fetch)
            .observeOn(notify)
    }

    fun buildFlowable(strategy: BackpressureStrategy): Flowable<PagedList<Value>> =
        buildObservable().toFlowable(strategy)

    private inner class Source(
        private val emitter: ObservableEmitter<PagedList<Value>>,
        notify: Scheduler,
        private val fetch: Scheduler
    ) : DataSource.InvalidatedCallback, Cancellable {
        private val notifyExecutor = Executor { notify.scheduleDirect(it) }
        private val fetchExecutor = Executor { fetch.scheduleDirect(it) }
        private var current: PagedList<Value>? = null
        private var dataSource: DataSource<Key, Value>? = null

        // One at a time: invalidations schedule next() on the fetch scheduler's threads, and two
        // running at once could emit an older list after a newer one, leaving a stale list last.
        @Synchronized
        fun next() {
            if (emitter.isDisposed) return
            @Suppress("UNCHECKED_CAST")
            val key = (current?.lastKey as Key?) ?: initialLoadKey
            var list: PagedList<Value>
            var source: DataSource<Key, Value>
            var callback: Forward?
            do {
                dataSource?.removeInvalidatedCallback(this)
                source = dataSourceFactory.create()
                source.addInvalidatedCallback(this)
                dataSource = source
                callback = boundaryCallback?.let { Forward(it) }
                synchronized(callback ?: this) {
                    list = PagedList.Builder(source, config)
                        .setNotifyExecutor(notifyExecutor)
                        .setFetchExecutor(fetchExecutor)
                        .setBoundaryCallback(callback)
                        .setInitialKey(key)
                        .build()
                    callback?.dropped = list.isDetached || source.isInvalid
                }
            } while (list.isDetached)
            // Invalidated while it loaded: its rows may be cut short (an empty list), and the
            // library emits no such list; the next() that the invalidation scheduled builds anew.
            if (source.isInvalid) return
            current = list
            emitter.onNext(list)
        }

        override fun onInvalidated() {
            if (!emitter.isDisposed) fetch.scheduleDirect { next() }
        }

        override fun cancel() {
            dataSource?.removeInvalidatedCallback(this)
        }

        /**
         * The builder's boundary callback for one list: a list that is not emitted (see next())
         * calls it back no more, so an empty load of a stale source asks for no fetch.
         */
        private inner class Forward(private val to: PagedList.BoundaryCallback<Value>) : PagedList.BoundaryCallback<Value>() {
            var dropped = false

            override fun onZeroItemsLoaded() = synchronized(this) { if (!dropped) to.onZeroItemsLoaded() }

            override fun onItemAtFrontLoaded(itemAtFront: Value) = synchronized(this) { if (!dropped) to.onItemAtFrontLoaded(itemAtFront) }

            override fun onItemAtEndLoaded(itemAtEnd: Value) = synchronized(this) { if (!dropped) to.onItemAtEndLoaded(itemAtEnd) }
        }
    }
}
