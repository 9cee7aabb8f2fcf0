package app.certificate;

import androidx.paging.DataSource;
import androidx.paging.PagingSource;

import java.util.List;

import app.certificate2.CertificateRepository.SortOrder;
import io.reactivex.Maybe;
import io.reactivex.Observable;

/**
 * Data access for certificates, their trajectories, the certificate counter and the paging remote
 * keys (SkillcupDatabase.certificateDao(); implemented by CertificateDaoImpl).
 */
public interface CertificateDao {
  void upsertCertificates(List<CertificateObject> items);

  void insertCertificates(List<CertificateObject> items);

  void insertCertificatesIgnore(List<CertificateObject> items);

  Long[] insertCertificatesAndGetIds(List<CertificateObject> certificates);

  void updateCertificates(List<CertificateObject> items);

  void insertCounter(CertificatesCounterObject item);

  void insertTrajectories(List<CertificateTrajectoryObject> items);

  void insertTrajectoryJoins(List<CertificateTrajectoryJunctionObject> items);

  void upsertRemoteKey(CertificateTrajectoryRemoteKeyObject remoteKey);

  DataSource.Factory<Integer, CertificateDataObject> getRecentCertificates(int limit);

  Observable<Integer> getCertificatesCounter();

  Maybe<CertificateDataObject> getLatestCertificateByParentId(String parentId);

  PagingSource<Integer, CertificateTrajectoryDataObject> getTrajectoriesSortedByDate(SortOrder sortOrder);

  PagingSource<Integer, CertificateTrajectoryDataObject> getTrajectoriesSortedByName(SortOrder sortOrder);

  Maybe<CertificateTrajectoryRemoteKeyObject> getRemoteKeys(SortOrder sortOrder);

  void deleteRemoteKeys(SortOrder sortOrder);

  void deleteAllTrajectories();
}
