/*
 * Stores trajectory rows in a RoomDatabase and reads them back, together with their media_quality
 * rows, for paged lists. Rows fall into two groups by their lesson counts: completed_lessons <
 * total_lessons is in progress, and completed_lessons >= total_lessons is completed. The delete,
 * count and paging methods each come in one variant per group. Inserts and deletes block the
 * caller, while the update and the counts are returned as RxJava types. Each paging factory builds
 * LimitOffsetDataSource instances whose convertRows reads a page twice: once to collect guids, and
 * again after loadMediaQualities has filled a guid-keyed map, so it can pair each trajectory with
 * its media list.
 */
package app.trajectory;

import androidx.room.paging.LimitOffsetDataSource;
import trajectory.TrajectoryDataObject;
import androidx.sqlite.SQLiteStatement;
import androidx.sqlite.SQLiteConnection;
import androidx.collection.ArrayMap;
import io.reactivex.Completable;
import androidx.annotation.NonNull;
import androidx.room.RxRoom;

import kotlin.Unit;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import androidx.room.util.RelationUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;

import io.reactivex.Single;

import androidx.paging.DataSource;

import app.media.MediaQualityObject;

/**
 * Room DAO for the trajectory table. The only state is the database handle and the insert adapter;
 * every method runs its SQL on a connection taken from that database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TrajectoryDao_Impl implements TrajectoryListDao {
  // Every write and count runs through this handle. Each paging data source also uses it to get a
  // connection and to watch the media_quality and trajectory tables.
  private final RoomDatabase database;

  // Built once in the constructor and reused by insertAll. Its statement is INSERT OR REPLACE, so
  // an incoming row that conflicts on a unique key replaces the stored row instead of failing the
  // batch.
  private final EntityInsertAdapter<TrajectoryObject> insertAdapter;

  // Only stores the database and prepares the insert adapter; no SQL runs until a DAO method is
  // called.
  public TrajectoryDao_Impl(@NonNull final RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertAdapter<TrajectoryObject>() {
      @Override
      @NonNull
      protected String createQuery() {
        // The fifteen placeholders follow the column list in order, and bind below fills them by
        // those same positions (guid is 1, lesson_time is 15). Adding or reordering a column means
        // changing the column list, the placeholder count and the bind indexes together.
        return "INSERT OR REPLACE INTO `trajectory` (`guid`,`name`,`description`,`estimation_days`,`is_shareable`,`with_schedule`,`with_deadline`,`deadline`,`created_at`,`assigned_at`,`completed_lessons`,`percentage`,`total_lessons`,`available_lessons`,`lesson_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills one prepared INSERT with the fields of a single entity. The adapter calls this once
      // per list element while reusing the same statement.
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final TrajectoryObject entity) {
        // The three text fields may be null, and each is written as SQL NULL rather than passed to
        // bindText.
        if (entity.getGuid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getGuid());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getDescription());
        }
        // Primitive int and long fields are bound directly with bindLong, so they can never be
        // NULL in the stored row.
        statement.bindLong(4, entity.getEstimationDays());
        final int _tmp;
        // Booleans are stored as 1 or 0. The readers in the paging methods treat any nonzero value
        // as true, so writing 1 and reading it back gives true again.
        _tmp = entity.isShareable() ? 1 : 0;
        statement.bindLong(5, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.getWithSchedule() ? 1 : 0;
        statement.bindLong(6, _tmp_1);
        final int _tmp_2;
        _tmp_2 = entity.getWithDeadline() ? 1 : 0;
        statement.bindLong(7, _tmp_2);
        // deadline, created_at and assigned_at are primitive longs and are always bound, so a
        // trajectory with no deadline still stores whatever number getDeadline returns.
        statement.bindLong(8, entity.getDeadline());
        statement.bindLong(9, entity.getCreatedAt());
        statement.bindLong(10, entity.getAssignedAt());
        statement.bindLong(11, entity.getCompletedLessons());
        statement.bindLong(12, entity.getPercentage());
        statement.bindLong(13, entity.getTotalLessons());
        statement.bindLong(14, entity.getAvailableLessons());
        // lesson_time is a nullable Long. It is unboxed only in the else branch, so a null value
        // becomes SQL NULL instead of throwing on unboxing.
        if (entity.getLessonTime() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getLessonTime());
        }
      }
    };
  }

  // Fills each list in the map, in place, with the media_quality rows whose id equals that list's
  // key; the caller owns the map and reads the lists afterwards. Keys with no matching row keep
  // their empty list. If several rows share an id, all of them are appended to that key's list in
  // the order the query returns them.
  private void loadMediaQualities(final SQLiteConnection _connection,
      final ArrayMap<String, ArrayList<MediaQualityObject>> _map) {
    final Set<String> _mapKeySet = _map.keySet();
    // An empty key set would produce "IN ()", so the method returns at once and leaves the map
    // untouched.
    if (_mapKeySet.isEmpty()) {
      return;
    }
    // Large key sets are loaded in chunks to stay within the bind parameter limit.
    if (_map.size() > 999) {
      // The lambda re-enters this method with each smaller map that RelationUtil produces, so
      // every chunk reaches the single-query path below. The results land in the same list objects
      // the caller already holds.
      RelationUtil.recursiveFetchArrayMap(_map, true, (_tmpMap) -> {
        loadMediaQualities(_connection, _tmpMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // One placeholder is appended per key; for example, three keys give "... WHERE `id` IN
    // (?,?,?)".
    _stringBuilder.append("SELECT `id`,`child_id`,`sub_child_id`,`owner_type`,`type`,`name`,`format`,`width`,`height`,`size`,`url` FROM `media_quality` WHERE `id` IN (");
    final int _inputSize = _mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    // Bind positions start at 1 and follow the key set's iteration order. That order does not
    // matter, because results are matched back by id and not by position.
    int _argIndex = 1;
    for (String _item : _mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, _item);
      }
      _argIndex++;
    }
    try {
      // The key column is looked up by name. If it is absent (-1), nothing is loaded, and the
      // finally block still closes the statement.
      final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Each result row is routed to its key's list. A row whose id is null, or whose id has no
      // entry in the map, is skipped.
      while (_stmt.step()) {
        final String _tmpKey;
        if (_stmt.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _stmt.getText(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          final ArrayList<MediaQualityObject> _values = _map.get(_tmpKey);
          if (_values != null) {
            final MediaQualityObject _item_1;
            final String _tmpId;
            // The remaining fields are read by fixed positions 0 to 10, which match the order of
            // the SELECT column list. Reordering that list would silently shift every field.
            if (_stmt.isNull(0)) {
              _tmpId = null;
            } else {
              _tmpId = _stmt.getText(0);
            }
            final String _tmpChildId;
            if (_stmt.isNull(1)) {
              _tmpChildId = null;
            } else {
              _tmpChildId = _stmt.getText(1);
            }
            final String _tmpSubChildId;
            if (_stmt.isNull(2)) {
              _tmpSubChildId = null;
            } else {
              _tmpSubChildId = _stmt.getText(2);
            }
            final String _tmpOwnerType;
            if (_stmt.isNull(3)) {
              _tmpOwnerType = null;
            } else {
              _tmpOwnerType = _stmt.getText(3);
            }
            final String _tmpType;
            if (_stmt.isNull(4)) {
              _tmpType = null;
            } else {
              _tmpType = _stmt.getText(4);
            }
            final String _tmpName;
            if (_stmt.isNull(5)) {
              _tmpName = null;
            } else {
              _tmpName = _stmt.getText(5);
            }
            final String _tmpFormat;
            if (_stmt.isNull(6)) {
              _tmpFormat = null;
            } else {
              _tmpFormat = _stmt.getText(6);
            }
            final int _tmpWidth;
            // width and height come back as long and are narrowed to int.
            _tmpWidth = (int) (_stmt.getLong(7));
            final int _tmpHeight;
            _tmpHeight = (int) (_stmt.getLong(8));
            final double _tmpSize;
            // size is read as a double and passed to the constructor unchanged.
            _tmpSize = _stmt.getDouble(9);
            final String _tmpUrl;
            if (_stmt.isNull(10)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _stmt.getText(10);
            }
            _item_1 = new MediaQualityObject(_tmpId,_tmpChildId,_tmpSubChildId,_tmpOwnerType,_tmpType,_tmpName,_tmpFormat,_tmpWidth,_tmpHeight,_tmpSize,_tmpUrl);
            _values.add(_item_1);
          }
        }
      }
    } finally {
      // Closing in finally releases the prepared statement on every exit path, including the early
      // return and any exception while reading rows.
      _stmt.close();
    }
  }

  @Override
  public void insertAll(@NonNull final List<TrajectoryObject> trajectories) {
    // Dereferencing the list makes a null argument throw NullPointerException here, before a
    // connection is taken or a transaction is started.
    trajectories.getClass();
    // Runs on the calling thread as a write in a transaction, so the inserts for the whole list
    // happen within that one transaction. An empty list performs no inserts.
    DBUtil.performBlocking(this.database, false, true, (_connection) -> {
      insertAdapter.insert(_connection, trajectories);
      // The block has to return a value, and null stands in for the void result.
      return null;
    });
  }

  @Override
  public int deleteInProgress() {
    return DBUtil.performBlocking(this.database, false, true, (_connection) -> {
      final String _sql = "DELETE FROM trajectory WHERE completed_lessons < total_lessons";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        // The count is read inside the same block, immediately after the DELETE, so it reflects
        // this statement and no other statement on the connection.
        return SQLiteConnectionUtil.getTotalChangedRows(_connection);
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public int deleteCompleted() {
    return DBUtil.performBlocking(this.database, false, true, (_connection) -> {
      final String _sql = "DELETE FROM trajectory WHERE completed_lessons >= total_lessons";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return SQLiteConnectionUtil.getTotalChangedRows(_connection);
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Completable updateProgress(@NonNull final String guid, final int completedLessons,
      final int totalLessons, final int availableLessons, final Long lessonTime) {
    return RxRoom.createCompletable(this.database, false, true, (_connection) -> {
      // "guid IS ?" is SQLite's null-safe comparison, so a bound NULL matches rows whose guid is
      // NULL. With "=" it would match nothing.
      final String _sql = "UPDATE trajectory SET completed_lessons = ?, total_lessons = ?, available_lessons = ?, lesson_time = ? WHERE guid IS ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Arguments are bound by position in the order their placeholders appear in the SQL: the
        // three counts, then lesson_time, then the guid in the WHERE clause.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, completedLessons);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, totalLessons);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, availableLessons);
        _argIndex = 4;
        // A null lessonTime clears the stored value to NULL rather than keeping the old one.
        if (lessonTime == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, lessonTime);
        }
        _argIndex = 5;
        if (guid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, guid);
        }
        _stmt.step();
        // Unit.INSTANCE marks the end of a block that has no value to return.
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Single<Integer> countInProgress() {
    return RxRoom.createSingle(this.database, true, false, (_connection) -> {
      final String _sql = "SELECT count() FROM trajectory WHERE completed_lessons < total_lessons";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final Integer _result;
        // An aggregate without GROUP BY always yields exactly one row, so the first step succeeds
        // and column 0 holds the count, which is 0 when no rows qualify.
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null;
          } else {
            // The long count is narrowed to int before boxing into the Integer result.
            _result = (int) (_stmt.getLong(0));
          }
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Single<Integer> countCompleted() {
    return RxRoom.createSingle(this.database, true, false, (_connection) -> {
      final String _sql = "SELECT count() FROM trajectory WHERE completed_lessons >= total_lessons";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final Integer _result;
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null;
          } else {
            _result = (int) (_stmt.getLong(0));
          }
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public DataSource.Factory<Integer, TrajectoryDataObject> pageInProgressByDeadline() {
    // guid ASC is the last sort key, so rows that tie on every other key still have a fixed order.
    // Offset-based pages then neither repeat nor skip such rows.
    final String _sql = "SELECT * FROM trajectory WHERE completed_lessons < total_lessons ORDER BY with_deadline DESC, deadline ASC, assigned_at DESC, guid ASC";
    // The query has no arguments (0). It is acquired once per factory call and shared by every
    // data source that this factory creates.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, TrajectoryDataObject>() {
      @Override
      @NonNull
      public LimitOffsetDataSource<TrajectoryDataObject> create() {
        // The connection is taken when create() runs and is captured for loadMediaQualities, which
        // runs its relation query on it while a page is being converted.
        final SQLiteConnection _connection = DBUtil.toSQLiteConnection(database.getOpenHelper().getWritableDatabase());
        // Listing both media_quality and trajectory lets the data source be invalidated when
        // either table changes. A change to only a media row therefore also refreshes the list.
        return new LimitOffsetDataSource<TrajectoryDataObject>(database, _statement, true, true, "media_quality","trajectory") {
          @Override
          @NonNull
          protected List<TrajectoryDataObject> convertRows(@NonNull final SQLiteStatement _stmt) {
            // Columns are looked up by name because the query is SELECT *. A column missing from
            // the table makes getColumnIndexOrThrow throw before any row is read.
            final int _cursorIndexOfGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "guid");
            final int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
            final int _cursorIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
            final int _cursorIndexOfEstimationDays = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "estimation_days");
            final int _cursorIndexOfIsShareable = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_shareable");
            final int _cursorIndexOfWithSchedule = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "with_schedule");
            final int _cursorIndexOfWithDeadline = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "with_deadline");
            final int _cursorIndexOfDeadline = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deadline");
            final int _cursorIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_at");
            final int _cursorIndexOfAssignedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "assigned_at");
            final int _cursorIndexOfCompletedLessons = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "completed_lessons");
            final int _cursorIndexOfPercentage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "percentage");
            final int _cursorIndexOfTotalLessons = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "total_lessons");
            final int _cursorIndexOfAvailableLessons = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "available_lessons");
            final int _cursorIndexOfLessonTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lesson_time");
            // Maps each guid on this page to the list that will hold its media rows;
            // loadMediaQualities fills these lists.
            final ArrayMap<String, ArrayList<MediaQualityObject>> _collectionMediaQuality = new ArrayMap<String, ArrayList<MediaQualityObject>>();
            // First pass: each distinct non-null guid gets one empty list. A repeated guid keeps
            // its first list, and rows with a null guid are not added.
            while (_stmt.step()) {
              final String _tmpKey;
              if (_stmt.isNull(_cursorIndexOfGuid)) {
                _tmpKey = null;
              } else {
                _tmpKey = _stmt.getText(_cursorIndexOfGuid);
              }
              if (_tmpKey != null) {
                if (!_collectionMediaQuality.containsKey(_tmpKey)) {
                  _collectionMediaQuality.put(_tmpKey, new ArrayList<MediaQualityObject>());
                }
              }
            }
            // Rewinds the statement so the second loop re-reads the same rows from the start.
            // Without it, step() would return false at once and the page would come back empty.
            _stmt.reset();
            // Runs one batched query for all guids collected above and appends the matching media
            // rows into the map's lists.
            loadMediaQualities(_connection, _collectionMediaQuality);
            final List<TrajectoryDataObject> _result = new ArrayList<TrajectoryDataObject>();
            // Second pass: each row becomes one TrajectoryDataObject, in the order the query
            // returned the rows.
            while (_stmt.step()) {
              final TrajectoryDataObject _item;
              final TrajectoryObject _tmpTrajectory;
              final String _tmpGuid;
              if (_stmt.isNull(_cursorIndexOfGuid)) {
                _tmpGuid = null;
              } else {
                _tmpGuid = _stmt.getText(_cursorIndexOfGuid);
              }
              final String _tmpName;
              if (_stmt.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _stmt.getText(_cursorIndexOfName);
              }
              final String _tmpDescription;
              if (_stmt.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _stmt.getText(_cursorIndexOfDescription);
              }
              final int _tmpEstimationDays;
              // Integer columns come back as long and are narrowed to int, which matches the int
              // fields of TrajectoryObject.
              _tmpEstimationDays = (int) (_stmt.getLong(_cursorIndexOfEstimationDays));
              final boolean _tmpIsShareable;
              final int _tmp;
              _tmp = (int) (_stmt.getLong(_cursorIndexOfIsShareable));
              // Any nonzero stored value reads as true; 0 reads as false, and 2 would read as
              // true.
              _tmpIsShareable = _tmp != 0;
              final boolean _tmpWithSchedule;
              final int _tmp_1;
              _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfWithSchedule));
              _tmpWithSchedule = _tmp_1 != 0;
              final boolean _tmpWithDeadline;
              final int _tmp_2;
              _tmp_2 = (int) (_stmt.getLong(_cursorIndexOfWithDeadline));
              _tmpWithDeadline = _tmp_2 != 0;
              final long _tmpDeadline;
              // The three timestamps are kept as long without narrowing, so values beyond int
              // range survive.
              _tmpDeadline = _stmt.getLong(_cursorIndexOfDeadline);
              final long _tmpCreatedAt;
              _tmpCreatedAt = _stmt.getLong(_cursorIndexOfCreatedAt);
              final long _tmpAssignedAt;
              _tmpAssignedAt = _stmt.getLong(_cursorIndexOfAssignedAt);
              final int _tmpCompletedLessons;
              _tmpCompletedLessons = (int) (_stmt.getLong(_cursorIndexOfCompletedLessons));
              final int _tmpPercentage;
              _tmpPercentage = (int) (_stmt.getLong(_cursorIndexOfPercentage));
              final int _tmpTotalLessons;
              _tmpTotalLessons = (int) (_stmt.getLong(_cursorIndexOfTotalLessons));
              final int _tmpAvailableLessons;
              _tmpAvailableLessons = (int) (_stmt.getLong(_cursorIndexOfAvailableLessons));
              final Long _tmpLessonTime;
              // A NULL lesson_time stays null in the Long field instead of becoming 0.
              if (_stmt.isNull(_cursorIndexOfLessonTime)) {
                _tmpLessonTime = null;
              } else {
                _tmpLessonTime = _stmt.getLong(_cursorIndexOfLessonTime);
              }
              _tmpTrajectory = new TrajectoryObject(_tmpGuid,_tmpName,_tmpDescription,_tmpEstimationDays,_tmpIsShareable,_tmpWithSchedule,_tmpWithDeadline,_tmpDeadline,_tmpCreatedAt,_tmpAssignedAt,_tmpCompletedLessons,_tmpPercentage,_tmpTotalLessons,_tmpAvailableLessons,_tmpLessonTime);
              final ArrayList<MediaQualityObject> _tmpMediaQualityCollection;
              final String _tmpKey_1;
              // The guid is read again to find the media list. A non-null guid gets its list from
              // the map, and rows with the same guid share that list object. A null guid gets a
              // fresh empty list, because null was never a key.
              if (_stmt.isNull(_cursorIndexOfGuid)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _stmt.getText(_cursorIndexOfGuid);
              }
              if (_tmpKey_1 != null) {
                _tmpMediaQualityCollection = _collectionMediaQuality.get(_tmpKey_1);
              } else {
                _tmpMediaQualityCollection = new ArrayList<MediaQualityObject>();
              }
              // Pairs the trajectory with its media list; the page's result order is the SQL
              // ordering.
              _item = new TrajectoryDataObject(_tmpTrajectory,_tmpMediaQualityCollection);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, TrajectoryDataObject> pageCompletedByDeadline() {
    // The filter is the complement of the in-progress query, so a trajectory moves between the two
    // lists when updateProgress changes its counts. Watching the trajectory table lets both lists
    // refresh.
    final String _sql = "SELECT * FROM trajectory WHERE completed_lessons >= total_lessons ORDER BY with_deadline DESC, deadline ASC, assigned_at DESC, guid ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, TrajectoryDataObject>() {
      @Override
      @NonNull
      public LimitOffsetDataSource<TrajectoryDataObject> create() {
        // As in the in-progress factory, each created source captures a connection that its
        // relation loading uses.
        final SQLiteConnection _connection = DBUtil.toSQLiteConnection(database.getOpenHelper().getWritableDatabase());
        return new LimitOffsetDataSource<TrajectoryDataObject>(database, _statement, true, true, "media_quality","trajectory") {
          @Override
          @NonNull
          protected List<TrajectoryDataObject> convertRows(@NonNull final SQLiteStatement _stmt) {
            // Conversion follows the same two-pass scheme as pageInProgressByDeadline: collect
            // guids, rewind, load media, then build the objects.
            final int _cursorIndexOfGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "guid");
            final int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
            final int _cursorIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
            final int _cursorIndexOfEstimationDays = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "estimation_days");
            final int _cursorIndexOfIsShareable = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_shareable");
            final int _cursorIndexOfWithSchedule = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "with_schedule");
            final int _cursorIndexOfWithDeadline = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "with_deadline");
            final int _cursorIndexOfDeadline = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deadline");
            final int _cursorIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_at");
            final int _cursorIndexOfAssignedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "assigned_at");
            final int _cursorIndexOfCompletedLessons = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "completed_lessons");
            final int _cursorIndexOfPercentage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "percentage");
            final int _cursorIndexOfTotalLessons = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "total_lessons");
            final int _cursorIndexOfAvailableLessons = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "available_lessons");
            final int _cursorIndexOfLessonTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lesson_time");
            final ArrayMap<String, ArrayList<MediaQualityObject>> _collectionMediaQuality = new ArrayMap<String, ArrayList<MediaQualityObject>>();
            while (_stmt.step()) {
              final String _tmpKey;
              if (_stmt.isNull(_cursorIndexOfGuid)) {
                _tmpKey = null;
              } else {
                _tmpKey = _stmt.getText(_cursorIndexOfGuid);
              }
              if (_tmpKey != null) {
                if (!_collectionMediaQuality.containsKey(_tmpKey)) {
                  _collectionMediaQuality.put(_tmpKey, new ArrayList<MediaQualityObject>());
                }
              }
            }
            // The rewind is required before the second pass, for the reason given in the
            // in-progress conversion.
            _stmt.reset();
            // Fills the guid-keyed lists with one batched media query, chunked by
            // loadMediaQualities when the page holds more than 999 guids.
            loadMediaQualities(_connection, _collectionMediaQuality);
            final List<TrajectoryDataObject> _result = new ArrayList<TrajectoryDataObject>();
            while (_stmt.step()) {
              final TrajectoryDataObject _item;
              final TrajectoryObject _tmpTrajectory;
              final String _tmpGuid;
              if (_stmt.isNull(_cursorIndexOfGuid)) {
                _tmpGuid = null;
              } else {
                _tmpGuid = _stmt.getText(_cursorIndexOfGuid);
              }
              final String _tmpName;
              if (_stmt.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _stmt.getText(_cursorIndexOfName);
              }
              final String _tmpDescription;
              if (_stmt.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _stmt.getText(_cursorIndexOfDescription);
              }
              final int _tmpEstimationDays;
              _tmpEstimationDays = (int) (_stmt.getLong(_cursorIndexOfEstimationDays));
              final boolean _tmpIsShareable;
              final int _tmp;
              _tmp = (int) (_stmt.getLong(_cursorIndexOfIsShareable));
              _tmpIsShareable = _tmp != 0;
              final boolean _tmpWithSchedule;
              final int _tmp_1;
              _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfWithSchedule));
              _tmpWithSchedule = _tmp_1 != 0;
              final boolean _tmpWithDeadline;
              final int _tmp_2;
              _tmp_2 = (int) (_stmt.getLong(_cursorIndexOfWithDeadline));
              _tmpWithDeadline = _tmp_2 != 0;
              final long _tmpDeadline;
              _tmpDeadline = _stmt.getLong(_cursorIndexOfDeadline);
              final long _tmpCreatedAt;
              _tmpCreatedAt = _stmt.getLong(_cursorIndexOfCreatedAt);
              final long _tmpAssignedAt;
              _tmpAssignedAt = _stmt.getLong(_cursorIndexOfAssignedAt);
              final int _tmpCompletedLessons;
              _tmpCompletedLessons = (int) (_stmt.getLong(_cursorIndexOfCompletedLessons));
              final int _tmpPercentage;
              _tmpPercentage = (int) (_stmt.getLong(_cursorIndexOfPercentage));
              final int _tmpTotalLessons;
              _tmpTotalLessons = (int) (_stmt.getLong(_cursorIndexOfTotalLessons));
              final int _tmpAvailableLessons;
              _tmpAvailableLessons = (int) (_stmt.getLong(_cursorIndexOfAvailableLessons));
              final Long _tmpLessonTime;
              if (_stmt.isNull(_cursorIndexOfLessonTime)) {
                _tmpLessonTime = null;
              } else {
                _tmpLessonTime = _stmt.getLong(_cursorIndexOfLessonTime);
              }
              _tmpTrajectory = new TrajectoryObject(_tmpGuid,_tmpName,_tmpDescription,_tmpEstimationDays,_tmpIsShareable,_tmpWithSchedule,_tmpWithDeadline,_tmpDeadline,_tmpCreatedAt,_tmpAssignedAt,_tmpCompletedLessons,_tmpPercentage,_tmpTotalLessons,_tmpAvailableLessons,_tmpLessonTime);
              final ArrayList<MediaQualityObject> _tmpMediaQualityCollection;
              final String _tmpKey_1;
              if (_stmt.isNull(_cursorIndexOfGuid)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _stmt.getText(_cursorIndexOfGuid);
              }
              if (_tmpKey_1 != null) {
                // Rows sharing a guid get the same list object from the map.
                _tmpMediaQualityCollection = _collectionMediaQuality.get(_tmpKey_1);
              } else {
                _tmpMediaQualityCollection = new ArrayList<MediaQualityObject>();
              }
              _item = new TrajectoryDataObject(_tmpTrajectory,_tmpMediaQualityCollection);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, TrajectoryDataObject> pageInProgressByName() {
    // Two trajectories with the same name, ignoring case, are ordered by guid, which keeps page
    // boundaries stable.
    final String _sql = "SELECT * FROM trajectory WHERE completed_lessons < total_lessons ORDER BY lower(name) ASC, guid ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, TrajectoryDataObject>() {
      @Override
      @NonNull
      public LimitOffsetDataSource<TrajectoryDataObject> create() {
        // Each data source built by this factory captures its own connection wrapper for relation
        // loading.
        final SQLiteConnection _connection = DBUtil.toSQLiteConnection(database.getOpenHelper().getWritableDatabase());
        return new LimitOffsetDataSource<TrajectoryDataObject>(database, _statement, true, true, "media_quality","trajectory") {
          @Override
          @NonNull
          protected List<TrajectoryDataObject> convertRows(@NonNull final SQLiteStatement _stmt) {
            // From here the conversion is the same two-pass read as in the deadline-ordered
            // factories; only the SQL ordering differs.
            final int _cursorIndexOfGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "guid");
            final int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
            final int _cursorIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
            final int _cursorIndexOfEstimationDays = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "estimation_days");
            final int _cursorIndexOfIsShareable = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_shareable");
            final int _cursorIndexOfWithSchedule = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "with_schedule");
            final int _cursorIndexOfWithDeadline = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "with_deadline");
            final int _cursorIndexOfDeadline = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deadline");
            final int _cursorIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_at");
            final int _cursorIndexOfAssignedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "assigned_at");
            final int _cursorIndexOfCompletedLessons = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "completed_lessons");
            final int _cursorIndexOfPercentage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "percentage");
            final int _cursorIndexOfTotalLessons = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "total_lessons");
            final int _cursorIndexOfAvailableLessons = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "available_lessons");
            final int _cursorIndexOfLessonTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lesson_time");
            final ArrayMap<String, ArrayList<MediaQualityObject>> _collectionMediaQuality = new ArrayMap<String, ArrayList<MediaQualityObject>>();
            while (_stmt.step()) {
              final String _tmpKey;
              if (_stmt.isNull(_cursorIndexOfGuid)) {
                _tmpKey = null;
              } else {
                _tmpKey = _stmt.getText(_cursorIndexOfGuid);
              }
              if (_tmpKey != null) {
                if (!_collectionMediaQuality.containsKey(_tmpKey)) {
                  _collectionMediaQuality.put(_tmpKey, new ArrayList<MediaQualityObject>());
                }
              }
            }
            // Rewind so the second loop sees this page's rows again.
            _stmt.reset();
            loadMediaQualities(_connection, _collectionMediaQuality);
            final List<TrajectoryDataObject> _result = new ArrayList<TrajectoryDataObject>();
            while (_stmt.step()) {
              final TrajectoryDataObject _item;
              final TrajectoryObject _tmpTrajectory;
              final String _tmpGuid;
              if (_stmt.isNull(_cursorIndexOfGuid)) {
                _tmpGuid = null;
              } else {
                _tmpGuid = _stmt.getText(_cursorIndexOfGuid);
              }
              final String _tmpName;
              if (_stmt.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _stmt.getText(_cursorIndexOfName);
              }
              final String _tmpDescription;
              if (_stmt.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _stmt.getText(_cursorIndexOfDescription);
              }
              final int _tmpEstimationDays;
              _tmpEstimationDays = (int) (_stmt.getLong(_cursorIndexOfEstimationDays));
              final boolean _tmpIsShareable;
              final int _tmp;
              _tmp = (int) (_stmt.getLong(_cursorIndexOfIsShareable));
              _tmpIsShareable = _tmp != 0;
              final boolean _tmpWithSchedule;
              final int _tmp_1;
              _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfWithSchedule));
              _tmpWithSchedule = _tmp_1 != 0;
              final boolean _tmpWithDeadline;
              final int _tmp_2;
              _tmp_2 = (int) (_stmt.getLong(_cursorIndexOfWithDeadline));
              _tmpWithDeadline = _tmp_2 != 0;
              final long _tmpDeadline;
              _tmpDeadline = _stmt.getLong(_cursorIndexOfDeadline);
              final long _tmpCreatedAt;
              _tmpCreatedAt = _stmt.getLong(_cursorIndexOfCreatedAt);
              final long _tmpAssignedAt;
              _tmpAssignedAt = _stmt.getLong(_cursorIndexOfAssignedAt);
              final int _tmpCompletedLessons;
              _tmpCompletedLessons = (int) (_stmt.getLong(_cursorIndexOfCompletedLessons));
              final int _tmpPercentage;
              _tmpPercentage = (int) (_stmt.getLong(_cursorIndexOfPercentage));
              final int _tmpTotalLessons;
              _tmpTotalLessons = (int) (_stmt.getLong(_cursorIndexOfTotalLessons));
              final int _tmpAvailableLessons;
              _tmpAvailableLessons = (int) (_stmt.getLong(_cursorIndexOfAvailableLessons));
              final Long _tmpLessonTime;
              if (_stmt.isNull(_cursorIndexOfLessonTime)) {
                _tmpLessonTime = null;
              } else {
                _tmpLessonTime = _stmt.getLong(_cursorIndexOfLessonTime);
              }
              _tmpTrajectory = new TrajectoryObject(_tmpGuid,_tmpName,_tmpDescription,_tmpEstimationDays,_tmpIsShareable,_tmpWithSchedule,_tmpWithDeadline,_tmpDeadline,_tmpCreatedAt,_tmpAssignedAt,_tmpCompletedLessons,_tmpPercentage,_tmpTotalLessons,_tmpAvailableLessons,_tmpLessonTime);
              final ArrayList<MediaQualityObject> _tmpMediaQualityCollection;
              final String _tmpKey_1;
              if (_stmt.isNull(_cursorIndexOfGuid)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _stmt.getText(_cursorIndexOfGuid);
              }
              if (_tmpKey_1 != null) {
                // For a non-null guid, the map always has an entry, because the first pass added
                // one for every non-null guid.
                _tmpMediaQualityCollection = _collectionMediaQuality.get(_tmpKey_1);
              } else {
                _tmpMediaQualityCollection = new ArrayList<MediaQualityObject>();
              }
              _item = new TrajectoryDataObject(_tmpTrajectory,_tmpMediaQualityCollection);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, TrajectoryDataObject> pageCompletedByName() {
    final String _sql = "SELECT * FROM trajectory WHERE completed_lessons >= total_lessons ORDER BY lower(name) ASC, guid ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, TrajectoryDataObject>() {
      @Override
      @NonNull
      public LimitOffsetDataSource<TrajectoryDataObject> create() {
        // The connection is captured per data source and used only by loadMediaQualities during
        // conversion.
        final SQLiteConnection _connection = DBUtil.toSQLiteConnection(database.getOpenHelper().getWritableDatabase());
        return new LimitOffsetDataSource<TrajectoryDataObject>(database, _statement, true, true, "media_quality","trajectory") {
          @Override
          @NonNull
          protected List<TrajectoryDataObject> convertRows(@NonNull final SQLiteStatement _stmt) {
            // The column lookup and the two-pass conversion match the other factories, so a schema
            // change must be applied to all six copies.
            final int _cursorIndexOfGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "guid");
            final int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
            final int _cursorIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
            final int _cursorIndexOfEstimationDays = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "estimation_days");
            final int _cursorIndexOfIsShareable = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_shareable");
            final int _cursorIndexOfWithSchedule = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "with_schedule");
            final int _cursorIndexOfWithDeadline = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "with_deadline");
            final int _cursorIndexOfDeadline = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deadline");
            final int _cursorIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_at");
            final int _cursorIndexOfAssignedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "assigned_at");
            final int _cursorIndexOfCompletedLessons = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "completed_lessons");
            final int _cursorIndexOfPercentage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "percentage");
            final int _cursorIndexOfTotalLessons = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "total_lessons");
            final int _cursorIndexOfAvailableLessons = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "available_lessons");
            final int _cursorIndexOfLessonTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lesson_time");
            final ArrayMap<String, ArrayList<MediaQualityObject>> _collectionMediaQuality = new ArrayMap<String, ArrayList<MediaQualityObject>>();
            while (_stmt.step()) {
              final String _tmpKey;
              if (_stmt.isNull(_cursorIndexOfGuid)) {
                _tmpKey = null;
              } else {
                _tmpKey = _stmt.getText(_cursorIndexOfGuid);
              }
              if (_tmpKey != null) {
                if (!_collectionMediaQuality.containsKey(_tmpKey)) {
                  _collectionMediaQuality.put(_tmpKey, new ArrayList<MediaQualityObject>());
                }
              }
            }
            // Without this rewind, the object-building loop would start past the last row and
            // return nothing.
            _stmt.reset();
            loadMediaQualities(_connection, _collectionMediaQuality);
            final List<TrajectoryDataObject> _result = new ArrayList<TrajectoryDataObject>();
            while (_stmt.step()) {
              final TrajectoryDataObject _item;
              final TrajectoryObject _tmpTrajectory;
              final String _tmpGuid;
              if (_stmt.isNull(_cursorIndexOfGuid)) {
                _tmpGuid = null;
              } else {
                _tmpGuid = _stmt.getText(_cursorIndexOfGuid);
              }
              final String _tmpName;
              if (_stmt.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _stmt.getText(_cursorIndexOfName);
              }
              final String _tmpDescription;
              if (_stmt.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _stmt.getText(_cursorIndexOfDescription);
              }
              final int _tmpEstimationDays;
              _tmpEstimationDays = (int) (_stmt.getLong(_cursorIndexOfEstimationDays));
              final boolean _tmpIsShareable;
              final int _tmp;
              _tmp = (int) (_stmt.getLong(_cursorIndexOfIsShareable));
              _tmpIsShareable = _tmp != 0;
              final boolean _tmpWithSchedule;
              final int _tmp_1;
              _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfWithSchedule));
              _tmpWithSchedule = _tmp_1 != 0;
              final boolean _tmpWithDeadline;
              final int _tmp_2;
              _tmp_2 = (int) (_stmt.getLong(_cursorIndexOfWithDeadline));
              _tmpWithDeadline = _tmp_2 != 0;
              final long _tmpDeadline;
              _tmpDeadline = _stmt.getLong(_cursorIndexOfDeadline);
              final long _tmpCreatedAt;
              _tmpCreatedAt = _stmt.getLong(_cursorIndexOfCreatedAt);
              final long _tmpAssignedAt;
              _tmpAssignedAt = _stmt.getLong(_cursorIndexOfAssignedAt);
              final int _tmpCompletedLessons;
              _tmpCompletedLessons = (int) (_stmt.getLong(_cursorIndexOfCompletedLessons));
              final int _tmpPercentage;
              _tmpPercentage = (int) (_stmt.getLong(_cursorIndexOfPercentage));
              final int _tmpTotalLessons;
              _tmpTotalLessons = (int) (_stmt.getLong(_cursorIndexOfTotalLessons));
              final int _tmpAvailableLessons;
              _tmpAvailableLessons = (int) (_stmt.getLong(_cursorIndexOfAvailableLessons));
              final Long _tmpLessonTime;
              if (_stmt.isNull(_cursorIndexOfLessonTime)) {
                _tmpLessonTime = null;
              } else {
                _tmpLessonTime = _stmt.getLong(_cursorIndexOfLessonTime);
              }
              _tmpTrajectory = new TrajectoryObject(_tmpGuid,_tmpName,_tmpDescription,_tmpEstimationDays,_tmpIsShareable,_tmpWithSchedule,_tmpWithDeadline,_tmpDeadline,_tmpCreatedAt,_tmpAssignedAt,_tmpCompletedLessons,_tmpPercentage,_tmpTotalLessons,_tmpAvailableLessons,_tmpLessonTime);
              final ArrayList<MediaQualityObject> _tmpMediaQualityCollection;
              final String _tmpKey_1;
              if (_stmt.isNull(_cursorIndexOfGuid)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _stmt.getText(_cursorIndexOfGuid);
              }
              if (_tmpKey_1 != null) {
                _tmpMediaQualityCollection = _collectionMediaQuality.get(_tmpKey_1);
              } else {
                _tmpMediaQualityCollection = new ArrayList<MediaQualityObject>();
              }
              _item = new TrajectoryDataObject(_tmpTrajectory,_tmpMediaQualityCollection);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, TrajectoryDataObject> pageInProgressByAssignedAt() {
    // Deadlines and names play no part in this ordering; only assigned_at and guid decide a row's
    // position.
    final String _sql = "SELECT * FROM trajectory WHERE completed_lessons < total_lessons ORDER BY assigned_at DESC, guid ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, TrajectoryDataObject>() {
      @Override
      @NonNull
      public LimitOffsetDataSource<TrajectoryDataObject> create() {
        // As in the other factories, the connection is taken per created data source for the media
        // query.
        final SQLiteConnection _connection = DBUtil.toSQLiteConnection(database.getOpenHelper().getWritableDatabase());
        return new LimitOffsetDataSource<TrajectoryDataObject>(database, _statement, true, true, "media_quality","trajectory") {
          @Override
          @NonNull
          protected List<TrajectoryDataObject> convertRows(@NonNull final SQLiteStatement _stmt) {
            final int _cursorIndexOfGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "guid");
            final int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
            final int _cursorIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
            final int _cursorIndexOfEstimationDays = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "estimation_days");
            final int _cursorIndexOfIsShareable = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_shareable");
            final int _cursorIndexOfWithSchedule = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "with_schedule");
            final int _cursorIndexOfWithDeadline = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "with_deadline");
            final int _cursorIndexOfDeadline = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deadline");
            final int _cursorIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_at");
            final int _cursorIndexOfAssignedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "assigned_at");
            final int _cursorIndexOfCompletedLessons = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "completed_lessons");
            final int _cursorIndexOfPercentage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "percentage");
            final int _cursorIndexOfTotalLessons = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "total_lessons");
            final int _cursorIndexOfAvailableLessons = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "available_lessons");
            final int _cursorIndexOfLessonTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lesson_time");
            final ArrayMap<String, ArrayList<MediaQualityObject>> _collectionMediaQuality = new ArrayMap<String, ArrayList<MediaQualityObject>>();
            while (_stmt.step()) {
              final String _tmpKey;
              if (_stmt.isNull(_cursorIndexOfGuid)) {
                _tmpKey = null;
              } else {
                _tmpKey = _stmt.getText(_cursorIndexOfGuid);
              }
              if (_tmpKey != null) {
                if (!_collectionMediaQuality.containsKey(_tmpKey)) {
                  _collectionMediaQuality.put(_tmpKey, new ArrayList<MediaQualityObject>());
                }
              }
            }
            // Rewinds after the guid-collecting pass so the same page rows are read again.
            _stmt.reset();
            // Media rows are loaded in one batch before any object is built, so every list is
            // complete when it is attached.
            loadMediaQualities(_connection, _collectionMediaQuality);
            final List<TrajectoryDataObject> _result = new ArrayList<TrajectoryDataObject>();
            while (_stmt.step()) {
              final TrajectoryDataObject _item;
              final TrajectoryObject _tmpTrajectory;
              final String _tmpGuid;
              if (_stmt.isNull(_cursorIndexOfGuid)) {
                _tmpGuid = null;
              } else {
                _tmpGuid = _stmt.getText(_cursorIndexOfGuid);
              }
              final String _tmpName;
              if (_stmt.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _stmt.getText(_cursorIndexOfName);
              }
              final String _tmpDescription;
              if (_stmt.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _stmt.getText(_cursorIndexOfDescription);
              }
              final int _tmpEstimationDays;
              _tmpEstimationDays = (int) (_stmt.getLong(_cursorIndexOfEstimationDays));
              final boolean _tmpIsShareable;
              final int _tmp;
              _tmp = (int) (_stmt.getLong(_cursorIndexOfIsShareable));
              _tmpIsShareable = _tmp != 0;
              final boolean _tmpWithSchedule;
              final int _tmp_1;
              _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfWithSchedule));
              _tmpWithSchedule = _tmp_1 != 0;
              final boolean _tmpWithDeadline;
              final int _tmp_2;
              _tmp_2 = (int) (_stmt.getLong(_cursorIndexOfWithDeadline));
              _tmpWithDeadline = _tmp_2 != 0;
              final long _tmpDeadline;
              _tmpDeadline = _stmt.getLong(_cursorIndexOfDeadline);
              final long _tmpCreatedAt;
              _tmpCreatedAt = _stmt.getLong(_cursorIndexOfCreatedAt);
              final long _tmpAssignedAt;
              _tmpAssignedAt = _stmt.getLong(_cursorIndexOfAssignedAt);
              final int _tmpCompletedLessons;
              _tmpCompletedLessons = (int) (_stmt.getLong(_cursorIndexOfCompletedLessons));
              final int _tmpPercentage;
              _tmpPercentage = (int) (_stmt.getLong(_cursorIndexOfPercentage));
              final int _tmpTotalLessons;
              _tmpTotalLessons = (int) (_stmt.getLong(_cursorIndexOfTotalLessons));
              final int _tmpAvailableLessons;
              _tmpAvailableLessons = (int) (_stmt.getLong(_cursorIndexOfAvailableLessons));
              final Long _tmpLessonTime;
              if (_stmt.isNull(_cursorIndexOfLessonTime)) {
                _tmpLessonTime = null;
              } else {
                _tmpLessonTime = _stmt.getLong(_cursorIndexOfLessonTime);
              }
              _tmpTrajectory = new TrajectoryObject(_tmpGuid,_tmpName,_tmpDescription,_tmpEstimationDays,_tmpIsShareable,_tmpWithSchedule,_tmpWithDeadline,_tmpDeadline,_tmpCreatedAt,_tmpAssignedAt,_tmpCompletedLessons,_tmpPercentage,_tmpTotalLessons,_tmpAvailableLessons,_tmpLessonTime);
              final ArrayList<MediaQualityObject> _tmpMediaQualityCollection;
              final String _tmpKey_1;
              if (_stmt.isNull(_cursorIndexOfGuid)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _stmt.getText(_cursorIndexOfGuid);
              }
              if (_tmpKey_1 != null) {
                _tmpMediaQualityCollection = _collectionMediaQuality.get(_tmpKey_1);
              } else {
                // A row with a null guid can never have media attached, because no media list is
                // looked up for it.
                _tmpMediaQualityCollection = new ArrayList<MediaQualityObject>();
              }
              _item = new TrajectoryDataObject(_tmpTrajectory,_tmpMediaQualityCollection);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, TrajectoryDataObject> pageCompletedByAssignedAt() {
    final String _sql = "SELECT * FROM trajectory WHERE completed_lessons >= total_lessons ORDER BY assigned_at DESC, guid ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, TrajectoryDataObject>() {
      @Override
      @NonNull
      public LimitOffsetDataSource<TrajectoryDataObject> create() {
        // The captured connection serves the relation query during conversion.
        final SQLiteConnection _connection = DBUtil.toSQLiteConnection(database.getOpenHelper().getWritableDatabase());
        return new LimitOffsetDataSource<TrajectoryDataObject>(database, _statement, true, true, "media_quality","trajectory") {
          @Override
          @NonNull
          protected List<TrajectoryDataObject> convertRows(@NonNull final SQLiteStatement _stmt) {
            final int _cursorIndexOfGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "guid");
            final int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
            final int _cursorIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
            final int _cursorIndexOfEstimationDays = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "estimation_days");
            final int _cursorIndexOfIsShareable = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_shareable");
            final int _cursorIndexOfWithSchedule = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "with_schedule");
            final int _cursorIndexOfWithDeadline = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "with_deadline");
            final int _cursorIndexOfDeadline = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deadline");
            final int _cursorIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_at");
            final int _cursorIndexOfAssignedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "assigned_at");
            final int _cursorIndexOfCompletedLessons = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "completed_lessons");
            final int _cursorIndexOfPercentage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "percentage");
            final int _cursorIndexOfTotalLessons = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "total_lessons");
            final int _cursorIndexOfAvailableLessons = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "available_lessons");
            final int _cursorIndexOfLessonTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lesson_time");
            final ArrayMap<String, ArrayList<MediaQualityObject>> _collectionMediaQuality = new ArrayMap<String, ArrayList<MediaQualityObject>>();
            while (_stmt.step()) {
              final String _tmpKey;
              if (_stmt.isNull(_cursorIndexOfGuid)) {
                _tmpKey = null;
              } else {
                _tmpKey = _stmt.getText(_cursorIndexOfGuid);
              }
              if (_tmpKey != null) {
                if (!_collectionMediaQuality.containsKey(_tmpKey)) {
                  _collectionMediaQuality.put(_tmpKey, new ArrayList<MediaQualityObject>());
                }
              }
            }
            // Required rewind between the guid-collecting pass and the object-building pass.
            _stmt.reset();
            // Fills the lists for this page's guids; a guid without media keeps an empty list, not
            // null.
            loadMediaQualities(_connection, _collectionMediaQuality);
            final List<TrajectoryDataObject> _result = new ArrayList<TrajectoryDataObject>();
            while (_stmt.step()) {
              final TrajectoryDataObject _item;
              final TrajectoryObject _tmpTrajectory;
              final String _tmpGuid;
              if (_stmt.isNull(_cursorIndexOfGuid)) {
                _tmpGuid = null;
              } else {
                _tmpGuid = _stmt.getText(_cursorIndexOfGuid);
              }
              final String _tmpName;
              if (_stmt.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _stmt.getText(_cursorIndexOfName);
              }
              final String _tmpDescription;
              if (_stmt.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _stmt.getText(_cursorIndexOfDescription);
              }
              final int _tmpEstimationDays;
              _tmpEstimationDays = (int) (_stmt.getLong(_cursorIndexOfEstimationDays));
              final boolean _tmpIsShareable;
              final int _tmp;
              _tmp = (int) (_stmt.getLong(_cursorIndexOfIsShareable));
              _tmpIsShareable = _tmp != 0;
              final boolean _tmpWithSchedule;
              final int _tmp_1;
              _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfWithSchedule));
              _tmpWithSchedule = _tmp_1 != 0;
              final boolean _tmpWithDeadline;
              final int _tmp_2;
              _tmp_2 = (int) (_stmt.getLong(_cursorIndexOfWithDeadline));
              _tmpWithDeadline = _tmp_2 != 0;
              final long _tmpDeadline;
              _tmpDeadline = _stmt.getLong(_cursorIndexOfDeadline);
              final long _tmpCreatedAt;
              _tmpCreatedAt = _stmt.getLong(_cursorIndexOfCreatedAt);
              final long _tmpAssignedAt;
              _tmpAssignedAt = _stmt.getLong(_cursorIndexOfAssignedAt);
              final int _tmpCompletedLessons;
              _tmpCompletedLessons = (int) (_stmt.getLong(_cursorIndexOfCompletedLessons));
              final int _tmpPercentage;
              _tmpPercentage = (int) (_stmt.getLong(_cursorIndexOfPercentage));
              final int _tmpTotalLessons;
              _tmpTotalLessons = (int) (_stmt.getLong(_cursorIndexOfTotalLessons));
              final int _tmpAvailableLessons;
              _tmpAvailableLessons = (int) (_stmt.getLong(_cursorIndexOfAvailableLessons));
              final Long _tmpLessonTime;
              if (_stmt.isNull(_cursorIndexOfLessonTime)) {
                _tmpLessonTime = null;
              } else {
                _tmpLessonTime = _stmt.getLong(_cursorIndexOfLessonTime);
              }
              _tmpTrajectory = new TrajectoryObject(_tmpGuid,_tmpName,_tmpDescription,_tmpEstimationDays,_tmpIsShareable,_tmpWithSchedule,_tmpWithDeadline,_tmpDeadline,_tmpCreatedAt,_tmpAssignedAt,_tmpCompletedLessons,_tmpPercentage,_tmpTotalLessons,_tmpAvailableLessons,_tmpLessonTime);
              final ArrayList<MediaQualityObject> _tmpMediaQualityCollection;
              final String _tmpKey_1;
              if (_stmt.isNull(_cursorIndexOfGuid)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _stmt.getText(_cursorIndexOfGuid);
              }
              if (_tmpKey_1 != null) {
                _tmpMediaQualityCollection = _collectionMediaQuality.get(_tmpKey_1);
              } else {
                _tmpMediaQualityCollection = new ArrayList<MediaQualityObject>();
              }
              _item = new TrajectoryDataObject(_tmpTrajectory,_tmpMediaQualityCollection);
              // Results keep the SQL order: newest assigned_at first, then guid.
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
