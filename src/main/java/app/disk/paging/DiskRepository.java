package app.disk.paging;

import lang.Unit;
import lang.Result;

import app.disk.DiskRemoteKeyObject;
import app.disk.DiskTreeEntry;

import com.oblezo.domain.entity.disk.DiskItem;
import com.oblezo.domain.entity.disk.DiskItemPageHolder;
import com.oblezo.domain.entity.disk.DiskTagsPageHolder;
import com.oblezo.domain.entity.disk.DocumentLink;
import com.oblezo.domain.entity.disk.FavoriteResult;
import com.oblezo.domain.entity.disk.FileItem;
import com.oblezo.domain.entity.disk.SortOrder;
import com.oblezo.domain.entity.disk.SortType;
import com.oblezo.domain.entity.reports.BasicReport;

import java.util.List;
import java.util.Map;
import java.util.Set;

import paging.PagingData;

import functions.Provider;

import reactive.Completable;
import reactive.Flow;
import reactive.Observable;
import reactive.Single;

/**
 * Disk data access. One-shot calls return Single or Completable, ongoing reads return Flow or
 * Observable, and the void methods give the caller nothing to wait on.
 */
public interface DiskRepository {

    Single<FavoriteResult> addFavorite(String id, Long revision);

    Single<FavoriteResult> toggleFavorite(String id, Long revision);

    Single<Result<DocumentLink>> getDocumentLinks(String id);

    Single<Map<String, List<FileItem>>> getFilesByFolder(List<String> folderIds);

    Single<Map<String, List<FileItem>>> getFilesByTag(List<String> tags);

    /**
     * Page fetches take an item offset and a limit, not a page number, along with sort and
     * file-type arguments.
     */
    Single<DiskItemPageHolder> fetchItemPage(SortType sortType, SortOrder sortOrder, Set<? extends FileItem.Type> fileTypes, int offset, int limit);

    Single<DiskItemPageHolder> fetchItemPageInFolder(String folderId, SortType sortType, SortOrder sortOrder, Set<? extends FileItem.Type> fileTypes, int offset, int limit);

    Single<DiskItemPageHolder> fetchRecentItemPage(SortType sortType, SortOrder sortOrder, Set<? extends FileItem.Type> fileTypes, int offset, int limit);

    Single<DiskItemPageHolder> fetchTaggedItemPage(String tag, List<String> favoritesName, SortType sortType, SortOrder sortOrder, Set<? extends FileItem.Type> fileTypes, int offset, int limit);

    Single<DiskItem> fetchItemDetails(String itemId);

    Single<List<FileItem>> fetchFolderFiles(String folderId);

    Single<List<FileItem>> searchFiles(String query, String apiKey);

    Single<List<FileItem>> searchFilesInFolder(String folderId, String query);

    /**
     * Only this paging source takes pageSize; the folder and recent variants leave page size to
     * the implementation. The argument order here is SortOrder then SortType, the reverse of the
     * fetch*Page methods.
     */
    Provider<PagingData<Integer, DiskItem>> itemPagingSource(SortOrder order, SortType sortType, Set<? extends FileItem.Type> fileTypes, int pageSize);

    Provider<PagingData<Integer, DiskItem>> itemPagingSourceInFolder(String folderId, SortOrder order, SortType sortType, Set<? extends FileItem.Type> fileTypes);

    Provider<PagingData<Integer, DiskItem>> recentItemsPagingSource(SortOrder order, SortType sortType, Set<? extends FileItem.Type> fileTypes);

    Single<DiskTagsPageHolder> fetchTagsPage(String folderId, int offset, int limit);

    Single<DiskItem> fetchItemById(String id);

    Completable moveItemsToTrash(List<String> ids);

    Completable deleteItems(List<String> ids);

    Completable deleteFolder(String folderId);

    /**
     * Outcome is reported through both the returned Completable and the two Provider callbacks.
     */
    Completable shareItems(final List<? extends DiskItem> items, boolean shared, Provider<Unit> successAction, Provider<Unit> errorHandler);

    Completable uploadReports(List<? extends BasicReport> reports);

    Flow<DiskItem> getItem (String itemId);

    void updateItems(List<DiskTreeEntry> diskTreeEntries);

    void saveItem(DiskRemoteKeyObject diskItem);

    Observable<List<FileItem>> getFiles(String disk);

    void saveFileMap(Map<String, ? extends List<FileItem>> map);

    Observable<List<FileItem>> getChildFiles(String disk);

    /**
     * Takes SortOrder before SortType, like the paging sources.
     */
    Flow<Integer> countItems(String folderId, SortOrder sortOrder, SortType sortType);

    void deleteItem(String disk);

    void saveFolderMap(Map<String, ? extends List<FileItem>> map);

    void clearFolder(String disk);
}
