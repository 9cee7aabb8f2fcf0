/*
 * Loads pages of favorites for a paged list whenever the list is empty or scrolled to its end, and
 * tracks from each page's metadata whether pagination is finished. Two atomic flags gate requests:
 * one lets only a single request run at a time, the other stops end-of-list loads once the end or
 * an error is reached. Each request emits true, then false, into the supplied subject, and its
 * subscriptions sit in a composite that the owner's composite also holds.
 */
package app.favorites

import androidx.paging.PagedList
import app.content.FavoriteService
import com.oblezo.domain.entity.FavoriteDataItem
import com.oblezo.domain.entity.PageHolderMetaData
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.Subject
import java.util.concurrent.atomic.AtomicBoolean

class FavoritesBoundaryCallback(private val interactor: FavoriteService,
                                private val loadingSubject: Subject<Boolean>,
                                parentDisposables: CompositeDisposable,
                                private val pageSize: Int = 10) : PagedList.BoundaryCallback<FavoriteDataItem>() {

    private val loadingInProgress = AtomicBoolean(false)
    private val endReached = AtomicBoolean(false)

    private val disposables = CompositeDisposable()

    // A forced load starts at offset 0, otherwise the interactor supplies the offset.
    private fun offsetSource(forced: Boolean): Single<Int> {
        return if (forced) Single.just(0) else interactor.loadFavoriteCount()
    }

    /**
     * On a forced load, clearFavorites completes before the offset is read and metadata fetched. doFinally runs on
     * success, error or disposal, so loadingInProgress is always released.
     */
    private fun requestPage(forced: Boolean, allowRemote: Boolean): Disposable {
        // Errors go to the empty error handler after doOnError marks the end reached, so a failed
        // page stops further end loads until onZeroItemsLoaded or refresh runs. For a non-forced
        // load with 20 favorites stored, metadata is fetched at offset 20 with pageSize 10.
        return (if (forced) interactor.clearFavorites() else Completable.complete())
                .andThen(offsetSource(forced).flatMap { offset -> interactor.fetchPageMetaData(allowRemote, offset, pageSize) })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { onPageError(it) }
                .doOnSubscribe { showLoadingState() }
                .doFinally { hideLoading() }
                .subscribe({ holder -> updateEndReached(holder) }, { })
    }

    init {
        // Because this composite is added to the owner's composite, clearing the owner also
        // disposes any running request.
        parentDisposables.add(disposables)
    }

    private fun onPageError(error: Throwable) {
        endReached.set(true)
    }

    private fun showLoadingState() {
        loadingSubject.onNext(true)
    }

    private fun hideLoading() {
        loadingInProgress.set(false)
        loadingSubject.onNext(false)
    }

    private fun updateEndReached(response: PageHolderMetaData) {
        endReached.set(response.isEndOfPaginationReached)
    }

    override fun onZeroItemsLoaded() {
        super.onZeroItemsLoaded()
        // compareAndSet lets only one request start. endReached is reset because an empty list
        // must always load, and this load reads local data only.
        if (loadingInProgress.compareAndSet(false, true)) {
            endReached.set(false)
            disposables.add(requestPage(true, false))
        }
    }

    override fun onItemAtEndLoaded(itemAtEnd: FavoriteDataItem) {
        super.onItemAtEndLoaded(itemAtEnd)
        if (!endReached.get() && loadingInProgress.compareAndSet(false, true)) {
            disposables.add(requestPage(false,false))
        }
    }

    fun refresh() {
        // Clearing first disposes any running request, and that request's doFinally sets
        // loadingInProgress back to false. Setting the flag to true afterwards blocks boundary
        // loads until this remote reload finishes.
        disposables.clear()
        loadingInProgress.set(true)
        endReached.set(false)
        disposables.add(requestPage(true, true))
    }

}
