/*
 * Acts as a Paging RemoteMediator that pulls certificate trajectory pages from the repository and
 * stores them locally through Rx chains run on the IO scheduler. A refresh starts at initialKey, a
 * prepend stops at once, and an append reads the next key that the last save stored. Each fetched
 * page gets a next key derived from its offset, limit and total count. The data is saved with a
 * refresh-only flag, and success is reported after the save. Any error becomes an Error result.
 */
@file:OptIn(androidx.paging.ExperimentalPagingApi::class)

package app.certificate2

import io.reactivex.schedulers.Schedulers
import app.certificate.CertificateTrajectoryDataObject
import app.certificate.CertificateTrajectoryRemoteKeyObject
import app.certificate2.CertificateRepository.SortOrder
import io.reactivex.Single
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.paging.rxjava2.RxRemoteMediator

class CertificatesTrajectoryPagingSource(
  private val repository: CertificateRepository,
  private val initialKey: Int = 0,
  private val sortOrder: SortOrder
) : RxRemoteMediator<Int, CertificateTrajectoryDataObject>() {

  /**
   * Always asks Paging to run an initial refresh when the mediator starts, even if rows are
   * already stored.
   */
  override fun initializeSingle(): Single<RemoteMediator.InitializeAction> = Single.just(RemoteMediator.InitializeAction.LAUNCH_INITIAL_REFRESH)

  override fun loadSingle(
      loadType: LoadType,
      state: PagingState<Int, CertificateTrajectoryDataObject>
  ): Single<RemoteMediator.MediatorResult> =
      Single
          .just(loadType)
          .subscribeOn(Schedulers.io())
          .flatMap {
            // -1 is the sentinel for "no page to load"; prepend always yields it, so paging only
            // moves forward.
            when (it) {
              LoadType.REFRESH -> Single.just(initialKey)
              LoadType.PREPEND -> Single.just(-1)
              // Append depends on the next key saved by the previous load's
              // saveTrajectoryCertificates call.
              LoadType.APPEND -> getNextPageKey()
            }
          }
          .flatMap {
            when {
              // The sentinel ends pagination without calling the repository.
              it == -1 -> Single.just<RemoteMediator.MediatorResult>(RemoteMediator.MediatorResult.Success(true))
              else -> {
                // Refresh reads its page size from a different field of state.config than the other
                // load types.
                val pageLimit = when (loadType) {
                  LoadType.REFRESH -> state.config.initialLoadSize
                  else -> state.config.pageSize
                }
                // Worked example: offset 20, limit 20, count 50 gives next key 40; offset 40 gives
                // 60, which is not below 50, so the next key is null and the end is reached.
                repository
                    .getTrajectoryCertificatesPage(it, pageLimit, sortOrder)
                    .flatMap { pageHolder ->
                      val nextKey = (pageHolder.offset + pageLimit)
                          .takeIf { it < pageHolder.count }

                      // Saving finishes before Success is emitted, so the following append can
                      // read the stored next key.
                      repository
                          .saveTrajectoryCertificates(
                              pageHolder.data,
                              loadType == LoadType.REFRESH,
                              nextKey,
                              sortOrder
                          )
                          .andThen(Single.just<RemoteMediator.MediatorResult>(RemoteMediator.MediatorResult.Success(nextKey == null)))
                    }
              }
            }
          }
          .onErrorReturn(::toErrorResult)

  /**
   * If the repository yields no state, toSingle(-1) supplies the end sentinel.
   */
  private fun getNextPageKey(): Single<Int> =
      repository.observeCertificatesState(sortOrder)
          .map(::toPageKey)
          .toSingle(-1)

  /**
   * A null next key maps to the -1 end marker.
   */
  private fun toPageKey(key: CertificateTrajectoryRemoteKeyObject): Int = key.nextKey ?: -1

  /**
   * Wrapping errors here keeps the returned Single from failing, so Paging receives an Error
   * result.
   */
  private fun toErrorResult(it: Throwable): RemoteMediator.MediatorResult = RemoteMediator.MediatorResult.Error(it)

  companion object
}
