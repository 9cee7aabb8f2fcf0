/*
 * Loads login sessions page by page from the remote interactor into the local session store as
 * PagedList reaches its boundaries. The next offset is taken from the number of sessions already
 * stored. The isLoading flag lets only one load run at a time. The current load's subscription is
 * kept in loadDisposables, which is registered with the caller's composite so disposing that
 * composite cancels it. Each outcome is pushed to events as a UiState, and an error carries a
 * callback that repeats the failed call.
 */
package app.session2

import androidx.paging.PagedList
import com.oblezo.data.api.requests.SortFilter
import com.oblezo.domain.entity.auth.AuthorizationToken
import com.oblezo.domain.entity.session.LoginSession
import com.oblezo.domain.entity.session.SessionPageHolder
import app.progress.DeviceLimitInteractor
import app.sessions.SessionsViewModel.UiState
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import usersession.SessionLocalStore
import java.util.concurrent.atomic.AtomicBoolean

class SessionBoundaryCallback(
    private val sessionInteractor: DeviceLimitInteractor,
    private val sessionLocalStore: SessionLocalStore,
    private val token: AuthorizationToken,
    compositeDisposable: CompositeDisposable,
    private val config: PagedList.Config,
) : PagedList.BoundaryCallback<LoginSession>() {
    /**
     * Ascending creation order keeps the remote ordering in line with the local count that is used
     * as the offset.
     */
    private val sortFilter: SortFilter = SortFilter.createdAtAsc()
    /**
     * Updated from every loaded page. Once false, boundary callbacks stop fetching until a later
     * page load sets it again.
     */
    private var hasMorePages = true
    /**
     * Loads are serialized by the compareAndSet in the boundary callbacks and by the doFinally
     * reset in every load path.
     */
    private val isLoading: AtomicBoolean = AtomicBoolean(false)
    private val loadDisposables: CompositeDisposable = CompositeDisposable()
    private val relay: PublishSubject<UiState> = PublishSubject.create()

    val events: Observable<UiState> = relay.hide()

    init {
        // Disposing the outer composite also disposes any load in flight.
        compositeDisposable.add(loadDisposables)
    }

    override fun onZeroItemsLoaded() {
        // A call that arrives while a load is running is dropped, not queued.
        if (!isLoading.compareAndSet(false, true)) return
        loadDisposables.clear()

        if (hasMorePages)
            loadDisposables.add(
                sessionInteractor
                    .getSessions(token, 0, config.initialLoadSizeHint, sortFilter)
                    .flatMap { page -> onSessionsPageLoaded(page) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .doOnSubscribe { relay.onNext(UiState.Idle) }
                    .doFinally { isLoading.set(false) }
                    .subscribe(
                        /*onSuccess =*/ { relay.onNext(UiState.Loaded(it)) },
                        /*onError = */ { relay.onNext(UiState.ErrorWithRetry(it, ::onZeroItemsLoaded)) },
                    )
            )
        else isLoading.set(false)
    }

    override fun onItemAtEndLoaded(itemAtEnd: LoginSession) {
        super.onItemAtEndLoaded(itemAtEnd)
        if (!isLoading.compareAndSet(false, true)) return

        if (hasMorePages) {
            loadDisposables.clear()

            loadDisposables.add(
                sessionLocalStore.countSessions()
                    .flatMap { offset -> fetchSessionsPage(offset) }
                    .flatMap { page -> onSessionsPageLoaded(page) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .doOnSubscribe { relay.onNext(UiState.Idle) }
                    .doFinally { isLoading.set(false) }
                    .subscribe(
                        /*onSuccess =*/
                        { relay.onNext(UiState.Loaded(it)) },
                        /*onError = */
                        { relay.onNext(UiState.ErrorWithRetry(it, { onItemAtEndLoaded(itemAtEnd) })) }
                    )
            )
        } else isLoading.set(false)
    }

    private fun fetchSessionsPage(offset: Int): Single<SessionPageHolder> =
        sessionInteractor.getSessions(token, offset, config.pageSize, sortFilter)

    /**
     * hasMorePages is set before the save finishes. The emitted value is the total count reported
     * by the server, not the page size.
     */
    private fun onSessionsPageLoaded(page: SessionPageHolder): Single<Int> {
        hasMorePages = hasMore(page)
        return sessionLocalStore.saveOtherSessionsAsync(page.data, false)
            .andThen(Single.just(page.count))
    }

    /**
     * Example: offset 20 plus 20 items is less than a count of 45, so more pages remain. Offset 40
     * plus 5 items equals 45, so none remain.
     */
    private fun hasMore(page: SessionPageHolder) =
        (page.offset + page.data.size) < page.count

    /**
     * Cancels any running load and forces isLoading on. It then clears the store and reloads from
     * offset 0, emitting Loading rather than Idle.
     */
    fun refresh() {
        loadDisposables.clear()
        isLoading.set(true)
        loadDisposables.add(
            sessionLocalStore.clearAllSessionsAsync()
                .andThen(sessionInteractor.getSessions(token, 0, config.initialLoadSizeHint, sortFilter)
                    .flatMap { page -> onSessionsPageLoaded(page) })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnSubscribe { relay.onNext(UiState.Loading) }
                .doFinally { isLoading.set(false) }
                .subscribe(
                    { relay.onNext(UiState.Loaded(it)) },
                    { error -> relay.onNext(UiState.ErrorWithRetry(error) { refresh() }) },
                )
        )
    }
}
