/*
 * Loads one training by guid together with four related collections: favorites, media qualities,
 * hashtags and linked disk files. getTrainingData runs its main query on a read-only connection
 * inside a transaction and collects the training guids from the result into one map per relation.
 * It then rewinds, fills each map through its loader and builds a TrainingDataObject from the
 * first row. Each loader binds its map's keys into an IN query and appends each fetched row to the
 * list stored under that row's key. Maps over 999 keys go to RelationUtil.recursiveFetchArrayMap,
 * which calls the loader again on smaller maps. A key with no related rows keeps an empty list.
 */
package app.training.data;

import androidx.collection.ArrayMap;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.disk.DiskObject;

import app.favorite2.FavoriteObject;

import app.hashtag.TrainingHashTagObject;

import app.media.MediaQualityObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TrainingDao implements TrainingDataDao {
    /**
     * The database that every query in this class runs against through DBUtil.performBlocking.
     */
    private final RoomDatabase database;

    public TrainingDao(RoomDatabase database) {
        this.database = database;
    }

    @Override
    public TrainingDataObject getTrainingData(final String id) {
        // The arguments true and true ask for a read-only connection inside a transaction, and
        // that one connection is also passed to all four loaders.
        return DBUtil.performBlocking(this.database, true, true, new Function1<SQLiteConnection, TrainingDataObject>() {
            public TrainingDataObject invoke(SQLiteConnection _connection) {
                SQLiteConnection connection = _connection;
                // The training is matched with IS, so a null id binds as NULL and matches a row
                // whose guid is null, where = would match nothing.
                SQLiteStatement _stmt6 = connection.prepare("SELECT t.*, (SELECT COUNT(*) FROM report AS r INNER JOIN training_card_join AS j ON r.taskGuid IS 'null' AND r.trainingGuid = j.trainingId AND r.cardGuid = j.cardId AND r.postGuid IS NULL AND r.reportKey LIKE '%'|| 'complete' || '%' ) FROM training AS t WHERE t.guid IS ?");
                try {
                    if (id == null) {
                        _stmt6.bindNull(1);
                    } else {
                        _stmt6.bindText(1, id);
                    }
                    // Each of these lookups throws if the named column is missing from the result,
                    // so a schema mismatch fails here before any value is read.
                    int _columnIndexOfGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt6, "guid");
                    int _columnIndexOfLabel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt6, "label");
                    int _columnIndexOfText = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt6, "text");
                    int _columnIndexOfImage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt6, "image");
                    int _columnIndexOfApproxTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt6, "approxTime");
                    int _columnIndexOfFavoriteCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt6, "favoriteCnt");
                    int _columnIndexOfIsFavorite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt6, "is_favorite");
                    int _columnIndexOfCards = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt6, "cardsCSV");
                    int _columnIndexOfCategoryGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt6, "categoryGuid");
                    int _columnIndexOfLikesCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt6, "likesCnt");
                    int _columnIndexOfIsShared = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt6, "is_shared");
                    int _columnIndexOfShareCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt6, "share_count");
                    int _columnIndexOfShareViewCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt6, "share_view_count");
                    int _columnIndexOfIsShareable = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt6, "is_shareable");
                    int _columnIndexOfRating = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt6, "rating");
                    int _columnIndexOfRatingCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt6, "rating_count");
                    // One map per relation, each keyed by training guid; the first pass fills all
                    // four side by side from the same guid column.
                    ArrayMap<String, ArrayList<FavoriteObject>> _collectionFavorite = new ArrayMap<>();
                    ArrayMap<String, ArrayList<MediaQualityObject>> _collectionMediaQualities = new ArrayMap<>();
                    ArrayMap<String, ArrayList<TrainingHashTagObject>> _collectionHashtags = new ArrayMap<>();
                    ArrayMap<String, ArrayList<DiskObject>> _collectionFiles = new ArrayMap<>();
                    while (_stmt6.step()) {
                        String _key = _stmt6.isNull(_columnIndexOfGuid) ? null : _stmt6.getText(_columnIndexOfGuid);
                        // A null guid gets no key, and a guid seen again keeps its existing list.
                        if (!(_key == null || _collectionFavorite.containsKey(_key))) {
                            _collectionFavorite.put(_key, new ArrayList());
                        }
                        String _key2 = _stmt6.isNull(_columnIndexOfGuid) ? null : _stmt6.getText(_columnIndexOfGuid);
                        if (!(_key2 == null || _collectionMediaQualities.containsKey(_key2))) {
                            _collectionMediaQualities.put(_key2, new ArrayList());
                        }
                        String _key3 = _stmt6.isNull(_columnIndexOfGuid) ? null : _stmt6.getText(_columnIndexOfGuid);
                        if (!(_key3 == null || _collectionHashtags.containsKey(_key3))) {
                            _collectionHashtags.put(_key3, new ArrayList());
                        }
                        String _key4 = _stmt6.isNull(_columnIndexOfGuid) ? null : _stmt6.getText(_columnIndexOfGuid);
                        if (!(_key4 == null || _collectionFiles.containsKey(_key4))) {
                            _collectionFiles.put(_key4, new ArrayList());
                        }
                    }
                    // Rewinds so that the row can be read again after the loaders have filled the
                    // maps.
                    _stmt6.reset();
                    // All four loads run before the result is built, because the lists attached
                    // below must already hold their rows.
                    TrainingDao.this.loadFavorites(connection, _collectionFavorite);
                    TrainingDao.this.loadMediaQualities(connection, _collectionMediaQualities);
                    TrainingDao.this.loadHashtags(connection, _collectionHashtags);
                    TrainingDao.this.loadTrainingFiles(connection, _collectionFiles);
                    // Only the first row is read; if the query matched nothing, the method returns
                    // null.
                    if (_stmt6.step()) {
                        String _tmpGuid = _stmt6.isNull(_columnIndexOfGuid) ? null : _stmt6.getText(_columnIndexOfGuid);
                        String _tmpLabel = _stmt6.isNull(_columnIndexOfLabel) ? null : _stmt6.getText(_columnIndexOfLabel);
                        String _tmpText = _stmt6.isNull(_columnIndexOfText) ? null : _stmt6.getText(_columnIndexOfText);
                        String _tmpImage = _stmt6.isNull(_columnIndexOfImage) ? null : _stmt6.getText(_columnIndexOfImage);
                        long _tmpApproxTime = _stmt6.getLong(_columnIndexOfApproxTime);
                        // Integer columns are read as long and narrowed to int, so a stored value
                        // outside the int range wraps around.
                        int _tmpFavoriteCount = (int) _stmt6.getLong(_columnIndexOfFavoriteCount);
                        // Boolean columns are true for any nonzero stored value.
                        boolean _tmpIsFavorite = ((int) _stmt6.getLong(_columnIndexOfIsFavorite)) != 0;
                        String _tmpCards = _stmt6.isNull(_columnIndexOfCards) ? null : _stmt6.getText(_columnIndexOfCards);
                        String _tmpCategoryGuid = _stmt6.isNull(_columnIndexOfCategoryGuid) ? null : _stmt6.getText(_columnIndexOfCategoryGuid);
                        int _tmpLikesCount = (int) _stmt6.getLong(_columnIndexOfLikesCount);
                        boolean _tmpIsShared = ((int) _stmt6.getLong(_columnIndexOfIsShared)) != 0;
                        int _tmpShareCount = (int) _stmt6.getLong(_columnIndexOfShareCount);
                        int _tmpShareViewCount = (int) _stmt6.getLong(_columnIndexOfShareViewCount);
                        boolean _tmpIsShareable = ((int) _stmt6.getLong(_columnIndexOfIsShareable)) != 0;
                        // rating is read as a double and narrowed to float.
                        float _tmpRating = (float) _stmt6.getDouble(_columnIndexOfRating);
                        int _tmpRatingCount = (int) _stmt6.getLong(_columnIndexOfRatingCount);
                        Training2 item = new Training2(_tmpGuid, _tmpLabel, _tmpText, _tmpImage, _tmpApproxTime, _tmpFavoriteCount, _tmpIsFavorite, _tmpLikesCount, _tmpCards, _tmpCategoryGuid, _tmpIsShared, _tmpShareCount, _tmpShareViewCount, _tmpIsShareable, _tmpRating, _tmpRatingCount);
                        String _key5 = _stmt6.isNull(_columnIndexOfGuid) ? null : _stmt6.getText(_columnIndexOfGuid);
                        // A null guid gives a fresh empty list; otherwise the list filled by
                        // loadFavorites for that guid is used. The three lists below follow the
                        // same rule with their own maps.
                        ArrayList<FavoriteObject> _tmpFavorites = _key5 != null ? (ArrayList) _collectionFavorite.get(_key5) : new ArrayList<>();
                        String _key6 = _stmt6.isNull(_columnIndexOfGuid) ? null : _stmt6.getText(_columnIndexOfGuid);
                        ArrayList<MediaQualityObject> _tmpMediaQualities = _key6 != null ? (ArrayList) _collectionMediaQualities.get(_key6) : new ArrayList<>();
                        String _key7 = _stmt6.isNull(_columnIndexOfGuid) ? null : _stmt6.getText(_columnIndexOfGuid);
                        ArrayList<TrainingHashTagObject> _tmpHashtags = _key7 != null ? (ArrayList) _collectionHashtags.get(_key7) : new ArrayList<>();
                        String _key8 = _stmt6.isNull(_columnIndexOfGuid) ? null : _stmt6.getText(_columnIndexOfGuid);
                        return new TrainingDataObject(item, _tmpFavorites, _tmpMediaQualities, _tmpHashtags, _key8 != null ? (ArrayList) _collectionFiles.get(_key8) : new ArrayList<>());
                    }
                    return null;
                } finally {
                    _stmt6.close();
                }
            }
        });
    }

    /**
     * Returns an empty list because no column in this class needs a type converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Fills each list in _map with the media_quality rows whose id equals its key; an empty map
     * returns without running a query.
     */
    private void loadMediaQualities(final SQLiteConnection _connection, ArrayMap<String, ArrayList<MediaQualityObject>> _map) {
        Set<String> _keySet = _map.keySet();
        if (!_keySet.isEmpty()) {
            // Maps over 999 keys are split, and this method is called on each part. Every call
            // checks the size again, so no IN query binds more than 999 parameters; for example,
            // 1500 keys are never sent at once.
            if (_map.size() > 999) {
                RelationUtil.recursiveFetchArrayMap(_map, true, new Function1<ArrayMap<String, ArrayList<MediaQualityObject>>, Unit>() {
                    public Unit invoke(ArrayMap<String, ArrayList<MediaQualityObject>> _tmpInnerMap) {
                        TrainingDao.this.loadMediaQualities(_connection, _tmpInnerMap);
                        return Unit.INSTANCE;
                    }
                });
                return;
            }
            StringBuilder _stringBuilder = new StringBuilder();
            _stringBuilder.append("SELECT `id`,`child_id`,`sub_child_id`,`owner_type`,`type`,`name`,`format`,`width`,`height`,`size`,`url` FROM `media_quality` WHERE `id` IN (");
            // Adds one placeholder per key; keys are bound below in key-set order from index 1, so
            // two keys give IN (?,?).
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
                int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "id");
                // Without an id column nothing is added, and the finally still closes the
                // statement.
                if (_itemKeyIndex != -1) {
                    String _tmpId = null;
                    while (_stmt.step()) {
                        if (_stmt.isNull(_itemKeyIndex)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _stmt.getText(_itemKeyIndex);
                        }
                        if (_tmpId != null) {
                            // Rows whose id is not a key in the map are skipped; every other row
                            // is appended to its key's list.
                            ArrayList<MediaQualityObject> _collectionItem = _map.get(_tmpId);
                            if (_collectionItem != null) {
                                String _tmpId2 = _stmt.isNull(0) ? null : _stmt.getText(0);
                                String _tmpChildId = _stmt.isNull(1) ? null : _stmt.getText(1);
                                String _tmpSubChildId = _stmt.isNull(2) ? null : _stmt.getText(2);
                                String _tmpOwnerType = _stmt.isNull(3) ? null : _stmt.getText(3);
                                String _tmpType = _stmt.isNull(4) ? null : _stmt.getText(4);
                                String _tmpName = _stmt.isNull(5) ? null : _stmt.getText(5);
                                String _tmpFormat = _stmt.isNull(6) ? null : _stmt.getText(6);
                                // width and height are narrowed from long to int, size is read as
                                // a double, and column 10 is url.
                                int _tmpWidth = (int) _stmt.getLong(7);
                                int _tmpHeight = (int) _stmt.getLong(8);
                                double _tmpSize = _stmt.getDouble(9);
                                _collectionItem.add(new MediaQualityObject(_tmpId2, _tmpChildId, _tmpSubChildId, _tmpOwnerType, _tmpType, _tmpName, _tmpFormat, _tmpWidth, _tmpHeight, _tmpSize, _stmt.isNull(10) ? null : _stmt.getText(10)));
                            }
                        }
                    }
                }
            } finally {
                _stmt.close();
            }
        }
    }

    /**
     * Fills each list in _map with the disk rows linked to that training through
     * training_files_cross_ref. A file linked to several of the requested trainings is added once
     * to each of their lists.
     */
    private void loadTrainingFiles(final SQLiteConnection _connection, ArrayMap<String, ArrayList<DiskObject>> _map) {
        Set<String> _keySet = _map.keySet();
        if (!_keySet.isEmpty()) {
            // As in loadMediaQualities, larger maps are processed in parts, so each IN query binds
            // at most 999 keys.
            if (_map.size() > 999) {
                RelationUtil.recursiveFetchArrayMap(_map, true, new Function1<ArrayMap<String, ArrayList<DiskObject>>, Unit>() {
                    public Unit invoke(ArrayMap<String, ArrayList<DiskObject>> _tmpInnerMap) {
                        TrainingDao.this.loadTrainingFiles(_connection, _tmpInnerMap);
                        return Unit.INSTANCE;
                    }
                });
                return;
            }
            StringBuilder _stringBuilder = new StringBuilder();
            // The disk columns are listed by name, so indexes 0 to 17 follow this SELECT order,
            // and the rows are read by fixed index below.
            _stringBuilder.append("SELECT `disk`.`guid` AS `guid`,`disk`.`parent_id` AS `parent_id`,`disk`.`title` AS `title`,`disk`.`description` AS `description`,`disk`.`special` AS `special`,`disk`.`created_at` AS `created_at`,`disk`.`updated_at` AS `updated_at`,`disk`.`viewed_at` AS `viewed_at`,`disk`.`size` AS `size`,`disk`.`is_folder` AS `is_folder`,`disk`.`type` AS `type`,`disk`.`extension` AS `extension`,`disk`.`document_id` AS `document_id`,`disk`.`is_shareable` AS `is_shareable`,`disk`.`is_public` AS `is_public`,`disk`.`is_download_available` AS `is_download_available`,`disk`.`is_favorite` AS `is_favorite`,`disk`.`favorite_at` AS `favorite_at`,_junction.`training_guid` FROM `training_files_cross_ref` AS _junction INNER JOIN `disk` ON (_junction.`file_guid` = `disk`.`guid`) WHERE _junction.`training_guid` IN (");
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
                while (_stmt.step()) {
                    // column 18 is the junction's training_guid
                    String _tmpKey;
                    if (_stmt.isNull(18)) {
                        _tmpKey = null;
                    } else {
                        _tmpKey = _stmt.getText(18);
                    }
                    // A null junction guid, or a guid that is not in the map, skips the row.
                    if (_tmpKey != null) {
                        ArrayList<DiskObject> _tmpCollection = _map.get(_tmpKey);
                        if (_tmpCollection != null) {
                            String _tmpParent_id = null;
                            String _tmpGuid = _stmt.isNull(0) ? null : _stmt.getText(0);
                            if (!_stmt.isNull(1)) {
                                _tmpParent_id = _stmt.getText(1);
                            }
                            // created_at, updated_at, viewed_at and favorite_at become null Longs
                            // when the column is NULL. size is read as a plain long, and the five
                            // boolean columns are true when nonzero.
                            _tmpCollection.add(new DiskObject(_tmpGuid, _tmpParent_id, _stmt.isNull(2) ? null : _stmt.getText(2), _stmt.isNull(3) ? null : _stmt.getText(3), _stmt.isNull(4) ? null : _stmt.getText(4), _stmt.isNull(5) ? null : Long.valueOf(_stmt.getLong(5)), _stmt.isNull(6) ? null : Long.valueOf(_stmt.getLong(6)), _stmt.isNull(7) ? null : Long.valueOf(_stmt.getLong(7)), _stmt.getLong(8), ((int) _stmt.getLong(9)) != 0, _stmt.isNull(10) ? null : _stmt.getText(10), _stmt.isNull(11) ? null : _stmt.getText(11), _stmt.isNull(12) ? null : _stmt.getText(12), ((int) _stmt.getLong(13)) != 0, ((int) _stmt.getLong(14)) != 0, ((int) _stmt.getLong(15)) != 0, ((int) _stmt.getLong(16)) != 0, _stmt.isNull(17) ? null : Long.valueOf(_stmt.getLong(17))));
                        }
                    }
                }
            } finally {
                _stmt.close();
            }
        }
    }

    /**
     * Fills each list in _map with the favorite rows whose objectGuid equals its key; an empty map
     * returns without running a query.
     */
    private void loadFavorites(final SQLiteConnection _connection, ArrayMap<String, ArrayList<FavoriteObject>> _map) {
        Set<String> _keySet = _map.keySet();
        if (!_keySet.isEmpty()) {
            // Uses the same split as the other loaders, so larger maps are processed in parts of
            // at most 999 keys.
            if (_map.size() > 999) {
                RelationUtil.recursiveFetchArrayMap(_map, true, new Function1<ArrayMap<String, ArrayList<FavoriteObject>>, Unit>() {
                    public Unit invoke(ArrayMap<String, ArrayList<FavoriteObject>> _tmpInnerMap) {
                        TrainingDao.this.loadFavorites(_connection, _tmpInnerMap);
                        return Unit.INSTANCE;
                    }
                });
                return;
            }
            StringBuilder _stringBuilder = new StringBuilder();
            _stringBuilder.append("SELECT `objectGuid`,`taskGuid`,`type`,`isAdd`,`isSent`,`cardGuid`,`createdAt`,`favorites_count` FROM `favorite` WHERE `objectGuid` IN (");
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
                int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "objectGuid");
                // A missing objectGuid column leaves every list empty; returning here still closes
                // the statement through the finally.
                if (_itemKeyIndex == -1) {
                    return;
                }
                while (_stmt.step()) {
                    // Reset to null for each row, so a NULL cardGuid never carries over from the
                    // previous row.
                    String _tmpCardGuid = null;
                    String _key;
                    if (_stmt.isNull(_itemKeyIndex)) {
                        _key = null;
                    } else {
                        _key = _stmt.getText(_itemKeyIndex);
                    }
                    if (_key != null) {
                        ArrayList<FavoriteObject> _collectionItem = _map.get(_key);
                        if (_collectionItem != null) {
                            String _tmpObjectGuid = _stmt.isNull(0) ? null : _stmt.getText(0);
                            String _tmpTaskGuid = _stmt.isNull(1) ? null : _stmt.getText(1);
                            // type is narrowed to int, isAdd and isSent are true when nonzero, and
                            // createdAt stays a long.
                            int _tmpType = (int) _stmt.getLong(2);
                            boolean _tmpIsAdd = ((int) _stmt.getLong(3)) != 0;
                            boolean _tmpIsSend = ((int) _stmt.getLong(4)) != 0;
                            if (!_stmt.isNull(5)) {
                                _tmpCardGuid = _stmt.getText(5);
                            }
                            _collectionItem.add(new FavoriteObject(_tmpObjectGuid, _tmpTaskGuid, _tmpType, _tmpIsAdd, _tmpIsSend, _tmpCardGuid, _stmt.getLong(6), (int) _stmt.getLong(7)));
                        }
                    }
                }
            } finally {
                _stmt.close();
            }
        }
    }

    /**
     * Fills each list in _map with the training_hashtag rows whose parentId equals its key. The
     * query has no ORDER BY, so the tags are not sorted by their position column.
     */
    private void loadHashtags(final SQLiteConnection _connection, ArrayMap<String, ArrayList<TrainingHashTagObject>> _map) {
        Set<String> _keySet = _map.keySet();
        if (!_keySet.isEmpty()) {
            // Uses the same split as the other loaders, so no IN query binds more than 999 keys.
            if (_map.size() > 999) {
                RelationUtil.recursiveFetchArrayMap(_map, true, new Function1<ArrayMap<String, ArrayList<TrainingHashTagObject>>, Unit>() {
                    public Unit invoke(ArrayMap<String, ArrayList<TrainingHashTagObject>> _tmpInnerMap) {
                        TrainingDao.this.loadHashtags(_connection, _tmpInnerMap);
                        return Unit.INSTANCE;
                    }
                });
                return;
            }
            StringBuilder _stringBuilder = new StringBuilder();
            _stringBuilder.append("SELECT `parentId`,`tag`,`position` FROM `training_hashtag` WHERE `parentId` IN (");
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
                int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "parentId");
                // A missing parentId column leaves every list empty; the finally still closes the
                // statement.
                if (_itemKeyIndex == -1) {
                    return;
                }
                while (_stmt.step()) {
                    // Reset for each row, so a NULL tag is not replaced by the previous row's tag.
                    String _tmpTag = null;
                    String _key;
                    if (_stmt.isNull(_itemKeyIndex)) {
                        _key = null;
                    } else {
                        _key = _stmt.getText(_itemKeyIndex);
                    }
                    if (_key != null) {
                        ArrayList<TrainingHashTagObject> _collectionItem = _map.get(_key);
                        if (_collectionItem != null) {
                            String _tmpParentId = _stmt.isNull(0) ? null : _stmt.getText(0);
                            if (!_stmt.isNull(1)) {
                                _tmpTag = _stmt.getText(1);
                            }
                            // position is read as a long and narrowed to int.
                            int _tmpPosition = (int) _stmt.getLong(2);
                            _collectionItem.add(new TrainingHashTagObject(_tmpParentId, _tmpTag, _tmpPosition));
                        }
                    }
                }
            } finally {
                _stmt.close();
            }
        }
    }
}
