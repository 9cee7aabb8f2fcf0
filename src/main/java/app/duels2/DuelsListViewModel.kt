/*
 * Exposes a paged flow of duel games, a loading flag and an event channel, and opens a duel after
 * fetching its card. The pager comes from createGamesPager(20) and is cached in viewModelScope, so
 * collectors share loaded pages while this view model lives. The list's loading flag is a
 * StateFlow driven by showLoading and hideLoading, separate from the loading reported on events
 * during loadCard.
 */
package app.duels2

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.content.DuelRepository
import app.state.StateSubjects
import com.oblezo.delivery.common.android.BasePresenter
import com.oblezo.domain.entity.DuelGameItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class DuelsListViewModel(
    private val duelsInteractor: DuelRepository,
) : BasePresenter() {

    /**
     * Starts as true, so a collector sees loading until hideLoading is called.
     */
    private val loadingState: MutableStateFlow<Boolean> = MutableStateFlow(true)

    private val loading: Flow<Boolean> = loadingState

    private val events: StateSubjects<Any> = StateSubjects()

    private val duelGames: Flow<PagingData<DuelGameItem>> = duelsInteractor.createGamesPager(20)
        .cachedIn(viewModelScope)

    fun getEvents(): StateSubjects<Any> = events

    fun getLoading(): Flow<Boolean> = loading

    fun getDuelGames(): Flow<PagingData<DuelGameItem>> = duelGames

    /**
     * The loading state is on while the card is fetched. The card is attached to the item before
     * navigation. Both callbacks run on the main thread.
     */
    fun loadCard(duelGameItem: DuelGameItem) {
        addDisposable(
            duelsInteractor.loadDuelCard(duelGameItem.duelId)
                .doOnSubscribe { events.setLoading(true) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { events.setLoading(false) }
                .subscribe(
                    {
                        // Writes into the caller's object, so the same instance carries the card
                        // from then on.
                        duelGameItem.duelCard = it

                        interactor.openDuelItem(duelGameItem)
                    },
                    {
                        // On failure no navigation happens; the error goes to events and doFinally
                        // still turns loading off.
                        events.failWith(it)
                    }
                )
        )
    }

    fun showLoading() {
        loadingState.value = true
    }

    fun hideLoading() {
        loadingState.value = false
    }

    companion object
}
