/*
 * Keeps a local trajectory store filled as a paged list scrolls. A refresh loads the first page
 * from offset 0 when the callback is created or when loadInitial is called again. Each time the
 * list is empty or its last item is shown, the next page is fetched at the offset returned by
 * countTrajectories and written through updateProgress. A shared loading flag lets one fetch run
 * at a time, endReached stops further fetches, and every load reports Running, Success or Failed
 * on a replaying state stream.
 */
package app.trajectory2

import io.reactivex.BackpressureStrategy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import androidx.paging.PagedList
import com.oblezo.domain.entity.trajectory.TrajectoryWithProgressItem
import com.oblezo.domain.entity.trajectory.TrajectoryWithProgressItemPageHolder
import html.text.LoadState
import java.util.concurrent.atomic.AtomicBoolean
import io.reactivex.CompletableSource
import io.reactivex.Flowable

class TrajectoryBoundaryCallback(
    compositeDisposable: CompositeDisposable,
    private val repository: TrajectoryStore,
    private val config: PagedList.Config
) : PagedList.BoundaryCallback<TrajectoryWithProgressItem>() {

    /**
     * Owns every load subscription and is itself added to the caller's composite in init, so
     * disposing either one stops in-flight loads.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Set while a refresh or page load runs; requestNextPage starts work only when it flips this
     * from false to true, so two boundary callbacks cannot start overlapping fetches.
     */
    private val loading = AtomicBoolean(false)
    private val stateSubject = BehaviorSubject.create<LoadState>()
    private val retrySubject = BehaviorSubject.create<LoadState>()
    /**
     * True once the last fetched page reaches the total reported in the page; it blocks
     * requestNextPage until loadInitial resets it.
     */
    private val endReached = AtomicBoolean(false)
    private var initial = true

    init {
        compositeDisposable.add(this.compositeDisposable)
        // Runs the refresh at once; because loadInitial sets loading first, page requests that
        // arrive before the first page lands are ignored.
        loadInitial()
    }

    /**
     * An empty list and the end of the list both ask for config.pageSize more items.
     */
    override fun onZeroItemsLoaded() {
        requestNextPage(config.pageSize)
    }

    override fun onItemAtEndLoaded(itemAtEnd: TrajectoryWithProgressItem) {
        super.onItemAtEndLoaded(itemAtEnd)
        requestNextPage(config.pageSize)
    }

    private fun fetchNextPage(requestCount: Int, offset: Int): CompletableSource {
        return repository.getTrajectoryPage(
            offset,
            requestCount
        ).flatMapCompletable { page -> insertPageItems(requestCount, page) }
    }

    private fun insertPageItems(
        requestCount: Int,
        page: TrajectoryWithProgressItemPageHolder
    ): CompletableSource {
        return repository.updateProgress(page.data, false)
            .doOnComplete { updateEndReached(page, requestCount) }
    }

    private fun updateEndReached(page: TrajectoryWithProgressItemPageHolder, requestCount: Int) {
        // Example: page.offset 40, requestCount 20 and page.count 55 give 60 >= 55, so no more
        // pages are asked for; with a count of 80 the flag stays false.
        endReached.set(page.offset + requestCount >= page.count)
    }

    private fun requestNextPage(requestCount: Int) {
        // compareAndSet tests and claims the flag in one atomic step; if the end is reached or a
        // load is running, the call does nothing.
        if (!endReached.get() && loading.compareAndSet(false, true)) {
            repository
                .countTrajectories()
                .flatMapCompletable { nextOffset -> fetchNextPage(requestCount, nextOffset) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { disposable -> emitLoadStarted(disposable) }
                .doFinally { clearLoadingFlag() }
                .subscribe({ emitLoadFinished() }, { throwable -> emitLoadError(throwable) })
                .let { disposable -> compositeDisposable.add(disposable) }
        }
    }

    private fun emitLoadStarted(disposable: Disposable) {
        stateSubject.onNext(LoadState.Running)
    }

    private fun clearLoadingFlag() {
        loading.set(false)
    }

    private fun emitLoadFinished() {
        stateSubject.onNext(LoadState.Success)
    }

    private fun emitLoadError(throwable: Throwable) {
        stateSubject.onNext(LoadState.Failed(throwable.message))
    }

    fun loadInitial() {
        // Clearing first disposes any running page load, and its doFinally runs here, before
        // loading is set below, so it cannot undo that flag.
        compositeDisposable.clear()
        loading.set(true)
        endReached.set(false)
        repository
            .getTrajectoryPage(
                0,
                config.pageSize
            )
            .flatMapCompletable { page -> insertRefreshedPage(page) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { disposable -> emitRefreshStarted(disposable) }
            .doFinally { clearRefreshLoadingFlag() }
            .subscribe({ emitRefreshFinished() }, { throwable -> emitRefreshError(throwable) })
            .let { disposable -> compositeDisposable.add(disposable) }
    }

    private fun insertRefreshedPage(
            page: TrajectoryWithProgressItemPageHolder
    ): CompletableSource {
        // Refreshed pages pass true here, while page loads pass false.
        return repository.updateProgress(page.data, true)
            .doOnComplete { updateRefreshEndReached(page) }
    }

    private fun updateRefreshEndReached(
            page: TrajectoryWithProgressItemPageHolder
    ) {
        // Uses config.pageSize because the refresh always loads that many items from offset 0.
        endReached.set(page.offset + config.pageSize >= page.count)
    }

    private fun emitRefreshStarted(disposable: Disposable) {
        stateSubject.onNext(LoadState.Running)
    }

    private fun clearRefreshLoadingFlag() {
        loading.set(false)
    }

    private fun emitRefreshFinished() {
        stateSubject.onNext(LoadState.Success)
    }

    private fun emitRefreshError(throwable: Throwable) {
        stateSubject.onNext(LoadState.Failed(throwable.message))
    }

    fun dispose() {
        // After this, the composite disposes anything added to it at once, so no further load can
        // run.
        compositeDisposable.dispose()
    }

    fun getStates(): Flowable<LoadState> {
        // The BehaviorSubject gives a new subscriber the latest state, and LATEST keeps only the
        // newest state for a slow consumer.
        return stateSubject.toFlowable(BackpressureStrategy.LATEST)
    }

    fun release() {
    }
}
