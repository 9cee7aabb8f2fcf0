/*
 * Drives paged loading of duel cards as a Paging boundary callback. When the list is empty it
 * requests a double-size first batch from offset zero. When the end is reached it requests one
 * page at the stored offset. A shared loading flag makes both callbacks return early while a
 * request runs, and loadingState mirrors that flag for observers.
 */
package app.duel.paging

import androidx.paging.PagedList
import app.content.DuelRepository
import app.state.StateSubjects
import com.oblezo.domain.entity.cards.DuelCard
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class DuelPagingSource(
    private val duelInteractor: DuelRepository,
    private val config: PagedList.Config,
    private val disposables: CompositeDisposable
) : PagedList.BoundaryCallback<DuelCard>() {

    /**
     * Offset for the next end-of-list request. It is set to the first batch size after the first
     * load and grows by pageSize on each successful page.
     */
    private val offset = AtomicInteger(0)
    private val loading = AtomicBoolean(false)

    val loadingState = StateSubjects<Any>()

    override fun onZeroItemsLoaded() {
        if (loading.get()) return

        loading.getAndSet(true)
        loadingState.setLoading(true)

        // the first request fetches two pages at once
        val pageSize = config.pageSize * 2
        // Example: with pageSize 20 this requests 40 items from offset 0, and onRefreshComplete
        // then sets the offset to 40.
        disposables.add(
            duelInteractor
                .cacheDuelCards(pageSize, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate { onRefreshComplete(pageSize) }
                .subscribe({ }, { })
        )
    }

    fun disposeSubscriptions() {
        disposables.clear()
    }

    override fun onItemAtEndLoaded(itemAtEnd: DuelCard) {
        if (loading.get()) return

        loading.getAndSet(true)
        loadingState.setLoading(true)
        // The offset only moves on success. The flag is cleared after success or error, so a
        // failed page is asked for again at the same offset.
        disposables.add(
            duelInteractor.refreshDuelCards(config.pageSize, offset.get())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate { onNextPageLoaded() }
                .subscribe({ offset.addAndGet(config.pageSize) }, { })
        )
    }

    fun refresh() {
        disposeSubscriptions()
        // Clearing disposes any running request, so its doAfterTerminate never runs. The flag is
        // reset here so that onZeroItemsLoaded does not return early.
        loading.getAndSet(false)
        onZeroItemsLoaded()
    }

    private fun onNextPageLoaded() {
        loading.getAndSet(false)
        loadingState.setLoading(false)
    }

    private fun onRefreshComplete(pageSize: Int) {
        offset.set(pageSize)
        loading.getAndSet(false)
        loadingState.setLoading(false)
    }
}
