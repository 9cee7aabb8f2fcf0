/*
 * Loads training items for a PositionalDataSource by blocking on the interactor's single-result
 * page request. It reports progress for the first load and for later range loads through two
 * separate BehaviorSubjects. When a load fails, it stores a closure that repeats the same call
 * with the same params and callback, and retry runs that closure once on the given executor.
 */
package app.training.paging

import androidx.paging.PositionalDataSource
import app.content.TrainingInteractor
import com.oblezo.domain.entity.training.TrainingItem
import html.text.LoadState
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.Executor

/**
 * Training positional data source
 */
class TrainingPositionalDataSource(
    private val trainingInteractor: TrainingInteractor,
    private val retryExecutor: Executor
) : PositionalDataSource<TrainingItem>() {

    /**
     * This holds only the most recent failed load, so a newer failure replaces an older pending
     * one.
     */
    private var pendingRetry: (() -> Unit)? = null

    /**
     * Both states start as Success, so subscribers get a value before any load has run.
     */
    private val initialLoadState = BehaviorSubject.createDefault<LoadState>(LoadState.Success)
    private val afterLoadState = BehaviorSubject.createDefault<LoadState>(LoadState.Success)

    fun getInitialLoadState(): Observable<LoadState> = initialLoadState.hide()
    fun getAfterLoadState(): Observable<LoadState> = afterLoadState.hide()

    /**
     * The pending closure is cleared before it runs, so calling retry twice starts only one reload
     * until that reload fails and stores a new closure.
     */
    fun retry() {
        val prevRetry = pendingRetry
        pendingRetry = null
        prevRetry?.run { retryExecutor.execute { this() } }
    }

    override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<TrainingItem>) {
        initialLoadState.onNext(LoadState.Running)
        // Errors are wrapped in a Result so that blockingGet returns instead of throwing, and fold
        // then handles both outcomes on the loading thread.
        trainingInteractor.loadTrainingsPage(params.requestedStartPosition, params.requestedLoadSize)
            .map { Result.success(it) }
            .onErrorReturn { Result.failure(it) }
            .blockingGet()
            .fold({ holder ->
                initialLoadState.onNext(LoadState.Success)
                // The offset and count place the page within the whole list. For example, 20 items
                // at offset 0 with a count of 120 let paging know that 100 more items exist.
                callback.onResult(holder.data, holder.offset, holder.count)
            }, {
                initialLoadState.onNext(LoadState.failed(it.message))
                // The callback is not completed on failure. It is kept inside the closure so that
                // a later retry can complete it.
                pendingRetry = {
                    loadInitial(params, callback)
                }
            })
    }

    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<TrainingItem>) {
        afterLoadState.onNext(LoadState.Running)
        trainingInteractor.loadTrainingsPage(params.startPosition, params.loadSize)
            .map { Result.success(it) }
            .onErrorReturn { Result.failure(it) }
            .blockingGet()
            .fold({ holder ->
                afterLoadState.onNext(LoadState.Success)
                // PositionalDataSource expects exactly the requested number of items here, unless
                // the end of the list has been reached.
                callback.onResult(holder.data)
            }, {
                afterLoadState.onNext(LoadState.failed(it.message))
                pendingRetry = {
                    loadRange(params, callback)
                }
            })
    }
}
