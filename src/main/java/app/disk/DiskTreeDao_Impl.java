/*
 * Five insert adapters are built once in the constructor, and each writes with INSERT OR REPLACE,
 * so a row that conflicts on a key overwrites the stored one. Other single-statement writes go
 * through execute, and each runs in its own write transaction. Row reads share readItem, which
 * expects the columns in DISK_COLUMNS order, so the column list, the insert binding order and the
 * DiskObject constructor must change together. children builds the paged-list SQL and binds its
 * values, then hands the query to a LimitOffsetDataSource that watches disk and disk_tree.
 * attachedFiles re-emits file lists through RxRoom when disk or a cross-ref table changes.
 */
package app.disk;

import androidx.paging.DataSource;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import app.training.data.TrainingFilesCrossRef;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import io.reactivex.Maybe;
import io.reactivex.Observable;

/**
 * DiskTreeDao over the disk tables that SkillcupDatabase_Impl creates (disk, disk_tree,
 * disk_remote_key, card_files_cross_ref, training_files_cross_ref), in the style of the Room DAO
 * implementations beside it. Every value is bound as a parameter; only the sort column and
 * direction, picked from fixed names, go into the SQL text.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DiskTreeDao_Impl implements DiskTreeDao {
  // This order fixes readItem's indices: guid is column 0 and favorite_at is column 17. Adding a
  // column means shifting readItem and checking every SELECT built from this string.
  private static final String DISK_COLUMNS = "`disk`.`guid`, `disk`.`parent_id`, `disk`.`title`, `disk`.`description`, `disk`.`special`, `disk`.`created_at`, `disk`.`updated_at`, `disk`.`viewed_at`, `disk`.`size`, `disk`.`is_folder`, `disk`.`type`, `disk`.`extension`, `disk`.`document_id`, `disk`.`is_shareable`, `disk`.`is_public`, `disk`.`is_download_available`, `disk`.`is_favorite`, `disk`.`favorite_at`";

  private final RoomDatabase database;

  private final EntityInsertAdapter<DiskObject> itemAdapter;

  private final EntityInsertAdapter<DiskTreeObject> treeAdapter;

  private final EntityInsertAdapter<DiskRemoteKeyObject> remoteKeyAdapter;

  private final EntityInsertAdapter<CardFilesCrossRef> cardRefAdapter;

  private final EntityInsertAdapter<TrainingFilesCrossRef> trainingRefAdapter;

  public DiskTreeDao_Impl(final RoomDatabase database) {
    this.database = database;
    this.itemAdapter = new EntityInsertAdapter<DiskObject>() {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `disk` (`guid`,`parent_id`,`title`,`description`,`special`,`created_at`,`updated_at`,`viewed_at`,`size`,`is_folder`,`type`,`extension`,`document_id`,`is_shareable`,`is_public`,`is_download_available`,`is_favorite`,`favorite_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final DiskObject entity) {
        // Positions 1 to 18 follow the column list in the query above. Nullable text and long
        // fields go through bindNullable, and booleans are stored as 1 or 0, which readItem turns
        // back with a != 0 test.
        statement.bindText(1, entity.getGuid());
        bindNullable(statement, 2, entity.getParentId());
        statement.bindText(3, entity.getTitle());
        statement.bindText(4, entity.getDescription());
        statement.bindText(5, entity.getSpecial());
        bindNullable(statement, 6, entity.getCreatedAt());
        bindNullable(statement, 7, entity.getUpdatedAt());
        bindNullable(statement, 8, entity.getViewedAt());
        statement.bindLong(9, entity.getSize());
        statement.bindLong(10, entity.isFolder() ? 1 : 0);
        statement.bindText(11, entity.getType());
        statement.bindText(12, entity.getExtension());
        bindNullable(statement, 13, entity.getDocumentId());
        statement.bindLong(14, entity.isShareable() ? 1 : 0);
        statement.bindLong(15, entity.isPublic() ? 1 : 0);
        statement.bindLong(16, entity.isDownloadable() ? 1 : 0);
        statement.bindLong(17, entity.isFavorite() ? 1 : 0);
        bindNullable(statement, 18, entity.getFavoriteAt());
      }
    };
    this.treeAdapter = new EntityInsertAdapter<DiskTreeObject>() {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `disk_tree` (`parent_id`,`child_id`,`position`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final DiskTreeObject entity) {
        statement.bindText(1, entity.getParentId());
        statement.bindText(2, entity.getChildId());
        statement.bindLong(3, entity.getPosition());
      }
    };
    this.remoteKeyAdapter = new EntityInsertAdapter<DiskRemoteKeyObject>() {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `disk_remote_key` (`parent_id`,`key_timestamp`,`key_offset`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final DiskRemoteKeyObject entity) {
        statement.bindText(1, entity.getParentId());
        bindNullable(statement, 2, entity.getTimestamp());
        // The offset is read back as an int in getRemoteKey and has no matching bindNullable
        // overload, so its null case is handled here inline.
        if (entity.getKey() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getKey());
        }
      }
    };
    this.cardRefAdapter = new EntityInsertAdapter<CardFilesCrossRef>() {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `card_files_cross_ref` (`card_guid`,`file_guid`) VALUES (?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final CardFilesCrossRef entity) {
        statement.bindText(1, entity.getCardGuid());
        statement.bindText(2, entity.getFileGuid());
      }
    };
    this.trainingRefAdapter = new EntityInsertAdapter<TrainingFilesCrossRef>() {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `training_files_cross_ref` (`training_guid`,`file_guid`) VALUES (?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final TrainingFilesCrossRef entity) {
        statement.bindText(1, entity.getTrainingGuid());
        statement.bindText(2, entity.getFileGuid());
      }
    };
  }

  // Binds SQL NULL for a missing value, so nullable columns store NULL rather than empty text or
  // zero.
  private static void bindNullable(final SQLiteStatement statement, final int index, final String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindText(index, value);
    }
  }

  private static void bindNullable(final SQLiteStatement statement, final int index, final Long value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindLong(index, value);
    }
  }

  // isNull is checked first because SQLite reports a NULL integer column as 0, which would turn a
  // missing time into zero.
  private static Long readLong(final SQLiteStatement statement, final int column) {
    return statement.isNull(column) ? null : statement.getLong(column);
  }

  private static String readText(final SQLiteStatement statement, final int column) {
    return statement.isNull(column) ? null : statement.getText(column);
  }

  /** Reads one row laid out as DISK_COLUMNS. */
  private static DiskObject readItem(final SQLiteStatement statement) {
    // Indices 0 to 17 match DISK_COLUMNS. Only parent_id, the three times, document_id and
    // favorite_at are read as nullable, and each of the four flags becomes true for any non-zero
    // value.
    return new DiskObject(
        statement.getText(0),
        readText(statement, 1),
        statement.getText(2),
        statement.getText(3),
        statement.getText(4),
        readLong(statement, 5),
        readLong(statement, 6),
        readLong(statement, 7),
        statement.getLong(8),
        statement.getLong(9) != 0,
        statement.getText(10),
        statement.getText(11),
        readText(statement, 12),
        statement.getLong(13) != 0,
        statement.getLong(14) != 0,
        statement.getLong(15) != 0,
        statement.getLong(16) != 0,
        readLong(statement, 17));
  }

  // Returns a fresh empty list, since every column here maps directly to text or integer and no
  // type converter is needed.
  public static List<Class<?>> getRequiredConverters() {
    return new ArrayList<>();
  }

  @Override
  public void insertItems(final List<DiskObject> items) {
    // The arguments mean not read-only and in a transaction, so the whole list is written in one
    // transaction: if one item fails, none of the list is kept.
    DBUtil.performBlocking(database, false, true, (_connection) -> {
      itemAdapter.insert(_connection, items);
      return null;
    });
  }

  @Override
  public void insertTreeItems(final List<DiskTreeObject> items) {
    DBUtil.performBlocking(database, false, true, (_connection) -> {
      treeAdapter.insert(_connection, items);
      return null;
    });
  }

  @Override
  public void insertRemoteKey(final DiskRemoteKeyObject key) {
    DBUtil.performBlocking(database, false, true, (_connection) -> {
      remoteKeyAdapter.insert(_connection, key);
      return null;
    });
  }

  @Override
  public DiskRemoteKeyObject getRemoteKey(final String parentId) {
    // Read-only and outside a transaction. Only the first matching row is read, and the statement
    // is closed in finally even when stepping or reading throws.
    return DBUtil.performBlocking(database, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare("SELECT `parent_id`, `key_timestamp`, `key_offset` FROM disk_remote_key WHERE parent_id = ?");
      try {
        _stmt.bindText(1, parentId);
        if (!_stmt.step()) {
          return null;
        }
        // key_offset comes back as a long and is cast to int, so stored offsets must stay within
        // int range; a NULL offset stays null.
        return new DiskRemoteKeyObject(_stmt.getText(0), readLong(_stmt, 1),
            _stmt.isNull(2) ? null : (int) _stmt.getLong(2));
      } finally {
        _stmt.close();
      }
    });
  }

  // Each call prepares the SQL in its own write transaction and binds args by position from 1. A
  // null binds as NULL, a String as text, a Boolean as 1 or 0, and any other value is cast to
  // Number and bound as a long, so another type throws ClassCastException. For example, args
  // (true, null, "g") bind 1, NULL and "g".
  private void execute(final String sql, final Object... args) {
    DBUtil.performBlocking(database, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(sql);
      try {
        for (int i = 0; i < args.length; i++) {
          final Object arg = args[i];
          if (arg == null) {
            _stmt.bindNull(i + 1);
          } else if (arg instanceof String) {
            _stmt.bindText(i + 1, (String) arg);
          } else if (arg instanceof Boolean) {
            _stmt.bindLong(i + 1, ((Boolean) arg) ? 1 : 0);
          } else {
            _stmt.bindLong(i + 1, ((Number) arg).longValue());
          }
        }
        // One step runs a DELETE or UPDATE to completion, since neither returns rows.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void deleteItem(final String parentId) {
    execute("DELETE FROM disk_remote_key WHERE parent_id = ?", parentId);
  }

  @Override
  public void clearFolder(final String parentId) {
    execute("DELETE FROM disk_tree WHERE parent_id = ?", parentId);
  }

  @Override
  public Maybe<DiskObject> getItemById(final String id) {
    // Read-only and outside a transaction. Returning null when no row matches makes the Maybe
    // complete empty instead of emitting an item.
    return RxRoom.createMaybe(database, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare("SELECT " + DISK_COLUMNS + " FROM disk WHERE guid = ?");
      try {
        _stmt.bindText(1, id);
        return _stmt.step() ? readItem(_stmt) : null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void updateFavorite(final DiskFavoriteObject favorite) {
    // Values are listed in placeholder order. The Boolean becomes 1 or 0 and a null favoriteAt
    // becomes NULL through execute's type checks.
    execute("UPDATE disk SET is_favorite = ?, favorite_at = ? WHERE guid = ?",
        favorite.isFavorite(), favorite.getFavoriteAt(), favorite.getGuid());
  }

  @Override
  public void updateViewTimes(final List<DiskViewObject> views) {
    // One transaction and one prepared statement serve the whole list. reset and clearBindings
    // before each row stop a value bound for the previous view from carrying into the next. An
    // empty list prepares the statement and writes nothing.
    DBUtil.performBlocking(database, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare("UPDATE disk SET viewed_at = ? WHERE guid = ?");
      try {
        for (DiskViewObject view : views) {
          _stmt.reset();
          _stmt.clearBindings();
          bindNullable(_stmt, 1, view.getViewedAt());
          _stmt.bindText(2, view.getGuid());
          _stmt.step();
        }
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  // A null timestamp skips the second bind, which suits countItemsByParent's single-placeholder
  // SQL. A query that yields no row returns 0.
  private int count(final String sql, final String parentId, final Long timestamp) {
    return DBUtil.performBlocking(database, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(sql);
      try {
        _stmt.bindText(1, parentId);
        if (timestamp != null) {
          _stmt.bindLong(2, timestamp);
        }
        return _stmt.step() ? (int) _stmt.getLong(0) : 0;
      } finally {
        _stmt.close();
      }
    });
  }

  // Counts the children whose view time is NULL or not later than the given time. For example,
  // children viewed at 100, at 200 and never, checked against 150, give 2.
  private static final String COUNT_VIEWED_BEFORE = "SELECT COUNT(*) FROM disk_tree INNER JOIN disk ON disk.guid = disk_tree.child_id WHERE disk_tree.parent_id = ? AND (disk.viewed_at IS NULL OR disk.viewed_at <= ?)";

  @Override
  public int countItemsByParent(final String parentId) {
    return count("SELECT COUNT(*) FROM disk_tree WHERE parent_id = ?", parentId, null);
  }

  @Override
  public int countFolderItemsByViewTime(final String parentId, final long timestamp) {
    return count(COUNT_VIEWED_BEFORE, parentId, timestamp);
  }

  @Override
  public int countFavoriteItemsByViewTime(final String parentId, final long timestamp) {
    // Same count as the folder case, kept to items still marked as favourite.
    return count(COUNT_VIEWED_BEFORE + " AND disk.is_favorite = 1", parentId, timestamp);
  }

  @Override
  public int countRecentItemsByViewTime(final String parentId, final long timestamp) {
    // Runs exactly the folder SQL, so any difference from countFolderItemsByViewTime comes only
    // from the parentId passed in.
    return count(COUNT_VIEWED_BEFORE, parentId, timestamp);
  }

  /**
   * Children of one parent list, kept to the given types, ordered by one column in the asked
   * direction and then by the position the server gave them; favourites also keep only items still
   * marked as favourite, and a limit, when given, caps the list.
   */
  private DataSource.Factory<Integer, DiskObject> children(final String parentId, final boolean isAsc,
      final Set<String> types, final String sortColumn, final boolean favoritesOnly, final Integer limit) {
    final StringBuilder sql = new StringBuilder("SELECT " + DISK_COLUMNS
        + " FROM disk INNER JOIN disk_tree ON disk.guid = disk_tree.child_id WHERE disk_tree.parent_id = ?");
    if (favoritesOnly) {
      sql.append(" AND disk.is_favorite = 1");
    }
    // An empty set adds no filter, so every type is kept. A two-element set appends AND disk.type
    // IN (?,?), with one placeholder per type.
    if (!types.isEmpty()) {
      sql.append(" AND disk.type IN (");
      for (int i = 0; i < types.size(); i++) {
        sql.append(i == 0 ? "?" : ",?");
      }
      sql.append(")");
    }
    // sortColumn is pasted into the SQL text, so callers pass only fixed column names. SQLite
    // sorts NULL first in ASC order, so never-viewed items lead an ascending view-date list and
    // trail a descending one. Ties keep the server's position order.
    sql.append(" ORDER BY ").append(sortColumn).append(isAsc ? " ASC" : " DESC").append(", disk_tree.position ASC");
    if (limit != null) {
      sql.append(" LIMIT ?");
    }
    // Counts one placeholder for the parent id, one per type and one for the limit. For example, a
    // parent, two types and a limit give 4.
    final int argCount = 1 + types.size() + (limit != null ? 1 : 0);
    // The SQL is built and bound once per call. Every DataSource the returned factory creates
    // reuses this same bound query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql.toString(), argCount);
    int _argIndex = 1;
    _statement.bindString(_argIndex++, parentId);
    // Binding follows the Set's iteration order; an IN list matches regardless of that order.
    for (String type : types) {
      _statement.bindString(_argIndex++, type);
    }
    if (limit != null) {
      // The limit is bound last, after all the types, matching the LIMIT ? appended at the end of
      // the SQL.
      _statement.bindLong(_argIndex, limit);
    }
    return new DataSource.Factory<Integer, DiskObject>() {
      @Override
      public LimitOffsetDataSource<DiskObject> create() {
        // disk and disk_tree are the tables named for invalidation, so a write to either makes the
        // paged list reload.
        return new LimitOffsetDataSource<DiskObject>(database, _statement, false, true, "disk", "disk_tree") {
          @Override
          protected List<DiskObject> convertRows(final SQLiteStatement _stmt) {
            // Reads every row the statement yields with readItem, so the SELECT must keep
            // DISK_COLUMNS first and in order.
            final List<DiskObject> _res = new ArrayList<>();
            while (_stmt.step()) {
              _res.add(readItem(_stmt));
            }
            return _res;
          }
        };
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, DiskObject> folderByViewDate(String parentId, boolean isAsc, Set<String> types) {
    return children(parentId, isAsc, types, "disk.viewed_at", false, null);
  }

  @Override
  public DataSource.Factory<Integer, DiskObject> folderByChangeDate(String parentId, boolean isAsc, Set<String> types) {
    return children(parentId, isAsc, types, "disk.updated_at", false, null);
  }

  @Override
  public DataSource.Factory<Integer, DiskObject> folderByName(String parentId, boolean isAsc, Set<String> types) {
    return children(parentId, isAsc, types, "disk.title", false, null);
  }

  @Override
  public DataSource.Factory<Integer, DiskObject> folderBySize(String parentId, boolean isAsc, Set<String> types) {
    return children(parentId, isAsc, types, "disk.size", false, null);
  }

  @Override
  public DataSource.Factory<Integer, DiskObject> favoritesByViewDate(String parentId, boolean isAsc, Set<String> types) {
    return children(parentId, isAsc, types, "disk.viewed_at", true, null);
  }

  @Override
  public DataSource.Factory<Integer, DiskObject> favoritesByChangeDate(String parentId, boolean isAsc, Set<String> types) {
    // Unlike the folder and recent change-date lists, favourites by change date sort on
    // favorite_at rather than updated_at.
    return children(parentId, isAsc, types, "disk.favorite_at", true, null);
  }

  @Override
  public DataSource.Factory<Integer, DiskObject> favoritesByName(boolean isAsc, Set<String> types, String parentId) {
    // Here parentId is the last parameter, unlike every other list method, but it is still passed
    // first to children.
    return children(parentId, isAsc, types, "disk.title", true, null);
  }

  @Override
  public DataSource.Factory<Integer, DiskObject> favoritesBySize(String parentId, boolean isAsc, Set<String> types) {
    return children(parentId, isAsc, types, "disk.size", true, null);
  }

  @Override
  public DataSource.Factory<Integer, DiskObject> recentByViewDate(String parentId, boolean isAsc, Set<String> types, int limit) {
    // The int limit is boxed to an Integer, so children appends LIMIT ?; folder and favourite
    // lists pass null and stay uncapped. Recent lists do not filter on is_favorite.
    return children(parentId, isAsc, types, "disk.viewed_at", false, limit);
  }

  @Override
  public DataSource.Factory<Integer, DiskObject> recentByChangeDate(String parentId, boolean isAsc, Set<String> types, int limit) {
    return children(parentId, isAsc, types, "disk.updated_at", false, limit);
  }

  @Override
  public DataSource.Factory<Integer, DiskObject> recentByName(String parentId, boolean isAsc, Set<String> types, int limit) {
    return children(parentId, isAsc, types, "disk.title", false, limit);
  }

  @Override
  public DataSource.Factory<Integer, DiskObject> recentBySize(String parentId, boolean isAsc, Set<String> types, int limit) {
    return children(parentId, isAsc, types, "disk.size", false, limit);
  }

  // refTable and ownerColumn go into the SQL text, so only the fixed names from observeCardFiles
  // and observeTrainingFiles are passed in; only the owner id is bound.
  private Observable<List<DiskObject>> attachedFiles(final String refTable, final String ownerColumn, final String ownerId) {
    final String sql = "SELECT " + DISK_COLUMNS + " FROM disk INNER JOIN " + refTable
        + " ON disk.guid = " + refTable + ".file_guid WHERE " + refTable + "." + ownerColumn + " = ?";
    // Both disk and the cross-ref table are watched, so a new file link or a changed file row
    // re-runs the query and emits the whole list again. The query runs outside a transaction.
    return RxRoom.createObservable(database, false, new String[] {"disk", refTable}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(sql);
      try {
        _stmt.bindText(1, ownerId);
        final List<DiskObject> _res = new ArrayList<>();
        while (_stmt.step()) {
          _res.add(readItem(_stmt));
        }
        return _res;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Observable<List<DiskObject>> observeCardFiles(final String cardId) {
    return attachedFiles("card_files_cross_ref", "card_guid", cardId);
  }

  @Override
  public Observable<List<DiskObject>> observeTrainingFiles(final String trainingId) {
    return attachedFiles("training_files_cross_ref", "training_guid", trainingId);
  }

  // Runs one execute per id, each in its own transaction, so a failure part way leaves the earlier
  // deletes in place; an empty list does nothing.
  private void deleteRefs(final String table, final String ownerColumn, final List<String> ownerIds) {
    for (String ownerId : ownerIds) {
      execute("DELETE FROM " + table + " WHERE " + ownerColumn + " = ?", ownerId);
    }
  }

  @Override
  public void deleteCardFileRefs(final List<String> cardIds) {
    deleteRefs("card_files_cross_ref", "card_guid", cardIds);
  }

  @Override
  public void insertCardFileRefs(final List<CardFilesCrossRef> refs) {
    // The whole list is written in one transaction, and a row that conflicts on a key replaces the
    // stored one.
    DBUtil.performBlocking(database, false, true, (_connection) -> {
      cardRefAdapter.insert(_connection, refs);
      return null;
    });
  }

  @Override
  public void deleteTrainingFileRefs(final List<String> trainingIds) {
    deleteRefs("training_files_cross_ref", "training_guid", trainingIds);
  }

  @Override
  public void insertTrainingFileRefs(final List<TrainingFilesCrossRef> refs) {
    // Runs in one transaction of its own. A caller that first calls deleteTrainingFileRefs and
    // then this method uses two separate transactions, not one.
    DBUtil.performBlocking(database, false, true, (_connection) -> {
      trainingRefAdapter.insert(_connection, refs);
      return null;
    });
  }
}
