package app.disk;

import androidx.paging.DataSource;

import app.training.data.TrainingFilesCrossRef;

import java.util.List;
import java.util.Set;

import io.reactivex.Maybe;
import io.reactivex.Observable;

/**
 * Room access for the disk cache: the items (disk), their place under a parent list (disk_tree:
 * a folder id, "root", "favorite" or "recent"), the paging keys (disk_remote_key) and the files
 * attached to cards and trainings. The SkillcupDatabase names it; DiskTreeDao_Impl holds the SQL.
 * The list queries take the stored type names to keep (an empty set keeps every item).
 */
public interface DiskTreeDao {

    void insertItems(List<DiskObject> items);

    void insertTreeItems(List<DiskTreeObject> items);

    void insertRemoteKey(DiskRemoteKeyObject key);

    /** The paging key of a parent list, or null before its first page. */
    DiskRemoteKeyObject getRemoteKey(String parentId);

    /** Drops the paging key of a parent list. */
    void deleteItem(String parentId);

    /** Drops the children of a parent list (the items themselves stay). */
    void clearFolder(String parentId);

    Maybe<DiskObject> getItemById(String id);

    void updateFavorite(DiskFavoriteObject favorite);

    void updateViewTimes(List<DiskViewObject> views);

    int countItemsByParent(String parentId);

    /** Children of a parent not viewed after the given time: the server's offset for view-date order. */
    int countFolderItemsByViewTime(String parentId, long timestamp);

    int countFavoriteItemsByViewTime(String parentId, long timestamp);

    int countRecentItemsByViewTime(String parentId, long timestamp);

    DataSource.Factory<Integer, DiskObject> folderByViewDate(String parentId, boolean isAsc, Set<String> types);

    DataSource.Factory<Integer, DiskObject> folderByChangeDate(String parentId, boolean isAsc, Set<String> types);

    DataSource.Factory<Integer, DiskObject> folderByName(String parentId, boolean isAsc, Set<String> types);

    DataSource.Factory<Integer, DiskObject> folderBySize(String parentId, boolean isAsc, Set<String> types);

    DataSource.Factory<Integer, DiskObject> favoritesByViewDate(String parentId, boolean isAsc, Set<String> types);

    DataSource.Factory<Integer, DiskObject> favoritesByChangeDate(String parentId, boolean isAsc, Set<String> types);

    DataSource.Factory<Integer, DiskObject> favoritesByName(boolean isAsc, Set<String> types, String parentId);

    DataSource.Factory<Integer, DiskObject> favoritesBySize(String parentId, boolean isAsc, Set<String> types);

    DataSource.Factory<Integer, DiskObject> recentByViewDate(String parentId, boolean isAsc, Set<String> types, int limit);

    DataSource.Factory<Integer, DiskObject> recentByChangeDate(String parentId, boolean isAsc, Set<String> types, int limit);

    DataSource.Factory<Integer, DiskObject> recentByName(String parentId, boolean isAsc, Set<String> types, int limit);

    DataSource.Factory<Integer, DiskObject> recentBySize(String parentId, boolean isAsc, Set<String> types, int limit);

    Observable<List<DiskObject>> observeCardFiles(String cardId);

    Observable<List<DiskObject>> observeTrainingFiles(String trainingId);

    void deleteCardFileRefs(List<String> cardIds);

    void insertCardFileRefs(List<CardFilesCrossRef> refs);

    void deleteTrainingFileRefs(List<String> trainingIds);

    void insertTrainingFileRefs(List<TrainingFilesCrossRef> refs);
}
