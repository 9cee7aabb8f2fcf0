/*
 * Implements the session DAO over a Room table named user_sessions. Inserts and single deletes go
 * through two entity adapters, and the other statements use inline SQL. Write methods block the
 * caller through DBUtil.performBlocking inside a write transaction. The two counts run lazily as
 * RxJava Singles, and the two paged queries return DataSource factories whose data sources rebuild
 * rows page by page. All methods share the RoomDatabase passed to the constructor, and both row
 * converters read the same eleven columns in the order that the insert statement writes them.
 */
package app.session3;

import androidx.paging.DataSource;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class UserSessionDaoImpl implements UserSessionDao {
  /**
   * Database that every statement runs against; the adapters get a connection from it through each
   * call instead of holding one themselves.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole entities and replaces conflicting rows; in this class only insertAll uses it.
   */
  private final EntityInsertAdapter<UserSessionObject> __insertionAdapterOfUserSessionObject;

  /**
   * Deletes one entity matched on its session and device ids; in this class only delete uses it.
   */
  private final EntityDeleteOrUpdateAdapter<UserSessionObject> __deletionAdapterOfUserSessionObject;

  /**
   * Builds both adapters once, so every DAO call reuses the same SQL text and binding logic.
   */
  public UserSessionDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserSessionObject = new EntityInsertAdapter<UserSessionObject>() {
      @Override
      protected String createQuery() {
        // The eleven placeholders follow the column list order, and bind below must match it index
        // for index. Under OR REPLACE, a row that collides on a unique or primary key is removed
        // and the new one is written, so inserting an existing session again overwrites it instead
        // of failing.
        return "INSERT OR REPLACE INTO `user_sessions` (`session_id`,`device_id`,`created_at`,`app_version`,`city`,`country`,`ip`,`name`,`os`,`type`,`is_current`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SQLiteStatement statement, UserSessionObject entity) {
        // bindText takes a non-null string, so each text column binds SQL NULL when its getter
        // returns null. Indices 1 to 10 are the first ten columns in the list above.
        if (entity.getSessionId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getSessionId());
        }
        if (entity.getDeviceId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getDeviceId());
        }
        if (entity.getCreatedAt() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getCreatedAt());
        }
        if (entity.getAppVersion() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getAppVersion());
        }
        if (entity.getCity() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getCity());
        }
        if (entity.getCountry() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getCountry());
        }
        if (entity.getIp() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getIp());
        }
        if (entity.getName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getName());
        }
        if (entity.getOs() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getOs());
        }
        if (entity.getType() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getType());
        }
        // SQLite has no boolean type, so the flag is stored as 1 or 0; the readers below treat any
        // nonzero value as true.
        final int _tmp = entity.isCurrentSession() ? 1 : 0;
        statement.bindLong(11, _tmp);
      }
    };
    this.__deletionAdapterOfUserSessionObject = new EntityDeleteOrUpdateAdapter<UserSessionObject>() {
      @Override
      protected String createQuery() {
        // Rows match only when both ids match, so a session id that appears on several devices
        // loses only the row for this device. A null id binds NULL, and because NULL = NULL is not
        // true in SQL, such an entity deletes nothing.
        return "DELETE FROM `user_sessions` WHERE `session_id` = ? AND `device_id` = ?";
      }

      @Override
      protected void bind(SQLiteStatement statement, UserSessionObject entity) {
        if (entity.getSessionId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getSessionId());
        }
        if (entity.getDeviceId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getDeviceId());
        }
      }
    };
  }

  /**
   * Reports that this DAO needs no type converters, since every column maps directly to a String
   * or a boolean.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(final List<UserSessionObject> sessions) {
    // The flags mean read-write and in a transaction, so the whole list is written atomically: if
    // one row throws, the batch is rolled back. The call returns only after the write finishes.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertionAdapterOfUserSessionObject.insert(_connection, sessions);
      return null;
    });
  }

  @Override
  public void delete(final UserSessionObject session) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // handle runs the adapter's delete for this one entity; if no row matches, the table is left
      // unchanged.
      __deletionAdapterOfUserSessionObject.handle(_connection, session);
      return null;
    });
  }

  @Override
  public void deleteByCurrent(final boolean current) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Removes every row whose flag equals the bound value. For example, current = false binds 0,
      // which clears every non-current session and keeps the current one.
      final String _sql = "delete from user_sessions where is_current = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      int _argIndex = 1;
      final int _tmp = current ? 1 : 0;
      // The statement is closed in finally, so it is released even when binding or stepping
      // throws.
      try {
        _stmt.bindLong(_argIndex, _tmp);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteAll() {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Clears the table in a single statement; it returns no rows, so one step is enough.
      final String _sql = "delete from user_sessions";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public DataSource.Factory<Integer, UserSessionObject> getAllPaged() {
    // created_at is read back as text, so ascending order is plain string comparison; for example
    // "9" sorts after "10".
    final String _sql = "select * from user_sessions order by created_at ASC";
    // The query has no arguments, so it has zero bind slots. Every data source this factory
    // creates captures and reuses the same query object.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, UserSessionObject>() {
      @Override
      public LimitOffsetDataSource<UserSessionObject> create(
          ) {
        // The arguments mean no transaction, register the invalidation observer at once, and watch
        // user_sessions. Any write to that table invalidates the current source, and the pager
        // then calls create again to reload.
        return new LimitOffsetDataSource<UserSessionObject>(__db, _statement, false, true, "user_sessions") {
          @Override
          protected List<UserSessionObject> convertRows(SQLiteStatement _stmt) {
            // Column positions are looked up by name once per page, not once per row;
            // getColumnIndexOrThrow throws if a named column is absent from the result.
            final int _cursorIndexOfSessionId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "session_id");
            final int _cursorIndexOfDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "device_id");
            final int _cursorIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_at");
            final int _cursorIndexOfAppVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "app_version");
            final int _cursorIndexOfCity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "city");
            final int _cursorIndexOfCountry = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "country");
            final int _cursorIndexOfIp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ip");
            final int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
            final int _cursorIndexOfOs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "os");
            final int _cursorIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
            final int _cursorIndexOfIsCurrentSession = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_current");
            final List<UserSessionObject> _result = new ArrayList<UserSessionObject>();
            // Each step moves to the next row of the window picked by limit and offset. The loop
            // ends when the window runs out, so an empty page gives an empty list.
            while (_stmt.step()) {
              final UserSessionObject _item;
              final String _tmpSessionId;
              if (_stmt.isNull(_cursorIndexOfSessionId)) {
                _tmpSessionId = null;
              } else {
                _tmpSessionId = _stmt.getText(_cursorIndexOfSessionId);
              }
              final String _tmpDeviceId;
              if (_stmt.isNull(_cursorIndexOfDeviceId)) {
                _tmpDeviceId = null;
              } else {
                _tmpDeviceId = _stmt.getText(_cursorIndexOfDeviceId);
              }
              final String _tmpCreatedAt;
              if (_stmt.isNull(_cursorIndexOfCreatedAt)) {
                _tmpCreatedAt = null;
              } else {
                _tmpCreatedAt = _stmt.getText(_cursorIndexOfCreatedAt);
              }
              final String _tmpAppVersion;
              if (_stmt.isNull(_cursorIndexOfAppVersion)) {
                _tmpAppVersion = null;
              } else {
                _tmpAppVersion = _stmt.getText(_cursorIndexOfAppVersion);
              }
              final String _tmpCity;
              if (_stmt.isNull(_cursorIndexOfCity)) {
                _tmpCity = null;
              } else {
                _tmpCity = _stmt.getText(_cursorIndexOfCity);
              }
              final String _tmpCountry;
              if (_stmt.isNull(_cursorIndexOfCountry)) {
                _tmpCountry = null;
              } else {
                _tmpCountry = _stmt.getText(_cursorIndexOfCountry);
              }
              final String _tmpIp;
              if (_stmt.isNull(_cursorIndexOfIp)) {
                _tmpIp = null;
              } else {
                _tmpIp = _stmt.getText(_cursorIndexOfIp);
              }
              final String _tmpName;
              if (_stmt.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _stmt.getText(_cursorIndexOfName);
              }
              final String _tmpOs;
              if (_stmt.isNull(_cursorIndexOfOs)) {
                _tmpOs = null;
              } else {
                _tmpOs = _stmt.getText(_cursorIndexOfOs);
              }
              final String _tmpType;
              if (_stmt.isNull(_cursorIndexOfType)) {
                _tmpType = null;
              } else {
                _tmpType = _stmt.getText(_cursorIndexOfType);
              }
              final boolean _tmpIsCurrentSession;
              final int _tmp;
              // Unlike the text columns, is_current is read without a null check. The long is
              // narrowed to int and compared with zero, so 1 becomes true and 0 becomes false.
              _tmp = (int) (_stmt.getLong(_cursorIndexOfIsCurrentSession));
              _tmpIsCurrentSession = _tmp != 0;
              // Constructor arguments follow the same column order as the insert statement.
              _item = new UserSessionObject(_tmpSessionId,_tmpDeviceId,_tmpCreatedAt,_tmpAppVersion,_tmpCity,_tmpCountry,_tmpIp,_tmpName,_tmpOs,_tmpType,_tmpIsCurrentSession);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, UserSessionObject> getPagedByCurrent(final boolean current) {
    // Same row mapping as getAllPaged, with rows limited to one value of the flag.
    final String _sql = "select * from user_sessions where is_current = ? order by created_at ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp = current ? 1 : 0;
    // The flag is bound once, when the factory is built, so every data source it creates repeats
    // the same filter; a different filter needs a new call that returns a new factory.
    _statement.bindLong(_argIndex, _tmp);
    return new DataSource.Factory<Integer, UserSessionObject>() {
      @Override
      public LimitOffsetDataSource<UserSessionObject> create(
          ) {
        return new LimitOffsetDataSource<UserSessionObject>(__db, _statement, false, true, "user_sessions") {
          @Override
          protected List<UserSessionObject> convertRows(SQLiteStatement _stmt) {
            final int _cursorIndexOfSessionId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "session_id");
            final int _cursorIndexOfDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "device_id");
            final int _cursorIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_at");
            final int _cursorIndexOfAppVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "app_version");
            final int _cursorIndexOfCity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "city");
            final int _cursorIndexOfCountry = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "country");
            final int _cursorIndexOfIp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ip");
            final int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
            final int _cursorIndexOfOs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "os");
            final int _cursorIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
            final int _cursorIndexOfIsCurrentSession = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_current");
            final List<UserSessionObject> _result = new ArrayList<UserSessionObject>();
            // Same page-window loop as getAllPaged; an empty page gives an empty list.
            while (_stmt.step()) {
              final UserSessionObject _item;
              final String _tmpSessionId;
              if (_stmt.isNull(_cursorIndexOfSessionId)) {
                _tmpSessionId = null;
              } else {
                _tmpSessionId = _stmt.getText(_cursorIndexOfSessionId);
              }
              final String _tmpDeviceId;
              if (_stmt.isNull(_cursorIndexOfDeviceId)) {
                _tmpDeviceId = null;
              } else {
                _tmpDeviceId = _stmt.getText(_cursorIndexOfDeviceId);
              }
              final String _tmpCreatedAt;
              if (_stmt.isNull(_cursorIndexOfCreatedAt)) {
                _tmpCreatedAt = null;
              } else {
                _tmpCreatedAt = _stmt.getText(_cursorIndexOfCreatedAt);
              }
              final String _tmpAppVersion;
              if (_stmt.isNull(_cursorIndexOfAppVersion)) {
                _tmpAppVersion = null;
              } else {
                _tmpAppVersion = _stmt.getText(_cursorIndexOfAppVersion);
              }
              final String _tmpCity;
              if (_stmt.isNull(_cursorIndexOfCity)) {
                _tmpCity = null;
              } else {
                _tmpCity = _stmt.getText(_cursorIndexOfCity);
              }
              final String _tmpCountry;
              if (_stmt.isNull(_cursorIndexOfCountry)) {
                _tmpCountry = null;
              } else {
                _tmpCountry = _stmt.getText(_cursorIndexOfCountry);
              }
              final String _tmpIp;
              if (_stmt.isNull(_cursorIndexOfIp)) {
                _tmpIp = null;
              } else {
                _tmpIp = _stmt.getText(_cursorIndexOfIp);
              }
              final String _tmpName;
              if (_stmt.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _stmt.getText(_cursorIndexOfName);
              }
              final String _tmpOs;
              if (_stmt.isNull(_cursorIndexOfOs)) {
                _tmpOs = null;
              } else {
                _tmpOs = _stmt.getText(_cursorIndexOfOs);
              }
              final String _tmpType;
              if (_stmt.isNull(_cursorIndexOfType)) {
                _tmpType = null;
              } else {
                _tmpType = _stmt.getText(_cursorIndexOfType);
              }
              final boolean _tmpIsCurrentSession;
              final int _tmp_1;
              // Same nonzero test as getAllPaged: 1 becomes true and 0 becomes false.
              _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfIsCurrentSession));
              _tmpIsCurrentSession = _tmp_1 != 0;
              _item = new UserSessionObject(_tmpSessionId,_tmpDeviceId,_tmpCreatedAt,_tmpAppVersion,_tmpCity,_tmpCountry,_tmpIp,_tmpName,_tmpOs,_tmpType,_tmpIsCurrentSession);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public Single<Integer> count2() {
    // The flags mean read-only and no transaction. The query runs each time the Single is
    // subscribed, not when count2 is called.
    return RxRoom.createSingle(__db, true, false, _connection -> {
      final String _sql = "select count(*) from user_sessions";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final Integer _result;
        // count(*) returns one row even for an empty table, where the value is 0; the long value
        // is narrowed to int.
        if (_stmt.step()) {
          final Integer _tmp;
          if (_stmt.isNull(0)) {
            _tmp = null;
          } else {
            _tmp = (int) (_stmt.getLong(0));
          }
          _result = _tmp;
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
  public Single<Integer> countByCurrent(final boolean current) {
    // Same lazy read-only pattern as count2, but it counts only rows whose flag equals current,
    // bound as 1 or 0; for example, false counts the non-current sessions.
    return RxRoom.createSingle(__db, true, false, _connection -> {
      final String _sql_1 = "select count(*) from user_sessions where is_current = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql_1);
      int _argIndex = 1;
      final int _tmp = current ? 1 : 0;
      try {
        _stmt.bindLong(_argIndex, _tmp);
        final Integer _result;
        if (_stmt.step()) {
          final Integer _tmp_1;
          if (_stmt.isNull(0)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = (int) (_stmt.getLong(0));
          }
          _result = _tmp_1;
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }
}
