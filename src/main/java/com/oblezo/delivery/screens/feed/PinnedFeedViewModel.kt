/*
 * Backs the pinned feed by turning each filter list passed to setFilters into a FeedStream. That
 * stream's paged list comes from the interactor's pinned data source for the filter set, with a
 * PinnedFeedBoundaryCallback attached. Filters flow from filtersSubject into dataStreams, and
 * pagedListStream switches to the newest set's paged list. retryActionSubject keeps the newest
 * stream's retry action so retry() reaches the current boundary callback. refreshStateSubject is
 * shared by every boundary callback and read through getRefreshState.
 */
package com.oblezo.delivery.screens.feed

import androidx.lifecycle.LifecycleOwner
import androidx.paging.PagedList
import androidx.paging.RxPagedListBuilder

import com.oblezo.delivery.common.android.SkillcupViewModel
import com.oblezo.domain.entity.FeedDataItem
import com.oblezo.domain.entity.ShareContentRequest
import com.oblezo.domain.entity.basic.IFavoritable
import com.oblezo.domain.entity.basic.ILikable
import com.oblezo.domain.entity.basic.IShareable
import com.oblezo.domain.entity.cards.RalbeNia
import com.oblezo.domain.entity.reports.ReportIdentityParams
import com.oblezo.domain.interactors.ShareRequestDispatcher

import f6.SurveyViewHolder.SubmitSurveyEventHandler

import g7.PinnedFeedBoundaryCallback

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import p9.FeedStream

import u9.FavoriteInteractor
import u9.FeedInteractor
import u9.ShareInteractor

import app.likes.LikeInteractor

import z5.DeepError

class PinnedFeedViewModel(
    private val feedInteractor: FeedInteractor,
    private val likeInteractor: LikeInteractor,
    private val favoriteInteract: FavoriteInteractor,
    shareInteractor: ShareInteractor
) : SkillcupViewModel(), SubmitSurveyEventHandler {
    /**
     * Starts at false, so getRefreshState subscribers get a value before any boundary callback has
     * written one.
     */
    private val refreshStateSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /**
     * Keeps no value, so nothing reaches pagedListStream until setFilters is first called.
     */
    private val filtersSubject: PublishSubject<List<String>> = PublishSubject.create()
    private val dataStreams: Observable<FeedStream<FeedDataItem>>
    val pagedListStream: Flowable<PagedList<FeedDataItem>>
    /**
     * Stays empty until the first filter set is mapped, so retry() called before setFilters does
     * nothing.
     */
    private val retryActionSubject = BehaviorSubject.create<() -> Unit>()
    /**
     * Pages of 10 with prefetch distance 10: with 10 items loaded, binding any index from 0
     * already asks for the next page, keeping about one page ahead.
     */
    private val pagedListConfig = PagedList.Config.Builder()
        .setEnablePlaceholders(false)
        .setPrefetchDistance(10)
        .setPageSize(10)
        .build()
    private val shareRequestDispatcher: ShareRequestDispatcher

    init {
        // distinctUntilChanged compares lists by equality, so repeating the same list builds no
        // new stream. A reordered list counts as a new value even though it maps to the same set.
        // replay(1).autoConnect() at the end shares the latest FeedStream.
        dataStreams = filtersSubject.distinctUntilChanged()
            .map { filters ->
                val filtersSet = filters.toSet()
                tp.a_2.a("filters = $filtersSet")
                // Each filter set gets its own container for the boundary callback's work. It is
                // registered with the ViewModel so it is cleared on teardown, and its work is
                // cleared early when its paged list is cancelled.
                val data = CompositeDisposable()
                this@PinnedFeedViewModel.disposable.add(data)
                val refreshSubject = this@PinnedFeedViewModel.refreshStateSubject
                val boundaryCallback = PinnedFeedBoundaryCallback(this@PinnedFeedViewModel.feedInteractor, data, refreshSubject, filtersSet)
                val datasourceFactory = this@PinnedFeedViewModel.feedInteractor.getPinnedFeedDataSource(filtersSet)
                // replay(1).refCount() shares one paged list while subscribers remain. doOnCancel
                // runs whenever a subscriber cancels and clears this set's container.
                val stream = RxPagedListBuilder(datasourceFactory, this@PinnedFeedViewModel.pagedListConfig)
                    .setBoundaryCallback(boundaryCallback)
                    .buildFlowable(BackpressureStrategy.LATEST)
                    .replay(1)
                    .refCount()
                    .doOnCancel { data.clear() }

                // The two Flowable.empty() slots and the empty last lambda carry nothing here.
                // Only the paged list and the retry lambda, which targets this set's callback, do
                // anything.
                FeedStream(
                    stream,
                    Flowable.empty(),
                    Flowable.empty(),
                    { boundaryCallback.retry() },
                    { }
                )
            }
            .replay(1)
            .autoConnect()

        // switchMap cancels the previous filter set's paged list when new filters arrive, which
        // triggers its doOnCancel clear.
        pagedListStream = dataStreams.toFlowable(BackpressureStrategy.LATEST)
            .switchMap { it.pagedList }


        // The dispatcher gets its own CompositeDisposable, registered through addDisposable like
        // the other subscriptions here.
        shareRequestDispatcher = ShareRequestDispatcher(shareInteractor, CompositeDisposable().also(::addDisposable), 500L, Schedulers.io())

        // This subscription connects dataStreams, since autoConnect fires on the first subscriber.
        // It copies each new FeedStream's retry lambda into retryActionSubject.
        dataStreams.map {
            it.retry
        }.subscribe(
            retryActionSubject::onNext,
            {
                // On error, retry becomes a no-op, so a later retry() call does nothing instead of
                // calling an older callback.
                retryActionSubject.onNext {  }
            }
        ).also(::addDisposable)

    }

    fun getShareResults(): Observable<DeepError> {
        return shareRequestDispatcher.observeDeepLinkError()
    }

    fun getShareErrors(): Observable<String> {
        return shareRequestDispatcher.observeDeepLinkUrl()
    }

    /**
     * hide() stops callers from pushing values into the subject; new subscribers get the current
     * value first.
     */
    fun getRefreshState(): Observable<Boolean> = refreshStateSubject.hide()

    fun toggleLike(likable: ILikable) {
        likeInteractor.toggleLike(likable)
    }

    fun retry() {
        retryActionSubject.value?.invoke()
    }

    fun shareContent(id: String, type: IShareable.Type?, name: String) {
        // type must be non-null, because !! throws NullPointerException before any request reaches
        // the dispatcher.
        shareRequestDispatcher.submitShareRequest(ShareContentRequest(id, type!!, name))
    }

    fun setFilters(filters: List<String>) {
        // A list equal to the previous one yields no new paged list, because of the
        // distinctUntilChanged in init.
        filtersSubject.onNext(filters)
    }

    fun setFavorite(favoritable: IFavoritable) {
        favoriteInteract.setFavorite(favoritable)
    }

    override fun onCreateLifecycle(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.addObserver(shareRequestDispatcher)
    }

    override fun onDestroyLifecycle(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.removeObserver(shareRequestDispatcher)
    }

    override fun subscribeToSurvey(feedGuid: String?, guid: String?, postGuid: String?, basicCard: RalbeNia): Observable<Int> {
        return feedInteractor.subscribeToSurvey(feedGuid, guid, postGuid, basicCard)
    }

    override fun createSurveyEvents(guid: String?, postGuid: String?, surveyGuid: String?, feedGuid: String?, score: Int) {
        val params = ReportIdentityParams.create(null, feedGuid, postGuid, guid, surveyGuid)

        // The graded report is queued before the completed one, each with its own clock reading,
        // and flushEvents runs only after both.
        dataRepository.createReportAsync(reportFactory.createSurveyGraded(params, System.currentTimeMillis(), false, score))

        dataRepository.createReportAsync(reportFactory.createSurveyCompleted(params, System.currentTimeMillis(), false))
        dataRepository.flushEvents()
    }

    companion object
}
