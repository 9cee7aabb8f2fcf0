package app.like;

import androidx.room.g_2;

import e2.c0_2;
import e2.k_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import l2.b_2;
import l2.m_2;
import l2.q_2;

import sqlite.d_2;

import un.j_2;

public final class LikeDao_Impl implements LikeDao {
    private final c0_2 database;
    private final k_2<LikeObject> insertAdapter;

    public LikeDao_Impl(final c0_2 database) {
        this.database = database;
        this.insertAdapter = new k_2<LikeObject>() {
            @Override
            protected String b() {
                // INSERT OR REPLACE swaps out a row that conflicts on a unique key instead of
                // failing the insert.
                return "INSERT OR REPLACE INTO `likes` (`objectGuid`,`taskGuid`,`cardGuid`,`type`,`isAdd`,`isSent`,`createdAt`,`likes_count`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void a(final d_2 statement, final LikeObject likeObject) {
                if (likeObject.getObjectGuid() == null) {
                    statement.I(1);
                }
                else {
                    statement.g0(1, likeObject.getObjectGuid());
                }
                if (likeObject.getTaskGuid() == null) {
                    statement.I(2);
                }
                else {
                    statement.g0(2, likeObject.getTaskGuid());
                }
                if (likeObject.getCardGuid() == null) {
                    statement.I(3);
                }
                else {
                    statement.g0(3, likeObject.getCardGuid());
                }
                statement.D(4, likeObject.getType());
                statement.D(5, likeObject.isAdd() ? 1 : 0);
                statement.D(6, likeObject.isSent() ? 1 : 0);
                statement.D(7, likeObject.getCreatedAt());
                statement.D(8, likeObject.getLikesCount());
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void deleteByObjectGuids(final List<String> list) {
        // One placeholder is generated per list element, so each GUID binds to its own parameter
        // position.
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
        q_2.a(sb, count);
        sb.append(")");
        b_2.d(this.database, false, true, connection -> {
            final d_2 statement = connection.D1(sb.toString());
            try {
                // The index advances for null elements too, which keeps every later GUID on its
                // matching placeholder.
                int i = 1;
                if (list == null) {
                    statement.I(1);
                }
                else {
                    for (final String guid : list) {
                        // A null GUID binds SQL NULL, and objectGuid IN (NULL) matches no row
                        // because the comparison with NULL is unknown.
                        if (guid == null) {
                            statement.I(i);
                        }
                        else {
                            statement.g0(i, guid);
                        }
                        ++i;
                    }
                }
                statement.z1();
                return null;
            }
            finally {
                statement.close();
            }
        });
    }

    @Override
    public void insert(final LikeObject likeObject) {
        b_2.d(this.database, false, true, connection -> {
            LikeDao_Impl.this.insertAdapter.d(connection, likeObject);
            return null;
        });
    }

    @Override
    public j_2<List<LikeObject>> getUnsentLikes() {
        return g_2.c(this.database, true, true, connection -> {
            // NULL IS 0 is false, so rows whose isSent is NULL are left out along with the sent
            // ones.
            final d_2 statement = connection.D1("SELECT * FROM likes WHERE isSent IS 0");
            try {
                // Columns are looked up by name, so the column order of SELECT * does not matter
                // here.
                final int objectGuidIndex = m_2.d(statement, "objectGuid");
                final int taskGuidIndex = m_2.d(statement, "taskGuid");
                final int cardGuidIndex = m_2.d(statement, "cardGuid");
                final int typeIndex = m_2.d(statement, "type");
                final int isAddIndex = m_2.d(statement, "isAdd");
                final int isSentIndex = m_2.d(statement, "isSent");
                final int createdAtIndex = m_2.d(statement, "createdAt");
                final int likesCountIndex = m_2.d(statement, "likes_count");
                final ArrayList<LikeObject> list = new ArrayList<LikeObject>();
                while (statement.z1()) {
                    String objectGuid;
                    if (statement.isNull(objectGuidIndex)) {
                        objectGuid = null;
                    }
                    else {
                        objectGuid = statement.n1(objectGuidIndex);
                    }
                    String taskGuid;
                    if (statement.isNull(taskGuidIndex)) {
                        taskGuid = null;
                    }
                    else {
                        taskGuid = statement.n1(taskGuidIndex);
                    }
                    String cardGuid;
                    if (statement.isNull(cardGuidIndex)) {
                        cardGuid = null;
                    }
                    else {
                        cardGuid = statement.n1(cardGuidIndex);
                    }
                    // Integer columns are read as long and narrowed to int. A nonzero isAdd or
                    // isSent becomes true.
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
        // Only add rows (isAdd 1) are marked sent. Removal rows with the same GUIDs keep their
        // state, and markRemovedSent handles those.
        sb.append("UPDATE likes SET isSent = 1 WHERE isAdd IS 1 AND objectGuid IN (");
        int count;
        if (list == null) {
            count = 1;
        }
        else {
            count = list.size();
        }
        q_2.a(sb, count);
        sb.append(")");
        b_2.d(this.database, false, true, connection -> {
            final d_2 statement = connection.D1(sb.toString());
            try {
                int i = 1;
                if (list == null) {
                    statement.I(1);
                }
                else {
                    for (final String guid : list) {
                        if (guid == null) {
                            statement.I(i);
                        }
                        else {
                            statement.g0(i, guid);
                        }
                        ++i;
                    }
                }
                statement.z1();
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
        // This mirrors markAddedSent but only touches removal rows (isAdd 0).
        sb.append("UPDATE likes SET isSent = 1 WHERE isAdd IS 0 AND objectGuid IN (");
        int count;
        if (list == null) {
            count = 1;
        }
        else {
            count = list.size();
        }
        q_2.a(sb, count);
        sb.append(")");
        b_2.d(this.database, false, true, connection -> {
            final d_2 statement = connection.D1(sb.toString());
            try {
                int i = 1;
                if (list == null) {
                    statement.I(1);
                }
                else {
                    for (final String guid : list) {
                        if (guid == null) {
                            statement.I(i);
                        }
                        else {
                            statement.g0(i, guid);
                        }
                        ++i;
                    }
                }
                statement.z1();
                return null;
            }
            finally {
                statement.close();
            }
        });
    }
}
