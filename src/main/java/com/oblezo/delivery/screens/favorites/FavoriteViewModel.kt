/*
 * Backs the favorites screen by building a paged, replayed stream of favorite items from the
 * favorite interactor's data source factory. User actions (favorite and like toggles, clearing,
 * survey reports, navigation) are passed to the interactors or to dataRepository. Toggles and
 * clears are subscribed on the io scheduler and handed to addDisposable, so their results are not
 * returned to the caller. Share requests go through a ShareRequestDispatcher that
 * onCreateLifecycle adds as a lifecycle observer and onDestroyLifecycle removes; its outcomes are
 * read from getShareErrors and getShareResults.
 */
package com.oblezo.delivery.screens.favorites

import android.util.Pair

import androidx.lifecycle.LifecycleOwner
import androidx.paging.PagedList
import androidx.paging.RxPagedListBuilder

import com.oblezo.delivery.common.android.BaseCardActivity.SourceType
import com.oblezo.delivery.common.android.SkillcupViewModel
import com.oblezo.domain.entity.FavoriteDataItem
import com.oblezo.domain.entity.ShareContentRequest
import com.oblezo.domain.entity.basic.IFavoritable
import com.oblezo.domain.entity.basic.ILikable
import com.oblezo.domain.entity.basic.IShareable
import com.oblezo.domain.entity.cards.BasicCard
import com.oblezo.domain.entity.cards.DuelCard
import com.oblezo.domain.entity.cards.RalbeNia
import com.oblezo.domain.entity.reports.ReportIdentityParams
import com.oblezo.domain.entity.training.TrainingItem
import com.oblezo.domain.interactors.ShareRequestDispatcher

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import o3.PlaybackState

import p9.NavTarget

import u9.FavoriteInteractor
import u9.FeedInteractor
import u9.ShareInteractor

import app.likes.LikeInteractor

import z5.DeepError

/**
 * ViewModel for the favorites screen.
 */
class FavoriteViewModel(
    private var favoriteInteractor: FavoriteInteractor,
    private var likeInteractor: LikeInteractor,
    private var shareInteractor: ShareInteractor,
    private var feedInteractor: FeedInteractor
) : SkillcupViewModel() {

    /**
     * This is the favorites stream used by the UI
     */
    private var favoritesStream: Flowable<PagedList<FavoriteDataItem>>

    /**
     * This instance manages requests to share content and is a [LifecycleObserver]
     */
    private val shareRequestDispatcher: ShareRequestDispatcher

    /**
     * Each read calls fetchFavoriteCount again and returns a new Single, so no count is cached
     * here.
     */
    val favoriteCount: Single<Int>
        get() = favoriteInteractor.fetchFavoriteCount()

    init {

        // The dispatcher is handed the ViewModel's own disposable container, plus 500L and the io
        // scheduler as given.
        shareRequestDispatcher = ShareRequestDispatcher(shareInteractor, disposable,
                500L, Schedulers.io())

        // Runs in init, so the screen-load event is tracked once per ViewModel instance, not on
        // each lifecycle callback.
        trackEventWithParams("Loaded Screen",
            Pair.create("Loaded Screen - Title", "Favorites"))

        clearSession("Open Favorites")

        // Pages of 5 with prefetch distance 2: once 5 items (indices 0 to 4) are loaded, binding
        // index 3 or later asks for the next page. With placeholders off, the list grows only as
        // pages arrive.
        val pagedListConfig = PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPrefetchDistance(2)
                .setPageSize(5)
                .build()

        val favoritesFactory = favoriteInteractor.favoriteFactory
        // replay(1).autoConnect() shares one paged-list flowable. The first subscriber connects
        // it, and later subscribers get the latest PagedList at once instead of starting a new
        // load. The connection stays up after subscribers leave.
        favoritesStream = RxPagedListBuilder<Int, FavoriteDataItem>(favoritesFactory, pagedListConfig)
                .buildFlowable(BackpressureStrategy.LATEST)
                .replay(1)
                .autoConnect()
    }

    fun subscribeToSurvey(feedGuid: String?, guid: String?, postGuid: String?, ralbeNia: RalbeNia): Observable<Int> {
        return feedInteractor.subscribeToSurvey(feedGuid, guid, postGuid, ralbeNia)
    }

    fun toggleFavorite(favoritable: IFavoritable) {
        // The action chosen is the opposite of the item's current isFavorite flag, so it relies on
        // that flag being current.
        val transformation = if (favoritable.isFavorite) {
            favoriteInteractor.removeFavorite(favoritable)
        } else {
            favoriteInteractor.addFavorite(favoritable)
        }

        // Subscribed with no callbacks, so the outcome is not observed here.
        addDisposable(transformation
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe())
    }

    fun observeItem(id: Int): Observable<PlaybackState> {
        return dataRepository.observeItem(id)
    }

    fun getFavoritesStream(): Flowable<PagedList<FavoriteDataItem>> {
        return favoritesStream
    }

    fun toggleLike(likable: ILikable) {
        // Like toggleFavorite, the action is chosen from the current isLiked flag.
        val transformation = if (likable.isLiked) {
            likeInteractor.removeLike(likable)
        } else {
            likeInteractor.addLike(likable)
        }

        addDisposable(transformation
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe())
    }

    fun openCardDetails(basicCard: BasicCard, sourceType: SourceType) {
        dataRepository.openCardDetails(basicCard, sourceType)
    }

    fun openFavoriteCard(feedGuid: String?, postGuid: String?, parentGuid: String?, basicCard: BasicCard) {
        // The source is always tagged as FAVORITES, whereas openCardDetails and launchCard take it
        // from the caller.
        dataRepository.openFeedCard(feedGuid, postGuid, parentGuid, basicCard, SourceType.FAVORITES)
    }

    fun launchCard(basicCard: BasicCard, sourceType: SourceType) {
        dataRepository.launchCard(basicCard, sourceType)
    }

    fun openDuel(duelCard: DuelCard) {
        dataRepository.openDuel(duelCard, SourceType.FAVORITES)
    }

    fun openTraining(feedGuid: String?, trainingItem: TrainingItem) {
        dataRepository.openTraining(feedGuid, trainingItem)
    }

    fun openContentType(type: NavTarget, contentTypeLabel: String?) {
        dataRepository.openPinnedFeedSelection(type, contentTypeLabel)
    }

    fun shareContent(id: String, type: IShareable.Type, name: String) {
        // Results arrive asynchronously through the dispatcher's streams, not as a return value.
        shareRequestDispatcher.submitShareRequest(ShareContentRequest(id, type, name))
    }

    fun clearFavorites() {
        addDisposable(favoriteInteractor.clearFavorites()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe())
    }

    override fun onCreateLifecycle(lifecycleOwner: LifecycleOwner) {
        super.onCreateLifecycle(lifecycleOwner)
        // The dispatcher stays registered until onDestroyLifecycle removes it, so the two calls
        // must be paired for the same owner.
        lifecycleOwner.lifecycle.addObserver(shareRequestDispatcher)
    }

    override fun onDestroyLifecycle(lifecycleOwner: LifecycleOwner) {
        super.onDestroyLifecycle(lifecycleOwner)
        lifecycleOwner.lifecycle.removeObserver(shareRequestDispatcher)
    }

    fun getShareErrors(): Observable<String> {
        return shareRequestDispatcher.observeDeepLinkUrl()
    }

    fun getShareResults(): Observable<DeepError> {
        return shareRequestDispatcher.observeDeepLinkError()
    }


    fun createSurveyEvents(guid: String?, postGuid: String?, surveyGuid: String?, feedGuid: String?, score: Int) {
        val params = ReportIdentityParams.create(null, feedGuid, postGuid, guid, surveyGuid)
        // Both reports share one params object but each reads the clock separately, so their
        // timestamps can differ. The graded report is queued before the completed one, and
        // flushEvents runs only after both.
        dataRepository!!.createReportAsync(reportFactory.createSurveyGraded(params, System.currentTimeMillis(), false, score))
        dataRepository!!.createReportAsync(reportFactory.createSurveyCompleted(params, System.currentTimeMillis(), false))
        dataRepository.flushEvents()
    }
}
