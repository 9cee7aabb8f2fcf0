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

  override fun c(): Single<RemoteMediator.a_2> = Single.x(RemoteMediator.a_2.LAUNCH_INITIAL_REFRESH)

  override fun d(
      loadType: LoadType,
      state: PagingState<Int, CertificateTrajectoryDataObject>
  ): Single<RemoteMediator.b_2> =
      Single
          .x(loadType)
          .J(Schedulers.io())
          .r {
            // PREPEND never loads. It maps to -1, the same value toPageKey gives when no next key
            // is stored.
            when (it) {
              LoadType.REFRESH -> Single.x(initialKey)
              LoadType.PREPEND -> Single.x(-1)
              LoadType.APPEND -> getNextPageKey()
            }
          }
          .r {
            when {
              it == -1 -> Single.x(RemoteMediator.b_2.b_3(true))
              else -> {
                // Refresh reads its page size from a different field of state.e() than the other
                // load types.
                val pageLimit = when (loadType) {
                  LoadType.REFRESH -> state.e().d
                  else -> state.e().a
                }
                // The next key is offset plus limit, or null once it reaches the total. Offset 40
                // with limit 20 gives 60 when count is 100, and null when count is 55. A stored
                // null later becomes -1.
                repository
                    .getCertificatesPage(
                        offset = it,
                        limit = pageLimit,
                        sortOrder = sortOrder
                    )
                    .r { pageHolder ->
                      val nextKey = (pageHolder.offset + pageLimit)
                          .takeIf { it < pageHolder.count }

                      repository
                          .saveCertificates(
                              pageHolder.data,
                              loadType == LoadType.REFRESH,
                              nextKey,
                              sortOrder
                          )
                          .h(Single.x(RemoteMediator.b_2.b_3(nextKey == null)))
                    }
              }
            }
          }
          .C(::toErrorResult)

  private fun getNextPageKey(): Single<Int> =
      repository.getCertificatePagingKeys(sortOrder)
          .z(::toPageKey)
          .U(-1)

  private fun toPageKey(key: CertificateTrajectoryRemoteKeyObject): Int = key.nextKey ?: -1

  private fun toErrorResult(it: Throwable): RemoteMediator.b_2 = RemoteMediator.b_2.a_2(it)

  companion object
}
