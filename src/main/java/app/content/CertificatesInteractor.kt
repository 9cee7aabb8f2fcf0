/*
 * Exposes certificates from CertificateRepository in two paging styles: a Paging 3 Flowable of
 * trajectory certificates, and a Paging 2 Listing whose refresh reloads the first page into local
 * storage. In the Listing, refresh fetches page 0, inserts its items, and then calls
 * deleteCertificatesByTrajectory with the page count. Load progress is reported on one
 * BehaviorSubject that feeds both state streams. Requests live in a child CompositeDisposable that
 * is registered in the caller's container, so disposing either one stops them.
 */
package app.content

import androidx.paging.ExperimentalPagingApi
import androidx.paging.PagedList
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.RxPagedListBuilder
import androidx.paging.map
import androidx.paging.rxjava2.flowable
import app.certificate2.CertificateRepository
import app.certificate2.CertificatesTrajectoryPagingSource
import com.oblezo.domain.entity.certificate.CertificateItem
import com.oblezo.domain.entity.certificate.CertificateItemPageHolder
import com.oblezo.domain.entity.certificate.CertificateTrajectoryItem
import html.text.Listing
import html.text.LoadState
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Maybe

class CertificatesInteractor(private val certificatesRepository: CertificateRepository) {

    fun getCertificateCount(): Observable<Int> {
        return certificatesRepository.getCertificateCount()
    }

    @OptIn(ExperimentalPagingApi::class)
    fun getTrajectoriesCertificatesListing(pageSize: Int, sortOrder: CertificateRepository.SortOrder): Flowable<PagingData<CertificateTrajectoryItem>> {
        val mapper = certificatesRepository.createTrajectoryCertificatesPager(sortOrder)

        // Arguments by position are pageSize, prefetchDistance = pageSize, placeholders off,
        // initialLoadSize = pageSize * 2 and maxSize = pageSize * 3. With 20 that gives a 40-item
        // first load and at most 60 items held, which is exactly Paging's minimum of pageSize + 2
        // × prefetch.
        val config = PagingConfig(
            pageSize,
            pageSize,
            false,
            pageSize * 2,
            pageSize * 3
        )
        val pagingSource = CertificatesTrajectoryPagingSource(certificatesRepository, sortOrder = sortOrder)
        // The third argument fills Pager's remoteMediator slot, which is why ExperimentalPagingApi
        // is opted in; the pages themselves come from the mapper's pagingSourceFactory.
        val pagingRequest = Pager(config, null, pagingSource, mapper.pagingSourceFactory)

        val pagedFlow = pagingRequest.flowable

        // Each emitted PagingData is mapped item by item through the mapper's itemMapper.
        return pagedFlow.map { pagingData ->
            pagingData.map {
                mapper.itemMapper(it)
            }
        }
    }

    /**
     * The certificate is built for the trajectory first and only then saved with
     * updateCertificate, so nothing is written if the lookup fails.
     */
    fun uploadCertificate(trajectoryId: String, uri: String?, name: String): Completable {
        return certificatesRepository.getTrajectoryCertificate(trajectoryId, uri, name).flatMapCompletable { certificate ->
            certificatesRepository.updateCertificate(certificate)
        }
    }

    fun getCertificateForTrajectory(trajectoryId: String, uri: String?): Maybe<CertificateItem> {
        return certificatesRepository.getCertificate(trajectoryId, uri)
    }

    fun createCertificatesFlow(pageSize: Int, sourceId: Int, compositeDisposable: CompositeDisposable):
            Listing<CertificateItem> {
        // Prefetches one page ahead, loads one page first and keeps at most five pages (pageSize *
        // 5). This is above Paging 2's minimum of pageSize + 2 × prefetch.
        val config = PagedList.Config.Builder()
            .setPageSize(pageSize)
            .setPrefetchDistance(pageSize)
            .setEnablePlaceholders(false)
            .setInitialLoadSizeHint(pageSize)
            .setMaxSize(pageSize * 5)
            .build()
        // A child container lets refresh clear only its own request, while adding it to the
        // caller's container ties its lifetime to the caller's.
        val compositeDisposableWrapper = CompositeDisposable()
        compositeDisposable.add(compositeDisposableWrapper)

        // replay(1).autoConnect() shares one PagedList pipeline, connects on the first subscriber
        // and hands the latest list to later subscribers.
        val pagedList =
            RxPagedListBuilder(certificatesRepository.getCertificatesDataSourceFactory(sourceId), config)
                .buildFlowable(BackpressureStrategy.LATEST)
                .replay(1)
                .autoConnect()

        val stateSubject: BehaviorSubject<LoadState> = BehaviorSubject.create()
        return Listing(
            pagedList,
            stateSubject.toFlowable(BackpressureStrategy.LATEST),
            stateSubject.toFlowable(BackpressureStrategy.LATEST),
            refresh = {
                loadCertificatesPage(compositeDisposableWrapper, pageSize, stateSubject)
            },
            retry = {

            },
            dispose = {
                compositeDisposableWrapper.dispose()
            }
        )
    }

    private fun loadCertificatesPage(
        compositeDisposable: CompositeDisposable,
        pageSize: Int,
        stateSubject: BehaviorSubject<LoadState>
    ) {
        // Clearing first disposes a refresh that is still running, so only one page load is active
        // at a time.
        compositeDisposable.clear()
        val disposable = certificatesRepository.getCertificatesPage(0, pageSize)
            .flatMapCompletable { data ->
                fetchPageItems(data)

            }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .doOnSubscribe {
                stateSubject.onNext(LoadState.Running)
            }
            .doOnComplete {
                stateSubject.onNext(LoadState.Success)
            }
            .doOnError {
                // Failure reaches callers only through the subject. The empty error handler in
                // subscribe keeps it away from RxJava's global error handler.
                stateSubject.onNext(LoadState.failed(it?.message))
            }
            .subscribe({}, {})

        compositeDisposable.add(disposable)

    }

    /**
     * The delete is subscribed only after the insert completes; an insert error skips it.
     */
    private fun fetchPageItems(data: CertificateItemPageHolder): Completable {
        return certificatesRepository.insertCertificates(data.data)
            .andThen(certificatesRepository.deleteCertificatesByTrajectory(data.count))
    }

}
