/*
 * Wraps a disk repository and a key-value store for disk screens. It builds paged flows for
 * favorites, recent items, folders and searches, and stores sort settings and the list view mode.
 * It also assembles the attachment lists for a trajectory, stage or lesson. Paged sources come
 * from Paging Pager objects, often paired with a remote mediator, and each search flow starts with
 * an empty page. Stage attachments merge a one-shot lesson query with a live card or training
 * stream. Each finished list marks its last entry so the UI can treat it differently.
 */
package interactors

import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.attachments.FileAttachmentItem
import com.oblezo.delivery.screens.disk.ListViewMode
import com.oblezo.domain.entity.CompositeId
import com.oblezo.domain.entity.disk.DiskItem
import com.oblezo.domain.entity.disk.DocumentLink
import com.oblezo.domain.entity.disk.FavoriteResult
import com.oblezo.domain.entity.disk.FileItem
import com.oblezo.domain.entity.disk.FileWithAttachmentInfo
import com.oblezo.domain.entity.disk.SortOrder
import com.oblezo.domain.entity.disk.SortOrderWithSortType
import com.oblezo.domain.entity.disk.SortOrderWithType
import com.oblezo.domain.entity.disk.SortOrderWithType.Companion.withDefault
import com.oblezo.domain.entity.disk.SortType
import app.disk.paging.DiskRepository
import app.disk.paging.FavoritesPagingSource
import app.disk.paging.FolderPagingSource
import app.disk.paging.RecentItemsPagingSource
import app.disk.paging.SearchItemsPagingSource
import app.disk.paging.SearchTagsPagingSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart
import app.prefs.KeyValueStore
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import app.util.OptionalValue

class DiskInteractor(
    private val diskRepository: DiskRepository,
    private val keyValueStore: KeyValueStore
) {
    /**
     * Picks which stored sort setting is read or written, so folder, favorites and recent lists
     * each keep their own order.
     */
    enum class SortSource {
        FOLDER, FAVORITES, RECENT
    }

    companion object {
        /**
         * Maps each source to its own store key, so saving one list's sort never changes
         * another's.
         */
        private fun getSortSettingsKey(source: SortSource): String {
            return when (source) {
                SortSource.FOLDER -> "com.oblezo.disk_folder_sort_settings"
                SortSource.FAVORITES -> "com.oblezo.disk_favorites_sort_settings"
                SortSource.RECENT -> "com.oblezo.disk_recent_sort_settings"
            }
        }
        private const val VIEW_MODE_KEY = "com.oblezo.disk_list_view_mode"
    }

    /**
     * Builds the shared paging config; with pageSize 20 it loads 40 items first and keeps at most
     * 60 in memory. Since prefetchDistance is left at its default of pageSize, 3 * pageSize meets
     * Paging's rule that maxSize be at least pageSize + 2 * prefetchDistance.
     */
    private fun createPagingConfig(pageSize: Int): PagingConfig =
        PagingConfig(
            pageSize = pageSize,
            enablePlaceholders = false,
            initialLoadSize = pageSize * 2,
            maxSize = pageSize * 3
        )

    @OptIn(ExperimentalPagingApi::class)
    fun getPagedFavoriteItems(
        sortOrder: SortOrder,
        sortType: SortType,
        filterSet: Set<FileItem.Type>,
        pageSize: Int
    ): Flow<PagingData<DiskItem>> {
        // The mediator fills the repository from its own source while the UI reads pages from the
        // repository's paging source; favoritePagingSource returns the factory itself, not a
        // single source.
        return Pager(
            config = createPagingConfig(pageSize),
            remoteMediator = FavoritesPagingSource(diskRepository, sortOrder, sortType, filterSet),
            pagingSourceFactory = diskRepository.favoritePagingSource(sortOrder, sortType, filterSet)
        ).flow
    }

    @OptIn(ExperimentalPagingApi::class)
    fun getPagedRecentItems(
        sortOrder: SortOrder,
        sortType: SortType,
        filterSet: Set<FileItem.Type>,
        pageSize: Int,
        autoSyncInterval: Int
    ): Flow<PagingData<DiskItem>> {
        // autoSyncInterval goes to both the mediator and the local source, so both work with the
        // same value.
        return Pager(
            config = createPagingConfig(pageSize),
            remoteMediator = RecentItemsPagingSource(diskRepository, sortOrder, sortType, filterSet, autoSyncInterval),
            pagingSourceFactory = diskRepository.itemPagingSource(sortOrder, sortType, filterSet, autoSyncInterval)
        ).flow
    }

    @OptIn(ExperimentalPagingApi::class)
    fun getPagedFolderItems(
        folderId: String?,
        sortOrder: SortOrder,
        sortType: SortType,
        filterSet: Set<FileItem.Type>,
        pageSize: Int
    ): Flow<PagingData<DiskItem>> {
        // A null folderId is passed unchanged to both the mediator and the repository source.
        return Pager(
            config = createPagingConfig(pageSize),
            remoteMediator = FolderPagingSource(diskRepository, folderId, sortOrder, sortType, filterSet),
            pagingSourceFactory = diskRepository.itemPagingSourceInFolder(folderId, sortOrder, sortType, filterSet)
        ).flow
    }

    fun getSortOrderWithSortType(source: SortSource, default: SortOrderWithSortType): SortOrderWithSortType {
        val key = getSortSettingsKey(source)
        // Reads the stored value as SortOrderWithType, falling back to the caller's default
        // converted with SortOrderWithType.from when nothing is stored.
        val stored = keyValueStore.getOrDefault(key, SortOrderWithType::class.java, SortOrderWithType.from(default))
        // withDefault turns the stored value back into a SortOrderWithSortType, with the caller's
        // default as its input.
        return stored.withDefault(default)
    }

    fun saveSortOrderWithSortType(source: SortSource, orderWithType: SortOrderWithSortType): Completable {
        val key = getSortSettingsKey(source)
        // Writing is asynchronous; nothing is stored until the returned Completable is subscribed.
        return keyValueStore.putAsync(key, orderWithType)
    }

    fun observeSortOrderWithSortType(source: SortSource, default: SortOrderWithSortType): Observable<SortOrderWithSortType> {
        val key = getSortSettingsKey(source)
        // Emits again whenever the key changes, each value converted the same way as in
        // getSortOrderWithSortType.
        return keyValueStore.observeOrDefault(key, SortOrderWithType::class.java, SortOrderWithType.from(default))
            .map { sort: SortOrderWithType -> sort.withDefault(default) }
    }

    fun getViewMode(): Observable<ListViewMode> {
        // The mode is stored as the enum's name string and parsed back here.
        return keyValueStore.observeOptional(VIEW_MODE_KEY, String::class.java)
            .map { optionalValue: OptionalValue<String> ->
                if (optionalValue.isPresent()) {
                    try {
                        ListViewMode.valueOf(optionalValue.get())
                    } catch (e: IllegalArgumentException) {
                        // A stored string that matches no entry gives the default mode, so a bad
                        // value never errors the stream.
                        ListViewMode.getDefault()
                    }
                } else {
                    ListViewMode.getDefault()
                }
            }
    }

    fun setViewMode(viewMode: ListViewMode): Completable {
        // Stores the enum name so getViewMode can parse it with valueOf; write failures are
        // swallowed by onErrorComplete.
        return Completable.fromAction { keyValueStore.putString(VIEW_MODE_KEY, viewMode.name) }.onErrorComplete()
    }

    fun cycleViewMode(): Completable {
        // firstOrError takes only the current mode, so the Completable finishes instead of
        // following later changes.
        return getViewMode().firstOrError().flatMapCompletable { currentMode: ListViewMode ->
            val defaultMode = ListViewMode.getDefault()
            val modes = ListViewMode.entries
            val currentIndex = modes.indexOf(currentMode)
            // Wraps around with mod; with three modes and the current at index 2, (2 + 1).mod(3)
            // gives 0. An unknown mode has index -1 and moves to index 0.
            val nextIndex = (currentIndex + 1).mod(modes.size)
            setViewMode(modes.getOrElse(nextIndex) { defaultMode })
        }.onErrorComplete()
    }

    fun searchDiskItems(
        searchTerm: String,
        sortOrder: SortOrder,
        sortType: SortType,
        filterSet: Set<FileItem.Type>,
        pageSize: Int
    ): Flow<PagingData<DiskItem>> {
        // Builds a new SearchItemsPagingSource for each invalidation, with a text term and no
        // tags.
        return Pager(
            config = createPagingConfig(pageSize), pagingSourceFactory = {
                SearchItemsPagingSource(
                    searchTerm,
                    null,
                    diskRepository,
                    sortOrder,
                    sortType,
                    filterSet
                )
            }
        ).flow.onStart {
            // Emit empty PagingData first
            emit(PagingData.empty())
        }
    }

    fun searchDiskItemsByTags(
        searchTags: List<String>,
        sortOrder: SortOrder,
        sortType: SortType,
        filterSet: Set<FileItem.Type>,
        pageSize: Int
    ): Flow<PagingData<DiskItem>> {
        // Same as searchDiskItems but with tags and no text term.
        return Pager(
            config = createPagingConfig(pageSize), pagingSourceFactory = {
                SearchItemsPagingSource(
                    null,
                    searchTags,
                    diskRepository,
                    sortOrder,
                    sortType,
                    filterSet
                )
            }
        ).flow.onStart {
            // Emit empty PagingData first
            emit(PagingData.empty())
        }
    }

    fun searchDiskTags(searchTerm: String, pageSize: Int): Flow<PagingData<String>> {
        // Tag search prefetches 20 items ahead instead of a full page.
        val tagSearchConfig = PagingConfig(
            pageSize = pageSize,
            prefetchDistance = 20, // Load 20 items ahead
            enablePlaceholders = false,
            initialLoadSize = pageSize * 2, // Load 2 pages initially
            maxSize = maxOf(pageSize * 5, pageSize + 40)
        )

        return Pager(
            config = tagSearchConfig,
            pagingSourceFactory = {
                SearchTagsPagingSource(
                    searchTerm, diskRepository
                )
            }
        ).flow.onStart {
            // Emit empty PagingData first
            emit(PagingData.empty())
        }
    }

    fun fetchItemById(itemId: String): Single<DiskItem> {
        return diskRepository.fetchItemById(itemId)
    }

    fun fetchFolderFiles(trajectoryId: String): Single<List<FileAttachmentItem>> {
        // Every returned file is tagged with a CompositeId that has only the trajectory set.
        val attachedTo = CompositeId(
            trajectoryId = trajectoryId
        )

        return diskRepository.fetchFolderFiles(trajectoryId).map { files: List<FileItem> ->
            files.map { fileItem: FileItem ->
                FileWithAttachmentInfo(fileItem, attachedTo)
            }
        }.map { filesWithInfo: List<FileWithAttachmentInfo> ->
            filesWithInfo.mapIndexed { index: Int, fileWithInfo: FileWithAttachmentInfo ->
                FileAttachmentItem.fromFileItem(
                    fileWithInfo.fileItem, fileWithInfo.attachedTo, index == filesWithInfo.size - 1
                )
            }
        }
    }

    fun searchFiles(trajectoryId: String, stageId: String): Single<List<FileAttachmentItem>> {
        // Files found here are tagged with both the stage and trajectory ids.
        val attachedTo = CompositeId(
            stageId = stageId, trajectoryId = trajectoryId
        )

        return diskRepository.searchFiles(trajectoryId, stageId)
            .map { files: List<FileItem> ->
                files.map { fileItem: FileItem ->
                    FileWithAttachmentInfo(fileItem, attachedTo)
                }
            }.map { filesWithInfo: List<FileWithAttachmentInfo> ->
                filesWithInfo.mapIndexed { index: Int, fileWithInfo: FileWithAttachmentInfo ->
                    FileAttachmentItem.fromFileItem(
                        fileWithInfo.fileItem, fileWithInfo.attachedTo, index == filesWithInfo.size - 1
                    )
                }
            }
    }

    fun getStageItems(entityId: CompositeId, initialData: List<FileItem>): Observable<List<FileAttachmentItem>> {
        // Lesson files are the base list, and card or training files replace entries with the same
        // id; initialData is emitted first so the UI has something before the loads finish.
        val trainingId = entityId.trainingId
        return mergeStageFiles(
            mainFilesSingle = entityId.trajectoryId?.let { trajId ->
                entityId.stageId?.let { stageId ->
                    entityId.lessonId?.let { lessId ->
                        when {
                            // Lesson files are loaded only when exactly one of card or training is set
                            entityId.cardId.isNotEmpty() xor (trainingId != null) -> searchFilesInFolder(trajId, stageId, lessId)
                            else -> Single.just(emptyList())
                        }
                    }
                } ?: Single.just(emptyList())
            } ?: Single.just(emptyList()),
            filesStream = when {
                // A non-empty cardId wins over a trainingId. Errors from the move call are dropped
                // so the child file stream still starts.
                entityId.cardId.isNotEmpty() -> removeCardFiles(entityId.cardId).onErrorComplete().andThen(diskRepository.getChildFiles(entityId.cardId))
                // The delete step must finish, or fail and be ignored, before the training's files
                // are observed.
                trainingId != null -> removeTrainingFiles(trainingId).onErrorComplete().andThen(diskRepository.getFiles(trainingId))
                else -> Observable.just(emptyList<FileItem>())
            }.map { files: List<FileItem> ->
                files.map { fileItem: FileItem ->
                    FileWithAttachmentInfo(fileItem, entityId)
                }
            },
            initialFiles = Observable.just(initialData).map { initialFilesList: List<FileItem> ->
                initialFilesList.map { fileItem: FileItem ->
                    FileWithAttachmentInfo(fileItem, entityId)
                }
            }).map { filesWithInfo: List<FileWithAttachmentInfo> ->
            filesWithInfo.mapIndexed { index: Int, fileWithInfo: FileWithAttachmentInfo ->
                FileAttachmentItem.fromFileItem(
                    fileWithInfo.fileItem, fileWithInfo.attachedTo, index == filesWithInfo.size - 1
                )
            }
        }
    }

    private fun searchFilesInFolder(
        trajectoryId: String, stageId: String, lessonId: String
    ): Single<List<FileWithAttachmentInfo>> {
        val attachedTo = CompositeId(
            lessonId = lessonId, stageId = stageId, trajectoryId = trajectoryId
        )

        // The query uses only trajectory and lesson ids, while stageId is kept in the attachment
        // info.
        return diskRepository.searchFilesInFolder(trajectoryId, lessonId)
            .map { files: List<FileItem> ->
                files.map { fileItem: FileItem ->
                    FileWithAttachmentInfo(fileItem, attachedTo)
                }
            }
    }

    private fun removeCardFiles(cardId: String) = diskRepository.moveItemsToTrash(listOf(cardId))
    private fun removeTrainingFiles(trainingId: String) = diskRepository.deleteItems(listOf(trainingId))

    private fun mergeStageFiles(
        mainFilesSingle: Single<List<FileWithAttachmentInfo>>,
        filesStream: Observable<List<FileWithAttachmentInfo>>,
        initialFiles: Observable<List<FileWithAttachmentInfo>>
    ): Observable<List<FileWithAttachmentInfo>> {
        // initialFiles emits at once; the combined branch emits only after both the base Single
        // and the file stream have emitted, and again on each later stream value.
        return Observable.merge(
            initialFiles, Observable.combineLatest(
                mainFilesSingle.toObservable(), filesStream
            ) { mainFiles: List<FileWithAttachmentInfo>, replacedFiles: List<FileWithAttachmentInfo> ->
                mergeInHierarchy(
                    mainFiles, replacedFiles
                )
            })
    }

    /**
     * For example, base files [A, B] and replacements [B', C] with B' sharing B's id give [A, B',
     * C]: base files with a replaced id are dropped and the replacements are appended after them.
     */
    private fun mergeInHierarchy(
        superFiles: List<FileWithAttachmentInfo>, replacedFiles: List<FileWithAttachmentInfo>
    ): List<FileWithAttachmentInfo> {
        // The id list is scanned with contains for each base file, so cost grows with the product
        // of both list sizes.
        val replacedFileIds = replacedFiles.map { fileWithInfo: FileWithAttachmentInfo -> fileWithInfo.fileItem.id }
        val filteredSuperFiles = superFiles.filterNot { superFileWithInfo: FileWithAttachmentInfo ->
            val fileId: String = superFileWithInfo.fileItem.id
            replacedFileIds.contains(fileId)
        }
        return filteredSuperFiles + replacedFiles
    }

    fun toggleFavorite(item: DiskItem): Single<FavoriteResult> {
        // The current flag picks the call, and both calls receive the item's favoriteAt value.
        return if (item.isFavorite) {
            diskRepository.removeFavorite(item.id, item.favoriteAt)
        } else {
            diskRepository.addFavorite(item.id, item.favoriteAt)
        }
    }

    fun getDocumentLinks(documentId: String): Single<Result<DocumentLink>> {
        return diskRepository.getDocumentLinks(documentId)
    }

    fun getDiskItemMaybe(itemId: String) = diskRepository.getItem(itemId)

    /**
     * Uses the repository's Maybe first and subscribes to fetchItemById only when it completes
     * empty, yielding a Single.
     */
    fun getDiskItemOrCached(itemId: String) = getDiskItemMaybe(itemId)
        .switchIfEmpty(fetchItemById(itemId))

    fun fetchItemDetails(itemId: String) = diskRepository.fetchItemDetails(itemId)

    fun deleteFolder(folderId: String) = diskRepository.deleteFolder(folderId)
}
