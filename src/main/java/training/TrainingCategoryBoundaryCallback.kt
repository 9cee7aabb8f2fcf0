package training

import androidx.paging.PagedList
import app.content.TrainingInteractor
import app.state.StateSubjects
import com.oblezo.domain.entity.training.TrainingCategory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Fetches the training categories page by page into the local store when the paged category list
 * runs out (TrainingListPresenter, ShortCategoriesViewModel); refresh() reloads the first page and
 * replaces what is stored.
 */
class TrainingCategoryBoundaryCallback(
    private val trainingInteractor: TrainingInteractor,
    private val config: PagedList.Config
) : PagedList.BoundaryCallback<TrainingCategory>() {

    private val disposables = CompositeDisposable()
    private val offset = AtomicInteger(0)
    private val loading = AtomicBoolean(false)
    private var lastId: String? = null
    private var canLoadMore = true

    val loadingSubject = StateSubjects<Any>()

    override fun onZeroItemsLoaded() {
        load(0, config.initialLoadSizeHint, clear = false)
    }

    override fun onItemAtEndLoaded(itemAtEnd: TrainingCategory) {
        if (!canLoadMore) return
        // The same category at the end after a load means the server had nothing more.
        if (lastId == itemAtEnd.id) {
            canLoadMore = false
            return
        }
        lastId = itemAtEnd.id
        load(offset.get(), config.pageSize, clear = false)
    }

    fun refresh() {
        canLoadMore = true
        lastId = null
        load(0, config.initialLoadSizeHint, clear = true)
    }

    fun reset() {
        disposables.clear()
        loading.set(false)
    }

    private fun load(from: Int, count: Int, clear: Boolean) {
        if (!loading.compareAndSet(false, true)) return
        loadingSubject.setLoading(true)
        val request = if (clear) trainingInteractor.refreshCategories(from, count)
        else trainingInteractor.syncCategories(from, count)
        disposables.add(request
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { loading.set(false) }
            .subscribe({
                offset.set(from + count)
                loadingSubject.setLoading(false)
            }, { loadingSubject.failWith(it) }))
    }
}
