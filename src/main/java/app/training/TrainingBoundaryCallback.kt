/*
 * Starts loads through the interactor when the paged training list runs out of data: first the
 * initial window, then page by page from a running offset. A single loading flag keeps boundary
 * events from starting overlapping requests, and loadState mirrors that flag for observers. Errors
 * are swallowed, but the flag is cleared on completion or error, so the next boundary event can
 * retry.
 */
package app.training

import app.content.TrainingInteractor
import app.state.StateSubjects
import com.oblezo.domain.entity.training.TrainingItem
import io.reactivex.schedulers.Schedulers
import androidx.paging.PagedList
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class TrainingBoundaryCallback(private val trainingInteractor: TrainingInteractor,
                               private val config: PagedList.Config,
                               private val ids: List<String>,
                               private val categoryId: String)
    : PagedList.BoundaryCallback<TrainingItem>() {

    private val disposables = CompositeDisposable()
    /**
     * This is the start of the next page request. With the view model's config (initial 10, page
     * 20), the windows are 0–10, then 10–30, then 30–50.
     */
    private val offset = AtomicInteger(0)
    private val loading = AtomicBoolean(false)

    val loadState = StateSubjects<Any>()
    private var lastGuid = ""
    private var canLoadMore = true

    override fun onZeroItemsLoaded() {
        if (loading.get()) return

        loading.getAndSet(true)
        loadState.setLoading(true)

        disposables.add(trainingInteractor.saveProgressFor(ids, categoryId, 0, config.initialLoadSizeHint)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate {
                    // This is set on error as well as on success, so the first end load requests
                    // from offset initialLoadSizeHint either way.
                    offset.set(config.initialLoadSizeHint)
                    loading.getAndSet(false)
                    loadState.setLoading(false)
                }
                .subscribe({ }, { }))
    }

    override fun onItemAtEndLoaded(itemAtEnd: TrainingItem) {
        if (!canLoadMore || loading.get()) return

        loading.getAndSet(true)
        loadState.setLoading(true)

        // The same item reached the end again after a load, so nothing more is coming
        if (lastGuid == itemAtEnd.guid) {
            // The request below still goes out for this call; only later calls stop at the guard.
            canLoadMore = false
        }

        disposables.add(trainingInteractor.saveProgressFor(ids, categoryId, offset.get(), config.pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate {
                    loading.getAndSet(false)
                    loadState.setLoading(false)
                }
                .subscribe({
                    // Recorded after the request succeeds, so the next call can tell whether the end
                    // item changed.
                    lastGuid = itemAtEnd.guid
                    // The offset advances only on success, so a failed page is requested again
                    // from the same offset.
                    offset.addAndGet(config.pageSize)
                }, { }))
    }

    /**
     * Cancels any request in flight; the view model calls this when it is cleared.
     */
    fun dispose() {
        disposables.dispose()
    }
}
