/*
 * Room implementation of NotificationDao that maps NotificationObject to the 13-column
 * notification table. insertAll, deleteAll and markAllShown run at once on the calling thread; the
 * Rx methods build their SQL when called but reach the database only on subscription. The isSent
 * flag links three methods: getUnsentGuids reads rows with isSent = 0, markSent sets it to 1 for
 * the given guids, and markShownUnsent sets it back to 0 while marking them shown.
 * pagedNotifications hands paging a factory whose sources reread the table after it changes.
 */
package app.notification;

import kotlin.Unit;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import androidx.room.paging.LimitOffsetDataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;

import androidx.paging.DataSource;

import androidx.sqlite.SQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Maybe;

/**
 * DAO over the notification table; every write runs through DBUtil.performBlocking or RxRoom.
 */
public final class NotificationDao_Impl implements NotificationDao {
  /**
   * Shared by all methods; each query and write gets its connection through it.
   */
  private final RoomDatabase database;

  /**
   * Built once in the constructor and reused by each insertAll call; it prepares the INSERT from
   * createQuery and fills it with bind for each object.
   */
  private final EntityInsertAdapter<NotificationObject> insertAdapter;

  public NotificationDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertAdapter<NotificationObject>() {
      @Override
      protected String createQuery() {
        // OR REPLACE means a row that clashes with a stored row on a unique or primary key
        // overwrites it instead of making the insert fail, so inserting the same notification
        // again updates it.
        return "INSERT OR REPLACE INTO `notification` (`guid`,`unique`,`type`,`title`,`description`,`timestamp`,`image`,`isShown`,`cardId`,`postGuid`,`isSent`,`isPublished`,`isAssignee`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SQLiteStatement statement, NotificationObject value) {
        // Placeholders 1 to 13 follow the column order in createQuery; adding or reordering a
        // column means changing both, and convertRows too. Null strings are bound as SQL NULL.
        if (value.getGuid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, value.getGuid());
        }
        statement.bindLong(2, value.getUnique());
        if (value.getType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, value.getType());
        }
        if (value.getTitle() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, value.getTitle());
        }
        if (value.getDescription() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, value.getDescription());
        }
        statement.bindLong(6, value.getTimestamp());
        if (value.getImage() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, value.getImage());
        }
        // Booleans are stored as integers, 1 for true and 0 for false; convertRows turns any
        // nonzero value back into true.
        final int _tmp;
        _tmp = value.isShown() ? 1 : 0;
        statement.bindLong(8, _tmp);
        if (value.getCardId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, value.getCardId());
        }
        if (value.getPostGuid() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, value.getPostGuid());
        }
        final int _tmp_1;
        _tmp_1 = value.isSent() ? 1 : 0;
        statement.bindLong(11, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isPublished() ? 1 : 0;
        statement.bindLong(12, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isAssignee() ? 1 : 0;
        statement.bindLong(13, _tmp_3);
      }
    };
  }

  public static List<Class<?>> getEntityClasses() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(final List<NotificationObject> notifactions) {
    // Runs on the caller's thread in one writable transaction, so the whole list goes through the
    // same connection; an empty list inserts nothing.
    DBUtil.performBlocking(database, false, true, _connection -> {
      insertAdapter.insert(_connection, notifactions);
      return null;
    });
  }

  @Override
  public void deleteAll() {
    DBUtil.performBlocking(database, false, true, _connection -> {
      // With no WHERE clause every row is removed; the finally block closes the statement even
      // when step throws.
      final String _sql = "DELETE FROM notification";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public Completable markSent(final List<String> guid) {
    // The SQL text is built here, at call time, with one placeholder per guid: three guids give
    // "... WHERE guid IN (?,?,?)".
    final StringBuilder _sb = new StringBuilder();
    _sb.append("UPDATE notification SET isSent = 1 WHERE guid IN (");
    // A null list still gets one placeholder, bound to NULL below; guid IN (NULL) matches no row,
    // so nothing is updated.
    final int _inputSize = guid == null ? 1 : guid.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(")");
    final String _sql = _sb.toString();
    // Nothing runs until the Completable is subscribed; the block then runs on a writable
    // connection inside a transaction and closes its statement in finally.
    return RxRoom.createCompletable(database, false, true, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Binding starts at 1 and moves on once per element in list order, matching the
        // placeholders; a null element binds NULL, which equals no guid.
        int _argIndex = 1;
        if (guid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          for (String _item : guid) {
            if (_item == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
          }
        }
        _stmt.step();
        // The Completable carries no value, so the block returns Kotlin's Unit singleton.
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public DataSource.Factory<Integer, NotificationObject> pagedNotifications() {
    // Newest notifications come first, by descending timestamp; rows with equal timestamps have no
    // defined order.
    final String _sql = "SELECT * FROM notification ORDER BY timestamp DESC";
    // The query has no bind arguments, so it is acquired with a count of 0; every source this
    // factory creates shares this one query object.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, NotificationObject>() {

      @Override
      public LimitOffsetDataSource<NotificationObject> create() {
        // Each source pages the query with LIMIT and OFFSET and watches the notification table; a
        // change invalidates it, and paging then calls create() again for a fresh source.
        return new LimitOffsetDataSource<NotificationObject>(database, _statement, true, true, "notification") {

          @Override
          protected List<NotificationObject> convertRows(SQLiteStatement statement) {
            // Column indexes are looked up by name for each batch of rows, so the order in which
            // SELECT * returns columns does not matter.
            final int _cursorIndexOfGuid = SQLiteStatementUtil.getColumnIndex(statement, "guid");
            final int _cursorIndexOfUnique = SQLiteStatementUtil.getColumnIndex(statement, "unique");
            final int _cursorIndexOfType = SQLiteStatementUtil.getColumnIndex(statement, "type");
            final int _cursorIndexOfTitle = SQLiteStatementUtil.getColumnIndex(statement, "title");
            final int _cursorIndexOfDescription = SQLiteStatementUtil.getColumnIndex(statement, "description");
            final int _cursorIndexOfTimestamp = SQLiteStatementUtil.getColumnIndex(statement, "timestamp");
            final int _cursorIndexOfImage = SQLiteStatementUtil.getColumnIndex(statement, "image");
            final int _cursorIndexOfIsShown = SQLiteStatementUtil.getColumnIndex(statement, "isShown");
            final int _cursorIndexOfCardId = SQLiteStatementUtil.getColumnIndex(statement, "cardId");
            final int _cursorIndexOfPostGuid = SQLiteStatementUtil.getColumnIndex(statement, "postGuid");
            final int _cursorIndexOfIsSent = SQLiteStatementUtil.getColumnIndex(statement, "isSent");
            final int _cursorIndexOfIsPublished = SQLiteStatementUtil.getColumnIndex(statement, "isPublished");
            final int _cursorIndexOfIsAssignee = SQLiteStatementUtil.getColumnIndex(statement, "isAssignee");
            final List<NotificationObject> _result = new ArrayList<NotificationObject>();
            // Each step moves to the next row of the current page; the loop ends when the rows run
            // out, and an empty page gives an empty list.
            while (statement.step()) {
              final NotificationObject _item;
              final String _tmpGuid;
              if (statement.isNull(_cursorIndexOfGuid)) {
                _tmpGuid = null;
              } else {
                _tmpGuid = statement.getText(_cursorIndexOfGuid);
              }
              final int _tmpUnique;
              // unique is read as a long and narrowed to int; a stored value outside the int range
              // keeps only its low 32 bits.
              _tmpUnique = (int) (statement.getLong(_cursorIndexOfUnique));
              final String _tmpType;
              if (statement.isNull(_cursorIndexOfType)) {
                _tmpType = null;
              } else {
                _tmpType = statement.getText(_cursorIndexOfType);
              }
              final String _tmpTitle;
              if (statement.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = statement.getText(_cursorIndexOfTitle);
              }
              final String _tmpDescription;
              if (statement.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = statement.getText(_cursorIndexOfDescription);
              }
              final long _tmpTimestamp;
              // timestamp stays a long, the same value the ORDER BY sorts on.
              _tmpTimestamp = statement.getLong(_cursorIndexOfTimestamp);
              final String _tmpImage;
              if (statement.isNull(_cursorIndexOfImage)) {
                _tmpImage = null;
              } else {
                _tmpImage = statement.getText(_cursorIndexOfImage);
              }
              final boolean _tmpIsShown;
              final int _tmp;
              _tmp = (int) (statement.getLong(_cursorIndexOfIsShown));
              // Nonzero means true: 1 gives true, 0 gives false, and any other nonzero value also
              // gives true.
              _tmpIsShown = _tmp != 0;
              final String _tmpCardId;
              if (statement.isNull(_cursorIndexOfCardId)) {
                _tmpCardId = null;
              } else {
                _tmpCardId = statement.getText(_cursorIndexOfCardId);
              }
              final String _tmpPostGuid;
              if (statement.isNull(_cursorIndexOfPostGuid)) {
                _tmpPostGuid = null;
              } else {
                _tmpPostGuid = statement.getText(_cursorIndexOfPostGuid);
              }
              final boolean _tmpIsSent;
              final int _tmp_1;
              _tmp_1 = (int) (statement.getLong(_cursorIndexOfIsSent));
              _tmpIsSent = _tmp_1 != 0;
              final boolean _tmpIsPublished;
              final int _tmp_2;
              _tmp_2 = (int) (statement.getLong(_cursorIndexOfIsPublished));
              _tmpIsPublished = _tmp_2 != 0;
              final boolean _tmpIsAssignee;
              final int _tmp_3;
              _tmp_3 = (int) (statement.getLong(_cursorIndexOfIsAssignee));
              _tmpIsAssignee = _tmp_3 != 0;
              // The 13 values are passed by position, so any change to NotificationObject's
              // constructor must be mirrored here.
              _item = new NotificationObject(_tmpGuid,_tmpUnique,_tmpType,_tmpTitle,_tmpDescription,_tmpTimestamp,_tmpImage,_tmpIsShown,_tmpCardId,_tmpPostGuid,_tmpIsSent,_tmpIsPublished,_tmpIsAssignee);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public void markAllShown() {
    // With no WHERE clause, every stored notification is marked shown, on the caller's thread.
    DBUtil.performBlocking(database, false, true, _connection -> {
      final String _sql = "UPDATE notification SET isShown = 1";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public Completable markShownUnsent(final List<String> guid) {
    final StringBuilder _sb = new StringBuilder();
    // Uses the same placeholder and binding scheme as markSent, null list included; besides
    // marking the rows shown, it resets isSent to 0, so getUnsentGuids returns these guids again.
    _sb.append("UPDATE notification SET isShown = 1, isSent = 0 WHERE guid in (");
    final int _inputSize = guid == null ? 1 : guid.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(")");
    final String _sql = _sb.toString();
    return RxRoom.createCompletable(database, false, true, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (guid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          for (String _item : guid) {
            if (_item == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
          }
        }
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Maybe<List<String>> getUnsentGuids() {
    final String _sql = "SELECT guid FROM notification WHERE isSent = 0";
    // A read-only query inside a transaction, run on subscription. It builds a list even when no
    // row has isSent = 0, so the Maybe emits an empty list rather than completing without a value.
    return RxRoom.createMaybe(database, true, true, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final List<String> _result = new ArrayList<String>();
        while (_stmt.step()) {
          final String _item;
          // Column 0 is guid, the only column selected; a NULL guid stays in the list as a null
          // entry.
          if (_stmt.isNull(0)) {
            _item = null;
          } else {
            _item = _stmt.getText(0);
          }
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }
}
