/*
 * Room-style DAO over the media_quality table. Every operation runs through DBUtil.performBlocking
 * on the database given to the constructor. Inserts go through one insert adapter, built once,
 * that maps each MediaQualityObject onto eleven columns. Deletes prepare a statement, bind any
 * arguments, step once and close the statement.
 */
package app.media;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertAdapter;

import java.util.Collections;
import java.util.List;

import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.SQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MediaQualityDaoImpl implements MediaQualityDao {
    private final RoomDatabase __db;

    private final EntityInsertAdapter<MediaQualityObject> __insertionAdapterOfMediaQualityObject;

    public MediaQualityDaoImpl(final RoomDatabase database) {
        this.__db = database;
        // The adapter is created once per DAO instance and reused by every insertAll call.
        this.__insertionAdapterOfMediaQualityObject = new EntityInsertAdapter<MediaQualityObject>() {
            @Override
            protected String createQuery() {
                // With OR REPLACE, a row that clashes with an existing row on a key constraint
                // replaces it instead of failing the insert.
                return "INSERT OR REPLACE INTO `media_quality` (`id`,`child_id`,`sub_child_id`,`owner_type`,`type`,`name`,`format`,`width`,`height`,`size`,`url`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Binds placeholders 1 to 11 in the column order of the query. Nullable strings become
            // SQL NULL. Width, height and size are bound directly as long, long and double.
            @Override
            protected void bind(final SQLiteStatement statement, final MediaQualityObject entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, entity.getId());
                }
                if (entity.getChildId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getChildId());
                }
                if (entity.getSubChildId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.getSubChildId());
                }
                if (entity.getOwnerType() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.getOwnerType());
                }
                if (entity.getType() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity.getType());
                }
                if (entity.getName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, entity.getName());
                }
                // The value from getExt fills the format column (placeholder 7).
                if (entity.getExt() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindText(7, entity.getExt());
                }
                statement.bindLong(8, entity.getWidth());
                statement.bindLong(9, entity.getHeight());
                statement.bindDouble(10, entity.getSize());
                if (entity.getUrl() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindText(11, entity.getUrl());
                }
            }
        };
    }

    @Override
    public void deleteByIds(final List<String> idList) {
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("DELETE FROM media_quality WHERE id IN (");
        // Adds one comma-separated "?" per id. For example, three ids give "DELETE FROM
        // media_quality WHERE id IN (?,?,?)".
        StringUtil.appendPlaceholders(_stringBuilder, idList.size());
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The two flags run the block as a write (not read-only) inside a transaction.
        DBUtil.performBlocking(__db, false, true, (transactionHelper) -> {
            final SQLiteStatement _stmt = transactionHelper.prepare(_sql);
            try {
                // SQLite argument indexes start at 1, so the first id binds to placeholder 1.
                int _argIndex = 1;
                for (final String _item : idList) {
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindText(_argIndex, _item);
                    }
                    _argIndex++;
                }
                // A DELETE needs a single step to run. It returns no rows to read.
                _stmt.step();
            } finally {
                // Closing in finally releases the statement even when binding or stepping throws.
                _stmt.close();
            }
            return null;
        });
    }

    @Override
    public void insertAll(final List<MediaQualityObject> mediaQualityList) {
        DBUtil.performBlocking(__db, false, true, (transactionHelper) -> {
            // Each entity in the list is bound with the adapter's bind method and run as one
            // insert, all inside this transaction.
            __insertionAdapterOfMediaQualityObject.insert(transactionHelper, mediaQualityList);
            return null;
        });
    }

    @Override
    public void deleteDuels() {
        DBUtil.performBlocking(__db, false, true, (transactionHelper) -> {
            // IS compares like = here. A row whose owner_type is NULL does not match and is kept.
            final String _sql = "DELETE FROM media_quality WHERE owner_type IS 'DUEL'";
            final SQLiteStatement _stmt = transactionHelper.prepare(_sql);
            try {
                _stmt.step();
            } finally {
                _stmt.close();
            }
            return null;
        });
    }

    // This DAO binds only strings and numbers, so it needs no type converters.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
