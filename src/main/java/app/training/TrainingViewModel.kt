/*
 * Backs the training category screen. loadCategory builds a paged list of a category's trainings
 * from a data source factory and a boundary callback, and exposes it as categoryList along with
 * the callback's loading events. The class also toggles favorites, passes share requests to
 * ShareContentPresenter, and opens trainings or media through interactor. loadCategory must run
 * before categoryList, getHideCategoryEvents or onCleared are used, because all of them rely on
 * properties it initializes.
 */
package app.training

import android.util.Pair
import app.content.FavoriteService
import app.content.ShareContentPresenter
import app.content.ShareRepository
import app.content.TrainingInteractor
import app.content.error.ContentErrorCode
import app.training.paging.TrainingItemDataSourceFactory
import com.oblezo.delivery.common.android.BasePresenter
import com.oblezo.domain.entity.ShareContentRequest
import com.oblezo.domain.entity.basic.IFavoritable
import com.oblezo.domain.entity.basic.IShareable
import com.oblezo.domain.entity.training.TrainingCategory
import com.oblezo.domain.entity.training.TrainingItem
import html.text.NotificationType
import androidx.lifecycle.LifecycleOwner
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import androidx.paging.PagedList
import androidx.paging.RxPagedListBuilder
import io.reactivex.android.schedulers.AndroidSchedulers

class TrainingViewModel(
    private var trainingInteractor: TrainingInteractor,
    private var shareInteractor: ShareRepository,
    private var favoriteInteract: FavoriteService
) : BasePresenter() {

    private lateinit var singleTrainingFactory: TrainingItemDataSourceFactory
    private lateinit var categoryCallback: TrainingBoundaryCallback
    private val shareDebouncer = ShareContentPresenter(shareInteractor, disposables, 500, Schedulers.io())

    private lateinit var category: TrainingCategory
    lateinit var categoryList : Flowable<PagedList<TrainingItem>>
    private var categoryListConnection: Disposable? = null

    /**
     * The item's current isFavorite value picks the call: true adds it to favorites, false removes
     * it.
     */
    private fun updateFavorite(favoritable: IFavoritable): Completable {
        return if (favoritable.isFavorite) favoriteInteract.addFavorite(favoritable)
        else favoriteInteract.removeFavorite(favoritable)
    }

    fun toggleFavorite(favoritable: IFavoritable) {
        // Runs on the io scheduler, ignores errors, and is tracked for disposal.
        addDisposable(updateFavorite(favoritable)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({ }, { }))
    }

    fun getHideCategoryEvents(): Observable<Boolean> {
        return categoryCallback.loadState.loading.hide()
    }

    fun navigateToTraining(item: TrainingItem?) {
        // A null item is ignored.
        item?.let { interactor.openTraining(null, item) }
    }

    fun loadCategory(trainingCategory: TrainingCategory) {
        category = trainingCategory
        trackAnalyticsEvent("Loaded Screen", Pair.create("Loaded Screen - Title", "Training Category ${trainingCategory.label}"))
        // A new callback and factory are created for each category, so offsets and the end-of-list
        // state start fresh.
        categoryCallback = TrainingBoundaryCallback(trainingInteractor, pagingConfig, trainingCategory.trainingGuids, trainingCategory.id)
        singleTrainingFactory = TrainingItemDataSourceFactory(trainingInteractor
                .trainingPager(trainingCategory.trainingGuids, trainingCategory.id))

        // Stops the previous category's list before the new one is built.
        categoryListConnection?.dispose()
        val trainingItemList = RxPagedListBuilder(singleTrainingFactory, pagingConfig)
                .setBoundaryCallback(categoryCallback)
                .buildFlowable(BackpressureStrategy.LATEST)
                .replay(1)
                .autoConnect(1) { categoryListConnection = it; addDisposable(it) }

        categoryList = trainingItemList

        val total = trainingInteractor.observeTotal()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        
        // Each emission of the total invalidates the current data source, so the paged list is
        // rebuilt from a new source.
        addDisposable(total.subscribe { singleTrainingFactory.invalidate() })

    }

    fun trackEvent(s: String?) {
        interactor.openMedia(NotificationType.TRAINING, s)
    }

    fun shareLinks(): Observable<String> = shareDebouncer.shareLinks

    fun share(id: String, type: IShareable.Type, name: String) {
        shareDebouncer.requestShare(ShareContentRequest(id, type, name))
    }

    fun getShareStatus(): Observable<ContentErrorCode> = shareDebouncer.shareEvents

    override fun onCleared() {
        super.onCleared()
        // Throws if loadCategory never ran, since categoryCallback is lateinit.
        categoryCallback.dispose()
    }

    override fun onCreateEvent(lifecycleOwner: LifecycleOwner) {
        // Registers the share presenter as a lifecycle observer; onDestroyEvent removes it, so the
        // two calls must be paired for each owner.
        lifecycleOwner.lifecycle.addObserver(shareDebouncer)
    }

    override fun onDestroyEvent(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.removeObserver(shareDebouncer)
    }

    companion object {
        /**
         * With placeholders off, the list holds only loaded items. The initial hint of 10 and the
         * page size of 20 are also the request sizes TrainingBoundaryCallback uses.
         */
        private val pagingConfig = PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPrefetchDistance(2)
                .setPageSize(20)
                .setInitialLoadSizeHint(10)
                .build()
    }
}
