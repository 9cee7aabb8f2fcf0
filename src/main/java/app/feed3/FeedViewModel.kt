package app.feed3

import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Observable
import io.reactivex.Flowable
import io.reactivex.BackpressureStrategy
import androidx.paging.RxPagedListBuilder
import androidx.paging.PagedList
import androidx.lifecycle.LifecycleOwner
import app.feed.cards.ActionsAdapter
import com.oblezo.delivery.common.android.BasePresenter
import com.oblezo.domain.entity.FeedDataItem
import com.oblezo.domain.entity.ShareContentRequest
import com.oblezo.domain.entity.basic.IFavoritable
import com.oblezo.domain.entity.basic.ILikable
import com.oblezo.domain.entity.basic.IShareable
import com.oblezo.domain.entity.cards.RalbeNia
import com.oblezo.domain.entity.reports.ReportIdentityParams
import app.content.FavoriteService
import app.content.FeedRepository
import app.content.ShareContentPresenter
import app.content.ShareRepository
import app.likes.LikeInteractor
import html.text.Listing

/**
 * Builds one paged listing per filter list. A new filter list replaces the earlier listing, and
 * the newest listing's refresh action is kept for runPendingAction.
 */
class FeedViewModel(
    private val feedInteractor: FeedRepository,
    private val likeInteractor: LikeInteractor,
    private val favoriteInteract: FavoriteService,
    shareInteractor: ShareRepository
) : BasePresenter(),
    ActionsAdapter.SurveyListener {

    // status subjects
    private val hiddenState: BehaviorSubject<Boolean> = BehaviorSubject.l1(false)

    private val filtersSubject: PublishSubject<List<String>> = PublishSubject.k1()

    private val feedStream: Observable<Listing<FeedDataItem>> = filtersSubject.A().r0 { buildFeedState(it) }.D0(1).j1()

    private val feedSwitch: Flowable<PagedList<FeedDataItem>> = feedStream.e1(BackpressureStrategy.LATEST).U { getItemSource(it) }

    private val pendingActions: BehaviorSubject<() -> Unit> = BehaviorSubject.k1()

    private val feedConfig: PagedList.Config = PagedList.Config
            .a_2()
            .b(false)
            .f(10)
            .e(10).a()

    private val shareHandler: ShareContentPresenter

    /**
     * The share handler gets its own container, registered here through addDisposable, so its work
     * is released together with this presenter's.
     */
    init {
        val shareDisposable = CompositeDisposable()
        addDisposable(shareDisposable)
        shareHandler = ShareContentPresenter(
            shareInteractor,
            shareDisposable,
            500L,
            Schedulers.io()
        )

        addDisposable(
            feedStream
                .r0 { getItemAction(it) }
                .M0(
                    pendingActions::d,
                    { onFeedError(it) }
                )
        )
    }

    /**
     * Filters become a set, so duplicates and order don't change the query: ["a","b","a"] and
     * ["b","a"] both give {a, b}.
     */
    private fun buildFeedState(filters: List<String>): Listing<FeedDataItem> {
        val combinedSet = filters.toSet()
        wr.a_2.a.a("filters = $combinedSet")

        // Each listing owns a separate container. It is handed to that listing's boundary callback
        // and added to compositeDisposable.
        val localDisposable = CompositeDisposable()
        compositeDisposable.a(localDisposable)

        val boundaryCallback =
            FeedBoundaryCallback(
                feedInteractor,
                localDisposable,
                hiddenState,
                combinedSet
            )

        // The refresh action delegates to this listing's boundary callback reload(), so it only
        // reloads pages for this filter set.
        return Listing(
            RxPagedListBuilder(
                feedInteractor.getPinnedFeedDataSource(combinedSet),
                feedConfig
            )
                .c(boundaryCallback)
                .a(BackpressureStrategy.LATEST)
                .J(1).e0().p { localDisposable.h() },
            Flowable.r(),
            Flowable.r(),
            { boundaryCallback.reload() },
            { }
        )
    }

    fun getFeedData(): Flowable<PagedList<FeedDataItem>> = feedSwitch

    private fun getItemSource(listing: Listing<FeedDataItem>) = listing.pagedList

    private fun getItemAction(listing: Listing<FeedDataItem>): () -> Unit = listing.refresh

    /**
     * Errors are not passed on. The pending action becomes a no-op, so runPendingAction stays
     * callable after a failure.
     */
    private fun onFeedError(e: Throwable) {
        pendingActions.d { }
    }

    /**
     * type must not be null: `!!` throws NullPointerException before any share request is made.
     */
    fun shareContent(id: String, type: IShareable.Type?, name: String) {
        shareHandler.requestShare(ShareContentRequest(id, type!!, name))
    }

    override fun onSurveyStart(
        survey: String?,
        structure: String?,
        structureItem: String?,
        basicCard: RalbeNia
    ): Observable<Int> {
        return feedInteractor.subscribeForSurveyGrade(survey, structure, structureItem
            ,basicCard)
    }

    override fun onSurveyProgress(
        surveyId: String?,
        surveyAttemptId: String?,
        questionId: String?,
        deliveryId: String?,
        averageGrade: Int
    ) {
        // Both reports below share this one identity.
        val reportId = ReportIdentityParams.create(
            deliveryId = deliveryId,
            surveyAttemptId = surveyAttemptId,
            surveyId = surveyId,
            questionId = questionId
        )

        // Graded is added before completed, and both go out in the single sendReports call. Each
        // reads the clock separately.
        interactor.addReport(reportFactory.createSurveyGraded(reportId, System.currentTimeMillis(), false, averageGrade))
        interactor.addReport(reportFactory.createSurveyCompleted(reportId, System.currentTimeMillis(), false))
        interactor.sendReports()
    }

    fun setLiked(likable: ILikable) {
        addDisposable(
            likeInteractor.toggleLike(likable)
                .E()
        )
    }

    /**
     * onDestroyEvent undoes this with the same call chain, so the two must stay paired.
     */
    override fun onCreateEvent(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.a().a(shareHandler)
    }

    override fun onDestroyEvent(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.a().d(shareHandler)
    }

    fun setFilters(filters: List<String>) {
        filtersSubject.d(filters)
    }

    fun getLikeState(): Observable<Boolean> = hiddenState.j0()

    fun setFavorite(favoritable: IFavoritable) {
        addDisposable(
            favoriteInteract.toggleFavorite(favoritable)
                .E()
        )
    }

    fun getShareMessages() = shareHandler.getShareLinks()

    fun getShareEvents() = shareHandler.getShareEvents()

    /**
     * When m1() returns null, nothing runs.
     */
    fun runPendingAction() {
        pendingActions.m1()?.invoke()
    }

    companion object
}
