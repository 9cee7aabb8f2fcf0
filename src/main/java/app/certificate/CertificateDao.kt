package app.certificate

import androidx.paging.DataSource
import androidx.paging.PagingSource
import app.certificate2.CertificateRepository.SortOrder
import io.reactivex.Maybe
import io.reactivex.Observable

/**
 * Data access for certificates, their trajectories, the certificate counter and the paging remote
 * keys (SkillcupDatabase.certificateDao(); implemented by CertificateDaoImpl, whose
 * upsertCertificates delegates to the default body here).
 */
interface CertificateDao {
    /** Stores new certificates and updates the ones already stored. */
    fun upsertCertificates(items: List<CertificateObject>) {
        insertCertificatesIgnore(items)
        updateCertificates(items)
    }

    fun insertCertificates(items: List<CertificateObject>)

    fun insertCertificatesIgnore(items: List<CertificateObject>)

    fun insertCertificatesAndGetIds(certificates: List<CertificateObject>): Array<Long>

    fun updateCertificates(items: List<CertificateObject>)

    fun insertCounter(item: CertificatesCounterObject)

    fun insertTrajectories(items: List<CertificateTrajectoryObject>)

    fun insertTrajectoryJoins(items: List<CertificateTrajectoryJunctionObject>)

    fun upsertRemoteKey(remoteKey: CertificateTrajectoryRemoteKeyObject)

    fun getRecentCertificates(limit: Int): DataSource.Factory<Int, CertificateDataObject>

    fun getCertificatesCounter(): Observable<Int>

    fun getLatestCertificateByParentId(parentId: String): Maybe<CertificateDataObject>

    fun getTrajectoriesSortedByDate(sortOrder: SortOrder): PagingSource<Int, CertificateTrajectoryDataObject>

    fun getTrajectoriesSortedByName(sortOrder: SortOrder): PagingSource<Int, CertificateTrajectoryDataObject>

    fun getRemoteKeys(sortOrder: SortOrder): Maybe<CertificateTrajectoryRemoteKeyObject>

    fun deleteRemoteKeys(sortOrder: SortOrder)

    fun deleteAllTrajectories()
}
