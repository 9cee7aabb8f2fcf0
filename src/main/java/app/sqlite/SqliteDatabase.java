/*
 * Connection-level database contract: transactions, Cursor queries (optionally cancellable),
 * compiled statements, raw SQL with or without arguments, updates, locking and state checks, and
 * closing through Closeable.
 */
package app.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.CancellationSignal;
import android.util.Pair;

import java.io.Closeable;
import java.util.List;

public interface SqliteDatabase extends Closeable {
  String getPath();
  boolean inTransaction();
  void beginTransaction();
  void endTransaction();
  void setTransactionSuccessful();
  Cursor query(SqliteQuery query);
  Cursor rawQueryWithCancel(SqliteQuery query, CancellationSignal cancellationSignal);
  Cursor rawQuery(String sql);
  SqliteStatement compileStatement(String sql);
  void execSql(String sql);
  void execSqlWithArgs(String sql, Object[] args);
  int updateWithConflict(String table, int conflictAlgorithm, ContentValues values, String whereClause, Object[] whereArgs);
  int update(String table, String whereClause, Object[] whereArgs);
  void yieldIfContended();
  boolean isDbLockedByCurrentThread();
  void closeDatabase();
  boolean isOpen();
  boolean isReadOnly();


  /**
   * The default does not check whether the database is idle; it closes it outright through
   * closeDatabase.
   */
  default void closeIfIdle() {
    closeDatabase();
  }

  List<Pair<String, String>> getAttachedDatabases();
}
