/*
 * Runs the likes-table SQL behind LikeDao against a Room database. Writes go through
 * DBUtil.performBlocking on the calling thread, while getUnsentLikes returns its rows through an
 * RxJava Maybe built by RxRoom. The delete and both mark-sent methods build an IN clause with one
 * placeholder per guid before binding. Insert goes through a single EntityInsertAdapter created in
 * the constructor and reused for every call.
 */
package app.like;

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

import io.reactivex.Maybe;

public final class LikeDao_Impl implements LikeDao {
    private final RoomDatabase database;
    /**
     * Holds the insert SQL and its parameter binding; it is built once, so every insert uses the
     * same column mapping.
     */
    private final EntityInsertAdapter<LikeObject> insertAdapter;

    public LikeDao_Impl(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertAdapter<LikeObject>() {
            @Override
            protected String createQuery() {
                // OR REPLACE makes a row that hits a uniqueness conflict overwrite the existing
                // one instead of failing, so inserting the same like again updates it. The column
                // order here fixes the index each value gets in bind().
                return "INSERT OR REPLACE INTO `likes` (`objectGuid`,`taskGuid`,`cardGuid`,`type`,`isAdd`,`isSent`,`createdAt`,`likes_count`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(final SQLiteStatement statement, final LikeObject likeObject) {
                // Indices are 1-based and follow the column list: 1 to 3 are the guids (NULL when
                // absent), 4 is type, 5 and 6 are the booleans stored as 1 or 0, 7 is createdAt
                // and 8 is likes_count.
                if (likeObject.getObjectGuid() == null) {
                    statement.bindNull(1);
                }
                else {
                    statement.bindText(1, likeObject.getObjectGuid());
                }
                if (likeObject.getTaskGuid() == null) {
                    statement.bindNull(2);
                }
                else {
                    statement.bindText(2, likeObject.getTaskGuid());
                }
                if (likeObject.getCardGuid() == null) {
                    statement.bindNull(3);
                }
                else {
                    statement.bindText(3, likeObject.getCardGuid());
                }
                statement.bindLong(4, likeObject.getType());
                statement.bindLong(5, likeObject.isAdd() ? 1 : 0);
                statement.bindLong(6, likeObject.isSent() ? 1 : 0);
                statement.bindLong(7, likeObject.getCreatedAt());
                statement.bindLong(8, likeObject.getLikesCount());
            }
        };
    }

    /**
     * Empty because every column maps directly to text or integer, so no type converters are
     * involved.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void deleteByObjectGuids(final List<String> list) {
        // Example: guids [a, b, c] build DELETE FROM likes WHERE objectGuid IN (?,?,?) and bind a,
        // b and c at positions 1 to 3. An empty list builds IN () with nothing bound.
        final StringBuilder sb = new StringBuilder();
        sb.append("DELETE FROM likes WHERE objectGuid IN (");
        // a null list still binds one placeholder (as NULL)
        int count;
        if (list == null) {
            count = 1;
        }
        else {
            count = list.size();
        }
        StringUtil.appendPlaceholders(sb, count);
        sb.append(")");
        // The SQL text is complete before the block runs. The flags ask for a non-read-only,
        // transactional connection, and the call blocks until the delete finishes.
        DBUtil.performBlocking(this.database, false, true, connection -> {
            final SQLiteStatement statement = connection.prepare(sb.toString());
            try {
                int i = 1;
                if (list == null) {
                    // objectGuid IN (NULL) is never true in SQL, so a null list deletes nothing.
                    statement.bindNull(1);
                }
                else {
                    // The position advances for every element, including nulls, so placeholders
                    // stay aligned with the list; a duplicate guid is just bound twice.
                    for (final String guid : list) {
                        if (guid == null) {
                            statement.bindNull(i);
                        }
                        else {
                            statement.bindText(i, guid);
                        }
                        ++i;
                    }
                }
                // One step executes the statement. The finally block closes it even when binding
                // or execution throws.
                statement.step();
                return null;
            }
            finally {
                statement.close();
            }
        });
    }

    @Override
    public void insert(final LikeObject likeObject) {
        // Same blocking write transaction as the other writes; the adapter binds likeObject and
        // executes the prepared insert.
        DBUtil.performBlocking(this.database, false, true, connection -> {
            LikeDao_Impl.this.insertAdapter.insert(connection, likeObject);
            return null;
        });
    }

    @Override
    public Maybe<List<LikeObject>> getUnsentLikes() {
        return RxRoom.createMaybe(this.database, true, true, connection -> {
            // IS 0 keeps only rows whose isSent flag is exactly 0; rows with a NULL isSent are not
            // returned.
            final SQLiteStatement statement = connection.prepare("SELECT * FROM likes WHERE isSent IS 0");
            try {
                // The SELECT * column order is not relied on: each index is looked up by name, and
                // a missing column throws before any row is read.
                final int objectGuidIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "objectGuid");
                final int taskGuidIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "taskGuid");
                final int cardGuidIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cardGuid");
                final int typeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "type");
                final int isAddIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isAdd");
                final int isSentIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isSent");
                final int createdAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "createdAt");
                final int likesCountIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "likes_count");
                final ArrayList<LikeObject> list = new ArrayList<LikeObject>();
                while (statement.step()) {
                    String objectGuid;
                    if (statement.isNull(objectGuidIndex)) {
                        objectGuid = null;
                    }
                    else {
                        objectGuid = statement.getText(objectGuidIndex);
                    }
                    String taskGuid;
                    if (statement.isNull(taskGuidIndex)) {
                        taskGuid = null;
                    }
                    else {
                        taskGuid = statement.getText(taskGuidIndex);
                    }
                    String cardGuid;
                    if (statement.isNull(cardGuidIndex)) {
                        cardGuid = null;
                    }
                    else {
                        cardGuid = statement.getText(cardGuidIndex);
                    }
                    // Integer columns are narrowed to int, and the two flags become true for any
                    // nonzero stored value. Arguments follow the constructor order: the three
                    // guids, then type, isAdd, isSent, createdAt and likes_count.
                    list.add(new LikeObject(objectGuid, taskGuid, cardGuid, (int)statement.getLong(typeIndex), (int)statement.getLong(isAddIndex) != 0, (int)statement.getLong(isSentIndex) != 0, statement.getLong(createdAtIndex), (int)statement.getLong(likesCountIndex)));
                }
                return list;
            }
            finally {
                statement.close();
            }
        });
    }

    @Override
    public void markAddedSent(final List<String> list) {
        final StringBuilder sb = new StringBuilder();
        // Only rows recorded as additions (isAdd 1) among the given guids become sent.
        // Placeholders and null handling work as in deleteByObjectGuids.
        sb.append("UPDATE likes SET isSent = 1 WHERE isAdd IS 1 AND objectGuid IN (");
        int count;
        if (list == null) {
            count = 1;
        }
        else {
            count = list.size();
        }
        StringUtil.appendPlaceholders(sb, count);
        sb.append(")");
        DBUtil.performBlocking(this.database, false, true, connection -> {
            final SQLiteStatement statement = connection.prepare(sb.toString());
            try {
                int i = 1;
                if (list == null) {
                    statement.bindNull(1);
                }
                else {
                    for (final String guid : list) {
                        if (guid == null) {
                            statement.bindNull(i);
                        }
                        else {
                            statement.bindText(i, guid);
                        }
                        ++i;
                    }
                }
                statement.step();
                return null;
            }
            finally {
                statement.close();
            }
        });
    }

    @Override
    public void markRemovedSent(final List<String> list) {
        final StringBuilder sb = new StringBuilder();
        // Counterpart of markAddedSent: only removal rows (isAdd 0) among the given guids are
        // flagged sent, so an addition row for the same guid keeps its isSent value.
        sb.append("UPDATE likes SET isSent = 1 WHERE isAdd IS 0 AND objectGuid IN (");
        int count;
        if (list == null) {
            count = 1;
        }
        else {
            count = list.size();
        }
        StringUtil.appendPlaceholders(sb, count);
        sb.append(")");
        DBUtil.performBlocking(this.database, false, true, connection -> {
            final SQLiteStatement statement = connection.prepare(sb.toString());
            try {
                int i = 1;
                if (list == null) {
                    statement.bindNull(1);
                }
                else {
                    for (final String guid : list) {
                        if (guid == null) {
                            statement.bindNull(i);
                        }
                        else {
                            statement.bindText(i, guid);
                        }
                        ++i;
                    }
                }
                statement.step();
                return null;
            }
            finally {
                statement.close();
            }
        });
    }
}
