package app.certificate2;

import app.certificate.CertificateChangeHolderObject;
import app.certificate.CertificateTrajectoryDataObject;
import app.paging.MappedPager;

import com.oblezo.domain.entity.certificate.CertificateItem;
import com.oblezo.domain.entity.certificate.CertificateItemPageHolder;
import com.oblezo.domain.entity.certificate.CertificateTrajectoryItem;
import com.oblezo.domain.entity.certificate.CertificatesTrajectoryPageHolder;

import java.util.List;

import un.b_2;
import un.j_2;
import un.p_2;
import un.v_2;

import paging.r_2;

/**
 * Certificate storage and paging. Trajectory lists and change queries take a SortOrder that picks
 * the ordering.
 */
public interface CertificateRepository {

    p_2<Integer> getCertificateCount();

    b_2 saveCertificateCount(int count);

    b_2 saveCertificateItem(CertificateItem item);

    b_2 saveCertificateInfoToDBwithPageInfo(List<CertificateItem> items);

    /**
     * Saves a page of trajectory certificates together with the paging state and the sort order
     * used to fetch it.
     */
    b_2 saveCertificateInfoTrajectoryToDBwithPageInfo(List<CertificateTrajectoryItem> items,
                                                      boolean refresh,
                                                      Integer nextPage,
                                                      SortOrder sortOrder);

    MappedPager<Integer, CertificateTrajectoryDataObject, CertificateTrajectoryItem> createTrajectoryCertificatesPager(SortOrder sortOrder);

    v_2<CertificateItemPageHolder> getCertificates(int limit, int page);

    r_2.c_2<Integer, CertificateItem> getCertificatesDataSourceFactory(int pageSize);

    j_2<CertificateItem> getCertificate(String certificateGuid, String trajectoryGuid);

    j_2<CertificateChangeHolderObject> getCertificateInfoChange(SortOrder sortOrder);

    v_2<CertificatesTrajectoryPageHolder> getTrajectoryCertificates(int limit, int page, SortOrder sortOrder);

    v_2<CertificateItem> getTrajectoryCertificate(String certificateGuid, String trajectoryGuid, String resourceGuid);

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
