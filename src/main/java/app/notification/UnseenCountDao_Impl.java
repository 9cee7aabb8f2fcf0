/*
 * Room implementation of UnseenCountDao over the unseen_count_notification table, whose rows hold
 * an id and an unseen_count. updateCount writes a row synchronously. observeCount reads the count
 * once, and observeCountFlow reads it again each time the table changes, so a call to updateCount
 * reaches Flowable subscribers.
 */
package app.notification;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RxRoom;

import androidx.sqlite.SQLiteStatement;

import java.util.Collections;
import java.util.List;

import androidx.room.util.DBUtil;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

public final class UnseenCountDao_Impl implements UnseenCountDao {
  private final RoomDatabase database;

  private final EntityInsertAdapter<UnseenCount> insertAdapter;

  public UnseenCountDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertAdapter<UnseenCount>() {
      @Override
      protected String createQuery() {
        // OR REPLACE: a write that clashes with an existing row's unique or primary key replaces
        // that row instead of failing.
        return "INSERT OR REPLACE INTO `unseen_count_notification` (`id`,`unseen_count`) VALUES (?,?)";
      }

      @Override
      protected void bind(SQLiteStatement statement, UnseenCount value) {
        statement.bindLong(1, value.getId());
        statement.bindLong(2, value.getUnseenCount());
      }
    };
  }

  public static List<Class<?>> getEntityClasses() {
    return Collections.emptyList();
  }

  @Override
  public void updateCount(final UnseenCount count) {
    // Blocks the calling thread while the insert runs in a writable transaction.
    DBUtil.performBlocking(database, false, true, _connection -> {
      insertAdapter.insert(_connection, count);
      return null;
    });
  }

  @Override
  public Maybe<Integer> observeCount() {
    // LIMIT 1 returns at most one row; with several rows and no ORDER BY, which row comes back is
    // not defined.
    final String _sql = "SELECT unseen_count FROM unseen_count_notification LIMIT 1";
    return RxRoom.createMaybe(database, true, true, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final Integer _result;
        // No row, or a NULL count, gives null, and the Maybe then completes without a value;
        // otherwise the long is narrowed to int.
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
  public Flowable<Integer> observeCountFlow() {
    final String _sql = "SELECT unseen_count FROM unseen_count_notification LIMIT 1";
    // Unlike observeCount, this Flowable keeps going: because unseen_count_notification is listed,
    // Room reruns the query after each change to that table.
    return RxRoom.createFlowable(database, true, new String[] {"unseen_count_notification"}, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final Integer _result;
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
}
