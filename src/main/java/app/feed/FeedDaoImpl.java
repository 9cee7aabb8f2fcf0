/*
 * Reads and writes the feed table and builds FeedDataObject results from it. Writes go through two
 * statement adapters built in the constructor, or through short UPDATE and DELETE statements run
 * as blocking transactions. Reads select feed rows joined to card and user_exam_attempt, then walk
 * the rows twice. The first pass gathers guid and cardGuid keys into maps, eight batched IN
 * queries fill those maps from related tables, and the second pass builds one FeedDataObject per
 * row from the filled maps. Paged reads wrap this in LimitOffsetDataSource factories, and Rx reads
 * wrap it in Single, Maybe or Observable.
 */
package app.feed;

import androidx.room.RxRoom;

import kotlin.Unit;

import app.card.CardObject;

import app.comment.CommentsStatisticsProjection;

import app.disk.DiskObject;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomSQLiteQuery;

import app.favorite2.FavoriteObject;

import app.hashtag.CardHashTagObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;

import app.like.LikeObject;

import app.media.MediaQualityObject;

import io.reactivex.Observable;

import androidx.paging.DataSource;

/**
 * Implements FeedDao over one RoomDatabase. Its state is the database handle and two statement
 * adapters, all assigned in the constructor and not reassigned afterwards, so each method depends
 * only on its arguments and the database contents.
 */
public final class FeedDaoImpl implements FeedDao {
    /**
     * Database passed in by the caller. Write methods and Rx reads hand it to Room helpers that
     * pick a connection and a transaction mode; the paged factories also call getWritableDatabase
     * on its open helper to get the connection their relation fetches run on.
     */
    private final RoomDatabase __db;
    /**
     * Adapter behind insertFeedObjects. It holds the INSERT OR REPLACE text and the binder for all
     * sixteen Feed columns, so a Feed that conflicts with an existing row on a unique key replaces
     * that row in full, show and pinning columns included.
     */
    private final EntityInsertAdapter<Feed> __insertionAdapterOfFeed;
    /**
     * Adapter behind insertCardObjects. It pairs a plain INSERT with an UPDATE keyed on guid; when
     * the insert fails on a unique constraint the update runs for that entity instead, which lets
     * PlainFeedEntity rows refresh existing feed rows without touching their show column.
     */
    private final EntityUpsertAdapter<PlainFeedEntity> __upsertionAdapterOfPlainFeedEntity;
    /**
     * Creates both adapters once. They keep only SQL text and binding logic, with no per-call
     * data, so the same instances serve repeated calls while the connection is supplied on each
     * call.
     */
    public FeedDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // createQuery and bind must agree: createQuery fixes the column order, and bind fills
        // placeholder 1 for the first listed column, 2 for the second, and so on up to 16.
        __insertionAdapterOfFeed = new EntityInsertAdapter<Feed>() {
            @Override
            protected String createQuery() {
                // Sixteen columns and sixteen placeholders. Because of OR REPLACE, inserting a
                // Feed whose key already exists deletes the old row and writes the new one, so any
                // field left at its default in the Feed overwrites the stored value.
                return "INSERT OR REPLACE INTO `feed` (`guid`,`cardGuid`,`favorites`,`is_favorite`,`likesCnt`,`is_like`,`timestamp`,`show`,`is_shared`,`share_count`,`share_view_count`,`is_shareable`,`content_title`,`content_type`,`is_pinned`,`pinned_timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(androidx.sqlite.SQLiteStatement statement, Feed value) {
                // guid is placeholder 1. A null guid is bound as SQL NULL; bindText is reached
                // only with a non-null string.
                if (value.getGuid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, value.getGuid());
                }
                // cardGuid is placeholder 2 and may be NULL; the read paths give a row with a NULL
                // cardGuid empty card-keyed relations.
                if (value.getCardGuid() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, value.getCardGuid());
                }
                // Counts bind as 64-bit values, so an int such as 1500 favorites is stored
                // unchanged.
                statement.bindLong(3, value.getFavorites());
                // Booleans become 1 or 0 before binding; the readers in this file turn the stored
                // number back with `!= 0`, so 1 reads back as true and 0 as false.
                final int _tmp = value.isFavorite() ? 1 : 0;
                statement.bindLong(4, _tmp);
                statement.bindLong(5, value.getLikesCnt());
                final int _tmp_1 = value.isLike() ? 1 : 0;
                statement.bindLong(6, _tmp_1);
                // timestamp is placeholder 7; the unpinned paged queries order by it, newest
                // first.
                statement.bindLong(7, value.getTimestamp());
                // show is placeholder 8 and appears in this adapter only; the upsert adapter has
                // no show column, so among the writes here only insertFeedObjects sets it.
                final int _tmp_2 = value.getShow() ? 1 : 0;
                statement.bindLong(8, _tmp_2);
                final int _tmp_3 = value.isShared() ? 1 : 0;
                statement.bindLong(9, _tmp_3);
                // share_count and share_view_count bind as plain numbers; markSharedByCardGuid
                // later raises share_count in SQL rather than through this adapter.
                statement.bindLong(10, value.getShareCount());
                statement.bindLong(11, value.getShareViewCount());
                final int _tmp_4 = value.isShareable() ? 1 : 0;
                statement.bindLong(12, _tmp_4);
                // content_title and content_type are nullable text at placeholders 13 and 14,
                // bound NULL when the getters return null.
                if (value.getContentTitle() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindText(13, value.getContentTitle());
                }
                if (value.getContentType() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindText(14, value.getContentType());
                }
                // is_pinned decides which queries see the row: pinned rows appear in the pinned
                // pages ordered by pinned_timestamp, unpinned ones in the pages ordered by
                // timestamp.
                final int _tmp_5 = value.isPinned() ? 1 : 0;
                statement.bindLong(15, _tmp_5);
                // pinned_timestamp takes the last placeholder, 16, matching the sixteenth column
                // named in createQuery.
                statement.bindLong(16, value.getPinnedTimestamp());
            }
        };
        // The upsert adapter combines an insert adapter and an update adapter for PlainFeedEntity.
        // Its insert half runs first for each entity; on a unique-key conflict the update half
        // runs for that entity instead.
        __upsertionAdapterOfPlainFeedEntity = new EntityUpsertAdapter<PlainFeedEntity>(new EntityInsertAdapter<PlainFeedEntity>() {
            @Override
            protected String createQuery() {
                // Fifteen columns: the same list as the Feed insert minus show. A plain INSERT is
                // needed here, because OR REPLACE would resolve a unique conflict itself instead
                // of raising the error that switches the upsert to its update path.
                return "INSERT INTO `feed` (`guid`,`cardGuid`,`favorites`,`is_favorite`,`likesCnt`,`is_like`,`timestamp`,`is_shared`,`share_count`,`share_view_count`,`is_shareable`,`content_title`,`content_type`,`is_pinned`,`pinned_timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(androidx.sqlite.SQLiteStatement statement, PlainFeedEntity value) {
                // guid goes to placeholder 1 here, and also to placeholder 16 of the update, where
                // it selects the row to change.
                if (value.getGuid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, value.getGuid());
                }
                if (value.getCardGuid() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, value.getCardGuid());
                }
                // From here the indices match the Feed adapter through placeholder 7, timestamp.
                statement.bindLong(3, value.getFavorites());
                final int _tmp = value.isFavorite() ? 1 : 0;
                statement.bindLong(4, _tmp);
                statement.bindLong(5, value.getLikesCnt());
                final int _tmp_1 = value.isLike() ? 1 : 0;
                statement.bindLong(6, _tmp_1);
                statement.bindLong(7, value.getTimestamp());
                // Index 8 is is_shared here, one lower than in the Feed adapter, because show is
                // absent; each later index is shifted the same way, so the list ends at 15 instead
                // of 16.
                final int _tmp_2 = value.isShared() ? 1 : 0;
                statement.bindLong(8, _tmp_2);
                statement.bindLong(9, value.getShareCount());
                statement.bindLong(10, value.getShareViewCount());
                final int _tmp_3 = value.isShareable() ? 1 : 0;
                statement.bindLong(11, _tmp_3);
                // content_title at 12 and content_type at 13, bound NULL when missing.
                if (value.getContentTitle() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindText(12, value.getContentTitle());
                }
                if (value.getContentType() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindText(13, value.getContentType());
                }
                // is_pinned and pinned_timestamp take the last two slots, 14 and 15.
                final int _tmp_4 = value.isPinned() ? 1 : 0;
                statement.bindLong(14, _tmp_4);
                statement.bindLong(15, value.getPinnedTimestamp());
            }
        }, new EntityDeleteOrUpdateAdapter<PlainFeedEntity>() {
            // Update half of the upsert, reached only after the insert half hits a unique conflict
            // for an entity.
            @Override
            protected String createQuery() {
                // Sixteen placeholders: fifteen SET values plus the WHERE guid. show is not in the
                // SET list, so a refreshed row keeps its stored show value; a row with show 0
                // stays hidden after an upsert.
                return "UPDATE `feed` SET `guid` = ?,`cardGuid` = ?,`favorites` = ?,`is_favorite` = ?,`likesCnt` = ?,`is_like` = ?,`timestamp` = ?,`is_shared` = ?,`share_count` = ?,`share_view_count` = ?,`is_shareable` = ?,`content_title` = ?,`content_type` = ?,`is_pinned` = ?,`pinned_timestamp` = ? WHERE `guid` = ?";
            }

            @Override
            protected void bind(androidx.sqlite.SQLiteStatement statement, PlainFeedEntity value) {
                // Placeholders 1 to 15 bind exactly as in the insert half above, so the SET values
                // match the inserted ones column for column.
                if (value.getGuid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, value.getGuid());
                }
                if (value.getCardGuid() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, value.getCardGuid());
                }
                statement.bindLong(3, value.getFavorites());
                final int _tmp = value.isFavorite() ? 1 : 0;
                statement.bindLong(4, _tmp);
                statement.bindLong(5, value.getLikesCnt());
                final int _tmp_1 = value.isLike() ? 1 : 0;
                statement.bindLong(6, _tmp_1);
                statement.bindLong(7, value.getTimestamp());
                // is_shared at 8, shifted by the missing show column as in the insert half.
                final int _tmp_2 = value.isShared() ? 1 : 0;
                statement.bindLong(8, _tmp_2);
                statement.bindLong(9, value.getShareCount());
                statement.bindLong(10, value.getShareViewCount());
                final int _tmp_3 = value.isShareable() ? 1 : 0;
                statement.bindLong(11, _tmp_3);
                if (value.getContentTitle() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindText(12, value.getContentTitle());
                }
                if (value.getContentType() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindText(13, value.getContentType());
                }
                final int _tmp_4 = value.isPinned() ? 1 : 0;
                statement.bindLong(14, _tmp_4);
                statement.bindLong(15, value.getPinnedTimestamp());
                // Placeholder 16 repeats guid for the WHERE clause. With a null guid the clause
                // becomes `guid = NULL`, which matches no row, so the update changes nothing.
                if (value.getGuid() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindText(16, value.getGuid());
                }
            }
        });
    }

    /**
     * Fills the caller's lists with card rows. Each key of _map is a feed cardGuid and each value
     * an empty list created by the caller; this method appends CardObjects whose guid equals the
     * key, so results reach the caller through those same list objects rather than through a
     * return value.
     */
    private void __fetchRelationshipcardAsappDotcardCardObject(final androidx.sqlite.SQLiteConnection _connection,
            final androidx.collection.ArrayMap<String, ArrayList<CardObject>> _map) {
        final Set<String> __mapKeySet = _map.keySet();
        // No keys means no feed row in the batch had a non-null cardGuid; returning skips the
        // query, and the caller's map stays as it was.
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // More than 999 keys would need more than 999 bound parameters in one IN list.
        // RelationUtil hands smaller sub-maps back to this method, and since it recurses again
        // while a map still exceeds 999, any call that reaches the SQL below binds at most 999
        // keys.
        if (_map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
                __fetchRelationshipcardAsappDotcardCardObject(_connection, map);
                return Unit.INSTANCE;
            });
            return;
        }
        // Builds `SELECT ... FROM card WHERE guid IN (` and then one placeholder per key; for
        // three keys the finished text ends in `IN (?,?,?)`.
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT `guid`,`type`,`label`,`imageUrl`,`description`,`timestamp`,`special` FROM `card` WHERE `guid` IN (");
        final int _inputSize = __mapKeySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Prepared on the connection passed in by the caller rather than a new one, so it shares
        // that connection's transaction state with the outer query.
        final androidx.sqlite.SQLiteStatement _stmt = _connection.prepare(_sql);
        // Placeholders are 1-based and keys bind in key-set order. The order does not matter,
        // because result rows are matched back to lists by their guid value, not by position.
        int _argIndex = 1;
        for (String _item : __mapKeySet) {
            // Callers in this file add only non-null keys to their maps, so they do not reach the
            // NULL branch.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
        }
        // Reading happens inside try, so the finally below closes the statement on each exit,
        // including the early return when the key column is missing.
        try {
            // guid is looked up by name among the selected columns; it is the first one, index 0,
            // and also supplies the CardObject's own guid below.
            final int _itemKeyIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndex(_stmt, "guid");
            // A -1 index means the column is absent; the lists stay as they are and finally still
            // closes the statement.
            if (_itemKeyIndex == -1) {
                return;
            }
            // One step per returned card row. No ORDER BY is given, so lists fill in whatever
            // order SQLite yields.
            while (_stmt.step()) {
                final String _tmpKey;
                if (_stmt.isNull(_itemKeyIndex)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _stmt.getText(_itemKeyIndex);
                }
                // Rows with a NULL guid, or with a guid the map lacks, are skipped; only keys the
                // caller asked for receive cards.
                if (_tmpKey != null) {
                    final ArrayList<CardObject> _tmpRelation = _map.get(_tmpKey);
                    if (_tmpRelation != null) {
                        final CardObject _item_1;
                        final String _tmpGuid;
                        // Values are read by fixed index 0 to 6, matching the SELECT list order;
                        // reordering that list requires changing these indices to match.
                        if (_stmt.isNull(0)) {
                            _tmpGuid = null;
                        } else {
                            _tmpGuid = _stmt.getText(0);
                        }
                        final String _tmpType;
                        if (_stmt.isNull(1)) {
                            _tmpType = null;
                        } else {
                            _tmpType = _stmt.getText(1);
                        }
                        final String _tmpLabel;
                        if (_stmt.isNull(2)) {
                            _tmpLabel = null;
                        } else {
                            _tmpLabel = _stmt.getText(2);
                        }
                        final String _tmpImageUrl;
                        if (_stmt.isNull(3)) {
                            _tmpImageUrl = null;
                        } else {
                            _tmpImageUrl = _stmt.getText(3);
                        }
                        final String _tmpDescription;
                        if (_stmt.isNull(4)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _stmt.getText(4);
                        }
                        final long _tmpTimestamp;
                        // timestamp is read without a NULL check; SQLite returns 0 for a NULL
                        // integer column, so a missing timestamp becomes 0.
                        _tmpTimestamp = _stmt.getLong(5);
                        final String _tmpSpecial;
                        if (_stmt.isNull(6)) {
                            _tmpSpecial = null;
                        } else {
                            _tmpSpecial = _stmt.getText(6);
                        }
                        // Built from the seven values in SELECT order, which is also the
                        // CardObject constructor's parameter order.
                        _item_1 = new CardObject(_tmpGuid,_tmpType,_tmpLabel,_tmpImageUrl,_tmpDescription,_tmpTimestamp,_tmpSpecial);
                        // Two feed rows sharing a cardGuid share this list, so one card row is
                        // added once and seen by both of them.
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            // Closes the statement on normal end, early return or exception.
            _stmt.close();
        }
    }

    /**
     * Appends hashtag rows to lists keyed by feed cardGuid. A row belongs to a key when its
     * parentId equals that key, so a card with three tags gets three CardHashTagObjects in its
     * list.
     */
    private void __fetchRelationshiphashtagAsappDotcardCardHashTagObject(
            final androidx.sqlite.SQLiteConnection _connection,
            final androidx.collection.ArrayMap<String, ArrayList<CardHashTagObject>> _map) {
        final Set<String> __mapKeySet = _map.keySet();
        // Nothing to look up when no feed row had a cardGuid.
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // Same 999-key split as the card fetch: larger maps are processed as sub-maps through
        // recursive calls to this method.
        if (_map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
                __fetchRelationshiphashtagAsappDotcardCardHashTagObject(_connection, map);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        // Selects only parentId, tag and position; parentId is both the match key and the first
        // constructor argument.
        _stringBuilder.append("SELECT `parentId`,`tag`,`position` FROM `card_hashtag` WHERE `parentId` IN (");
        final int _inputSize = __mapKeySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Prepared on the caller's connection, like the other relation fetches.
        final androidx.sqlite.SQLiteStatement _stmt = _connection.prepare(_sql);
        int _argIndex = 1;
        for (String _item : __mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
        }
        try {
            // The key column is found by name; it is parentId at index 0.
            final int _itemKeyIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndex(_stmt, "parentId");
            if (_itemKeyIndex == -1) {
                return;
            }
            // Rows arrive in SQLite's order, not sorted by position; the position value travels in
            // each object, so consumers can order tags themselves.
            while (_stmt.step()) {
                final String _tmpKey;
                if (_stmt.isNull(_itemKeyIndex)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _stmt.getText(_itemKeyIndex);
                }
                // Skips rows whose parentId is NULL or not among the requested keys.
                if (_tmpKey != null) {
                    final ArrayList<CardHashTagObject> _tmpRelation = _map.get(_tmpKey);
                    if (_tmpRelation != null) {
                        final CardHashTagObject _item_1;
                        final String _tmpParentId;
                        if (_stmt.isNull(0)) {
                            _tmpParentId = null;
                        } else {
                            _tmpParentId = _stmt.getText(0);
                        }
                        final String _tmpTag;
                        if (_stmt.isNull(1)) {
                            _tmpTag = null;
                        } else {
                            _tmpTag = _stmt.getText(1);
                        }
                        final int _tmpPosition;
                        // position is narrowed from a 64-bit value to int; a stored 3 stays 3,
                        // while a value beyond int range keeps only its low 32 bits.
                        _tmpPosition = (int) (_stmt.getLong(2));
                        _item_1 = new CardHashTagObject(_tmpParentId,_tmpTag,_tmpPosition);
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            // Released on every exit path of the try.
            _stmt.close();
        }
    }

    /**
     * Fetches comment statistics for each card key. Unlike the list relations, a key maps to one
     * CommentsStatisticsProjection or null: callers insert each key with a null value, and this
     * method replaces that value when comments_statistics has a row for the card.
     */
    private void __fetchRelationshipcommentsStatisticsAsCommentsStatisticsProjection(
            final androidx.sqlite.SQLiteConnection _connection,
            final androidx.collection.ArrayMap<String, CommentsStatisticsProjection> _map) {
        final Set<String> __mapKeySet = _map.keySet();
        // No card keys, no query; the values stay as the caller set them.
        if (__mapKeySet.isEmpty()) {
            return;
        }
        if (_map.size() > 999) {
            // This is the one single-value relation in the file and the one call passing false to
            // recursiveFetchArrayMap; the list relations pass true.
            RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
                __fetchRelationshipcommentsStatisticsAsCommentsStatisticsProjection(_connection, map);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        // card_id is selected last, after the two counts, and is the match key.
        _stringBuilder.append("SELECT `total_comments_count`,`user_comments_count`,`card_id` FROM `comments_statistics` WHERE `card_id` IN (");
        final int _inputSize = __mapKeySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final androidx.sqlite.SQLiteStatement _stmt = _connection.prepare(_sql);
        int _argIndex = 1;
        for (String _item : __mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
        }
        try {
            // card_id sits at index 2; the lookup by name finds it wherever the SELECT places it.
            final int _itemKeyIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndex(_stmt, "card_id");
            if (_itemKeyIndex == -1) {
                return;
            }
            while (_stmt.step()) {
                final String _tmpKey;
                if (_stmt.isNull(_itemKeyIndex)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _stmt.getText(_itemKeyIndex);
                }
                if (_tmpKey != null) {
                    // Uses containsKey instead of get, because the caller's placeholder values are
                    // null and a null check on get would treat each requested key as missing.
                    if (_map.containsKey(_tmpKey)) {
                        final CommentsStatisticsProjection _item_1;
                        final int _tmpTotalCommentsCount;
                        // total_comments_count and user_comments_count come from indices 0 and 1,
                        // narrowed to int; a NULL reads as 0.
                        _tmpTotalCommentsCount = (int) (_stmt.getLong(0));
                        final int _tmpUserCommentsCount;
                        _tmpUserCommentsCount = (int) (_stmt.getLong(1));
                        _item_1 = new CommentsStatisticsProjection(_tmpTotalCommentsCount,_tmpUserCommentsCount);
                        // Replaces the null placeholder. If several rows share a card_id the last
                        // one read wins: rows (5, 1) then (7, 2) leave totals 7 and 2.
                        _map.put(_tmpKey, _item_1);
                    }
                }
            }
        } finally {
            _stmt.close();
        }
    }

    /**
     * Collects disk files attached to each card. Keys are feed cardGuid values;
     * card_files_cross_ref links a card_guid to a file_guid, and each linked disk row becomes a
     * DiskObject appended to that card's list.
     */
    private void __fetchRelationshipfileAsappDotcardcrossrefDotCardFilesCrossRefdiskAsappDotdiskDiskObject(
            final androidx.sqlite.SQLiteConnection _connection,
            final androidx.collection.ArrayMap<String, ArrayList<DiskObject>> _map) {
        final Set<String> __mapKeySet = _map.keySet();
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // Same batching above 999 keys as the other list relations.
        if (_map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
                __fetchRelationshipfileAsappDotcardcrossrefDotCardFilesCrossRefdiskAsappDotdiskDiskObject(_connection, map);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        // The inner join drops junction rows whose file_guid has no disk row. A file linked to two
        // requested cards returns two rows, one per card_guid, and becomes two separate DiskObject
        // instances, one in each card's list.
        _stringBuilder.append("SELECT `disk`.`guid` AS `guid`,`disk`.`parent_id` AS `parent_id`,`disk`.`title` AS `title`,`disk`.`description` AS `description`,`disk`.`special` AS `special`,`disk`.`created_at` AS `created_at`,`disk`.`updated_at` AS `updated_at`,`disk`.`viewed_at` AS `viewed_at`,`disk`.`size` AS `size`,`disk`.`is_folder` AS `is_folder`,`disk`.`type` AS `type`,`disk`.`extension` AS `extension`,`disk`.`document_id` AS `document_id`,`disk`.`is_shareable` AS `is_shareable`,`disk`.`is_public` AS `is_public`,`disk`.`is_download_available` AS `is_download_available`,`disk`.`is_favorite` AS `is_favorite`,`disk`.`favorite_at` AS `favorite_at`,_junction.`card_guid` FROM `card_files_cross_ref` AS _junction INNER JOIN `disk` ON (_junction.`file_guid` = `disk`.`guid`) WHERE _junction.`card_guid` IN (");
        final int _inputSize = __mapKeySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final androidx.sqlite.SQLiteStatement _stmt = _connection.prepare(_sql);
        int _argIndex = 1;
        for (String _item : __mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
        }
        try {
            // the junction's card_guid is the last selected column
            final int _itemKeyIndex = 18;
            // The key index is fixed rather than looked up by name: the eighteen disk columns take
            // indices 0 to 17, so the junction's card_guid lands at 18. Adding a disk column to
            // the SELECT shifts it and requires changing that number.
            while (_stmt.step()) {
                final String _tmpKey;
                if (_stmt.isNull(_itemKeyIndex)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _stmt.getText(_itemKeyIndex);
                }
                // Rows whose card_guid is NULL or not requested are ignored.
                if (_tmpKey != null) {
                    final ArrayList<DiskObject> _tmpRelation = _map.get(_tmpKey);
                    if (_tmpRelation != null) {
                        final DiskObject _item_1;
                        final String _tmpGuid;
                        if (_stmt.isNull(0)) {
                            _tmpGuid = null;
                        } else {
                            _tmpGuid = _stmt.getText(0);
                        }
                        final String _tmpParentId;
                        if (_stmt.isNull(1)) {
                            _tmpParentId = null;
                        } else {
                            _tmpParentId = _stmt.getText(1);
                        }
                        final String _tmpTitle;
                        if (_stmt.isNull(2)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _stmt.getText(2);
                        }
                        final String _tmpDescription;
                        if (_stmt.isNull(3)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _stmt.getText(3);
                        }
                        final String _tmpSpecial;
                        if (_stmt.isNull(4)) {
                            _tmpSpecial = null;
                        } else {
                            _tmpSpecial = _stmt.getText(4);
                        }
                        // created_at, updated_at and viewed_at are nullable Longs: NULL stays null
                        // here instead of turning into 0.
                        final Long _tmpCreatedAt;
                        if (_stmt.isNull(5)) {
                            _tmpCreatedAt = null;
                        } else {
                            _tmpCreatedAt = _stmt.getLong(5);
                        }
                        final Long _tmpUpdatedAt;
                        if (_stmt.isNull(6)) {
                            _tmpUpdatedAt = null;
                        } else {
                            _tmpUpdatedAt = _stmt.getLong(6);
                        }
                        final Long _tmpViewedAt;
                        if (_stmt.isNull(7)) {
                            _tmpViewedAt = null;
                        } else {
                            _tmpViewedAt = _stmt.getLong(7);
                        }
                        final long _tmpSize;
                        // size has no NULL check and is a primitive long, so NULL reads as 0.
                        _tmpSize = _stmt.getLong(8);
                        final boolean _tmpIsFolder;
                        final int _tmp;
                        // Flag columns are integers where any nonzero value means true; a stored 1
                        // or 2 both give true.
                        _tmp = (int) (_stmt.getLong(9));
                        _tmpIsFolder = _tmp != 0;
                        final String _tmpType;
                        if (_stmt.isNull(10)) {
                            _tmpType = null;
                        } else {
                            _tmpType = _stmt.getText(10);
                        }
                        final String _tmpExtension;
                        if (_stmt.isNull(11)) {
                            _tmpExtension = null;
                        } else {
                            _tmpExtension = _stmt.getText(11);
                        }
                        final String _tmpDocumentId;
                        if (_stmt.isNull(12)) {
                            _tmpDocumentId = null;
                        } else {
                            _tmpDocumentId = _stmt.getText(12);
                        }
                        final boolean _tmpIsShareable;
                        final int _tmp_1;
                        _tmp_1 = (int) (_stmt.getLong(13));
                        _tmpIsShareable = _tmp_1 != 0;
                        final boolean _tmpIsPublic;
                        final int _tmp_2;
                        _tmp_2 = (int) (_stmt.getLong(14));
                        _tmpIsPublic = _tmp_2 != 0;
                        final boolean _tmpIsDownloadAvailable;
                        final int _tmp_3;
                        _tmp_3 = (int) (_stmt.getLong(15));
                        _tmpIsDownloadAvailable = _tmp_3 != 0;
                        final boolean _tmpIsFavorite;
                        final int _tmp_4;
                        _tmp_4 = (int) (_stmt.getLong(16));
                        _tmpIsFavorite = _tmp_4 != 0;
                        // favorite_at is the last nullable Long, at index 17, just before the key
                        // column.
                        final Long _tmpFavoriteAt;
                        if (_stmt.isNull(17)) {
                            _tmpFavoriteAt = null;
                        } else {
                            _tmpFavoriteAt = _stmt.getLong(17);
                        }
                        // Eighteen values in SELECT order, matching the DiskObject constructor's
                        // parameter order.
                        _item_1 = new DiskObject(_tmpGuid,_tmpParentId,_tmpTitle,_tmpDescription,_tmpSpecial,_tmpCreatedAt,_tmpUpdatedAt,_tmpViewedAt,_tmpSize,_tmpIsFolder,_tmpType,_tmpExtension,_tmpDocumentId,_tmpIsShareable,_tmpIsPublic,_tmpIsDownloadAvailable,_tmpIsFavorite,_tmpFavoriteAt);
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            _stmt.close();
        }
    }

    /**
     * Appends favorite rows to lists keyed by feed guid. A favorite row matches when its
     * objectGuid equals the feed's guid, so one feed can collect several FavoriteObjects.
     */
    private void __fetchRelationshipfavoriteAsappDotfavoriteFavoriteObject(
            final androidx.sqlite.SQLiteConnection _connection,
            final androidx.collection.ArrayMap<String, ArrayList<FavoriteObject>> _map) {
        final Set<String> __mapKeySet = _map.keySet();
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // Batches above 999 keys as in the other fetches.
        if (_map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
                __fetchRelationshipfavoriteAsappDotfavoriteFavoriteObject(_connection, map);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        // Eight columns; objectGuid is first and is both the key and the first constructor
        // argument.
        _stringBuilder.append("SELECT `objectGuid`,`taskGuid`,`type`,`isAdd`,`isSent`,`cardGuid`,`createdAt`,`favorites_count` FROM `favorite` WHERE `objectGuid` IN (");
        final int _inputSize = __mapKeySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final androidx.sqlite.SQLiteStatement _stmt = _connection.prepare(_sql);
        int _argIndex = 1;
        for (String _item : __mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
        }
        try {
            // Finds objectGuid by name; it is index 0 in this SELECT.
            final int _itemKeyIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndex(_stmt, "objectGuid");
            if (_itemKeyIndex == -1) {
                return;
            }
            while (_stmt.step()) {
                final String _tmpKey;
                if (_stmt.isNull(_itemKeyIndex)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _stmt.getText(_itemKeyIndex);
                }
                // Only non-null keys present in the map collect favorites.
                if (_tmpKey != null) {
                    final ArrayList<FavoriteObject> _tmpRelation = _map.get(_tmpKey);
                    if (_tmpRelation != null) {
                        final FavoriteObject _item_1;
                        final String _tmpObjectGuid;
                        if (_stmt.isNull(0)) {
                            _tmpObjectGuid = null;
                        } else {
                            _tmpObjectGuid = _stmt.getText(0);
                        }
                        final String _tmpTaskGuid;
                        if (_stmt.isNull(1)) {
                            _tmpTaskGuid = null;
                        } else {
                            _tmpTaskGuid = _stmt.getText(1);
                        }
                        final int _tmpType;
                        // type is an integer code narrowed to int; NULL would read as 0.
                        _tmpType = (int) (_stmt.getLong(2));
                        final boolean _tmpIsAdd;
                        final int _tmp;
                        // isAdd and isSent are stored as integers and become true for any nonzero
                        // value.
                        _tmp = (int) (_stmt.getLong(3));
                        _tmpIsAdd = _tmp != 0;
                        final boolean _tmpIsSent;
                        final int _tmp_1;
                        _tmp_1 = (int) (_stmt.getLong(4));
                        _tmpIsSent = _tmp_1 != 0;
                        final String _tmpCardGuid;
                        if (_stmt.isNull(5)) {
                            _tmpCardGuid = null;
                        } else {
                            _tmpCardGuid = _stmt.getText(5);
                        }
                        final long _tmpCreatedAt;
                        // createdAt is a primitive long read without a NULL check, so NULL becomes
                        // 0.
                        _tmpCreatedAt = _stmt.getLong(6);
                        final int _tmpFavoritesCount;
                        // favorites_count is the last column, index 7, narrowed to int.
                        _tmpFavoritesCount = (int) (_stmt.getLong(7));
                        _item_1 = new FavoriteObject(_tmpObjectGuid,_tmpTaskGuid,_tmpType,_tmpIsAdd,_tmpIsSent,_tmpCardGuid,_tmpCreatedAt,_tmpFavoritesCount);
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            _stmt.close();
        }
    }

    /**
     * Appends like rows to lists keyed by feed guid, matching likes.objectGuid against the key;
     * the same pattern as the favorite fetch, but on the likes table.
     */
    private void __fetchRelationshiplikeAsappDotlikeLikeObject(
            final androidx.sqlite.SQLiteConnection _connection,
            final androidx.collection.ArrayMap<String, ArrayList<LikeObject>> _map) {
        final Set<String> __mapKeySet = _map.keySet();
        if (__mapKeySet.isEmpty()) {
            return;
        }
        if (_map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
                __fetchRelationshiplikeAsappDotlikeLikeObject(_connection, map);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        // Column order differs from the favorite SELECT: cardGuid comes third here, before type,
        // so the indices below are not interchangeable with those in the favorite fetch.
        _stringBuilder.append("SELECT `objectGuid`,`taskGuid`,`cardGuid`,`type`,`isAdd`,`isSent`,`createdAt`,`likes_count` FROM `likes` WHERE `objectGuid` IN (");
        final int _inputSize = __mapKeySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final androidx.sqlite.SQLiteStatement _stmt = _connection.prepare(_sql);
        int _argIndex = 1;
        for (String _item : __mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
        }
        try {
            // objectGuid is index 0 of this SELECT.
            final int _itemKeyIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndex(_stmt, "objectGuid");
            if (_itemKeyIndex == -1) {
                return;
            }
            while (_stmt.step()) {
                final String _tmpKey;
                if (_stmt.isNull(_itemKeyIndex)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _stmt.getText(_itemKeyIndex);
                }
                if (_tmpKey != null) {
                    final ArrayList<LikeObject> _tmpRelation = _map.get(_tmpKey);
                    if (_tmpRelation != null) {
                        final LikeObject _item_1;
                        final String _tmpObjectGuid;
                        if (_stmt.isNull(0)) {
                            _tmpObjectGuid = null;
                        } else {
                            _tmpObjectGuid = _stmt.getText(0);
                        }
                        final String _tmpTaskGuid;
                        if (_stmt.isNull(1)) {
                            _tmpTaskGuid = null;
                        } else {
                            _tmpTaskGuid = _stmt.getText(1);
                        }
                        // cardGuid at index 2, nullable.
                        final String _tmpCardGuid;
                        if (_stmt.isNull(2)) {
                            _tmpCardGuid = null;
                        } else {
                            _tmpCardGuid = _stmt.getText(2);
                        }
                        final int _tmpType;
                        // type at index 3; isAdd and isSent follow at 4 and 5.
                        _tmpType = (int) (_stmt.getLong(3));
                        final boolean _tmpIsAdd;
                        final int _tmp;
                        _tmp = (int) (_stmt.getLong(4));
                        _tmpIsAdd = _tmp != 0;
                        final boolean _tmpIsSent;
                        final int _tmp_1;
                        _tmp_1 = (int) (_stmt.getLong(5));
                        _tmpIsSent = _tmp_1 != 0;
                        final long _tmpCreatedAt;
                        _tmpCreatedAt = _stmt.getLong(6);
                        final int _tmpLikesCount;
                        // likes_count at index 7, narrowed to int.
                        _tmpLikesCount = (int) (_stmt.getLong(7));
                        // Eight values passed in the order the LikeObject constructor takes them.
                        _item_1 = new LikeObject(_tmpObjectGuid,_tmpTaskGuid,_tmpCardGuid,_tmpType,_tmpIsAdd,_tmpIsSent,_tmpCreatedAt,_tmpLikesCount);
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            _stmt.close();
        }
    }

    /**
     * Fills lists of media quality rows keyed by feed cardGuid; a row matches when its id equals
     * the card guid, so one card can have several quality entries.
     */
    private void __fetchRelationshipreviewsAsappDotmediaqualityMediaQualityObject(
            final androidx.sqlite.SQLiteConnection _connection,
            final androidx.collection.ArrayMap<String, ArrayList<MediaQualityObject>> _map) {
        final Set<String> __mapKeySet = _map.keySet();
        if (__mapKeySet.isEmpty()) {
            return;
        }
        if (_map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
                __fetchRelationshipreviewsAsappDotmediaqualityMediaQualityObject(_connection, map);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        // Eleven columns; id doubles as the match key and the first constructor argument.
        _stringBuilder.append("SELECT `id`,`child_id`,`sub_child_id`,`owner_type`,`type`,`name`,`format`,`width`,`height`,`size`,`url` FROM `media_quality` WHERE `id` IN (");
        final int _inputSize = __mapKeySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final androidx.sqlite.SQLiteStatement _stmt = _connection.prepare(_sql);
        int _argIndex = 1;
        for (String _item : __mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
        }
        try {
            // id is index 0.
            final int _itemKeyIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndex(_stmt, "id");
            if (_itemKeyIndex == -1) {
                return;
            }
            while (_stmt.step()) {
                final String _tmpKey;
                if (_stmt.isNull(_itemKeyIndex)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _stmt.getText(_itemKeyIndex);
                }
                if (_tmpKey != null) {
                    final ArrayList<MediaQualityObject> _tmpRelation = _map.get(_tmpKey);
                    if (_tmpRelation != null) {
                        final MediaQualityObject _item_1;
                        final String _tmpId;
                        // Text columns 0 to 6 are nullable and read with explicit NULL checks.
                        if (_stmt.isNull(0)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _stmt.getText(0);
                        }
                        final String _tmpChildId;
                        if (_stmt.isNull(1)) {
                            _tmpChildId = null;
                        } else {
                            _tmpChildId = _stmt.getText(1);
                        }
                        final String _tmpSubChildId;
                        if (_stmt.isNull(2)) {
                            _tmpSubChildId = null;
                        } else {
                            _tmpSubChildId = _stmt.getText(2);
                        }
                        final String _tmpOwnerType;
                        if (_stmt.isNull(3)) {
                            _tmpOwnerType = null;
                        } else {
                            _tmpOwnerType = _stmt.getText(3);
                        }
                        final String _tmpType;
                        if (_stmt.isNull(4)) {
                            _tmpType = null;
                        } else {
                            _tmpType = _stmt.getText(4);
                        }
                        final String _tmpName;
                        if (_stmt.isNull(5)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _stmt.getText(5);
                        }
                        final String _tmpFormat;
                        if (_stmt.isNull(6)) {
                            _tmpFormat = null;
                        } else {
                            _tmpFormat = _stmt.getText(6);
                        }
                        final int _tmpWidth;
                        // width and height are integers narrowed to int; NULL reads as 0.
                        _tmpWidth = (int) (_stmt.getLong(7));
                        final int _tmpHeight;
                        _tmpHeight = (int) (_stmt.getLong(8));
                        final double _tmpSize;
                        // size is read as a double, the one floating-point value among these
                        // relations; a NULL gives 0.0.
                        _tmpSize = _stmt.getDouble(9);
                        final String _tmpUrl;
                        if (_stmt.isNull(10)) {
                            _tmpUrl = null;
                        } else {
                            _tmpUrl = _stmt.getText(10);
                        }
                        // Eleven values in SELECT order.
                        _item_1 = new MediaQualityObject(_tmpId,_tmpChildId,_tmpSubChildId,_tmpOwnerType,_tmpType,_tmpName,_tmpFormat,_tmpWidth,_tmpHeight,_tmpSize,_tmpUrl);
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            _stmt.close();
        }
    }

    /**
     * Collects attempts_count values from user_exam_attempt for each feed guid. A row matches when
     * its post_id equals the key; this lookup filters on post_id alone, so each attempt row for
     * that post adds one Integer to the list.
     */
    private void __fetchRelationshipbadgesAsandroiddotroomdotpagingdotUserExamAttempt(
            final androidx.sqlite.SQLiteConnection _connection,
            final androidx.collection.ArrayMap<String, ArrayList<Integer>> _map) {
        final Set<String> __mapKeySet = _map.keySet();
        if (__mapKeySet.isEmpty()) {
            return;
        }
        if (_map.size() > 999) {
            // Batches above 999 keys.
            RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
                __fetchRelationshipbadgesAsandroiddotroomdotpagingdotUserExamAttempt(_connection, map);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        // Two columns: the value attempts_count at 0 and the key post_id at 1.
        _stringBuilder.append("SELECT `attempts_count`,`post_id` FROM `user_exam_attempt` WHERE `post_id` IN (");
        final int _inputSize = __mapKeySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final androidx.sqlite.SQLiteStatement _stmt = _connection.prepare(_sql);
        int _argIndex = 1;
        for (String _item : __mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
        }
        try {
            // post_id is found by name at index 1.
            final int _itemKeyIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndex(_stmt, "post_id");
            if (_itemKeyIndex == -1) {
                return;
            }
            while (_stmt.step()) {
                final String _tmpKey;
                if (_stmt.isNull(_itemKeyIndex)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _stmt.getText(_itemKeyIndex);
                }
                if (_tmpKey != null) {
                    final ArrayList<Integer> _tmpRelation = _map.get(_tmpKey);
                    if (_tmpRelation != null) {
                        final Integer _item_1;
                        // A NULL attempts_count is added as a null element, so a post with attempt
                        // rows 3 and NULL yields the list [3, null].
                        if (_stmt.isNull(0)) {
                            _item_1 = null;
                        } else {
                            _item_1 = (int) (_stmt.getLong(0));
                        }
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            _stmt.close();
        }
    }

    /**
     * Returns no converter classes: the values in this file are bound and read with text, long and
     * double calls directly, so no converter takes part.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Writes the list through the Feed adapter in one blocking call. The flags ask for a writable
     * connection and a transaction, so if one Feed fails the transaction is rolled back and none
     * of the list is kept.
     */
    @Override
    public void insertFeedObjects(final List<Feed> entity) {
        androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
            // insert walks the list in order; with OR REPLACE, two Feeds sharing a key leave the
            // one that comes later.
            __insertionAdapterOfFeed.insert(_connection, entity);
            // The lambda must return a value; null stands for the void result.
            return null;
        });
    }

    /**
     * Returns a factory of paged sources over pinned, shown feeds ordered by pinned_timestamp,
     * newest first, capped at limitFrom rows.
     */
    @Override
    public DataSource.Factory<Integer, FeedDataObject> getPagedFeedsByType(final int limitFrom) {
        // LEFT JOIN card keeps feeds without a card. The task_id and training_id conditions sit in
        // the ON clause of the attempt join, so an attempt row failing them leaves its feed row in
        // place with a NULL count. The LIMIT is inside the query the paged source wraps with its
        // own LIMIT and OFFSET, so limitFrom caps the total: with limitFrom 5 and pages of 20, at
        // most 5 items load.
        final String _sql = "SELECT f.*, attemps.attempts_count as userAttempsCount FROM feed as f LEFT JOIN card AS c ON f.cardGuid = c.guid LEFT JOIN user_exam_attempt AS attemps ON f.cardGuid = attemps.card_id AND f.guid = attemps.post_id" + " " + " AND attemps.task_id IS 'null' AND attemps.training_id IS 'null'" + " " + " WHERE show = 1 and is_pinned = 1 ORDER BY pinned_timestamp DESC LIMIT ? ";
        // One argument slot is reserved for the LIMIT value.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // limitFrom binds at 1. SQLite treats a negative LIMIT as no upper bound, so -1 would page
        // through all pinned shown feeds.
        _statement.bindLong(_argIndex, limitFrom);
        // The statement is bound once per call of this method. Every source made by create() reuses
        // it with the same limit.
        return new DataSource.Factory<Integer, FeedDataObject>() {
            // create is called by the paging library when it needs a source, including after a
            // previous one was invalidated by a table change; each call builds a new source and
            // fetches a connection for its relation queries.
            @Override
            public androidx.room.paging.LimitOffsetDataSource<FeedDataObject> create() {
                // The connection comes from the writable database and is captured by convertRows
                // below, which passes it to all eight relation fetches.
                final androidx.sqlite.SQLiteConnection _connection = androidx.room.util.DBUtil.toSQLiteConnection(__db.getOpenHelper().getWritableDatabase());
                // These names cover every table read by convertRows and by the relation fetches. A
                // new relation needs its table added here.
                return new androidx.room.paging.LimitOffsetDataSource<FeedDataObject>(__db, _statement, true, true, "card", "likes","favorite","media_quality","user_exam_attempt","card_hashtag","comments_statistics","card_files_cross_ref","disk","feed") {
                    // Turns one page of rows into FeedDataObjects in two passes over the same
                    // statement: keys first, objects second, with the relation queries in between.
                    // The statement arrives positioned before the page's first row.
                    @Override
                    protected List<FeedDataObject> convertRows(final androidx.sqlite.SQLiteStatement _stmt) {
                        final int _cursorIndexOfGuid;
                        // Only f.* and the userAttempsCount alias are selected, so the name guid
                        // resolves to the feed's own guid column and not to the card's.
                        _cursorIndexOfGuid = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "guid");
                        final int _cursorIndexOfCardGuid;
                        _cursorIndexOfCardGuid = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cardGuid");
                        final int _cursorIndexOfFavorites;
                        _cursorIndexOfFavorites = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "favorites");
                        final int _cursorIndexOfIsFavorite;
                        _cursorIndexOfIsFavorite = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_favorite");
                        final int _cursorIndexOfLikesCnt;
                        _cursorIndexOfLikesCnt = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "likesCnt");
                        final int _cursorIndexOfIsLike;
                        _cursorIndexOfIsLike = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_like");
                        final int _cursorIndexOfTimestamp;
                        _cursorIndexOfTimestamp = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
                        final int _cursorIndexOfShow;
                        _cursorIndexOfShow = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "show");
                        final int _cursorIndexOfIsShared;
                        _cursorIndexOfIsShared = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_shared");
                        final int _cursorIndexOfShareCount;
                        _cursorIndexOfShareCount = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "share_count");
                        final int _cursorIndexOfShareViewCount;
                        _cursorIndexOfShareViewCount = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "share_view_count");
                        final int _cursorIndexOfIsShareable;
                        _cursorIndexOfIsShareable = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_shareable");
                        final int _cursorIndexOfContentTitle;
                        _cursorIndexOfContentTitle = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content_title");
                        final int _cursorIndexOfContentType;
                        _cursorIndexOfContentType = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content_type");
                        final int _cursorIndexOfIsPinned;
                        _cursorIndexOfIsPinned = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_pinned");
                        final int _cursorIndexOfPinnedTimestamp;
                        _cursorIndexOfPinnedTimestamp = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pinned_timestamp");
                        // Eight maps, one per relation. Card, review, hashtag, stats and file maps
                        // are keyed by cardGuid; like, favorite and badge maps by the feed guid.
                        // An ArrayMap holds each key once, so ten rows sharing a cardGuid add one
                        // parameter to each card-keyed query.
                        final androidx.collection.ArrayMap<String, ArrayList<CardObject>> _collectionCardAsChildFilters = new androidx.collection.ArrayMap<String, ArrayList<CardObject>>();
                        final androidx.collection.ArrayMap<String, ArrayList<LikeObject>> _collectionLikes = new androidx.collection.ArrayMap<String, ArrayList<LikeObject>>();
                        final androidx.collection.ArrayMap<String, ArrayList<FavoriteObject>> _collectionFavorites = new androidx.collection.ArrayMap<String, ArrayList<FavoriteObject>>();
                        final androidx.collection.ArrayMap<String, ArrayList<MediaQualityObject>> _collectionReviews = new androidx.collection.ArrayMap<String, ArrayList<MediaQualityObject>>();
                        final androidx.collection.ArrayMap<String, ArrayList<Integer>> _collectionBadges = new androidx.collection.ArrayMap<String, ArrayList<Integer>>();
                        final androidx.collection.ArrayMap<String, ArrayList<CardHashTagObject>> _collectionHashTags = new androidx.collection.ArrayMap<String, ArrayList<CardHashTagObject>>();
                        final androidx.collection.ArrayMap<String, CommentsStatisticsProjection> _collectionStats = new androidx.collection.ArrayMap<String, CommentsStatisticsProjection>();
                        final androidx.collection.ArrayMap<String, ArrayList<DiskObject>> _collectionFiles = new androidx.collection.ArrayMap<String, ArrayList<DiskObject>>();
                        // First pass: read only the key columns of each row and register each
                        // non-null key in the matching map, with an empty list or, for stats, a
                        // null value.
                        while (_stmt.step()) {
                            final String _tmpKey;
                            // A NULL cardGuid adds no key to any card-keyed map; in the second
                            // pass such a row gets fresh empty lists instead.
                            if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                                _tmpKey = null;
                            } else {
                                _tmpKey = _stmt.getText(_cursorIndexOfCardGuid);
                            }
                            if (_tmpKey != null) {
                                // The guard keeps the first list for a repeated key instead of
                                // allocating another empty one.
                                if (!_collectionCardAsChildFilters.containsKey(_tmpKey)) {
                                    _collectionCardAsChildFilters.put(_tmpKey, new ArrayList<CardObject>());
                                }
                            }
                            final String _tmpKey_1;
                            if (_stmt.isNull(_cursorIndexOfGuid)) {
                                _tmpKey_1 = null;
                            } else {
                                _tmpKey_1 = _stmt.getText(_cursorIndexOfGuid);
                            }
                            if (_tmpKey_1 != null) {
                                // Likes are keyed by the feed's own guid, not by cardGuid.
                                if (!_collectionLikes.containsKey(_tmpKey_1)) {
                                    _collectionLikes.put(_tmpKey_1, new ArrayList<LikeObject>());
                                }
                            }
                            final String _tmpKey_2;
                            if (_stmt.isNull(_cursorIndexOfGuid)) {
                                _tmpKey_2 = null;
                            } else {
                                _tmpKey_2 = _stmt.getText(_cursorIndexOfGuid);
                            }
                            if (_tmpKey_2 != null) {
                                // Favorites use the feed guid as well.
                                if (!_collectionFavorites.containsKey(_tmpKey_2)) {
                                    _collectionFavorites.put(_tmpKey_2, new ArrayList<FavoriteObject>());
                                }
                            }
                            final String _tmpKey_3;
                            if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                                _tmpKey_3 = null;
                            } else {
                                _tmpKey_3 = _stmt.getText(_cursorIndexOfCardGuid);
                            }
                            if (_tmpKey_3 != null) {
                                // Reviews are keyed by cardGuid and matched later against
                                // media_quality.id.
                                if (!_collectionReviews.containsKey(_tmpKey_3)) {
                                    _collectionReviews.put(_tmpKey_3, new ArrayList<MediaQualityObject>());
                                }
                            }
                            final String _tmpKey_4;
                            if (_stmt.isNull(_cursorIndexOfGuid)) {
                                _tmpKey_4 = null;
                            } else {
                                _tmpKey_4 = _stmt.getText(_cursorIndexOfGuid);
                            }
                            if (_tmpKey_4 != null) {
                                // Badge keys are feed guids, matched later against
                                // user_exam_attempt.post_id.
                                if (!_collectionBadges.containsKey(_tmpKey_4)) {
                                    _collectionBadges.put(_tmpKey_4, new ArrayList<Integer>());
                                }
                            }
                            final String _tmpKey_5;
                            if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                                _tmpKey_5 = null;
                            } else {
                                _tmpKey_5 = _stmt.getText(_cursorIndexOfCardGuid);
                            }
                            if (_tmpKey_5 != null) {
                                // Hashtag keys are cardGuids, matched against
                                // card_hashtag.parentId.
                                if (!_collectionHashTags.containsKey(_tmpKey_5)) {
                                    _collectionHashTags.put(_tmpKey_5, new ArrayList<CardHashTagObject>());
                                }
                            }
                            final String _tmpKey_6;
                            if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                                _tmpKey_6 = null;
                            } else {
                                _tmpKey_6 = _stmt.getText(_cursorIndexOfCardGuid);
                            }
                            if (_tmpKey_6 != null) {
                                // Stats keys are stored with a null value; putting null again for
                                // a repeated key changes nothing, so no guard is needed here.
                                _collectionStats.put(_tmpKey_6, null);
                            }
                            final String _tmpKey_7;
                            if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                                _tmpKey_7 = null;
                            } else {
                                _tmpKey_7 = _stmt.getText(_cursorIndexOfCardGuid);
                            }
                            if (_tmpKey_7 != null) {
                                // File keys are cardGuids, matched against the junction's
                                // card_guid.
                                if (!_collectionFiles.containsKey(_tmpKey_7)) {
                                    _collectionFiles.put(_tmpKey_7, new ArrayList<DiskObject>());
                                }
                            }
                        }
                        // Rewinds the statement so the build loop below reads the page from its
                        // first row again; the first pass has already stepped past the last one.
                        _stmt.reset();
                        // The eight fetches run here, after the key pass and before the build
                        // loop, because they fill the maps the build loop reads. Each issues one
                        // query per batch of at most 999 keys on the captured connection.
                        __fetchRelationshipcardAsappDotcardCardObject(_connection, _collectionCardAsChildFilters);
                        __fetchRelationshiplikeAsappDotlikeLikeObject(_connection, _collectionLikes);
                        __fetchRelationshipfavoriteAsappDotfavoriteFavoriteObject(_connection, _collectionFavorites);
                        __fetchRelationshipreviewsAsappDotmediaqualityMediaQualityObject(_connection, _collectionReviews);
                        __fetchRelationshipbadgesAsandroiddotroomdotpagingdotUserExamAttempt(_connection, _collectionBadges);
                        __fetchRelationshiphashtagAsappDotcardCardHashTagObject(_connection, _collectionHashTags);
                        __fetchRelationshipcommentsStatisticsAsCommentsStatisticsProjection(_connection, _collectionStats);
                        __fetchRelationshipfileAsappDotcardcrossrefDotCardFilesCrossRefdiskAsappDotdiskDiskObject(_connection, _collectionFiles);
                        // One result per page row, in the page's order.
                        final List<FeedDataObject> _result = new ArrayList<FeedDataObject>();
                        // Second pass: build a FeedDataObject for each row from its feed columns
                        // and the filled maps.
                        while (_stmt.step()) {
                            final FeedDataObject _item;
                            final Feed _tmpFeedObject_1;
                            // feedObject is null only when all sixteen feed columns are NULL in
                            // this row; a single non-null column is enough to build a Feed.
                            if (_stmt.isNull(_cursorIndexOfGuid) && _stmt.isNull(_cursorIndexOfCardGuid) && _stmt.isNull(_cursorIndexOfFavorites) && _stmt.isNull(_cursorIndexOfIsFavorite) && _stmt.isNull(_cursorIndexOfLikesCnt) && _stmt.isNull(_cursorIndexOfIsLike) && _stmt.isNull(_cursorIndexOfTimestamp) && _stmt.isNull(_cursorIndexOfShow) && _stmt.isNull(_cursorIndexOfIsShared) && _stmt.isNull(_cursorIndexOfShareCount) && _stmt.isNull(_cursorIndexOfShareViewCount) && _stmt.isNull(_cursorIndexOfIsShareable) && _stmt.isNull(_cursorIndexOfContentTitle) && _stmt.isNull(_cursorIndexOfContentType) && _stmt.isNull(_cursorIndexOfIsPinned) && _stmt.isNull(_cursorIndexOfPinnedTimestamp)) {
                                _tmpFeedObject_1 = null;
                            } else {
                                final String _tmpGuid;
                                if (_stmt.isNull(_cursorIndexOfGuid)) {
                                    _tmpGuid = null;
                                } else {
                                    _tmpGuid = _stmt.getText(_cursorIndexOfGuid);
                                }
                                final String _tmpCardGuid;
                                if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                                    _tmpCardGuid = null;
                                } else {
                                    _tmpCardGuid = _stmt.getText(_cursorIndexOfCardGuid);
                                }
                                final int _tmpFavorites;
                                // Counts are read as 64-bit and narrowed to int; NULL reads as 0.
                                _tmpFavorites = (int) (_stmt.getLong(_cursorIndexOfFavorites));
                                final boolean _tmpIsFavorite;
                                final int _tmp;
                                _tmp = (int) (_stmt.getLong(_cursorIndexOfIsFavorite));
                                // Booleans come back as `value != 0`, so a stored 1 gives true.
                                _tmpIsFavorite = _tmp != 0;
                                final int _tmpLikesCnt;
                                _tmpLikesCnt = (int) (_stmt.getLong(_cursorIndexOfLikesCnt));
                                final boolean _tmpIsLike;
                                final int _tmp_1;
                                _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfIsLike));
                                _tmpIsLike = _tmp_1 != 0;
                                final long _tmpTimestamp;
                                _tmpTimestamp = _stmt.getLong(_cursorIndexOfTimestamp);
                                final boolean _tmpShow;
                                final int _tmp_2;
                                _tmp_2 = (int) (_stmt.getLong(_cursorIndexOfShow));
                                _tmpShow = _tmp_2 != 0;
                                final boolean _tmpIsShared;
                                final int _tmp_3;
                                _tmp_3 = (int) (_stmt.getLong(_cursorIndexOfIsShared));
                                _tmpIsShared = _tmp_3 != 0;
                                final int _tmpShareCount;
                                _tmpShareCount = (int) (_stmt.getLong(_cursorIndexOfShareCount));
                                final int _tmpShareViewCount;
                                _tmpShareViewCount = (int) (_stmt.getLong(_cursorIndexOfShareViewCount));
                                final boolean _tmpIsShareable;
                                final int _tmp_4;
                                _tmp_4 = (int) (_stmt.getLong(_cursorIndexOfIsShareable));
                                _tmpIsShareable = _tmp_4 != 0;
                                final String _tmpContentTitle;
                                if (_stmt.isNull(_cursorIndexOfContentTitle)) {
                                    _tmpContentTitle = null;
                                } else {
                                    _tmpContentTitle = _stmt.getText(_cursorIndexOfContentTitle);
                                }
                                final String _tmpContentType;
                                if (_stmt.isNull(_cursorIndexOfContentType)) {
                                    _tmpContentType = null;
                                } else {
                                    _tmpContentType = _stmt.getText(_cursorIndexOfContentType);
                                }
                                final boolean _tmpIsPinned;
                                final int _tmp_5;
                                _tmp_5 = (int) (_stmt.getLong(_cursorIndexOfIsPinned));
                                _tmpIsPinned = _tmp_5 != 0;
                                final long _tmpPinnedTimestamp;
                                _tmpPinnedTimestamp = _stmt.getLong(_cursorIndexOfPinnedTimestamp);
                                // Sixteen values in the same order as the Feed insert adapter's
                                // columns.
                                _tmpFeedObject_1 = new Feed(_tmpGuid,_tmpCardGuid,_tmpFavorites,_tmpIsFavorite,_tmpLikesCnt,_tmpIsLike,_tmpTimestamp,_tmpShow,_tmpIsShared,_tmpShareCount,_tmpShareViewCount,_tmpIsShareable,_tmpContentTitle,_tmpContentType,_tmpIsPinned,_tmpPinnedTimestamp);
                            }
                            final ArrayList<CardObject> _tmpCardsAsChildFilters;
                            final String _tmpKey_8;
                            if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                                _tmpKey_8 = null;
                            } else {
                                _tmpKey_8 = _stmt.getText(_cursorIndexOfCardGuid);
                            }
                            if (_tmpKey_8 != null) {
                                // The key pass added each non-null cardGuid, so get returns that
                                // key's list, possibly empty, rather than null.
                                _tmpCardsAsChildFilters = _collectionCardAsChildFilters.get(_tmpKey_8);
                            } else {
                                // A NULL cardGuid gets a new empty list that no other row shares.
                                _tmpCardsAsChildFilters = new ArrayList<CardObject>();
                            }
                            final ArrayList<LikeObject> _tmpLikes;
                            final String _tmpKey_9;
                            if (_stmt.isNull(_cursorIndexOfGuid)) {
                                _tmpKey_9 = null;
                            } else {
                                _tmpKey_9 = _stmt.getText(_cursorIndexOfGuid);
                            }
                            if (_tmpKey_9 != null) {
                                // Likes come from the map keyed by this row's guid.
                                _tmpLikes = _collectionLikes.get(_tmpKey_9);
                            } else {
                                _tmpLikes = new ArrayList<LikeObject>();
                            }
                            final ArrayList<FavoriteObject> _tmpFavorites_1;
                            final String _tmpKey_10;
                            if (_stmt.isNull(_cursorIndexOfGuid)) {
                                _tmpKey_10 = null;
                            } else {
                                _tmpKey_10 = _stmt.getText(_cursorIndexOfGuid);
                            }
                            if (_tmpKey_10 != null) {
                                _tmpFavorites_1 = _collectionFavorites.get(_tmpKey_10);
                            } else {
                                _tmpFavorites_1 = new ArrayList<FavoriteObject>();
                            }
                            final ArrayList<MediaQualityObject> _tmpReviews;
                            final String _tmpKey_11;
                            if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                                _tmpKey_11 = null;
                            } else {
                                _tmpKey_11 = _stmt.getText(_cursorIndexOfCardGuid);
                            }
                            if (_tmpKey_11 != null) {
                                _tmpReviews = _collectionReviews.get(_tmpKey_11);
                            } else {
                                _tmpReviews = new ArrayList<MediaQualityObject>();
                            }
                            final ArrayList<Integer> _tmpLevelIds;
                            final String _tmpKey_12;
                            if (_stmt.isNull(_cursorIndexOfGuid)) {
                                _tmpKey_12 = null;
                            } else {
                                _tmpKey_12 = _stmt.getText(_cursorIndexOfGuid);
                            }
                            if (_tmpKey_12 != null) {
                                // _collectionBadges holds the attempt counts for this guid; they
                                // become the item's levelIds.
                                _tmpLevelIds = _collectionBadges.get(_tmpKey_12);
                            } else {
                                _tmpLevelIds = new ArrayList<Integer>();
                            }
                            final ArrayList<CardHashTagObject> _tmpAttachments;
                            final String _tmpKey_13;
                            if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                                _tmpKey_13 = null;
                            } else {
                                _tmpKey_13 = _stmt.getText(_cursorIndexOfCardGuid);
                            }
                            if (_tmpKey_13 != null) {
                                // Hashtags for this card become the item's attachments.
                                _tmpAttachments = _collectionHashTags.get(_tmpKey_13);
                            } else {
                                _tmpAttachments = new ArrayList<CardHashTagObject>();
                            }
                            final CommentsStatisticsProjection _tmpStats;
                            final String _tmpKey_14;
                            if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                                _tmpKey_14 = null;
                            } else {
                                _tmpKey_14 = _stmt.getText(_cursorIndexOfCardGuid);
                            }
                            if (_tmpKey_14 != null) {
                                // Stats may be null even for a non-null key, when
                                // comments_statistics had no row for the card.
                                _tmpStats = _collectionStats.get(_tmpKey_14);
                            } else {
                                // No cardGuid, no stats: the field is null rather than an empty
                                // object.
                                _tmpStats = null;
                            }
                            final ArrayList<DiskObject> _tmpBadges;
                            final String _tmpKey_15;
                            if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                                _tmpKey_15 = null;
                            } else {
                                _tmpKey_15 = _stmt.getText(_cursorIndexOfCardGuid);
                            }
                            if (_tmpKey_15 != null) {
                                // _collectionFiles holds this card's disk files; they are stored
                                // in the item's badges field.
                                _tmpBadges = _collectionFiles.get(_tmpKey_15);
                            } else {
                                _tmpBadges = new ArrayList<DiskObject>();
                            }
                            // FeedDataObject is filled through its public fields. Lists are taken
                            // by reference from the maps, so rows with the same key hold the same
                            // list instance.
                            _item = new FeedDataObject();
                            _item.feedObject = _tmpFeedObject_1;
                            _item.cardObjects = _tmpCardsAsChildFilters;
                            _item.likes = _tmpLikes;
                            _item.favorites = _tmpFavorites_1;
                            _item.reviews = _tmpReviews;
                            _item.levelIds = _tmpLevelIds;
                            _item.attachments = _tmpAttachments;
                            _item.stats = _tmpStats;
                            _item.badges = _tmpBadges;
                            _result.add(_item);
                        }
                        // The page's objects, same count and order as its rows.
                        return _result;
                    }
                };
            }
        };
    }

    /**
     * Sets is_shareable to 0 on all feed rows with this cardGuid, so several posts of one card
     * change together. `IS ?` makes a null argument match rows whose cardGuid is NULL instead of
     * matching nothing.
     */
    @Override
    public void disableSharingByCardGuid(final String cardGuid) {
        // Blocking write in a transaction on a writable connection.
        androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
            final androidx.sqlite.SQLiteStatement _stmt = _connection.prepare("UPDATE feed SET is_shareable = 0 WHERE cardGuid IS ?");
            try {
                if (cardGuid == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindText(1, cardGuid);
                }
                // A single step executes the UPDATE; it returns no rows.
                _stmt.step();
            } finally {
                _stmt.close();
            }
            return null;
        });
    }

    /**
     * Adds one to share_count and sets is_shared to 1 on all rows of the card: a row at 4 becomes
     * 5, and two calls add 2, since the count is raised on each call.
     */
    @Override
    public void markSharedByCardGuid(final String cardGuid) {
        androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
            // The increment is computed in SQL from the stored value, not from a count the caller
            // read earlier.
            final androidx.sqlite.SQLiteStatement _stmt = _connection.prepare("UPDATE feed SET share_count = share_count + 1, is_shared = 1 WHERE cardGuid IS ?");
            try {
                if (cardGuid == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindText(1, cardGuid);
                }
                _stmt.step();
            } finally {
                _stmt.close();
            }
            return null;
        });
    }

    /**
     * Returns a Single with one FeedDataObject per matching row. INNER JOIN card drops feeds whose
     * cardGuid has no card row, unlike the paged queries. Results follow the database's row order,
     * not the order of guids.
     */
    @Override
    public io.reactivex.Single<List<FeedDataObject>> getFeedsByIds(final List<String> guids) {
        final StringBuilder _stringBuilder = new StringBuilder();
        // The placeholder list follows `IN (`; the attempt conditions sit in the ON clause as in
        // the paged queries.
        _stringBuilder.append("SELECT f.*, attemps.attempts_count as userAttempsCount FROM feed as f INNER JOIN card AS c ON f.cardGuid = c.guid  LEFT JOIN user_exam_attempt AS attemps ON f.cardGuid = attemps.card_id AND f.guid = attemps.post_id  AND attemps.task_id IS 'null' AND attemps.training_id IS 'null'  WHERE f.guid IN (");
        // A null list still gets one placeholder, bound to NULL below; `f.guid IN (NULL)` matches
        // no row, so the Single emits an empty list.
        final int _inputSize = guids == null ? 1 : guids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        // The SQL text is fixed here, at call time, from the list size.
        final String _sql = _stringBuilder.toString();
        // The query runs when the Single is subscribed, with a read-only connection and no
        // transaction per the flags. Values are bound from guids inside the lambda, so the list
        // must still have its call-time size when the Single runs.
        return RxRoom.createSingle(__db, true, false, (_connection) -> {
            final androidx.sqlite.SQLiteStatement _stmt = _connection.prepare(_sql);
            final List<FeedDataObject> _result;
            try {
                // Binding mirrors the placeholder count: one NULL for a null list, otherwise one
                // value per element.
                if (guids == null) {
                    _stmt.bindNull(1);
                } else {
                    final Iterator<String> _iterator = guids.iterator();
                    int _argIndex = 1;
                    // Elements bind at 1, 2, 3 in iteration order; a null element binds NULL,
                    // which the IN test does not match.
                    while (_iterator.hasNext()) {
                        final String _item_1 = _iterator.next();
                        if (_item_1 == null) {
                            _stmt.bindNull(_argIndex);
                        } else {
                            _stmt.bindText(_argIndex, _item_1);
                        }
                        _argIndex++;
                    }
                }
                final int _cursorIndexOfGuid;
                // Column indices are looked up once before stepping; getColumnIndexOrThrow fails
                // if a name is missing.
                _cursorIndexOfGuid = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "guid");
                final int _cursorIndexOfCardGuid;
                _cursorIndexOfCardGuid = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cardGuid");
                final int _cursorIndexOfFavorites;
                _cursorIndexOfFavorites = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "favorites");
                final int _cursorIndexOfIsFavorite;
                _cursorIndexOfIsFavorite = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_favorite");
                final int _cursorIndexOfLikesCnt;
                _cursorIndexOfLikesCnt = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "likesCnt");
                final int _cursorIndexOfIsLike;
                _cursorIndexOfIsLike = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_like");
                final int _cursorIndexOfTimestamp;
                _cursorIndexOfTimestamp = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
                final int _cursorIndexOfShow;
                _cursorIndexOfShow = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "show");
                final int _cursorIndexOfIsShared;
                _cursorIndexOfIsShared = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_shared");
                final int _cursorIndexOfShareCount;
                _cursorIndexOfShareCount = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "share_count");
                final int _cursorIndexOfShareViewCount;
                _cursorIndexOfShareViewCount = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "share_view_count");
                final int _cursorIndexOfIsShareable;
                _cursorIndexOfIsShareable = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_shareable");
                final int _cursorIndexOfContentTitle;
                _cursorIndexOfContentTitle = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content_title");
                final int _cursorIndexOfContentType;
                _cursorIndexOfContentType = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content_type");
                final int _cursorIndexOfIsPinned;
                _cursorIndexOfIsPinned = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_pinned");
                final int _cursorIndexOfPinnedTimestamp;
                _cursorIndexOfPinnedTimestamp = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pinned_timestamp");
                // Same eight maps as the paged converters, built for the whole result instead of
                // one page.
                final androidx.collection.ArrayMap<String, ArrayList<CardObject>> _collectionCardAsChildFilters = new androidx.collection.ArrayMap<String, ArrayList<CardObject>>();
                final androidx.collection.ArrayMap<String, ArrayList<LikeObject>> _collectionLikes = new androidx.collection.ArrayMap<String, ArrayList<LikeObject>>();
                final androidx.collection.ArrayMap<String, ArrayList<FavoriteObject>> _collectionFavorites = new androidx.collection.ArrayMap<String, ArrayList<FavoriteObject>>();
                final androidx.collection.ArrayMap<String, ArrayList<MediaQualityObject>> _collectionReviews = new androidx.collection.ArrayMap<String, ArrayList<MediaQualityObject>>();
                final androidx.collection.ArrayMap<String, ArrayList<Integer>> _collectionBadges = new androidx.collection.ArrayMap<String, ArrayList<Integer>>();
                final androidx.collection.ArrayMap<String, ArrayList<CardHashTagObject>> _collectionHashTags = new androidx.collection.ArrayMap<String, ArrayList<CardHashTagObject>>();
                final androidx.collection.ArrayMap<String, CommentsStatisticsProjection> _collectionStats = new androidx.collection.ArrayMap<String, CommentsStatisticsProjection>();
                final androidx.collection.ArrayMap<String, ArrayList<DiskObject>> _collectionFiles = new androidx.collection.ArrayMap<String, ArrayList<DiskObject>>();
                // First pass over the matching rows collects relation keys.
                while (_stmt.step()) {
                    final String _tmpKey;
                    if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                        _tmpKey = null;
                    } else {
                        _tmpKey = _stmt.getText(_cursorIndexOfCardGuid);
                    }
                    if (_tmpKey != null) {
                        if (!_collectionCardAsChildFilters.containsKey(_tmpKey)) {
                            _collectionCardAsChildFilters.put(_tmpKey, new ArrayList<CardObject>());
                        }
                    }
                    final String _tmpKey_1;
                    if (_stmt.isNull(_cursorIndexOfGuid)) {
                        _tmpKey_1 = null;
                    } else {
                        _tmpKey_1 = _stmt.getText(_cursorIndexOfGuid);
                    }
                    if (_tmpKey_1 != null) {
                        if (!_collectionLikes.containsKey(_tmpKey_1)) {
                            _collectionLikes.put(_tmpKey_1, new ArrayList<LikeObject>());
                        }
                    }
                    final String _tmpKey_2;
                    if (_stmt.isNull(_cursorIndexOfGuid)) {
                        _tmpKey_2 = null;
                    } else {
                        _tmpKey_2 = _stmt.getText(_cursorIndexOfGuid);
                    }
                    if (_tmpKey_2 != null) {
                        if (!_collectionFavorites.containsKey(_tmpKey_2)) {
                            _collectionFavorites.put(_tmpKey_2, new ArrayList<FavoriteObject>());
                        }
                    }
                    final String _tmpKey_3;
                    if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                        _tmpKey_3 = null;
                    } else {
                        _tmpKey_3 = _stmt.getText(_cursorIndexOfCardGuid);
                    }
                    if (_tmpKey_3 != null) {
                        if (!_collectionReviews.containsKey(_tmpKey_3)) {
                            _collectionReviews.put(_tmpKey_3, new ArrayList<MediaQualityObject>());
                        }
                    }
                    final String _tmpKey_4;
                    if (_stmt.isNull(_cursorIndexOfGuid)) {
                        _tmpKey_4 = null;
                    } else {
                        _tmpKey_4 = _stmt.getText(_cursorIndexOfGuid);
                    }
                    if (_tmpKey_4 != null) {
                        if (!_collectionBadges.containsKey(_tmpKey_4)) {
                            _collectionBadges.put(_tmpKey_4, new ArrayList<Integer>());
                        }
                    }
                    final String _tmpKey_5;
                    if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                        _tmpKey_5 = null;
                    } else {
                        _tmpKey_5 = _stmt.getText(_cursorIndexOfCardGuid);
                    }
                    if (_tmpKey_5 != null) {
                        if (!_collectionHashTags.containsKey(_tmpKey_5)) {
                            _collectionHashTags.put(_tmpKey_5, new ArrayList<CardHashTagObject>());
                        }
                    }
                    final String _tmpKey_6;
                    if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                        _tmpKey_6 = null;
                    } else {
                        _tmpKey_6 = _stmt.getText(_cursorIndexOfCardGuid);
                    }
                    if (_tmpKey_6 != null) {
                        // Stats keys get a null value until the stats fetch replaces it.
                        _collectionStats.put(_tmpKey_6, null);
                    }
                    final String _tmpKey_7;
                    if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                        _tmpKey_7 = null;
                    } else {
                        _tmpKey_7 = _stmt.getText(_cursorIndexOfCardGuid);
                    }
                    if (_tmpKey_7 != null) {
                        if (!_collectionFiles.containsKey(_tmpKey_7)) {
                            _collectionFiles.put(_tmpKey_7, new ArrayList<DiskObject>());
                        }
                    }
                }
                // Rewinds the statement for the build pass.
                _stmt.reset();
                // These fetches run one after another on the connection given to the lambda,
                // outside a transaction per the flags above.
                __fetchRelationshipcardAsappDotcardCardObject(_connection, _collectionCardAsChildFilters);
                __fetchRelationshiplikeAsappDotlikeLikeObject(_connection, _collectionLikes);
                __fetchRelationshipfavoriteAsappDotfavoriteFavoriteObject(_connection, _collectionFavorites);
                __fetchRelationshipreviewsAsappDotmediaqualityMediaQualityObject(_connection, _collectionReviews);
                __fetchRelationshipbadgesAsandroiddotroomdotpagingdotUserExamAttempt(_connection, _collectionBadges);
                __fetchRelationshiphashtagAsappDotcardCardHashTagObject(_connection, _collectionHashTags);
                __fetchRelationshipcommentsStatisticsAsCommentsStatisticsProjection(_connection, _collectionStats);
                __fetchRelationshipfileAsappDotcardcrossrefDotCardFilesCrossRefdiskAsappDotdiskDiskObject(_connection, _collectionFiles);
                // Created only after the fetches return; if one throws, the Single fails and
                // finally closes the statement.
                _result = new ArrayList<FeedDataObject>();
                // Second pass builds the results.
                while (_stmt.step()) {
                    final FeedDataObject _item;
                    final Feed _tmpFeedObject_1;
                    // Null feedObject only when all sixteen feed columns are NULL.
                    if (_stmt.isNull(_cursorIndexOfGuid) && _stmt.isNull(_cursorIndexOfCardGuid) && _stmt.isNull(_cursorIndexOfFavorites) && _stmt.isNull(_cursorIndexOfIsFavorite) && _stmt.isNull(_cursorIndexOfLikesCnt) && _stmt.isNull(_cursorIndexOfIsLike) && _stmt.isNull(_cursorIndexOfTimestamp) && _stmt.isNull(_cursorIndexOfShow) && _stmt.isNull(_cursorIndexOfIsShared) && _stmt.isNull(_cursorIndexOfShareCount) && _stmt.isNull(_cursorIndexOfShareViewCount) && _stmt.isNull(_cursorIndexOfIsShareable) && _stmt.isNull(_cursorIndexOfContentTitle) && _stmt.isNull(_cursorIndexOfContentType) && _stmt.isNull(_cursorIndexOfIsPinned) && _stmt.isNull(_cursorIndexOfPinnedTimestamp)) {
                        _tmpFeedObject_1 = null;
                    } else {
                        final String _tmpGuid;
                        if (_stmt.isNull(_cursorIndexOfGuid)) {
                            _tmpGuid = null;
                        } else {
                            _tmpGuid = _stmt.getText(_cursorIndexOfGuid);
                        }
                        final String _tmpCardGuid;
                        if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                            _tmpCardGuid = null;
                        } else {
                            _tmpCardGuid = _stmt.getText(_cursorIndexOfCardGuid);
                        }
                        final int _tmpFavorites;
                        _tmpFavorites = (int) (_stmt.getLong(_cursorIndexOfFavorites));
                        final boolean _tmpIsFavorite;
                        final int _tmp;
                        _tmp = (int) (_stmt.getLong(_cursorIndexOfIsFavorite));
                        _tmpIsFavorite = _tmp != 0;
                        final int _tmpLikesCnt;
                        _tmpLikesCnt = (int) (_stmt.getLong(_cursorIndexOfLikesCnt));
                        final boolean _tmpIsLike;
                        final int _tmp_1;
                        _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfIsLike));
                        _tmpIsLike = _tmp_1 != 0;
                        final long _tmpTimestamp;
                        _tmpTimestamp = _stmt.getLong(_cursorIndexOfTimestamp);
                        final boolean _tmpShow;
                        final int _tmp_2;
                        _tmp_2 = (int) (_stmt.getLong(_cursorIndexOfShow));
                        _tmpShow = _tmp_2 != 0;
                        final boolean _tmpIsShared;
                        final int _tmp_3;
                        _tmp_3 = (int) (_stmt.getLong(_cursorIndexOfIsShared));
                        _tmpIsShared = _tmp_3 != 0;
                        final int _tmpShareCount;
                        _tmpShareCount = (int) (_stmt.getLong(_cursorIndexOfShareCount));
                        final int _tmpShareViewCount;
                        _tmpShareViewCount = (int) (_stmt.getLong(_cursorIndexOfShareViewCount));
                        final boolean _tmpIsShareable;
                        final int _tmp_4;
                        _tmp_4 = (int) (_stmt.getLong(_cursorIndexOfIsShareable));
                        _tmpIsShareable = _tmp_4 != 0;
                        final String _tmpContentTitle;
                        if (_stmt.isNull(_cursorIndexOfContentTitle)) {
                            _tmpContentTitle = null;
                        } else {
                            _tmpContentTitle = _stmt.getText(_cursorIndexOfContentTitle);
                        }
                        final String _tmpContentType;
                        if (_stmt.isNull(_cursorIndexOfContentType)) {
                            _tmpContentType = null;
                        } else {
                            _tmpContentType = _stmt.getText(_cursorIndexOfContentType);
                        }
                        final boolean _tmpIsPinned;
                        final int _tmp_5;
                        _tmp_5 = (int) (_stmt.getLong(_cursorIndexOfIsPinned));
                        _tmpIsPinned = _tmp_5 != 0;
                        final long _tmpPinnedTimestamp;
                        _tmpPinnedTimestamp = _stmt.getLong(_cursorIndexOfPinnedTimestamp);
                        _tmpFeedObject_1 = new Feed(_tmpGuid,_tmpCardGuid,_tmpFavorites,_tmpIsFavorite,_tmpLikesCnt,_tmpIsLike,_tmpTimestamp,_tmpShow,_tmpIsShared,_tmpShareCount,_tmpShareViewCount,_tmpIsShareable,_tmpContentTitle,_tmpContentType,_tmpIsPinned,_tmpPinnedTimestamp);
                    }
                    final ArrayList<CardObject> _tmpCardsAsChildFilters;
                    final String _tmpKey_8;
                    if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                        _tmpKey_8 = null;
                    } else {
                        _tmpKey_8 = _stmt.getText(_cursorIndexOfCardGuid);
                    }
                    if (_tmpKey_8 != null) {
                        // Shared list from the card map for this cardGuid.
                        _tmpCardsAsChildFilters = _collectionCardAsChildFilters.get(_tmpKey_8);
                    } else {
                        _tmpCardsAsChildFilters = new ArrayList<CardObject>();
                    }
                    final ArrayList<LikeObject> _tmpLikes;
                    final String _tmpKey_9;
                    if (_stmt.isNull(_cursorIndexOfGuid)) {
                        _tmpKey_9 = null;
                    } else {
                        _tmpKey_9 = _stmt.getText(_cursorIndexOfGuid);
                    }
                    if (_tmpKey_9 != null) {
                        _tmpLikes = _collectionLikes.get(_tmpKey_9);
                    } else {
                        _tmpLikes = new ArrayList<LikeObject>();
                    }
                    final ArrayList<FavoriteObject> _tmpFavorites_1;
                    final String _tmpKey_10;
                    if (_stmt.isNull(_cursorIndexOfGuid)) {
                        _tmpKey_10 = null;
                    } else {
                        _tmpKey_10 = _stmt.getText(_cursorIndexOfGuid);
                    }
                    if (_tmpKey_10 != null) {
                        _tmpFavorites_1 = _collectionFavorites.get(_tmpKey_10);
                    } else {
                        _tmpFavorites_1 = new ArrayList<FavoriteObject>();
                    }
                    final ArrayList<MediaQualityObject> _tmpReviews;
                    final String _tmpKey_11;
                    if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                        _tmpKey_11 = null;
                    } else {
                        _tmpKey_11 = _stmt.getText(_cursorIndexOfCardGuid);
                    }
                    if (_tmpKey_11 != null) {
                        _tmpReviews = _collectionReviews.get(_tmpKey_11);
                    } else {
                        _tmpReviews = new ArrayList<MediaQualityObject>();
                    }
                    final ArrayList<Integer> _tmpLevelIds;
                    final String _tmpKey_12;
                    if (_stmt.isNull(_cursorIndexOfGuid)) {
                        _tmpKey_12 = null;
                    } else {
                        _tmpKey_12 = _stmt.getText(_cursorIndexOfGuid);
                    }
                    if (_tmpKey_12 != null) {
                        // Attempt counts keyed by the feed guid.
                        _tmpLevelIds = _collectionBadges.get(_tmpKey_12);
                    } else {
                        _tmpLevelIds = new ArrayList<Integer>();
                    }
                    final ArrayList<CardHashTagObject> _tmpAttachments;
                    final String _tmpKey_13;
                    if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                        _tmpKey_13 = null;
                    } else {
                        _tmpKey_13 = _stmt.getText(_cursorIndexOfCardGuid);
                    }
                    if (_tmpKey_13 != null) {
                        _tmpAttachments = _collectionHashTags.get(_tmpKey_13);
                    } else {
                        _tmpAttachments = new ArrayList<CardHashTagObject>();
                    }
                    final CommentsStatisticsProjection _tmpStats;
                    final String _tmpKey_14;
                    if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                        _tmpKey_14 = null;
                    } else {
                        _tmpKey_14 = _stmt.getText(_cursorIndexOfCardGuid);
                    }
                    if (_tmpKey_14 != null) {
                        // May be null when the card has no statistics row.
                        _tmpStats = _collectionStats.get(_tmpKey_14);
                    } else {
                        _tmpStats = null;
                    }
                    final ArrayList<DiskObject> _tmpBadges;
                    final String _tmpKey_15;
                    if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                        _tmpKey_15 = null;
                    } else {
                        _tmpKey_15 = _stmt.getText(_cursorIndexOfCardGuid);
                    }
                    if (_tmpKey_15 != null) {
                        // Disk files for the card, stored as badges.
                        _tmpBadges = _collectionFiles.get(_tmpKey_15);
                    } else {
                        _tmpBadges = new ArrayList<DiskObject>();
                    }
                    _item = new FeedDataObject();
                    _item.feedObject = _tmpFeedObject_1;
                    _item.cardObjects = _tmpCardsAsChildFilters;
                    _item.likes = _tmpLikes;
                    _item.favorites = _tmpFavorites_1;
                    _item.reviews = _tmpReviews;
                    _item.levelIds = _tmpLevelIds;
                    _item.attachments = _tmpAttachments;
                    _item.stats = _tmpStats;
                    _item.badges = _tmpBadges;
                    _result.add(_item);
                }
            } finally {
                // Closes the statement whether the build succeeds or throws.
                _stmt.close();
            }
            // An empty list when no guid matched.
            return _result;
        });
    }

    /**
     * Returns a Maybe holding the FeedDataObject for one guid. The flags ask for a read-only
     * connection inside a transaction, so the outer query and its relation fetches read one
     * consistent state. A null from the lambda completes the Maybe without a value.
     */
    @Override
    public io.reactivex.Maybe<FeedDataObject> getFeedById(final String guid) {
        return RxRoom.createMaybe(__db, true, true, (_connection) -> {
            // `IS ?` lets a null guid match a row whose guid is NULL. INNER JOIN card: a feed
            // without a matching card yields no row, and the Maybe completes empty.
            final androidx.sqlite.SQLiteStatement _stmt = _connection.prepare("SELECT f.*, attemps.attempts_count as userAttempsCount FROM feed as f INNER JOIN card AS c ON f.cardGuid = c.guid  LEFT JOIN user_exam_attempt AS attemps ON f.cardGuid = attemps.card_id AND f.guid = attemps.post_id  AND attemps.task_id IS 'null' AND attemps.training_id IS 'null'  WHERE f.guid IS ?");
            try {
                if (guid == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindText(1, guid);
                }
                final int _cursorIndexOfGuid;
                _cursorIndexOfGuid = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "guid");
                final int _cursorIndexOfCardGuid;
                _cursorIndexOfCardGuid = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cardGuid");
                final int _cursorIndexOfFavorites;
                _cursorIndexOfFavorites = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "favorites");
                final int _cursorIndexOfIsFavorite;
                _cursorIndexOfIsFavorite = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_favorite");
                final int _cursorIndexOfLikesCnt;
                _cursorIndexOfLikesCnt = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "likesCnt");
                final int _cursorIndexOfIsLike;
                _cursorIndexOfIsLike = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_like");
                final int _cursorIndexOfTimestamp;
                _cursorIndexOfTimestamp = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
                final int _cursorIndexOfShow;
                _cursorIndexOfShow = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "show");
                final int _cursorIndexOfIsShared;
                _cursorIndexOfIsShared = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_shared");
                final int _cursorIndexOfShareCount;
                _cursorIndexOfShareCount = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "share_count");
                final int _cursorIndexOfShareViewCount;
                _cursorIndexOfShareViewCount = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "share_view_count");
                final int _cursorIndexOfIsShareable;
                _cursorIndexOfIsShareable = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_shareable");
                final int _cursorIndexOfContentTitle;
                _cursorIndexOfContentTitle = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content_title");
                final int _cursorIndexOfContentType;
                _cursorIndexOfContentType = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content_type");
                final int _cursorIndexOfIsPinned;
                _cursorIndexOfIsPinned = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_pinned");
                final int _cursorIndexOfPinnedTimestamp;
                _cursorIndexOfPinnedTimestamp = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pinned_timestamp");
                final androidx.collection.ArrayMap<String, ArrayList<CardObject>> _collectionCardAsChildFilters = new androidx.collection.ArrayMap<String, ArrayList<CardObject>>();
                final androidx.collection.ArrayMap<String, ArrayList<LikeObject>> _collectionLikes = new androidx.collection.ArrayMap<String, ArrayList<LikeObject>>();
                final androidx.collection.ArrayMap<String, ArrayList<FavoriteObject>> _collectionFavorites = new androidx.collection.ArrayMap<String, ArrayList<FavoriteObject>>();
                final androidx.collection.ArrayMap<String, ArrayList<MediaQualityObject>> _collectionReviews = new androidx.collection.ArrayMap<String, ArrayList<MediaQualityObject>>();
                final androidx.collection.ArrayMap<String, ArrayList<Integer>> _collectionBadges = new androidx.collection.ArrayMap<String, ArrayList<Integer>>();
                final androidx.collection.ArrayMap<String, ArrayList<CardHashTagObject>> _collectionHashTags = new androidx.collection.ArrayMap<String, ArrayList<CardHashTagObject>>();
                final androidx.collection.ArrayMap<String, CommentsStatisticsProjection> _collectionStats = new androidx.collection.ArrayMap<String, CommentsStatisticsProjection>();
                final androidx.collection.ArrayMap<String, ArrayList<DiskObject>> _collectionFiles = new androidx.collection.ArrayMap<String, ArrayList<DiskObject>>();
                // The key pass steps through all rows the query returns, though only the first is
                // built later; when the attempt join yields several rows for one feed, they carry
                // the same guid and cardGuid and add no new keys.
                while (_stmt.step()) {
                    final String _tmpKey;
                    if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                        _tmpKey = null;
                    } else {
                        _tmpKey = _stmt.getText(_cursorIndexOfCardGuid);
                    }
                    if (_tmpKey != null) {
                        if (!_collectionCardAsChildFilters.containsKey(_tmpKey)) {
                            _collectionCardAsChildFilters.put(_tmpKey, new ArrayList<CardObject>());
                        }
                    }
                    final String _tmpKey_1;
                    if (_stmt.isNull(_cursorIndexOfGuid)) {
                        _tmpKey_1 = null;
                    } else {
                        _tmpKey_1 = _stmt.getText(_cursorIndexOfGuid);
                    }
                    if (_tmpKey_1 != null) {
                        if (!_collectionLikes.containsKey(_tmpKey_1)) {
                            _collectionLikes.put(_tmpKey_1, new ArrayList<LikeObject>());
                        }
                    }
                    final String _tmpKey_2;
                    if (_stmt.isNull(_cursorIndexOfGuid)) {
                        _tmpKey_2 = null;
                    } else {
                        _tmpKey_2 = _stmt.getText(_cursorIndexOfGuid);
                    }
                    if (_tmpKey_2 != null) {
                        if (!_collectionFavorites.containsKey(_tmpKey_2)) {
                            _collectionFavorites.put(_tmpKey_2, new ArrayList<FavoriteObject>());
                        }
                    }
                    final String _tmpKey_3;
                    if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                        _tmpKey_3 = null;
                    } else {
                        _tmpKey_3 = _stmt.getText(_cursorIndexOfCardGuid);
                    }
                    if (_tmpKey_3 != null) {
                        if (!_collectionReviews.containsKey(_tmpKey_3)) {
                            _collectionReviews.put(_tmpKey_3, new ArrayList<MediaQualityObject>());
                        }
                    }
                    final String _tmpKey_4;
                    if (_stmt.isNull(_cursorIndexOfGuid)) {
                        _tmpKey_4 = null;
                    } else {
                        _tmpKey_4 = _stmt.getText(_cursorIndexOfGuid);
                    }
                    if (_tmpKey_4 != null) {
                        if (!_collectionBadges.containsKey(_tmpKey_4)) {
                            _collectionBadges.put(_tmpKey_4, new ArrayList<Integer>());
                        }
                    }
                    final String _tmpKey_5;
                    if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                        _tmpKey_5 = null;
                    } else {
                        _tmpKey_5 = _stmt.getText(_cursorIndexOfCardGuid);
                    }
                    if (_tmpKey_5 != null) {
                        if (!_collectionHashTags.containsKey(_tmpKey_5)) {
                            _collectionHashTags.put(_tmpKey_5, new ArrayList<CardHashTagObject>());
                        }
                    }
                    final String _tmpKey_6;
                    if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                        _tmpKey_6 = null;
                    } else {
                        _tmpKey_6 = _stmt.getText(_cursorIndexOfCardGuid);
                    }
                    if (_tmpKey_6 != null) {
                        _collectionStats.put(_tmpKey_6, null);
                    }
                    final String _tmpKey_7;
                    if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                        _tmpKey_7 = null;
                    } else {
                        _tmpKey_7 = _stmt.getText(_cursorIndexOfCardGuid);
                    }
                    if (_tmpKey_7 != null) {
                        if (!_collectionFiles.containsKey(_tmpKey_7)) {
                            _collectionFiles.put(_tmpKey_7, new ArrayList<DiskObject>());
                        }
                    }
                }
                // Rewind so the build below starts at the first row.
                _stmt.reset();
                __fetchRelationshipcardAsappDotcardCardObject(_connection, _collectionCardAsChildFilters);
                __fetchRelationshiplikeAsappDotlikeLikeObject(_connection, _collectionLikes);
                __fetchRelationshipfavoriteAsappDotfavoriteFavoriteObject(_connection, _collectionFavorites);
                __fetchRelationshipreviewsAsappDotmediaqualityMediaQualityObject(_connection, _collectionReviews);
                __fetchRelationshipbadgesAsandroiddotroomdotpagingdotUserExamAttempt(_connection, _collectionBadges);
                __fetchRelationshiphashtagAsappDotcardCardHashTagObject(_connection, _collectionHashTags);
                __fetchRelationshipcommentsStatisticsAsCommentsStatisticsProjection(_connection, _collectionStats);
                __fetchRelationshipfileAsappDotcardcrossrefDotCardFilesCrossRefdiskAsappDotdiskDiskObject(_connection, _collectionFiles);
                // Only the first row becomes the result; further rows are left unread and the
                // statement is closed.
                if (_stmt.step()) {
                    final Feed _tmpFeedObject_1;
                    if (_stmt.isNull(_cursorIndexOfGuid) && _stmt.isNull(_cursorIndexOfCardGuid) && _stmt.isNull(_cursorIndexOfFavorites) && _stmt.isNull(_cursorIndexOfIsFavorite) && _stmt.isNull(_cursorIndexOfLikesCnt) && _stmt.isNull(_cursorIndexOfIsLike) && _stmt.isNull(_cursorIndexOfTimestamp) && _stmt.isNull(_cursorIndexOfShow) && _stmt.isNull(_cursorIndexOfIsShared) && _stmt.isNull(_cursorIndexOfShareCount) && _stmt.isNull(_cursorIndexOfShareViewCount) && _stmt.isNull(_cursorIndexOfIsShareable) && _stmt.isNull(_cursorIndexOfContentTitle) && _stmt.isNull(_cursorIndexOfContentType) && _stmt.isNull(_cursorIndexOfIsPinned) && _stmt.isNull(_cursorIndexOfPinnedTimestamp)) {
                        _tmpFeedObject_1 = null;
                    } else {
                        final String _tmpGuid;
                        if (_stmt.isNull(_cursorIndexOfGuid)) {
                            _tmpGuid = null;
                        } else {
                            _tmpGuid = _stmt.getText(_cursorIndexOfGuid);
                        }
                        final String _tmpCardGuid;
                        if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                            _tmpCardGuid = null;
                        } else {
                            _tmpCardGuid = _stmt.getText(_cursorIndexOfCardGuid);
                        }
                        final int _tmpFavorites;
                        _tmpFavorites = (int) (_stmt.getLong(_cursorIndexOfFavorites));
                        final boolean _tmpIsFavorite;
                        final int _tmp;
                        _tmp = (int) (_stmt.getLong(_cursorIndexOfIsFavorite));
                        _tmpIsFavorite = _tmp != 0;
                        final int _tmpLikesCnt;
                        _tmpLikesCnt = (int) (_stmt.getLong(_cursorIndexOfLikesCnt));
                        final boolean _tmpIsLike;
                        final int _tmp_1;
                        _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfIsLike));
                        _tmpIsLike = _tmp_1 != 0;
                        final long _tmpTimestamp;
                        _tmpTimestamp = _stmt.getLong(_cursorIndexOfTimestamp);
                        final boolean _tmpShow;
                        final int _tmp_2;
                        _tmp_2 = (int) (_stmt.getLong(_cursorIndexOfShow));
                        _tmpShow = _tmp_2 != 0;
                        final boolean _tmpIsShared;
                        final int _tmp_3;
                        _tmp_3 = (int) (_stmt.getLong(_cursorIndexOfIsShared));
                        _tmpIsShared = _tmp_3 != 0;
                        final int _tmpShareCount;
                        _tmpShareCount = (int) (_stmt.getLong(_cursorIndexOfShareCount));
                        final int _tmpShareViewCount;
                        _tmpShareViewCount = (int) (_stmt.getLong(_cursorIndexOfShareViewCount));
                        final boolean _tmpIsShareable;
                        final int _tmp_4;
                        _tmp_4 = (int) (_stmt.getLong(_cursorIndexOfIsShareable));
                        _tmpIsShareable = _tmp_4 != 0;
                        final String _tmpContentTitle;
                        if (_stmt.isNull(_cursorIndexOfContentTitle)) {
                            _tmpContentTitle = null;
                        } else {
                            _tmpContentTitle = _stmt.getText(_cursorIndexOfContentTitle);
                        }
                        final String _tmpContentType;
                        if (_stmt.isNull(_cursorIndexOfContentType)) {
                            _tmpContentType = null;
                        } else {
                            _tmpContentType = _stmt.getText(_cursorIndexOfContentType);
                        }
                        final boolean _tmpIsPinned;
                        final int _tmp_5;
                        _tmp_5 = (int) (_stmt.getLong(_cursorIndexOfIsPinned));
                        _tmpIsPinned = _tmp_5 != 0;
                        final long _tmpPinnedTimestamp;
                        _tmpPinnedTimestamp = _stmt.getLong(_cursorIndexOfPinnedTimestamp);
                        _tmpFeedObject_1 = new Feed(_tmpGuid,_tmpCardGuid,_tmpFavorites,_tmpIsFavorite,_tmpLikesCnt,_tmpIsLike,_tmpTimestamp,_tmpShow,_tmpIsShared,_tmpShareCount,_tmpShareViewCount,_tmpIsShareable,_tmpContentTitle,_tmpContentType,_tmpIsPinned,_tmpPinnedTimestamp);
                    }
                    final ArrayList<CardObject> _tmpCardsAsChildFilters;
                    final String _tmpKey_8;
                    if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                        _tmpKey_8 = null;
                    } else {
                        _tmpKey_8 = _stmt.getText(_cursorIndexOfCardGuid);
                    }
                    // Cards for this row's cardGuid, or a fresh empty list when it is NULL.
                    if (_tmpKey_8 != null) {
                        _tmpCardsAsChildFilters = _collectionCardAsChildFilters.get(_tmpKey_8);
                    } else {
                        _tmpCardsAsChildFilters = new ArrayList<CardObject>();
                    }
                    final ArrayList<LikeObject> _tmpLikes;
                    final String _tmpKey_9;
                    if (_stmt.isNull(_cursorIndexOfGuid)) {
                        _tmpKey_9 = null;
                    } else {
                        _tmpKey_9 = _stmt.getText(_cursorIndexOfGuid);
                    }
                    if (_tmpKey_9 != null) {
                        _tmpLikes = _collectionLikes.get(_tmpKey_9);
                    } else {
                        _tmpLikes = new ArrayList<LikeObject>();
                    }
                    final ArrayList<FavoriteObject> _tmpFavorites_1;
                    final String _tmpKey_10;
                    if (_stmt.isNull(_cursorIndexOfGuid)) {
                        _tmpKey_10 = null;
                    } else {
                        _tmpKey_10 = _stmt.getText(_cursorIndexOfGuid);
                    }
                    if (_tmpKey_10 != null) {
                        _tmpFavorites_1 = _collectionFavorites.get(_tmpKey_10);
                    } else {
                        _tmpFavorites_1 = new ArrayList<FavoriteObject>();
                    }
                    final ArrayList<MediaQualityObject> _tmpReviews;
                    final String _tmpKey_11;
                    if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                        _tmpKey_11 = null;
                    } else {
                        _tmpKey_11 = _stmt.getText(_cursorIndexOfCardGuid);
                    }
                    if (_tmpKey_11 != null) {
                        _tmpReviews = _collectionReviews.get(_tmpKey_11);
                    } else {
                        _tmpReviews = new ArrayList<MediaQualityObject>();
                    }
                    final ArrayList<Integer> _tmpLevelIds;
                    final String _tmpKey_12;
                    if (_stmt.isNull(_cursorIndexOfGuid)) {
                        _tmpKey_12 = null;
                    } else {
                        _tmpKey_12 = _stmt.getText(_cursorIndexOfGuid);
                    }
                    if (_tmpKey_12 != null) {
                        _tmpLevelIds = _collectionBadges.get(_tmpKey_12);
                    } else {
                        _tmpLevelIds = new ArrayList<Integer>();
                    }
                    final ArrayList<CardHashTagObject> _tmpAttachments;
                    final String _tmpKey_13;
                    if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                        _tmpKey_13 = null;
                    } else {
                        _tmpKey_13 = _stmt.getText(_cursorIndexOfCardGuid);
                    }
                    if (_tmpKey_13 != null) {
                        _tmpAttachments = _collectionHashTags.get(_tmpKey_13);
                    } else {
                        _tmpAttachments = new ArrayList<CardHashTagObject>();
                    }
                    final CommentsStatisticsProjection _tmpStats;
                    final String _tmpKey_14;
                    if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                        _tmpKey_14 = null;
                    } else {
                        _tmpKey_14 = _stmt.getText(_cursorIndexOfCardGuid);
                    }
                    if (_tmpKey_14 != null) {
                        // Null when the card has no statistics row.
                        _tmpStats = _collectionStats.get(_tmpKey_14);
                    } else {
                        _tmpStats = null;
                    }
                    final ArrayList<DiskObject> _tmpBadges;
                    final String _tmpKey_15;
                    if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                        _tmpKey_15 = null;
                    } else {
                        _tmpKey_15 = _stmt.getText(_cursorIndexOfCardGuid);
                    }
                    if (_tmpKey_15 != null) {
                        _tmpBadges = _collectionFiles.get(_tmpKey_15);
                    } else {
                        _tmpBadges = new ArrayList<DiskObject>();
                    }
                    final FeedDataObject _item = new FeedDataObject();
                    _item.feedObject = _tmpFeedObject_1;
                    _item.cardObjects = _tmpCardsAsChildFilters;
                    _item.likes = _tmpLikes;
                    _item.favorites = _tmpFavorites_1;
                    _item.reviews = _tmpReviews;
                    _item.levelIds = _tmpLevelIds;
                    _item.attachments = _tmpAttachments;
                    _item.stats = _tmpStats;
                    _item.badges = _tmpBadges;
                    // Returns from inside try; finally still closes the statement.
                    return _item;
                }
                // No row matched, so the Maybe completes empty.
                return null;
            } finally {
                _stmt.close();
            }
        });
    }

    /**
     * Factory of paged sources over shown, unpinned feeds whose card type is in types, ordered by
     * timestamp, newest first.
     */
    @Override
    public DataSource.Factory<Integer, FeedDataObject> getPagedFeedsByTypes(final Set<String> types) {
        final StringBuilder _stringBuilder = new StringBuilder();
        // LEFT JOIN card, but `c.type in (...)` sits in WHERE: a feed without a card has NULL
        // c.type, fails the test and is left out, as an inner join would do.
        _stringBuilder.append("SELECT f.*, attemps.attempts_count as userAttempsCount FROM feed as f LEFT JOIN card AS c ON f.cardGuid = c.guid LEFT JOIN user_exam_attempt AS attemps ON f.cardGuid = attemps.card_id AND f.guid = attemps.post_id AND attemps.task_id IS 'null' AND attemps.training_id IS 'null'  WHERE show = 1 and is_pinned = 0 AND c.type in (");
        // Parameter numbering starts at 1 and advances once per bound type.
        int _argIndex = 1;
        final int _inputSize;
        // A null set still produces one placeholder, bound to NULL below, so `c.type in (NULL)`
        // matches nothing and the pages are empty.
        if (types == null) {
            _inputSize = 1;
        } else {
            _inputSize = types.size();
        }
        // With three types this appends `?,?,?`.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // ORDER BY follows the closed IN list; no LIMIT is added, so the paged source alone
        // decides how many rows a page gets.
        _stringBuilder.append(") ORDER BY timestamp DESC ");
        final String _sql = _stringBuilder.toString();
        // Argument count equals placeholder count: three types reserve slots 1 to 3.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
        if (types == null) {
            _statement.bindNull(1);
        } else {
            // Set iteration order decides which slot a type takes; IN ignores order, so any order
            // selects the same rows.
            for (String _item_1 : types) {
                if (_item_1 == null) {
                    _statement.bindNull(_argIndex);
                } else {
                    _statement.bindText(_argIndex, _item_1);
                }
                _argIndex++;
            }
        }
        // Types are bound into the statement now; adding to or removing from the set after this
        // call does not change what the sources query.
        return new DataSource.Factory<Integer, FeedDataObject>() {
            // Each call makes a new source with its own connection handle for relation fetches.
            @Override
            public androidx.room.paging.LimitOffsetDataSource<FeedDataObject> create() {
                final androidx.sqlite.SQLiteConnection _connection = androidx.room.util.DBUtil.toSQLiteConnection(__db.getOpenHelper().getWritableDatabase());
                // Observes the same ten tables as the other paged factories; a write to card types
                // or to feed rows invalidates the current source.
                return new androidx.room.paging.LimitOffsetDataSource<FeedDataObject>(__db, _statement, true, true, "card", "likes","favorite","media_quality","user_exam_attempt","card_hashtag","comments_statistics","card_files_cross_ref","disk","feed") {
                    // Same two-pass conversion as the pinned pages. For a page with rows (guid A,
                    // card X), (guid B, card X), (guid C, NULL), the card map gets X once, the
                    // like map gets A, B and C, and row C later gets fresh empty card-keyed lists.
                    @Override
                    protected List<FeedDataObject> convertRows(final androidx.sqlite.SQLiteStatement _stmt) {
                        // Indices come from the page statement by name, so they hold even though
                        // the paged source wraps this query in its own SELECT.
                        final int _cursorIndexOfGuid;
                        _cursorIndexOfGuid = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "guid");
                        final int _cursorIndexOfCardGuid;
                        _cursorIndexOfCardGuid = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cardGuid");
                        final int _cursorIndexOfFavorites;
                        _cursorIndexOfFavorites = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "favorites");
                        final int _cursorIndexOfIsFavorite;
                        _cursorIndexOfIsFavorite = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_favorite");
                        final int _cursorIndexOfLikesCnt;
                        _cursorIndexOfLikesCnt = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "likesCnt");
                        final int _cursorIndexOfIsLike;
                        _cursorIndexOfIsLike = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_like");
                        final int _cursorIndexOfTimestamp;
                        _cursorIndexOfTimestamp = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
                        final int _cursorIndexOfShow;
                        _cursorIndexOfShow = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "show");
                        final int _cursorIndexOfIsShared;
                        _cursorIndexOfIsShared = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_shared");
                        final int _cursorIndexOfShareCount;
                        _cursorIndexOfShareCount = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "share_count");
                        final int _cursorIndexOfShareViewCount;
                        _cursorIndexOfShareViewCount = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "share_view_count");
                        final int _cursorIndexOfIsShareable;
                        _cursorIndexOfIsShareable = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_shareable");
                        final int _cursorIndexOfContentTitle;
                        _cursorIndexOfContentTitle = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content_title");
                        final int _cursorIndexOfContentType;
                        _cursorIndexOfContentType = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content_type");
                        final int _cursorIndexOfIsPinned;
                        _cursorIndexOfIsPinned = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_pinned");
                        final int _cursorIndexOfPinnedTimestamp;
                        _cursorIndexOfPinnedTimestamp = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pinned_timestamp");
                        // Maps are local to this call, so no relation data carries over between
                        // pages.
                        final androidx.collection.ArrayMap<String, ArrayList<CardObject>> _collectionCardAsChildFilters = new androidx.collection.ArrayMap<String, ArrayList<CardObject>>();
                        final androidx.collection.ArrayMap<String, ArrayList<LikeObject>> _collectionLikes = new androidx.collection.ArrayMap<String, ArrayList<LikeObject>>();
                        final androidx.collection.ArrayMap<String, ArrayList<FavoriteObject>> _collectionFavorites = new androidx.collection.ArrayMap<String, ArrayList<FavoriteObject>>();
                        final androidx.collection.ArrayMap<String, ArrayList<MediaQualityObject>> _collectionReviews = new androidx.collection.ArrayMap<String, ArrayList<MediaQualityObject>>();
                        final androidx.collection.ArrayMap<String, ArrayList<Integer>> _collectionBadges = new androidx.collection.ArrayMap<String, ArrayList<Integer>>();
                        final androidx.collection.ArrayMap<String, ArrayList<CardHashTagObject>> _collectionHashTags = new androidx.collection.ArrayMap<String, ArrayList<CardHashTagObject>>();
                        final androidx.collection.ArrayMap<String, CommentsStatisticsProjection> _collectionStats = new androidx.collection.ArrayMap<String, CommentsStatisticsProjection>();
                        final androidx.collection.ArrayMap<String, ArrayList<DiskObject>> _collectionFiles = new androidx.collection.ArrayMap<String, ArrayList<DiskObject>>();
                        // Key pass over the page's rows.
                        while (_stmt.step()) {
                            final String _tmpKey;
                            if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                                _tmpKey = null;
                            } else {
                                _tmpKey = _stmt.getText(_cursorIndexOfCardGuid);
                            }
                            // Only a non-null cardGuid registers a card key.
                            if (_tmpKey != null) {
                                if (!_collectionCardAsChildFilters.containsKey(_tmpKey)) {
                                    _collectionCardAsChildFilters.put(_tmpKey, new ArrayList<CardObject>());
                                }
                            }
                            final String _tmpKey_1;
                            if (_stmt.isNull(_cursorIndexOfGuid)) {
                                _tmpKey_1 = null;
                            } else {
                                _tmpKey_1 = _stmt.getText(_cursorIndexOfGuid);
                            }
                            // Feed guid keys for likes; rows A and B above give two separate like
                            // lists.
                            if (_tmpKey_1 != null) {
                                if (!_collectionLikes.containsKey(_tmpKey_1)) {
                                    _collectionLikes.put(_tmpKey_1, new ArrayList<LikeObject>());
                                }
                            }
                            final String _tmpKey_2;
                            if (_stmt.isNull(_cursorIndexOfGuid)) {
                                _tmpKey_2 = null;
                            } else {
                                _tmpKey_2 = _stmt.getText(_cursorIndexOfGuid);
                            }
                            if (_tmpKey_2 != null) {
                                if (!_collectionFavorites.containsKey(_tmpKey_2)) {
                                    _collectionFavorites.put(_tmpKey_2, new ArrayList<FavoriteObject>());
                                }
                            }
                            final String _tmpKey_3;
                            if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                                _tmpKey_3 = null;
                            } else {
                                _tmpKey_3 = _stmt.getText(_cursorIndexOfCardGuid);
                            }
                            if (_tmpKey_3 != null) {
                                if (!_collectionReviews.containsKey(_tmpKey_3)) {
                                    _collectionReviews.put(_tmpKey_3, new ArrayList<MediaQualityObject>());
                                }
                            }
                            final String _tmpKey_4;
                            if (_stmt.isNull(_cursorIndexOfGuid)) {
                                _tmpKey_4 = null;
                            } else {
                                _tmpKey_4 = _stmt.getText(_cursorIndexOfGuid);
                            }
                            if (_tmpKey_4 != null) {
                                if (!_collectionBadges.containsKey(_tmpKey_4)) {
                                    _collectionBadges.put(_tmpKey_4, new ArrayList<Integer>());
                                }
                            }
                            final String _tmpKey_5;
                            if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                                _tmpKey_5 = null;
                            } else {
                                _tmpKey_5 = _stmt.getText(_cursorIndexOfCardGuid);
                            }
                            if (_tmpKey_5 != null) {
                                if (!_collectionHashTags.containsKey(_tmpKey_5)) {
                                    _collectionHashTags.put(_tmpKey_5, new ArrayList<CardHashTagObject>());
                                }
                            }
                            final String _tmpKey_6;
                            if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                                _tmpKey_6 = null;
                            } else {
                                _tmpKey_6 = _stmt.getText(_cursorIndexOfCardGuid);
                            }
                            if (_tmpKey_6 != null) {
                                // Null placeholder for stats, replaced later when a statistics row
                                // exists.
                                _collectionStats.put(_tmpKey_6, null);
                            }
                            final String _tmpKey_7;
                            if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                                _tmpKey_7 = null;
                            } else {
                                _tmpKey_7 = _stmt.getText(_cursorIndexOfCardGuid);
                            }
                            if (_tmpKey_7 != null) {
                                if (!_collectionFiles.containsKey(_tmpKey_7)) {
                                    _collectionFiles.put(_tmpKey_7, new ArrayList<DiskObject>());
                                }
                            }
                        }
                        // Rewind before building.
                        _stmt.reset();
                        // Relation queries for this page's keys; a page of 20 rows with 15
                        // distinct cardGuids sends 15 parameters to each card-keyed fetch.
                        __fetchRelationshipcardAsappDotcardCardObject(_connection, _collectionCardAsChildFilters);
                        __fetchRelationshiplikeAsappDotlikeLikeObject(_connection, _collectionLikes);
                        __fetchRelationshipfavoriteAsappDotfavoriteFavoriteObject(_connection, _collectionFavorites);
                        __fetchRelationshipreviewsAsappDotmediaqualityMediaQualityObject(_connection, _collectionReviews);
                        __fetchRelationshipbadgesAsandroiddotroomdotpagingdotUserExamAttempt(_connection, _collectionBadges);
                        __fetchRelationshiphashtagAsappDotcardCardHashTagObject(_connection, _collectionHashTags);
                        __fetchRelationshipcommentsStatisticsAsCommentsStatisticsProjection(_connection, _collectionStats);
                        __fetchRelationshipfileAsappDotcardcrossrefDotCardFilesCrossRefdiskAsappDotdiskDiskObject(_connection, _collectionFiles);
                        // Result list for this page only.
                        final List<FeedDataObject> _result = new ArrayList<FeedDataObject>();
                        // Build pass over the same rows.
                        while (_stmt.step()) {
                            final FeedDataObject _item;
                            final Feed _tmpFeedObject_1;
                            // All sixteen feed columns NULL gives a null feedObject.
                            if (_stmt.isNull(_cursorIndexOfGuid) && _stmt.isNull(_cursorIndexOfCardGuid) && _stmt.isNull(_cursorIndexOfFavorites) && _stmt.isNull(_cursorIndexOfIsFavorite) && _stmt.isNull(_cursorIndexOfLikesCnt) && _stmt.isNull(_cursorIndexOfIsLike) && _stmt.isNull(_cursorIndexOfTimestamp) && _stmt.isNull(_cursorIndexOfShow) && _stmt.isNull(_cursorIndexOfIsShared) && _stmt.isNull(_cursorIndexOfShareCount) && _stmt.isNull(_cursorIndexOfShareViewCount) && _stmt.isNull(_cursorIndexOfIsShareable) && _stmt.isNull(_cursorIndexOfContentTitle) && _stmt.isNull(_cursorIndexOfContentType) && _stmt.isNull(_cursorIndexOfIsPinned) && _stmt.isNull(_cursorIndexOfPinnedTimestamp)) {
                                _tmpFeedObject_1 = null;
                            } else {
                                final String _tmpGuid;
                                if (_stmt.isNull(_cursorIndexOfGuid)) {
                                    _tmpGuid = null;
                                } else {
                                    _tmpGuid = _stmt.getText(_cursorIndexOfGuid);
                                }
                                final String _tmpCardGuid;
                                if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                                    _tmpCardGuid = null;
                                } else {
                                    _tmpCardGuid = _stmt.getText(_cursorIndexOfCardGuid);
                                }
                                final int _tmpFavorites;
                                // favorites narrowed to int; NULL reads as 0.
                                _tmpFavorites = (int) (_stmt.getLong(_cursorIndexOfFavorites));
                                final boolean _tmpIsFavorite;
                                final int _tmp;
                                _tmp = (int) (_stmt.getLong(_cursorIndexOfIsFavorite));
                                _tmpIsFavorite = _tmp != 0;
                                final int _tmpLikesCnt;
                                _tmpLikesCnt = (int) (_stmt.getLong(_cursorIndexOfLikesCnt));
                                final boolean _tmpIsLike;
                                final int _tmp_1;
                                _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfIsLike));
                                _tmpIsLike = _tmp_1 != 0;
                                final long _tmpTimestamp;
                                _tmpTimestamp = _stmt.getLong(_cursorIndexOfTimestamp);
                                final boolean _tmpShow;
                                final int _tmp_2;
                                _tmp_2 = (int) (_stmt.getLong(_cursorIndexOfShow));
                                _tmpShow = _tmp_2 != 0;
                                final boolean _tmpIsShared;
                                final int _tmp_3;
                                _tmp_3 = (int) (_stmt.getLong(_cursorIndexOfIsShared));
                                _tmpIsShared = _tmp_3 != 0;
                                final int _tmpShareCount;
                                _tmpShareCount = (int) (_stmt.getLong(_cursorIndexOfShareCount));
                                final int _tmpShareViewCount;
                                _tmpShareViewCount = (int) (_stmt.getLong(_cursorIndexOfShareViewCount));
                                final boolean _tmpIsShareable;
                                final int _tmp_4;
                                _tmp_4 = (int) (_stmt.getLong(_cursorIndexOfIsShareable));
                                _tmpIsShareable = _tmp_4 != 0;
                                final String _tmpContentTitle;
                                if (_stmt.isNull(_cursorIndexOfContentTitle)) {
                                    _tmpContentTitle = null;
                                } else {
                                    _tmpContentTitle = _stmt.getText(_cursorIndexOfContentTitle);
                                }
                                final String _tmpContentType;
                                if (_stmt.isNull(_cursorIndexOfContentType)) {
                                    _tmpContentType = null;
                                } else {
                                    _tmpContentType = _stmt.getText(_cursorIndexOfContentType);
                                }
                                final boolean _tmpIsPinned;
                                final int _tmp_5;
                                _tmp_5 = (int) (_stmt.getLong(_cursorIndexOfIsPinned));
                                _tmpIsPinned = _tmp_5 != 0;
                                final long _tmpPinnedTimestamp;
                                _tmpPinnedTimestamp = _stmt.getLong(_cursorIndexOfPinnedTimestamp);
                                // Feed built from this row's sixteen columns.
                                _tmpFeedObject_1 = new Feed(_tmpGuid,_tmpCardGuid,_tmpFavorites,_tmpIsFavorite,_tmpLikesCnt,_tmpIsLike,_tmpTimestamp,_tmpShow,_tmpIsShared,_tmpShareCount,_tmpShareViewCount,_tmpIsShareable,_tmpContentTitle,_tmpContentType,_tmpIsPinned,_tmpPinnedTimestamp);
                            }
                            final ArrayList<CardObject> _tmpCardsAsChildFilters;
                            final String _tmpKey_8;
                            if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                                _tmpKey_8 = null;
                            } else {
                                _tmpKey_8 = _stmt.getText(_cursorIndexOfCardGuid);
                            }
                            if (_tmpKey_8 != null) {
                                // Page-local card list for this cardGuid, shared with other rows
                                // of the page that have the same cardGuid.
                                _tmpCardsAsChildFilters = _collectionCardAsChildFilters.get(_tmpKey_8);
                            } else {
                                _tmpCardsAsChildFilters = new ArrayList<CardObject>();
                            }
                            final ArrayList<LikeObject> _tmpLikes;
                            final String _tmpKey_9;
                            if (_stmt.isNull(_cursorIndexOfGuid)) {
                                _tmpKey_9 = null;
                            } else {
                                _tmpKey_9 = _stmt.getText(_cursorIndexOfGuid);
                            }
                            if (_tmpKey_9 != null) {
                                // Likes for this feed guid from the page's like map.
                                _tmpLikes = _collectionLikes.get(_tmpKey_9);
                            } else {
                                _tmpLikes = new ArrayList<LikeObject>();
                            }
                            final ArrayList<FavoriteObject> _tmpFavorites_1;
                            final String _tmpKey_10;
                            if (_stmt.isNull(_cursorIndexOfGuid)) {
                                _tmpKey_10 = null;
                            } else {
                                _tmpKey_10 = _stmt.getText(_cursorIndexOfGuid);
                            }
                            if (_tmpKey_10 != null) {
                                // Favorites for this feed guid.
                                _tmpFavorites_1 = _collectionFavorites.get(_tmpKey_10);
                            } else {
                                _tmpFavorites_1 = new ArrayList<FavoriteObject>();
                            }
                            final ArrayList<MediaQualityObject> _tmpReviews;
                            final String _tmpKey_11;
                            if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                                _tmpKey_11 = null;
                            } else {
                                _tmpKey_11 = _stmt.getText(_cursorIndexOfCardGuid);
                            }
                            if (_tmpKey_11 != null) {
                                // Media quality rows for this card.
                                _tmpReviews = _collectionReviews.get(_tmpKey_11);
                            } else {
                                _tmpReviews = new ArrayList<MediaQualityObject>();
                            }
                            final ArrayList<Integer> _tmpLevelIds;
                            final String _tmpKey_12;
                            if (_stmt.isNull(_cursorIndexOfGuid)) {
                                _tmpKey_12 = null;
                            } else {
                                _tmpKey_12 = _stmt.getText(_cursorIndexOfGuid);
                            }
                            if (_tmpKey_12 != null) {
                                // Attempt counts become levelIds.
                                _tmpLevelIds = _collectionBadges.get(_tmpKey_12);
                            } else {
                                _tmpLevelIds = new ArrayList<Integer>();
                            }
                            final ArrayList<CardHashTagObject> _tmpAttachments;
                            final String _tmpKey_13;
                            if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                                _tmpKey_13 = null;
                            } else {
                                _tmpKey_13 = _stmt.getText(_cursorIndexOfCardGuid);
                            }
                            if (_tmpKey_13 != null) {
                                // Hashtags become attachments.
                                _tmpAttachments = _collectionHashTags.get(_tmpKey_13);
                            } else {
                                _tmpAttachments = new ArrayList<CardHashTagObject>();
                            }
                            final CommentsStatisticsProjection _tmpStats;
                            final String _tmpKey_14;
                            if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                                _tmpKey_14 = null;
                            } else {
                                _tmpKey_14 = _stmt.getText(_cursorIndexOfCardGuid);
                            }
                            if (_tmpKey_14 != null) {
                                // Stats value for the card, or null when it has no statistics row.
                                _tmpStats = _collectionStats.get(_tmpKey_14);
                            } else {
                                // Null when the row has no cardGuid.
                                _tmpStats = null;
                            }
                            final ArrayList<DiskObject> _tmpBadges;
                            final String _tmpKey_15;
                            if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                                _tmpKey_15 = null;
                            } else {
                                _tmpKey_15 = _stmt.getText(_cursorIndexOfCardGuid);
                            }
                            if (_tmpKey_15 != null) {
                                // Disk list stored as badges.
                                _tmpBadges = _collectionFiles.get(_tmpKey_15);
                            } else {
                                // A row without cardGuid gets its own empty disk list.
                                _tmpBadges = new ArrayList<DiskObject>();
                            }
                            // New object per row; fields are assigned directly.
                            _item = new FeedDataObject();
                            _item.feedObject = _tmpFeedObject_1;
                            _item.cardObjects = _tmpCardsAsChildFilters;
                            _item.likes = _tmpLikes;
                            _item.favorites = _tmpFavorites_1;
                            _item.reviews = _tmpReviews;
                            _item.levelIds = _tmpLevelIds;
                            _item.attachments = _tmpAttachments;
                            _item.stats = _tmpStats;
                            _item.badges = _tmpBadges;
                            // Appended in page order.
                            _result.add(_item);
                        }
                        // Objects for this page in row order.
                        return _result;
                    }
                };
            }
        };
    }

    /**
     * Factory over all shown, pinned feeds ordered by pinned_timestamp, newest first; the same
     * filter as getPagedFeedsByType without the inner LIMIT, so the pages can reach all matching
     * rows.
     */
    @Override
    public DataSource.Factory<Integer, FeedDataObject> getAllPagedFeeds() {
        // No parameters: the filter values are written into the SQL text.
        final String _sql = "SELECT f.*, attemps.attempts_count as userAttempsCount FROM feed as f LEFT JOIN card AS c ON f.cardGuid = c.guid LEFT JOIN user_exam_attempt AS attemps ON f.cardGuid = attemps.card_id AND f.guid = attemps.post_id  AND attemps.task_id IS 'null' AND attemps.training_id IS 'null'  WHERE show = 1 and is_pinned = 1 ORDER BY pinned_timestamp DESC";
        // Zero argument slots since nothing is bound.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // With no arguments the statement carries no caller data, and the sources from this
        // factory run the same query.
        return new DataSource.Factory<Integer, FeedDataObject>() {
            @Override
            public androidx.room.paging.LimitOffsetDataSource<FeedDataObject> create() {
                // Connection for relation fetches, taken when the source is created.
                final androidx.sqlite.SQLiteConnection _connection = androidx.room.util.DBUtil.toSQLiteConnection(__db.getOpenHelper().getWritableDatabase());
                // Same observed tables as the other paged factories; unpinning a feed changes the
                // feed table and so invalidates the source.
                return new androidx.room.paging.LimitOffsetDataSource<FeedDataObject>(__db, _statement, true, true, "card", "likes","favorite","media_quality","user_exam_attempt","card_hashtag","comments_statistics","card_files_cross_ref","disk","feed") {
                    // Two passes over the page as in the other paged factories, with relation
                    // queries in between.
                    @Override
                    protected List<FeedDataObject> convertRows(final androidx.sqlite.SQLiteStatement _stmt) {
                        // guid index looked up by name on the page statement.
                        final int _cursorIndexOfGuid;
                        _cursorIndexOfGuid = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "guid");
                        final int _cursorIndexOfCardGuid;
                        _cursorIndexOfCardGuid = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cardGuid");
                        final int _cursorIndexOfFavorites;
                        _cursorIndexOfFavorites = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "favorites");
                        final int _cursorIndexOfIsFavorite;
                        _cursorIndexOfIsFavorite = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_favorite");
                        final int _cursorIndexOfLikesCnt;
                        _cursorIndexOfLikesCnt = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "likesCnt");
                        final int _cursorIndexOfIsLike;
                        _cursorIndexOfIsLike = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_like");
                        final int _cursorIndexOfTimestamp;
                        _cursorIndexOfTimestamp = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
                        final int _cursorIndexOfShow;
                        _cursorIndexOfShow = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "show");
                        final int _cursorIndexOfIsShared;
                        _cursorIndexOfIsShared = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_shared");
                        final int _cursorIndexOfShareCount;
                        _cursorIndexOfShareCount = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "share_count");
                        final int _cursorIndexOfShareViewCount;
                        _cursorIndexOfShareViewCount = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "share_view_count");
                        final int _cursorIndexOfIsShareable;
                        _cursorIndexOfIsShareable = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_shareable");
                        final int _cursorIndexOfContentTitle;
                        _cursorIndexOfContentTitle = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content_title");
                        final int _cursorIndexOfContentType;
                        _cursorIndexOfContentType = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content_type");
                        final int _cursorIndexOfIsPinned;
                        _cursorIndexOfIsPinned = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_pinned");
                        final int _cursorIndexOfPinnedTimestamp;
                        _cursorIndexOfPinnedTimestamp = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pinned_timestamp");
                        // Fresh maps for this page.
                        final androidx.collection.ArrayMap<String, ArrayList<CardObject>> _collectionCardAsChildFilters = new androidx.collection.ArrayMap<String, ArrayList<CardObject>>();
                        final androidx.collection.ArrayMap<String, ArrayList<LikeObject>> _collectionLikes = new androidx.collection.ArrayMap<String, ArrayList<LikeObject>>();
                        final androidx.collection.ArrayMap<String, ArrayList<FavoriteObject>> _collectionFavorites = new androidx.collection.ArrayMap<String, ArrayList<FavoriteObject>>();
                        final androidx.collection.ArrayMap<String, ArrayList<MediaQualityObject>> _collectionReviews = new androidx.collection.ArrayMap<String, ArrayList<MediaQualityObject>>();
                        final androidx.collection.ArrayMap<String, ArrayList<Integer>> _collectionBadges = new androidx.collection.ArrayMap<String, ArrayList<Integer>>();
                        final androidx.collection.ArrayMap<String, ArrayList<CardHashTagObject>> _collectionHashTags = new androidx.collection.ArrayMap<String, ArrayList<CardHashTagObject>>();
                        final androidx.collection.ArrayMap<String, CommentsStatisticsProjection> _collectionStats = new androidx.collection.ArrayMap<String, CommentsStatisticsProjection>();
                        final androidx.collection.ArrayMap<String, ArrayList<DiskObject>> _collectionFiles = new androidx.collection.ArrayMap<String, ArrayList<DiskObject>>();
                        // Collect keys from each page row.
                        while (_stmt.step()) {
                            final String _tmpKey;
                            if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                                _tmpKey = null;
                            } else {
                                _tmpKey = _stmt.getText(_cursorIndexOfCardGuid);
                            }
                            // A row pinned but without cardGuid adds no card-keyed key.
                            if (_tmpKey != null) {
                                if (!_collectionCardAsChildFilters.containsKey(_tmpKey)) {
                                    _collectionCardAsChildFilters.put(_tmpKey, new ArrayList<CardObject>());
                                }
                            }
                            final String _tmpKey_1;
                            if (_stmt.isNull(_cursorIndexOfGuid)) {
                                _tmpKey_1 = null;
                            } else {
                                _tmpKey_1 = _stmt.getText(_cursorIndexOfGuid);
                            }
                            if (_tmpKey_1 != null) {
                                if (!_collectionLikes.containsKey(_tmpKey_1)) {
                                    _collectionLikes.put(_tmpKey_1, new ArrayList<LikeObject>());
                                }
                            }
                            final String _tmpKey_2;
                            if (_stmt.isNull(_cursorIndexOfGuid)) {
                                _tmpKey_2 = null;
                            } else {
                                _tmpKey_2 = _stmt.getText(_cursorIndexOfGuid);
                            }
                            if (_tmpKey_2 != null) {
                                if (!_collectionFavorites.containsKey(_tmpKey_2)) {
                                    _collectionFavorites.put(_tmpKey_2, new ArrayList<FavoriteObject>());
                                }
                            }
                            final String _tmpKey_3;
                            if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                                _tmpKey_3 = null;
                            } else {
                                _tmpKey_3 = _stmt.getText(_cursorIndexOfCardGuid);
                            }
                            if (_tmpKey_3 != null) {
                                if (!_collectionReviews.containsKey(_tmpKey_3)) {
                                    _collectionReviews.put(_tmpKey_3, new ArrayList<MediaQualityObject>());
                                }
                            }
                            final String _tmpKey_4;
                            if (_stmt.isNull(_cursorIndexOfGuid)) {
                                _tmpKey_4 = null;
                            } else {
                                _tmpKey_4 = _stmt.getText(_cursorIndexOfGuid);
                            }
                            if (_tmpKey_4 != null) {
                                if (!_collectionBadges.containsKey(_tmpKey_4)) {
                                    _collectionBadges.put(_tmpKey_4, new ArrayList<Integer>());
                                }
                            }
                            final String _tmpKey_5;
                            if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                                _tmpKey_5 = null;
                            } else {
                                _tmpKey_5 = _stmt.getText(_cursorIndexOfCardGuid);
                            }
                            if (_tmpKey_5 != null) {
                                if (!_collectionHashTags.containsKey(_tmpKey_5)) {
                                    _collectionHashTags.put(_tmpKey_5, new ArrayList<CardHashTagObject>());
                                }
                            }
                            final String _tmpKey_6;
                            if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                                _tmpKey_6 = null;
                            } else {
                                _tmpKey_6 = _stmt.getText(_cursorIndexOfCardGuid);
                            }
                            if (_tmpKey_6 != null) {
                                // Stats keys wait as null until the fetch.
                                _collectionStats.put(_tmpKey_6, null);
                            }
                            final String _tmpKey_7;
                            if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                                _tmpKey_7 = null;
                            } else {
                                _tmpKey_7 = _stmt.getText(_cursorIndexOfCardGuid);
                            }
                            if (_tmpKey_7 != null) {
                                if (!_collectionFiles.containsKey(_tmpKey_7)) {
                                    _collectionFiles.put(_tmpKey_7, new ArrayList<DiskObject>());
                                }
                            }
                        }
                        // Rewind so the build pass reads the page again.
                        _stmt.reset();
                        // Fetches run in the order cards, likes, favorites, reviews, badges,
                        // hashtags, stats, files; each fills only its own map, so none depends on
                        // another.
                        __fetchRelationshipcardAsappDotcardCardObject(_connection, _collectionCardAsChildFilters);
                        __fetchRelationshiplikeAsappDotlikeLikeObject(_connection, _collectionLikes);
                        __fetchRelationshipfavoriteAsappDotfavoriteFavoriteObject(_connection, _collectionFavorites);
                        __fetchRelationshipreviewsAsappDotmediaqualityMediaQualityObject(_connection, _collectionReviews);
                        __fetchRelationshipbadgesAsandroiddotroomdotpagingdotUserExamAttempt(_connection, _collectionBadges);
                        __fetchRelationshiphashtagAsappDotcardCardHashTagObject(_connection, _collectionHashTags);
                        __fetchRelationshipcommentsStatisticsAsCommentsStatisticsProjection(_connection, _collectionStats);
                        __fetchRelationshipfileAsappDotcardcrossrefDotCardFilesCrossRefdiskAsappDotdiskDiskObject(_connection, _collectionFiles);
                        // Results for this page.
                        final List<FeedDataObject> _result = new ArrayList<FeedDataObject>();
                        // Build pass.
                        while (_stmt.step()) {
                            final FeedDataObject _item;
                            final Feed _tmpFeedObject_1;
                            // A null feedObject requires all sixteen feed columns NULL.
                            if (_stmt.isNull(_cursorIndexOfGuid) && _stmt.isNull(_cursorIndexOfCardGuid) && _stmt.isNull(_cursorIndexOfFavorites) && _stmt.isNull(_cursorIndexOfIsFavorite) && _stmt.isNull(_cursorIndexOfLikesCnt) && _stmt.isNull(_cursorIndexOfIsLike) && _stmt.isNull(_cursorIndexOfTimestamp) && _stmt.isNull(_cursorIndexOfShow) && _stmt.isNull(_cursorIndexOfIsShared) && _stmt.isNull(_cursorIndexOfShareCount) && _stmt.isNull(_cursorIndexOfShareViewCount) && _stmt.isNull(_cursorIndexOfIsShareable) && _stmt.isNull(_cursorIndexOfContentTitle) && _stmt.isNull(_cursorIndexOfContentType) && _stmt.isNull(_cursorIndexOfIsPinned) && _stmt.isNull(_cursorIndexOfPinnedTimestamp)) {
                                _tmpFeedObject_1 = null;
                            } else {
                                final String _tmpGuid;
                                if (_stmt.isNull(_cursorIndexOfGuid)) {
                                    _tmpGuid = null;
                                } else {
                                    _tmpGuid = _stmt.getText(_cursorIndexOfGuid);
                                }
                                final String _tmpCardGuid;
                                if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                                    _tmpCardGuid = null;
                                } else {
                                    _tmpCardGuid = _stmt.getText(_cursorIndexOfCardGuid);
                                }
                                final int _tmpFavorites;
                                _tmpFavorites = (int) (_stmt.getLong(_cursorIndexOfFavorites));
                                final boolean _tmpIsFavorite;
                                final int _tmp;
                                _tmp = (int) (_stmt.getLong(_cursorIndexOfIsFavorite));
                                // is_favorite stored as 0 gives false, any other number true.
                                _tmpIsFavorite = _tmp != 0;
                                final int _tmpLikesCnt;
                                _tmpLikesCnt = (int) (_stmt.getLong(_cursorIndexOfLikesCnt));
                                final boolean _tmpIsLike;
                                final int _tmp_1;
                                _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfIsLike));
                                _tmpIsLike = _tmp_1 != 0;
                                final long _tmpTimestamp;
                                _tmpTimestamp = _stmt.getLong(_cursorIndexOfTimestamp);
                                final boolean _tmpShow;
                                final int _tmp_2;
                                _tmp_2 = (int) (_stmt.getLong(_cursorIndexOfShow));
                                _tmpShow = _tmp_2 != 0;
                                final boolean _tmpIsShared;
                                final int _tmp_3;
                                _tmp_3 = (int) (_stmt.getLong(_cursorIndexOfIsShared));
                                _tmpIsShared = _tmp_3 != 0;
                                final int _tmpShareCount;
                                // share_count narrowed to int; a stored 4 reads as 4.
                                _tmpShareCount = (int) (_stmt.getLong(_cursorIndexOfShareCount));
                                final int _tmpShareViewCount;
                                _tmpShareViewCount = (int) (_stmt.getLong(_cursorIndexOfShareViewCount));
                                final boolean _tmpIsShareable;
                                final int _tmp_4;
                                _tmp_4 = (int) (_stmt.getLong(_cursorIndexOfIsShareable));
                                _tmpIsShareable = _tmp_4 != 0;
                                final String _tmpContentTitle;
                                if (_stmt.isNull(_cursorIndexOfContentTitle)) {
                                    _tmpContentTitle = null;
                                } else {
                                    _tmpContentTitle = _stmt.getText(_cursorIndexOfContentTitle);
                                }
                                final String _tmpContentType;
                                if (_stmt.isNull(_cursorIndexOfContentType)) {
                                    _tmpContentType = null;
                                } else {
                                    _tmpContentType = _stmt.getText(_cursorIndexOfContentType);
                                }
                                final boolean _tmpIsPinned;
                                final int _tmp_5;
                                _tmp_5 = (int) (_stmt.getLong(_cursorIndexOfIsPinned));
                                _tmpIsPinned = _tmp_5 != 0;
                                final long _tmpPinnedTimestamp;
                                _tmpPinnedTimestamp = _stmt.getLong(_cursorIndexOfPinnedTimestamp);
                                // Feed built in constructor order.
                                _tmpFeedObject_1 = new Feed(_tmpGuid,_tmpCardGuid,_tmpFavorites,_tmpIsFavorite,_tmpLikesCnt,_tmpIsLike,_tmpTimestamp,_tmpShow,_tmpIsShared,_tmpShareCount,_tmpShareViewCount,_tmpIsShareable,_tmpContentTitle,_tmpContentType,_tmpIsPinned,_tmpPinnedTimestamp);
                            }
                            final ArrayList<CardObject> _tmpCardsAsChildFilters;
                            final String _tmpKey_8;
                            if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                                _tmpKey_8 = null;
                            } else {
                                _tmpKey_8 = _stmt.getText(_cursorIndexOfCardGuid);
                            }
                            if (_tmpKey_8 != null) {
                                // Card list for the row's cardGuid from this page's map.
                                _tmpCardsAsChildFilters = _collectionCardAsChildFilters.get(_tmpKey_8);
                            } else {
                                // Fresh empty list when cardGuid is NULL.
                                _tmpCardsAsChildFilters = new ArrayList<CardObject>();
                            }
                            final ArrayList<LikeObject> _tmpLikes;
                            final String _tmpKey_9;
                            if (_stmt.isNull(_cursorIndexOfGuid)) {
                                _tmpKey_9 = null;
                            } else {
                                _tmpKey_9 = _stmt.getText(_cursorIndexOfGuid);
                            }
                            if (_tmpKey_9 != null) {
                                // Likes keyed by feed guid.
                                _tmpLikes = _collectionLikes.get(_tmpKey_9);
                            } else {
                                _tmpLikes = new ArrayList<LikeObject>();
                            }
                            final ArrayList<FavoriteObject> _tmpFavorites_1;
                            final String _tmpKey_10;
                            if (_stmt.isNull(_cursorIndexOfGuid)) {
                                _tmpKey_10 = null;
                            } else {
                                _tmpKey_10 = _stmt.getText(_cursorIndexOfGuid);
                            }
                            if (_tmpKey_10 != null) {
                                _tmpFavorites_1 = _collectionFavorites.get(_tmpKey_10);
                            } else {
                                _tmpFavorites_1 = new ArrayList<FavoriteObject>();
                            }
                            final ArrayList<MediaQualityObject> _tmpReviews;
                            final String _tmpKey_11;
                            if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                                _tmpKey_11 = null;
                            } else {
                                _tmpKey_11 = _stmt.getText(_cursorIndexOfCardGuid);
                            }
                            if (_tmpKey_11 != null) {
                                _tmpReviews = _collectionReviews.get(_tmpKey_11);
                            } else {
                                _tmpReviews = new ArrayList<MediaQualityObject>();
                            }
                            final ArrayList<Integer> _tmpLevelIds;
                            final String _tmpKey_12;
                            if (_stmt.isNull(_cursorIndexOfGuid)) {
                                _tmpKey_12 = null;
                            } else {
                                _tmpKey_12 = _stmt.getText(_cursorIndexOfGuid);
                            }
                            if (_tmpKey_12 != null) {
                                // Attempt counts for this feed guid become levelIds.
                                _tmpLevelIds = _collectionBadges.get(_tmpKey_12);
                            } else {
                                _tmpLevelIds = new ArrayList<Integer>();
                            }
                            final ArrayList<CardHashTagObject> _tmpAttachments;
                            final String _tmpKey_13;
                            if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                                _tmpKey_13 = null;
                            } else {
                                _tmpKey_13 = _stmt.getText(_cursorIndexOfCardGuid);
                            }
                            if (_tmpKey_13 != null) {
                                _tmpAttachments = _collectionHashTags.get(_tmpKey_13);
                            } else {
                                _tmpAttachments = new ArrayList<CardHashTagObject>();
                            }
                            final CommentsStatisticsProjection _tmpStats;
                            final String _tmpKey_14;
                            if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                                _tmpKey_14 = null;
                            } else {
                                _tmpKey_14 = _stmt.getText(_cursorIndexOfCardGuid);
                            }
                            if (_tmpKey_14 != null) {
                                // Stats for the card, null when absent.
                                _tmpStats = _collectionStats.get(_tmpKey_14);
                            } else {
                                _tmpStats = null;
                            }
                            final ArrayList<DiskObject> _tmpBadges;
                            final String _tmpKey_15;
                            if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                                _tmpKey_15 = null;
                            } else {
                                _tmpKey_15 = _stmt.getText(_cursorIndexOfCardGuid);
                            }
                            if (_tmpKey_15 != null) {
                                // Disk files for the card, stored as badges.
                                _tmpBadges = _collectionFiles.get(_tmpKey_15);
                            } else {
                                _tmpBadges = new ArrayList<DiskObject>();
                            }
                            // One FeedDataObject per page row.
                            _item = new FeedDataObject();
                            _item.feedObject = _tmpFeedObject_1;
                            _item.cardObjects = _tmpCardsAsChildFilters;
                            _item.likes = _tmpLikes;
                            _item.favorites = _tmpFavorites_1;
                            _item.reviews = _tmpReviews;
                            _item.levelIds = _tmpLevelIds;
                            _item.attachments = _tmpAttachments;
                            _item.stats = _tmpStats;
                            _item.badges = _tmpBadges;
                            // Added in row order, which follows pinned_timestamp descending.
                            _result.add(_item);
                        }
                        // The page's objects.
                        return _result;
                    }
                };
            }
        };
    }

    /**
     * Upserts the list in one blocking write transaction. Each entity is inserted or, on a unique
     * conflict, updated by guid; existing rows keep their show value because neither half of the
     * adapter writes show.
     */
    @Override
    public void insertCardObjects(final List<PlainFeedEntity> entities) {
        androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
            // Processes entities in list order; a later entity with the same guid as an earlier
            // one in the list updates the row the earlier one wrote.
            __upsertionAdapterOfPlainFeedEntity.upsert(_connection, entities);
            return null;
        });
    }

    /**
     * Overwrites likesCnt and is_like for the row whose guid matches. The count is replaced, not
     * incremented: passing 12 stores 12 whatever was there.
     */
    @Override
    public void updateLike(final String guid, final int likesCnt, final boolean isLike) {
        androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
            // `IS ?` lets a null guid match a row whose guid is NULL.
            final androidx.sqlite.SQLiteStatement _stmt = _connection.prepare("UPDATE feed SET likesCnt = ?, is_like = ? WHERE guid IS ?");
            // int widened to long for binding; no value changes.
            final long _likesCnt = likesCnt;
            try {
                _stmt.bindLong(1, _likesCnt);
                // true binds 1, false binds 0.
                final int _tmp = isLike ? 1 : 0;
                _stmt.bindLong(2, _tmp);
                if (guid == null) {
                    _stmt.bindNull(3);
                } else {
                    _stmt.bindText(3, guid);
                }
                // One step executes the UPDATE; no rows come back.
                _stmt.step();
            } finally {
                _stmt.close();
            }
            return null;
        });
    }

    /**
     * Factory over shown, pinned feeds whose card type is in types, newest pin first, capped at
     * limit rows in total.
     */
    @Override
    public DataSource.Factory<Integer, FeedDataObject> getPagedFeedsByTypeAndTags(final int limit, final Set<String> types) {
        final StringBuilder _stringBuilder = new StringBuilder();
        // The type filter reads c from the LEFT JOIN, so feeds without a card fall out, as in
        // getPagedFeedsByTypes.
        _stringBuilder.append("SELECT f.*, attemps.attempts_count as userAttempsCount FROM feed as f LEFT JOIN card AS c ON f.cardGuid = c.guid LEFT JOIN user_exam_attempt AS attemps ON f.cardGuid = attemps.card_id AND f.guid = attemps.post_id  AND attemps.task_id IS 'null' AND attemps.training_id IS 'null'  WHERE show = 1 and is_pinned = 1 and c.type in (");
        // Type binding starts at slot 1.
        int _argIndex = 1;
        final int _inputSize;
        // Null types yield one NULL placeholder and no matching rows.
        if (types == null) {
            _inputSize = 1;
        } else {
            _inputSize = types.size();
        }
        // Type placeholders come first, in slots 1 to the set size.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // LIMIT follows the IN list, so its placeholder comes after all type placeholders.
        _stringBuilder.append(") ORDER BY pinned_timestamp DESC LIMIT ");
        _stringBuilder.append("?");
        _stringBuilder.append(" ");
        final String _sql = _stringBuilder.toString();
        // Total slots are the types plus one for the limit: three types take slots 1 to 3 and the
        // limit takes 4.
        final int _argCount = _inputSize + 1;
        // Reserves exactly _argCount slots for the binds below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        // For null types the NULL binds at 1 and, with _argCount 2, the limit at 2.
        if (types == null) {
            _statement.bindNull(1);
        } else {
            // Binds types from slot 1 upward in set iteration order.
            for (String _item_1 : types) {
                if (_item_1 == null) {
                    _statement.bindNull(_argIndex);
                } else {
                    _statement.bindText(_argIndex, _item_1);
                }
                _argIndex++;
            }
        }
        // The limit binds at the last slot. As in getPagedFeedsByType the LIMIT sits inside the
        // wrapped query, so limit 10 caps the source at 10 items however many pages are requested;
        // a negative limit removes the cap.
        _statement.bindLong(_argCount, limit);
        // Both the types and the limit are fixed for this factory; a different limit needs a new
        // call.
        return new DataSource.Factory<Integer, FeedDataObject>() {
            @Override
            public androidx.room.paging.LimitOffsetDataSource<FeedDataObject> create() {
                // Connection for this source's relation fetches.
                final androidx.sqlite.SQLiteConnection _connection = androidx.room.util.DBUtil.toSQLiteConnection(__db.getOpenHelper().getWritableDatabase());
                // Same observed tables; a change to any of them invalidates the source.
                return new androidx.room.paging.LimitOffsetDataSource<FeedDataObject>(__db, _statement, true, true, "card", "likes","favorite","media_quality","user_exam_attempt","card_hashtag","comments_statistics","card_files_cross_ref","disk","feed") {
                    // Converts a page in two passes with relation queries between them.
                    @Override
                    protected List<FeedDataObject> convertRows(final androidx.sqlite.SQLiteStatement _stmt) {
                        // Indices by name; the page statement exposes the same columns as the
                        // inner query.
                        final int _cursorIndexOfGuid;
                        _cursorIndexOfGuid = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "guid");
                        final int _cursorIndexOfCardGuid;
                        _cursorIndexOfCardGuid = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cardGuid");
                        final int _cursorIndexOfFavorites;
                        _cursorIndexOfFavorites = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "favorites");
                        final int _cursorIndexOfIsFavorite;
                        _cursorIndexOfIsFavorite = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_favorite");
                        final int _cursorIndexOfLikesCnt;
                        _cursorIndexOfLikesCnt = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "likesCnt");
                        final int _cursorIndexOfIsLike;
                        _cursorIndexOfIsLike = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_like");
                        final int _cursorIndexOfTimestamp;
                        _cursorIndexOfTimestamp = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
                        final int _cursorIndexOfShow;
                        _cursorIndexOfShow = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "show");
                        final int _cursorIndexOfIsShared;
                        _cursorIndexOfIsShared = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_shared");
                        final int _cursorIndexOfShareCount;
                        _cursorIndexOfShareCount = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "share_count");
                        final int _cursorIndexOfShareViewCount;
                        _cursorIndexOfShareViewCount = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "share_view_count");
                        final int _cursorIndexOfIsShareable;
                        _cursorIndexOfIsShareable = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_shareable");
                        final int _cursorIndexOfContentTitle;
                        _cursorIndexOfContentTitle = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content_title");
                        final int _cursorIndexOfContentType;
                        _cursorIndexOfContentType = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content_type");
                        final int _cursorIndexOfIsPinned;
                        _cursorIndexOfIsPinned = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_pinned");
                        final int _cursorIndexOfPinnedTimestamp;
                        _cursorIndexOfPinnedTimestamp = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pinned_timestamp");
                        // Fresh maps for this page.
                        final androidx.collection.ArrayMap<String, ArrayList<CardObject>> _collectionCardAsChildFilters = new androidx.collection.ArrayMap<String, ArrayList<CardObject>>();
                        final androidx.collection.ArrayMap<String, ArrayList<LikeObject>> _collectionLikes = new androidx.collection.ArrayMap<String, ArrayList<LikeObject>>();
                        final androidx.collection.ArrayMap<String, ArrayList<FavoriteObject>> _collectionFavorites = new androidx.collection.ArrayMap<String, ArrayList<FavoriteObject>>();
                        final androidx.collection.ArrayMap<String, ArrayList<MediaQualityObject>> _collectionReviews = new androidx.collection.ArrayMap<String, ArrayList<MediaQualityObject>>();
                        final androidx.collection.ArrayMap<String, ArrayList<Integer>> _collectionBadges = new androidx.collection.ArrayMap<String, ArrayList<Integer>>();
                        final androidx.collection.ArrayMap<String, ArrayList<CardHashTagObject>> _collectionHashTags = new androidx.collection.ArrayMap<String, ArrayList<CardHashTagObject>>();
                        final androidx.collection.ArrayMap<String, CommentsStatisticsProjection> _collectionStats = new androidx.collection.ArrayMap<String, CommentsStatisticsProjection>();
                        final androidx.collection.ArrayMap<String, ArrayList<DiskObject>> _collectionFiles = new androidx.collection.ArrayMap<String, ArrayList<DiskObject>>();
                        // Key pass.
                        while (_stmt.step()) {
                            final String _tmpKey;
                            if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                                _tmpKey = null;
                            } else {
                                _tmpKey = _stmt.getText(_cursorIndexOfCardGuid);
                            }
                            if (_tmpKey != null) {
                                // A cardGuid seen on an earlier row of the page keeps its existing
                                // list.
                                if (!_collectionCardAsChildFilters.containsKey(_tmpKey)) {
                                    _collectionCardAsChildFilters.put(_tmpKey, new ArrayList<CardObject>());
                                }
                            }
                            final String _tmpKey_1;
                            if (_stmt.isNull(_cursorIndexOfGuid)) {
                                _tmpKey_1 = null;
                            } else {
                                _tmpKey_1 = _stmt.getText(_cursorIndexOfGuid);
                            }
                            if (_tmpKey_1 != null) {
                                if (!_collectionLikes.containsKey(_tmpKey_1)) {
                                    _collectionLikes.put(_tmpKey_1, new ArrayList<LikeObject>());
                                }
                            }
                            final String _tmpKey_2;
                            if (_stmt.isNull(_cursorIndexOfGuid)) {
                                _tmpKey_2 = null;
                            } else {
                                _tmpKey_2 = _stmt.getText(_cursorIndexOfGuid);
                            }
                            if (_tmpKey_2 != null) {
                                if (!_collectionFavorites.containsKey(_tmpKey_2)) {
                                    _collectionFavorites.put(_tmpKey_2, new ArrayList<FavoriteObject>());
                                }
                            }
                            final String _tmpKey_3;
                            if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                                _tmpKey_3 = null;
                            } else {
                                _tmpKey_3 = _stmt.getText(_cursorIndexOfCardGuid);
                            }
                            if (_tmpKey_3 != null) {
                                if (!_collectionReviews.containsKey(_tmpKey_3)) {
                                    _collectionReviews.put(_tmpKey_3, new ArrayList<MediaQualityObject>());
                                }
                            }
                            final String _tmpKey_4;
                            if (_stmt.isNull(_cursorIndexOfGuid)) {
                                _tmpKey_4 = null;
                            } else {
                                _tmpKey_4 = _stmt.getText(_cursorIndexOfGuid);
                            }
                            if (_tmpKey_4 != null) {
                                if (!_collectionBadges.containsKey(_tmpKey_4)) {
                                    _collectionBadges.put(_tmpKey_4, new ArrayList<Integer>());
                                }
                            }
                            final String _tmpKey_5;
                            if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                                _tmpKey_5 = null;
                            } else {
                                _tmpKey_5 = _stmt.getText(_cursorIndexOfCardGuid);
                            }
                            if (_tmpKey_5 != null) {
                                if (!_collectionHashTags.containsKey(_tmpKey_5)) {
                                    _collectionHashTags.put(_tmpKey_5, new ArrayList<CardHashTagObject>());
                                }
                            }
                            final String _tmpKey_6;
                            if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                                _tmpKey_6 = null;
                            } else {
                                _tmpKey_6 = _stmt.getText(_cursorIndexOfCardGuid);
                            }
                            if (_tmpKey_6 != null) {
                                // Null placeholder for stats.
                                _collectionStats.put(_tmpKey_6, null);
                            }
                            final String _tmpKey_7;
                            if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                                _tmpKey_7 = null;
                            } else {
                                _tmpKey_7 = _stmt.getText(_cursorIndexOfCardGuid);
                            }
                            if (_tmpKey_7 != null) {
                                if (!_collectionFiles.containsKey(_tmpKey_7)) {
                                    _collectionFiles.put(_tmpKey_7, new ArrayList<DiskObject>());
                                }
                            }
                        }
                        // Rewind before the build pass.
                        _stmt.reset();
                        // Relation fetches for this page; with limit 10 a page holds at most 10
                        // rows, so each fetch here binds at most 10 keys.
                        __fetchRelationshipcardAsappDotcardCardObject(_connection, _collectionCardAsChildFilters);
                        __fetchRelationshiplikeAsappDotlikeLikeObject(_connection, _collectionLikes);
                        __fetchRelationshipfavoriteAsappDotfavoriteFavoriteObject(_connection, _collectionFavorites);
                        __fetchRelationshipreviewsAsappDotmediaqualityMediaQualityObject(_connection, _collectionReviews);
                        __fetchRelationshipbadgesAsandroiddotroomdotpagingdotUserExamAttempt(_connection, _collectionBadges);
                        __fetchRelationshiphashtagAsappDotcardCardHashTagObject(_connection, _collectionHashTags);
                        __fetchRelationshipcommentsStatisticsAsCommentsStatisticsProjection(_connection, _collectionStats);
                        __fetchRelationshipfileAsappDotcardcrossrefDotCardFilesCrossRefdiskAsappDotdiskDiskObject(_connection, _collectionFiles);
                        // Results for this page.
                        final List<FeedDataObject> _result = new ArrayList<FeedDataObject>();
                        // Build pass.
                        while (_stmt.step()) {
                            final FeedDataObject _item;
                            final Feed _tmpFeedObject_1;
                            // Null feedObject only when all sixteen feed columns are NULL.
                            if (_stmt.isNull(_cursorIndexOfGuid) && _stmt.isNull(_cursorIndexOfCardGuid) && _stmt.isNull(_cursorIndexOfFavorites) && _stmt.isNull(_cursorIndexOfIsFavorite) && _stmt.isNull(_cursorIndexOfLikesCnt) && _stmt.isNull(_cursorIndexOfIsLike) && _stmt.isNull(_cursorIndexOfTimestamp) && _stmt.isNull(_cursorIndexOfShow) && _stmt.isNull(_cursorIndexOfIsShared) && _stmt.isNull(_cursorIndexOfShareCount) && _stmt.isNull(_cursorIndexOfShareViewCount) && _stmt.isNull(_cursorIndexOfIsShareable) && _stmt.isNull(_cursorIndexOfContentTitle) && _stmt.isNull(_cursorIndexOfContentType) && _stmt.isNull(_cursorIndexOfIsPinned) && _stmt.isNull(_cursorIndexOfPinnedTimestamp)) {
                                _tmpFeedObject_1 = null;
                            } else {
                                final String _tmpGuid;
                                if (_stmt.isNull(_cursorIndexOfGuid)) {
                                    _tmpGuid = null;
                                } else {
                                    _tmpGuid = _stmt.getText(_cursorIndexOfGuid);
                                }
                                final String _tmpCardGuid;
                                if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                                    _tmpCardGuid = null;
                                } else {
                                    _tmpCardGuid = _stmt.getText(_cursorIndexOfCardGuid);
                                }
                                final int _tmpFavorites;
                                _tmpFavorites = (int) (_stmt.getLong(_cursorIndexOfFavorites));
                                final boolean _tmpIsFavorite;
                                final int _tmp;
                                _tmp = (int) (_stmt.getLong(_cursorIndexOfIsFavorite));
                                _tmpIsFavorite = _tmp != 0;
                                final int _tmpLikesCnt;
                                _tmpLikesCnt = (int) (_stmt.getLong(_cursorIndexOfLikesCnt));
                                final boolean _tmpIsLike;
                                final int _tmp_1;
                                _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfIsLike));
                                // is_like read back with `!= 0`.
                                _tmpIsLike = _tmp_1 != 0;
                                final long _tmpTimestamp;
                                _tmpTimestamp = _stmt.getLong(_cursorIndexOfTimestamp);
                                final boolean _tmpShow;
                                final int _tmp_2;
                                _tmp_2 = (int) (_stmt.getLong(_cursorIndexOfShow));
                                _tmpShow = _tmp_2 != 0;
                                final boolean _tmpIsShared;
                                final int _tmp_3;
                                _tmp_3 = (int) (_stmt.getLong(_cursorIndexOfIsShared));
                                _tmpIsShared = _tmp_3 != 0;
                                final int _tmpShareCount;
                                _tmpShareCount = (int) (_stmt.getLong(_cursorIndexOfShareCount));
                                final int _tmpShareViewCount;
                                _tmpShareViewCount = (int) (_stmt.getLong(_cursorIndexOfShareViewCount));
                                final boolean _tmpIsShareable;
                                final int _tmp_4;
                                _tmp_4 = (int) (_stmt.getLong(_cursorIndexOfIsShareable));
                                _tmpIsShareable = _tmp_4 != 0;
                                final String _tmpContentTitle;
                                if (_stmt.isNull(_cursorIndexOfContentTitle)) {
                                    _tmpContentTitle = null;
                                } else {
                                    _tmpContentTitle = _stmt.getText(_cursorIndexOfContentTitle);
                                }
                                final String _tmpContentType;
                                if (_stmt.isNull(_cursorIndexOfContentType)) {
                                    _tmpContentType = null;
                                } else {
                                    _tmpContentType = _stmt.getText(_cursorIndexOfContentType);
                                }
                                final boolean _tmpIsPinned;
                                final int _tmp_5;
                                _tmp_5 = (int) (_stmt.getLong(_cursorIndexOfIsPinned));
                                _tmpIsPinned = _tmp_5 != 0;
                                final long _tmpPinnedTimestamp;
                                _tmpPinnedTimestamp = _stmt.getLong(_cursorIndexOfPinnedTimestamp);
                                // Feed from this row.
                                _tmpFeedObject_1 = new Feed(_tmpGuid,_tmpCardGuid,_tmpFavorites,_tmpIsFavorite,_tmpLikesCnt,_tmpIsLike,_tmpTimestamp,_tmpShow,_tmpIsShared,_tmpShareCount,_tmpShareViewCount,_tmpIsShareable,_tmpContentTitle,_tmpContentType,_tmpIsPinned,_tmpPinnedTimestamp);
                            }
                            final ArrayList<CardObject> _tmpCardsAsChildFilters;
                            final String _tmpKey_8;
                            if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                                _tmpKey_8 = null;
                            } else {
                                _tmpKey_8 = _stmt.getText(_cursorIndexOfCardGuid);
                            }
                            if (_tmpKey_8 != null) {
                                // Card list for the row's cardGuid.
                                _tmpCardsAsChildFilters = _collectionCardAsChildFilters.get(_tmpKey_8);
                            } else {
                                // Empty list for a NULL cardGuid.
                                _tmpCardsAsChildFilters = new ArrayList<CardObject>();
                            }
                            final ArrayList<LikeObject> _tmpLikes;
                            final String _tmpKey_9;
                            if (_stmt.isNull(_cursorIndexOfGuid)) {
                                _tmpKey_9 = null;
                            } else {
                                _tmpKey_9 = _stmt.getText(_cursorIndexOfGuid);
                            }
                            if (_tmpKey_9 != null) {
                                // Likes by feed guid.
                                _tmpLikes = _collectionLikes.get(_tmpKey_9);
                            } else {
                                _tmpLikes = new ArrayList<LikeObject>();
                            }
                            final ArrayList<FavoriteObject> _tmpFavorites_1;
                            final String _tmpKey_10;
                            if (_stmt.isNull(_cursorIndexOfGuid)) {
                                _tmpKey_10 = null;
                            } else {
                                _tmpKey_10 = _stmt.getText(_cursorIndexOfGuid);
                            }
                            if (_tmpKey_10 != null) {
                                _tmpFavorites_1 = _collectionFavorites.get(_tmpKey_10);
                            } else {
                                _tmpFavorites_1 = new ArrayList<FavoriteObject>();
                            }
                            final ArrayList<MediaQualityObject> _tmpReviews;
                            final String _tmpKey_11;
                            if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                                _tmpKey_11 = null;
                            } else {
                                _tmpKey_11 = _stmt.getText(_cursorIndexOfCardGuid);
                            }
                            if (_tmpKey_11 != null) {
                                _tmpReviews = _collectionReviews.get(_tmpKey_11);
                            } else {
                                _tmpReviews = new ArrayList<MediaQualityObject>();
                            }
                            final ArrayList<Integer> _tmpLevelIds;
                            final String _tmpKey_12;
                            if (_stmt.isNull(_cursorIndexOfGuid)) {
                                _tmpKey_12 = null;
                            } else {
                                _tmpKey_12 = _stmt.getText(_cursorIndexOfGuid);
                            }
                            if (_tmpKey_12 != null) {
                                // Attempt counts become levelIds.
                                _tmpLevelIds = _collectionBadges.get(_tmpKey_12);
                            } else {
                                _tmpLevelIds = new ArrayList<Integer>();
                            }
                            final ArrayList<CardHashTagObject> _tmpAttachments;
                            final String _tmpKey_13;
                            if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                                _tmpKey_13 = null;
                            } else {
                                _tmpKey_13 = _stmt.getText(_cursorIndexOfCardGuid);
                            }
                            if (_tmpKey_13 != null) {
                                _tmpAttachments = _collectionHashTags.get(_tmpKey_13);
                            } else {
                                _tmpAttachments = new ArrayList<CardHashTagObject>();
                            }
                            final CommentsStatisticsProjection _tmpStats;
                            final String _tmpKey_14;
                            if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                                _tmpKey_14 = null;
                            } else {
                                _tmpKey_14 = _stmt.getText(_cursorIndexOfCardGuid);
                            }
                            if (_tmpKey_14 != null) {
                                // Stats may be null.
                                _tmpStats = _collectionStats.get(_tmpKey_14);
                            } else {
                                _tmpStats = null;
                            }
                            final ArrayList<DiskObject> _tmpBadges;
                            final String _tmpKey_15;
                            if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                                _tmpKey_15 = null;
                            } else {
                                _tmpKey_15 = _stmt.getText(_cursorIndexOfCardGuid);
                            }
                            if (_tmpKey_15 != null) {
                                // Disk files stored as badges.
                                _tmpBadges = _collectionFiles.get(_tmpKey_15);
                            } else {
                                _tmpBadges = new ArrayList<DiskObject>();
                            }
                            // One object per row.
                            _item = new FeedDataObject();
                            _item.feedObject = _tmpFeedObject_1;
                            _item.cardObjects = _tmpCardsAsChildFilters;
                            _item.likes = _tmpLikes;
                            _item.favorites = _tmpFavorites_1;
                            _item.reviews = _tmpReviews;
                            _item.levelIds = _tmpLevelIds;
                            _item.attachments = _tmpAttachments;
                            _item.stats = _tmpStats;
                            _item.badges = _tmpBadges;
                            // Added in page order.
                            _result.add(_item);
                        }
                        // The page's results.
                        return _result;
                    }
                };
            }
        };
    }

    /**
     * Overwrites favorites and is_favorite for the row whose guid matches; as in updateLike the
     * count is replaced, so passing 3 stores 3.
     */
    @Override
    public void updateFavorite(final String guid, final int favorites, final boolean isFavorite) {
        androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
            // `IS ?` lets a null guid match a row whose guid is NULL.
            final androidx.sqlite.SQLiteStatement _stmt = _connection.prepare("UPDATE feed SET favorites = ?, is_favorite = ? WHERE guid IS ?");
            final long _favorites = favorites;
            try {
                _stmt.bindLong(1, _favorites);
                // true binds 1, false binds 0.
                final int _tmp = isFavorite ? 1 : 0;
                _stmt.bindLong(2, _tmp);
                if (guid == null) {
                    _stmt.bindNull(3);
                } else {
                    _stmt.bindText(3, guid);
                }
                // Executes the UPDATE once.
                _stmt.step();
            } finally {
                _stmt.close();
            }
            return null;
        });
    }

    /**
     * Deletes shown, unpinned rows. Pinned rows and rows with show 0 survive, so the pinned pages
     * keep their content.
     */
    @Override
    public void clearFeeds() {
        androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
            // Rows with show 0 are outside this filter and are kept.
            final androidx.sqlite.SQLiteStatement _stmt = _connection.prepare("DELETE FROM feed WHERE show = 1 and is_pinned = 0");
            try {
                // One step executes the DELETE.
                _stmt.step();
            } finally {
                _stmt.close();
            }
            return null;
        });
    }

    /**
     * Factory over shown, unpinned feeds, newest timestamp first, with no type filter and no
     * parameters.
     */
    @Override
    public DataSource.Factory<Integer, FeedDataObject> getPagedFeedsOrdered() {
        // No c.type test appears, so the LEFT JOIN keeps feeds whose card row is missing; their
        // card list comes back empty.
        final String _sql = "SELECT f.*, attemps.attempts_count as userAttempsCount FROM feed as f LEFT JOIN card AS c ON f.cardGuid = c.guid LEFT JOIN user_exam_attempt AS attemps ON f.cardGuid = attemps.card_id AND f.guid = attemps.post_id  AND attemps.task_id IS 'null' AND attemps.training_id IS 'null'  WHERE show = 1 and is_pinned = 0 ORDER BY timestamp DESC ";
        // No argument slots.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The sources from this factory run the same fixed query.
        return new DataSource.Factory<Integer, FeedDataObject>() {
            // A new source on each call, for example after clearFeeds deletes rows and invalidates
            // the previous one.
            @Override
            public androidx.room.paging.LimitOffsetDataSource<FeedDataObject> create() {
                // Connection captured for relation fetches.
                final androidx.sqlite.SQLiteConnection _connection = androidx.room.util.DBUtil.toSQLiteConnection(__db.getOpenHelper().getWritableDatabase());
                // Same ten observed tables.
                return new androidx.room.paging.LimitOffsetDataSource<FeedDataObject>(__db, _statement, true, true, "card", "likes","favorite","media_quality","user_exam_attempt","card_hashtag","comments_statistics","card_files_cross_ref","disk","feed") {
                    // Two-pass page conversion.
                    @Override
                    protected List<FeedDataObject> convertRows(final androidx.sqlite.SQLiteStatement _stmt) {
                        // Indices looked up by name on the page statement.
                        final int _cursorIndexOfGuid;
                        _cursorIndexOfGuid = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "guid");
                        final int _cursorIndexOfCardGuid;
                        _cursorIndexOfCardGuid = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cardGuid");
                        final int _cursorIndexOfFavorites;
                        _cursorIndexOfFavorites = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "favorites");
                        final int _cursorIndexOfIsFavorite;
                        _cursorIndexOfIsFavorite = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_favorite");
                        final int _cursorIndexOfLikesCnt;
                        _cursorIndexOfLikesCnt = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "likesCnt");
                        final int _cursorIndexOfIsLike;
                        _cursorIndexOfIsLike = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_like");
                        final int _cursorIndexOfTimestamp;
                        _cursorIndexOfTimestamp = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
                        final int _cursorIndexOfShow;
                        _cursorIndexOfShow = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "show");
                        final int _cursorIndexOfIsShared;
                        _cursorIndexOfIsShared = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_shared");
                        final int _cursorIndexOfShareCount;
                        _cursorIndexOfShareCount = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "share_count");
                        final int _cursorIndexOfShareViewCount;
                        _cursorIndexOfShareViewCount = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "share_view_count");
                        final int _cursorIndexOfIsShareable;
                        _cursorIndexOfIsShareable = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_shareable");
                        final int _cursorIndexOfContentTitle;
                        _cursorIndexOfContentTitle = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content_title");
                        final int _cursorIndexOfContentType;
                        _cursorIndexOfContentType = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content_type");
                        final int _cursorIndexOfIsPinned;
                        _cursorIndexOfIsPinned = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_pinned");
                        final int _cursorIndexOfPinnedTimestamp;
                        _cursorIndexOfPinnedTimestamp = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pinned_timestamp");
                        // Fresh maps for this page.
                        final androidx.collection.ArrayMap<String, ArrayList<CardObject>> _collectionCardAsChildFilters = new androidx.collection.ArrayMap<String, ArrayList<CardObject>>();
                        final androidx.collection.ArrayMap<String, ArrayList<LikeObject>> _collectionLikes = new androidx.collection.ArrayMap<String, ArrayList<LikeObject>>();
                        final androidx.collection.ArrayMap<String, ArrayList<FavoriteObject>> _collectionFavorites = new androidx.collection.ArrayMap<String, ArrayList<FavoriteObject>>();
                        final androidx.collection.ArrayMap<String, ArrayList<MediaQualityObject>> _collectionReviews = new androidx.collection.ArrayMap<String, ArrayList<MediaQualityObject>>();
                        final androidx.collection.ArrayMap<String, ArrayList<Integer>> _collectionBadges = new androidx.collection.ArrayMap<String, ArrayList<Integer>>();
                        final androidx.collection.ArrayMap<String, ArrayList<CardHashTagObject>> _collectionHashTags = new androidx.collection.ArrayMap<String, ArrayList<CardHashTagObject>>();
                        final androidx.collection.ArrayMap<String, CommentsStatisticsProjection> _collectionStats = new androidx.collection.ArrayMap<String, CommentsStatisticsProjection>();
                        final androidx.collection.ArrayMap<String, ArrayList<DiskObject>> _collectionFiles = new androidx.collection.ArrayMap<String, ArrayList<DiskObject>>();
                        // Key pass over the page.
                        while (_stmt.step()) {
                            final String _tmpKey;
                            if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                                _tmpKey = null;
                            } else {
                                _tmpKey = _stmt.getText(_cursorIndexOfCardGuid);
                            }
                            if (_tmpKey != null) {
                                // One list per distinct cardGuid.
                                if (!_collectionCardAsChildFilters.containsKey(_tmpKey)) {
                                    _collectionCardAsChildFilters.put(_tmpKey, new ArrayList<CardObject>());
                                }
                            }
                            final String _tmpKey_1;
                            if (_stmt.isNull(_cursorIndexOfGuid)) {
                                _tmpKey_1 = null;
                            } else {
                                _tmpKey_1 = _stmt.getText(_cursorIndexOfGuid);
                            }
                            if (_tmpKey_1 != null) {
                                if (!_collectionLikes.containsKey(_tmpKey_1)) {
                                    _collectionLikes.put(_tmpKey_1, new ArrayList<LikeObject>());
                                }
                            }
                            final String _tmpKey_2;
                            if (_stmt.isNull(_cursorIndexOfGuid)) {
                                _tmpKey_2 = null;
                            } else {
                                _tmpKey_2 = _stmt.getText(_cursorIndexOfGuid);
                            }
                            if (_tmpKey_2 != null) {
                                if (!_collectionFavorites.containsKey(_tmpKey_2)) {
                                    _collectionFavorites.put(_tmpKey_2, new ArrayList<FavoriteObject>());
                                }
                            }
                            final String _tmpKey_3;
                            if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                                _tmpKey_3 = null;
                            } else {
                                _tmpKey_3 = _stmt.getText(_cursorIndexOfCardGuid);
                            }
                            if (_tmpKey_3 != null) {
                                if (!_collectionReviews.containsKey(_tmpKey_3)) {
                                    _collectionReviews.put(_tmpKey_3, new ArrayList<MediaQualityObject>());
                                }
                            }
                            final String _tmpKey_4;
                            if (_stmt.isNull(_cursorIndexOfGuid)) {
                                _tmpKey_4 = null;
                            } else {
                                _tmpKey_4 = _stmt.getText(_cursorIndexOfGuid);
                            }
                            if (_tmpKey_4 != null) {
                                if (!_collectionBadges.containsKey(_tmpKey_4)) {
                                    _collectionBadges.put(_tmpKey_4, new ArrayList<Integer>());
                                }
                            }
                            final String _tmpKey_5;
                            if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                                _tmpKey_5 = null;
                            } else {
                                _tmpKey_5 = _stmt.getText(_cursorIndexOfCardGuid);
                            }
                            if (_tmpKey_5 != null) {
                                if (!_collectionHashTags.containsKey(_tmpKey_5)) {
                                    _collectionHashTags.put(_tmpKey_5, new ArrayList<CardHashTagObject>());
                                }
                            }
                            final String _tmpKey_6;
                            if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                                _tmpKey_6 = null;
                            } else {
                                _tmpKey_6 = _stmt.getText(_cursorIndexOfCardGuid);
                            }
                            if (_tmpKey_6 != null) {
                                // Null placeholder for stats.
                                _collectionStats.put(_tmpKey_6, null);
                            }
                            final String _tmpKey_7;
                            if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                                _tmpKey_7 = null;
                            } else {
                                _tmpKey_7 = _stmt.getText(_cursorIndexOfCardGuid);
                            }
                            if (_tmpKey_7 != null) {
                                if (!_collectionFiles.containsKey(_tmpKey_7)) {
                                    _collectionFiles.put(_tmpKey_7, new ArrayList<DiskObject>());
                                }
                            }
                        }
                        // Rewind for the build pass.
                        _stmt.reset();
                        // Relation fetches; with three rows sharing one cardGuid, the card fetch
                        // binds one key and its list is shared by all three rows.
                        __fetchRelationshipcardAsappDotcardCardObject(_connection, _collectionCardAsChildFilters);
                        __fetchRelationshiplikeAsappDotlikeLikeObject(_connection, _collectionLikes);
                        __fetchRelationshipfavoriteAsappDotfavoriteFavoriteObject(_connection, _collectionFavorites);
                        __fetchRelationshipreviewsAsappDotmediaqualityMediaQualityObject(_connection, _collectionReviews);
                        __fetchRelationshipbadgesAsandroiddotroomdotpagingdotUserExamAttempt(_connection, _collectionBadges);
                        __fetchRelationshiphashtagAsappDotcardCardHashTagObject(_connection, _collectionHashTags);
                        __fetchRelationshipcommentsStatisticsAsCommentsStatisticsProjection(_connection, _collectionStats);
                        __fetchRelationshipfileAsappDotcardcrossrefDotCardFilesCrossRefdiskAsappDotdiskDiskObject(_connection, _collectionFiles);
                        // Results for this page.
                        final List<FeedDataObject> _result = new ArrayList<FeedDataObject>();
                        // Build pass.
                        while (_stmt.step()) {
                            final FeedDataObject _item;
                            final Feed _tmpFeedObject_1;
                            // Null feedObject only when all sixteen feed columns are NULL.
                            if (_stmt.isNull(_cursorIndexOfGuid) && _stmt.isNull(_cursorIndexOfCardGuid) && _stmt.isNull(_cursorIndexOfFavorites) && _stmt.isNull(_cursorIndexOfIsFavorite) && _stmt.isNull(_cursorIndexOfLikesCnt) && _stmt.isNull(_cursorIndexOfIsLike) && _stmt.isNull(_cursorIndexOfTimestamp) && _stmt.isNull(_cursorIndexOfShow) && _stmt.isNull(_cursorIndexOfIsShared) && _stmt.isNull(_cursorIndexOfShareCount) && _stmt.isNull(_cursorIndexOfShareViewCount) && _stmt.isNull(_cursorIndexOfIsShareable) && _stmt.isNull(_cursorIndexOfContentTitle) && _stmt.isNull(_cursorIndexOfContentType) && _stmt.isNull(_cursorIndexOfIsPinned) && _stmt.isNull(_cursorIndexOfPinnedTimestamp)) {
                                _tmpFeedObject_1 = null;
                            } else {
                                final String _tmpGuid;
                                if (_stmt.isNull(_cursorIndexOfGuid)) {
                                    _tmpGuid = null;
                                } else {
                                    _tmpGuid = _stmt.getText(_cursorIndexOfGuid);
                                }
                                final String _tmpCardGuid;
                                if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                                    _tmpCardGuid = null;
                                } else {
                                    _tmpCardGuid = _stmt.getText(_cursorIndexOfCardGuid);
                                }
                                final int _tmpFavorites;
                                _tmpFavorites = (int) (_stmt.getLong(_cursorIndexOfFavorites));
                                final boolean _tmpIsFavorite;
                                final int _tmp;
                                _tmp = (int) (_stmt.getLong(_cursorIndexOfIsFavorite));
                                _tmpIsFavorite = _tmp != 0;
                                final int _tmpLikesCnt;
                                _tmpLikesCnt = (int) (_stmt.getLong(_cursorIndexOfLikesCnt));
                                final boolean _tmpIsLike;
                                final int _tmp_1;
                                _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfIsLike));
                                _tmpIsLike = _tmp_1 != 0;
                                final long _tmpTimestamp;
                                _tmpTimestamp = _stmt.getLong(_cursorIndexOfTimestamp);
                                final boolean _tmpShow;
                                final int _tmp_2;
                                _tmp_2 = (int) (_stmt.getLong(_cursorIndexOfShow));
                                // show read back with `!= 0`; rows here have show 1, so it reads
                                // true.
                                _tmpShow = _tmp_2 != 0;
                                final boolean _tmpIsShared;
                                final int _tmp_3;
                                _tmp_3 = (int) (_stmt.getLong(_cursorIndexOfIsShared));
                                _tmpIsShared = _tmp_3 != 0;
                                final int _tmpShareCount;
                                _tmpShareCount = (int) (_stmt.getLong(_cursorIndexOfShareCount));
                                final int _tmpShareViewCount;
                                _tmpShareViewCount = (int) (_stmt.getLong(_cursorIndexOfShareViewCount));
                                final boolean _tmpIsShareable;
                                final int _tmp_4;
                                _tmp_4 = (int) (_stmt.getLong(_cursorIndexOfIsShareable));
                                _tmpIsShareable = _tmp_4 != 0;
                                final String _tmpContentTitle;
                                if (_stmt.isNull(_cursorIndexOfContentTitle)) {
                                    _tmpContentTitle = null;
                                } else {
                                    _tmpContentTitle = _stmt.getText(_cursorIndexOfContentTitle);
                                }
                                final String _tmpContentType;
                                if (_stmt.isNull(_cursorIndexOfContentType)) {
                                    _tmpContentType = null;
                                } else {
                                    _tmpContentType = _stmt.getText(_cursorIndexOfContentType);
                                }
                                final boolean _tmpIsPinned;
                                final int _tmp_5;
                                _tmp_5 = (int) (_stmt.getLong(_cursorIndexOfIsPinned));
                                // is_pinned reads false for these rows, since the query selects
                                // is_pinned 0.
                                _tmpIsPinned = _tmp_5 != 0;
                                final long _tmpPinnedTimestamp;
                                _tmpPinnedTimestamp = _stmt.getLong(_cursorIndexOfPinnedTimestamp);
                                // Feed built in constructor order.
                                _tmpFeedObject_1 = new Feed(_tmpGuid,_tmpCardGuid,_tmpFavorites,_tmpIsFavorite,_tmpLikesCnt,_tmpIsLike,_tmpTimestamp,_tmpShow,_tmpIsShared,_tmpShareCount,_tmpShareViewCount,_tmpIsShareable,_tmpContentTitle,_tmpContentType,_tmpIsPinned,_tmpPinnedTimestamp);
                            }
                            final ArrayList<CardObject> _tmpCardsAsChildFilters;
                            final String _tmpKey_8;
                            if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                                _tmpKey_8 = null;
                            } else {
                                _tmpKey_8 = _stmt.getText(_cursorIndexOfCardGuid);
                            }
                            if (_tmpKey_8 != null) {
                                // Card list for this cardGuid.
                                _tmpCardsAsChildFilters = _collectionCardAsChildFilters.get(_tmpKey_8);
                            } else {
                                // Empty list for a NULL cardGuid.
                                _tmpCardsAsChildFilters = new ArrayList<CardObject>();
                            }
                            final ArrayList<LikeObject> _tmpLikes;
                            final String _tmpKey_9;
                            if (_stmt.isNull(_cursorIndexOfGuid)) {
                                _tmpKey_9 = null;
                            } else {
                                _tmpKey_9 = _stmt.getText(_cursorIndexOfGuid);
                            }
                            if (_tmpKey_9 != null) {
                                // Likes by feed guid.
                                _tmpLikes = _collectionLikes.get(_tmpKey_9);
                            } else {
                                _tmpLikes = new ArrayList<LikeObject>();
                            }
                            final ArrayList<FavoriteObject> _tmpFavorites_1;
                            final String _tmpKey_10;
                            if (_stmt.isNull(_cursorIndexOfGuid)) {
                                _tmpKey_10 = null;
                            } else {
                                _tmpKey_10 = _stmt.getText(_cursorIndexOfGuid);
                            }
                            if (_tmpKey_10 != null) {
                                _tmpFavorites_1 = _collectionFavorites.get(_tmpKey_10);
                            } else {
                                _tmpFavorites_1 = new ArrayList<FavoriteObject>();
                            }
                            final ArrayList<MediaQualityObject> _tmpReviews;
                            final String _tmpKey_11;
                            if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                                _tmpKey_11 = null;
                            } else {
                                _tmpKey_11 = _stmt.getText(_cursorIndexOfCardGuid);
                            }
                            if (_tmpKey_11 != null) {
                                _tmpReviews = _collectionReviews.get(_tmpKey_11);
                            } else {
                                _tmpReviews = new ArrayList<MediaQualityObject>();
                            }
                            final ArrayList<Integer> _tmpLevelIds;
                            final String _tmpKey_12;
                            if (_stmt.isNull(_cursorIndexOfGuid)) {
                                _tmpKey_12 = null;
                            } else {
                                _tmpKey_12 = _stmt.getText(_cursorIndexOfGuid);
                            }
                            if (_tmpKey_12 != null) {
                                // Attempt counts become levelIds.
                                _tmpLevelIds = _collectionBadges.get(_tmpKey_12);
                            } else {
                                _tmpLevelIds = new ArrayList<Integer>();
                            }
                            final ArrayList<CardHashTagObject> _tmpAttachments;
                            final String _tmpKey_13;
                            if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                                _tmpKey_13 = null;
                            } else {
                                _tmpKey_13 = _stmt.getText(_cursorIndexOfCardGuid);
                            }
                            if (_tmpKey_13 != null) {
                                _tmpAttachments = _collectionHashTags.get(_tmpKey_13);
                            } else {
                                _tmpAttachments = new ArrayList<CardHashTagObject>();
                            }
                            final CommentsStatisticsProjection _tmpStats;
                            final String _tmpKey_14;
                            if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                                _tmpKey_14 = null;
                            } else {
                                _tmpKey_14 = _stmt.getText(_cursorIndexOfCardGuid);
                            }
                            if (_tmpKey_14 != null) {
                                // Stats, null when the card has no statistics row.
                                _tmpStats = _collectionStats.get(_tmpKey_14);
                            } else {
                                _tmpStats = null;
                            }
                            final ArrayList<DiskObject> _tmpBadges;
                            final String _tmpKey_15;
                            if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                                _tmpKey_15 = null;
                            } else {
                                _tmpKey_15 = _stmt.getText(_cursorIndexOfCardGuid);
                            }
                            if (_tmpKey_15 != null) {
                                // Disk files stored as badges.
                                _tmpBadges = _collectionFiles.get(_tmpKey_15);
                            } else {
                                _tmpBadges = new ArrayList<DiskObject>();
                            }
                            // One object per row.
                            _item = new FeedDataObject();
                            _item.feedObject = _tmpFeedObject_1;
                            _item.cardObjects = _tmpCardsAsChildFilters;
                            _item.likes = _tmpLikes;
                            _item.favorites = _tmpFavorites_1;
                            _item.reviews = _tmpReviews;
                            _item.levelIds = _tmpLevelIds;
                            _item.attachments = _tmpAttachments;
                            _item.stats = _tmpStats;
                            _item.badges = _tmpBadges;
                            // Added in timestamp-descending order.
                            _result.add(_item);
                        }
                        // The page's results.
                        return _result;
                    }
                };
            }
        };
    }

    /**
     * Deletes shown, pinned rows; unpinned and hidden rows stay. Together with clearFeeds it
     * removes each row whose show is 1.
     */
    @Override
    public void clearAll() {
        androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
            // Filter is the counterpart of clearFeeds: is_pinned 1 here, 0 there.
            final androidx.sqlite.SQLiteStatement _stmt = _connection.prepare("DELETE FROM feed WHERE show = 1 and is_pinned = 1");
            try {
                // One step executes the DELETE.
                _stmt.step();
            } finally {
                _stmt.close();
            }
            return null;
        });
    }

    /**
     * Emits the feed row for guid and re-runs the query when the feed table changes; only feed is
     * observed, so changes to related tables do not cause a new emission.
     */
    @Override
    public Observable<Feed> observeCard(final String guid) {
        return RxRoom.createObservable(__db, true, new String[]{"feed"}, (_connection) -> {
            // Plain SELECT * from feed with no joins or relation fetches, so the result is a bare
            // Feed.
            final androidx.sqlite.SQLiteStatement _stmt = _connection.prepare("SELECT * FROM feed WHERE guid IS ?");
            final Feed _result;
            try {
                if (guid == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindText(1, guid);
                }
                final int _cursorIndexOfGuid;
                _cursorIndexOfGuid = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "guid");
                final int _cursorIndexOfCardGuid;
                _cursorIndexOfCardGuid = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cardGuid");
                final int _cursorIndexOfFavorites;
                _cursorIndexOfFavorites = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "favorites");
                final int _cursorIndexOfIsFavorite;
                _cursorIndexOfIsFavorite = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_favorite");
                final int _cursorIndexOfLikesCnt;
                _cursorIndexOfLikesCnt = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "likesCnt");
                final int _cursorIndexOfIsLike;
                _cursorIndexOfIsLike = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_like");
                final int _cursorIndexOfTimestamp;
                _cursorIndexOfTimestamp = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
                final int _cursorIndexOfShow;
                _cursorIndexOfShow = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "show");
                final int _cursorIndexOfIsShared;
                _cursorIndexOfIsShared = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_shared");
                final int _cursorIndexOfShareCount;
                _cursorIndexOfShareCount = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "share_count");
                final int _cursorIndexOfShareViewCount;
                _cursorIndexOfShareViewCount = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "share_view_count");
                final int _cursorIndexOfIsShareable;
                _cursorIndexOfIsShareable = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_shareable");
                final int _cursorIndexOfContentTitle;
                _cursorIndexOfContentTitle = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content_title");
                final int _cursorIndexOfContentType;
                _cursorIndexOfContentType = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content_type");
                final int _cursorIndexOfIsPinned;
                _cursorIndexOfIsPinned = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_pinned");
                final int _cursorIndexOfPinnedTimestamp;
                _cursorIndexOfPinnedTimestamp = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pinned_timestamp");
                // At most the first row is read.
                if (_stmt.step()) {
                    final String _tmpGuid;
                    if (_stmt.isNull(_cursorIndexOfGuid)) {
                        _tmpGuid = null;
                    } else {
                        _tmpGuid = _stmt.getText(_cursorIndexOfGuid);
                    }
                    final String _tmpCardGuid;
                    if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                        _tmpCardGuid = null;
                    } else {
                        _tmpCardGuid = _stmt.getText(_cursorIndexOfCardGuid);
                    }
                    final int _tmpFavorites;
                    _tmpFavorites = (int) (_stmt.getLong(_cursorIndexOfFavorites));
                    final boolean _tmpIsFavorite;
                    final int _tmp;
                    _tmp = (int) (_stmt.getLong(_cursorIndexOfIsFavorite));
                    _tmpIsFavorite = _tmp != 0;
                    final int _tmpLikesCnt;
                    _tmpLikesCnt = (int) (_stmt.getLong(_cursorIndexOfLikesCnt));
                    final boolean _tmpIsLike;
                    final int _tmp_1;
                    _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfIsLike));
                    _tmpIsLike = _tmp_1 != 0;
                    final long _tmpTimestamp;
                    _tmpTimestamp = _stmt.getLong(_cursorIndexOfTimestamp);
                    final boolean _tmpShow;
                    final int _tmp_2;
                    _tmp_2 = (int) (_stmt.getLong(_cursorIndexOfShow));
                    _tmpShow = _tmp_2 != 0;
                    final boolean _tmpIsShared;
                    final int _tmp_3;
                    _tmp_3 = (int) (_stmt.getLong(_cursorIndexOfIsShared));
                    _tmpIsShared = _tmp_3 != 0;
                    final int _tmpShareCount;
                    _tmpShareCount = (int) (_stmt.getLong(_cursorIndexOfShareCount));
                    final int _tmpShareViewCount;
                    _tmpShareViewCount = (int) (_stmt.getLong(_cursorIndexOfShareViewCount));
                    final boolean _tmpIsShareable;
                    final int _tmp_4;
                    _tmp_4 = (int) (_stmt.getLong(_cursorIndexOfIsShareable));
                    _tmpIsShareable = _tmp_4 != 0;
                    final String _tmpContentTitle;
                    if (_stmt.isNull(_cursorIndexOfContentTitle)) {
                        _tmpContentTitle = null;
                    } else {
                        _tmpContentTitle = _stmt.getText(_cursorIndexOfContentTitle);
                    }
                    final String _tmpContentType;
                    if (_stmt.isNull(_cursorIndexOfContentType)) {
                        _tmpContentType = null;
                    } else {
                        _tmpContentType = _stmt.getText(_cursorIndexOfContentType);
                    }
                    final boolean _tmpIsPinned;
                    final int _tmp_5;
                    _tmp_5 = (int) (_stmt.getLong(_cursorIndexOfIsPinned));
                    _tmpIsPinned = _tmp_5 != 0;
                    final long _tmpPinnedTimestamp;
                    _tmpPinnedTimestamp = _stmt.getLong(_cursorIndexOfPinnedTimestamp);
                    // Feed built from the sixteen columns in constructor order.
                    _result = new Feed(_tmpGuid,_tmpCardGuid,_tmpFavorites,_tmpIsFavorite,_tmpLikesCnt,_tmpIsLike,_tmpTimestamp,_tmpShow,_tmpIsShared,_tmpShareCount,_tmpShareViewCount,_tmpIsShareable,_tmpContentTitle,_tmpContentType,_tmpIsPinned,_tmpPinnedTimestamp);
                } else {
                    // No matching row gives null.
                    _result = null;
                }
            } finally {
                _stmt.close();
            }
            return _result;
        });
    }

    /**
     * Single with the number of shown, pinned feed rows.
     */
    @Override
    public io.reactivex.Single<Integer> getFeedCount() {
        return RxRoom.createSingle(__db, true, false, (_connection) -> {
            // count() yields one row even when nothing matches, so the value is 0 rather than
            // missing.
            final androidx.sqlite.SQLiteStatement _stmt = _connection.prepare("SELECT count() FROM feed as f WHERE show = 1 and is_pinned = 1");
            try {
                final Integer _result;
                // The null branch covers a missing row or a NULL value; count() supplies neither,
                // so the result here is a number.
                if (_stmt.step() && !_stmt.isNull(0)) {
                    _result = (int) (_stmt.getLong(0));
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
     * Factory over shown, pinned feeds whose card type is in types, newest pin first; the same
     * filter as getPagedFeedsByTypeAndTags but without a LIMIT.
     */
    @Override
    public DataSource.Factory<Integer, FeedDataObject> getPagedFeedsByFilter(final Set<String> types) {
        final StringBuilder _stringBuilder = new StringBuilder();
        // The c.type filter drops feeds whose card row is missing.
        _stringBuilder.append("SELECT f.*, attemps.attempts_count as userAttempsCount FROM feed as f LEFT JOIN card AS c ON f.cardGuid = c.guid LEFT JOIN user_exam_attempt AS attemps ON f.cardGuid = attemps.card_id AND f.guid = attemps.post_id  AND attemps.task_id IS 'null' AND attemps.training_id IS 'null'  WHERE show = 1 and is_pinned = 1 and c.type in (");
        // Type slots start at 1.
        int _argIndex = 1;
        final int _inputSize;
        // Null types bind one NULL and match no rows.
        if (types == null) {
            _inputSize = 1;
        } else {
            _inputSize = types.size();
        }
        // One placeholder per type, e.g. `?,?` for two types.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // No LIMIT, so the pages can reach all matching rows.
        _stringBuilder.append(") ORDER BY pinned_timestamp DESC");
        final String _sql = _stringBuilder.toString();
        // Argument slots equal the type count.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
        // For null types, slot 1 receives NULL.
        if (types == null) {
            _statement.bindNull(1);
        } else {
            // Types bind in set iteration order.
            for (String _item_1 : types) {
                if (_item_1 == null) {
                    _statement.bindNull(_argIndex);
                } else {
                    _statement.bindText(_argIndex, _item_1);
                }
                _argIndex++;
            }
        }
        // The types are fixed for this factory's sources.
        return new DataSource.Factory<Integer, FeedDataObject>() {
            @Override
            public androidx.room.paging.LimitOffsetDataSource<FeedDataObject> create() {
                // Connection for this source's relation fetches.
                final androidx.sqlite.SQLiteConnection _connection = androidx.room.util.DBUtil.toSQLiteConnection(__db.getOpenHelper().getWritableDatabase());
                // Same ten observed tables.
                return new androidx.room.paging.LimitOffsetDataSource<FeedDataObject>(__db, _statement, true, true, "card", "likes","favorite","media_quality","user_exam_attempt","card_hashtag","comments_statistics","card_files_cross_ref","disk","feed") {
                    // Two-pass page conversion as in the other factories.
                    @Override
                    protected List<FeedDataObject> convertRows(final androidx.sqlite.SQLiteStatement _stmt) {
                        // Indices looked up by name.
                        final int _cursorIndexOfGuid;
                        _cursorIndexOfGuid = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "guid");
                        final int _cursorIndexOfCardGuid;
                        _cursorIndexOfCardGuid = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cardGuid");
                        final int _cursorIndexOfFavorites;
                        _cursorIndexOfFavorites = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "favorites");
                        final int _cursorIndexOfIsFavorite;
                        _cursorIndexOfIsFavorite = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_favorite");
                        final int _cursorIndexOfLikesCnt;
                        _cursorIndexOfLikesCnt = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "likesCnt");
                        final int _cursorIndexOfIsLike;
                        _cursorIndexOfIsLike = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_like");
                        final int _cursorIndexOfTimestamp;
                        _cursorIndexOfTimestamp = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
                        final int _cursorIndexOfShow;
                        _cursorIndexOfShow = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "show");
                        final int _cursorIndexOfIsShared;
                        _cursorIndexOfIsShared = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_shared");
                        final int _cursorIndexOfShareCount;
                        _cursorIndexOfShareCount = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "share_count");
                        final int _cursorIndexOfShareViewCount;
                        _cursorIndexOfShareViewCount = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "share_view_count");
                        final int _cursorIndexOfIsShareable;
                        _cursorIndexOfIsShareable = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_shareable");
                        final int _cursorIndexOfContentTitle;
                        _cursorIndexOfContentTitle = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content_title");
                        final int _cursorIndexOfContentType;
                        _cursorIndexOfContentType = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content_type");
                        final int _cursorIndexOfIsPinned;
                        _cursorIndexOfIsPinned = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_pinned");
                        final int _cursorIndexOfPinnedTimestamp;
                        _cursorIndexOfPinnedTimestamp = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pinned_timestamp");
                        // Fresh maps for this page.
                        final androidx.collection.ArrayMap<String, ArrayList<CardObject>> _collectionCardAsChildFilters = new androidx.collection.ArrayMap<String, ArrayList<CardObject>>();
                        final androidx.collection.ArrayMap<String, ArrayList<LikeObject>> _collectionLikes = new androidx.collection.ArrayMap<String, ArrayList<LikeObject>>();
                        final androidx.collection.ArrayMap<String, ArrayList<FavoriteObject>> _collectionFavorites = new androidx.collection.ArrayMap<String, ArrayList<FavoriteObject>>();
                        final androidx.collection.ArrayMap<String, ArrayList<MediaQualityObject>> _collectionReviews = new androidx.collection.ArrayMap<String, ArrayList<MediaQualityObject>>();
                        final androidx.collection.ArrayMap<String, ArrayList<Integer>> _collectionBadges = new androidx.collection.ArrayMap<String, ArrayList<Integer>>();
                        final androidx.collection.ArrayMap<String, ArrayList<CardHashTagObject>> _collectionHashTags = new androidx.collection.ArrayMap<String, ArrayList<CardHashTagObject>>();
                        final androidx.collection.ArrayMap<String, CommentsStatisticsProjection> _collectionStats = new androidx.collection.ArrayMap<String, CommentsStatisticsProjection>();
                        final androidx.collection.ArrayMap<String, ArrayList<DiskObject>> _collectionFiles = new androidx.collection.ArrayMap<String, ArrayList<DiskObject>>();
                        // Key pass over the page's rows.
                        while (_stmt.step()) {
                            final String _tmpKey;
                            if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                                _tmpKey = null;
                            } else {
                                _tmpKey = _stmt.getText(_cursorIndexOfCardGuid);
                            }
                            if (_tmpKey != null) {
                                // Repeated cardGuids keep their first list.
                                if (!_collectionCardAsChildFilters.containsKey(_tmpKey)) {
                                    _collectionCardAsChildFilters.put(_tmpKey, new ArrayList<CardObject>());
                                }
                            }
                            final String _tmpKey_1;
                            if (_stmt.isNull(_cursorIndexOfGuid)) {
                                _tmpKey_1 = null;
                            } else {
                                _tmpKey_1 = _stmt.getText(_cursorIndexOfGuid);
                            }
                            if (_tmpKey_1 != null) {
                                if (!_collectionLikes.containsKey(_tmpKey_1)) {
                                    _collectionLikes.put(_tmpKey_1, new ArrayList<LikeObject>());
                                }
                            }
                            final String _tmpKey_2;
                            if (_stmt.isNull(_cursorIndexOfGuid)) {
                                _tmpKey_2 = null;
                            } else {
                                _tmpKey_2 = _stmt.getText(_cursorIndexOfGuid);
                            }
                            if (_tmpKey_2 != null) {
                                if (!_collectionFavorites.containsKey(_tmpKey_2)) {
                                    _collectionFavorites.put(_tmpKey_2, new ArrayList<FavoriteObject>());
                                }
                            }
                            final String _tmpKey_3;
                            if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                                _tmpKey_3 = null;
                            } else {
                                _tmpKey_3 = _stmt.getText(_cursorIndexOfCardGuid);
                            }
                            if (_tmpKey_3 != null) {
                                if (!_collectionReviews.containsKey(_tmpKey_3)) {
                                    _collectionReviews.put(_tmpKey_3, new ArrayList<MediaQualityObject>());
                                }
                            }
                            final String _tmpKey_4;
                            if (_stmt.isNull(_cursorIndexOfGuid)) {
                                _tmpKey_4 = null;
                            } else {
                                _tmpKey_4 = _stmt.getText(_cursorIndexOfGuid);
                            }
                            if (_tmpKey_4 != null) {
                                if (!_collectionBadges.containsKey(_tmpKey_4)) {
                                    _collectionBadges.put(_tmpKey_4, new ArrayList<Integer>());
                                }
                            }
                            final String _tmpKey_5;
                            if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                                _tmpKey_5 = null;
                            } else {
                                _tmpKey_5 = _stmt.getText(_cursorIndexOfCardGuid);
                            }
                            if (_tmpKey_5 != null) {
                                if (!_collectionHashTags.containsKey(_tmpKey_5)) {
                                    _collectionHashTags.put(_tmpKey_5, new ArrayList<CardHashTagObject>());
                                }
                            }
                            final String _tmpKey_6;
                            if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                                _tmpKey_6 = null;
                            } else {
                                _tmpKey_6 = _stmt.getText(_cursorIndexOfCardGuid);
                            }
                            if (_tmpKey_6 != null) {
                                // Null placeholder for stats.
                                _collectionStats.put(_tmpKey_6, null);
                            }
                            final String _tmpKey_7;
                            if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                                _tmpKey_7 = null;
                            } else {
                                _tmpKey_7 = _stmt.getText(_cursorIndexOfCardGuid);
                            }
                            if (_tmpKey_7 != null) {
                                if (!_collectionFiles.containsKey(_tmpKey_7)) {
                                    _collectionFiles.put(_tmpKey_7, new ArrayList<DiskObject>());
                                }
                            }
                        }
                        // Rewind for the build pass.
                        _stmt.reset();
                        // Relation fetches for this page's keys, one query per map and per batch
                        // of at most 999 keys.
                        __fetchRelationshipcardAsappDotcardCardObject(_connection, _collectionCardAsChildFilters);
                        __fetchRelationshiplikeAsappDotlikeLikeObject(_connection, _collectionLikes);
                        __fetchRelationshipfavoriteAsappDotfavoriteFavoriteObject(_connection, _collectionFavorites);
                        __fetchRelationshipreviewsAsappDotmediaqualityMediaQualityObject(_connection, _collectionReviews);
                        __fetchRelationshipbadgesAsandroiddotroomdotpagingdotUserExamAttempt(_connection, _collectionBadges);
                        __fetchRelationshiphashtagAsappDotcardCardHashTagObject(_connection, _collectionHashTags);
                        __fetchRelationshipcommentsStatisticsAsCommentsStatisticsProjection(_connection, _collectionStats);
                        __fetchRelationshipfileAsappDotcardcrossrefDotCardFilesCrossRefdiskAsappDotdiskDiskObject(_connection, _collectionFiles);
                        // Results for this page.
                        final List<FeedDataObject> _result = new ArrayList<FeedDataObject>();
                        // Build pass.
                        while (_stmt.step()) {
                            final FeedDataObject _item;
                            final Feed _tmpFeedObject_1;
                            // Null feedObject only when all sixteen feed columns are NULL.
                            if (_stmt.isNull(_cursorIndexOfGuid) && _stmt.isNull(_cursorIndexOfCardGuid) && _stmt.isNull(_cursorIndexOfFavorites) && _stmt.isNull(_cursorIndexOfIsFavorite) && _stmt.isNull(_cursorIndexOfLikesCnt) && _stmt.isNull(_cursorIndexOfIsLike) && _stmt.isNull(_cursorIndexOfTimestamp) && _stmt.isNull(_cursorIndexOfShow) && _stmt.isNull(_cursorIndexOfIsShared) && _stmt.isNull(_cursorIndexOfShareCount) && _stmt.isNull(_cursorIndexOfShareViewCount) && _stmt.isNull(_cursorIndexOfIsShareable) && _stmt.isNull(_cursorIndexOfContentTitle) && _stmt.isNull(_cursorIndexOfContentType) && _stmt.isNull(_cursorIndexOfIsPinned) && _stmt.isNull(_cursorIndexOfPinnedTimestamp)) {
                                _tmpFeedObject_1 = null;
                            } else {
                                final String _tmpGuid;
                                if (_stmt.isNull(_cursorIndexOfGuid)) {
                                    _tmpGuid = null;
                                } else {
                                    _tmpGuid = _stmt.getText(_cursorIndexOfGuid);
                                }
                                final String _tmpCardGuid;
                                if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                                    _tmpCardGuid = null;
                                } else {
                                    _tmpCardGuid = _stmt.getText(_cursorIndexOfCardGuid);
                                }
                                final int _tmpFavorites;
                                _tmpFavorites = (int) (_stmt.getLong(_cursorIndexOfFavorites));
                                final boolean _tmpIsFavorite;
                                final int _tmp;
                                _tmp = (int) (_stmt.getLong(_cursorIndexOfIsFavorite));
                                _tmpIsFavorite = _tmp != 0;
                                final int _tmpLikesCnt;
                                _tmpLikesCnt = (int) (_stmt.getLong(_cursorIndexOfLikesCnt));
                                final boolean _tmpIsLike;
                                final int _tmp_1;
                                _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfIsLike));
                                _tmpIsLike = _tmp_1 != 0;
                                final long _tmpTimestamp;
                                _tmpTimestamp = _stmt.getLong(_cursorIndexOfTimestamp);
                                final boolean _tmpShow;
                                final int _tmp_2;
                                _tmp_2 = (int) (_stmt.getLong(_cursorIndexOfShow));
                                _tmpShow = _tmp_2 != 0;
                                final boolean _tmpIsShared;
                                final int _tmp_3;
                                _tmp_3 = (int) (_stmt.getLong(_cursorIndexOfIsShared));
                                _tmpIsShared = _tmp_3 != 0;
                                final int _tmpShareCount;
                                _tmpShareCount = (int) (_stmt.getLong(_cursorIndexOfShareCount));
                                final int _tmpShareViewCount;
                                _tmpShareViewCount = (int) (_stmt.getLong(_cursorIndexOfShareViewCount));
                                final boolean _tmpIsShareable;
                                final int _tmp_4;
                                _tmp_4 = (int) (_stmt.getLong(_cursorIndexOfIsShareable));
                                _tmpIsShareable = _tmp_4 != 0;
                                final String _tmpContentTitle;
                                if (_stmt.isNull(_cursorIndexOfContentTitle)) {
                                    _tmpContentTitle = null;
                                } else {
                                    _tmpContentTitle = _stmt.getText(_cursorIndexOfContentTitle);
                                }
                                final String _tmpContentType;
                                if (_stmt.isNull(_cursorIndexOfContentType)) {
                                    _tmpContentType = null;
                                } else {
                                    _tmpContentType = _stmt.getText(_cursorIndexOfContentType);
                                }
                                final boolean _tmpIsPinned;
                                final int _tmp_5;
                                _tmp_5 = (int) (_stmt.getLong(_cursorIndexOfIsPinned));
                                _tmpIsPinned = _tmp_5 != 0;
                                final long _tmpPinnedTimestamp;
                                _tmpPinnedTimestamp = _stmt.getLong(_cursorIndexOfPinnedTimestamp);
                                // Feed built from this row.
                                _tmpFeedObject_1 = new Feed(_tmpGuid,_tmpCardGuid,_tmpFavorites,_tmpIsFavorite,_tmpLikesCnt,_tmpIsLike,_tmpTimestamp,_tmpShow,_tmpIsShared,_tmpShareCount,_tmpShareViewCount,_tmpIsShareable,_tmpContentTitle,_tmpContentType,_tmpIsPinned,_tmpPinnedTimestamp);
                            }
                            final ArrayList<CardObject> _tmpCardsAsChildFilters;
                            final String _tmpKey_8;
                            if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                                _tmpKey_8 = null;
                            } else {
                                _tmpKey_8 = _stmt.getText(_cursorIndexOfCardGuid);
                            }
                            if (_tmpKey_8 != null) {
                                // Card list for this cardGuid.
                                _tmpCardsAsChildFilters = _collectionCardAsChildFilters.get(_tmpKey_8);
                            } else {
                                // Empty list for a NULL cardGuid.
                                _tmpCardsAsChildFilters = new ArrayList<CardObject>();
                            }
                            final ArrayList<LikeObject> _tmpLikes;
                            final String _tmpKey_9;
                            if (_stmt.isNull(_cursorIndexOfGuid)) {
                                _tmpKey_9 = null;
                            } else {
                                _tmpKey_9 = _stmt.getText(_cursorIndexOfGuid);
                            }
                            if (_tmpKey_9 != null) {
                                // Likes by feed guid.
                                _tmpLikes = _collectionLikes.get(_tmpKey_9);
                            } else {
                                _tmpLikes = new ArrayList<LikeObject>();
                            }
                            final ArrayList<FavoriteObject> _tmpFavorites_1;
                            final String _tmpKey_10;
                            if (_stmt.isNull(_cursorIndexOfGuid)) {
                                _tmpKey_10 = null;
                            } else {
                                _tmpKey_10 = _stmt.getText(_cursorIndexOfGuid);
                            }
                            if (_tmpKey_10 != null) {
                                _tmpFavorites_1 = _collectionFavorites.get(_tmpKey_10);
                            } else {
                                _tmpFavorites_1 = new ArrayList<FavoriteObject>();
                            }
                            final ArrayList<MediaQualityObject> _tmpReviews;
                            final String _tmpKey_11;
                            if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                                _tmpKey_11 = null;
                            } else {
                                _tmpKey_11 = _stmt.getText(_cursorIndexOfCardGuid);
                            }
                            if (_tmpKey_11 != null) {
                                _tmpReviews = _collectionReviews.get(_tmpKey_11);
                            } else {
                                _tmpReviews = new ArrayList<MediaQualityObject>();
                            }
                            final ArrayList<Integer> _tmpLevelIds;
                            final String _tmpKey_12;
                            if (_stmt.isNull(_cursorIndexOfGuid)) {
                                _tmpKey_12 = null;
                            } else {
                                _tmpKey_12 = _stmt.getText(_cursorIndexOfGuid);
                            }
                            if (_tmpKey_12 != null) {
                                // Attempt counts become levelIds.
                                _tmpLevelIds = _collectionBadges.get(_tmpKey_12);
                            } else {
                                _tmpLevelIds = new ArrayList<Integer>();
                            }
                            final ArrayList<CardHashTagObject> _tmpAttachments;
                            final String _tmpKey_13;
                            if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                                _tmpKey_13 = null;
                            } else {
                                _tmpKey_13 = _stmt.getText(_cursorIndexOfCardGuid);
                            }
                            if (_tmpKey_13 != null) {
                                _tmpAttachments = _collectionHashTags.get(_tmpKey_13);
                            } else {
                                _tmpAttachments = new ArrayList<CardHashTagObject>();
                            }
                            final CommentsStatisticsProjection _tmpStats;
                            final String _tmpKey_14;
                            if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                                _tmpKey_14 = null;
                            } else {
                                _tmpKey_14 = _stmt.getText(_cursorIndexOfCardGuid);
                            }
                            if (_tmpKey_14 != null) {
                                // Stats, null when absent.
                                _tmpStats = _collectionStats.get(_tmpKey_14);
                            } else {
                                _tmpStats = null;
                            }
                            final ArrayList<DiskObject> _tmpBadges;
                            final String _tmpKey_15;
                            if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                                _tmpKey_15 = null;
                            } else {
                                _tmpKey_15 = _stmt.getText(_cursorIndexOfCardGuid);
                            }
                            if (_tmpKey_15 != null) {
                                // Disk files stored as badges.
                                _tmpBadges = _collectionFiles.get(_tmpKey_15);
                            } else {
                                _tmpBadges = new ArrayList<DiskObject>();
                            }
                            // One object per row.
                            _item = new FeedDataObject();
                            _item.feedObject = _tmpFeedObject_1;
                            _item.cardObjects = _tmpCardsAsChildFilters;
                            _item.likes = _tmpLikes;
                            _item.favorites = _tmpFavorites_1;
                            _item.reviews = _tmpReviews;
                            _item.levelIds = _tmpLevelIds;
                            _item.attachments = _tmpAttachments;
                            _item.stats = _tmpStats;
                            _item.badges = _tmpBadges;
                            // Added in pinned_timestamp-descending order.
                            _result.add(_item);
                        }
                        // The page's results.
                        return _result;
                    }
                };
            }
        };
    }
}
