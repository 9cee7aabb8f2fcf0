/*
 * Stores names against work spec ids in the WorkName table and lists the names for one id. The
 * constructor builds an insert-or-ignore adapter, which insert runs inside a database transaction.
 * getNamesForWorkSpecId runs a one-parameter query, copies the single selected column into a list,
 * and then releases the cursor and the query object.
 */
package app.work.db;

import android.database.Cursor;

import room.Database;
import room.EntityInsertionAdapter;
import room.SqlQuery;
import room.util.DbUtil;

import app.sqlite.SqliteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class WorkNameDaoImpl implements WorkNameDao {
  private final Database __db;

  private final EntityInsertionAdapter<WorkName> __insertionAdapterOfWorkName;

  public WorkNameDaoImpl(final Database __db) {
    this.__db = __db;
    this.__insertionAdapterOfWorkName = new EntityInsertionAdapter<WorkName>(__db) {
      @Override
      protected String createQuery() {
        // OR IGNORE keeps the existing row when a new one conflicts on a unique or primary key, so
        // a duplicate insert is silently dropped rather than throwing.
        return "INSERT OR IGNORE INTO `WorkName` (`name`,`work_spec_id`) VALUES (?,?)";
      }

      @Override
      protected void bind(final SqliteStatement statement, final WorkName entity) {
        statement.bindString(1, entity.getName());
        statement.bindString(2, entity.getWorkSpecId());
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
  public void insert(final WorkName workName) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // setTransactionSuccessful is only reached when insert returns normally; endTransaction in
    // finally closes the transaction either way.
    try {
      __insertionAdapterOfWorkName.insert(workName);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<String> getNamesForWorkSpecId(final String workSpecId) {
    final SqlQuery _statement = SqlQuery.acquire("SELECT name FROM workname WHERE work_spec_id=?", 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, workSpecId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DbUtil.query(__db, _statement, false, null);
    try {
      // Sized from the cursor's row count; with no rows for the id the method returns an empty
      // list, not null.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        // Column 0 is name, the only column selected.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
