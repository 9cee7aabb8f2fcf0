/*
 * Fills the stored list of non-current sessions from the server in pages, ordered by creation time
 * ascending, for a paged list that reads from that store. refresh() and onZeroItemsLoaded() load
 * the first page at offset 0 with config.initialLoadSizeHint rows. onItemAtEndLoaded() loads
 * config.pageSize rows, using the count from countActiveSessions() as the offset. All loads share
 * one gate, one disposable set and one loading subject, and each page result sets hasMore, which
 * stops further page loads once the server reports nothing beyond the last page.
 */
package app.session.list

import app.content.AuthManager
import com.oblezo.data.api.requests.SortFilter
import com.oblezo.domain.entity.session.LoginSession
import com.oblezo.domain.entity.session.SessionPageHolder
import java.util.concurrent.atomic.AtomicBoolean
import usersession.SessionLocalStore
import io.reactivex.CompletableSource
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber
import androidx.paging.PagedList

internal class SessionPagingCallback(
        private val profileInteractor: AuthManager,
        private val sessionLocalStore: SessionLocalStore,
        compositeDisposable: CompositeDisposable,
        private val config: PagedList.Config
) : PagedList.BoundaryCallback<LoginSession>() {

    /**
     * Shared by all three loads: boundary loads start only if they switch it from false to true,
     * while refresh() takes it unconditionally.
     */
    private val loadingInProgress = AtomicBoolean(false)

    private val disposables = CompositeDisposable()

    init {
        compositeDisposable.add(disposables)
    }

    /**
     * Checked before a boundary load starts and changed only by a page result from any load, so
     * after the last page the boundary loads do nothing until a later page shows more.
     */
    private var hasMore = true

    private val loadingStateSubject = BehaviorSubject.createDefault(false)

    override fun onItemAtEndLoaded(itemAtEnd: LoginSession) {
        super.onItemAtEndLoaded(itemAtEnd)

        if (loadingInProgress.compareAndSet(false, true)) {
            if (hasMore) {
                disposables.clear()

                // The stored count serves as the offset, so the next page starts right after the
                // rows already saved. The page is saved before doFinally releases the gate.
                val disposable = sessionLocalStore.countActiveSessions()
                        .flatMap { fetchPage(it) }
                        .flatMapCompletable { onPageLoaded(it) }
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .doOnSubscribe {
                            loadingStateSubject.onNext(true)
                        }
                        .doFinally { onLoadingFinished() }
                        .subscribe(
                                { },
                                { logLoadError(it) }
                        )

                disposables.add(disposable)
            } else {
                // Releases the gate taken above, since no load will run to release it.
                loadingInProgress.set(false)
            }
        }
    }

    private fun onPageLoaded(sessionsPageHolder: SessionPageHolder): CompletableSource {
        hasMore = hasMorePages(sessionsPageHolder)

        val loginSessions =
                sessionsPageHolder.data

        return sessionLocalStore.saveOtherSessionsAsync(loginSessions, false)
    }

    val loadingState: Observable<Boolean> = loadingStateSubject.hide()

    /**
     * Asks for config.pageSize rows starting at offset; that is 20 with the view model's config.
     */
    private fun fetchPage(offset: Int) =
            profileInteractor.getSessions(
                    offset,
                    config.pageSize,
                    sortFilter
            )

    private fun onLoadingFinished() {
        loadingStateSubject.onNext(false)
        loadingInProgress.set(false)
    }

    private fun logLoadError(e: Throwable) = Timber.e(e, "onItemAtEndLoaded: error")

    private val sortFilter = SortFilter.createdAtAsc()


    override fun onZeroItemsLoaded() {
        if (loadingInProgress.compareAndSet(false, true)) {
            Timber.d("onZeroItemsLoaded")
            disposables.clear()

            // hasMore starts true, so an empty list loads unless an earlier page already reached
            // the server's total.
            if (hasMore) {
                val disposable =
                        profileInteractor
                                .getSessions(
                                        0,
                                        config.initialLoadSizeHint,
                                        sortFilter
                                )
                                .flatMapCompletable {
                                    // With initialLoadSizeHint 20, a reply with offset 0, 20 rows
                                    // and count 45 gives 20 < 45, so more pages follow; a reply
                                    // with offset 0, 12 rows and count 12 gives 12 < 12, which is
                                    // false.
                                    val needLoadMore =
                                            hasMorePages(it)
                                    Timber.d("onZeroItemsLoaded: needLoadMore $needLoadMore")
                                    hasMore = needLoadMore

                                    val loginSessions =
                                            it.data

                                    sessionLocalStore.saveOtherSessionsAsync(loginSessions, false)
                                }
                                .subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io())
                                .doOnSubscribe {
                                    loadingStateSubject.onNext(true)
                                }
                                .doFinally { onZeroItemsLoadingFinished() }
                                .subscribe(
                                        { },
                                        { logZeroItemsError(it) }
                                )

                disposables.add(disposable)
            } else {
                loadingInProgress.set(false)
            }
        }
    }


    private fun logZeroItemsError(e: Throwable) = Timber.e(e, "onZeroItemsLoaded: error")

    private fun onZeroItemsLoadingFinished() {
        loadingStateSubject.onNext(false)
        loadingInProgress.set(false)
    }

    fun refresh() {
        // Clearing disposes any in-flight boundary load, whose doFinally releases the gate, so the
        // gate is taken again only afterwards; holding it also keeps end-of-list loads from
        // running during the refresh.
        disposables.clear()

        loadingInProgress.set(true)

        val disposable =
                profileInteractor
                        .getSessions(
                                0,
                                config.initialLoadSizeHint,
                                sortFilter
                        )
                        .flatMapCompletable { onRefreshPageLoaded(it) }
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .doOnSubscribe {
                            loadingStateSubject.onNext(true)
                        }
                        .doFinally { onRefreshLoadingFinished() }
                        .subscribe(
                                { },
                                { logRefreshError(it) }
                        )

        disposables.add(disposable)
    }

    private fun onRefreshPageLoaded(sessionsPageHolder: SessionPageHolder): CompletableSource {
        hasMore = hasMorePages(sessionsPageHolder)

        val loginSessions =
                sessionsPageHolder.data

        // Passes true where the boundary loads pass false; otherwise it saves the first page the
        // same way.
        return sessionLocalStore.saveOtherSessionsAsync(loginSessions, true)
    }

    private fun onRefreshLoadingFinished() {
        loadingStateSubject.onNext(false)
        loadingInProgress.set(false)
    }

    private fun logRefreshError(e: Throwable) = Timber.e(e, "refresh: error")

    // True while the server holds more sessions than loaded up to the end of this page.
    private fun hasMorePages(
            holder: SessionPageHolder
    ) = holder.data.size + holder.offset < holder.count
}
