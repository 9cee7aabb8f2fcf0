/*
 * Keeps report rows in one SQLite table through Room and offers one batch insert, one batch update
 * of the sent flag, and a set of lookups and counts scoped by up to seven optional identifier
 * columns. Most lookups compare each identifier with IS, so a null argument selects rows where
 * that column is NULL instead of acting as a wildcard. Rows enter through saveAll, getAll hands
 * back the unsent ones, and markSent sets their flag afterwards. The Observable and Flowable
 * queries are registered on the report table, so Room runs them again after writes such as saveAll
 * and markSent. Inside each run a statement is prepared, bound, stepped and closed in a finally
 * block.
 */
package app.report;

import androidx.room.RxRoom;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.SQLiteStatement;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;

/**
 * Implements ReportDao against a single RoomDatabase; both fields are final and set once in the
 * constructor, so the class keeps no other state between calls.
 */
public final class ReportDaoImpl implements ReportDao {
  /**
   * Database every statement in this class runs against; RxRoom also watches it for changes to the
   * report table so the reactive queries can emit again.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by saveAll for every batch; it pairs the INSERT text
   * with the per-row bind below.
   */
  private final EntityInsertAdapter<ReportObject> __insertionAdapterOfReportObject;

  /**
   * Only stores the database and builds the insert adapter; nothing reaches the database until one
   * of the DAO methods runs.
   */
  public ReportDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReportObject = new EntityInsertAdapter<ReportObject>() {
      @Override
      protected String createQuery() {
        // Thirteen columns in table order, matching bind indexes 1 to 13 below. nullif(?, 0)
        // stores a guid of 0 as NULL rather than 0. OR REPLACE makes a row that clashes on a
        // unique constraint delete and replace the stored row instead of failing the batch.
        return "INSERT OR REPLACE INTO `report` (`guid`,`cardGuid`,`trainingGuid`,`taskGuid`,`postGuid`,`lessonGuid`,`stageGuid`,`trajectoryGuid`,`reportKey`,`timestamp`,`isSent`,`specialCSV`,`version`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final ReportObject value) {
        // The guid is bound as a plain long and passes through nullif in the SQL, so an object
        // built with guid 0 does not write 0 into that column.
        statement.bindLong(1, value.getGuid());
        // Each text column binds SQL NULL for a null getter; the IS comparisons in the queries
        // rely on this, because only a stored NULL matches a null argument.
        if (value.getCardGuid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, value.getCardGuid());
        }
        if (value.getTrainingGuid() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, value.getTrainingGuid());
        }
        if (value.getTaskGuid() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, value.getTaskGuid());
        }
        if (value.getPostGuid() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, value.getPostGuid());
        }
        if (value.getLessonGuid() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, value.getLessonGuid());
        }
        if (value.getStageGuid() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, value.getStageGuid());
        }
        if (value.getTrajectoryGuid() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, value.getTrajectoryGuid());
        }
        if (value.getReportKey() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, value.getReportKey());
        }
        // Stored as a raw long; every query compares it numerically with <, > or >=, so callers
        // must use one time unit throughout.
        statement.bindLong(10, value.getTimestamp());
        final int _tmp;
        // Booleans go in as 1 or 0; getAll and markSent compare isSent against these integers, and
        // the readers turn any nonzero value back into true.
        _tmp = value.isSent() ? 1 : 0;
        statement.bindLong(11, _tmp);
        if (value.getSpecialCSV() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, value.getSpecialCSV());
        }
        // Bound as a long, but every reader casts it back to int.
        statement.bindLong(13, value.getVersion());
      }
    };
  }

  /**
   * Empty because every ReportObject field is bound directly as text, a long or a 0/1 integer, so
   * no type converter is involved.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void saveAll(final List<ReportObject> report) {
    // A write in one transaction that blocks the calling thread; if a row fails to insert the
    // transaction does not commit, so a batch lands as a whole or not at all.
    DBUtil.performBlocking(__db, false, true, (__connection) -> {
      // The adapter runs its bind once per element; an empty list inserts nothing, and afterwards
      // the reactive queries on report run again.
      __insertionAdapterOfReportObject.insert(__connection, report);
      return null;
    });
  }

  /**
   * Counts unsent rows whose seven scope columns all match the arguments with IS and whose
   * reportKey contains completed. Example: cardGuid c1 with the other six null counts only rows
   * that have cardGuid c1 and NULL in each of the other six columns.
   */
  @Override
  public Observable<Integer> countUnsentCompleted(final String cardGuid, final String trainingGuid,
      final String postGuid, final String taskGuid, final String lessonGuid,
      final String stageGuid, final String trajectoryGuid) {
    // LIKE '%' || 'completed' || '%' is a substring test; SQLite's LIKE ignores ASCII case by
    // default, so a key containing Completed also counts.
    final String _sql = "SELECT count() FROM report WHERE cardGuid IS (?) AND trainingGuid IS (?) AND taskGuid IS (?) AND postGuid IS (?) AND lessonGuid IS (?) AND stageGuid IS (?) AND trajectoryGuid IS (?) AND isSent = 0 AND reportKey LIKE '%' || 'completed' || '%'";
    // Unlike the other reactive reads here this one passes false, so the block runs without a
    // wrapping transaction; it is still recomputed and emitted again after each change to report.
    return RxRoom.createObservable(__db, false, new String[] {"report"}, (__connection) -> {
      final SQLiteStatement _stmt = __connection.prepare(_sql);
      try {
        // Bindings follow the SQL's column order (card, training, task, post), not the parameter
        // order, which lists post before task; binding by parameter order would silently compare
        // post against task.
        int _argIndex = 1;
        if (cardGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, cardGuid);
        }
        _argIndex = 2;
        if (trainingGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, trainingGuid);
        }
        _argIndex = 3;
        if (taskGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, taskGuid);
        }
        _argIndex = 4;
        if (postGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, postGuid);
        }
        _argIndex = 5;
        if (lessonGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, lessonGuid);
        }
        _argIndex = 6;
        if (stageGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, stageGuid);
        }
        _argIndex = 7;
        if (trajectoryGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, trajectoryGuid);
        }
        final Integer _result;
        // COUNT returns exactly one row with an integer, so step() succeeds and the count is cast
        // to int; no matching rows give 0.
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
  public Observable<Integer> countByKeyBefore(final String cardGuid,
      final String trainingGuid, final String postGuid, final String taskGuid,
      final String lessonGuid, final String stageGuid, final String trajectoryGuid,
      final String key, final long t) {
    // Counts rows strictly older than t whose reportKey equals key exactly; "reportKey is ?" lets
    // a null key match only NULL keys. Unlike countUnsentCompleted, isSent is not checked and no
    // "completed" fragment is required.
    final String _sql = "SELECT count() FROM report WHERE timestamp < ? AND reportKey is ? AND cardGuid IS (?) AND trainingGuid IS (?) AND taskGuid IS (?) AND postGuid IS (?) AND lessonGuid IS (?) AND stageGuid IS (?) AND trajectoryGuid IS (?)";
    // Registered on report, so the count is emitted again after every insert or update to that
    // table.
    return RxRoom.createObservable(__db, false, new String[] {"report"}, (__connection) -> {
      final SQLiteStatement _stmt = __connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // t takes the first placeholder because timestamp < ? comes first; key is second and the
        // seven scope ids fill 3 to 9 in SQL order. Example: t = 1000 counts a row stamped 999 but
        // not one stamped 1000.
        _stmt.bindLong(_argIndex, t);
        _argIndex = 2;
        if (key == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, key);
        }
        _argIndex = 3;
        if (cardGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, cardGuid);
        }
        _argIndex = 4;
        if (trainingGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, trainingGuid);
        }
        _argIndex = 5;
        if (taskGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, taskGuid);
        }
        _argIndex = 6;
        if (postGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, postGuid);
        }
        _argIndex = 7;
        if (lessonGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, lessonGuid);
        }
        _argIndex = 8;
        if (stageGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, stageGuid);
        }
        _argIndex = 9;
        if (trajectoryGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, trajectoryGuid);
        }
        final Integer _result;
        // COUNT yields one row even when nothing matches, so the emitted value is the plain count,
        // 0 in that case.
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
  public Observable<Long> latestTrainingTimestampAfter(final long timestamp) {
    // Returns only the newest timestamp, not a row: among sent rows with no card and no post whose
    // reportKey contains the literal fragment, it keeps those strictly after the argument, sorts
    // newest first and takes one. Example: matching rows at 100 and 250 with argument 100 give
    // 250; argument 250 gives no row.
    final String _sql = "SELECT timestamp FROM report WHERE ? < timestamp AND cardGuid IS NULL AND postGuid IS NULL AND reportKey LIKE '%' || 'skillcup.training' || '%' AND isSent = 1 ORDER BY timestamp DESC limit 1";
    // Runs inside a transaction and is registered on report, so a markSent that brings a newer
    // matching row into the sent set makes this emit again.
    return RxRoom.createObservable(__db, true, new String[] {"report"}, (__connection) -> {
      final SQLiteStatement _stmt = __connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The only placeholder; ? < timestamp is written with the operands swapped but is the same
        // strict lower bound as timestamp > ?.
        _stmt.bindLong(_argIndex, timestamp);
        final Long _result;
        // No matching row leaves step() false and the result null; a found timestamp is read as a
        // long with no narrowing.
        if (_stmt.step()) {
          final Long _tmp;
          if (_stmt.isNull(0)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getLong(0);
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
  public Maybe<List<ReportObject>> getAll() {
    // Picks every unsent row except those whose cardGuid contains the literal none-of-existing;
    // rows with no card are always kept. There is no ORDER BY, so the list comes back in whatever
    // order SQLite scans the table.
    final String _sql = "select * FROM report WHERE isSent IS 0 AND ((cardGuid IS NULL) OR (cardGuid NOT NULL and cardGuid NOT LIKE '%none-of-existing%' ))";
    // Read-only and inside a transaction; the block always returns a list, so the Maybe emits a
    // list, empty when no row qualifies.
    return RxRoom.createMaybe(__db, true, true, (__connection) -> {
      final SQLiteStatement _stmt = __connection.prepare(_sql);
      try {
        // Columns are looked up by name once per run, so the layout of SELECT * does not matter,
        // and a missing column throws instead of reading the wrong slot.
        final int _columnIndexOfGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "guid");
        final int _columnIndexOfCardGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cardGuid");
        final int _columnIndexOfTrainingGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "trainingGuid");
        final int _columnIndexOfTaskGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskGuid");
        final int _columnIndexOfPostGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "postGuid");
        final int _columnIndexOfLessonGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lessonGuid");
        final int _columnIndexOfStageGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stageGuid");
        final int _columnIndexOfTrajectoryGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "trajectoryGuid");
        final int _columnIndexOfReportKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "reportKey");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfIsSent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSent");
        final int _columnIndexOfSpecialCSV = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "specialCSV");
        final int _columnIndexOfVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "version");
        final List<ReportObject> _result = new ArrayList<ReportObject>();
        // Each step() moves to the next row until the result set ends; a new ReportObject is built
        // and added for every row.
        while (_stmt.step()) {
          final ReportObject _item;
          final long _tmpGuid;
          // guid, timestamp, isSent and version are read as numbers without an isNull check; the
          // text columns go through isNull so SQL NULL becomes Java null.
          _tmpGuid = _stmt.getLong(_columnIndexOfGuid);
          final String _tmpCardGuid;
          if (_stmt.isNull(_columnIndexOfCardGuid)) {
            _tmpCardGuid = null;
          } else {
            _tmpCardGuid = _stmt.getText(_columnIndexOfCardGuid);
          }
          final String _tmpTrainingGuid;
          if (_stmt.isNull(_columnIndexOfTrainingGuid)) {
            _tmpTrainingGuid = null;
          } else {
            _tmpTrainingGuid = _stmt.getText(_columnIndexOfTrainingGuid);
          }
          final String _tmpTaskGuid;
          if (_stmt.isNull(_columnIndexOfTaskGuid)) {
            _tmpTaskGuid = null;
          } else {
            _tmpTaskGuid = _stmt.getText(_columnIndexOfTaskGuid);
          }
          final String _tmpPostGuid;
          if (_stmt.isNull(_columnIndexOfPostGuid)) {
            _tmpPostGuid = null;
          } else {
            _tmpPostGuid = _stmt.getText(_columnIndexOfPostGuid);
          }
          final String _tmpLessonGuid;
          if (_stmt.isNull(_columnIndexOfLessonGuid)) {
            _tmpLessonGuid = null;
          } else {
            _tmpLessonGuid = _stmt.getText(_columnIndexOfLessonGuid);
          }
          final String _tmpStageGuid;
          if (_stmt.isNull(_columnIndexOfStageGuid)) {
            _tmpStageGuid = null;
          } else {
            _tmpStageGuid = _stmt.getText(_columnIndexOfStageGuid);
          }
          final String _tmpTrajectoryGuid;
          if (_stmt.isNull(_columnIndexOfTrajectoryGuid)) {
            _tmpTrajectoryGuid = null;
          } else {
            _tmpTrajectoryGuid = _stmt.getText(_columnIndexOfTrajectoryGuid);
          }
          final String _tmpReportKey;
          if (_stmt.isNull(_columnIndexOfReportKey)) {
            _tmpReportKey = null;
          } else {
            _tmpReportKey = _stmt.getText(_columnIndexOfReportKey);
          }
          final long _tmpTimestamp;
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
          final boolean _tmpIsSent;
          final int _tmp;
          // Any nonzero stored value reads as true; since the WHERE clause keeps only isSent IS 0,
          // every object in this list gets false.
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsSent));
          _tmpIsSent = _tmp != 0;
          final String _tmpSpecialCSV;
          if (_stmt.isNull(_columnIndexOfSpecialCSV)) {
            _tmpSpecialCSV = null;
          } else {
            _tmpSpecialCSV = _stmt.getText(_columnIndexOfSpecialCSV);
          }
          final int _tmpVersion;
          // Narrowed to int, the type ReportObject's constructor takes here.
          _tmpVersion = (int) (_stmt.getLong(_columnIndexOfVersion));
          // Arguments follow the table's column order, the same order as the insert's column list,
          // so a new column has to be added in both places.
          _item = new ReportObject(_tmpGuid,_tmpCardGuid,_tmpTrainingGuid,_tmpTaskGuid,_tmpPostGuid,_tmpLessonGuid,_tmpStageGuid,_tmpTrajectoryGuid,_tmpReportKey,_tmpTimestamp,_tmpIsSent,_tmpSpecialCSV,_tmpVersion);
          _result.add(_item);
        }
        // The list now holds every qualifying row; empty when none matched.
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Flowable<ReportObject> observeLatestCompletedAfter(final String cardGuid, final String trainingGuid,
      final String taskGuid, final String postGuid, final String lessonGuid,
      final String stage, final String trajectoryGuid, final long timestamp) {
    // Emits the newest row strictly after timestamp whose seven scope columns match with IS and
    // whose reportKey contains completed; isSent is not checked, so sent and unsent rows both
    // qualify.
    final String _sql = "SELECT * FROM report WHERE timestamp > ? AND cardGuid IS (?) AND trainingGuid IS (?) AND taskGuid IS (?) AND postGuid IS (?) AND lessonGuid IS (?) AND stageGuid IS (?) AND trajectoryGuid IS (?) AND reportKey LIKE '%' || 'completed' || '%' ORDER BY timestamp DESC LIMIT 1";
    // Runs in a transaction and is registered on report, so a later completed row saved by saveAll
    // is picked up and emitted on the next run.
    return RxRoom.createFlowable(__db, true, new String[] {"report"}, (__connection) -> {
      final SQLiteStatement _stmt = __connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Here the SQL order and the parameter order agree: timestamp, then card, training, task,
        // post, lesson, stage, trajectory at 2 to 8; the parameter stage fills stageGuid.
        _stmt.bindLong(_argIndex, timestamp);
        _argIndex = 2;
        if (cardGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, cardGuid);
        }
        _argIndex = 3;
        if (trainingGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, trainingGuid);
        }
        _argIndex = 4;
        if (taskGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, taskGuid);
        }
        _argIndex = 5;
        if (postGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, postGuid);
        }
        _argIndex = 6;
        if (lessonGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, lessonGuid);
        }
        _argIndex = 7;
        if (stage == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, stage);
        }
        _argIndex = 8;
        if (trajectoryGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, trajectoryGuid);
        }
        // Indexes are resolved after binding but before stepping; by name, so the columns of
        // SELECT * can appear in any order.
        final int _columnIndexOfGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "guid");
        final int _columnIndexOfCardGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cardGuid");
        final int _columnIndexOfTrainingGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "trainingGuid");
        final int _columnIndexOfTaskGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskGuid");
        final int _columnIndexOfPostGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "postGuid");
        final int _columnIndexOfLessonGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lessonGuid");
        final int _columnIndexOfStageGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stageGuid");
        final int _columnIndexOfTrajectoryGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "trajectoryGuid");
        final int _columnIndexOfReportKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "reportKey");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfIsSent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSent");
        final int _columnIndexOfSpecialCSV = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "specialCSV");
        final int _columnIndexOfVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "version");
        final ReportObject _result;
        // ORDER BY timestamp DESC with LIMIT 1 makes the single row the newest; rows that share
        // the top timestamp come back in an order SQLite does not fix.
        if (_stmt.step()) {
          final long _tmpGuid;
          _tmpGuid = _stmt.getLong(_columnIndexOfGuid);
          final String _tmpCardGuid;
          if (_stmt.isNull(_columnIndexOfCardGuid)) {
            _tmpCardGuid = null;
          } else {
            _tmpCardGuid = _stmt.getText(_columnIndexOfCardGuid);
          }
          final String _tmpTrainingGuid;
          if (_stmt.isNull(_columnIndexOfTrainingGuid)) {
            _tmpTrainingGuid = null;
          } else {
            _tmpTrainingGuid = _stmt.getText(_columnIndexOfTrainingGuid);
          }
          final String _tmpTaskGuid;
          if (_stmt.isNull(_columnIndexOfTaskGuid)) {
            _tmpTaskGuid = null;
          } else {
            _tmpTaskGuid = _stmt.getText(_columnIndexOfTaskGuid);
          }
          final String _tmpPostGuid;
          if (_stmt.isNull(_columnIndexOfPostGuid)) {
            _tmpPostGuid = null;
          } else {
            _tmpPostGuid = _stmt.getText(_columnIndexOfPostGuid);
          }
          final String _tmpLessonGuid;
          if (_stmt.isNull(_columnIndexOfLessonGuid)) {
            _tmpLessonGuid = null;
          } else {
            _tmpLessonGuid = _stmt.getText(_columnIndexOfLessonGuid);
          }
          final String _tmpStageGuid;
          if (_stmt.isNull(_columnIndexOfStageGuid)) {
            _tmpStageGuid = null;
          } else {
            _tmpStageGuid = _stmt.getText(_columnIndexOfStageGuid);
          }
          final String _tmpTrajectoryGuid;
          if (_stmt.isNull(_columnIndexOfTrajectoryGuid)) {
            _tmpTrajectoryGuid = null;
          } else {
            _tmpTrajectoryGuid = _stmt.getText(_columnIndexOfTrajectoryGuid);
          }
          final String _tmpReportKey;
          if (_stmt.isNull(_columnIndexOfReportKey)) {
            _tmpReportKey = null;
          } else {
            _tmpReportKey = _stmt.getText(_columnIndexOfReportKey);
          }
          final long _tmpTimestamp;
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
          final boolean _tmpIsSent;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsSent));
          _tmpIsSent = _tmp != 0;
          final String _tmpSpecialCSV;
          if (_stmt.isNull(_columnIndexOfSpecialCSV)) {
            _tmpSpecialCSV = null;
          } else {
            _tmpSpecialCSV = _stmt.getText(_columnIndexOfSpecialCSV);
          }
          final int _tmpVersion;
          _tmpVersion = (int) (_stmt.getLong(_columnIndexOfVersion));
          // Same column-to-field mapping as getAll, applied to at most one row.
          _result = new ReportObject(_tmpGuid,_tmpCardGuid,_tmpTrainingGuid,_tmpTaskGuid,_tmpPostGuid,_tmpLessonGuid,_tmpStageGuid,_tmpTrajectoryGuid,_tmpReportKey,_tmpTimestamp,_tmpIsSent,_tmpSpecialCSV,_tmpVersion);
        } else {
          // No row after timestamp leaves the result null.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Maybe<ReportObject> findLatest(final String key, final String cardGuid,
      final String trainingGuid, final String postGuid, final String taskGuid,
      final String trajectoryGuid, final String stageGuid, final String lessonGuid,
      final long timestamp) {
    // Unlike observeLatestCompletedAfter and observeLatestByKeyAfter, the lower bound is inclusive (>=), so a row stamped exactly
    // at timestamp is returned. reportKey must equal key exactly. The bindings below follow the
    // SQL column order, which differs from the parameter order.
    final String _sql = "SELECT * FROM report WHERE timestamp >= ? AND reportKey IS ? AND cardGuid IS ? AND postGuid IS ? AND trainingGuid IS ? AND taskGuid IS ? AND lessonGuid IS ? AND stageGuid IS ? AND trajectoryGuid IS ? ORDER BY timestamp DESC LIMIT 1";
    // Read-only and in a transaction; when the block returns null the Maybe completes without a
    // value instead of emitting.
    return RxRoom.createMaybe(__db, true, true, (__connection) -> {
      final SQLiteStatement _stmt = __connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Indexes: 1 timestamp, 2 key, then 3 card, 4 post, 5 training, 6 task, 7 lesson, 8 stage,
        // 9 trajectory, which reorders the last three parameters.
        _stmt.bindLong(_argIndex, timestamp);
        _argIndex = 2;
        if (key == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, key);
        }
        _argIndex = 3;
        if (cardGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, cardGuid);
        }
        _argIndex = 4;
        if (postGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, postGuid);
        }
        _argIndex = 5;
        if (trainingGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, trainingGuid);
        }
        _argIndex = 6;
        if (taskGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, taskGuid);
        }
        _argIndex = 7;
        if (lessonGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, lessonGuid);
        }
        _argIndex = 8;
        if (stageGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, stageGuid);
        }
        _argIndex = 9;
        if (trajectoryGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, trajectoryGuid);
        }
        // Column lookup by name, as in the other single-row reads.
        final int _columnIndexOfGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "guid");
        final int _columnIndexOfCardGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cardGuid");
        final int _columnIndexOfTrainingGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "trainingGuid");
        final int _columnIndexOfTaskGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskGuid");
        final int _columnIndexOfPostGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "postGuid");
        final int _columnIndexOfLessonGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lessonGuid");
        final int _columnIndexOfStageGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stageGuid");
        final int _columnIndexOfTrajectoryGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "trajectoryGuid");
        final int _columnIndexOfReportKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "reportKey");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfIsSent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSent");
        final int _columnIndexOfSpecialCSV = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "specialCSV");
        final int _columnIndexOfVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "version");
        final ReportObject _result;
        // At most one row arrives because of LIMIT 1; it is the newest at or after timestamp.
        if (_stmt.step()) {
          final long _tmpGuid;
          _tmpGuid = _stmt.getLong(_columnIndexOfGuid);
          final String _tmpCardGuid;
          if (_stmt.isNull(_columnIndexOfCardGuid)) {
            _tmpCardGuid = null;
          } else {
            _tmpCardGuid = _stmt.getText(_columnIndexOfCardGuid);
          }
          final String _tmpTrainingGuid;
          if (_stmt.isNull(_columnIndexOfTrainingGuid)) {
            _tmpTrainingGuid = null;
          } else {
            _tmpTrainingGuid = _stmt.getText(_columnIndexOfTrainingGuid);
          }
          final String _tmpTaskGuid;
          if (_stmt.isNull(_columnIndexOfTaskGuid)) {
            _tmpTaskGuid = null;
          } else {
            _tmpTaskGuid = _stmt.getText(_columnIndexOfTaskGuid);
          }
          final String _tmpPostGuid;
          if (_stmt.isNull(_columnIndexOfPostGuid)) {
            _tmpPostGuid = null;
          } else {
            _tmpPostGuid = _stmt.getText(_columnIndexOfPostGuid);
          }
          final String _tmpLessonGuid;
          if (_stmt.isNull(_columnIndexOfLessonGuid)) {
            _tmpLessonGuid = null;
          } else {
            _tmpLessonGuid = _stmt.getText(_columnIndexOfLessonGuid);
          }
          final String _tmpStageGuid;
          if (_stmt.isNull(_columnIndexOfStageGuid)) {
            _tmpStageGuid = null;
          } else {
            _tmpStageGuid = _stmt.getText(_columnIndexOfStageGuid);
          }
          final String _tmpTrajectoryGuid;
          if (_stmt.isNull(_columnIndexOfTrajectoryGuid)) {
            _tmpTrajectoryGuid = null;
          } else {
            _tmpTrajectoryGuid = _stmt.getText(_columnIndexOfTrajectoryGuid);
          }
          final String _tmpReportKey;
          if (_stmt.isNull(_columnIndexOfReportKey)) {
            _tmpReportKey = null;
          } else {
            _tmpReportKey = _stmt.getText(_columnIndexOfReportKey);
          }
          final long _tmpTimestamp;
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
          final boolean _tmpIsSent;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsSent));
          _tmpIsSent = _tmp != 0;
          final String _tmpSpecialCSV;
          if (_stmt.isNull(_columnIndexOfSpecialCSV)) {
            _tmpSpecialCSV = null;
          } else {
            _tmpSpecialCSV = _stmt.getText(_columnIndexOfSpecialCSV);
          }
          final int _tmpVersion;
          _tmpVersion = (int) (_stmt.getLong(_columnIndexOfVersion));
          // Built in table column order, independent of the order the filters were bound.
          _result = new ReportObject(_tmpGuid,_tmpCardGuid,_tmpTrainingGuid,_tmpTaskGuid,_tmpPostGuid,_tmpLessonGuid,_tmpStageGuid,_tmpTrajectoryGuid,_tmpReportKey,_tmpTimestamp,_tmpIsSent,_tmpSpecialCSV,_tmpVersion);
        } else {
          // No row qualifies, so the Maybe ends empty.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Flowable<Integer> countCompletedCardsSince(final String trainingGuid, final String taskGuid,
      final String lessonGuid, final String stageGuid, final String trajectoryGuid,
      final Long timestamp, final List<String> cardGuidNames) {
    // Built per call because the IN list length depends on cardGuidNames; the text is fixed before
    // the reactive block, so every later run reuses the same placeholder count.
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT COUNT(DISTINCT cardGuid) FROM report WHERE timestamp >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND cardGuid IN (");
    // A null list still gets one placeholder, bound to NULL below.
    final int _inputSize = cardGuidNames == null ? 1 : cardGuidNames.size();
    // appendPlaceholders writes one ? per element, separated by commas; an empty list writes none,
    // and SQLite treats IN () as matching nothing, so the count is 0.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND trainingGuid IS ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND taskGuid IS ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND lessonGuid IS ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND stageGuid IS ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND trajectoryGuid IS ");
    _stringBuilder.append("?");
    // Same case-insensitive substring test for completed as the other counts.
    _stringBuilder.append(" AND reportKey LIKE '%' || 'completed' || '%' ");
    final String _sql = _stringBuilder.toString();
    return RxRoom.createFlowable(__db, true, new String[] {"report"}, (__connection) -> {
      final SQLiteStatement _stmt = __connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null timestamp binds NULL, and timestamp >= NULL is never true, so the count is 0.
        if (timestamp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, timestamp);
        }
        _argIndex = 2;
        if (cardGuidNames == null) {
          _stmt.bindNull(_argIndex);
        } else {
          // Each element takes the next index starting at 2; null elements bind NULL and so never
          // match any cardGuid.
          for (String _item : cardGuidNames) {
            if (_item == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
          }
        }
        // The later indexes come from _inputSize rather than the loop's final index, so they stay
        // right when cardGuidNames is null and the loop never ran. Example: three names take 2 to
        // 4, trainingGuid 5, trajectoryGuid 9.
        _argIndex = 2 + _inputSize;
        if (trainingGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, trainingGuid);
        }
        _argIndex = 3 + _inputSize;
        if (taskGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, taskGuid);
        }
        _argIndex = 4 + _inputSize;
        if (lessonGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, lessonGuid);
        }
        _argIndex = 5 + _inputSize;
        if (stageGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, stageGuid);
        }
        _argIndex = 6 + _inputSize;
        if (trajectoryGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, trajectoryGuid);
        }
        final Integer _result;
        // COUNT(DISTINCT) always yields one row, so the emitted value is the number of distinct
        // matching cards.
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
  public Maybe<ReportObject> findByKeys(final List<String> reportKeys, final String cardGuid,
      final String trainingGuid, final String postGuid, final String taskGuid,
      final String trajectoryGuid, final String stageGuid, final String lessonGuid,
      final long timestamp) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT * FROM report WHERE timestamp >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND reportKey IN (");
    // A null list still gets one placeholder bound to NULL; reportKey IN (NULL) is never true, so
    // the Maybe ends empty.
    final int _inputSize = reportKeys == null ? 1 : reportKeys.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND cardGuid IS ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND postGuid IS ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND trainingGuid IS ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND taskGuid IS ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND lessonGuid IS ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND stageGuid IS ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND trajectoryGuid IS ");
    _stringBuilder.append("?");
    _stringBuilder.append(" ORDER BY timestamp DESC LIMIT 1");
    final String _sql = _stringBuilder.toString();
    return RxRoom.createMaybe(__db, true, true, (__connection) -> {
      final SQLiteStatement _stmt = __connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The timestamp always takes index 1, ahead of the variable-length key list.
        _stmt.bindLong(_argIndex, timestamp);
        _argIndex = 2;
        if (reportKeys == null) {
          _stmt.bindNull(_argIndex);
        } else {
          // Keys fill indexes from 2 onward, one per entry; null entries never equal any
          // reportKey.
          for (String _item : reportKeys) {
            if (_item == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
          }
        }
        // The fixed columns are offset by the list length. Example: two keys occupy 2 and 3, so
        // cardGuid is 4, postGuid 5 and trajectoryGuid 10.
        _argIndex = 2 + _inputSize;
        if (cardGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, cardGuid);
        }
        _argIndex = 3 + _inputSize;
        if (postGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, postGuid);
        }
        _argIndex = 4 + _inputSize;
        if (trainingGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, trainingGuid);
        }
        _argIndex = 5 + _inputSize;
        if (taskGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, taskGuid);
        }
        _argIndex = 6 + _inputSize;
        if (lessonGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, lessonGuid);
        }
        _argIndex = 7 + _inputSize;
        if (stageGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, stageGuid);
        }
        _argIndex = 8 + _inputSize;
        if (trajectoryGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, trajectoryGuid);
        }
        // Lookup by name, so the appended IN list never shifts the result columns.
        final int _columnIndexOfGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "guid");
        final int _columnIndexOfCardGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cardGuid");
        final int _columnIndexOfTrainingGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "trainingGuid");
        final int _columnIndexOfTaskGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskGuid");
        final int _columnIndexOfPostGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "postGuid");
        final int _columnIndexOfLessonGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lessonGuid");
        final int _columnIndexOfStageGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stageGuid");
        final int _columnIndexOfTrajectoryGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "trajectoryGuid");
        final int _columnIndexOfReportKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "reportKey");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfIsSent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSent");
        final int _columnIndexOfSpecialCSV = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "specialCSV");
        final int _columnIndexOfVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "version");
        final ReportObject _result;
        // LIMIT 1 after the descending sort leaves only the newest matching row, whichever listed
        // key it carries.
        if (_stmt.step()) {
          final long _tmpGuid;
          _tmpGuid = _stmt.getLong(_columnIndexOfGuid);
          final String _tmpCardGuid;
          if (_stmt.isNull(_columnIndexOfCardGuid)) {
            _tmpCardGuid = null;
          } else {
            _tmpCardGuid = _stmt.getText(_columnIndexOfCardGuid);
          }
          final String _tmpTrainingGuid;
          if (_stmt.isNull(_columnIndexOfTrainingGuid)) {
            _tmpTrainingGuid = null;
          } else {
            _tmpTrainingGuid = _stmt.getText(_columnIndexOfTrainingGuid);
          }
          final String _tmpTaskGuid;
          if (_stmt.isNull(_columnIndexOfTaskGuid)) {
            _tmpTaskGuid = null;
          } else {
            _tmpTaskGuid = _stmt.getText(_columnIndexOfTaskGuid);
          }
          final String _tmpPostGuid;
          if (_stmt.isNull(_columnIndexOfPostGuid)) {
            _tmpPostGuid = null;
          } else {
            _tmpPostGuid = _stmt.getText(_columnIndexOfPostGuid);
          }
          final String _tmpLessonGuid;
          if (_stmt.isNull(_columnIndexOfLessonGuid)) {
            _tmpLessonGuid = null;
          } else {
            _tmpLessonGuid = _stmt.getText(_columnIndexOfLessonGuid);
          }
          final String _tmpStageGuid;
          if (_stmt.isNull(_columnIndexOfStageGuid)) {
            _tmpStageGuid = null;
          } else {
            _tmpStageGuid = _stmt.getText(_columnIndexOfStageGuid);
          }
          final String _tmpTrajectoryGuid;
          if (_stmt.isNull(_columnIndexOfTrajectoryGuid)) {
            _tmpTrajectoryGuid = null;
          } else {
            _tmpTrajectoryGuid = _stmt.getText(_columnIndexOfTrajectoryGuid);
          }
          final String _tmpReportKey;
          if (_stmt.isNull(_columnIndexOfReportKey)) {
            _tmpReportKey = null;
          } else {
            _tmpReportKey = _stmt.getText(_columnIndexOfReportKey);
          }
          final long _tmpTimestamp;
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
          final boolean _tmpIsSent;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsSent));
          _tmpIsSent = _tmp != 0;
          final String _tmpSpecialCSV;
          if (_stmt.isNull(_columnIndexOfSpecialCSV)) {
            _tmpSpecialCSV = null;
          } else {
            _tmpSpecialCSV = _stmt.getText(_columnIndexOfSpecialCSV);
          }
          final int _tmpVersion;
          _tmpVersion = (int) (_stmt.getLong(_columnIndexOfVersion));
          _result = new ReportObject(_tmpGuid,_tmpCardGuid,_tmpTrainingGuid,_tmpTaskGuid,_tmpPostGuid,_tmpLessonGuid,_tmpStageGuid,_tmpTrajectoryGuid,_tmpReportKey,_tmpTimestamp,_tmpIsSent,_tmpSpecialCSV,_tmpVersion);
        } else {
          // No match gives null and so an empty Maybe.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Maybe<ReportObject> findLatestAfter(final String cardGuid, final String trainingGuid,
      final String postGuid, final String taskGuid, final String trajectoryGuid,
      final String stageGuid, final String lessonGuid, final long timestamp) {
    // Returns the newest row strictly after timestamp with all seven scope columns matched by IS
    // and no reportKey filter, so a row of any key counts; findLatest differs by requiring a key
    // and accepting an equal timestamp.
    final String _sql = "SELECT * FROM report WHERE timestamp > ? AND cardGuid IS (?) AND postGuid IS (?) AND trainingGuid IS (?) AND taskGuid IS (?) AND lessonGuid IS (?) AND stageGuid IS (?) AND trajectoryGuid IS (?) ORDER BY timestamp DESC LIMIT 1";
    // Read-only, in a transaction, and not watched for changes: each subscription runs the query
    // once.
    return RxRoom.createMaybe(__db, true, true, (__connection) -> {
      final SQLiteStatement _stmt = __connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // After the timestamp the bindings follow the SQL: card, post, training, task, lesson,
        // stage, trajectory at 2 to 8, while the parameter list puts trajectory before stage and
        // lesson.
        _stmt.bindLong(_argIndex, timestamp);
        _argIndex = 2;
        if (cardGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, cardGuid);
        }
        _argIndex = 3;
        if (postGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, postGuid);
        }
        _argIndex = 4;
        if (trainingGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, trainingGuid);
        }
        _argIndex = 5;
        if (taskGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, taskGuid);
        }
        _argIndex = 6;
        if (lessonGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, lessonGuid);
        }
        _argIndex = 7;
        if (stageGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, stageGuid);
        }
        _argIndex = 8;
        if (trajectoryGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, trajectoryGuid);
        }
        final int _columnIndexOfGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "guid");
        final int _columnIndexOfCardGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cardGuid");
        final int _columnIndexOfTrainingGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "trainingGuid");
        final int _columnIndexOfTaskGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskGuid");
        final int _columnIndexOfPostGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "postGuid");
        final int _columnIndexOfLessonGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lessonGuid");
        final int _columnIndexOfStageGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stageGuid");
        final int _columnIndexOfTrajectoryGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "trajectoryGuid");
        final int _columnIndexOfReportKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "reportKey");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfIsSent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSent");
        final int _columnIndexOfSpecialCSV = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "specialCSV");
        final int _columnIndexOfVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "version");
        final ReportObject _result;
        // One step is enough because of LIMIT 1; the row is the newest in that scope.
        if (_stmt.step()) {
          final long _tmpGuid;
          _tmpGuid = _stmt.getLong(_columnIndexOfGuid);
          final String _tmpCardGuid;
          if (_stmt.isNull(_columnIndexOfCardGuid)) {
            _tmpCardGuid = null;
          } else {
            _tmpCardGuid = _stmt.getText(_columnIndexOfCardGuid);
          }
          final String _tmpTrainingGuid;
          if (_stmt.isNull(_columnIndexOfTrainingGuid)) {
            _tmpTrainingGuid = null;
          } else {
            _tmpTrainingGuid = _stmt.getText(_columnIndexOfTrainingGuid);
          }
          final String _tmpTaskGuid;
          if (_stmt.isNull(_columnIndexOfTaskGuid)) {
            _tmpTaskGuid = null;
          } else {
            _tmpTaskGuid = _stmt.getText(_columnIndexOfTaskGuid);
          }
          final String _tmpPostGuid;
          if (_stmt.isNull(_columnIndexOfPostGuid)) {
            _tmpPostGuid = null;
          } else {
            _tmpPostGuid = _stmt.getText(_columnIndexOfPostGuid);
          }
          final String _tmpLessonGuid;
          if (_stmt.isNull(_columnIndexOfLessonGuid)) {
            _tmpLessonGuid = null;
          } else {
            _tmpLessonGuid = _stmt.getText(_columnIndexOfLessonGuid);
          }
          final String _tmpStageGuid;
          if (_stmt.isNull(_columnIndexOfStageGuid)) {
            _tmpStageGuid = null;
          } else {
            _tmpStageGuid = _stmt.getText(_columnIndexOfStageGuid);
          }
          final String _tmpTrajectoryGuid;
          if (_stmt.isNull(_columnIndexOfTrajectoryGuid)) {
            _tmpTrajectoryGuid = null;
          } else {
            _tmpTrajectoryGuid = _stmt.getText(_columnIndexOfTrajectoryGuid);
          }
          final String _tmpReportKey;
          if (_stmt.isNull(_columnIndexOfReportKey)) {
            _tmpReportKey = null;
          } else {
            _tmpReportKey = _stmt.getText(_columnIndexOfReportKey);
          }
          final long _tmpTimestamp;
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
          final boolean _tmpIsSent;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsSent));
          _tmpIsSent = _tmp != 0;
          final String _tmpSpecialCSV;
          if (_stmt.isNull(_columnIndexOfSpecialCSV)) {
            _tmpSpecialCSV = null;
          } else {
            _tmpSpecialCSV = _stmt.getText(_columnIndexOfSpecialCSV);
          }
          final int _tmpVersion;
          _tmpVersion = (int) (_stmt.getLong(_columnIndexOfVersion));
          _result = new ReportObject(_tmpGuid,_tmpCardGuid,_tmpTrainingGuid,_tmpTaskGuid,_tmpPostGuid,_tmpLessonGuid,_tmpStageGuid,_tmpTrajectoryGuid,_tmpReportKey,_tmpTimestamp,_tmpIsSent,_tmpSpecialCSV,_tmpVersion);
        } else {
          // Nothing after timestamp in that scope, so the Maybe completes empty.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void markSent(final List<Long> guids) {
    final StringBuilder _stringBuilder = new StringBuilder();
    // Rows are not removed here. Matching rows only get isSent = 1, which takes them out of
    // getAll's results and into the set latestTrainingTimestampAfter looks at. A null list gives guid IN (NULL), and
    // a null element never matches either, so neither updates anything.
    _stringBuilder.append("UPDATE report SET isSent = 1 WHERE guid IN (");
    // Example: guids [5, 7] give IN (?,?) with 5 at index 1 and 7 at index 2; an empty list gives
    // IN (), which updates nothing.
    final int _inputSize = guids == null ? 1 : guids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // A write in one transaction that blocks the caller; after it commits, the Observable and
    // Flowable queries on report run again.
    DBUtil.performBlocking(__db, false, true, (__connection) -> {
      final SQLiteStatement _stmt = __connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (guids == null) {
          _stmt.bindNull(_argIndex);
        } else {
          for (Long _item : guids) {
            if (_item == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
          }
        }
        // A single step() executes the UPDATE; it returns no rows, so the result of step() is not
        // needed.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public Flowable<Integer> countCompletedCards(final List<String> names, final String trainingGuid,
      final String taskGuid) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT COUNT(DISTINCT cardGuid) FROM report WHERE cardGuid IN (");
    // A null list binds one NULL and counts 0; an empty list gives IN () and also counts 0.
    final int _inputSize = names == null ? 1 : names.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND trainingGuid IS ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND taskGuid IS ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND reportKey LIKE '%' || 'completed' || '%' ");
    final String _sql = _stringBuilder.toString();
    return RxRoom.createFlowable(__db, true, new String[] {"report"}, (__connection) -> {
      final SQLiteStatement _stmt = __connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (names == null) {
          _stmt.bindNull(_argIndex);
        } else {
          for (String _item : names) {
            if (_item == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
          }
        }
        // Offsets follow the list length. Example: two names take 1 and 2, so trainingGuid is 3
        // and taskGuid 4.
        _argIndex = 1 + _inputSize;
        if (trainingGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, trainingGuid);
        }
        _argIndex = 2 + _inputSize;
        if (taskGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, taskGuid);
        }
        final Integer _result;
        // The one COUNT row becomes the emitted int.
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
  public Flowable<ReportObject> observeLatestByKeyAfter(final String key, final String cardGuid,
      final String postGuid, final String trainingGuid, final String taskGuid,
      final String lessonGuid, final String stageGuid, final String trajectoryGuid,
      final long timestamp) {
    // Emits the newest row strictly after timestamp whose reportKey equals key exactly, with all
    // seven scope columns matched by IS; sent and unsent rows both qualify.
    final String _sql = "SELECT * FROM report WHERE timestamp > ? AND reportKey IS (?) AND cardGuid IS (?) AND postGuid IS (?) AND trainingGuid IS (?) AND taskGuid IS (?) AND lessonGuid IS (?) AND stageGuid IS (?) AND trajectoryGuid IS (?) ORDER BY timestamp DESC LIMIT 1";
    // Runs in a transaction and is re-run after every change to report, so a newer row with the
    // same key is picked up.
    return RxRoom.createFlowable(__db, true, new String[] {"report"}, (__connection) -> {
      final SQLiteStatement _stmt = __connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Here the parameter order matches the SQL: timestamp, key, then card, post, training,
        // task, lesson, stage, trajectory at 3 to 9.
        _stmt.bindLong(_argIndex, timestamp);
        _argIndex = 2;
        // A null key binds NULL, and reportKey IS (NULL) then matches only rows that have no key.
        if (key == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, key);
        }
        _argIndex = 3;
        if (cardGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, cardGuid);
        }
        _argIndex = 4;
        if (postGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, postGuid);
        }
        _argIndex = 5;
        if (trainingGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, trainingGuid);
        }
        _argIndex = 6;
        if (taskGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, taskGuid);
        }
        _argIndex = 7;
        if (lessonGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, lessonGuid);
        }
        _argIndex = 8;
        if (stageGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, stageGuid);
        }
        _argIndex = 9;
        if (trajectoryGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, trajectoryGuid);
        }
        // Column indexes by name, as in the other reads that rebuild a ReportObject.
        final int _columnIndexOfGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "guid");
        final int _columnIndexOfCardGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cardGuid");
        final int _columnIndexOfTrainingGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "trainingGuid");
        final int _columnIndexOfTaskGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskGuid");
        final int _columnIndexOfPostGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "postGuid");
        final int _columnIndexOfLessonGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lessonGuid");
        final int _columnIndexOfStageGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stageGuid");
        final int _columnIndexOfTrajectoryGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "trajectoryGuid");
        final int _columnIndexOfReportKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "reportKey");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfIsSent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSent");
        final int _columnIndexOfSpecialCSV = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "specialCSV");
        final int _columnIndexOfVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "version");
        final ReportObject _result;
        // At most one row; ties on the newest timestamp come back in an order SQLite does not fix.
        if (_stmt.step()) {
          final long _tmpGuid;
          _tmpGuid = _stmt.getLong(_columnIndexOfGuid);
          final String _tmpCardGuid;
          if (_stmt.isNull(_columnIndexOfCardGuid)) {
            _tmpCardGuid = null;
          } else {
            _tmpCardGuid = _stmt.getText(_columnIndexOfCardGuid);
          }
          final String _tmpTrainingGuid;
          if (_stmt.isNull(_columnIndexOfTrainingGuid)) {
            _tmpTrainingGuid = null;
          } else {
            _tmpTrainingGuid = _stmt.getText(_columnIndexOfTrainingGuid);
          }
          final String _tmpTaskGuid;
          if (_stmt.isNull(_columnIndexOfTaskGuid)) {
            _tmpTaskGuid = null;
          } else {
            _tmpTaskGuid = _stmt.getText(_columnIndexOfTaskGuid);
          }
          final String _tmpPostGuid;
          if (_stmt.isNull(_columnIndexOfPostGuid)) {
            _tmpPostGuid = null;
          } else {
            _tmpPostGuid = _stmt.getText(_columnIndexOfPostGuid);
          }
          final String _tmpLessonGuid;
          if (_stmt.isNull(_columnIndexOfLessonGuid)) {
            _tmpLessonGuid = null;
          } else {
            _tmpLessonGuid = _stmt.getText(_columnIndexOfLessonGuid);
          }
          final String _tmpStageGuid;
          if (_stmt.isNull(_columnIndexOfStageGuid)) {
            _tmpStageGuid = null;
          } else {
            _tmpStageGuid = _stmt.getText(_columnIndexOfStageGuid);
          }
          final String _tmpTrajectoryGuid;
          if (_stmt.isNull(_columnIndexOfTrajectoryGuid)) {
            _tmpTrajectoryGuid = null;
          } else {
            _tmpTrajectoryGuid = _stmt.getText(_columnIndexOfTrajectoryGuid);
          }
          final String _tmpReportKey;
          if (_stmt.isNull(_columnIndexOfReportKey)) {
            _tmpReportKey = null;
          } else {
            _tmpReportKey = _stmt.getText(_columnIndexOfReportKey);
          }
          final long _tmpTimestamp;
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
          final boolean _tmpIsSent;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsSent));
          _tmpIsSent = _tmp != 0;
          final String _tmpSpecialCSV;
          if (_stmt.isNull(_columnIndexOfSpecialCSV)) {
            _tmpSpecialCSV = null;
          } else {
            _tmpSpecialCSV = _stmt.getText(_columnIndexOfSpecialCSV);
          }
          final int _tmpVersion;
          _tmpVersion = (int) (_stmt.getLong(_columnIndexOfVersion));
          // Same field mapping as the other single-row reads, in table column order.
          _result = new ReportObject(_tmpGuid,_tmpCardGuid,_tmpTrainingGuid,_tmpTaskGuid,_tmpPostGuid,_tmpLessonGuid,_tmpStageGuid,_tmpTrajectoryGuid,_tmpReportKey,_tmpTimestamp,_tmpIsSent,_tmpSpecialCSV,_tmpVersion);
        } else {
          // No newer row with that key in that scope, so the result is null.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }
}
