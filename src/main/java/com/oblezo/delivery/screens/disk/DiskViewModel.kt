/*
 * Drives a paged disk browser that lists a folder, the root, favorites or recent files, with
 * per-source filters and sort settings. The chosen source and its filter set live in a state flow
 * that is mirrored into SavedStateHandle. That flow is combined with the sort setting of the
 * matching sort store, debounced, and turned into a new paging stream for each distinct
 * combination. Navigation methods only replace the source value, and the streams react to it. Sort
 * settings persist through the interactor for folder and root, and are kept in memory for
 * favorites and recent.
 */
package com.oblezo.delivery.screens.disk

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.oblezo.delivery.common.android.BasePresenter
import com.oblezo.delivery.common.android.PresenterFactory
import com.oblezo.domain.entity.disk.DiskItem
import com.oblezo.domain.entity.disk.FileItem
import com.oblezo.domain.entity.disk.FolderItem
import com.oblezo.domain.entity.disk.SortOrder
import com.oblezo.domain.entity.disk.SortOrderWithSortType
import com.oblezo.domain.entity.disk.SortType
import com.oblezo.domain.entity.disk.UnknownDiskItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import interactors.DiskInteractor
import retrofit2.HttpException
import timber.log.Timber

/**
 * Folder and root share one sort store because toDiskType maps both to FOLDER, so a sort change
 * made in any folder applies to every folder and to the root.
 */
class DiskViewModel2(
    private val savedState: SavedStateHandle,
    private val interactor: DiskInteractor,
) : BasePresenter() {

    /**
     * Passes the SavedStateHandle given by the presenter framework into the view model, so that
     * sourceState can restore its source and filters after process death.
     */
    class DiskViewModelFactory(private val interactor: DiskInteractor) : PresenterFactory {
        override fun createPresenter(handle: SavedStateHandle): DiskViewModel2 =
            DiskViewModel2(handle, interactor)
    }

    /**
     * Together with the parent ID and name below, these describe the folder the screen was opened
     * on. Only defaultSource, navigateUp and folderSourceOf read them.
     */
    private val folderId: String? = savedState["ru.oblezo.key_folder_id"]
    private val parentFolderId: String? = savedState["ru.oblezo.key_parent_folder_id"]
    private val folderName: String? = savedState["ru.oblezo.key_folder_name"]
    /**
     * Only an exact stored true enables the restriction; a missing key or false leaves
     * up-navigation free.
     */
    val restrictUpNavigation: Boolean =
        savedState.get<Boolean>("ru.oblezo.restrict_up_navigation") == true
    /**
     * Guards navigateUp so that only one parent lookup runs at a time. Every exit path must reset
     * it, or later up-navigation would be ignored for the rest of the view model's life.
     */
    private val navigatingUp = AtomicBoolean(false)
    /**
     * There is one store per SortSource entry, built eagerly. Every lookup by toDiskType therefore
     * finds a store, which is why getValue cannot fail.
     */
    private val sortStores =
        DiskInteractor.SortSource.entries.associateWith { type ->
            when (type) {
                // Reads and writes sort settings through the interactor, so the folder sort choice
                // outlives this view model.
                DiskInteractor.SortSource.FOLDER -> PersistentSortOrderTypeStore(
                    type,
                    defaultSortOrderFor(type),
                    interactor,
                    viewModelScope
                )

                // Favorites and recent keep their sort only while this view model lives and start
                // again from the defaults after recreation.
                DiskInteractor.SortSource.FAVORITES,
                DiskInteractor.SortSource.RECENT -> InMemorySortOrderTypeStore(
                    type,
                    defaultSortOrderFor(type),
                    viewModelScope
                )
            }
        }

    /**
     * Restores the last source and filter set from saved state, or falls back to defaultSource and
     * no filters. The value is written back at once, so saved state holds a source even before any
     * change.
     */
    private val sourceState =
        MutableStateFlow(
            SourceWithFilters(
                savedState[KEY_SOURCE] ?: defaultSource(),
                savedState[SETTINGS] ?: emptySet()
            )
        )
            .also { saveSourceToSavedState(it.value) }

    /**
     * Each source change switches to that source's sort flow, and flatMapLatest drops the previous
     * store's flow. Debounce means bursts within 200 ms, such as a filter change followed by a
     * sort change, yield one emission.
     */
    private val sourceWithSettingsState =
        sourceState
            .onEach(::saveSourceToSavedState)
            .flatMapLatest { getSortOrderAndSortType(it) }
            .debounce(200)
            .stateIn(
                viewModelScope,
                SharingStarted.Eagerly,
                sourceState.value.let {
                    // The initial value reads the store synchronously with getCurrent, so
                    // getFilterSettings has a value before the debounced flow first emits.
                    buildSourceWithSettings(
                        source = it.source,
                        filterSet = it.filterSet,
                        type = sortStores.getValue(it.source.toDiskType()).getCurrent()
                    )
                }
            )
    /**
     * Starts true so the first page load shows as loading. It is raised by showLoading on every
     * new query and lowered only by callers of hideLoading.
     */
    private val loadingState = MutableStateFlow(true)
    val loading: Flow<Boolean> = loadingState

    /**
     * Builds a new paging stream for every new source and settings value. cachedIn shares loaded
     * pages across collectors and keeps them through configuration changes.
     */
    val pagedItems: Flow<PagingData<DiskItem>> =
        sourceWithSettingsState.flatMapLatest {
            // Runs before the new paging flow is created, so the loading flag is raised on every
            // query change, not only the first.
            showLoading()
            val sortOrder = it.filterSettings.sortOrder
            val sortType = it.filterSettings.sortType
            val filterSet = it.filterSettings.filterSet
            // Root reuses the folder query with a null folder ID. Recent files use a smaller page
            // size of 20 and pass an autoSyncInterval of 20.
            when (val source = it.source) {
                is SourceType.Folder -> interactor.getPagedFolderItems(
                    folderId = source.folderId,
                    sortOrder = sortOrder,
                    sortType = sortType,
                    filterSet = filterSet,
                    pageSize = 30
                )

                is SourceType.Favorites -> interactor.getPagedFavoriteItems(
                    sortOrder = sortOrder,
                    sortType = sortType,
                    filterSet = filterSet,
                    pageSize = 30
                )

                is SourceType.RecentFiles -> interactor.getPagedRecentItems(
                    sortOrder = sortOrder,
                    sortType = sortType,
                    filterSet = filterSet,
                    pageSize = 20,
                    autoSyncInterval = 20
                )

                is SourceType.Root -> interactor.getPagedFolderItems(
                    folderId = null,
                    sortOrder = sortOrder,
                    sortType = sortType,
                    filterSet = filterSet,
                    pageSize = 30
                )
            }
        }.cachedIn(viewModelScope)

    /**
     * Filter-only changes keep the same source, so distinctUntilChanged stops them from
     * re-emitting here.
     */
    val sourceFlow: Flow<SourceType> =
        sourceState
            .map { it.source }
            .distinctUntilChanged()

    /**
     * A new flow is created from the interactor on each access of this property.
     */
    val syncProgress: Flow<ListViewMode>
        get() = interactor.getViewMode().asFlow()

    fun release() {
        disposables.clear()
    }

    /**
     * The state update runs first so that newState.source picks the sort store of the source that
     * is current at that moment. Filters go into sourceState, sort order and type go to that
     * store, and the view mode goes to the interactor.
     */
    fun applySettings(filterSettings: DiskFilterSettings) {
        val newState = sourceState.updateAndGet {
            it.copy(
                filterSet = filterSettings.filterSet,
            )
        }
        updateSortOrder(newState.source, filterSettings.sortOrder, filterSettings.sortType)
        syncWithDisk(viewMode = filterSettings.viewMode)
    }

    /**
     * The guards in this and the next two methods skip the switch when the source is already of
     * that kind. Switching would otherwise reset the filter set and start a new query.
     */
    fun switchToFavorites() {
        if (getSourceFlowValue() !is SourceType.Favorites) {
            switchToSource(SourceType.Favorites)
        }
    }

    /**
     * Does nothing while a folder is open, so a folder view is not replaced by the root through
     * this method.
     */
    fun switchToRoot() {
        if (getSourceFlowValue() !is SourceType.Root && getSourceFlowValue() !is SourceType.Folder) {
            switchToSource(SourceType.Root)
        }
    }

    fun switchToRecent() {
        if (getSourceFlowValue() !is SourceType.RecentFiles) {
            switchToSource(SourceType.RecentFiles)
        }
    }

    /**
     * Builds a folder source that always allows up-navigation, whatever restrictUpNavigation says.
     */
    fun openFolder(folderId: String, folderName: String, parentId: String?) {
        setSourceIfChanged(
            SourceType.Folder(
                folderId = folderId,
                folderName = folderName,
                parentId = parentId,
                canNavigateUp = true
            )
        )
    }

    /**
     * Folders become the new source; files are handed to the interactor to open, and unknown items
     * are ignored.
     */
    fun openItem(item: DiskItem) {
        when (item) {
            is FolderItem -> setSourceIfChanged(
                SourceType.Folder(
                    folderId = item.id,
                    folderName = item.title,
                    parentId = item.parentId,
                    canNavigateUp = true
                )
            )

            is FileItem -> super.interactor.openFile(
                item.id,
                item.title,
                null
            )

            is UnknownDiskItem -> Unit
        }
    }

    /**
     * Toggles the item's favorite state through the interactor. Both success and error results are
     * ignored.
     */
    fun removeItem(item: DiskItem) {
        addDisposable(
            interactor.toggleFavorite(item = item)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ }, { })
        )
    }

    /**
     * Starts the interactor's cycleViewMode on the IO scheduler without observing the result.
     */
    fun clearRecentFiles() {
        addDisposable(
            interactor.cycleViewMode()
                .subscribeOn(Schedulers.io())
                .subscribe()
        )
    }

    fun getSourceFlowValue(): SourceType = sourceState.value.source

    /**
     * True when any file type filter is set. Sort settings do not count.
     */
    fun hasActiveFilters() = sourceState.value.filterSet.isNotEmpty()

    fun hideLoading() {
        loadingState.value = false
    }

    /**
     * Walks to the parent folder. Outside a folder it does nothing; in the entry folder under
     * restrictUpNavigation it stops; with no parent it goes to the root. Otherwise it loads the
     * parent item.
     */
    fun navigateUp() {
        if (!navigatingUp.compareAndSet(false, true)) {
            return
        }
        val currentFolder = sourceState.value.source as? SourceType.Folder
        if (currentFolder == null) {
            navigatingUp.set(false)
            return
        }
        val parentFolderId = currentFolder.parentId
        // Example: opened on folder "A" with the restriction on; while the current folder ID
        // equals "A", the call returns without moving.
        if (currentFolder.folderId == folderId && restrictUpNavigation) {
            navigatingUp.set(false)
            return
        }
        if (parentFolderId == null) {
            switchToSource(SourceType.Root)
            navigatingUp.set(false)
            return
        }

        // An exception thrown inside map, including the cast to FolderItem, reaches
        // onErrorResumeNext like a fetch error, so recoverFolderLoad handles both.
        addDisposable(
            interactor.fetchItemById(parentFolderId)
                .map<SourceType> { folderSourceOf(it as FolderItem) }
                .onErrorResumeNext { error -> recoverFolderLoad(parentFolderId, error) }
                .subscribeOn(Schedulers.io())
                .doFinally { navigatingUp.set(false) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { switchToSource(it) },
                    { error ->
                        Timber.e(error, "handleBackPressed() error")
                    }
                )
        )
    }

    fun showLoading() {
        loadingState.value = true
    }

    /**
     * Saves the final source and filters once more, even though onEach already mirrors every
     * change.
     */
    override fun onCleared() {
        super.onCleared()
        saveSourceToSavedState(sourceState.value)
    }

    /**
     * Returns the debounced value, so for up to 200 ms after a change it can still hold the
     * previous settings.
     */
    fun getFilterSettings() = sourceWithSettingsState.value.filterSettings

    /**
     * Root and Folder both map to FOLDER, matching the way toDiskType groups them.
     */
    fun getSourceType(): com.oblezo.domain.entity.disk.SourceType {
        return when (getSourceFlowValue()) {
            is SourceType.Favorites -> com.oblezo.domain.entity.disk.SourceType.FAVORITES
            is SourceType.Folder -> com.oblezo.domain.entity.disk.SourceType.FOLDER
            is SourceType.RecentFiles -> com.oblezo.domain.entity.disk.SourceType.RECENT
            is SourceType.Root -> com.oblezo.domain.entity.disk.SourceType.FOLDER
        }
    }

    private fun saveSourceToSavedState(sourceWithFilters: SourceWithFilters) {
        savedState[KEY_SOURCE] = sourceWithFilters.source
        savedState[SETTINGS] = sourceWithFilters.filterSet
    }

    /**
     * Goes through the store keyed by the source's kind, so folder and root updates are saved
     * persistently, while favorites and recent updates change only the in-memory flow.
     */
    private fun updateSortOrder(source: SourceType, order: SortOrder, type: SortType) {
        sortStores[source.toDiskType()]?.update { it.copy(order = order, type = type) }
    }

    /**
     * Saves the list view mode through the interactor. The result is ignored.
     */
    private fun syncWithDisk(viewMode: ListViewMode) {
        addDisposable(
            interactor.setViewMode(viewMode = viewMode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { },
                    { _ -> },
                )
        )
    }

    /**
     * Data class equality compares ID, name, parent and canNavigateUp. Reopening the same folder
     * with the same fields therefore keeps the current filters and query.
     */
    private fun setSourceIfChanged(source: SourceType.Folder) {
        if (getSourceFlowValue() != source) {
            switchToSource(source)
        }
    }

    /**
     * A new SourceWithFilters takes its default empty filter set, so every source switch clears
     * the filters.
     */
    private fun switchToSource(source: SourceType) {
        sourceState.value = SourceWithFilters(source)
    }

    /**
     * Without a stored folder ID the screen starts at the root. With one, up-navigation from that
     * folder is allowed only when the restriction is off.
     */
    private fun defaultSource(): SourceType {
        return folderId?.let {
            SourceType.Folder(
                folderId = it,
                folderName = folderName,
                parentId = parentFolderId,
                canNavigateUp = !restrictUpNavigation
            )
        } ?: rootSource
    }

    /**
     * Maps each sort setting from the store into a full SourceWithSettings, keeping the source and
     * filter set that were current at the time of the switch.
     */
    private fun getSortOrderAndSortType(sourceWithSettings: SourceWithFilters): Flow<SourceWithSettings> {
        return sortStores
            .getValue(sourceWithSettings.source.toDiskType())
            .getSettingFlow()
            .map { sortOrderWithSortType ->
                buildSourceWithSettings(
                    source = sourceWithSettings.source,
                    filterSet = sourceWithSettings.filterSet,
                    type = sortOrderWithSortType
                )
            }
    }

    /**
     * Example: with the restriction on, the entry folder gets canNavigateUp false, and any other
     * folder gets true. With the restriction off, every folder gets true.
     */
    private fun folderSourceOf(item: FolderItem) =
        SourceType.Folder(
            folderId = item.id,
            folderName = item.title,
            parentId = item.parentId,
            canNavigateUp = !restrictUpNavigation || item.id != folderId
        )

    /**
     * Because && binds tighter than ||, only HTTP 403 or 404 takes the delete path. Any other
     * error, such as an IOException or HTTP 500, tries getDiskItemMaybe, and an error or an empty
     * result there falls back to defaultSource.
     */
    private fun recoverFolderLoad(folderId: String, error: Throwable): Single<SourceType> {
        if (error !is HttpException || error.code() != 403 && error.code() != 404) {
            return interactor.getDiskItemMaybe(folderId)
                .map<SourceType> { folderSourceOf(it as FolderItem) }
                .onErrorReturn { defaultSource() }
                .toSingle(defaultSource())
        }
        // Folder is forbidden or gone: drop it and fall back to the default source
        return interactor.deleteFolder(folderId)
            .andThen(Single.just(defaultSource()))
    }

    companion object {
        private val rootSource = SourceType.Root
        private const val KEY_SOURCE = "ru.oblezo.disk_list_source_key"
        private const val SETTINGS = "ru.oblezo.disk_settings_key"

        /**
         * Folder and Root share one sort key, which is the basis for the shared folder sort store.
         */
        private fun SourceType.toDiskType(): DiskInteractor.SortSource = when (this) {
            is SourceType.Folder,
            is SourceType.Root -> DiskInteractor.SortSource.FOLDER

            is SourceType.Favorites -> DiskInteractor.SortSource.FAVORITES
            is SourceType.RecentFiles -> DiskInteractor.SortSource.RECENT
        }

        /**
         * Defaults are ascending by name for folders, and descending by change date for favorites
         * or by view date for recent files.
         */
        private fun defaultSortOrderFor(
            type: DiskInteractor.SortSource
        ): SortOrderWithSortType {
            return SortOrderWithSortType(
                order = defaultOrder(type),
                type = defaultSortType(type)
            )
        }

        private fun defaultOrder(type: DiskInteractor.SortSource): SortOrder {
            return when (type) {
                DiskInteractor.SortSource.FOLDER -> SortOrder.ASC
                DiskInteractor.SortSource.FAVORITES -> SortOrder.DESC
                DiskInteractor.SortSource.RECENT -> SortOrder.DESC
            }
        }

        private fun defaultSortType(type: DiskInteractor.SortSource): SortType {
            return when (type) {
                DiskInteractor.SortSource.FOLDER -> SortType.BY_NAME
                DiskInteractor.SortSource.FAVORITES -> SortType.BY_DATE_CHANGED
                DiskInteractor.SortSource.RECENT -> SortType.BY_DATE_VIEW
            }
        }

        /**
         * Copies sort order and type from the store's pair into FilterSettings, next to the given
         * filter set.
         */
        private fun buildSourceWithSettings(
            source: SourceType,
            filterSet: Set<FileItem.Type>,
            type: SortOrderWithSortType
        ): SourceWithSettings {
            return SourceWithSettings(
                source = source,
                filterSettings = FilterSettings(
                    filterSet = filterSet,
                    sortType = type.type,
                    sortOrder = type.order
                )
            )
        }
    }

    /**
     * Serializable lets the settings travel in bundles or saved state.
     */
    data class FilterSettings(
        val filterSet: Set<FileItem.Type>,
        val sortType: SortType,
        val sortOrder: SortOrder
    ) : Serializable

    /**
     * Holds sort settings in a replay-one shared flow. DROP_OLDEST keeps emit from suspending and
     * leaves only the latest value.
     */
    class InMemorySortOrderTypeStore(
        private val type: DiskInteractor.SortSource,
        private val initialValue: SortOrderWithSortType,
        private val scope: CoroutineScope,
    ) : SortOrderTypeStore {

        /**
         * Stays empty until the first collector's onStart emits the initial value.
         */
        private val settingsFlow = MutableSharedFlow<SortOrderWithSortType>(
            replay = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )

        /**
         * first() waits until the flow holds a value. An update made before any collector started
         * therefore completes only after getSettingFlow has been collected.
         */
        override fun update(block: (SortOrderWithSortType) -> SortOrderWithSortType) {
            scope.launch {
                settingsFlow.emit(block(settingsFlow.first()))
            }
        }

        // The first collector stores the initial value; later collectors keep the latest one
        override fun getSettingFlow(): Flow<SortOrderWithSortType> =
            settingsFlow
                .onStart { if (settingsFlow.replayCache.isEmpty()) settingsFlow.emit(getCurrent()) }

        /**
         * Always returns the constructor value, not later updates.
         */
        override fun getCurrent(): SortOrderWithSortType = initialValue
    }

    /**
     * Delegates storage to the interactor, so every read and write goes through it.
     */
    class PersistentSortOrderTypeStore(
        val type: DiskInteractor.SortSource,
        private val default: SortOrderWithSortType,
        private val diskInteractor: DiskInteractor,
        private val scope: CoroutineScope,
    ) : SortOrderTypeStore {

        /**
         * Reads the current value on the IO dispatcher, applies block, and waits for the save.
         * CancellationException is rethrown so cancellation of the scope still propagates; other
         * exceptions are dropped.
         */
        override fun update(block: (SortOrderWithSortType) -> SortOrderWithSortType) {
            scope.launch {
                try {
                    val orderWithType = withContext(Dispatchers.IO) {
                        diskInteractor.getSortOrderWithSortType(type, default)
                    }
                    diskInteractor.saveSortOrderWithSortType(type, block(orderWithType))
                        .subscribeOn(Schedulers.io())
                        .await()
                } catch (e: Exception) {
                    if (e is CancellationException) {
                        throw e
                    }
                }
            }
        }

        /**
         * Each collection subscribes to the interactor's observable on the IO scheduler and emits
         * every stored change.
         */
        override fun getSettingFlow(): Flow<SortOrderWithSortType> =
            diskInteractor.observeSortOrderWithSortType(type, default)
                .subscribeOn(Schedulers.io())
                .asFlow()

        /**
         * Runs the interactor read on the calling thread; sourceWithSettingsState calls it while
         * being built.
         */
        override fun getCurrent(): SortOrderWithSortType =
            diskInteractor.getSortOrderWithSortType(type, default)
    }

    /**
     * Both implementations start from a default, update through a transform function and expose
     * their value as a flow.
     */
    interface SortOrderTypeStore {
        fun update(block: (SortOrderWithSortType) -> SortOrderWithSortType)

        fun getSettingFlow(): Flow<SortOrderWithSortType>

        fun getCurrent(): SortOrderWithSortType
    }

    /**
     * Serializable so that a source can be stored under KEY_SOURCE in SavedStateHandle.
     */
    sealed class SourceType : Serializable {
        data object Root : SourceType()
        /**
         * folderName and parentId may be null when the screen is opened from saved-state keys that
         * lack them. A null parentId makes navigateUp go to the root.
         */
        data class Folder(
            val folderId: String,
            val folderName: String?,
            val parentId: String?,
            val canNavigateUp: Boolean,
        ) : SourceType()

        data object Favorites : SourceType()
        data object RecentFiles : SourceType()
    }

    /**
     * Not saved as a whole; saveSourceToSavedState writes its two fields under separate keys.
     */
    data class SourceWithFilters(
        val source: SourceType,
        val filterSet: Set<FileItem.Type> = emptySet()
    )

    /**
     * Combined value that drives pagedItems; a new instance means a new paging query.
     */
    data class SourceWithSettings(
        val source: SourceType,
        val filterSettings: FilterSettings
    )
}
