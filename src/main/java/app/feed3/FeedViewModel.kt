/*
 * Presents a paged feed that is rebuilt whenever a new filter list arrives, plus like, favorite,
 * share and survey actions. A filter list flows through distinctUntilChanged into buildFeedState,
 * which creates a Listing. That Listing is shared by replay, switched into the exposed paged
 * flowable, and its refresh action is stored for runPendingAction. Each Listing owns a
 * CompositeDisposable for its boundary callback, which is disposed when its paged flowable is
 * cancelled or when the presenter disposes. The share handler must be attached to a lifecycle
 * through onCreateEvent and detached through onDestroyEvent.
 */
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
import timber.log.Timber

class FeedViewModel(
    private val feedInteractor: FeedRepository,
    private val likeInteractor: LikeInteractor,
    private val favoriteInteract: FavoriteService,
    shareInteractor: ShareRepository
) : BasePresenter(),
    ActionsAdapter.SurveyListener {

    // status subjects
    private val hiddenState: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /**
     * Publish semantics mean filters sent before anything subscribes are lost, but the init block
     * subscribes through feedStream at construction.
     */
    private val filtersSubject: PublishSubject<List<String>> = PublishSubject.create()

    /**
     * distinctUntilChanged compares lists structurally, so sending the same list twice in a row
     * builds no new listing. replay(1).autoConnect() makes buildFeedState run once per distinct
     * list, shared between the init subscription and feedSwitch.
     */
    private val feedStream: Observable<Listing<FeedDataItem>> = filtersSubject.distinctUntilChanged().map { buildFeedState(it) }.replay(1).autoConnect()

    /**
     * switchMap cancels the previous listing's paged flowable when a new listing arrives, which
     * fires that listing's doOnCancel and disposes its boundary-callback work.
     */
    private val feedSwitch: Flowable<PagedList<FeedDataItem>> = feedStream.toFlowable(BackpressureStrategy.LATEST).switchMap { getItemSource(it) }

    /**
     * Holds only the latest listing's refresh action, so runPendingAction always targets the
     * current filter set.
     */
    private val pendingActions: BehaviorSubject<() -> Unit> = BehaviorSubject.create()

    /**
     * Placeholders are off, pages hold 10 items, and the next page is requested when 10 items
     * remain before the end.
     */
    private val feedConfig: PagedList.Config = PagedList.Config
            .Builder()
            .setEnablePlaceholders(false)
            .setPrefetchDistance(10)
            .setPageSize(10).build()

    private val shareHandler: ShareContentPresenter

    /**
     * The share handler's disposable is registered with the presenter, so share work stops when
     * the presenter is disposed.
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
                .map { getItemAction(it) }
                .subscribe(
                    pendingActions::onNext,
                    { onFeedError(it) }
                )
        )
    }

    /**
     * The list becomes a set, so duplicates and order do not matter to the query: ["a","b","a"]
     * and ["b","a"] both give {a, b}.
     */
    private fun buildFeedState(filters: List<String>): Listing<FeedDataItem> {
        val combinedSet = filters.toSet()
        Timber.d("filters = $combinedSet")

        // Added to the presenter as well, so this listing's work is disposed either on switch-away
        // or on presenter teardown.
        val localDisposable = CompositeDisposable()
        addDisposable(localDisposable)

        val boundaryCallback =
            FeedBoundaryCallback(
                feedInteractor,
                localDisposable,
                hiddenState,
                combinedSet
            )

        // The refresh action delegates to this listing's boundary callback loadInitialPage(), so it only
        // reloads pages for this filter set.
        return Listing(
            RxPagedListBuilder(
                feedInteractor.getFeedPagerByFilter(combinedSet),
                feedConfig
            )
                .setBoundaryCallback(boundaryCallback)
                .buildFlowable(BackpressureStrategy.LATEST)
                .replay(1).autoConnect().doOnCancel { localDisposable.dispose() },
            Flowable.empty(),
            Flowable.empty(),
            { boundaryCallback.loadInitialPage() },
            { }
        )
    }

    fun getFeedData(): Flowable<PagedList<FeedDataItem>> = feedSwitch

    private fun getItemSource(listing: Listing<FeedDataItem>) = listing.pagedList

    private fun getItemAction(listing: Listing<FeedDataItem>): () -> Unit = listing.refresh

    /**
     * Replaces the stored action with a no-op, so runPendingAction does nothing after the feed
     * stream fails.
     */
    private fun onFeedError(e: Throwable) {
        pendingActions.onNext { }
    }

    fun shareContent(id: String, type: IShareable.Type?, name: String) {
        // Throws NullPointerException when type is null.
        shareHandler.requestShare(ShareContentRequest(id, type!!, name))
    }

    override fun onSurveyStart(
        survey: String?,
        structure: String?,
        structureItem: String?,
        basicCard: RalbeNia
    ): Observable<Int> {
        return feedInteractor.getSurveyProgress(survey, structure, structureItem
            ,basicCard)
    }

    override fun onSurveyProgress(
        surveyId: String?,
        surveyAttemptId: String?,
        questionId: String?,
        deliveryId: String?,
        averageGrade: Int
    ) {
        // The first identity field is passed as null. The remaining ids come straight from the
        // survey callback.
        val reportId = ReportIdentityParams.create(
            null,
            deliveryId,
            surveyAttemptId,
            surveyId,
            questionId
        )

        // The graded report is added before the completed report, each with its own timestamp, and
        // only then is a resend requested.
        interactor.addReport(reportFactory.createSurveyGraded(reportId, System.currentTimeMillis(), false, averageGrade))
        interactor.addReport(reportFactory.createSurveyCompleted(reportId, System.currentTimeMillis(), false))
        interactor.requestResend()
    }

    /**
     * Errors are swallowed by the empty handler, so a failed toggle is silent rather than reaching
     * RxJava's global error handler.
     */
    fun setLiked(likable: ILikable) {
        addDisposable(
            likeInteractor.toggleLike(likable)
                .subscribe({ }, { })
        )
    }

    /**
     * Must be paired with onDestroyEvent on the same owner so the share handler is not left
     * observing a finished lifecycle.
     */
    override fun onCreateEvent(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.addObserver(shareHandler)
    }

    override fun onDestroyEvent(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.removeObserver(shareHandler)
    }

    fun setFilters(filters: List<String>) {
        filtersSubject.onNext(filters)
    }

    /**
     * hide() exposes the state read-only, while the boundary callbacks built here can still push
     * values into it.
     */
    fun getLikeState(): Observable<Boolean> = hiddenState.hide()

    fun setFavorite(favoritable: IFavoritable) {
        addDisposable(
            favoriteInteract.toggleFavorite(favoritable)
                .subscribe({ }, { })
        )
    }

    fun getShareMessages() = shareHandler.shareLinks

    fun getShareEvents() = shareHandler.shareEvents

    /**
     * When no action is stored yet, nothing runs.
     */
    fun runPendingAction() {
        // For a live feed this runs the current listing's refresh, which reloads the initial page
        // for the active filters.
        pendingActions.value?.invoke()
    }

    companion object
}
