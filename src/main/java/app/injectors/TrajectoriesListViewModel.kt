/*
 * Presenter that serves two paged trajectory lists, uncompleted and completed, sorted by an order
 * kept in SavedStateHandle. A sort change flows from the LiveData through sortOrderObserver into
 * sortOrderSubject. Each distinct order then asks the interactor for a fresh Listing per list.
 * Each listing's paged list is combined with that list's collapsed flag into a
 * TrajectoriesListState. The load states of both listings feed headerHidden, and both list states
 * together feed isListEmpty.
 */
package app.injectors

import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.paging.PagedList
import app.content.TrajectoryPagingInteractor
import timber.log.Timber
import app.trajectory2.TrajectoryDao.TrajectorySortOrder
import com.oblezo.delivery.common.android.BaseActivity
import com.oblezo.delivery.common.android.BasePresenter
import com.oblezo.delivery.common.android.PresenterFactory
import com.oblezo.domain.entity.trajectory.TrajectoryWithProgressItem
import html.text.Listing
import html.text.LoadState
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class TrajectoriesListViewModel(
    private val trajectoryInteractor: TrajectoryPagingInteractor,
    private val savedStateHandle: SavedStateHandle
) : BasePresenter() {
    companion object {
        /**
         * Key under which the chosen sort order survives in the saved state.
         */
        private const val SORT_ORDER_KEY = "com.oblezo.trajectory_sort_order_key"
        private const val PAGE_SIZE = 20
    }

    /**
     * Both flags start at false so combineHeaderState can emit as soon as the first paged list
     * arrives.
     */
    private val uncompletedCollapsed = BehaviorSubject.createDefault(false)
    private val completedCollapsed = BehaviorSubject.createDefault(false)
    /**
     * Holds the latest Listing so retryLoading can reach it through value.
     */
    private val uncompletedPages =
        BehaviorSubject.create<Listing<TrajectoryWithProgressItem>>()
    private val completedPages = BehaviorSubject.create<Listing<TrajectoryWithProgressItem>>()

    /**
     * These have no default, so nothing is emitted before the first paged list of each kind
     * arrives.
     */
    private val completedState = BehaviorSubject.create<TrajectoriesListState>()
    private val uncompletedState = BehaviorSubject.create<TrajectoriesListState>()
    private val headerHiddenSubject = BehaviorSubject.createDefault(false)

    val headerHidden: Observable<Boolean> = headerHiddenSubject.hide()

    private val sortOrders = listOf(
        TrajectorySortOrder.BY_DEADLINE,
        TrajectorySortOrder.BY_NAME,
        TrajectorySortOrder.BY_ASSIGNED_AT
    )
    /**
     * Starts at BY_DEADLINE when nothing is saved; distinctUntilChanged stops a repeat emission
     * when setSortOrder writes the order already held.
     */
    private val sortOrder = savedStateHandle.getLiveData(
        key = SORT_ORDER_KEY,
        initialValue = TrajectorySortOrder.BY_DEADLINE
    ).distinctUntilChanged()
    /**
     * For example, BY_NAME gives [BY_DEADLINE unselected, BY_NAME selected, BY_ASSIGNED_AT
     * unselected], always in the fixed sortOrders sequence.
     */
    val items = sortOrder.map { buildSortItems(it) }

    private val sortOrderSubject = BehaviorSubject.create<TrajectorySortOrder>()
    /**
     * Bridges the LiveData into Rx; because it is attached with observeForever, it has to be
     * removed in onCleared.
     */
    private val sortOrderObserver = Observer<TrajectorySortOrder> { sortOrderSubject.onNext(it) }

    /**
     * combineLatest emits nothing until both list states have emitted at least once.
     */
    private val listEmpty: Observable<Boolean> =
        Observable.combineLatest(getUncompletedState(), getCompletedState()) { uncompleted, completed ->
            isBothEmpty(uncompleted, completed)
        }.distinctUntilChanged()

    init {
        // observeForever must run on the main thread. Because sortOrderSubject is a
        // BehaviorSubject, the loadPages chains subscribed below still receive the order delivered
        // here.
        sortOrder.observeForever(sortOrderObserver)
        observeListEmpty()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(headerHiddenSubject::onNext)
            .let(::addDisposable)

        // Each distinct sort order produces a new Listing, which replaces the previous one held in
        // uncompletedPages.
        loadPages(false)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                { uncompletedPages.onNext(it) },
                { Timber.e(it, "uncompletedListing") }
            )
            .let(::addDisposable)

        loadPages(true)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                { completedPages.onNext(it) },
                { Timber.e(it, "completedListing") }
            )
            .let(::addDisposable)

        // switchMap disposes the previous inner combination when a new Listing arrives, and the
        // doOnDispose in combineHeaderState then releases that old listing.
        uncompletedPages
            .switchMap { combineHeaderState(uncompletedCollapsed, it) }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                { uncompletedState.onNext(it) },
                { Timber.e(it, "uncompletedListingSubject") }
            )
            .let(::addDisposable)
        completedPages
            .switchMap { combineHeaderState(completedCollapsed, it) }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                { completedState.onNext(it) },
                { Timber.e(it, "completedListingSubject") }
            )
            .let(::addDisposable)
    }

    fun getCompletedState(): Observable<TrajectoriesListState> =
        completedState.hide()

    fun getUncompletedState(): Observable<TrajectoriesListState> =
        uncompletedState.hide()

    private fun buildSortItems(sortOrder: TrajectorySortOrder): List<TrajectorySortOrderViewState> =
        sortOrders.map { TrajectorySortOrderViewState(it == sortOrder, it) }

    val isListEmpty: Observable<Boolean>
        get() = listEmpty

    fun navigateBack() {
        interactor.openProfileSettings()
    }

    fun openTrajectory(trajectoryId: String) {
        interactor.openTrajectory(trajectoryId, BaseActivity.NavigationDestination.TRAJECTORY)
    }

    fun setSortOrder(sortOrder: TrajectorySortOrder) {
        savedStateHandle.set(SORT_ORDER_KEY, sortOrder)
    }

    fun retryLoading() {
        // Before the first listing arrives, value is null and the call does nothing.
        uncompletedPages.value?.refresh()
        completedPages.value?.refresh()
    }

    fun setCompletedCollapsed(isCollapsed: Boolean) {
        completedCollapsed.onNext(isCollapsed)
    }

    fun setUncompletedCollapsed(isCollapsed: Boolean) {
        uncompletedCollapsed.onNext(isCollapsed)
    }

    override fun onCleared() {
        super.onCleared()
        sortOrder.removeObserver(sortOrderObserver)
    }

    /**
     * True only when both paged lists are empty; because the check is an AND, the order of the
     * arguments does not change the result.
     */
    private fun isBothEmpty(
        completed: TrajectoriesListState,
        uncompleted: TrajectoriesListState
    ): Boolean = completed.pagedList.isEmpty() && uncompleted.pagedList.isEmpty()

    /**
     * A Running state in either list is enough; for example, Running paired with any other state
     * gives true.
     */
    private fun isAnyLoading(
        uncompletedLoadState: LoadState,
        completedLoadState: LoadState
    ): Boolean = uncompletedLoadState == LoadState.Running || completedLoadState == LoadState.Running

    // Emits true while either listing is running a load.
    private fun observeListEmpty(): Observable<Boolean> =
        Observable.combineLatest(
            uncompletedPages.switchMap { it.loadState.toObservable() },
            completedPages.switchMap { it.loadState.toObservable() }
        ) { uncompletedLoadState, completedLoadState ->
            isAnyLoading(uncompletedLoadState, completedLoadState)
        }

    /**
     * Each call builds its own chain, so the uncompleted and completed lists each fetch separately
     * when the order changes.
     */
    private fun loadPages(completed: Boolean): Observable<Listing<TrajectoryWithProgressItem>> =
        sortOrderSubject.distinctUntilChanged().map { fetchPage(completed, it) }

    private fun fetchPage(
        completed: Boolean,
        sortOrder: TrajectorySortOrder
    ): Listing<TrajectoryWithProgressItem> =
        trajectoryInteractor.loadTrajectories(PAGE_SIZE, completed, sortOrder, disposables)

    /**
     * Emits again whenever the collapsed flag changes or the listing publishes a new paged list.
     * For example, collapsed true with a 0-item list gives isHeaderCollapsed true and
     * isHeaderHidden true.
     */
    private fun combineHeaderState(
        isCollapsed: Observable<Boolean>,
        listing: Listing<TrajectoryWithProgressItem>
    ): Observable<TrajectoriesListState> =
        Observable.combineLatest(
            isCollapsed.distinctUntilChanged(),
            // The listing is released once nobody observes its pages any more.
            listing.pagedList.toObservable().doOnDispose { listing.dispose() }
        ) { isCollapsed, pagedList ->
            createListState(isCollapsed, pagedList)
        }

    private fun createListState(
        isCollapsed: Boolean,
        pagedList: PagedList<TrajectoryWithProgressItem>
    ): TrajectoriesListState {
        return TrajectoriesListState(
            isHeaderCollapsed = isCollapsed,
            isHeaderHidden = pagedList.isEmpty(),
            pagedList = pagedList
        )
    }

    data class TrajectoriesListState(
        val isHeaderCollapsed: Boolean,
        val isHeaderHidden: Boolean,
        val pagedList: PagedList<TrajectoryWithProgressItem>
    )

    class Factory(
        private val trajectoryInteractor: TrajectoryPagingInteractor
    ) : PresenterFactory {
        /**
         * The SavedStateHandle arrives per call, so each presenter reads and writes its own saved
         * sort order.
         */
        override fun createPresenter(handle: SavedStateHandle): TrajectoriesListViewModel =
            TrajectoriesListViewModel(trajectoryInteractor, handle)
    }
}
