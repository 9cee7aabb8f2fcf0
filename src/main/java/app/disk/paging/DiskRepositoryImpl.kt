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
import qr.r_2
import un.b_2
import un.j_2
import un.p_2
import un.v_2
import un.z_2
import paging.o1_2
import java.net.HttpURLConnection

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
     * This matches toSortJson except for BY_DATE_CHANGED, which sorts favorites by the date they
     * were favorited, not by update time.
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
     * An empty set gives null, so no filter is sent. Otherwise the filter carries each type's
     * filterName.
     */
    private fun toFilterJson(fileTypes: Set<FileItem.Type>): String? {
        val types = fileTypes.takeIf { it.isNotEmpty() }?.map { it.filterName }
        return types?.let { gson.toJson(RequestDiskItemsFilter(it)) }
    }

    private fun toSearchFilterJson(tags: List<String>?, fileTypes: Set<FileItem.Type>): String? {
        // Returns null only when both tags and types are empty. Otherwise an empty side becomes
        // null in the request. For example, tags ["a"] with no types gives a filter with tags set
        // and types null.
        if (tags.isNullOrEmpty() && fileTypes.isEmpty()) return null
        val typeList = fileTypes.takeIf { it.isNotEmpty() }?.map { it.filterName }
        val tagList = tags.takeIf { !it.isNullOrEmpty() }
        return gson.toJson(RequestDiskItemsSearchFilter(tagList, typeList))
    }

    /**
     * Only FileItem entries are kept. Any other DiskItem kind in the page is dropped.
     */
    private fun convertAttachedFilesResponse(items: ResponseDiskItems): List<FileItem> =
        pageConverter.convert(items).data.filterIsInstance<FileItem>()

    private fun convertCardFiles(items: TrainingWithFilesObject): List<FileItem> =
        converter.convertListBack(items.files).filterIsInstance<FileItem>()

    private fun convertCardFileItems(items: CardWithFilesObject): List<FileItem> =
        converter.convertListBack(items.files).filterIsInstance<FileItem>()

    private fun convertFilesOnly(list: List<DiskObject>): List<DiskItem> =
        converter.convertListBack(list)

    private fun convertFavoriteFiles(list: List<DiskObject>): List<DiskItem> =
        converter.convertListBack(list)

    private fun convertTrajectoryFiles(list: List<DiskObject>): List<DiskItem> =
        converter.convertListBack(list)

    private fun convertSingleItem(item: DiskObject): DiskItem =
        converter.reverseConvert(item)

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

    private fun toTagsPage(response: ResponseHashTags): DiskTagsPageHolder =
        DiskTagsPageHolder(response.count, response.offset, response.data)

    private fun toDocumentLinkResult(response: ResponseDocumentLink): Result<DocumentLink> {
        val presignLink = response.data?.presignLink
        val url = presignLink?.url
        // A missing data, presignLink or url gives a failure with IllegalArgumentException.
        // Missing expiresAt or expiresIn default to 0.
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

    private fun pairKey(it: Pair<String, List<FileItem>>): String = it.component1()

    private fun pairValue(it: Pair<String, List<FileItem>>): List<FileItem> = it.component2()

    private fun pairWithCardId(cardId: String, items: List<FileItem>): Pair<String, List<FileItem>> =
        cardId to items

    private fun pairTrainingId(trainingId: String, items: List<FileItem>): Pair<String, List<FileItem>> =
        trainingId to items

    private fun pairTrainingKey(it: Pair<String, List<FileItem>>): String = it.component1()

    private fun pairTrainingValue(it: Pair<String, List<FileItem>>): List<FileItem> = it.component2()

    /**
     * Each result is paired with its card id, so the map built in getFilesByTag is keyed by card
     * id.
     */
    private fun loadCardFiles(cardId: String): z_2<Pair<String, List<FileItem>>> =
        fetchAttachedFiles(cardId)
            .y { items -> pairWithCardId(cardId, items) }
            .J(wo.a_2.c())

    /**
     * Each result is paired with its training id, so the map built in getFilesByFolder is keyed by
     * training id.
     */
    private fun loadTrainingFiles(trainingId: String): z_2<Pair<String, List<FileItem>>> =
        fetchTrainingFiles(trainingId)
            .y { items -> pairTrainingId(trainingId, items) }
            .J(wo.a_2.c())

    fun fetchAttachedFiles(cardId: String): v_2<List<FileItem>> {
        return api.getCardFiles(cardId).y { resp -> convertAttachedFilesResponse(resp) }
    }

    fun fetchTrainingFiles(trainingId: String): v_2<List<FileItem>> {
        return api.getTrainingFiles(trainingId).y { resp -> convertAttachedFilesResponse(resp) }
    }

    // A conflict means the item is already a favorite on the server
    private fun recoverFavoriteConflict(
        itemId: String,
        createdAt: Long?,
        it: Throwable,
    ): v_2<FavoriteResult> {
        // Only an r_2 whose a() equals HTTP_CONFLICT (409) becomes a success, reported as a
        // favorite with the caller's createdAt. Every other error is passed on unchanged.
        return if (
            it is r_2 &&
            it.a() == HttpURLConnection.HTTP_CONFLICT
        ) {
            v_2.x(
                FavoriteResult(
                    itemId,
                    true,
                    createdAt,
                )
            )
        } else {
            v_2.o(it)
        }
    }

    /**
     * The local write has to finish before the same result is emitted, so subscribers never see a
     * result the store doesn't yet hold.
     */
    private fun persistFavoriteResult(result: FavoriteResult): v_2<FavoriteResult> {
        return updateFavoriteLocally(
            itemId = result.itemId,
            isFavorite = result.isFavorite,
            timestamp = result.favoriteAt,
        ).B().h(
            v_2.x(result)
        )
    }

    private fun persistFavoriteStep(result: FavoriteResult): v_2<FavoriteResult> {
        return updateFavoriteLocally(
            itemId = result.itemId,
            isFavorite = result.isFavorite,
            timestamp = result.favoriteAt,
        ).B().h(
            v_2.x(result)
        )
    }

    /**
     * The timestamp may be null, and it is stored as given.
     */
    fun updateFavoriteLocally(itemId: String, isFavorite: Boolean, timestamp: Long?): b_2 =
        b_2.x {
            database.Z {
                diskDao.updateFavorite(
                    DiskFavoriteObject(
                        itemId,
                        isFavorite,
                        timestamp,
                    )
                )
            }
        }

    fun storeCardFilesCompletable(files: Map<String, List<FileItem>>): b_2 =
        b_2.x { saveFilesMap(files) }

    fun storeTrainingFilesCompletable(files: Map<String, List<FileItem>>): b_2 =
        b_2.x { cacheFilesMap(files) }

    private fun saveFilesMap(cardFiles: Map<String, List<FileItem>>) = saveFolderMap(cardFiles)

    private fun cacheFilesMap(map: Map<String, List<FileItem>>) = saveFileMap(map)

    /**
     * Items are inserted before the cross-refs that point to them. Refs are deleted for every key
     * in the map, not only keys with files, so a training mapped to an empty list ends up with no
     * refs. Training ids missing from the map keep their refs.
     */
    private fun storeFilesFromMap(map: Map<String, List<FileItem>>) {
        val items = map.entries.flatMap { it.value }
        val crossRefs = map.entries.flatMap { entry ->
            entry.value.map { item -> TrainingFilesCrossRef(entry.key, item.id) }
        }
        val itemIds = map.keys.toList()
        saveItemsLocally(items)
        // The delete must come before the insert, otherwise old refs would survive next to the new
        // ones.
        diskDao.deleteTrainingFileRefs(itemIds)
        diskDao.insertTrainingFileRefs(crossRefs)
    }

    private fun applyFileUpdates(
        items: List<FileItem>,
        itemIds: List<String>,
        crossRefs: List<CardFilesCrossRef>,
    ) {
        saveItemsLocally(items)
        diskDao.deleteCardFileRefs(itemIds)
        diskDao.insertCardFileRefs(crossRefs)
    }

    private fun runClearAndStore(
        removeFromDisk: Boolean,
        clearFunction: () -> Unit,
        storeInfoFunction: () -> Unit,
        files: List<DiskItem>,
    ) {
        database.Z {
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
        // three steps run inside one database.Z block.
        if (removeFromDisk) {
            clearFunction.invoke()
        }
        storeInfoFunction.invoke()
        saveItemsLocally(files)
    }

    fun saveItemsLocally(items: List<DiskItem>) {
        val objs = converter.convertList(items)
        diskDao.insertItems(objs)
    }

    private fun recordFileTouches(reports: List<BasicReport>) {
        val touchedReports = reports.filterIsInstance<ReportFileTouched>()
        // Reports that are not ReportFileTouched are ignored, and an empty result skips the DAO
        // call.
        if (touchedReports.isEmpty()) return

        // Several touches of one file collapse into a single entry holding the latest timestamp.
        // For example, touches of file A at 100 and 250 give one entry (A, 250).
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

    private fun countCachedItems(entityId: String): Int? =
        diskDao.getRemoteKey(entityId)?.timestamp?.let { diskDao.countFolderItemsByViewTime(entityId, it) }

    private fun countFavoriteAsc(entityId: String): Int? =
        diskDao.getRemoteKey(entityId)?.timestamp?.let { diskDao.countFavoriteItemsByViewTime(entityId, it) }

    private fun countRecentAsc(entityId: String): Int? =
        diskDao.getRemoteKey(entityId)?.timestamp?.let { diskDao.countRecentItemsByViewTime(entityId, it) }

    /**
     * When the remote key has no key, this falls back to counting cached children of the parent,
     * so the favorite count is never null in this branch.
     */
    private fun countOrCache(entityId: String): Int =
        diskDao.getRemoteKey(entityId)?.key ?: diskDao.countItemsByParent(entityId)

    /**
     * Only view-date ascending is counted from the local cache, using the timestamp stored in the
     * remote key. Every other sort uses the stored remote key's key. Both paths return null when
     * no remote key exists for the id.
     */
    private fun countItemsForSort(sortType: SortType, sortOrder: SortOrder, entityId: String): Int? {
        return when {
            sortType == SortType.BY_DATE_VIEW && sortOrder == SortOrder.ASC -> {
                database.X { countCachedItems(entityId) }
            }
            else -> diskDao.getRemoteKey(entityId)?.key
        }
    }

    private fun countItemsDefault(entityId: String, sortOrder: SortOrder, sortType: SortType): j_2<Int> =
        j_2.v<Int> { countItemsForSort(sortType, sortOrder, entityId) }

    private fun countFavoriteItemsAsync(entityId: String, sortOrder: SortOrder, sortType: SortType): j_2<Int> =
        j_2.v<Int> { countFavoriteItems(sortOrder, sortType, entityId) }

    private fun countRecentItemsAsync(entityId: String, sortOrder: SortOrder, sortType: SortType): j_2<Int> =
        j_2.v<Int> { countRecentItems(sortType, sortOrder, entityId) }

    private fun countFavoriteItems(sortOrder: SortOrder, sortType: SortType, entityId: String): Int? {
        return if (sortOrder == SortOrder.ASC && sortType == SortType.BY_DATE_VIEW) {
            database.X { countFavoriteAsc(entityId) }
        } else {
            database.X { countOrCache(entityId) }
        }
    }

    private fun countRecentItems(sortType: SortType, sortOrder: SortOrder, entityId: String): Int? {
        return when {
            sortType == SortType.BY_DATE_VIEW && sortOrder == SortOrder.ASC -> {
                database.X { countRecentAsc(entityId) }
            }
            else -> diskDao.getRemoteKey(entityId)?.key
        }
    }

    private fun typeName(type: FileItem.Type): String = type.name

    private fun typeNameFilter(type: FileItem.Type): String = type.name

    private fun typeNameFavorite(type: FileItem.Type): String = type.name
    override fun fetchItemPage(
        sortType: SortType,
        sortOrder: SortOrder,
        filterSet: Set<FileItem.Type>,
        startIndex: Int,
        size: Int,
    ): v_2<DiskItemPageHolder> {
        // Uses the favorites endpoint, so BY_DATE_CHANGED sorts by the date an item was favorited.
        val sortParam = toFavoriteSortJson(
            sortType = sortType,
            isAsc = sortOrder == SortOrder.ASC,
        )
        val filterParam = toFilterJson(filterSet)
        return api.getDiskFavorites(startIndex.toString(), size.toString(), filterParam, sortParam).y { result ->
            convertItemsResult(result)
        }
    }

    override fun deleteItems(trainingIds: kotlin.collections.List<String>): b_2 {
        // Fetches files for each training id, then replaces their stored training file refs.
        return getFilesByFolder(trainingIds).s(::storeTrainingFilesCompletable)
    }

    override fun fetchItemPageInFolder(
        entityId: String?,
        sortType: SortType,
        sortOrder: SortOrder,
        filterSet: Set<FileItem.Type>,
        startIndex: Int,
        size: Int,
    ): v_2<DiskItemPageHolder> {
        val sortParam = toSortJson(
            sortType = sortType,
            isAsc = sortOrder == SortOrder.ASC,
        )
        val filterParam = toFilterJson(filterSet)
        // A null entityId requests the root listing instead of a directory.
        val request = entityId?.let {
            api.getDiskDirectory(it, startIndex.toString(), size.toString(), filterParam, sortParam)
        } ?: api.getRootDiskItems(startIndex.toString(), size.toString(), filterParam, sortParam)
        return request.y { result ->
            convertPageItems(result)
        }
    }

    override fun itemPagingSource(
        sortOrder: SortOrder,
        sortType: SortType,
        filterSet: Set<FileItem.Type>,
        limit: Int,
    ): () -> o1_2<Int, DiskItem> {
        val isAsc = sortOrder == SortOrder.ASC
        val selectedNames = filterSet.asSequence().map(::typeNameFilter).toSet()
        val factory = when (sortType) {
            // The "recent" parent id must match the id countItems checks for recent counts. Only
            // this source passes a row limit.
            SortType.BY_DATE_VIEW -> diskDao.recentByViewDate("recent", isAsc, selectedNames, limit)
            SortType.BY_DATE_CHANGED -> diskDao.recentByChangeDate("recent", isAsc, selectedNames, limit)
            SortType.BY_NAME -> diskDao.recentByName("recent", isAsc, selectedNames, limit)
            SortType.BY_SIZE -> diskDao.recentBySize("recent", isAsc, selectedNames, limit)
        }
        return x1.r_2.c_2.e(
            factory.l(::convertTrajectoryFiles), null, 1, null
        )
    }

    override fun updateItems(items: kotlin.collections.List<DiskTreeObject>) {
        diskDao.insertTreeItems(items)
    }

    override fun toggleFavorite(
        itemId: String,
        createdAt: Long?,
    ): v_2<FavoriteResult> {
        // Order matters here. Conflict recovery runs before the local write, so a 409 still marks
        // the item as favorite in the local store. Any other error skips the local write.
        return api.addFavoriteFile(RequestFavoriteItem(itemId))
            .y { response ->
                convertFavoriteResponse(response)
            }
            .A { error ->
                recoverFavoriteConflict(
                    itemId = itemId,
                    createdAt = createdAt,
                    it = error,
                )
            }
            .r(::persistFavoriteStep)
    }

    override fun moveItemsToTrash(cardIds: kotlin.collections.List<String>): b_2 {
        // Fetches files for each card id, then replaces their stored card file refs.
        return getFilesByTag(cardIds).s(::storeCardFilesCompletable)
    }

    override fun getItem(itemId: String): j_2<DiskItem> {
        return diskDao.getItemById(itemId).z { entity ->
            convertSingleItem(entity)
        }.H(
            j_2.o()
        )
    }

    override fun getFiles(trainingId: String): p_2<List<FileItem>> {
        return diskDao.observeTrainingFiles(trainingId).r0(::convertCardFiles)
    }

    override fun clearFolder(parentId: String) {
        diskDao.clearFolder(parentId)
    }

    override fun getChildFiles(cardId: String): p_2<List<FileItem>> {
        return diskDao.observeCardFiles(cardId).r0(::convertCardFileItems)
    }

    override fun deleteItem(parentId: String) {
        diskDao.deleteItem(parentId)
    }

    override fun saveItem(key: DiskRemoteKeyObject) {
        diskDao.insertRemoteKey(key)
    }

    override fun deleteFolder(folderId: String): b_2 {
        return b_2.x {
            database.Z {
                // The item row is deleted before its folder contents are cleared, and both happen
                // in the same database.Z block.
                clearFolderEntries(folderId)
            }
        }
    }

    override fun itemPagingSourceInFolder(
        entityId: String?,
        sortOrder: SortOrder,
        sortType: SortType,
        filterSet: Set<FileItem.Type>,
    ): () -> o1_2<Int, DiskItem> {
        val isAsc = sortOrder == SortOrder.ASC
        val selectedNames = filterSet.asSequence().map(::typeName).toSet()
        // A null folder id is stored and queried locally as "root". The matching remote call in
        // fetchItemPageInFolder uses the root endpoint instead of an id.
        val resolvedId = entityId ?: "root"
        val factory = when (sortType) {
            SortType.BY_DATE_VIEW -> diskDao.folderByViewDate(resolvedId, isAsc, selectedNames)
            SortType.BY_DATE_CHANGED -> diskDao.folderByChangeDate(resolvedId, isAsc, selectedNames)
            SortType.BY_NAME -> diskDao.folderByName(resolvedId, isAsc, selectedNames)
            SortType.BY_SIZE -> diskDao.folderBySize(resolvedId, isAsc, selectedNames)
        }
        return x1.r_2.c_2.e(
            factory.l(::convertFavoriteFiles), null, 1, null
        )
    }

    override fun fetchTaggedItemPage(
        parentTrajectoryId: String?,
        tags: List<String>?,
        sortType: SortType,
        sortOrder: SortOrder,
        filterSet: Set<FileItem.Type>,
        startIndex: Int,
        size: Int,
    ): v_2<DiskItemPageHolder> {
        val sortParam = toSortJson(
            sortType = sortType,
            isAsc = sortOrder == SortOrder.ASC,
        )
        val searchFilterParam = toSearchFilterJson(tags, filterSet)
        return api.searchDisk(parentTrajectoryId, startIndex.toString(), size.toString(), searchFilterParam, sortParam)
            .y { response ->
                convertItemsPage(response)
            }
    }

    override fun getFilesByTag(cardIds: List<String>): v_2<Map<String, List<FileItem>>> {
        return p_2.g0(cardIds).y()
            .d0(::loadCardFiles)
            .h1(::pairKey, ::pairValue)
    }

    override fun countItems(
        parentId: String,
        sortOrder: SortOrder,
        sortType: SortType,
    ): j_2<Int> {
        // "favorite" and "recent" are the same parent ids the favorite and recent paging sources
        // query. Any other value is treated as a folder id.
        return when (parentId) {
            "favorite" -> countFavoriteItemsAsync(parentId, sortOrder, sortType)
            "recent" -> countRecentItemsAsync(parentId, sortOrder, sortType)
            else -> countItemsDefault(parentId, sortOrder, sortType)
        }
    }

    override fun getFilesByFolder(trainingIds: kotlin.collections.List<String>): v_2<Map<String, List<FileItem>>> {
        return p_2.g0(trainingIds).y()
            .d0(::loadTrainingFiles)
            .h1(::pairTrainingKey, ::pairTrainingValue)
    }

    override fun searchFiles(trajectoryId: String, stageId: String): v_2<List<FileItem>> {
        return api.getStageFiles(trajectoryId, stageId).y { resp ->
            convertAttachedFilesResponse(resp)
        }
    }

    override fun addFavorite(
        itemId: String,
        createdAt: Long?,
    ): v_2<FavoriteResult> {
        // Sends the delete-favorite request, then writes whatever state the server returned to the
        // local store. There is no conflict recovery here, so any request error reaches the
        // caller.
        return api.deleteFavoriteFile(itemId).y { result ->
            convertFavoriteResult(result)
        }.r { result ->
            persistFavoriteResult(result)
        }
    }

    override fun getDocumentLinks(documentId: String): v_2<Result<DocumentLink>> {
        // The lambda given to C wraps request errors in Result.failure, so callers check one
        // Result for both request errors and missing links.
        return api.getDocumentPresignLink(documentId)
            .y { response ->
                toDocumentLinkResult(response)
            }
            .C { error ->
                toErrorResult(error)
            }
    }

    override fun shareItems(
        items: kotlin.collections.List<DiskItem>,
        removeFromDisk: Boolean,
        clearFunction: () -> Unit,
        storeInfoFunction: () -> Unit,
    ): b_2 {
        return b_2.x {
            runClearAndStore(
                removeFromDisk = removeFromDisk,
                clearFunction = clearFunction,
                storeInfoFunction = storeInfoFunction,
                files = items,
            )
        }
    }

    override fun fetchRecentItemPage(
        sortType: SortType,
        sortOrder: SortOrder,
        filterSet: Set<FileItem.Type>,
        startIndex: Int,
        size: Int,
    ): v_2<DiskItemPageHolder> {
        val sortParam = toSortJson(
            sortType = sortType,
            isAsc = sortOrder == SortOrder.ASC,
        )
        val filterParam = toFilterJson(filterSet)
        return api.getRecentDiskItems(startIndex.toString(), size.toString(), filterParam, sortParam).y { result ->
            convertRecentPage(result)
        }
    }

    override fun favoritePagingSource(
        sortOrder: SortOrder,
        sortType: SortType,
        filterSet: Set<FileItem.Type>,
    ): () -> o1_2<Int, DiskItem> {
        val isAsc = sortOrder == SortOrder.ASC
        val selectedNames = filterSet.asSequence().map(::typeNameFavorite).toSet()
        val factory = when (sortType) {
            SortType.BY_DATE_VIEW -> diskDao.favoritesByViewDate("favorite", isAsc, selectedNames)
            SortType.BY_DATE_CHANGED -> diskDao.favoritesByChangeDate("favorite", isAsc, selectedNames)
            // Unlike the other three calls, this one takes the parent id as its last argument.
            SortType.BY_NAME -> diskDao.favoritesByName(isAsc, selectedNames, "favorite")
            SortType.BY_SIZE -> diskDao.favoritesBySize("favorite", isAsc, selectedNames)
        }
        return x1.r_2.c_2.e(
            factory.l(::convertFilesOnly), null, 1, null
        )
    }

    override fun findFilesInFolder(trajectoryId: String, lessonId: String): v_2<List<FileItem>> {
        return api.getLessonFiles(trajectoryId, lessonId).y { resp ->
            convertAttachedFilesResponse(resp)
        }
    }

    override fun fetchItemById(itemId: String): v_2<DiskItem> {
        return api.getDiskItem(itemId).y { response ->
            convertDiskItemData(response)
        }
    }

    override fun fetchFolderFiles(trajectoryId: String): v_2<List<FileItem>> {
        return api.getTrajectoryFiles(trajectoryId).y { resp ->
            convertAttachedFilesResponse(resp)
        }
    }

    override fun fetchItemDetails(itemId: String): v_2<DiskItem> {
        return api.getDiskItemDetails(itemId).y { resp ->
            convertDataItem(resp)
        }
    }

    override fun uploadReports(reports: List<BasicReport>): b_2 {
        return b_2.x {
            recordFileTouches(reports)
        }.B()
    }

    override fun saveFileMap(files: Map<String, List<FileItem>>) {
        // An empty map returns before any database work.
        if (files.isNotEmpty()) {
            database.Z { storeFilesFromMap(files) }
        }
    }

    override fun fetchTagsPage(searchTerm: String, startIndex: Int, size: Int): v_2<DiskTagsPageHolder> {
        // An empty search term is sent as null, not as an empty query.
        val query = searchTerm.takeIf { it.isNotEmpty() }
        return api.getHashTags(query, null, startIndex, size).y { response ->
            toTagsPage(response)
        }
    }

    override fun saveFolderMap(files: Map<String, List<FileItem>>) {
        // The lists are built before the database.Z block so only DAO calls run inside it. Card
        // refs are replaced the same way as training refs: items first, then delete, then insert.
        if (files.isNotEmpty()) {
            val itemIds = files.keys.toList()
            val items = files.entries.flatMap { it.value }
            val crossRefs = files.entries.flatMap { entry ->
                entry.value.map { CardFilesCrossRef(entry.key, it.id) }
            }

            database.Z {
                applyFileUpdates(items, itemIds, crossRefs)
            }
        }
    }
}
