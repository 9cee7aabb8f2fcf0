/*
 * Stores AttemptObject rows in the attempt table through Room, mapping three nullable text columns
 * and one boolean column. The constructor builds one insert adapter that saveAttempts reuses.
 * saveAttempts and deleteAttempts block the calling thread inside a write transaction, while
 * loadAttempts defers its read until the returned Single is subscribed.
 */
package app.attempt;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertAdapter;
import androidx.room.RxRoom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.SQLiteStatement;

import io.reactivex.Single;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AttemptDaoImpl implements AttemptDao {
  private final RoomDatabase __db;

  // Reused for every save; its bind step fills the four placeholders in the column order the SQL
  // names them.
  private final EntityInsertAdapter<AttemptObject> __insertionAdapterOfAttemptObject;

  public AttemptDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAttemptObject = new EntityInsertAdapter<AttemptObject>() {
      @Override
      protected String createQuery() {
        // When a row clashes with an existing row's unique key, OR REPLACE removes the old row and
        // inserts the new one, so saving the same attempt twice does not fail.
        return "INSERT OR REPLACE INTO `attempt` (`uuid`,`report_id_params`,`termination_report_key`,`is_stop_lesson_report`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final AttemptObject entity) {
        if (entity.getUuid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getUuid());
        }
        if (entity.getReportIdParams() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getReportIdParams());
        }
        if (entity.getReportKey() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getReportKey());
        }
        final int _tmp = entity.isStopLessonReport() ? 1 : 0;
        statement.bindLong(4, (long) _tmp);
      }
    };
  }

  public static List<Class<?>> getDependencies() {
    return Collections.emptyList();
  }

  @Override
  public Single<List<AttemptObject>> loadAttempts() {
    final String _sql = "SELECT * FROM attempt";
    // Runs read-only and outside a transaction once subscribed; the whole table goes into one
    // list, which is empty if the table has no rows.
    return RxRoom.createSingle(__db, true, false, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Indexes are looked up by column name, so the column order of SELECT * does not matter.
        final int _columnIndexOfUuid = SQLiteStatementUtil.getColumnIndex(_stmt, "uuid");
        final int _columnIndexOfReportIdParams = SQLiteStatementUtil.getColumnIndex(_stmt, "report_id_params");
        final int _columnIndexOfReportKey = SQLiteStatementUtil.getColumnIndex(_stmt, "termination_report_key");
        final int _columnIndexOfIsStopLessonReport = SQLiteStatementUtil.getColumnIndex(_stmt, "is_stop_lesson_report");
        final List<AttemptObject> _result = new ArrayList<AttemptObject>();
        while (_stmt.step()) {
          final String _tmpUuid;
          if (_stmt.isNull(_columnIndexOfUuid)) {
            _tmpUuid = null;
          } else {
            _tmpUuid = _stmt.getText(_columnIndexOfUuid);
          }
          final String _tmpReportIdParams;
          if (_stmt.isNull(_columnIndexOfReportIdParams)) {
            _tmpReportIdParams = null;
          } else {
            _tmpReportIdParams = _stmt.getText(_columnIndexOfReportIdParams);
          }
          final String _tmpReportKey;
          if (_stmt.isNull(_columnIndexOfReportKey)) {
            _tmpReportKey = null;
          } else {
            _tmpReportKey = _stmt.getText(_columnIndexOfReportKey);
          }
          final boolean _tmpIsStopLessonReport;
          // There is no null check here: SQLite returns 0 for a NULL integer, so a NULL flag loads
          // as false, and any nonzero value loads as true.
          final int _tmp = (int) (_stmt.getLong(_columnIndexOfIsStopLessonReport));
          _tmpIsStopLessonReport = _tmp != 0;
          _result.add(new AttemptObject(_tmpUuid, _tmpReportIdParams, _tmpReportKey, _tmpIsStopLessonReport));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void saveAttempts(final List<AttemptObject> attempts) {
    // Writable and in one transaction, so if an insert throws, none of the list is kept.
    DBUtil.performBlocking(__db, false, true, __connection -> {
      __insertionAdapterOfAttemptObject.insert(__connection, attempts);
      return null;
    });
  }

  @Override
  public void deleteAttempts(final List<String> uuids) {
    // The SQL is built on each call because it needs one placeholder per uuid; three uuids give
    // DELETE FROM attempt WHERE uuid IN (?,?,?). An empty list gives IN (), which SQLite accepts
    // and which deletes nothing.
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM attempt WHERE uuid IN (");
    final int _inputSize = uuids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    DBUtil.performBlocking(__db, false, true, __connection -> {
      final SQLiteStatement _stmt = __connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Values are bound from index 1 in list order; a null uuid binds NULL, which IN never
        // matches, so it removes no row.
        for (String _item : uuids) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, _item);
          }
          _argIndex++;
        }
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }
}
