/*
 * Backs a paged list of the user's other login sessions. Setting a token builds a new boundary
 * callback and a paged list over the local store, and the callback's events feed the shared state.
 * The delete-one and drop-all calls go to the interactor first and then update the local store,
 * reporting Loading, Loaded or a retryable error through that same state. The page value set by
 * the screen drives canLoadMore and the count reported after a deletion. A token must be set
 * before either delete call, or it fails at once with a plain Error.
 */
package app.sessions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.oblezo.delivery.common.android.BasePresenter
import com.oblezo.domain.entity.auth.AuthorizationToken
import com.oblezo.domain.entity.session.LoginSession
import app.progress.DeviceLimitInteractor
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import app.network.NoInternetException
import app.session2.SessionBoundaryCallback
import usersession.SessionLocalStore
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SessionsViewModel(
    private val sessionInteractor: DeviceLimitInteractor,
    private val sessionsLocalStore: SessionLocalStore
) : BasePresenter() {

    /**
     * Pages of 20 with no placeholders; the next page is requested once 10 items remain before the
     * end.
     */
    private val pagingConfig = PagedList.Config.Builder()
        .setEnablePlaceholders(false)
        .setPageSize(20)
        .setInitialLoadSizeHint(20)
        .setPrefetchDistance(10)
        .build()

    private var boundaryCallback: SessionBoundaryCallback? = null

    /**
     * Read once at construction, so canLoadMore compares every page against this fixed number.
     */
    private val sessionCount = sessionInteractor.sessionsLimit()

    private val tokenSubject = MutableLiveData<AuthorizationToken>()
    private val stateSubject = MutableLiveData<UiState>()
    private val pageSubject = MutableLiveData<Int>()

    /**
     * Errors without a retry are handed to errorHandler as they pass through; retryable ones go
     * through mapError first.
     */
    val state: LiveData<UiState> = stateSubject.map { state ->
        when (state) {
            is UiState.Error -> {
                errorHandler.onError(state.exception)
                state
            }
            is UiState.ErrorWithRetry -> mapError(state)
            else -> state
        }
    }

    // True while the count is below the interactor's total or still zero
    val canLoadMore: LiveData<Boolean> = pageSubject.map { page -> page < sessionCount || page == 0 }

    val pagingData: LiveData<PagedList<LoginSession>> =
        tokenSubject.switchMap { token ->
            disposables.clear()
            boundaryCallback = SessionBoundaryCallback(
                sessionInteractor,
                sessionsLocalStore,
                token,
                disposables,
                pagingConfig
            ).also { callback ->
                addDisposable(
                    callback
                        .events
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { state -> stateSubject.value = state }
                )
                callback.refresh()
            }
            // The local store is the page source; when its data runs out, the paging library asks
            // the boundary callback to fetch more.
            LivePagedListBuilder(
                sessionsLocalStore.nonCurrentSessionsPaged(),
                pagingConfig
            )
                .setBoundaryCallback(boundaryCallback)
                .build()
        }

    /**
     * Keeps the retry action only for the three network failures; any other exception becomes a
     * plain Error and loses it.
     */
    private fun mapError(failure: UiState.ErrorWithRetry): UiState = when (failure.exception) {
        is NoInternetException,
        is SocketTimeoutException,
        is UnknownHostException -> failure
        else -> UiState.Error(failure.exception)
    }

    sealed class UiState {
        object Idle : UiState()
        object Loading : UiState()
        object Empty : UiState()
        class Error(val exception: Throwable) : UiState()
        /**
         * The retry action is kept private and runs only through retry().
         */
        class ErrorWithRetry(val exception: Throwable, private val retry: () -> Unit) : UiState() {
            fun retry() {
                retry.invoke()
            }
        }

        data class Loaded(val totalItemsCount: Int) : UiState()
    }

    /**
     * Drives canLoadMore and is the base of the count reported after a deletion.
     */
    fun setCurrentPage(page: Int) {
        pageSubject.value = page
    }

    /**
     * A new token rebuilds the paging pipeline through switchMap; as with any setValue, it must be
     * called on the main thread.
     */
    fun setToken(tmpToken: AuthorizationToken) {
        tokenSubject.value = tmpToken
    }

    /**
     * Also false while canLoadMore has no value, such as before setCurrentPage or while nothing
     * observes canLoadMore.
     */
    fun hasMoreSessions(): Boolean =
        canLoadMore.value == true

    /**
     * Drops all sessions on the server, then clears the local store. A missing token gives Error
     * with no retry.
     */
    fun dropAllSessions() {
        val token = tokenSubject.value
        if (token == null) {
            stateSubject.value = UiState.Error(IllegalStateException("token is null"))
            return
        }
        // The local store is cleared only after the server call completes; a failure in either
        // step gives a retry that reruns the whole method and reads the token again.
        addDisposable(
            sessionInteractor.dropAllSessions(token)
                .andThen(sessionsLocalStore.clearAllSessionsAsync())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // Below subscribeOn, so it runs on the subscribing (main) thread
                .doOnSubscribe { stateSubject.value = UiState.Loading }
                .subscribe(
                    { stateSubject.value = UiState.Loaded(totalItemsCount = 0) },
                    { e -> stateSubject.value = UiState.ErrorWithRetry(e) { dropAllSessions() } }
                )
        )
    }

    fun deleteSession(loginSession: LoginSession) {
        val token = tokenSubject.value
        if (token == null) {
            stateSubject.value = UiState.Error(IllegalStateException("token is null"))
            return
        }
        addDisposable(
            sessionInteractor.deleteSession(loginSession.sessionId, token)
                .andThen(sessionsLocalStore.deleteSession(loginSession))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // Below subscribeOn, so it runs on the subscribing (main) thread
                .doOnSubscribe { stateSubject.value = UiState.Loading }
                .subscribe(
                    {
                        // Example: a page value of 3 gives Loaded(2), and a page value of 0 gives
                        // Loaded(0) because of the coercion.
                        val page = pageSubject.value
                        if (page != null) {
                            // One session fewer after the deletion, never below zero
                            stateSubject.value = UiState.Loaded(totalItemsCount = (page - 1).coerceAtLeast(0))
                        } else {
                            stateSubject.value = UiState.Error(IllegalStateException("sessions total count is unknown"))
                        }
                    },
                    { e -> stateSubject.value = UiState.ErrorWithRetry(e) { deleteSession(loginSession) } }
                )
        )
    }
}
