/*
 * Exposes two paged lists of login sessions read from sessionLocalStore, the current session and
 * all others, plus one loading flag for the screen. Each list has its own boundary callback, which
 * fills the store from the server when the list runs out of rows, and each callback starts a
 * refresh as soon as it is built. refresh() reloads both lists, and removeSession() ends a session
 * on the server and then deletes it locally.
 */
package app.session.list

import app.content.AuthManager
import com.oblezo.delivery.common.android.BasePresenter
import com.oblezo.domain.entity.session.LoginSession
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.reactive.asFlow
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.progress.DeviceLimitInteractor
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import usersession.SessionLocalStore

class SessionListViewModel(
        private val profileInteractor: AuthManager,
        private val sessionInteractor: DeviceLimitInteractor,
        private val sessionLocalStore: SessionLocalStore
) : BasePresenter() {
    /**
     * The same config is given to SessionPagingCallback, which reads config.pageSize and
     * config.initialLoadSizeHint as page sizes, and to both paged lists.
     */
    private val config: PagedList.Config = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setInitialLoadSizeHint(20)
            .setPageSize(20)
            .setPrefetchDistance(10)
            .build()

    /**
     * Built before the properties below, which read its loadingState and use it as a boundary
     * callback, because Kotlin runs property initializers in declaration order.
     */
    private val sessionsPagingCallback =
            SessionPagingCallback(
                    profileInteractor,
                    sessionLocalStore,
                    disposables,
                    config
            )
                    .also { it.refresh() }

    private val currentSessionPagingCallback =
            CurrentSessionPagingCallback(
                    profileInteractor,
                    sessionLocalStore,
                    disposables
            )
                    .also { it.refresh() }

    // Loading while either the current session or the session list is loading.
    private val loading = (
            Observable.combineLatest(
                    currentSessionPagingCallback.loadingState,
                    sessionsPagingCallback.loadingState
            ) { currentLoadingState, activeLoadingState ->
                return@combineLatest currentLoadingState or activeLoadingState
            }
                    .distinctUntilChanged()
                    .toFlowable(BackpressureStrategy.LATEST)
    ).asFlow().asLiveData()

    /**
     * Rows come from the store's nonCurrentSessionsPaged() source; when the stored rows run out,
     * the paged list calls this callback's onZeroItemsLoaded or onItemAtEndLoaded to fetch more
     * from the server.
     */
    private val sessions =
            LivePagedListBuilder(
                    sessionLocalStore.nonCurrentSessionsPaged(),
                    config
            )
                    .setBoundaryCallback(sessionsPagingCallback)
                    .build()


    /**
     * Follows the same pattern for the current session, whose callback fetches one session when
     * the list is empty and has no end-of-list load.
     */
    private val currentSession =
            LivePagedListBuilder(
                    sessionLocalStore.currentSessionsPaged(),
                    config
            )
                    .setBoundaryCallback(currentSessionPagingCallback)
                    .build()


    fun getSessions(): LiveData<PagedList<LoginSession>> = sessions
    fun getCurrentSession(): LiveData<PagedList<LoginSession>> = currentSession
    fun getLoading(): LiveData<Boolean> = loading

    /**
     * Runs both loads at once, and each callback cancels its own in-flight load first. The merged
     * loading flag ORs the two states, so it stays true until both loads finish.
     */
    fun refresh() {
        sessionsPagingCallback.refresh()
        currentSessionPagingCallback.refresh()
    }

    fun removeSession(loginSession: LoginSession) {
        // andThen starts the local delete only after the server termination completes. A failed
        // termination leaves the stored row in place and only logs the error, and results arrive
        // on the main thread.
        this.addDisposable(
                profileInteractor.terminateSession(loginSession.sessionId)
                        .andThen(
                                sessionLocalStore
                                        .deleteSession(loginSession)
                        )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { },
                                {
                                    Timber.e(it, "removeSession: error deleting session $loginSession")
                                }
                        )
        )

    }
}
