/*
 * Backs the duels screen by exposing a paged Flowable of duel cards, streams of duel game item
 * states and share-link results, and by routing user actions to the like, favorite, share and
 * router objects. The paged list is built once from the duels interactor's data source factory,
 * with a boundary callback that shares the companion paging config. Game and status reloads keep
 * no result and only print failures through ErrorLogger. The share dispatcher must be registered
 * through onCreateLifecycle and removed in onDestroyLifecycle, and the boundary is cleared in
 * onCleared.
 */
package com.oblezo.delivery.screens.duels

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.paging.PagedList
import androidx.paging.RxPagedListBuilder
import com.oblezo.delivery.common.android.BaseCardActivity
import com.oblezo.delivery.common.android.SkillcupViewModel
import com.oblezo.domain.entity.DuelGameItem
import com.oblezo.domain.entity.ShareContentRequest
import com.oblezo.domain.entity.basic.IFavoritable
import com.oblezo.domain.entity.basic.ILikable
import com.oblezo.domain.entity.basic.IShareable
import com.oblezo.domain.entity.cards.BasicCard
import com.oblezo.domain.entity.cards.DuelCard
import com.oblezo.domain.interactors.ShareRequestDispatcher
import events.SingleLiveEvent
import interactors.DuelsInteractor
import interactors.FavoriteInteractor
import interactors.ShareInteractor
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.schedulers.Schedulers.io
import itemstates.DuelGameItemState
import likes.LikeInteractor
import navigation.NavTarget
import pagination.DuelsBoundary
import pagination.PagedDuelsSource

class DuelsFragmentViewModel(
        private var likeInteractor: LikeInteractor,
        private var favoriteInteractor: FavoriteInteractor,
        private var duelsInteractor: DuelsInteractor,
        private var shareInteractor: ShareInteractor)
    : SkillcupViewModel(), LifecycleObserver {

    /**
     * Built lazily by getDuels and then reused, so every caller gets the same paged stream.
     */
    private var duelsFlowable: Flowable<PagedList<DuelCard>>? = null
    private var pagedDuelsSource: PagedDuelsSource
    private var duelsBoundary: DuelsBoundary
    private val shareRequestDispatcher: ShareRequestDispatcher

    /**
     * Set to true when a loadDuelCard request subscribes and posted false afterwards; postValue
     * lets this happen off the main thread.
     */
    private val loadingState = SingleLiveEvent<Any>()
    /**
     * Receives the throwable from a failed loadDuelCard request.
     */
    val errorEvent = SingleLiveEvent<Any>()

    init {
        val factory = duelsInteractor.duels
        pagedDuelsSource = PagedDuelsSource(factory)
        // Uses the same pagingConfig as the list builder in getDuels, so boundary loads and page
        // sizes match.
        duelsBoundary = DuelsBoundary(this.duelsInteractor, pagingConfig)
        shareRequestDispatcher = ShareRequestDispatcher(this.shareInteractor, disposable, 500L, io())
    }

    fun toggleFavorite(favoritable: IFavoritable) {
        favoriteInteractor.toggleFavorite(favoritable)
    }

    /**
     * Each emitted list is mapped item by item and in order to one DuelGameItemState per
     * DuelGameItem.
     */
    fun observeItemStates(): Observable<List<DuelGameItemState>> =
        duelsInteractor.subscribeDuelGames().h0().map(ItemStateMapper::invoke)


    fun observeShareStatus() = shareRequestDispatcher.observeDeepLinkError()

    fun observeShareMessage() = shareRequestDispatcher.observeDeepLinkUrl()

    /**
     * On the first call, builds the list from the interactor's factory and pagingConfig, attaching
     * duelsBoundary and using LATEST backpressure. Later calls return the cached instance without
     * rebuilding.
     */
    fun getDuels(): Flowable<PagedList<DuelCard>> {
        if (duelsFlowable == null) {
            val factory = duelsInteractor.duels
            duelsFlowable = RxPagedListBuilder(factory, pagingConfig)
                .setBoundaryCallback(duelsBoundary)
                .buildFlowable(BackpressureStrategy.LATEST)
                .N(1)
                .j0()
        }
        // Non-null here because the branch above assigns it on the first call.
        return duelsFlowable!!
    }

    /**
     * Loading events for paging come from the boundary, not from loadingState.
     */
    fun getLoadingEvents(): SingleLiveEvent<Any> = duelsBoundary.getLoadingEvents()

    /**
     * Fetches the card by duelGameItem.duelId, stores it on the item, then opens notifications
     * with that item. Errors go to errorEvent.
     */
    fun loadDuelCard(duelGameItem: DuelGameItem) {
        addDisposable(
            duelsInteractor.getDuelCard(duelGameItem.duelId)
                .doOnSubscribe { loadingState.postValue(true) }
                .J(io())
                .A(mainThread()).i { loadingState.postValue(false) }
                .subscribe({ card ->
                    duelGameItem.duelCard = card as DuelCard
                    // The card must be stored on the item before this call, because the item
                    // itself is handed to the router.
                    router.openNotifications(duelGameItem)
                }) { e1 -> errorEvent.setValue(e1) })
    }

    fun onSubscribeCallback(likable: ILikable) {
        likeInteractor.toggleLike(likable)
    }

    fun openCard(basicCard: BasicCard) {
        // The first three arguments are passed as null, and the source is always DUEL.
        router?.openCard(null, null, null, basicCard, BaseCardActivity.SourceType.DUEL)
    }

    fun openDuel(card: DuelCard, sourceType: BaseCardActivity.SourceType) {
        router.openDuel(card, sourceType)
    }

    fun openTagSearch(tag: String) {
        router?.openTagSearch(NavTarget.DUEL, tag)
    }

    /**
     * Refreshes the paging boundary first, then starts the game and status reloads as independent
     * subscriptions.
     */
    fun refresh() {
        duelsBoundary.refresh()
        loadDuelGames()
        loadDuelStatuses()
    }

    /**
     * The empty success lambda means only failures are acted on, and ErrorLogger handles them by
     * printing the stack trace.
     */
    fun loadDuelGames() {
        addDisposable(
            duelsInteractor
                .loadDuelGames()
                .G(io())
                .y(mainThread())
                .subscribe({}, ErrorLogger))
    }

    fun loadDuelStatuses() {
        val completable = duelsInteractor.loadDuelStatuses()
            .G(io())
            .y(mainThread())
        addDisposable(completable.subscribe({}, ErrorLogger))
    }

    /**
     * The boundary is cleared before the base class does its own cleanup.
     */
    override fun onCleared() {
        duelsBoundary.clear()
        super.onCleared()
    }

    /**
     * Wraps the arguments in a ShareContentRequest. Results arrive through observeShareStatus and
     * observeShareMessage.
     */
    fun shareDuel(id: String, type: IShareable.Type, name: String) {
        shareRequestDispatcher.submitShareRequest(ShareContentRequest(id, type, name))
    }

    fun observeCanCreateDuel(): Observable<Boolean> = router.observeCanCreateDuel()

    override fun onCreateLifecycle(lifecycleOwner: LifecycleOwner) {
        super.onCreateLifecycle(lifecycleOwner)
        // Registering the dispatcher lets it follow the owner's lifecycle. onDestroyLifecycle must
        // remove it so that it does not stay attached to a destroyed owner.
        lifecycleOwner.lifecycle.addObserver(shareRequestDispatcher)
    }

    override fun onDestroyLifecycle(lifecycleOwner: LifecycleOwner) {
        super.onDestroyLifecycle(lifecycleOwner)
        lifecycleOwner.lifecycle.removeObserver(shareRequestDispatcher)
    }

    companion object {
        /**
         * With placeholders off, the PagedList holds only loaded items, so its size grows as pages
         * arrive.
         */
        private val pagingConfig = PagedList.Config.Builder().setEnablePlaceholders(false).f(2).e(5).build()
    }
}
