/*
 * Declares the certificate data operations as RxJava types: an Observable that streams the
 * certificate count, Maybe and Single lookups of single certificates, Completable writes that
 * save, insert, update or delete, page loads returned as Single page holders, and Paging sources
 * in the form of a DataSource.Factory keyed by Integer and a MappedPager. The nested SortOrder is
 * a parameter of the trajectory page save, the page load, the remote-key lookup and pager
 * creation, so one order can be passed through all of them for a single listing.
 */
package app.certificate2;

import app.certificate.CertificateTrajectoryRemoteKeyObject;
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

public interface CertificateRepository {
    Observable<Integer> getCertificateCount();

    Maybe<CertificateItem> getCertificate(String trajectoryId, String stageName);

    Completable saveTrajectoryCertificates(List<CertificateTrajectoryItem> items, boolean isFirst, Integer nextPage, SortOrder order);

    Completable deleteCertificatesByTrajectory(int trajectoryId);

    Completable updateCertificate(CertificateItem item);

    Single<CertificatesTrajectoryPageHolder> getTrajectoryCertificatesPage(int page, int pageSize, SortOrder sortOrder);

    Completable insertCertificates(List<CertificateItem> items);

    Maybe<CertificateTrajectoryRemoteKeyObject> observeCertificatesState(SortOrder order);

    DataSource.Factory<Integer, CertificateItem> getCertificatesDataSourceFactory(int trajectoryId);

    Single<CertificateItem> getTrajectoryCertificate(String trajectoryId, String stageName, String certificateName);

    Single<CertificateItemPageHolder> getCertificatesPage(int page, int pageSize);

    MappedPager<Integer, CertificateTrajectoryDataObject, CertificateTrajectoryItem> createTrajectoryCertificatesPager(SortOrder sortOrder);

    enum SortOrder {
        BY_NAME,
        BY_DATE;

        /**
         * Built once from values() when the enum class loads, so getEntries returns the same
         * immutable list on every call instead of the fresh array that each values() call
         * allocates.
         */
        private static final kotlin.enums.EnumEntries<SortOrder> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

        public static kotlin.enums.EnumEntries<SortOrder> getEntries() {
            return $ENTRIES;
        }
    }
}
