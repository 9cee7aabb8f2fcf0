package app.certificate2

import app.certificate.CertificateTrajectoryDataObject
import app.certificate.CertificateTrajectoryRemoteKeyObject
import app.certificate2.CertificateRepository.SortOrder
import un.v_2
import paging.p0_2
import paging.p1_2
import paging.v1_2
import paging2.d_2

class CertificatesTrajectoryPagingSource(
  private val repository: CertificateRepository,
  private val initialKey: Int = 0,
  private val sortOrder: SortOrder
) : d_2<Int, CertificateTrajectoryDataObject>() {

  override fun c(): v_2<v1_2.a_2> = v_2.x(v1_2.a_2.LAUNCH_INITIAL_REFRESH)

  override fun d(
      loadType: p0_2,
      state: p1_2<Int, CertificateTrajectoryDataObject>
  ): v_2<v1_2.b_2> =
      v_2
          .x(loadType)
          .J(wo.a_2.c())
          .r {
            // PREPEND never loads. It maps to -1, the same value toPageKey gives when no next key
            // is stored.
            when (it) {
              p0_2.REFRESH -> v_2.x(initialKey)
              p0_2.PREPEND -> v_2.x(-1)
              p0_2.APPEND -> getNextPageKey()
            }
          }
          .r {
            when {
              it == -1 -> v_2.x(v1_2.b_2.b_3(true))
              else -> {
                // Refresh reads its page size from a different field of state.e() than the other
                // load types.
                val pageLimit = when (loadType) {
                  p0_2.REFRESH -> state.e().d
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
                              loadType == p0_2.REFRESH,
                              nextKey,
                              sortOrder
                          )
                          .h(v_2.x(v1_2.b_2.b_3(nextKey == null)))
                    }
              }
            }
          }
          .C(::toErrorResult)

  private fun getNextPageKey(): v_2<Int> =
      repository.getCertificatePagingKeys(sortOrder)
          .z(::toPageKey)
          .U(-1)

  private fun toPageKey(key: CertificateTrajectoryRemoteKeyObject): Int = key.nextKey ?: -1

  private fun toErrorResult(it: Throwable): v1_2.b_2 = v1_2.b_2.a_2(it)

  companion object
}
