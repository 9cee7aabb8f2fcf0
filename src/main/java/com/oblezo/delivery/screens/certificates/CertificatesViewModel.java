/*
 * Keeps the certificate screen's sort order and the paged certificates for it. The chosen order is
 * stored in the SavedStateHandle under one key, with BY_DATE as the default. saveSortOrder writes
 * that key, and the distinct LiveData read from it feeds both the sort-menu items and, through a
 * forever observer, a BehaviorSubject. Each order from the subject is mapped to
 * interactor.getCertificates with a page size of 10. The result is combined with the view model
 * scope and exposed by getCertificates, and onCleared detaches the forever observer.
 */
package com.oblezo.delivery.screens.certificates;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.subjects.BehaviorSubject;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelKt;
import androidx.paging.PagingData;

import com.oblezo.delivery.common.android.SkillcupViewModel;
import com.oblezo.delivery.common.android.ViewModelFactory;
import com.oblezo.domain.entity.certificate.CertificateTrajectoryItem;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Publisher;

import ui.CertificatePager;

import interactors.CertificatesInteractor;

import items.SortOrderItem;

import repository.CertificatesRepository.SortOrder;

public final class CertificatesViewModel extends SkillcupViewModel {
    public static final Companion Companion = new Companion(null);

    private final CertificatesInteractor interactor;

    private final SavedStateHandle savedStateHandle;

    private final CertificatePager pager;

    /**
     * Wrapped with distinctUntilChanged, so saving the order already selected does not push it
     * again to the menu items or the subject.
     */
    private final LiveData<SortOrder> sortOrder;

    /**
     * Fixed to BY_DATE then BY_NAME; this sets the order of the sort-menu items.
     */
    private final List<SortOrder> sortOrders;

    private final LiveData<List<SortOrderItem>> certificateItems;

    private final BehaviorSubject<SortOrder> sortOrderSubject;

    /**
     * Kept as a field so onCleared can remove the same instance it registered.
     */
    private final Observer<SortOrder> sortOrderObserver;

    private final Flowable<PagingData<CertificateTrajectoryItem>> certificatesState;

    public CertificatesViewModel(CertificatesInteractor certificatesInteractor, SavedStateHandle savedStateHandle) {
        this.interactor = certificatesInteractor;
        this.savedStateHandle = savedStateHandle;
        this.pager = new CertificatePager();
        SortOrder defaultOrder = SortOrder.BY_DATE;
        // The same key is written by saveSortOrder; BY_DATE applies only while nothing has been
        // saved under it.
        LiveData<SortOrder> sortOrderData = Transformations.distinctUntilChanged(
                savedStateHandle.getLiveData("com.oblezo.certificates_sort_order_key", defaultOrder));
        this.sortOrder = sortOrderData;
        List<SortOrder> orders = CollectionsKt.listOf(defaultOrder, SortOrder.BY_NAME);
        this.sortOrders = orders;
        // Marks exactly the selected order; with BY_NAME selected it yields [item(false, BY_DATE),
        // item(true, BY_NAME)], and the list is pre-sized to 2 because sortOrders is a collection.
        final class SortOrderCertificatesMapper extends Lambda<List<SortOrderItem>> implements Function1<SortOrder, List<SortOrderItem>> {
            SortOrderCertificatesMapper() {
                super(1);
            }

            @Override
            public final List<SortOrderItem> invoke(SortOrder selected) {
                Iterable<SortOrder> allOrders = (Iterable<SortOrder>) CertificatesViewModel.getSortOrders(CertificatesViewModel.this);
                ArrayList<SortOrderItem> items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(allOrders, 10));
                for (SortOrder order : allOrders) {
                    items.add(new SortOrderItem(order == selected, order));
                }
                return items;
            }
        }

        this.certificateItems = Transformations.map(sortOrderData, new SortOrderCertificatesMapper());
        BehaviorSubject<SortOrder> subject = BehaviorSubject.create();
        this.sortOrderSubject = subject;
        this.sortOrderObserver = (SortOrder order) -> onSortOrderChanged(CertificatesViewModel.this, order);
        // Converted with BackpressureStrategy.LATEST before each order is mapped to a page stream
        // below.
        Flowable<SortOrder> sortOrderFlowable = subject.d1(BackpressureStrategy.LATEST).o();
        final class CertificatesPageMapper extends Lambda<Publisher<? extends PagingData<CertificateTrajectoryItem>>> implements Function1<SortOrder, Publisher<? extends PagingData<CertificateTrajectoryItem>>> {
            CertificatesPageMapper() {
                super(1);
            }

            @Override
            public final Publisher<? extends PagingData<CertificateTrajectoryItem>> invoke(SortOrder order) {
                // Requests pages of 10 certificates in the given order.
                return CertificatesViewModel.getInteractor(CertificatesViewModel.this).getCertificates(10, order);
            }
        }

        final Function1 pageMapper = new CertificatesPageMapper();
        Flowable pages = sortOrderFlowable.Y(
                order -> applyTransform(pageMapper, order)
        );
        this.certificatesState = e1.a_2.a(pages, ViewModelKt.getViewModelScope(this));
        // observeForever has no lifecycle owner, so the observer stays attached until onCleared;
        // it also hands the current order, BY_DATE when none is saved, to the subject straight
        // away.
        sortOrderData.observeForever(this.sortOrderObserver);
    }

    public static final CertificatesInteractor getInteractor(CertificatesViewModel certificatesViewModel) {
        return certificatesViewModel.interactor;
    }

    public static final List getSortOrders(CertificatesViewModel certificatesViewModel) {
        return certificatesViewModel.sortOrders;
    }

    private static final void onSortOrderChanged(CertificatesViewModel certificatesViewModel, SortOrder order) {
        certificatesViewModel.sortOrderSubject.c(order);
    }

    private static final Publisher applyTransform(Function1 function, Object value) {
        return (Publisher) function.invoke(value);
    }

    public final Flowable<PagingData<CertificateTrajectoryItem>> getCertificates() {
        return this.certificatesState;
    }

    public final CertificatePager getPager() {
        return this.pager;
    }

    public final LiveData<List<SortOrderItem>> getCertificateItems() {
        return this.certificateItems;
    }

    public final void shareCertificate(String imageUrl, String title, String message) {
        // dataRepository is inherited from SkillcupViewModel.
        this.dataRepository.shareImage(imageUrl, title, message);
    }

    public final void saveSortOrder(SortOrder order) {
        // The new value travels from the handle through sortOrder to both the menu items and the
        // certificate stream.
        this.savedStateHandle.set("com.oblezo.certificates_sort_order_key", order);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        this.sortOrder.removeObserver(this.sortOrderObserver);
    }

    /**
     * Has no members beyond its constructors; the marker constructor only delegates to the private
     * one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Shares one interactor across every view model it creates, while each gets the
     * SavedStateHandle passed to create.
     */
    public static final class CertificatesViewModelFactory implements ViewModelFactory<CertificatesViewModel> {

        private final CertificatesInteractor interactor;

        public CertificatesViewModelFactory(CertificatesInteractor certificatesInteractor) {
            this.interactor = certificatesInteractor;
        }

        @Override
        public CertificatesViewModel create(SavedStateHandle handle) {
            return new CertificatesViewModel(this.interactor, handle);
        }
    }
}
