/*
 * Serves the disk screens by combining remote calls on ApiService with a local cache in
 * DiskTreeDao, exposed as RxJava types or paging factories. Remote page fetches turn sort and
 * filter choices into Gson JSON strings, call one endpoint and map the response through the
 * injected converters. Local paging reads cached items back from the DAO by a parent key such as
 * "recent", "favorite", "root" or a folder id. Favorite changes go to the server first, and the
 * returned state is then written into the cache. File lists for cards or trainings are fetched per
 * id in parallel, collected into a map and stored in one transaction that replaces the old cross
 * references.
 */
package app.disk.paging

import app.api.ApiService
import app.convert.ValueConverter
import app.disk.CardFilesCrossRef
import app.disk.CardWithFilesObject
import app.disk.DiskFavoriteObject
import app.disk.DiskObject
import app.disk.DiskRemoteKeyObject
import app.disk.DiskTreeDao
import app.disk.DiskTreeObject
import app.disk.DiskViewObject
import app.disk.TrainingWithFilesObject
import app.training.data.TrainingFilesCrossRef
import com.oblezo.data.api.requests.RequestFavoriteItem
import com.oblezo.data.api.requests.SortFilter
import com.oblezo.data.api.requests.filter.RequestDiskItemsFilter
import com.oblezo.data.api.requests.filter.RequestDiskItemsSearchFilter
import com.oblezo.data.api.responses.ResponseHashTags
import com.oblezo.data.api.responses.ResponsePostFavorite
import com.oblezo.data.api.responses.disk.ResponseDataDiskItem
import com.oblezo.data.api.responses.disk.ResponseDiskItem
import com.oblezo.data.api.responses.disk.ResponseDiskItems
import com.oblezo.data.api.responses.disk.ResponseDocumentLink
import com.oblezo.data.persistent.SkillcupDatabase
import com.oblezo.domain.entity.disk.DiskItem
import com.oblezo.domain.entity.disk.DiskItemPageHolder
import com.oblezo.domain.entity.disk.DiskTagsPageHolder
import com.oblezo.domain.entity.disk.DocumentLink
import com.oblezo.domain.entity.disk.FavoriteResult
import com.oblezo.domain.entity.disk.FileItem
import com.oblezo.domain.entity.disk.SortOrder
import com.oblezo.domain.entity.disk.SortType
import com.oblezo.domain.entity.reports.BasicReport
import com.oblezo.domain.entity.reports.ReportFileTouched
import com.google.gson.Gson
import androidx.paging.PagingSource
import androidx.paging.DataSource
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException
import java.net.HttpURLConnection

/**
 * Holds no mutable state of its own, so every cached value lives in the database. converter maps
 * between domain DiskItem and stored DiskObject in both directions, while the other converters
 * only map server responses to domain types.
 */
class DiskRepositoryImpl(
    private val api: ApiService,
    private val database: SkillcupDatabase,
    private val diskDao: DiskTreeDao,
    private val converter: ValueConverter<DiskItem, DiskObject>,
    private val pageConverter: ValueConverter<ResponseDiskItems, DiskItemPageHolder>,
    private val itemConverter: ValueConverter<ResponseDiskItem, DiskItem>,
    private val favoriteConverter: ValueConverter<ResponsePostFavorite, FavoriteResult>,
    private val gson: Gson,
) : DiskRepository {

    /**
     * Builds the server sort parameter: each SortType picks a SortFilter pair and isAsc picks the
     * direction. For example, BY_SIZE with isAsc false serializes SortFilter.sizeDesc(). Used for
     * folder, recent and search requests.
     */
    private fun toSortJson(sortType: SortType, isAsc: Boolean): String {
        return gson.toJson(
            when (sortType) {
                SortType.BY_DATE_VIEW -> if (isAsc) SortFilter.openedAsc() else SortFilter.openedDesc()
                SortType.BY_DATE_CHANGED -> if (isAsc) SortFilter.updatedAtAsc() else SortFilter.updatedAtDesc()
                SortType.BY_NAME -> if (isAsc) SortFilter.nameAsc() else SortFilter.nameDesc()
                SortType.BY_SIZE -> if (isAsc) SortFilter.sizeAsc() else SortFilter.sizeDesc()
            }
        )
    }

    /**
     * Same mapping as toSortJson except for BY_DATE_CHANGED, which orders by favorite time instead
     * of update time. Only fetchItemPage, which reads the favorites endpoint, uses it.
     */
    private fun toFavoriteSortJson(sortType: SortType, isAsc: Boolean): String {
        return gson.toJson(
            when (sortType) {
                SortType.BY_DATE_VIEW -> if (isAsc) SortFilter.openedAsc() else SortFilter.openedDesc()
                SortType.BY_DATE_CHANGED -> if (isAsc) SortFilter.favoriteAsc() else SortFilter.favoriteDesc()
                SortType.BY_NAME -> if (isAsc) SortFilter.nameAsc() else SortFilter.nameDesc()
                SortType.BY_SIZE -> if (isAsc) SortFilter.sizeAsc() else SortFilter.sizeDesc()
            }
        )
    }

    /**
     * An empty set yields null instead of a JSON filter, so no type filter is built. Otherwise
     * each type's filterName is sent; for example, two selected types give a
     * RequestDiskItemsFilter holding two names.
     */
    private fun toFilterJson(fileTypes: Set<FileItem.Type>): String? {
        val types = fileTypes.takeIf { it.isNotEmpty() }?.map { it.filterName }
        return types?.let { gson.toJson(RequestDiskItemsFilter(it)) }
    }

    /**
     * Returns null only when there are neither tags nor types. Otherwise each empty part becomes
     * null inside the filter object, so tags ["x"] with no types serializes
     * RequestDiskItemsSearchFilter(["x"], null).
     */
    private fun toSearchFilterJson(tags: List<String>?, fileTypes: Set<FileItem.Type>): String? {
        if (tags.isNullOrEmpty() && fileTypes.isEmpty()) return null
        val typeList = fileTypes.takeIf { it.isNotEmpty() }?.map { it.filterName }
        val tagList = tags.takeIf { !it.isNullOrEmpty() }
        return gson.toJson(RequestDiskItemsSearchFilter(tagList, typeList))
    }

    /**
     * Keeps only the FileItem entries of the converted page and drops any other DiskItem kind
     * along with the paging counters. Shared by the card, training and trajectory file fetches.
     */
    private fun convertAttachedFilesResponse(items: ResponseDiskItems): List<FileItem> =
        pageConverter.convert(items).data.filterIsInstance<FileItem>()

    /**
     * Reverse-converts cached rows and keeps only FileItem entries; getFiles uses this one and
     * getChildFiles uses the next one.
     */
    private fun convertCardFiles(items: List<DiskObject>): List<FileItem> =
        converter.reverseList(items).filterIsInstance<FileItem>()

    private fun convertCardFileItems(items: List<DiskObject>): List<FileItem> =
        converter.reverseList(items).filterIsInstance<FileItem>()

    /**
     * Reverse-converts a cached page with no filtering and serves as the mapByPage function for
     * favorite paging. The next two do the same for folder paging and recent paging.
     */
    private fun convertFilesOnly(list: List<DiskObject>): List<DiskItem> =
        converter.reverseList(list)

    private fun convertFavoriteFiles(list: List<DiskObject>): List<DiskItem> =
        converter.reverseList(list)

    private fun convertTrajectoryFiles(list: List<DiskObject>): List<DiskItem> =
        converter.reverseList(list)

    private fun convertSingleItem(item: DiskObject): DiskItem =
        converter.reverseConvert(item)

    /**
     * Unwraps the response's data field before converting; used by fetchItemById, and its twin
     * below is used by fetchItemDetails.
     */
    private fun convertDiskItemData(response: ResponseDataDiskItem): DiskItem =
        itemConverter.convert(response.data)

    private fun convertDataItem(response: ResponseDataDiskItem): DiskItem =
        itemConverter.convert(response.data)

    private fun convertFavoriteResponse(response: ResponsePostFavorite): FavoriteResult =
        favoriteConverter.convert(response)

    private fun convertFavoriteResult(response: ResponsePostFavorite): FavoriteResult =
        favoriteConverter.convert(response)

    private fun convertItemsResult(response: ResponseDiskItems): DiskItemPageHolder =
        pageConverter.convert(response)

    private fun convertPageItems(response: ResponseDiskItems): DiskItemPageHolder =
        pageConverter.convert(response)

    private fun convertItemsPage(response: ResponseDiskItems): DiskItemPageHolder =
        pageConverter.convert(response)

    private fun convertRecentPage(response: ResponseDiskItems): DiskItemPageHolder =
        pageConverter.convert(response)

    /**
     * Copies count, offset and data as they are, with no conversion of the tag entries.
     */
    private fun toTagsPage(response: ResponseHashTags): DiskTagsPageHolder =
        DiskTagsPageHolder(response.count, response.offset, response.data)

    /**
     * Succeeds only when data, its presignLink and that link's url are all present; if any of them
     * is null, the result fails with an IllegalArgumentException. A missing expiresAt or expiresIn
     * becomes 0L instead of failing the link.
     */
    private fun toDocumentLinkResult(response: ResponseDocumentLink): Result<DocumentLink> {
        val presignLink = response.data?.presignLink
        val url = presignLink?.url
        return if (presignLink != null && url != null) {
            Result.success(
                DocumentLink(
                    url,
                    presignLink.expiresAt ?: 0L,
                    presignLink.expiresIn ?: 0L,
                )
            )
        } else {
            Result.failure(IllegalArgumentException())
        }
    }

    private fun toErrorResult(error: Throwable): Result<DocumentLink> =
        Result.failure(error)

    /**
     * Key and value accessors for the id-to-files pairs; toMap in getFilesByTag and
     * getFilesByFolder uses them to turn each pair into a map entry.
     */
    private fun pairKey(it: Pair<String, List<FileItem>>): String = it.component1()

    private fun pairValue(it: Pair<String, List<FileItem>>): List<FileItem> = it.component2()

    private fun pairWithCardId(cardId: String, items: List<FileItem>): Pair<String, List<FileItem>> =
        cardId to items

    private fun pairTrainingId(trainingId: String, items: List<FileItem>): Pair<String, List<FileItem>> =
        trainingId to items

    private fun pairTrainingKey(it: Pair<String, List<FileItem>>): String = it.component1()

    private fun pairTrainingValue(it: Pair<String, List<FileItem>>): List<FileItem> = it.component2()

    /**
     * Tags the fetched card files with their card id so toMap can key them.
     * subscribeOn(Schedulers.io()) subscribes each inner Single on an io thread, so flatMapSingle
     * in getFilesByTag runs the requests for different cards at the same time.
     */
    private fun loadCardFiles(cardId: String): SingleSource<Pair<String, List<FileItem>>> =
        fetchAttachedFiles(cardId)
            .map { items -> pairWithCardId(cardId, items) }
            .subscribeOn(Schedulers.io())

    /**
     * Training counterpart of loadCardFiles, with the same io scheduling.
     */
    private fun loadTrainingFiles(trainingId: String): SingleSource<Pair<String, List<FileItem>>> =
        fetchTrainingFiles(trainingId)
            .map { items -> pairTrainingId(trainingId, items) }
            .subscribeOn(Schedulers.io())

    /**
     * Network only: nothing is cached here. getFilesByTag collects these lists, and
     * storeCardFilesCompletable persists them.
     */
    fun fetchAttachedFiles(cardId: String): Single<List<FileItem>> {
        return api.getCardFiles(cardId).map { resp -> convertAttachedFilesResponse(resp) }
    }

    fun fetchTrainingFiles(trainingId: String): Single<List<FileItem>> {
        return api.getTrainingFiles(trainingId).map { resp -> convertAttachedFilesResponse(resp) }
    }

    // A conflict means the item is already a favorite on the server
    private fun recoverFavoriteConflict(
        itemId: String,
        createdAt: Long?,
        it: Throwable,
    ): Single<FavoriteResult> {
        // Only an HttpException whose code() equals HTTP_CONFLICT (409) becomes a success, reported as a
        // favorite with the caller's createdAt. Every other error is passed on unchanged.
        return if (
            it is HttpException &&
            it.code() == HttpURLConnection.HTTP_CONFLICT
        ) {
            Single.just(
                FavoriteResult(
                    itemId,
                    true,
                    createdAt,
                )
            )
        } else {
            Single.error(it)
        }
    }

    /**
     * Writes the server's favorite state into the cache and then emits the same result.
     * onErrorComplete drops any local write error, so a failed cache update never fails the
     * favorite call; the cached row just keeps its old state.
     */
    private fun persistFavoriteResult(result: FavoriteResult): Single<FavoriteResult> {
        return updateFavoriteLocally(
            itemId = result.itemId,
            isFavorite = result.isFavorite,
            timestamp = result.favoriteAt,
        ).onErrorComplete().andThen(
            Single.just(result)
        )
    }

    /**
     * Same steps as persistFavoriteResult; addFavorite uses this one.
     */
    private fun persistFavoriteStep(result: FavoriteResult): Single<FavoriteResult> {
        return updateFavoriteLocally(
            itemId = result.itemId,
            isFavorite = result.isFavorite,
            timestamp = result.favoriteAt,
        ).onErrorComplete().andThen(
            Single.just(result)
        )
    }

    /**
     * Deferred: nothing touches the database until the Completable is subscribed, and then it runs
     * on the subscribing thread. The flag and the timestamp are written together as one
     * DiskFavoriteObject inside a transaction.
     */
    fun updateFavoriteLocally(itemId: String, isFavorite: Boolean, timestamp: Long?): Completable =
        Completable.fromAction {
            database.runInTransaction {
                diskDao.updateFavorite(
                    DiskFavoriteObject(
                        itemId,
                        isFavorite,
                        timestamp,
                    )
                )
            }
        }

    /**
     * Card maps end in saveFolderMap and training maps end in saveFileMap, through the two private
     * aliases below. Both run only on subscription, and both skip empty maps.
     */
    fun storeCardFilesCompletable(files: Map<String, List<FileItem>>): Completable =
        Completable.fromAction { saveFilesMap(files) }

    fun storeTrainingFilesCompletable(files: Map<String, List<FileItem>>): Completable =
        Completable.fromAction { cacheFilesMap(files) }

    private fun saveFilesMap(cardFiles: Map<String, List<FileItem>>) = saveFolderMap(cardFiles)

    private fun cacheFilesMap(map: Map<String, List<FileItem>>) = saveFileMap(map)

    /**
     * For each key in the map, saves the items, then deletes the existing training refs for all
     * keys, then inserts the new refs. A key with an empty list loses its refs and gets none back.
     * For example, {t1: [f1, f2], t2: []} saves f1 and f2, clears the refs of t1 and t2, and
     * inserts (t1, f1) and (t1, f2). It opens no transaction; saveFileMap supplies one.
     */
    private fun storeFilesFromMap(map: Map<String, List<FileItem>>) {
        val items = map.entries.flatMap { it.value }
        val crossRefs = map.entries.flatMap { entry ->
            entry.value.map { item -> TrainingFilesCrossRef(entry.key, item.id) }
        }
        val itemIds = map.keys.toList()
        saveItemsLocally(items)
        diskDao.deleteTrainingFileRefs(itemIds)
        diskDao.insertTrainingFileRefs(crossRefs)
    }

    /**
     * Card version of the replace step in storeFilesFromMap: saves the file rows, deletes the refs
     * for itemIds, then inserts crossRefs. saveFolderMap prepares all three lists and supplies the
     * transaction.
     */
    private fun applyFileUpdates(
        items: List<FileItem>,
        itemIds: List<String>,
        crossRefs: List<CardFilesCrossRef>,
    ) {
        saveItemsLocally(items)
        diskDao.deleteCardFileRefs(itemIds)
        diskDao.insertCardFileRefs(crossRefs)
    }

    /**
     * Wraps the whole clear, store and save sequence in one transaction, so an exception in any
     * step rolls back the other steps.
     */
    private fun runClearAndStore(
        removeFromDisk: Boolean,
        clearFunction: () -> Unit,
        storeInfoFunction: () -> Unit,
        files: List<DiskItem>,
    ) {
        database.runInTransaction {
            runClearAndStoreTask(removeFromDisk, clearFunction, storeInfoFunction, files)
        }
    }

    private fun runClearAndStoreTask(
        removeFromDisk: Boolean,
        clearFunction: () -> Unit,
        storeInfoFunction: () -> Unit,
        files: List<DiskItem>,
    ) {
        // The clear runs before the store and save steps, so freshly saved rows are not wiped. All
        // three steps run inside one database.runInTransaction block.
        if (removeFromDisk) {
            clearFunction.invoke()
        }
        storeInfoFunction.invoke()
        saveItemsLocally(files)
    }

    /**
     * Converts domain items to DiskObject rows and inserts them in one DAO call. It opens no
     * transaction itself; the private callers here invoke it inside one.
     */
    fun saveItemsLocally(items: List<DiskItem>) {
        val objs = converter.convertList(items)
        diskDao.insertItems(objs)
    }

    /**
     * Only ReportFileTouched reports count, and with none the DAO is not called. Reports are
     * grouped by file, and each file keeps its newest timestamp. For example, touches of A at 100
     * and 250 and of B at 50 give view entries (A, 250) and (B, 50).
     */
    private fun recordFileTouches(reports: List<BasicReport>) {
        val touchedReports = reports.filterIsInstance<ReportFileTouched>()
        if (touchedReports.isEmpty()) return

        val viewEntries = touchedReports
            .groupBy { it.fileId }
            .map { (fileId, list) ->
                DiskViewObject(
                    fileId,
                    list.maxOf { it.timestamp },
                )
            }

        diskDao.updateViewTimes(viewEntries)
    }

    private fun clearFolderEntries(folderId: String) {
        deleteItem(folderId)
        clearFolder(folderId)
    }

    /**
     * Returns null when the entity has no remote key row or the row has no timestamp; otherwise it
     * asks the DAO for a view-time count using that timestamp. The next two functions do the same
     * for favorite items and recent items.
     */
    private fun countCachedItems(entityId: String): Int? =
        diskDao.getRemoteKey(entityId)?.timestamp?.let { diskDao.countFolderItemsByViewTime(entityId, it) }

    private fun countFavoriteAsc(entityId: String): Int? =
        diskDao.getRemoteKey(entityId)?.timestamp?.let { diskDao.countFavoriteItemsByViewTime(entityId, it) }

    private fun countRecentAsc(entityId: String): Int? =
        diskDao.getRemoteKey(entityId)?.timestamp?.let { diskDao.countRecentItemsByViewTime(entityId, it) }

    /**
     * Prefers the stored remote key value. When getRemoteKey returns null, or its key is null, it
     * falls back to counting the cached items under the parent.
     */
    private fun countOrCache(entityId: String): Int =
        diskDao.getRemoteKey(entityId)?.key ?: diskDao.countItemsByParent(entityId)

    /**
     * For BY_DATE_VIEW ascending, the count comes from countCachedItems inside a transaction, so
     * the remote key and the count are read together. Every other combination returns the remote
     * key's key, or null when there is no key row.
     */
    private fun countItemsForSort(sortType: SortType, sortOrder: SortOrder, entityId: String): Int? {
        return when {
            sortType == SortType.BY_DATE_VIEW && sortOrder == SortOrder.ASC -> {
                database.runInTransaction<Int?> { countCachedItems(entityId) }
            }
            else -> diskDao.getRemoteKey(entityId)?.key
        }
    }

    /**
     * Maybe.fromCallable completes empty when the callable yields null, so a missing remote key
     * becomes an empty Maybe, not an error.
     */
    private fun countItemsDefault(entityId: String, sortOrder: SortOrder, sortType: SortType): Maybe<Int> =
        Maybe.fromCallable<Int> { countItemsForSort(sortType, sortOrder, entityId) }

    private fun countFavoriteItemsAsync(entityId: String, sortOrder: SortOrder, sortType: SortType): Maybe<Int> =
        Maybe.fromCallable<Int> { countFavoriteItems(sortOrder, sortType, entityId) }

    private fun countRecentItemsAsync(entityId: String, sortOrder: SortOrder, sortType: SortType): Maybe<Int> =
        Maybe.fromCallable<Int> { countRecentItems(sortType, sortOrder, entityId) }

    /**
     * Unlike countItemsForSort, the other branch falls back to countOrCache, so favorites report
     * the cached row count when no remote key exists.
     */
    private fun countFavoriteItems(sortOrder: SortOrder, sortType: SortType, entityId: String): Int? {
        return if (sortOrder == SortOrder.ASC && sortType == SortType.BY_DATE_VIEW) {
            database.runInTransaction<Int?> { countFavoriteAsc(entityId) }
        } else {
            database.runInTransaction<Int?> { countOrCache(entityId) }
        }
    }

    /**
     * Same branching as countItemsForSort, using the recent view-time count.
     */
    private fun countRecentItems(sortType: SortType, sortOrder: SortOrder, entityId: String): Int? {
        return when {
            sortType == SortType.BY_DATE_VIEW && sortOrder == SortOrder.ASC -> {
                database.runInTransaction<Int?> { countRecentAsc(entityId) }
            }
            else -> diskDao.getRemoteKey(entityId)?.key
        }
    }

    /**
     * Local paging filters by the enum name, while remote requests use filterName.
     */
    private fun typeName(type: FileItem.Type): String = type.name

    private fun typeNameFilter(type: FileItem.Type): String = type.name

    private fun typeNameFavorite(type: FileItem.Type): String = type.name
    /**
     * Remote favorites page: the indexes are sent as strings, the sort comes from
     * toFavoriteSortJson, and the converted page is returned without being cached.
     */
    override fun fetchItemPage(
        sortType: SortType,
        sortOrder: SortOrder,
        filterSet: Set<FileItem.Type>,
        startIndex: Int,
        size: Int,
    ): Single<DiskItemPageHolder> {
        val sortParam = toFavoriteSortJson(
            sortType = sortType,
            isAsc = sortOrder == SortOrder.ASC,
        )
        val filterParam = toFilterJson(filterSet)
        return api.getDiskFavorites(startIndex.toString(), size.toString(), filterParam, sortParam).map { result ->
            convertItemsResult(result)
        }
    }

    /**
     * Fetches files for each distinct training id and stores the resulting map through
     * saveFileMap. If any fetch fails, the Completable errors and nothing is stored.
     */
    override fun deleteItems(trainingIds: kotlin.collections.List<String>): Completable {
        return getFilesByFolder(trainingIds).flatMapCompletable(::storeTrainingFilesCompletable)
    }

    /**
     * A null entityId reads the root listing endpoint instead of a directory.
     */
    override fun fetchItemPageInFolder(
        entityId: String?,
        sortType: SortType,
        sortOrder: SortOrder,
        filterSet: Set<FileItem.Type>,
        startIndex: Int,
        size: Int,
    ): Single<DiskItemPageHolder> {
        val sortParam = toSortJson(
            sortType = sortType,
            isAsc = sortOrder == SortOrder.ASC,
        )
        val filterParam = toFilterJson(filterSet)
        val request = entityId?.let {
            api.getDiskDirectory(it, startIndex.toString(), size.toString(), filterParam, sortParam)
        } ?: api.getRootDiskItems(startIndex.toString(), size.toString(), filterParam, sortParam)
        return request.map { result ->
            convertPageItems(result)
        }
    }

    /**
     * Builds a paging source factory over cached items under the "recent" parent, capped by limit.
     * mapByPage converts each loaded page from DiskObject to DiskItem. asPagingSourceFactory
     * returns a function that creates a new PagingSource each time the Paging library asks for
     * one, such as after invalidation.
     */
    override fun itemPagingSource(
        sortOrder: SortOrder,
        sortType: SortType,
        filterSet: Set<FileItem.Type>,
        limit: Int,
    ): () -> PagingSource<Int, DiskItem> {
        val isAsc = sortOrder == SortOrder.ASC
        val selectedNames = filterSet.asSequence().map(::typeNameFilter).toSet()
        val factory = when (sortType) {
            SortType.BY_DATE_VIEW -> diskDao.recentByViewDate("recent", isAsc, selectedNames, limit)
            SortType.BY_DATE_CHANGED -> diskDao.recentByChangeDate("recent", isAsc, selectedNames, limit)
            SortType.BY_NAME -> diskDao.recentByName("recent", isAsc, selectedNames, limit)
            SortType.BY_SIZE -> diskDao.recentBySize("recent", isAsc, selectedNames, limit)
        }
        return factory.mapByPage(::convertTrajectoryFiles).asPagingSourceFactory()
    }

    /**
     * Inserts the tree rows directly, with no conversion and no transaction.
     */
    override fun updateItems(items: kotlin.collections.List<DiskTreeObject>) {
        diskDao.insertTreeItems(items)
    }

    /**
     * A 409 conflict from the server is turned into a favorite result by recoverFavoriteConflict;
     * any other error ends the chain before a local write. The result, whether from the server or
     * from the recovery, is then written to the cache, and cache errors are ignored.
     */
    override fun addFavorite(
        itemId: String,
        createdAt: Long?,
    ): Single<FavoriteResult> {
        return api.addFavoriteFile(RequestFavoriteItem(itemId))
            .map { response ->
                convertFavoriteResponse(response)
            }
            .onErrorResumeNext { error: Throwable ->
                recoverFavoriteConflict(
                    itemId = itemId,
                    createdAt = createdAt,
                    it = error,
                )
            }
            .flatMap(::persistFavoriteStep)
    }

    /**
     * Fetches files for each distinct card id and stores them as card refs through saveFolderMap.
     * A failed fetch fails the whole Completable before anything is written.
     */
    override fun moveItemsToTrash(cardIds: kotlin.collections.List<String>): Completable {
        return getFilesByTag(cardIds).flatMapCompletable(::storeCardFilesCompletable)
    }

    /**
     * Any DAO error becomes an empty Maybe, so callers cannot tell a failed read from a missing
     * item.
     */
    override fun getItem(itemId: String): Maybe<DiskItem> {
        return diskDao.getItemById(itemId).map { entity ->
            convertSingleItem(entity)
        }.onErrorResumeNext(
            Maybe.empty()
        )
    }

    /**
     * Observes the cached training files; each emission is reverse-converted, and non-file items
     * are dropped.
     */
    override fun getFiles(trainingId: String): Observable<List<FileItem>> {
        return diskDao.observeTrainingFiles(trainingId).map(::convertCardFiles)
    }

    override fun clearFolder(parentId: String) {
        diskDao.clearFolder(parentId)
    }

    override fun getChildFiles(cardId: String): Observable<List<FileItem>> {
        return diskDao.observeCardFiles(cardId).map(::convertCardFileItems)
    }

    override fun deleteItem(parentId: String) {
        diskDao.deleteItem(parentId)
    }

    override fun saveItem(key: DiskRemoteKeyObject) {
        diskDao.insertRemoteKey(key)
    }

    override fun deleteFolder(folderId: String): Completable {
        return Completable.fromAction {
            database.runInTransaction {
                // The item row is deleted before its folder contents are cleared, and both happen
                // in the same database.runInTransaction block.
                clearFolderEntries(folderId)
            }
        }
    }

    /**
     * Same pattern as itemPagingSource, but keyed by folder id, with null mapped to "root" and no
     * limit.
     */
    override fun itemPagingSourceInFolder(
        entityId: String?,
        sortOrder: SortOrder,
        sortType: SortType,
        filterSet: Set<FileItem.Type>,
    ): () -> PagingSource<Int, DiskItem> {
        val isAsc = sortOrder == SortOrder.ASC
        val selectedNames = filterSet.asSequence().map(::typeName).toSet()
        val resolvedId = entityId ?: "root"
        val factory = when (sortType) {
            SortType.BY_DATE_VIEW -> diskDao.folderByViewDate(resolvedId, isAsc, selectedNames)
            SortType.BY_DATE_CHANGED -> diskDao.folderByChangeDate(resolvedId, isAsc, selectedNames)
            SortType.BY_NAME -> diskDao.folderByName(resolvedId, isAsc, selectedNames)
            SortType.BY_SIZE -> diskDao.folderBySize(resolvedId, isAsc, selectedNames)
        }
        return factory.mapByPage(::convertFavoriteFiles).asPagingSourceFactory()
    }

    /**
     * Searches under parentTrajectoryId, which may be null, with optional tags and types combined
     * by toSearchFilterJson; a null filter is passed on as null.
     */
    override fun fetchTaggedItemPage(
        parentTrajectoryId: String?,
        tags: List<String>?,
        sortType: SortType,
        sortOrder: SortOrder,
        filterSet: Set<FileItem.Type>,
        startIndex: Int,
        size: Int,
    ): Single<DiskItemPageHolder> {
        val sortParam = toSortJson(
            sortType = sortType,
            isAsc = sortOrder == SortOrder.ASC,
        )
        val searchFilterParam = toSearchFilterJson(tags, filterSet)
        return api.searchDisk(parentTrajectoryId, startIndex.toString(), size.toString(), searchFilterParam, sortParam)
            .map { response ->
                convertItemsPage(response)
            }
    }

    /**
     * distinct drops repeated ids before any request, so each card is fetched once and the map
     * keys are unique. toMap collects the pairs in completion order. An empty list gives an empty
     * map, and any failed fetch fails the Single.
     */
    override fun getFilesByTag(cardIds: List<String>): Single<Map<String, List<FileItem>>> {
        return Observable.fromIterable(cardIds).distinct()
            .flatMapSingle(::loadCardFiles)
            .toMap(::pairKey, ::pairValue)
    }

    /**
     * The parent id picks the counting strategy. "favorite" and "recent" match the parents used by
     * the paging sources, and any other id is counted as a folder.
     */
    override fun countItems(
        parentId: String,
        sortOrder: SortOrder,
        sortType: SortType,
    ): Maybe<Int> {
        return when (parentId) {
            "favorite" -> countFavoriteItemsAsync(parentId, sortOrder, sortType)
            "recent" -> countRecentItemsAsync(parentId, sortOrder, sortType)
            else -> countItemsDefault(parentId, sortOrder, sortType)
        }
    }

    /**
     * Training counterpart of getFilesByTag, with the same de-duplication and failure behaviour.
     */
    override fun getFilesByFolder(trainingIds: kotlin.collections.List<String>): Single<Map<String, List<FileItem>>> {
        return Observable.fromIterable(trainingIds).distinct()
            .flatMapSingle(::loadTrainingFiles)
            .toMap(::pairTrainingKey, ::pairTrainingValue)
    }

    /**
     * Stage-level trajectory files; the page counters are dropped and only FileItem entries are
     * kept. The lesson and whole-trajectory fetches below work the same way.
     */
    override fun searchFiles(trajectoryId: String, stageId: String): Single<List<FileItem>> {
        return api.getTrajectoryStageFiles(trajectoryId, stageId).map { resp ->
            convertAttachedFilesResponse(resp)
        }
    }

    /**
     * Unlike addFavorite, there is no conflict recovery: any server error fails the Single and
     * leaves the cache untouched. On success, the server's state is written locally, and local
     * errors are ignored.
     */
    override fun removeFavorite(
        itemId: String,
        createdAt: Long?,
    ): Single<FavoriteResult> {
        return api.deleteFavoriteFile(itemId).map { result ->
            convertFavoriteResult(result)
        }.flatMap { result ->
            persistFavoriteResult(result)
        }
    }

    /**
     * Request errors never reach the subscriber as an error signal; they arrive as Result.failure.
     * A response without a url also yields a failed Result.
     */
    override fun getDocumentLinks(documentId: String): Single<Result<DocumentLink>> {
        return api.getDocumentPresignLink(documentId)
            .map { response ->
                toDocumentLinkResult(response)
            }
            .onErrorReturn { error ->
                toErrorResult(error)
            }
    }

    /**
     * Once subscribed, runs clearFunction only when removeFromDisk is true, then
     * storeInfoFunction, then saves the items, all in one transaction.
     */
    override fun shareItems(
        items: kotlin.collections.List<DiskItem>,
        removeFromDisk: Boolean,
        clearFunction: () -> Unit,
        storeInfoFunction: () -> Unit,
    ): Completable {
        return Completable.fromAction {
            runClearAndStore(
                removeFromDisk = removeFromDisk,
                clearFunction = clearFunction,
                storeInfoFunction = storeInfoFunction,
                files = items,
            )
        }
    }

    /**
     * Remote recent page. It uses the regular toSortJson, so BY_DATE_CHANGED sorts by update time
     * here.
     */
    override fun fetchRecentItemPage(
        sortType: SortType,
        sortOrder: SortOrder,
        filterSet: Set<FileItem.Type>,
        startIndex: Int,
        size: Int,
    ): Single<DiskItemPageHolder> {
        val sortParam = toSortJson(
            sortType = sortType,
            isAsc = sortOrder == SortOrder.ASC,
        )
        val filterParam = toFilterJson(filterSet)
        return api.getLastDiskFiles(startIndex.toString(), size.toString(), filterParam, sortParam).map { result ->
            convertRecentPage(result)
        }
    }

    /**
     * Favorite counterpart of itemPagingSource under the "favorite" parent, with no limit.
     */
    override fun favoritePagingSource(
        sortOrder: SortOrder,
        sortType: SortType,
        filterSet: Set<FileItem.Type>,
    ): () -> PagingSource<Int, DiskItem> {
        val isAsc = sortOrder == SortOrder.ASC
        val selectedNames = filterSet.asSequence().map(::typeNameFavorite).toSet()
        val factory = when (sortType) {
            SortType.BY_DATE_VIEW -> diskDao.favoritesByViewDate("favorite", isAsc, selectedNames)
            SortType.BY_DATE_CHANGED -> diskDao.favoritesByChangeDate("favorite", isAsc, selectedNames)
            SortType.BY_NAME -> diskDao.favoritesByName(isAsc, selectedNames, "favorite")
            SortType.BY_SIZE -> diskDao.favoritesBySize("favorite", isAsc, selectedNames)
        }
        return factory.mapByPage(::convertFilesOnly).asPagingSourceFactory()
    }

    override fun searchFilesInFolder(trajectoryId: String, lessonId: String): Single<List<FileItem>> {
        return api.getTrajectoryLessonFiles(trajectoryId, lessonId).map { resp ->
            convertAttachedFilesResponse(resp)
        }
    }

    /**
     * Reads getDiskObject, while fetchItemDetails reads getUserDiskObject; both unwrap
     * response.data before converting.
     */
    override fun fetchItemById(itemId: String): Single<DiskItem> {
        return api.getDiskObject(itemId).map { response ->
            convertDiskItemData(response)
        }
    }

    override fun fetchFolderFiles(trajectoryId: String): Single<List<FileItem>> {
        return api.getTrajectoryFiles(trajectoryId).map { resp ->
            convertAttachedFilesResponse(resp)
        }
    }

    override fun fetchItemDetails(itemId: String): Single<DiskItem> {
        return api.getUserDiskObject(itemId).map { resp ->
            convertDataItem(resp)
        }
    }

    /**
     * Only updates local view times from the file-touch reports; nothing is sent to the server
     * here. onErrorComplete drops any error raised during the write.
     */
    override fun uploadReports(reports: List<BasicReport>): Completable {
        return Completable.fromAction {
            recordFileTouches(reports)
        }.onErrorComplete()
    }

    /**
     * An empty map does nothing. Otherwise the training refs are replaced inside one transaction,
     * as described at storeFilesFromMap.
     */
    override fun saveFileMap(files: Map<String, List<FileItem>>) {
        if (files.isNotEmpty()) {
            database.runInTransaction { storeFilesFromMap(files) }
        }
    }

    /**
     * An empty searchTerm is sent as null, and the second argument is always null here.
     */
    override fun fetchTagsPage(searchTerm: String, startIndex: Int, size: Int): Single<DiskTagsPageHolder> {
        val query = searchTerm.takeIf { it.isNotEmpty() }
        return api.getDiskTags(query, null, startIndex, size).map { response ->
            toTagsPage(response)
        }
    }

    override fun saveFolderMap(files: Map<String, List<FileItem>>) {
        // The lists are built before the database.runInTransaction block so only DAO calls run
        // inside it. Card refs are replaced the same way as training refs: items first, then
        // delete, then insert.
        if (files.isNotEmpty()) {
            val itemIds = files.keys.toList()
            val items = files.entries.flatMap { it.value }
            // Creates one CardFilesCrossRef per card and file; for example, {c1: [f1, f2]} gives
            // (c1, f1) and (c1, f2).
            val crossRefs = files.entries.flatMap { entry ->
                entry.value.map { CardFilesCrossRef(entry.key, it.id) }
            }

            database.runInTransaction {
                applyFileUpdates(items, itemIds, crossRefs)
            }
        }
    }
}
