/*
 * Declares the disk data operations in RxJava types: Single and Completable for one-shot requests,
 * Maybe for lookups that can finish without a value, Observable for file lists, and void methods
 * for direct writes. Page fetches take an offset and limit with sort and file-type filters and
 * return a DiskItemPageHolder. The paging methods instead return Function0 suppliers of Paging
 * library PagingSource objects keyed by Integer.
 */
package app.disk.paging;

import kotlin.Unit;
import kotlin.Result;
import kotlin.jvm.functions.Function0;

import app.disk.DiskRemoteKeyObject;
import app.disk.DiskTreeObject;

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

import androidx.paging.PagingSource;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

public interface DiskRepository {

    Single<FavoriteResult> removeFavorite(String id, Long revision);

    Single<FavoriteResult> addFavorite(String id, Long revision);

    /**
     * Wraps the link in kotlin.Result, so a failure can arrive as a value inside a successful
     * Single instead of as an error signal.
     */
    Single<Result<DocumentLink>> getDocumentLinks(String id);

    Single<Map<String, List<FileItem>>> getFilesByFolder(List<String> folderIds);

    Single<Map<String, List<FileItem>>> getFilesByTag(List<String> tags);

    /**
     * Keep sort type, order and the type set the same across calls for one listing, or consecutive
     * offsets will cut through differently ordered results.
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
     * Returns a supplier because a PagingSource cannot be reused once invalidated, and the Paging
     * library asks the supplier for each new one; only this variant takes a page size.
     */
    Function0<PagingSource<Integer, DiskItem>> itemPagingSource(SortOrder order, SortType sortType, Set<? extends FileItem.Type> fileTypes, int pageSize);

    Function0<PagingSource<Integer, DiskItem>> itemPagingSourceInFolder(String folderId, SortOrder order, SortType sortType, Set<? extends FileItem.Type> fileTypes);

    Function0<PagingSource<Integer, DiskItem>> favoritePagingSource(SortOrder order, SortType sortType, Set<? extends FileItem.Type> fileTypes);

    Single<DiskTagsPageHolder> fetchTagsPage(String folderId, int offset, int limit);

    Single<DiskItem> fetchItemById(String id);

    Completable moveItemsToTrash(List<String> ids);

    Completable deleteItems(List<String> ids);

    Completable deleteFolder(String folderId);

    /**
     * Besides the returned Completable, the caller passes success and error actions as Function0
     * returning Unit, the Kotlin form of a no-argument callback.
     */
    Completable shareItems(final List<? extends DiskItem> items, boolean shared, Function0<Unit> successAction, Function0<Unit> errorHandler);

    Completable uploadReports(List<? extends BasicReport> reports);

    Maybe<DiskItem> getItem (String itemId);

    /**
     * Returns void, so the caller gets no completion or error signal beyond a thrown exception.
     */
    void updateItems(List<DiskTreeObject> diskTreeEntries);

    void saveItem(DiskRemoteKeyObject diskItem);

    Observable<List<FileItem>> getFiles(String disk);

    void saveFileMap(Map<String, ? extends List<FileItem>> map);

    Observable<List<FileItem>> getChildFiles(String disk);

    Maybe<Integer> countItems(String folderId, SortOrder sortOrder, SortType sortType);

    void deleteItem(String disk);

    void saveFolderMap(Map<String, ? extends List<FileItem>> map);

    void clearFolder(String disk);
}
