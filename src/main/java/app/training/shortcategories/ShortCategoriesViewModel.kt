/*
 * Builds the paged stream of training categories that ShortCategoriesFragment displays. A data
 * source factory supplies pages, and a boundary callback both loads more data and publishes
 * loading state. RxPagedListBuilder combines the two into a Flowable. When the interactor reports
 * a new total, the factory is invalidated, which makes the stream emit a freshly loaded PagedList.
 * refresh and onCleared both go through the boundary callback.
 */
package app.training.shortcategories

import androidx.paging.PagedList
import androidx.paging.RxPagedListBuilder
import app.content.TrainingInteractor
import app.training.paging.TrainingCategoryDataSourceFactory
import com.oblezo.delivery.common.android.BasePresenter
import com.oblezo.domain.entity.training.TrainingCategory
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.state.StateSubjects
import training.TrainingCategoryBoundaryCallback

class ShortCategoriesViewModel(trainingInteractor: TrainingInteractor) : BasePresenter() {

    companion object {
        /**
         * With this config, the first load asks for 30 items and later loads ask for 15 at a time.
         * The next page is requested once the user scrolls within 5 items of the loaded end.
         * Placeholders are off, so unloaded items take no space in the list.
         */
        private val pagingConfig = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setPrefetchDistance(5)
            .setInitialLoadSizeHint(30)
            .setPageSize(15)
            .build()
    }

    private val categoryDataSource: TrainingCategoryDataSourceFactory
    private val categoryPagingSource: TrainingCategoryBoundaryCallback
    private val categoryList: Flowable<PagedList<TrainingCategory>>


    init {
        categoryDataSource = TrainingCategoryDataSourceFactory(trainingInteractor.categoryPager(0, -1))
        categoryPagingSource = TrainingCategoryBoundaryCallback(trainingInteractor, pagingConfig)

        // With replay(1) and autoConnect, the shared stream connects to its source when the first
        // subscriber arrives. Every later subscriber, such as a recreated fragment view, gets the
        // latest PagedList immediately instead of triggering a new load.
        categoryList = RxPagedListBuilder(categoryDataSource, pagingConfig)
            .setBoundaryCallback(categoryPagingSource)
            .buildFlowable(BackpressureStrategy.LATEST)
            .replay(1)
            .autoConnect()


        // refresh all data on updating total
        trainingInteractor.observeTotal()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { categoryDataSource.invalidate() }
            .let { addDisposable(it) }

    }

    val categories: Flowable<PagedList<TrainingCategory>>
        get() = categoryList


    val loadStates: StateSubjects<Any>
        get() = categoryPagingSource.loadingSubject


    /**
     * Refreshing goes through the boundary callback, which also supplies the loading state that
     * the fragment's spinner follows.
     */
    fun refresh() {
        categoryPagingSource.refresh()
    }

    override fun onCleared() {
        // The boundary callback is reset before the base class clears its disposables.
        categoryPagingSource.reset()
        super.onCleared()
    }
}
