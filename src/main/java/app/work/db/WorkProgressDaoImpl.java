/*
 * Removes rows from the WorkProgress table using two shared prepared statements, one deleting a
 * single spec's rows and one deleting all rows. Each delete acquires its statement, runs it inside
 * a transaction, and releases the statement in an outer finally so it is returned even if the
 * transaction fails. The constructor also builds an insert-or-replace adapter that turns progress
 * Data into a blob.
 */
package app.work.db;

import androidx.work.Data;

import room.Database;
import room.EntityInsertionAdapter;
import room.SharedStatement;

import app.sqlite.SqliteStatement;

import java.util.Collections;
import java.util.List;

public final class WorkProgressDaoImpl implements WorkProgressDao {
  private final Database __db;

  private final EntityInsertionAdapter<WorkProgress> __insertionAdapterOfWorkProgress;

  private final SharedStatement __preparedStmtOfDeleteByWorkSpecId;

  private final SharedStatement __preparedStmtOfDeleteAll;

  public WorkProgressDaoImpl(final Database __db) {
    this.__db = __db;
    this.__insertionAdapterOfWorkProgress = new EntityInsertionAdapter<WorkProgress>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `WorkProgress` (`work_spec_id`,`progress`) VALUES (?,?)";
      }

      @Override
      protected void bind(final SqliteStatement statement,
                          final WorkProgress entity) {
        statement.bindString(1, entity.getWorkSpecId());
        // The progress is converted to bytes with Data.toByteArray and stored in a blob column.
        final byte[] _tmp = Data.toByteArray(entity.getProgress());
        statement.bindBlob(2, _tmp);
      }
    };
    this.__preparedStmtOfDeleteByWorkSpecId = new SharedStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from WorkProgress where work_spec_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM WorkProgress";
        return _query;
      }
    };
  }

  /**
   * Returns a list of Converters required by this DAO in order of parameter usage.
   *
   * @return The converters in order of their use as parameters in this DAO.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteByWorkSpecId(final String workSpecId) {
    __db.assertNotSuspendingTransaction();
    final SqliteStatement _stmt = __preparedStmtOfDeleteByWorkSpecId.acquire();
    int _argIndex = 1;
    // The id is bound right after acquire and before the transaction opens, so the value is in
    // place when executeUpdateDelete runs.
    _stmt.bindString(_argIndex, workSpecId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Release happens after endTransaction, returning the shared statement whether the delete
      // succeeded or threw.
      __preparedStmtOfDeleteByWorkSpecId.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SqliteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
