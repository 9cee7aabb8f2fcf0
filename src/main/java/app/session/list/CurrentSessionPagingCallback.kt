package app.session.list

import app.content.AuthManager
import com.oblezo.domain.entity.session.LoginSession
import java.util.concurrent.atomic.AtomicBoolean
import usersession.SessionLocalStore
import un.p_2
import paging.b1_2

/**
 * Callback for the current session. It keeps no hasMore flag, so every zero-items call made while
 * the gate is free loads again.
 */
internal class CurrentSessionPagingCallback(
        private val profileInteractor: AuthManager,
        private val sessionLocalStore: SessionLocalStore,
        compositeDisposable: yn.a_2
) : b1_2.a_2<LoginSession>() {
    private val loadingStateSubject = xo.a_2.l1(false)
    private val loadingInProgress = AtomicBoolean(false)
    private val disposables = yn.a_2()

    init {
        compositeDisposable.a(disposables)
    }

    val loadingState: p_2<Boolean> = loadingStateSubject.j0()

    /**
     * Takes the gate without compareAndSet, so refresh starts even during a zero-items load and
     * blocks new zero-items loads until it finishes.
     */
    fun refresh() {
        disposables.d()

        loadingInProgress.set(true)

        val disposable =
                profileInteractor
                        .loadCurrentSession()
                        .s {
                            // The single session is wrapped in a one-item list and saved with
                            // true, unlike the false passed by the zero-items load.
                            sessionLocalStore.saveCurrentSessions(listOf(it), true)
                        }
                        .I(wo.a_2.c())
                        .A(wo.a_2.c())
                        .s {
                            loadingStateSubject.d(true)
                        }
                        .o {
                            // Releasing the gate here is what lets c() load again after a refresh.
                            loadingInProgress.set(false)
                            loadingStateSubject.d(false)
                        }
                        .G({ }, {
                            wr.a_2.a.c(it, "refresh: error while refreshing current session")
                        })


        disposables.a(disposable)
    }

    override fun c() {
        // A call made while a load runs is ignored rather than queued.
        if (loadingInProgress.compareAndSet(false, true)) {
            disposables.d()

            val disposable =
                    profileInteractor
                            .loadCurrentSession()
                            .s {
                                sessionLocalStore.saveCurrentSessions(listOf(it), false)
                            }
                            .I(wo.a_2.c())
                            .A(wo.a_2.c())
                            .s {
                                loadingStateSubject.d(true)
                            }
                            .o {
                                loadingInProgress.set(false)
                                loadingStateSubject.d(false)
                            }
                            .G({ }, {
                                wr.a_2.a.c(it, "onZeroItemsLoaded: error while loading current session")
                            })


            disposables.a(disposable)
        }
    }
}
