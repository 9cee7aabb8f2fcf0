/*
 * Backs the favorites screen. It builds a shared Flowable of paged favorites whose boundary
 * callback fetches more pages, forwards favorite and like toggles to their services, and passes
 * card, training, file, media and report actions to interactor. Loading state moves through
 * subjects: the boundary callback writes its progress into scrolledSubject, which is exposed as
 * scrollState, while loadingSubject decides which refreshSubject requests observeRefresh lets
 * through. Sharing goes through a ShareContentPresenter that observes the lifecycle between the
 * create and destroy events. Construction calls refresh, so a reload starts as soon as the object
 * exists.
 */
package app.favorites

import android.util.Pair
import androidx.lifecycle.LifecycleOwner
import androidx.paging.PagedList
import androidx.paging.RxPagedListBuilder
import app.content.FavoriteService
import app.content.FeedRepository
import app.content.ShareContentPresenter
import app.content.ShareRepository
import app.delivery.events.AudioStateEvent
import app.content.error.ContentErrorCode
import app.likes.LikeInteractor
import app.util2.SelectionTracker
import com.oblezo.delivery.common.android.BaseActivity.NavigationDestination
import com.oblezo.delivery.common.android.BasePresenter
import com.oblezo.domain.entity.CompositeId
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
import html.text.NotificationType
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class FavoritesViewModel(private val favoriteInteractor: FavoriteService,
                         private val likeInteractor: LikeInteractor,
                         shareInteractor: ShareRepository,
                         private val feedInteractor: FeedRepository) : BasePresenter() {

    /**
     * Given to the boundary callback as its loading subject, so it holds true while a page request
     * runs. It starts as false.
     */
    private val scrolledSubject = BehaviorSubject.createDefault(false)
    /**
     * Set to true by showLoading and to false by refresh. While it is true, observeRefresh drops
     * refresh requests.
     */
    private val loadingSubject = BehaviorSubject.createDefault(false)
    private val refreshSubject: PublishSubject<Unit> = PublishSubject.create()

    val scrollState: Observable<Boolean> = scrolledSubject.hide()
    private val boundaryCallback = FavoritesBoundaryCallback(favoriteInteractor, scrolledSubject, disposables)
    /**
     * replay(1).autoConnect() builds one shared paging pipeline when the first subscriber arrives
     * and gives each later subscriber the latest PagedList. The page size of 10 matches the
     * boundary callback's default pageSize.
     */
    val pagedList: Flowable<PagedList<FavoriteDataItem>> = RxPagedListBuilder(favoriteInteractor.favoriteFactory,
            PagedList.Config.Builder()
                    .setEnablePlaceholders(false)
                    .setPrefetchDistance(5)
                    .setPageSize(10)
                    .build()
    )
            .setBoundaryCallback(boundaryCallback)
            .buildFlowable(BackpressureStrategy.LATEST)
            .replay(1)
            .autoConnect()

    /**
     * Shares this presenter's disposables and works on the io scheduler. Its shareEvents and
     * shareLinks back observeShareState and observeShareId.
     */
    private val shareController = ShareContentPresenter(shareInteractor, disposables, 500L, Schedulers.io())

    val expandedDescriptions = SelectionTracker()
    val expandedFiles = SelectionTracker()


    /**
     * This block must stay below the property declarations. Kotlin runs initializers in order, and
     * refresh needs boundaryCallback and loadingSubject to be set already.
     */
    init {
        trackAnalyticsEvent("Loaded Screen", Pair.create("Loaded Screen - Title", "Favorites"))
        trackAnalyticsFailure("Open Favorites")
        refresh()
    }

    fun observeSurveyGrade(subjectId: String?, categoryId: String?, typeId: String?, ralbeNia: RalbeNia): Observable<Int> {
        return feedInteractor.getSurveyProgress(subjectId, categoryId, typeId, ralbeNia)
    }

    fun toggleFavorite(item: IFavoritable) {
        // Subscription and results both run on io. The empty error handler swallows failures, so a
        // failed toggle is not reported to the screen.
        val toggleDisposable = favoriteInteractor.toggleFavorite(item)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({ }, { })
        addDisposable(toggleDisposable)

    }

    fun observeAudioState(requestCode: Int): Observable<AudioStateEvent> {
        return interactor.observeAudioStates(requestCode)
    }

    // Passes refresh requests through only while the latest flag is false.
    fun observeRefresh(): Observable<Unit> {
        // The BiFunction keeps only the loadingSubject value. For example, after showLoading, a
        // requestRefresh emits nothing until refresh sets the flag back to false.
        return refreshSubject.withLatestFrom(loadingSubject,
                BiFunction<Unit, Boolean, Boolean> { _: Unit, hasScrolled: Boolean -> hasScrolled })
                .filter { value: Boolean -> !value }
                .map {}
    }

    fun toggleLike(item: ILikable) {
        // Same pattern as toggleFavorite: the call runs on io and its failures are ignored.
        val toggleDisposable = likeInteractor.toggleLike(item)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({ }, { })
        addDisposable(toggleDisposable)
    }

    fun observeShareState(): Observable<ContentErrorCode> {
        return shareController.shareEvents
    }

    fun launchCard(basicCard: BasicCard, sourceType: NavigationDestination) {
        interactor.submitCard(basicCard, sourceType)
    }

    fun launchCardWithIds(subjectId: String?, categoryId: String?, typeId: String?, basicCard: BasicCard) {
        interactor.submitCardResult(subjectId, categoryId, typeId, basicCard,
                NavigationDestination.FAVORITES)
    }

    fun launchCardDetail(basicCard: BasicCard, sourceType: NavigationDestination) {
        interactor.playCard(basicCard, sourceType)
    }

    fun launchDuel(duelCard: DuelCard) {
        interactor.playDuelCard(duelCard, NavigationDestination.FAVORITES)
    }

    fun reportSurveyGraded(subjectId: String?, categoryId: String?, typeId: String?, cardId: String?, grade: Int) {
        // Only the card id and the three ids are filled in. The graded report is added before the
        // completed one, each stamped with its own current time, and autoplay is enabled after
        // both.
        val params = ReportIdentityParams.create(null,
                cardId, categoryId, subjectId, typeId, null, null, null, 0)
        interactor.addReport(reportFactory.createSurveyGraded(params, System.currentTimeMillis(), false, grade))
        interactor.addReport(reportFactory.createSurveyCompleted(params, System.currentTimeMillis(), false))
        interactor.enableAutoplay()
    }

    fun openTraining(id: String?, item: TrainingItem) {
        interactor.openTraining(id, item)
    }

    fun openFile(fileId: String, name: String?, attachedTo: CompositeId?) {
        interactor.openFile(fileId, name, attachedTo)
    }

    fun observeShareId(): Observable<String> {
        return shareController.shareLinks
    }

    fun requestRefresh() {
        refreshSubject.onNext(Unit)
    }

    fun showLoading() {
        loadingSubject.onNext(true)
    }

    fun refresh() {
        // Starts a forced reload that may use remote data, then reopens the gate in
        // observeRefresh.
        boundaryCallback.refresh()
        loadingSubject.onNext(false)
    }

    fun openResource(type: NotificationType, id: String?) {
        interactor.openMedia(type, id)
    }

    fun shareContent(id: String, type: IShareable.Type, title: String) {
        shareController.requestShare(ShareContentRequest(id, type, title))
    }

    override fun onCreateEvent(lifecycleOwner: LifecycleOwner) {
        super.onCreateEvent(lifecycleOwner)
        // Pairs with the removal in onDestroyEvent, so the share presenter observes the lifecycle
        // only between these two events.
        lifecycleOwner.lifecycle.addObserver(shareController)
    }

    override fun onDestroyEvent(lifecycleOwner: LifecycleOwner) {
        super.onDestroyEvent(lifecycleOwner)
        lifecycleOwner.lifecycle.removeObserver(shareController)
    }

}
