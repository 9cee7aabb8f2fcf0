/*
 * Keeps the certificate list's sort order in saved state and turns it into two outputs: the list
 * of selectable sort options for the UI, and a paged stream of trajectory certificates.
 * setSortOrder writes the saved-state entry. A LiveData read from that entry is observed forever,
 * and each distinct value is pushed into a BehaviorSubject. The subject switches to a new listing
 * request, with a page size of 10, whenever the order changes, and the result is cached in
 * viewModelScope. The forever observer is removed in onCleared.
 */
package certificates

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.rxjava2.cachedIn
import app.certificate2.CertificateRepository.SortOrder
import com.oblezo.delivery.common.android.BasePresenter
import com.oblezo.delivery.common.android.PresenterFactory
import com.oblezo.domain.entity.certificate.CertificateTrajectoryItem
import app.content.CertificatesInteractor
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.BehaviorSubject
import app.util2.SelectionTracker

class CertificatesViewModel(
    private val certificatesInteractor: CertificatesInteractor,
    private val savedStateHandle: SavedStateHandle
) : BasePresenter() {

    private val analytics = SelectionTracker()

    /**
     * Falls back to BY_DATE when nothing has been saved; distinctUntilChanged drops repeated
     * writes of the same order.
     */
    private val sortOrderState: LiveData<SortOrder> =
        savedStateHandle.getLiveData(SORT_ORDER_KEY, SortOrder.BY_DATE).distinctUntilChanged()
    private val sortOrders = listOf(SortOrder.BY_DATE, SortOrder.BY_NAME)
    /**
     * Maps the current order to one entry per option, e.g. BY_NAME selected gives [(false,
     * BY_DATE), (true, BY_NAME)].
     */
    private val sortItems: LiveData<List<SortOrderViewState>> = sortOrderState.map { sortOrder ->
        sortOrders.map { SortOrderViewState(it == sortOrder, it) }
    }

    /**
     * A BehaviorSubject replays the latest order, so a subscriber to getTrajectoryItems that
     * arrives late still starts with the current order.
     */
    private val sortOrderSubject: BehaviorSubject<SortOrder> = BehaviorSubject.create()
    private val sortOrderObserver = Observer<SortOrder> { sortOrderSubject.onNext(it) }

    // Reloads the paged certificates whenever the sort order changes.
    private val trajectoryItems: Flowable<PagingData<CertificateTrajectoryItem>> = sortOrderSubject
        .toFlowable(BackpressureStrategy.LATEST)
        .distinctUntilChanged()
        .switchMap { certificatesInteractor.getTrajectoriesCertificatesListing(10, it) }
        .cachedIn(viewModelScope)

    init {
        // observeForever has no lifecycle owner, so this observer stays attached until onCleared
        // removes it.
        sortOrderState.observeForever(sortOrderObserver)
    }

    fun getTrajectoryItems(): Flowable<PagingData<CertificateTrajectoryItem>> = trajectoryItems

    fun getAnalytics() = analytics

    fun getSortItems(): LiveData<List<SortOrderViewState>> = sortItems

    fun shareImage(imageUrl: String, mimeType: String?, description: String?) {
        interactor.openCertificatePreview(imageUrl, mimeType, description)
    }

    fun setSortOrder(sortOrder: SortOrder) {
        // Stored through SavedStateHandle, so the choice is restored with the handle and reaches
        // both sortItems and the listing through sortOrderState.
        savedStateHandle[SORT_ORDER_KEY] = sortOrder
    }

    override fun onCleared() {
        super.onCleared()
        sortOrderState.removeObserver(sortOrderObserver)
    }

    class Factory(private val certificatesInteractor: CertificatesInteractor) :
        PresenterFactory {
        override fun createPresenter(handle: SavedStateHandle): CertificatesViewModel {
            return CertificatesViewModel(certificatesInteractor, handle)
        }
    }

    companion object {
        private const val SORT_ORDER_KEY = "com.oblezo.certificates_sort_order_key"
    }
}
