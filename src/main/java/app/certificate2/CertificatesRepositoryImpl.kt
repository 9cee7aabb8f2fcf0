/*
 * Keeps certificate and trajectory-certificate data in step between the remote API and the local
 * database, and exposes it as Rx streams and paging sources. Network calls fetch pages, with the
 * sort order sent as a JSON-encoded SortFilter, and convert the responses to domain items. Save
 * methods convert items back to database objects and write them, together with their media quality
 * entries, inside database transactions. Trajectory lists are paged from the database per sort
 * order, and each order has a remote key row that holds the next page to fetch; a first page
 * resets that order's keys. The paging source most recently built for trajectories is kept so that
 * a save can invalidate it.
 */
package app.certificate2

import androidx.paging.DataSource
import androidx.paging.PagingSource
import app.api.ApiService
import app.certificate2.CertificateRepository.SortOrder
import app.convert.ValueConverter
import app.certificate.CertificateDao
import app.certificate.CertificateDataObject
import app.certificate.CertificateObject
import app.certificate.CertificateTrajectoryDataObject
import app.certificate.CertificateTrajectoryJunctionObject
import app.certificate.CertificateTrajectoryObject
import app.certificate.CertificateTrajectoryRemoteKeyObject
import app.certificate.CertificatesCounterObject
import app.media2.MediaQualityStore
import com.oblezo.data.api.requests.SortFilter
import com.oblezo.data.api.responses.certificates.ResponseCertificate
import com.oblezo.data.api.responses.certificates.ResponseCertificateItemWithInfo
import com.oblezo.data.api.responses.certificates.ResponseCertificates
import com.oblezo.data.api.responses.certificates.ResponseTrajectoryCertificates
import com.oblezo.data.api.responses.certificates.ResponseTrajectoryCertificatesWithInfo
import com.oblezo.data.persistent.SkillcupDatabase
import com.oblezo.domain.entity.certificate.CertificateItem
import com.oblezo.domain.entity.certificate.CertificateItemPageHolder
import com.oblezo.domain.entity.certificate.CertificateTrajectoryItem
import com.oblezo.domain.entity.certificate.CertificatesTrajectoryPageHolder
import com.google.gson.Gson
import app.paging.MappedPager
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Every dependency is injected. The converters pair domain items with their database objects
 * (convertList one way, reverseConvert and reverseList the other) or turn API responses into page
 * holders.
 */
class CertificatesRepositoryImpl(
    private val api: ApiService,
    private val dao: CertificateDao,
    private val database: SkillcupDatabase,
    private val certificatesEntityToObject: ValueConverter<CertificateItem, CertificateObject>,
    private val certificatesDataEntityToObject: ValueConverter<CertificateItem, CertificateDataObject>,
    private val certificatesResponseToEntity: ValueConverter<ResponseCertificates, CertificateItemPageHolder>,
    private val certificateResponseToEntity: ValueConverter<ResponseCertificateItemWithInfo, CertificateItem>,
    private val trajectoryCertificatesEntityToObject: ValueConverter<CertificateTrajectoryItem, CertificateTrajectoryObject>,
    private val trajectoryCertificatesDataEntityToObject: ValueConverter<CertificateTrajectoryItem, CertificateTrajectoryDataObject>,
    private val trajectoryCertificatesResponseToEntity: ValueConverter<ResponseTrajectoryCertificatesWithInfo, CertificatesTrajectoryPageHolder>,
    private val mediaPersistentStore: MediaQualityStore,
    private val gson: Gson
) : CertificateRepository {

    /** The trajectories list's current paging source (the last one createTrajectoryCertificatesPager built). */
    @Volatile
    private var trajectoriesSource: PagingSource<Int, CertificateTrajectoryDataObject>? = null

    /**
     * This is deferred: nothing runs until the Completable is subscribed, and it then runs on
     * whatever scheduler the subscriber picks.
     */
    fun saveSortOrderAsync(sortOrder: SortOrder): Completable {
        return Completable.fromRunnable { saveSortOrderInTransaction(sortOrder) }
    }

    private fun saveSortOrderInTransaction(sortOrder: SortOrder) {
        database.runInTransaction { saveSortOrderNow(sortOrder) }
    }

    private fun saveSortOrderNow(sortOrder: SortOrder) {
        saveSortOrder(sortOrder)
    }

    /**
     * Deletes every remote key stored for this order, then stores one with a null next page, so
     * the order is left with a single key row. Callers run it inside a transaction so the delete
     * and the upsert land together.
     */
    private fun saveSortOrder(sortOrder: SortOrder) {
        dao.deleteRemoteKeys(sortOrder)
        dao.upsertRemoteKey(CertificateTrajectoryRemoteKeyObject(sortOrder, null))
    }

    override fun getCertificateCount(): Observable<Int> {
        return dao.getCertificatesCounter()
    }

    /**
     * A stage certificate is looked up by its stage name, and a whole-trajectory one by the
     * trajectory id, the same key rule toCertificateItem uses. For example, stageName null and
     * trajectoryId "7" look up "7".
     */
    override fun getCertificate(trajectoryId: String, stageName: String?): Maybe<CertificateItem> {
        return dao.getLatestCertificateByParentId(stageName ?: trajectoryId)
            .map(::fromCertificateDataEntity)
    }

    override fun saveTrajectoryCertificates(
        items: List<CertificateTrajectoryItem>,
        isFirst: Boolean,
        nextPage: Int?,
        order: SortOrder,
    ): Completable {
        // The arguments follow the internal method's parameter order, in which nextPage comes
        // last.
        return Completable.fromRunnable { saveTrajectoryCertificatesInternal(items, isFirst, order, nextPage) }
    }

    private fun saveTrajectoryCertificatesInternal(
        items: List<CertificateTrajectoryItem>,
        isFirst: Boolean,
        order: SortOrder,
        nextPage: Int?
    ) {
        // An empty first page means the order has no trajectories, so only its remote key is reset
        // and nothing is written or invalidated. An empty later page still goes through the full
        // save, which stores its nextPage.
        if (items.isEmpty() && isFirst) {
            saveSortOrderInTransaction(order)
            return
        }

        // Three inputs are built before the transaction: the trajectory rows, one junction row per
        // trajectory and certificate pair, and all certificates flattened from every trajectory.
        // For example, two trajectories with 2 and 3 certificates give 2 trajectory rows, 5
        // junction rows and 5 certificates.
        val trajectories = trajectoryCertificatesEntityToObject.convertList(items)
        val trajectoryRefs = mutableListOf<CertificateTrajectoryJunctionObject>()
        val certificates = mutableListOf<CertificateItem>()

        items.asSequence()
            .map(::toCertificateTrajectoryRefs)
            .flatten()
            .toCollection(trajectoryRefs)

        for (trajectory in items) {
            certificates += trajectory.certificates
        }

        database.runInTransaction {
            saveTrajectoryCertificatesTransaction(isFirst, order, items, certificates, trajectories, trajectoryRefs, nextPage)
        }
        // Room's paging source (room-paging 2.8) drops a table change made before its first read
        // has returned, and on the list's first open this page is often stored then: the list
        // would stay empty, so its source is invalidated here.
        trajectoriesSource?.invalidate()
    }

    private fun saveTrajectoryCertificatesTransaction(
        isFirst: Boolean,
        order: SortOrder,
        items: List<CertificateTrajectoryItem>,
        certificates: List<CertificateItem>,
        trajectories: List<CertificateTrajectoryObject>,
        trajectoryRefs: List<CertificateTrajectoryJunctionObject>,
        nextPage: Int?
    ) {
        // The reset comes first, so the remote key upserted at the end of this same transaction
        // replaces the null one it writes.
        if (isFirst) {
            saveSortOrder(order)
        }
        // The images of the trajectories and of their certificates are stored before the rows that
        // refer to them.
        mediaPersistentStore.insertAll(items.flatMap { it.imageContent })
        mediaPersistentStore.insertAll(certificates.flatMap { it.imageContent })
        val certificateEntities = certificatesEntityToObject.convertList(certificates)
        dao.insertCertificates(certificateEntities)
        dao.insertTrajectories(trajectories)
        dao.insertTrajectoryJoins(trajectoryRefs)
        // The key for this order ends the transaction holding nextPage, which may be null.
        dao.upsertRemoteKey(CertificateTrajectoryRemoteKeyObject(order, nextPage))
    }

    private fun toCertificateTrajectoryRefs(trajectoryCertificate: CertificateTrajectoryItem): Sequence<CertificateTrajectoryJunctionObject> {
        return trajectoryCertificate.certificates.asSequence()
            .map { certificate -> toCertificateTrajectoryRef(trajectoryCertificate, certificate) }
    }

    private fun toCertificateTrajectoryRef(
        trajectory: CertificateTrajectoryItem,
        certificate: CertificateItem
    ): CertificateTrajectoryJunctionObject {
        return CertificateTrajectoryJunctionObject(trajectory.id, certificate.id)
    }

    override fun deleteCertificatesByTrajectory(trajectoryId: Int): Completable {
        return Completable.fromRunnable { deleteCertificateById(trajectoryId) }
    }

    private fun deleteCertificateById(trajectoryId: Int) {
        dao.insertCounter(CertificatesCounterObject(counter = trajectoryId))
    }

    override fun updateCertificate(item: CertificateItem): Completable {
        return Completable.fromRunnable { saveCertificateWithImages(item) }
    }

    private fun saveCertificateWithImages(item: CertificateItem) {
        // This upserts, so a stored certificate with the same key is replaced, whereas
        // insertCertificates uses the ignore variant.
        saveCertificateImages(listOf(item), dao::upsertCertificates)
    }

    override fun getTrajectoryCertificatesPage(
        page: Int,
        pageSize: Int,
        sortOrder: SortOrder
    ): Single<CertificatesTrajectoryPageHolder> {
        // The page number and size go to the API as strings, and the sort order as the JSON of its
        // SortFilter; for example, BY_DATE is sent as the JSON of SortFilter.createdAtDesc().
        return api.getTrajectoryCertificates(
            page.toString(),
            pageSize.toString(),
            gson.toJson(sortOrder.toSortFilter())
        ).map { response -> toTrajectoryCertificatesPage(sortOrder, response) }
    }

    private fun toTrajectoryCertificatesPage(
        sortOrder: SortOrder,
        response: ResponseTrajectoryCertificates
    ): CertificatesTrajectoryPageHolder {
        // The response is wrapped together with the sort order because the converter takes both as
        // one input.
        val convertible = ResponseTrajectoryCertificatesWithInfo(response, sortOrder)

        return trajectoryCertificatesResponseToEntity.convert(convertible)
    }

    override fun insertCertificates(items: List<CertificateItem>): Completable {
        return Completable.fromRunnable { saveCertificatesAndImages(items) }
    }

    private fun saveCertificatesAndImages(items: List<CertificateItem>) {
        saveCertificateImages(items, dao::insertCertificatesIgnore)
    }

    private fun saveCertificateImages(
        items: List<CertificateItem>,
        dataSaver: (List<CertificateObject>) -> Unit
    ) {
        // names holds the ids of the certificates that carry images, and contents holds all of
        // their image entries. For example, item A with 2 images and item B with none give names
        // {A} and 2 contents.
        val names = items.filter { it.imageContent.isNotEmpty() }.mapTo(mutableSetOf()) { it.id }
        val contents = items.flatMap { it.imageContent }

        // Old image rows for these ids are removed, new ones inserted and the certificates saved
        // in one transaction, so readers see either the old or the new set of image rows.
        return database.runInTransaction {
            persistCertificateImages(names, contents, items, dataSaver)
        }
    }

    private fun persistCertificateImages(
        names: Set<String>,
        contents: List<com.oblezo.domain.entity.quality.MediaQuality>,
        items: List<CertificateItem>,
        dataSaver: (List<CertificateObject>) -> Unit
    ) {
        // deleteByIds is skipped when no item has images. insertAll is still called, possibly with
        // an empty list.
        if (names.isNotEmpty()) {
            mediaPersistentStore.deleteByIds(names.toList())
        }
        mediaPersistentStore.insertAll(contents)
        val objects = certificatesEntityToObject.convertList(items)
        // dataSaver sets the write mode: upsert when called from updateCertificate, insert-ignore
        // when called from insertCertificates.
        dataSaver.invoke(objects)
    }

    override fun observeCertificatesState(order: SortOrder): Maybe<CertificateTrajectoryRemoteKeyObject> {
        return dao.getRemoteKeys(order)
    }

    override fun getCertificatesDataSourceFactory(trajectoryId: Int): DataSource.Factory<Int, CertificateItem> {
        // mapByPage converts each loaded page of database objects back to domain items.
        return dao.getRecentCertificates(trajectoryId).mapByPage(::fromCertificateDataEntities)
    }

    private fun fromCertificateDataEntities(list: List<CertificateDataObject>): List<CertificateItem> {
        return certificatesDataEntityToObject.reverseList(list)
    }

    private fun fromCertificateDataEntity(item: CertificateDataObject): CertificateItem {
        return certificatesDataEntityToObject.reverseConvert(item)
    }

    override fun getTrajectoryCertificate(
        trajectoryId: String,
        stageName: String?,
        certificateName: String
    ): Single<CertificateItem> {
        // With no stage name the whole trajectory's certificate is fetched; otherwise the stage's
        // own certificate is fetched.
        val response = when (stageName) {
            null -> api.getTrajectoryCertificate(trajectoryId)
            else -> api.getTrajectoryStageCertificate(trajectoryId, stageName)
        }
        return response.map { toCertificateItem(stageName, trajectoryId, certificateName, it) }
    }

    private fun toCertificateItem(
        stageName: String?,
        trajectoryId: String,
        certificateName: String,
        response: ResponseCertificate
    ): CertificateItem {
        val stage = response.data
        // This is the same key rule as getCertificate: the stage name, or the trajectory id when
        // there is none. Whether stageName was null is passed along as a boolean.
        val srcStageName = stageName ?: trajectoryId
        val settings = ResponseCertificateItemWithInfo(stage, srcStageName, stageName == null, certificateName)
        return certificateResponseToEntity.convert(settings)
    }

    override fun getCertificatesPage(page: Int, pageSize: Int): Single<CertificateItemPageHolder> {
        return api.getCertificates(page.toString(), pageSize.toString())
            .map(::toCertificateItemPage)
    }

    private fun toCertificateItemPage(response: ResponseCertificates): CertificateItemPageHolder {
        return certificatesResponseToEntity.convert(response)
    }

    override fun createTrajectoryCertificatesPager(sortOrder: SortOrder): MappedPager<Int, CertificateTrajectoryDataObject, CertificateTrajectoryItem> {
        // Each order has its own DAO query, and that query is invoked with the order itself.
        val pagingSource = when (sortOrder) {
            SortOrder.BY_NAME -> dao::getTrajectoriesSortedByName
            SortOrder.BY_DATE -> dao::getTrajectoriesSortedByDate
        }

        // Each time the pager needs a new source, on first load or after invalidation, the factory
        // builds one and records it in trajectoriesSource. A later save therefore invalidates the
        // live source rather than a stale one. Loaded rows are mapped back to domain items.
        return MappedPager(
            pagingSourceFactory = { pagingSource.invoke(sortOrder).also { trajectoriesSource = it } },
            itemMapper = trajectoryCertificatesDataEntityToObject::reverseConvert
        )
    }

    /**
     * Maps the local sort order to the API's filter: name ascending, or creation date descending.
     */
    private fun SortOrder.toSortFilter(): SortFilter {
        return when (this) {
            SortOrder.BY_NAME -> SortFilter.nameAsc()
            SortOrder.BY_DATE -> SortFilter.createdAtDesc()
        }
    }
}
