package app.certificate2;

import app.certificate.CertificateChangeHolderObject;
import app.certificate.CertificateTrajectoryDataObject;
import app.paging.MappedPager;

import com.oblezo.domain.entity.certificate.CertificateItem;
import com.oblezo.domain.entity.certificate.CertificateItemPageHolder;
import com.oblezo.domain.entity.certificate.CertificateTrajectoryItem;
import com.oblezo.domain.entity.certificate.CertificatesTrajectoryPageHolder;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import androidx.paging.DataSource;

/**
 * Certificate storage and paging. Trajectory lists and change queries take a SortOrder that picks
 * the ordering.
 */
public interface CertificateRepository {

    Observable<Integer> getCertificateCount();

    Completable saveCertificateCount(int count);

    Completable saveCertificateItem(CertificateItem item);

    Completable saveCertificateInfoToDBwithPageInfo(List<CertificateItem> items);

    /**
     * Saves a page of trajectory certificates together with the paging state and the sort order
     * used to fetch it.
     */
    Completable saveCertificateInfoTrajectoryToDBwithPageInfo(List<CertificateTrajectoryItem> items,
                                                      boolean refresh,
                                                      Integer nextPage,
                                                      SortOrder sortOrder);

    MappedPager<Integer, CertificateTrajectoryDataObject, CertificateTrajectoryItem> createTrajectoryCertificatesPager(SortOrder sortOrder);

    Single<CertificateItemPageHolder> getCertificates(int limit, int page);

    DataSource.c_2<Integer, CertificateItem> getCertificatesDataSourceFactory(int pageSize);

    Maybe<CertificateItem> getCertificate(String certificateGuid, String trajectoryGuid);

    Maybe<CertificateChangeHolderObject> getCertificateInfoChange(SortOrder sortOrder);

    Single<CertificatesTrajectoryPageHolder> getTrajectoryCertificates(int limit, int page, SortOrder sortOrder);

    Single<CertificateItem> getTrajectoryCertificate(String certificateGuid, String trajectoryGuid, String resourceGuid);

    /**
     * The two orderings accepted by the trajectory queries.
     */
    enum SortOrder {
        BY_NAME,
        BY_DATE;

        /**
         * Built once from values() when the enum is initialised, so getEntries returns the same
         * object on every call.
         */
        private static final ip.a_2 $ENTRIES = ip.b_2.a(values());

        public static ip.a_2<SortOrder> getEntries() {
            return $ENTRIES;
        }
    }
}
