package app.session.list

import app.content.AuthManager
import com.oblezo.delivery.common.android.BasePresenter
import com.oblezo.domain.entity.session.LoginSession
import app.session.c0_2
import app.session.d0_2
import progress.ProgressInteractor
import usersession.SessionLocalStore
import un.p_2
import paging.b1_2
import paging.l0_2

class SessionListViewModel(
        private val profileInteractor: AuthManager,
        private val sessionInteractor: ProgressInteractor,
        private val sessionLocalStore: SessionLocalStore
) : BasePresenter() {
    /**
     * The same config is given to SessionPagingCallback, which reads config.a and config.d as page
     * sizes, and to both paged lists.
     */
    private val config: b1_2.d_2 = b1_2.d_2.a_2()
            .b(false)
            .c(20)
            .e(20)
            .f(10)
            .a()

    /**
     * Declared above loading, sessions and currentSession because property initializers run in
     * order and those read the callbacks, which would still be null if declared later. refresh
     * starts the first load during construction.
     */
    private val sessionsPagingCallback =
            SessionPagingCallback(
                    profileInteractor,
                    sessionLocalStore,
                    disposable,
                    config
            )
                    .also { it.refresh() }

    private val currentSessionPagingCallback =
            CurrentSessionPagingCallback(
                    profileInteractor,
                    sessionLocalStore,
                    disposable
            )
                    .also { it.refresh() }

    // Loading while either the current session or the session list is loading.
    private val loading = d0_2.a(
            p_2.o(
                    currentSessionPagingCallback.loadingState,
                    sessionsPagingCallback.loadingState
            ) { currentLoadingState, activeLoadingState ->
                return@o currentLoadingState or activeLoadingState
            }
                    .A()
                    .e1(un.a_2.LATEST)
    )

    /**
     * The list is built from sessionLocalStore's data source factory; the callback only writes
     * pages into the store.
     */
    private val sessions =
            l0_2(
                    sessionLocalStore.sessionsDataSourceFactory(),
                    config
            )
                    .b(sessionsPagingCallback)
                    .a()


    private val currentSession =
            l0_2(
                    sessionLocalStore.currentSessionDataSourceFactory(),
                    config
            )
                    .b(currentSessionPagingCallback)
                    .a()


    fun getSessions(): c0_2<b1_2<LoginSession>> = sessions
    fun getCurrentSession(): c0_2<b1_2<LoginSession>> = currentSession
    fun getLoading(): c0_2<Boolean> = loading

    /**
     * Each callback's refresh takes its gate without checking, so this starts new loads even while
     * others are running.
     */
    fun refresh() {
        sessionsPagingCallback.refresh()
        currentSessionPagingCallback.refresh()
    }

    fun removeSession(loginSession: LoginSession) {
        // Failures of terminateSession or deleteSession are only logged, and the caller gets no
        // result either way.
        this.addDisposable(
                profileInteractor.terminateSession(loginSession.sessionId)
                        .d(
                                sessionLocalStore
                                        .deleteSession(loginSession)
                        )
                        .I(wo.a_2.c())
                        .A(xn.a_2.a())
                        .G(
                                { },
                                {
                                    wr.a_2.a.c(it, "removeSession: error deleting session $loginSession")
                                }
                        )
        )

    }
}
