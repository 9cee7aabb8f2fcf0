package app.notification;

import persistence.Database;
import persistence.RoomAdapter;

import sqlite.Statement;

import java.util.Collections;
import java.util.List;

import dbutil.Transactions;

import reactive.Flow;
import reactive.Single;

/**
 * Reads return only the first row (LIMIT 1); with no ORDER BY, which row that is among several is
 * unspecified.
 */
public final class UnseenCountDao_Impl implements UnseenCountDao {
  private final Database database;

  private final RoomAdapter<UnseenCount> insertAdapter;

  public UnseenCountDao_Impl(Database database) {
    this.database = database;
    this.insertAdapter = new RoomAdapter<UnseenCount>() {
      @Override
      protected String createQuery() {
        // On a key conflict REPLACE overwrites the existing row, so repeated updates with one id
        // keep a single row.
        return "INSERT OR REPLACE INTO `unseen_count_notification` (`id`,`unseen_count`) VALUES (?,?)";
      }

      @Override
      protected void bind(Statement statement, UnseenCount value) {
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
    Transactions.execute(database, false, true, _connection -> {
      insertAdapter.insert(_connection, count);
      return null;
    });
  }

  @Override
  public Flow<Integer> observeCount() {
    final String _sql = "SELECT unseen_count FROM unseen_count_notification LIMIT 1";
    return androidx.room.g_2.c(database, true, true, _connection -> {
      final Statement _stmt = _connection.prepare(_sql);
      try {
        final Integer _result;
        // An empty table and a NULL unseen_count both give null, so callers see one null case for
        // both.
        if (_stmt.step()) {
          final Integer _tmp;
          if (_stmt.isNull(0)) {
            _tmp = null;
          } else {
            // The stored long is narrowed to int, and values outside the int range wrap.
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
  public Single<Integer> observeCountFlow() {
    final String _sql = "SELECT unseen_count FROM unseen_count_notification LIMIT 1";
    // Same query and mapping as observeCount; the array names the table the query reads.
    return androidx.room.g_2.b(database, true, new String[] {"unseen_count_notification"}, _connection -> {
      final Statement _stmt = _connection.prepare(_sql);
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
