/*
 * Backs the duel feed: builds a shared Rx stream of paged DuelCard lists, reloads data on refresh,
 * and forwards like, favorite, share and navigation requests. getDuels builds the stream once from
 * the repository's data source factory and the companion pagingConfig, with DuelPagingSource as
 * boundary callback, whose loadingState is exposed as duel events. Sharing goes through
 * ShareContentPresenter, which is added as a lifecycle observer on create and removed on destroy.
 * onCleared disposes the boundary callback's subscriptions before the base cleanup runs.
 */
package app.duels2

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.paging.PagedList
import androidx.paging.RxPagedListBuilder
import app.content.DuelRepository
import app.content.FavoriteService
import app.content.ShareContentPresenter
import app.content.ShareRepository
import app.duel.paging.DuelPagingSource
import app.likes.LikeInteractor
import app.content.error.ContentErrorCode
import app.state.StateSubjects
import com.oblezo.delivery.common.android.BaseActivity
import com.oblezo.delivery.common.android.BasePresenter
import com.oblezo.domain.entity.ShareContentRequest
import com.oblezo.domain.entity.basic.IFavoritable
import com.oblezo.domain.entity.basic.ILikable
import com.oblezo.domain.entity.basic.IShareable
import com.oblezo.domain.entity.cards.BasicCard
import com.oblezo.domain.entity.cards.DuelCard
import html.text.NotificationType
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DuelsViewModel(
    private val likeInteractor: LikeInteractor,
    private val favoriteInteractor: FavoriteService,
    private val duelsInteractor: DuelRepository,
    private val shareInteractor: ShareRepository,
) : BasePresenter(), LifecycleObserver {

    private var duelsCache: Flowable<PagedList<DuelCard>>? = null

    /**
     * Its CompositeDisposable is also added to disposables, so disposing that container disposes
     * this one as well.
     */
    private val boundaryCallback = DuelPagingSource(
        duelsInteractor,
        pagingConfig,
        CompositeDisposable().also { disposables.add(it) }
    )

    private val shareHandler = ShareContentPresenter(
        shareInteractor,
        disposables,
        500,
        Schedulers.io()
    )

    /**
     * Runs on IO; a failure only prints the stack trace, so the UI gets no error.
     */
    private fun loadDuels() {
        addDisposable(
            duelsInteractor.uploadPendingGames()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ onLoadComplete() }, { it.printStackTrace() })
        )
    }

    private fun onLoadComplete() {
    }

    fun toggleFavorite(favoritable: IFavoritable) {
        // No scheduler is set, so the toggle runs on whatever thread the interactor's stream uses;
        // errors are only printed.
        addDisposable(favoriteInteractor.toggleFavorite(favoritable).subscribe({ }, { it.printStackTrace() }))
    }

    fun getShareResults(): Observable<ContentErrorCode> {
        return shareHandler.shareEvents
    }

    fun getShareMessages(): Observable<String> {
        return shareHandler.shareLinks
    }

    /**
     * boundaryCallback loads more when the local list runs out. LATEST drops stale lists when the
     * subscriber is slower than updates.
     */
    fun getDuels(): Flowable<PagedList<DuelCard>> {
        // Built lazily on first call and reused afterwards. replay(1).refCount() gives a late
        // subscriber the latest list and disconnects upstream when the last subscriber leaves; the
        // next subscriber reconnects through the same cached Flowable.
        if (duelsCache == null) {
            val status = duelsInteractor.getDuelCardsFactory()
            duelsCache = RxPagedListBuilder(status, pagingConfig)
                    .setBoundaryCallback(boundaryCallback)
                    .buildFlowable(BackpressureStrategy.LATEST)
                    .replay(1)
                    .refCount()
        }
        return duelsCache!!
    }

    fun getDuelEvents(): StateSubjects<Any> {
        return boundaryCallback.loadingState
    }

    fun toggleLike(likable: ILikable) {
        addDisposable(likeInteractor.toggleLike(likable).subscribe({ }, { it.printStackTrace() }))
    }

    fun openCard(basicCard: BasicCard) {
        // interactor is nullable here; when it is null the request is skipped.
        interactor?.submitCardResult(null, null, null, basicCard, BaseActivity.NavigationDestination.DUEL)
    }

    fun openDuel(card: DuelCard, sourceType: BaseActivity.NavigationDestination) {
        interactor?.playDuelCard(card, sourceType)
    }

    fun openDuelMenu() {
        interactor?.openActiveDuels()
    }

    fun openDuelHistory() {
        interactor?.openDuelStats()
    }

    fun openTag(tag: String) {
        interactor?.openMedia(NotificationType.DUEL, tag)
    }

    fun refresh() {
        // The boundary callback is reset first, then pending games are uploaded.
        boundaryCallback.refresh()
        loadDuels()
    }

    fun shareContent(id: String, type: IShareable.Type, name: String) {
        shareHandler.requestShare(ShareContentRequest(id, type, name))
    }

    override fun onCleared() {
        boundaryCallback.disposeSubscriptions()
        super.onCleared()
    }

    override fun onCreateEvent(lifecycleOwner: LifecycleOwner) {
        super.onCreateEvent(lifecycleOwner)
        lifecycleOwner.lifecycle.addObserver(shareHandler)
    }

    override fun onDestroyEvent(lifecycleOwner: LifecycleOwner) {
        super.onDestroyEvent(lifecycleOwner)
        lifecycleOwner.lifecycle.removeObserver(shareHandler)
    }

    companion object {
        /**
         * Placeholders are off, so the PagedList holds only loaded items; with pages of 5, loading
         * more starts when the user is within 2 items of the end.
         */
        private val pagingConfig = PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPrefetchDistance(2)
                .setPageSize(5)
                .build()
    }
}
