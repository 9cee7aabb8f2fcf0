package app.session2

import androidx.paging.PagedList
import com.oblezo.data.api.requests.SortFilter
import com.oblezo.domain.entity.auth.AuthorizationToken
import com.oblezo.domain.entity.session.LoginSession
import com.oblezo.domain.entity.session.SessionPageHolder
import interactor.ProgressInteractor
import app.sessions.SessionsViewModel.UiState
import un.p_2
import un.v_2
import usersession.SessionLocalStore
import java.util.concurrent.atomic.AtomicBoolean

class SessionBoundaryCallback(
    private val sessionInteractor: ProgressInteractor,
    private val sessionLocalStore: SessionLocalStore,
    private val token: AuthorizationToken,
    compositeDisposable: yn.a_2,
    private val config: PagedList.Config,
) : PagedList.BoundaryCallback<LoginSession>() {
    /**
     * A fixed created-at order keeps server offsets consistent with the count of locally saved
     * sessions.
     */
    private val sortFilter: SortFilter = SortFilter.createdAtAsc()
    private var hasMorePages = true
    private val isLoading: AtomicBoolean = AtomicBoolean(false)
    private val loadDisposables: yn.a_2 = yn.a_2()
    private val relay: xo.b_2<UiState> = xo.b_2.k1()

    val events: p_2<UiState> = relay.j0()

    init {
        // Disposing the outer composite also cancels any load running here.
        compositeDisposable.a(loadDisposables)
    }

    override fun onZeroItemsLoaded() {
        // Only one load runs at a time, so boundary calls that arrive during a load are dropped.
        if (!isLoading.compareAndSet(false, true)) return
        loadDisposables.d()

        // When no pages remain, the flag is released without loading.
        if (hasMorePages)
            loadDisposables.a(
                sessionInteractor
                    .getSessions(token, 0, config.initialLoadSizeHint, sortFilter)
                    .r { page -> onSessionsPageLoaded(page) }
                    .J(wo.a_2.c())
                    .z(wo.a_2.c())
                    .m { relay.d(UiState.Idle) }
                    .k { isLoading.set(false) }
                    .H(
                        /*onSuccess =*/ { relay.d(UiState.Loaded(it)) },
                        /*onError = */ { relay.d(UiState.ErrorWithRetry(it, ::onZeroItemsLoaded)) },
                    )
            )
        else isLoading.set(false)
    }

    override fun onItemAtEnd(itemAtEnd: LoginSession) {
        super.onItemAtEnd(itemAtEnd)
        if (!isLoading.compareAndSet(false, true)) return

        if (hasMorePages) {
            loadDisposables.d()

            loadDisposables.a(
                sessionLocalStore.getSessionsCount()
                    .r { offset -> fetchSessionsPage(offset) }
                    .r { page -> onSessionsPageLoaded(page) }
                    .J(wo.a_2.c())
                    .z(wo.a_2.c())
                    .m { relay.d(UiState.Idle) }
                    .k { isLoading.set(false) }
                    .H(
                        /*onSuccess =*/
                        { relay.d(UiState.Loaded(it)) },
                        /*onError = */
                        { relay.d(UiState.ErrorWithRetry(it, { onItemAtEnd(itemAtEnd) })) }
                    )
            )
        } else isLoading.set(false)
    }

    private fun fetchSessionsPage(offset: Int): v_2<SessionPageHolder> =
        sessionInteractor.getSessions(token, offset, config.pageSize, sortFilter)

    private fun onSessionsPageLoaded(page: SessionPageHolder): v_2<Int> {
        // Example: offset 20, 10 items and count 35 gives 30 < 35, so more pages remain. Offset 30
        // with 5 items gives 35, so loading stops.
        hasMorePages = hasMore(page)
        return sessionLocalStore.saveSessions(page.data, false)
            .h(v_2.x(page.count))
    }

    private fun hasMore(page: SessionPageHolder) =
        (page.offset + page.data.size) < page.count

    fun refresh() {
        loadDisposables.d()
        // Refresh ignores the guard. It cancels any running load, takes the flag, and clears local
        // data so offsets restart at 0.
        isLoading.set(true)
        loadDisposables.a(
            sessionLocalStore.clearSessions()
                .h(sessionInteractor.getSessions(token, 0, config.initialLoadSizeHint, sortFilter)
                    .r { page -> onSessionsPageLoaded(page) })
                .J(wo.a_2.c())
                .z(wo.a_2.c())
                .m { relay.d(UiState.Refreshing) }
                .k { isLoading.set(false) }
                .H(
                    { relay.d(UiState.Loaded(it)) },
                    { error -> relay.d(UiState.ErrorWithRetry(error) { refresh() }) },
                )
        )
    }
}
