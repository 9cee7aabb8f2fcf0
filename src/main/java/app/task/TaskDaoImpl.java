/*
 * Implements TaskDao over a Room database with hand-written statements. insertAll, markCompleted
 * and the delete methods run immediately and block the calling thread, while observeUnsent,
 * findByGuid and markSent return Rx types whose statement runs on subscription. Each statement is
 * prepared on a connection supplied by Room, bound by 1-based index, stepped, and closed in a
 * finally block. Booleans are stored as 0/1 integers and nullable timestamps as NULL. The toSend
 * flag links the methods: markCompleted sets it, observeUnsent selects rows with it set, and
 * markSent clears it.
 */
package app.task;

import androidx.room.RxRoom;

import kotlin.Unit;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.SQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Maybe;

public final class TaskDaoImpl implements TaskDao {
    private final RoomDatabase __db;

    /**
     * Reused by insertAll, which runs the same prepared INSERT once per entity.
     */
    private final EntityInsertAdapter<TaskEntity> __insertionAdapterOfTaskEntity;

    public TaskDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTaskEntity = new EntityInsertAdapter<TaskEntity>() {
            @Override
            protected String createQuery() {
                // OR REPLACE deletes any existing row that conflicts on a unique or primary key
                // and inserts the new one. The ten columns here fix parameter indexes 1 to 10 in
                // bind, so reordering one requires reordering the other.
                return "INSERT OR REPLACE INTO `task` (`guid`,`type`,`entityId`,`isCompleted`,`isOverdue`,`createdAt`,`overdueAt`,`completedAt`,`updatedAt`,`toSend`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, TaskEntity entity) {
                // Nullable text fields are bound as SQL NULL rather than an empty string, so a
                // null guid is stored as NULL.
                if (entity.getGuid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, entity.getGuid());
                }
                if (entity.getType() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getType());
                }
                if (entity.getEntityId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.getEntityId());
                }
                // Booleans are written only as 1 or 0, which is what the IS 1 and IS 0 filters in
                // the queries below rely on.
                final int _tmp = entity.isCompleted() ? 1 : 0;
                statement.bindLong(4, _tmp);
                final int _tmp_1 = entity.isOverdue() ? 1 : 0;
                statement.bindLong(5, _tmp_1);
                // createdAt is a primitive long and always bound as a number, while the three Long
                // timestamps below may be NULL.
                statement.bindLong(6, entity.getCreatedAt());
                if (entity.getOverdueAt() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, entity.getOverdueAt());
                }
                if (entity.getCompletedAt() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, entity.getCompletedAt());
                }
                if (entity.getUpdatedAt() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, entity.getUpdatedAt());
                }
                final int _tmp_2 = entity.isToSend() ? 1 : 0;
                statement.bindLong(10, _tmp_2);
            }
        };
    }

    /**
     * Empty because every column maps directly to text or an integer, so no type converter is
     * needed.
     */
    public static List<Class<? >> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insertAll(final List<TaskEntity> entities) {
        // The false and true arguments ask for a writable connection inside a transaction, so an
        // exception part way through the list rolls back every row inserted before it.
        androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
            __insertionAdapterOfTaskEntity.insert(_connection, entities);
            return null;
        });
    }

    @Override
    public void markCompleted(final String guid) {
        androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
            // Sets both flags and leaves completedAt and updatedAt as they were. "IS" instead of
            // "=" makes a null guid match rows whose guid is NULL, where "= NULL" would match
            // none.
            final String _sql = "UPDATE task SET isCompleted = 1, toSend = 1 WHERE guid IS ?";
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                int _argIndex = 1;
                if (guid == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, guid);
                }
                // No row count is returned, so an unknown guid updates nothing without any error.
                _stmt.step();
            } finally {
                // Closing in finally releases the statement even when binding or step throws.
                _stmt.close();
            }
            return null;
        });
    }

    @Override
    public Maybe<List<TaskEntity>> observeUnsent() {
        // Selects rows flagged by markCompleted and not yet cleared by markSent.
        final String _sql = "SELECT * FROM task WHERE toSend IS 1";
        // Runs the query once per subscription on a read-only connection and emits one list, which
        // is empty when no row matches; as a Maybe it never emits again after later table changes.
        return RxRoom.createMaybe(__db, true, true, (_connection) -> {
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                // Column positions are resolved by name once before the loop, and
                // getColumnIndexOrThrow throws if the table lacks any of these ten columns.
                final int _columnIndexOfGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "guid");
                final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
                final int _columnIndexOfEntityId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "entityId");
                final int _columnIndexOfIsCompleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isCompleted");
                final int _columnIndexOfIsOverdue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isOverdue");
                final int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createdAt");
                final int _columnIndexOfOverdueAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "overdueAt");
                final int _columnIndexOfCompletedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "completedAt");
                final int _columnIndexOfUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updatedAt");
                final int _columnIndexOfToSend = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "toSend");
                final List<TaskEntity> _result = new ArrayList<TaskEntity>();
                while (_stmt.step()) {
                    final String _tmpGuid;
                    if (_stmt.isNull(_columnIndexOfGuid)) {
                        _tmpGuid = null;
                    } else {
                        _tmpGuid = _stmt.getText(_columnIndexOfGuid);
                    }
                    final String _tmpType;
                    if (_stmt.isNull(_columnIndexOfType)) {
                        _tmpType = null;
                    } else {
                        _tmpType = _stmt.getText(_columnIndexOfType);
                    }
                    final String _tmpEntityId;

                    if (_stmt.isNull(_columnIndexOfEntityId)) {
                        _tmpEntityId = null;
                    } else {
                        _tmpEntityId = _stmt.getText(_columnIndexOfEntityId);
                    }

                    final boolean _tmpIsCompleted;
                    final int _tmp;
                    _tmp = (int) (_stmt.getLong(_columnIndexOfIsCompleted));
                    // Any nonzero integer reads as true, for example 2 gives true, and only 0
                    // gives false.
                    _tmpIsCompleted = _tmp != 0;
                    final boolean _tmpIsOverdue;
                    final int _tmp_1;

                    _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsOverdue));
                    _tmpIsOverdue = _tmp_1 != 0;
                    final long _tmpCreatedAt;

                    _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt);

                    final Long _tmpOverdueAt;

                    // A NULL timestamp comes back as a null Long, never as 0.
                    if (_stmt.isNull(_columnIndexOfOverdueAt)) {
                        _tmpOverdueAt = null;
                    } else {
                        _tmpOverdueAt = _stmt.getLong(_columnIndexOfOverdueAt);
                    }

                    final Long _tmpCompletedAt;

                    if (_stmt.isNull(_columnIndexOfCompletedAt)) {
                        _tmpCompletedAt = null;
                    } else {
                        _tmpCompletedAt = _stmt.getLong(_columnIndexOfCompletedAt);
                    }

                    final Long _tmpUpdatedAt;

                    if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
                        _tmpUpdatedAt = null;
                    } else {
                        _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt);
                    }

                    final boolean _tmpToSend;
                    final int _tmp_2;
                    _tmp_2 = (int) (_stmt.getLong(_columnIndexOfToSend));
                    _tmpToSend = _tmp_2 != 0;

                    // The constructor takes updatedAt before overdueAt and completedAt, unlike the
                    // column order, so the arguments follow the TaskEntity signature and not the
                    // SQL.
                    _result.add(new TaskEntity(_tmpGuid, _tmpType, _tmpEntityId, _tmpIsCompleted, _tmpIsOverdue, _tmpCreatedAt, _tmpUpdatedAt, _tmpOverdueAt, _tmpCompletedAt, _tmpToSend));

                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    @Override
    public Completable markSent(final List<String> guids) {
        // The SQL is built at call time with one placeholder per guid: ["a","b","c"] gives "IN
        // (?,?,?)". A null list gives one placeholder bound to NULL, and "IN (NULL)" matches no
        // row. An empty list appends no placeholders and gives "IN ()".
        final StringBuilder _stringBuilder = new StringBuilder();

        // Besides clearing toSend, this also sets isCompleted, so any row sent through here counts
        // as completed.
        _stringBuilder.append("UPDATE task SET isCompleted = 1, toSend = 0 WHERE guid IN (");

        final int _inputSize = guids == null ? 1 : guids.size();

        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);

        _stringBuilder.append(")");

        final String _sql = _stringBuilder.toString();
        // Placeholders are counted now but values are bound at subscription, so the list must keep
        // its size until the Completable runs; each subscription repeats the update.
        return RxRoom.createCompletable(__db, false, true, (_connection) -> {
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                int _argIndex = 1;
                if (guids == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    // Binds values in list order, advancing one index per item, with null items
                    // bound as NULL.
                    for (String _item : guids) {
                        if (_item == null) {
                            _stmt.bindNull(_argIndex);
                        } else {
                            _stmt.bindText(_argIndex, _item);
                        }
                        _argIndex++;
                    }
                }

                _stmt.step();

                // The block is a Kotlin function type, so it returns Unit.INSTANCE instead of
                // null.
                return Unit.INSTANCE;
            } finally {
                _stmt.close();
            }
        });
    }

    @Override
    public void deleteCompleted() {
        androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
            // Removes every completed row, including rows that markCompleted flagged with toSend =
            // 1 and that markSent has not yet cleared.
            final String _sql = "DELETE FROM task WHERE isCompleted IS 1";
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
    public void deleteOverdue() {
        androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
            // This and deleteUpcoming split the incomplete rows by isOverdue; since bind writes
            // only 0 or 1, calling both together with deleteCompleted empties the table.
            final String _sql = "DELETE FROM task WHERE isCompleted  IS 0 AND isOverdue IS 1";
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
    public void deleteUpcoming() {
        androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
            final String _sql = "DELETE FROM task WHERE isCompleted IS 0 AND isOverdue IS 0";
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
    public Maybe<TaskEntity> findByGuid(final String guid) {
        // As in markCompleted, "IS" lets a null guid match rows whose guid is NULL.
        final String _sql = "SELECT * FROM task WHERE guid IS ?";
        return RxRoom.createMaybe(__db, true, true, (_connection) -> {
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                int _argIndex = 1;
                if (guid == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, guid);
                }
                final int _columnIndexOfGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "guid");
                final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
                final int _columnIndexOfEntityId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "entityId");
                final int _columnIndexOfIsCompleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isCompleted");
                final int _columnIndexOfIsOverdue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isOverdue");
                final int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createdAt");
                final int _columnIndexOfOverdueAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "overdueAt");
                final int _columnIndexOfCompletedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "completedAt");
                final int _columnIndexOfUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updatedAt");
                final int _columnIndexOfToSend = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "toSend");
                final TaskEntity _result;
                // Only the first matching row is read; when no row matches, _result is null and
                // the Maybe completes without a value.
                if (_stmt.step()) {
                    final String _tmpGuid;
                    if (_stmt.isNull(_columnIndexOfGuid)) {
                        _tmpGuid = null;
                    } else {
                        _tmpGuid = _stmt.getText(_columnIndexOfGuid);
                    }
                    final String _tmpType;
                    if (_stmt.isNull(_columnIndexOfType)) {
                        _tmpType = null;
                    } else {
                        _tmpType = _stmt.getText(_columnIndexOfType);
                    }
                    final String _tmpEntityId;
                    if (_stmt.isNull(_columnIndexOfEntityId)) {
                        _tmpEntityId = null;
                    } else {
                        _tmpEntityId = _stmt.getText(_columnIndexOfEntityId);
                    }
                    final boolean _tmpIsCompleted;
                    final int _tmp;
                    _tmp = (int) (_stmt.getLong(_columnIndexOfIsCompleted));
                    _tmpIsCompleted = _tmp != 0;
                    final boolean _tmpIsOverdue;
                    final int _tmp_1;
                    _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsOverdue));
                    _tmpIsOverdue = _tmp_1 != 0;
                    final long _tmpCreatedAt;
                    _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt);
                    final Long _tmpOverdueAt;
                    if (_stmt.isNull(_columnIndexOfOverdueAt)) {
                        _tmpOverdueAt = null;
                    } else {
                        _tmpOverdueAt = _stmt.getLong(_columnIndexOfOverdueAt);
                    }
                    final Long _tmpCompletedAt;
                    if (_stmt.isNull(_columnIndexOfCompletedAt)) {
                        _tmpCompletedAt = null;
                    } else {
                        _tmpCompletedAt = _stmt.getLong(_columnIndexOfCompletedAt);
                    }
                    final Long _tmpUpdatedAt;
                    if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
                        _tmpUpdatedAt = null;
                    } else {
                        _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt);
                    }
                    final boolean _tmpToSend;
                    final int _tmp_2;
                    _tmp_2 = (int) (_stmt.getLong(_columnIndexOfToSend));
                    _tmpToSend = _tmp_2 != 0;
                    _result = new TaskEntity(_tmpGuid, _tmpType, _tmpEntityId, _tmpIsCompleted, _tmpIsOverdue, _tmpCreatedAt, _tmpUpdatedAt, _tmpOverdueAt, _tmpCompletedAt, _tmpToSend);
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
