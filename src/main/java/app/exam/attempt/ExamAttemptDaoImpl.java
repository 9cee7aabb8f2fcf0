/*
 * Implements exam attempt storage on a Room database against the user_exam_attempt table, which
 * has five text id columns and an integer attempts_count. The writes (insertAll, deleteAttempts,
 * incrementAttemptsCount) run synchronously on the calling thread inside a write transaction,
 * while the two lookups return RxJava sources that run their query when subscribed. Both lookups
 * bind the five ids in the same order and map the first matching row into a UserExamAttemptObject
 * by column name. incrementAttemptsCount only changes an existing row, so a record must first be
 * written through insertAll before its count can grow.
 */
package app.exam.attempt;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RxRoom;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.Collections;
import java.util.List;

import io.reactivex.Maybe;
import io.reactivex.Observable;

public final class ExamAttemptDaoImpl implements ExamAttemptDao {
    private final RoomDatabase __db;

    /**
     * Holds the prepared insert-or-replace statement and its binder; insertAll is its only user in
     * this class.
     */
    private final EntityInsertAdapter<UserExamAttemptObject> __upsertionAdapterOfUserExamAttemptObject;

    public ExamAttemptDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        // The anonymous adapter pairs the statement text with a binder that reads each entity's
        // getters; it is built once in the constructor and reused for every insertAll call.
        this.__upsertionAdapterOfUserExamAttemptObject = new EntityInsertAdapter<UserExamAttemptObject>() {
            @Override
            protected String createQuery() {
                // OR REPLACE means a new row that clashes with an existing row on a unique or
                // primary key deletes the old row first, so re-inserting an attempt overwrites its
                // stored attempts_count rather than failing.
                return "INSERT OR REPLACE INTO `user_exam_attempt` (`card_id`,`post_id`,`training_id`,`task_id`,`trajectory_id`,`attempts_count`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            protected void bind(final SQLiteStatement statement, final UserExamAttemptObject entity) {
                // Placeholders 1 to 5 follow the column list in createQuery, with the count at 6;
                // a null id is stored as SQL NULL rather than being rejected.
                if (entity.getCardId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, entity.getCardId());
                }
                if (entity.getPostId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getPostId());
                }
                if (entity.getTrainingId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.getTrainingId());
                }
                if (entity.getTaskId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.getTaskId());
                }
                if (entity.getTrajectoryId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity.getTrajectoryId());
                }
                statement.bindLong(6, entity.getAttemptsCount());
            }
        };
    }

    /**
     * Returns a list of Converters required by this DAO in order of parameter usage.
     *
     * @return The converters in order of their use as parameters in this DAO.
     */
    public static List<Class<?>> getRequiredConverters() {
        // An empty list means no column of this DAO needs a type converter; every bound value is
        // text or an integer.
        return Collections.emptyList();
    }

    @Override
    public void insertAll(final List<UserExamAttemptObject> attempts) {
        // The arguments false and true request a writable connection inside a transaction, so the
        // whole list is written as one unit on the calling thread and a failure partway leaves
        // none of this call's rows behind; the lambda returns null because there is no result.
        DBUtil.performBlocking(__db, false, true, (_connection) -> {
            __upsertionAdapterOfUserExamAttemptObject.insert(_connection, attempts);
            return null;
        });
    }

    /**
     * Unlike getAttempt, this source re-runs the query and emits again whenever the
     * user_exam_attempt table is changed through this database, so a subscriber sees count
     * increments and replacements as they happen.
     */
    public Observable<UserExamAttemptObject> observeAttempt(String cardId, String postId, String trainingId, String taskId, String trajectoryId){
        // Query source tied to the user_exam_attempt table
        return RxRoom.createObservable(__db, true, new String[]{"user_exam_attempt"}, (connection) -> {
            // Equality is used for every id, and in SQL NULL = NULL is not true, so passing a null
            // id binds NULL and matches no row even if a stored row has NULL in that column.
            final String _sql = "SELECT * FROM user_exam_attempt WHERE card_id = ? AND  post_id = ? AND  training_id= ?  AND task_id = ? AND trajectory_id = ?";
            final SQLiteStatement _stmt = connection.prepare(_sql);
            try {
                if (cardId == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindText(1, cardId);
                }
                if (postId == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindText(2, postId);
                }
                if (trainingId == null) {
                    _stmt.bindNull(3);
                } else {
                    _stmt.bindText(3, trainingId);
                }
                if (taskId == null) {
                    _stmt.bindNull(4);
                } else {
                    _stmt.bindText(4, taskId);
                }
                if (trajectoryId == null) {
                    _stmt.bindNull(5);
                } else {
                    _stmt.bindText(5, trajectoryId);
                }
                // Columns are located by name in the SELECT * result, so the mapping does not
                // depend on the column order of the table; a missing column throws before any row
                // is read.
                final int _cursorIndexOfCardId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "card_id");
                final int _cursorIndexOfPostId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "post_id");
                final int _cursorIndexOfTrainingId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "training_id");
                final int _cursorIndexOfTaskId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "task_id");
                final int _cursorIndexOfTrajectoryId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "trajectory_id");
                final int _cursorIndexOfAttemptsCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "attempts_count");
                final UserExamAttemptObject _result;
                // Only one step is taken: if several rows match the five ids, only the first
                // returned is mapped, and with no match the result is null.
                if (_stmt.step()) {
                    final String _tmpCardId;
                    if (_stmt.isNull(_cursorIndexOfCardId)) {
                        _tmpCardId = null;
                    } else {
                        _tmpCardId = _stmt.getText(_cursorIndexOfCardId);
                    }
                    final String _tmpPostId;
                    if (_stmt.isNull(_cursorIndexOfPostId)) {
                        _tmpPostId = null;
                    } else {
                        _tmpPostId = _stmt.getText(_cursorIndexOfPostId);
                    }
                    final String _tmpTrainingId;
                    if (_stmt.isNull(_cursorIndexOfTrainingId)) {
                        _tmpTrainingId = null;
                    } else {
                        _tmpTrainingId = _stmt.getText(_cursorIndexOfTrainingId);
                    }
                    final String _tmpTaskId;
                    if (_stmt.isNull(_cursorIndexOfTaskId)) {
                        _tmpTaskId = null;
                    } else {
                        _tmpTaskId = _stmt.getText(_cursorIndexOfTaskId);
                    }
                    final String _tmpTrajectoryId;
                    if (_stmt.isNull(_cursorIndexOfTrajectoryId)) {
                        _tmpTrajectoryId = null;
                    } else {
                        _tmpTrajectoryId = _stmt.getText(_cursorIndexOfTrajectoryId);
                    }
                    final int _tmpAttemptsCount;
                    // The stored 64-bit value is narrowed to int, so anything above 2147483647
                    // wraps; for example 2147483648 reads back as -2147483648.
                    _tmpAttemptsCount = (int) (_stmt.getLong(_cursorIndexOfAttemptsCount));
                    _result = new UserExamAttemptObject(_tmpCardId, _tmpPostId, _tmpTrainingId, _tmpTaskId, _tmpTrajectoryId, _tmpAttemptsCount);
                } else {
                    _result = null;
                }
                return _result;
            } finally {
                // Closing in finally releases the prepared statement even when binding, column
                // lookup or mapping throws.
                _stmt.close();
            }
        });

    }

    /**
     * One-shot counterpart of observeAttempt: it runs the same query once per subscription with
     * identical binding and mapping, and a missing row makes the callable return null instead of
     * an object.
     */
    @Override
    public Maybe<UserExamAttemptObject> getAttempt(final String cardId, final String postId,
                                                  final String trainingId, final String taskId,
                                                  final String trajectoryId) {
        // One-off query wrapped in a reactive source
        return RxRoom.createMaybe(__db, true, false, (_connection) -> {
            final String _sql = "SELECT * FROM user_exam_attempt WHERE card_id = ? AND post_id = ? AND training_id= ? AND task_id = ? AND trajectory_id = ?";
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                // The index is set explicitly before each id so the positions stay 1 to 5, in the
                // order of the placeholders in the SQL.
                int _argIndex = 1;
                if (cardId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, cardId);
                }
                _argIndex = 2;
                if (postId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, postId);
                }
                _argIndex = 3;
                if (trainingId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, trainingId);
                }
                _argIndex = 4;
                if (taskId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, taskId);
                }
                _argIndex = 5;
                if (trajectoryId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, trajectoryId);
                }
                final int _cursorIndexOfCardId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "card_id");
                final int _cursorIndexOfPostId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "post_id");
                final int _cursorIndexOfTrainingId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "training_id");
                final int _cursorIndexOfTaskId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "task_id");
                final int _cursorIndexOfTrajectoryId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "trajectory_id");
                final int _cursorIndexOfAttemptsCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "attempts_count");
                final UserExamAttemptObject _result;
                if (_stmt.step()) {
                    final String _tmpCardId;
                    if (_stmt.isNull(_cursorIndexOfCardId)) {
                        _tmpCardId = null;
                    } else {
                        _tmpCardId = _stmt.getText(_cursorIndexOfCardId);
                    }
                    final String _tmpPostId;
                    if (_stmt.isNull(_cursorIndexOfPostId)) {
                        _tmpPostId = null;
                    } else {
                        _tmpPostId = _stmt.getText(_cursorIndexOfPostId);
                    }
                    final String _tmpTrainingId;
                    if (_stmt.isNull(_cursorIndexOfTrainingId)) {
                        _tmpTrainingId = null;
                    } else {
                        _tmpTrainingId = _stmt.getText(_cursorIndexOfTrainingId);
                    }
                    final String _tmpTaskId;
                    if (_stmt.isNull(_cursorIndexOfTaskId)) {
                        _tmpTaskId = null;
                    } else {
                        _tmpTaskId = _stmt.getText(_cursorIndexOfTaskId);
                    }
                    final String _tmpTrajectoryId;
                    if (_stmt.isNull(_cursorIndexOfTrajectoryId)) {
                        _tmpTrajectoryId = null;
                    } else {
                        _tmpTrajectoryId = _stmt.getText(_cursorIndexOfTrajectoryId);
                    }
                    final int _tmpAttemptsCount;
                    _tmpAttemptsCount = (int) (_stmt.getLong(_cursorIndexOfAttemptsCount));
                    _result = new UserExamAttemptObject(_tmpCardId, _tmpPostId, _tmpTrainingId, _tmpTaskId, _tmpTrajectoryId, _tmpAttemptsCount);
                } else {
                    _result = null;
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    /**
     * Deletes every row whose five ids each appear in the corresponding list, which is a
     * per-column filter and not a match on id tuples: with cardIds [a, b] and postIds [p, q], a
     * row (a, q, ...) is deleted too as long as its other three ids are listed. An empty list
     * produces IN () for that column, which SQLite evaluates as false, so nothing is deleted.
     */
    @Override
    public void deleteAttempts(final List<String> cardIds, final List<String> postIds,
                               final List<String> trainingIds, final List<String> taskIds,
                               final List<String> trajectoryIds) {
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("DELETE FROM user_exam_attempt WHERE card_id IN (");
        // Each list size is captured once, both to emit that many placeholders and later to
        // compute where the next list's bind positions begin.
        final int _inputSize = cardIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        _stringBuilder.append(" ");
        _stringBuilder.append(" AND post_id IN (");
        final int _inputSize_1 = postIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
        _stringBuilder.append(")");
        _stringBuilder.append(" AND training_id IN (");
        final int _inputSize_2 = trainingIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize_2);
        _stringBuilder.append(")");
        _stringBuilder.append(" AND task_id IN (");
        final int _inputSize_3 = taskIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize_3);
        _stringBuilder.append(")");
        _stringBuilder.append(" AND trajectory_id IN (");
        final int _inputSize_4 = trajectoryIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize_4);
        _stringBuilder.append(")");
        // The SQL text depends only on the list sizes; the id values themselves are bound as
        // parameters inside the transaction below.
        final String _sql = _stringBuilder.toString();
        DBUtil.performBlocking(__db, false, true, (_connection) -> {
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                int _argIndex = 1;
                for (String _item : cardIds) {
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindText(_argIndex, _item);
                    }
                    _argIndex++;
                }
                // Each list's first position is 1 plus the sizes of the lists before it: with
                // sizes 2, 1, 1, 1, 1 the card ids take positions 1 and 2, post 3, training 4,
                // task 5 and trajectory 6.
                _argIndex = 1 + _inputSize;
                for (String _item_1 : postIds) {
                    if (_item_1 == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindText(_argIndex, _item_1);
                    }
                    _argIndex++;
                }
                _argIndex = 1 + _inputSize + _inputSize_1;
                for (String _item_2 : trainingIds) {
                    if (_item_2 == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindText(_argIndex, _item_2);
                    }
                    _argIndex++;
                }
                _argIndex = 1 + _inputSize + _inputSize_1 + _inputSize_2;
                for (String _item_3 : taskIds) {
                    if (_item_3 == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindText(_argIndex, _item_3);
                    }
                    _argIndex++;
                }
                _argIndex = 1 + _inputSize + _inputSize_1 + _inputSize_2 + _inputSize_3;
                for (String _item_4 : trajectoryIds) {
                    if (_item_4 == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindText(_argIndex, _item_4);
                    }
                    _argIndex++;
                }
                // A single step executes the DELETE; it yields no rows, so nothing is read back.
                _stmt.step();
                return null;
            } finally {
                _stmt.close();
            }
        });
    }

    /**
     * Adds one to attempts_count of the row matching all five ids, computing the new value from
     * the stored one inside a single SQL statement rather than reading it into Java first. When no
     * row matches, including when any id is null, nothing is updated and no row is created.
     */
    @Override
    public void incrementAttemptsCount(String cardId, String postId, String trainingId,
                                       String taskId,
                                       String trajectoryId) {
        DBUtil.performBlocking(__db, false, true, (_connection) -> {
            final String _sql = "UPDATE user_exam_attempt SET attempts_count = attempts_count + 1 WHERE card_id = ? AND post_id = ? AND training_id= ? AND task_id = ? AND trajectory_id = ?";
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                int _argIndex = 1;
                if (cardId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, cardId);
                }
                _argIndex = 2;
                if (postId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, postId);
                }
                _argIndex = 3;
                if (trainingId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, trainingId);
                }
                _argIndex = 4;
                if (taskId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, taskId);
                }
                _argIndex = 5;
                if (trajectoryId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, trajectoryId);
                }
                _stmt.step();
                return null;
            } finally {
                _stmt.close();
            }
        });
    }
}
