/*
 * Keeps the stored current session filled from the server for a paged list, and reports whether a
 * load is running. refresh() and onZeroItemsLoaded() both fetch the current session through
 * profileInteractor and save it to sessionLocalStore as a one-item list. They differ in the flag
 * they pass, and refresh() takes the gate without checking it. Both share one disposable set, so a
 * new load cancels the old one, and one AtomicBoolean gate that keeps a boundary load from
 * starting while another load runs.
 */
package app.session.list

import app.content.AuthManager
import com.oblezo.domain.entity.session.LoginSession
import java.util.concurrent.atomic.AtomicBoolean
import usersession.SessionLocalStore
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber
import androidx.paging.PagedList

internal class CurrentSessionPagingCallback(
        private val profileInteractor: AuthManager,
        private val sessionLocalStore: SessionLocalStore,
        compositeDisposable: CompositeDisposable
) : PagedList.BoundaryCallback<LoginSession>() {
    /**
     * Starts at false and replays its latest value, so a new subscriber to loadingState sees the
     * current state at once.
     */
    private val loadingStateSubject = BehaviorSubject.createDefault(false)
    private val loadingInProgress = AtomicBoolean(false)
    private val disposables = CompositeDisposable()

    init {
        // Adding the inner set to the caller's set means that disposing the caller's set also
        // stops any load started here.
        compositeDisposable.add(disposables)
    }

    val loadingState: Observable<Boolean> = loadingStateSubject.hide()

    fun refresh() {
        // Clearing disposes an in-flight load, and its doFinally then resets the gate to false,
        // which is why the gate is set to true only after this line.
        disposables.clear()

        loadingInProgress.set(true)

        val disposable =
                profileInteractor
                        .getCurrentSession()
                        .flatMapCompletable {
                            sessionLocalStore.saveCurrentSessionsAsync(listOf(it), true)
                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .doOnSubscribe {
                            loadingStateSubject.onNext(true)
                        }
                        .doFinally {
                            // Releasing the gate here is what lets onZeroItemsLoaded load again
                            // after a refresh.
                            loadingInProgress.set(false)
                            loadingStateSubject.onNext(false)
                        }
                        .subscribe({ }, {
                            Timber.e(it, "refresh: error while refreshing current session")
                        })


        disposables.add(disposable)
    }

    override fun onZeroItemsLoaded() {
        // Only one caller wins the switch from false to true; if a refresh or an earlier load
        // still holds the gate, this boundary signal is dropped.
        if (loadingInProgress.compareAndSet(false, true)) {
            disposables.clear()

            val disposable =
                    profileInteractor
                            .getCurrentSession()
                            .flatMapCompletable {
                                sessionLocalStore.saveCurrentSessionsAsync(listOf(it), false)
                            }
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .doOnSubscribe {
                                loadingStateSubject.onNext(true)
                            }
                            .doFinally {
                                loadingInProgress.set(false)
                                loadingStateSubject.onNext(false)
                            }
                            .subscribe({ }, {
                                Timber.e(it, "onZeroItemsLoaded: error while loading current session")
                            })


            disposables.add(disposable)
        }
    }
}
