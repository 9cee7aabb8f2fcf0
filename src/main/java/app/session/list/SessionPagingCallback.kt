package app.session.list

import app.content.AuthManager
import com.oblezo.data.api.requests.SortFilter
import com.oblezo.domain.entity.session.LoginSession
import com.oblezo.domain.entity.session.SessionPageHolder
import java.util.concurrent.atomic.AtomicBoolean
import usersession.SessionLocalStore
import un.f_2
import un.p_2
import paging.b1_2

/**
 * Paging callback that fetches session pages from the server into the local store. End-of-list,
 * zero-items and refresh loads share the loadingInProgress gate. End-of-list and zero-items loads
 * only start when the gate is free, but refresh takes it without checking.
 */
internal class SessionPagingCallback(
        private val profileInteractor: AuthManager,
        private val sessionLocalStore: SessionLocalStore,
        compositeDisposable: yn.a_2,
        private val config: b1_2.d_2
) : b1_2.a_2<LoginSession>() {

    /**
     * Set by compareAndSet before an end-of-list or zero-items load and cleared only in the
     * finishing callbacks or the no-more-pages branches. If it stayed true, no further page would
     * ever be requested.
     */
    private val loadingInProgress = AtomicBoolean(false)

    private val disposables = yn.a_2()

    init {
        compositeDisposable.a(disposables)
    }

    /**
     * Starts true so the first end-of-list or zero-items call fetches. It is recomputed from every
     * loaded page.
     */
    private var hasMore = true

    private val loadingStateSubject = xo.a_2.l1(false)

    override fun a(itemAtEnd: LoginSession) {
        super.a(itemAtEnd)

        // A concurrent call that loses the race does nothing rather than issuing a duplicate page
        // request.
        if (loadingInProgress.compareAndSet(false, true)) {
            if (hasMore) {
                disposables.d()

                val disposable = sessionLocalStore.loadSessionsOffset()
                        .r { fetchPage(it) }
                        .s { onPageLoaded(it) }
                        .I(wo.a_2.c())
                        .A(wo.a_2.c())
                        .s {
                            loadingStateSubject.d(true)
                        }
                        .o { onLoadingFinished() }
                        .G(
                                { },
                                { logLoadError(it) }
                        )

                disposables.a(disposable)
            } else {
                // The gate was taken above but no load starts, so it is released here or all later
                // calls would be ignored.
                loadingInProgress.set(false)
            }
        }
    }

    private fun onPageLoaded(sessionsPageHolder: SessionPageHolder): f_2 {
        // Set before saving, so the next end-of-list call already knows whether this was the last
        // page. For example, offset 20 with 20 items and count 45 gives 40 < 45, so more pages
        // remain; with count 40 none remain.
        hasMore = hasMorePages(sessionsPageHolder)

        val loginSessions =
                sessionsPageHolder.data

        // Passes false, unlike onRefreshPageLoaded, which passes true.
        return sessionLocalStore.saveSessions(loginSessions, false)
    }

    val loadingState: p_2<Boolean> = loadingStateSubject.j0()

    /**
     * The offset comes from sessionLocalStore.loadSessionsOffset rather than a counter kept here.
     */
    private fun fetchPage(offset: Int) =
            profileInteractor.getSessions(
                    offset,
                    config.a,
                    sortFilter
            )

    private fun onLoadingFinished() {
        loadingStateSubject.d(false)
        loadingInProgress.set(false)
    }

    private fun logLoadError(e: Throwable) = wr.a_2.a.c(e, "onItemAtEndLoaded: error")

    /**
     * Property initializers run in declaration order, so an init block placed above this line that
     * fetched a page would see sortFilter still null.
     */
    private val sortFilter = SortFilter.createdAtAsc()


    override fun c() {
        if (loadingInProgress.compareAndSet(false, true)) {
            wr.a_2.a.a("onZeroItemsLoaded")
            disposables.d()

            // Checked only after taking the gate, so the else branch must hand it back.
            if (hasMore) {
                val disposable =
                        profileInteractor
                                .getSessions(
                                        0,
                                        config.d,
                                        sortFilter
                                )
                                .s {
                                    val needLoadMore =
                                            hasMorePages(it)
                                    wr.a_2.a.a("onZeroItemsLoaded: needLoadMore $needLoadMore")
                                    hasMore = needLoadMore

                                    val loginSessions =
                                            it.data

                                    sessionLocalStore.saveSessions(loginSessions, false)
                                }
                                .I(wo.a_2.c())
                                .A(wo.a_2.c())
                                .s {
                                    loadingStateSubject.d(true)
                                }
                                .o { onZeroItemsLoadingFinished() }
                                .G(
                                        { },
                                        { logZeroItemsError(it) }
                                )

                disposables.a(disposable)
            } else {
                loadingInProgress.set(false)
            }
        }
    }


    private fun logZeroItemsError(e: Throwable) = wr.a_2.a.c(e, "onZeroItemsLoaded: error")

    private fun onZeroItemsLoadingFinished() {
        loadingStateSubject.d(false)
        loadingInProgress.set(false)
    }

    /**
     * Takes the gate without compareAndSet, so refresh starts even while another load holds it,
     * and end-of-list and zero-items calls are ignored until it finishes. hasMore is recomputed
     * from the first page.
     */
    fun refresh() {
        disposables.d()

        loadingInProgress.set(true)

        val disposable =
                profileInteractor
                        .getSessions(
                                0,
                                config.d,
                                sortFilter
                        )
                        .s { onRefreshPageLoaded(it) }
                        .I(wo.a_2.c())
                        .A(wo.a_2.c())
                        .s {
                            loadingStateSubject.d(true)
                        }
                        .o { onRefreshLoadingFinished() }
                        .G(
                                { },
                                { logRefreshError(it) }
                        )

        disposables.a(disposable)
    }

    private fun onRefreshPageLoaded(sessionsPageHolder: SessionPageHolder): f_2 {
        hasMore = hasMorePages(sessionsPageHolder)

        val loginSessions =
                sessionsPageHolder.data

        // Passes true, unlike the false used for pages loaded at the end of the list or on zero
        // items.
        return sessionLocalStore.saveSessions(loginSessions, true)
    }

    private fun onRefreshLoadingFinished() {
        loadingStateSubject.d(false)
        loadingInProgress.set(false)
    }

    private fun logRefreshError(e: Throwable) = wr.a_2.a.c(e, "refresh: error")

    // True while the server holds more sessions than loaded up to the end of this page.
    private fun hasMorePages(
            holder: SessionPageHolder
    ) = holder.data.size + holder.offset < holder.count
}
