/*
 * Stores training categories in the trainingCategory table and pages them back together with their
 * linked training locators. Writes go through three insert adapters that share one four-column
 * binding and differ only in how a key conflict is handled. Each write blocks the calling thread
 * inside one write transaction. The paging factory binds a position threshold once. For each page
 * it collects the distinct category guids from the rows, loads the matching trainingsCategories
 * rows through loadCategoryTrainings, then rewinds the cursor to build one result per row.
 */
package app.training.data;

import androidx.collection.ArrayMap;
import androidx.paging.DataSource;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TrainingCategoryDao implements TrainingLocalStore {
    /**
     * The Room database that every write and every paged source runs against; writes use
     * DBUtil.performBlocking on it, and the paging source reads through its open helper.
     */
    private final RoomDatabase database;
    /**
     * Backs updateAll: OR ABORT makes a conflicting row fail the statement, and the error leaves
     * the call instead of the stored row being overwritten or skipped.
     */
    private final EntityInsertAdapter<TrainingCategoryObject> abortInserter;
    /**
     * Backs insertAll: OR REPLACE deletes a conflicting stored row and inserts the new one in its
     * place.
     */
    private final EntityInsertAdapter<TrainingCategoryObject> replaceInserter;
    /** ignoreInserter keeps the stored row on a conflict and skips the new one. */
    private final EntityInsertAdapter<TrainingCategoryObject> ignoreInserter;

    @Override
    public void updateAll(final List<TrainingCategoryObject> _entities) {
        // The arguments false and true ask for a writable connection and a transaction, so the
        // list is written as one unit and nothing is committed if an insert throws.
        DBUtil.performBlocking(this.database, false, true, new Function1<SQLiteConnection, Unit>() {
            public Unit invoke(SQLiteConnection _connection) {
                TrainingCategoryDao.this.abortInserter.insert(_connection, _entities);
                return null;
            }
        });
    }

    /**
     * Returns an empty list because every column is text or an integer bound directly, so no type
     * converter is needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * The adapters bind the same four columns in the same order and differ only in conflict
     * handling.
     */
    public TrainingCategoryDao(RoomDatabase __db) {
        this.database = __db;
        this.replaceInserter = new EntityInsertAdapter<TrainingCategoryObject>() {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `trainingCategory` (`guid`,`label`,`position`,`is_shareable`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement _stmt, TrainingCategoryObject _entity) {
                if (_entity.getGuid() == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindText(1, _entity.getGuid());
                }
                if (_entity.getLabel() == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindText(2, _entity.getLabel());
                }
                // position binds as an integer and is_shareable as 1 or 0; convertRows reads any
                // nonzero value back as true.
                _stmt.bindLong(3, _entity.getPosition());
                _stmt.bindLong(4, _entity.isShareable() ? 1 : 0);
            }
        };
        this.abortInserter = new EntityInsertAdapter<TrainingCategoryObject>() {
            @Override
            protected String createQuery() {
                return "INSERT OR ABORT INTO `trainingCategory` (`guid`,`label`,`position`,`is_shareable`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement _stmt, TrainingCategoryObject _entity) {
                if (_entity.getGuid() == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindText(1, _entity.getGuid());
                }
                if (_entity.getLabel() == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindText(2, _entity.getLabel());
                }
                _stmt.bindLong(3, _entity.getPosition());
                _stmt.bindLong(4, _entity.isShareable() ? 1 : 0);
            }
        };
        this.ignoreInserter = new EntityInsertAdapter<TrainingCategoryObject>() {
            @Override
            protected String createQuery() {
                return "INSERT OR IGNORE INTO `trainingCategory` (`guid`,`label`,`position`,`is_shareable`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement _stmt, TrainingCategoryObject _entity) {
                if (_entity.getGuid() == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindText(1, _entity.getGuid());
                }
                if (_entity.getLabel() == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindText(2, _entity.getLabel());
                }
                _stmt.bindLong(3, _entity.getPosition());
                _stmt.bindLong(4, _entity.isShareable() ? 1 : 0);
            }
        };
    }

    @Override
    public void insertAll(final List<TrainingCategoryObject> _entityList) {
        // Rows that conflict with stored ones are replaced, so after the call the stored values
        // for those keys are the values from the list.
        DBUtil.performBlocking(this.database, false, true, new Function1<SQLiteConnection, Unit>() {
            public Unit invoke(SQLiteConnection _connection) {
                TrainingCategoryDao.this.replaceInserter.insert(_connection, _entityList);
                return null;
            }
        });
    }

    /**
     * Inserts with OR IGNORE: a category already stored keeps its row, position and training links
     * (OR REPLACE would delete the row, and the cascade its links); only new categories are added.
     */
    @Override
    public void insertAllFromDeepLink(final List<TrainingCategoryObject> _entityList) {
        DBUtil.performBlocking(this.database, false, true, new Function1<SQLiteConnection, Unit>() {
            public Unit invoke(SQLiteConnection _connection) {
                TrainingCategoryDao.this.ignoreInserter.insert(_connection, _entityList);
                return null;
            }
        });
    }

    @Override
    public void deleteAll() {
        // Deletes every category row in one statement; step runs it, and the finally closes the
        // statement even if step throws.
        DBUtil.performBlocking(this.database, false, true, new Function1<SQLiteConnection, Unit>() {
            public Unit invoke(SQLiteConnection _connection) {
                SQLiteStatement _stmt = _connection.prepare("DELETE FROM trainingCategory");
                try {
                    _stmt.step();
                    return null;
                } finally {
                    _stmt.close();
                }
            }
        });
    }

    @Override
    public void deleteByGuid(final String trainingCategoryGuid) {
        DBUtil.performBlocking(this.database, false, true, new Function1<SQLiteConnection, Unit>() {
            public Unit invoke(SQLiteConnection _connection) {
                SQLiteStatement _stmt = _connection.prepare("UPDATE trainingCategory SET is_shareable = 0 WHERE guid IS ?");
                try {
                    if (trainingCategoryGuid == null) {
                        _stmt.bindNull(1);
                    } else {
                        _stmt.bindText(1, trainingCategoryGuid);
                    }
                    _stmt.step();
                    return null;
                } finally {
                    _stmt.close();
                }
            }
        });
    }

    @Override
    public DataSource.Factory<Integer, TrainingCategoryWithTrainingIdsObject> getPagedTrainings(final int number) {
        // Acquired once per factory and shared by every source it creates, with the threshold
        // bound right away; for example, number 3 yields categories at positions 4, 5 and up, in
        // ascending order.
        final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM trainingCategory WHERE trainingCategory.position > ? ORDER BY trainingCategory.position ASC", 1);
        _sql.bindLong(1, (long) number);
        return new DataSource.Factory<Integer, TrainingCategoryWithTrainingIdsObject>() {
            @Override
            public LimitOffsetDataSource<TrainingCategoryWithTrainingIdsObject> create() {
                // Taken once when a source is created and passed to loadCategoryTrainings for
                // every page that source converts.
                final SQLiteConnection connection = DBUtil.toSQLiteConnection(TrainingCategoryDao.this.database.getOpenHelper().getWritableDatabase());
                // The two table names are the ones whose changes invalidate this source, so an
                // edit to the categories or to their training links triggers a reload.
                return new LimitOffsetDataSource<TrainingCategoryWithTrainingIdsObject>(TrainingCategoryDao.this.database, _sql, true, true, "trainingsCategories", "trainingCategory") {
                    @Override
                    protected List<TrainingCategoryWithTrainingIdsObject> convertRows(SQLiteStatement cursor) {
                        SQLiteStatement statement;
                        String _tmpKey;
                        int _cursorIndexOfGuid = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "guid");
                        int _cursorIndexOfLabel = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "label");
                        int _cursorIndexOfPosition = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "position");
                        int _cursorIndexOfIsShareable = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "is_shareable");
                        // Maps each distinct category guid on the page to the list that will hold
                        // its training locators; the keys are set in the first pass, and
                        // loadCategoryTrainings fills the lists.
                        ArrayMap<String, ArrayList<TrainingLocator>> _collectionTrainingLocators = new ArrayMap<>();
                        while (true) {
                            // statement aliases cursor, so the second pass can keep stepping the
                            // same statement after this loop breaks.
                            statement = cursor;
                            if (!statement.step()) {
                                break;
                            }
                            if (cursor.isNull(_cursorIndexOfGuid)) {
                                _tmpKey = null;
                            } else {
                                _tmpKey = statement.getText(_cursorIndexOfGuid);
                            }
                            // A null guid gets no entry, and a repeated guid keeps its first list,
                            // so rows that share a guid share one list.
                            if (!(_tmpKey == null || _collectionTrainingLocators.containsKey(_tmpKey))) {
                                _collectionTrainingLocators.put(_tmpKey, new ArrayList<>());
                            }
                        }
                        // Rewinds the page query so that the second pass reads the same rows again
                        // from the first one.
                        cursor.reset();
                        // This call must come between the two passes, because the lists have to be
                        // filled before they are attached to result objects.
                        TrainingCategoryDao.this.loadCategoryTrainings(connection, _collectionTrainingLocators);
                        List<TrainingCategoryWithTrainingIdsObject> _result = new ArrayList<>();
                        while (statement.step()) {
                            // position is narrowed from long to int, and is_shareable is true for
                            // any nonzero stored value.
                            TrainingCategoryObject _tmpTrainingCategory = new TrainingCategoryObject(cursor.isNull(_cursorIndexOfGuid) ? null : cursor.getText(_cursorIndexOfGuid), cursor.isNull(_cursorIndexOfLabel) ? null : cursor.getText(_cursorIndexOfLabel), (int) cursor.getLong(_cursorIndexOfPosition), ((int) cursor.getLong(_cursorIndexOfIsShareable)) != 0);
                            String _tmpGuid = null;
                            if (!cursor.isNull(_cursorIndexOfGuid)) {
                                _tmpGuid = statement.getText(_cursorIndexOfGuid);
                            }
                            // A row with a null guid gets a fresh empty list; any other row gets
                            // the list that was filled for its guid.
                            _result.add(new TrainingCategoryWithTrainingIdsObject(_tmpTrainingCategory, _tmpGuid != null ? (ArrayList) _collectionTrainingLocators.get(_tmpGuid) : new ArrayList<>()));
                        }
                        return _result;
                    }
                };
            }
        };
    }

    /**
     * Fills each list in _map with the trainingsCategories rows whose categoryGuid equals its key.
     * Keys with no links keep their empty lists, and an empty map returns without running a query.
     */
    private void loadCategoryTrainings(final SQLiteConnection _connection, ArrayMap<String, ArrayList<TrainingLocator>> _map) {
        Set<String> _keySet = _map.keySet();
        if (!_keySet.isEmpty()) {
            // Maps of more than 999 keys are handed to RelationUtil, which calls this method again
            // on smaller maps. Every call checks the size again, so no single IN query binds more
            // than 999 parameters; for example, 2500 keys are never sent in one query.
            if (_map.size() > 999) {
                RelationUtil.recursiveFetchArrayMap(_map, true, new Function1<ArrayMap<String, ArrayList<TrainingLocator>>, Unit>() {
                    public Unit invoke(ArrayMap<String, ArrayList<TrainingLocator>> _tmpInnerMap) {
                        TrainingCategoryDao.this.loadCategoryTrainings(_connection, _tmpInnerMap);
                        return Unit.INSTANCE;
                    }
                });
                return;
            }
            StringBuilder _stringBuilder = new StringBuilder();
            _stringBuilder.append("SELECT `categoryGuid`,`trainingGuid`,`position` FROM `trainingsCategories` WHERE `categoryGuid` IN (");
            // Adds one placeholder per key; the keys are bound below in key-set order starting at
            // index 1, so three keys give IN (?,?,?).
            StringUtil.appendPlaceholders(_stringBuilder, _keySet.size());
            _stringBuilder.append(")");
            SQLiteStatement _stmt = _connection.prepare(_stringBuilder.toString());
            int _argIndex = 1;
            for (String _item : _keySet) {
                if (_item == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, _item);
                }
                _argIndex++;
            }
            try {
                int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "categoryGuid");
                // If the result has no categoryGuid column, every list stays empty; returning here
                // still runs the finally that closes the statement.
                if (_itemKeyIndex == -1) {
                    return;
                }
                while (_stmt.step()) {
                    String _tmpKey;
                    if (_stmt.isNull(_itemKeyIndex)) {
                        _tmpKey = null;
                    } else {
                        _tmpKey = _stmt.getText(_itemKeyIndex);
                    }
                    if (_tmpKey != null) {
                        // Rows whose key is not in the map are skipped. Matching rows are appended
                        // in the order SQLite returns them, because the query has no ORDER BY.
                        ArrayList<TrainingLocator> _collectionItem = _map.get(_tmpKey);
                        if (_collectionItem != null) {
                            // Columns 0, 1 and 2 are categoryGuid, trainingGuid and position,
                            // following the order of the SELECT list.
                            _collectionItem.add(new TrainingLocator(_stmt.isNull(0) ? null : _stmt.getText(0), _stmt.isNull(1) ? null : _stmt.getText(1), (int) _stmt.getLong(2)));
                        }
                    }
                }
            } finally {
                _stmt.close();
            }
        }
    }
}
