package app.media;

import e2.c0_2;
import e2.k_2;

import java.util.Collections;
import java.util.List;

import l2.b_2;
import l2.q_2;

import sqlite.d_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MediaQualityDaoImpl implements MediaQualityDao {
    private final c0_2 __db;

    private final k_2<MediaQualityObject> __insertionAdapterOfMediaQualityObject;

    public MediaQualityDaoImpl(final c0_2 database) {
        this.__db = database;
        this.__insertionAdapterOfMediaQualityObject = new k_2<MediaQualityObject>() {
            @Override
            protected String b() {
                // INSERT OR REPLACE overwrites a row that conflicts on a unique key instead of
                // failing.
                return "INSERT OR REPLACE INTO `media_quality` (`id`,`child_id`,`sub_child_id`,`owner_type`,`type`,`name`,`format`,`width`,`height`,`size`,`url`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void a(final d_2 statement, final MediaQualityObject entity) {
                // Bind indexes are 1-based and must follow the column order in the SQL; null
                // strings bind as SQL NULL.
                if (entity.getId() == null) {
                    statement.I(1);
                } else {
                    statement.g0(1, entity.getId());
                }
                if (entity.getChildId() == null) {
                    statement.I(2);
                } else {
                    statement.g0(2, entity.getChildId());
                }
                if (entity.getSubChildId() == null) {
                    statement.I(3);
                } else {
                    statement.g0(3, entity.getSubChildId());
                }
                if (entity.getOwnerType() == null) {
                    statement.I(4);
                } else {
                    statement.g0(4, entity.getOwnerType());
                }
                if (entity.getType() == null) {
                    statement.I(5);
                } else {
                    statement.g0(5, entity.getType());
                }
                if (entity.getName() == null) {
                    statement.I(6);
                } else {
                    statement.g0(6, entity.getName());
                }
                // getExt fills the format column.
                if (entity.getExt() == null) {
                    statement.I(7);
                } else {
                    statement.g0(7, entity.getExt());
                }
                // width, height and size are bound without null checks.
                statement.D(8, entity.getWidth());
                statement.D(9, entity.getHeight());
                statement.j(10, entity.getSize());
                if (entity.getUrl() == null) {
                    statement.I(11);
                } else {
                    statement.g0(11, entity.getUrl());
                }
            }
        };
    }

    @Override
    public void deleteByIds(final List<String> idList) {
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("DELETE FROM media_quality WHERE id IN (");
        // Must add exactly idList.size() placeholders, because the loop below binds one argument
        // per id starting at index 1.
        q_2.a(_stringBuilder, idList.size());
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        b_2.d(__db, false, true, (transactionHelper) -> {
            final d_2 _stmt = transactionHelper.D1(_sql);
            try {
                // The index advances for every id, nulls included, so it stays aligned with the
                // placeholders; for example, 3 ids bind indexes 1 to 3.
                int _argIndex = 1;
                for (final String _item : idList) {
                    if (_item == null) {
                        _stmt.I(_argIndex);
                    } else {
                        _stmt.g0(_argIndex, _item);
                    }
                    _argIndex++;
                }
                _stmt.z1();
            } finally {
                // The statement is closed even when execution fails.
                _stmt.close();
            }
            return null;
        });
    }

    @Override
    public void insertAll(final List<MediaQualityObject> mediaQualityList) {
        b_2.d(__db, false, true, (transactionHelper) -> {
            __insertionAdapterOfMediaQualityObject.c(transactionHelper, mediaQualityList);
            return null;
        });
    }

    @Override
    public void deleteDuels() {
        b_2.d(__db, false, true, (transactionHelper) -> {
            // IS behaves like = for this non-null literal, so rows with a NULL owner_type are not
            // matched.
            final String _sql = "DELETE FROM media_quality WHERE owner_type IS 'DUEL'";
            final d_2 _stmt = transactionHelper.D1(_sql);
            try {
                _stmt.z1();
            } finally {
                _stmt.close();
            }
            return null;
        });
    }

    // This DAO declares no type converters.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
