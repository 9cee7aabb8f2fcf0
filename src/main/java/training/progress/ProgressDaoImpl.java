/*
 * Implements the DAO on Room's connection API. Each query prepares a statement, binds its
 * arguments by 1-based position, steps through the rows and closes the statement in finally. The
 * progress read and the row count are wrapped by RxRoom, so they run again after any write to
 * training_progress. Inserts run blocking in one write transaction. Batch reads build their IN
 * lists to fit the argument counts.
 */
package training.progress;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RxRoom;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * ProgressDao on the training_progress table of SkillcupDatabase, written in the style of the
 * Room 2.8 generated DAOs beside it (SkillcupDatabase_Impl creates it; no implementation was in
 * the tree).
 */
public final class ProgressDaoImpl implements ProgressDao {
  private final RoomDatabase __db;

  /**
   * With INSERT OR REPLACE, a row that clashes with a stored row on a uniqueness constraint
   * replaces that row instead of failing.
   */
  private final EntityInsertAdapter<TrainingProgressObject> __insertAdapter = new EntityInsertAdapter<TrainingProgressObject>() {
    @Override
    protected String createQuery() {
      return "INSERT OR REPLACE INTO `training_progress` (`trainingGuid`,`taskGuid`,`progress`) VALUES (?,?,?)";
    }

    @Override
    protected void bind(SQLiteStatement statement, TrainingProgressObject entity) {
      // The indexes follow the column list: trainingGuid, taskGuid, then progress.
      statement.bindText(1, entity.getTrainingId());
      statement.bindText(2, entity.getTaskId());
      statement.bindLong(3, entity.getProgress());
    }
  };

  public ProgressDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public Flowable<Integer> observeProgress(String taskId, String trainingGuid) {
    final String _sql = "SELECT progress FROM training_progress WHERE taskGuid = ? AND trainingGuid = ?";
    // Not run in a transaction. Each change to the table makes RxRoom run the query again and emit
    // the new value.
    return RxRoom.createFlowable(__db, false, new String[] {"training_progress"}, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.bindText(1, taskId);
        _stmt.bindText(2, trainingGuid);
        // No matching row yields 0, so an unknown pair emits 0 instead of emitting nothing.
        return _stmt.step() ? (int) _stmt.getLong(0) : 0;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Observable<Integer> getCount() {
    final String _sql = "SELECT COUNT(*) FROM training_progress";
    return RxRoom.createObservable(__db, false, new String[] {"training_progress"}, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        return _stmt.step() ? (int) _stmt.getLong(0) : 0;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void insertProgress(List<TrainingProgressObject> items) {
    // Runs on the calling thread in a write transaction, so the whole list is stored together or
    // not at all.
    DBUtil.performBlocking(__db, false, true, _connection -> {
      __insertAdapter.insert(_connection, items);
      return null;
    });
  }

  @Override
  public Single<List<TrainingProgressObject>> loadProgress(List<String> taskIds, List<String> trainingIds) {
    final StringBuilder _builder = StringUtil.newStringBuilder();
    _builder.append("SELECT * FROM training_progress WHERE taskGuid IN (");
    // The IN lists take one placeholder per id. For example, 2 task ids and 3 training ids give
    // "taskGuid IN (?,?) AND trainingGuid IN (?,?,?)". An empty list leaves "IN ()", which SQLite
    // evaluates as false, so no rows match.
    StringUtil.appendPlaceholders(_builder, taskIds.size());
    _builder.append(") AND trainingGuid IN (");
    StringUtil.appendPlaceholders(_builder, trainingIds.size());
    _builder.append(")");
    final String _sql = _builder.toString();
    // The query is read-only and runs outside a transaction.
    return RxRoom.createSingle(__db, true, false, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Task ids fill positions 1 to n, then training ids continue from n+1, in the same order
        // the placeholders were appended.
        for (String taskId : taskIds) {
          _stmt.bindText(_argIndex++, taskId);
        }
        for (String trainingId : trainingIds) {
          _stmt.bindText(_argIndex++, trainingId);
        }
        // SELECT * fixes no column order, so each column is looked up by name. A missing column
        // throws.
        final int _training = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "trainingGuid");
        final int _task = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskGuid");
        final int _progress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "progress");
        final List<TrainingProgressObject> _result = new ArrayList<>();
        // Ids are not paired: task ids [a, b] with trainings [x, y] return every stored
        // combination, including (a, y) and (b, x).
        while (_stmt.step()) {
          // The constructor takes training, task and progress in that order. The stored long is
          // narrowed back to int.
          _result.add(new TrainingProgressObject(_stmt.getText(_training), _stmt.getText(_task), (int) _stmt.getLong(_progress)));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }
}
