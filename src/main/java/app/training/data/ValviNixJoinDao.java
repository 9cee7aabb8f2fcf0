/*
 * Writes training-to-card link rows into training_card_join through one OR REPLACE insert adapter.
 * insertCardJoins runs the whole list in one write transaction and blocks the calling thread until
 * it is done.
 */
package app.training.data;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ValviNixJoinDao implements ValviNixJoinInserter {
    private final RoomDatabase database;
    private final EntityInsertAdapter<TrainingJoinCardObject> joinInserter;

    @Override
    public void insertCardJoins(final List<TrainingJoinCardObject> _entityList) {
        DBUtil.performBlocking(this.database, false, true, new Function1<SQLiteConnection, Unit>() {
            public Unit invoke(SQLiteConnection _connection) {
                ValviNixJoinDao.this.joinInserter.insert(_connection, _entityList);
                return null;
            }
        });
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    public ValviNixJoinDao(RoomDatabase _db) {
        this.database = _db;
        this.joinInserter = new EntityInsertAdapter<TrainingJoinCardObject>() {
            @Override
            protected String createQuery() {
                // OR REPLACE deletes a stored row that conflicts with the new one and inserts the
                // new row in its place.
                return "INSERT OR REPLACE INTO `training_card_join` (`trainingId`,`cardId`,`position`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement _stmt, TrainingJoinCardObject _entity) {
                // trainingId and cardId bind as text, or as NULL when absent, and position binds
                // as an integer, in the column order of the INSERT.
                if (_entity.getTrainingId() == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindText(1, _entity.getTrainingId());
                }
                if (_entity.getCardId() == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindText(2, _entity.getCardId());
                }
                _stmt.bindLong(3, (long) _entity.getPosition());
            }
        };
    }
}
