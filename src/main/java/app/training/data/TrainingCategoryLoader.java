/*
 * Reads the trainings attached to a category from SQLite and gives each one four related lists:
 * favorites, media quality entries, hashtags and linked files. There are two public entry points:
 * a blocking call that returns at most a given number of rows, and a paging factory for a search
 * limited to given training guids. Both walk the main statement twice. The first pass gathers the
 * distinct training guids into four maps of empty lists, then the statement is reset and the four
 * private loaders fill those lists with IN queries. The second pass builds each training and
 * attaches its lists, its category guid, its position and its progress. The only state kept
 * between calls is the database handle; every map and statement is local to one call.
 */
package app.training.data;

import androidx.collection.ArrayMap;

import androidx.paging.DataSource;

import androidx.room.RoomDatabase;

import androidx.room.RoomSQLiteQuery;

import androidx.room.paging.LimitOffsetDataSource;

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

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

/**
 * Implements the training query DAO on top of one RoomDatabase. Every method prepares its own
 * statements and closes them, so an instance holds no per-query state and can serve several calls
 * in turn.
 */
public final class TrainingCategoryLoader implements TrainingQueryDao {
    /**
     * The only shared field. getTrainingsPage and the paging factory in searchTrainings both reach
     * the database through it; the private loaders instead use whatever connection their caller
     * passes in.
     */
    private final RoomDatabase __db;

    public TrainingCategoryLoader(RoomDatabase __db) {
        this.__db = __db;
    }

    /**
     * Fills the file lists for each training guid that is a key of _map by following the
     * training-to-file junction table. Rows are added to the lists already in the map, so the
     * caller sees the results through the map it passed in, and nothing is returned.
     */
    private void loadFiles(SQLiteConnection _connection, final ArrayMap<String, ArrayList<DiskObject>> _map) {
        // An empty map means the main query returned no guid. Returning here avoids preparing a
        // query whose IN list has no placeholders.
        if (_map.isEmpty()) {
            return;
        }
        // large key sets are fetched in chunks
        if (_map.size() > 999) {
            // Splits the keys into batches small enough for SQLite's bound-parameter limit of 999
            // and calls this method again for each batch; for example, 2500 keys run as batches of
            // 999, 999 and 502. Each batch map holds the same list objects as _map, so rows added
            // during a batch appear in the caller's lists.
            RelationUtil.recursiveFetchArrayMap(_map, true, (_tmpMap) -> {
                loadFiles(_connection, _tmpMap);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        // One result row is produced per junction link, with the 18 disk columns first and the
        // junction's training guid last as the grouping key. A file linked to several requested
        // trainings therefore comes back once for each of them.
        _stringBuilder.append("SELECT `disk`.`guid` AS `guid`,`disk`.`parent_id` AS `parent_id`,`disk`.`title` AS `title`,`disk`.`description` AS `description`,`disk`.`special` AS `special`,`disk`.`created_at` AS `created_at`,`disk`.`updated_at` AS `updated_at`,`disk`.`viewed_at` AS `viewed_at`,`disk`.`size` AS `size`,`disk`.`is_folder` AS `is_folder`,`disk`.`type` AS `type`,`disk`.`extension` AS `extension`,`disk`.`document_id` AS `document_id`,`disk`.`is_shareable` AS `is_shareable`,`disk`.`is_public` AS `is_public`,`disk`.`is_download_available` AS `is_download_available`,`disk`.`is_favorite` AS `is_favorite`,`disk`.`favorite_at` AS `favorite_at`,_junction.`training_guid` FROM `training_files_cross_ref` AS _junction INNER JOIN `disk` ON (_junction.`file_guid` = `disk`.`guid`) WHERE _junction.`training_guid` IN (");
        final int _inputSize = _map.size();
        // Writes one comma-separated placeholder per key, for example "?,?,?" for three guids, so
        // the number of bound values matches the number of keys exactly.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        int _argIndex = 1;
        // Keys are bound in key-set order, starting at index 1. Map keys are unique, so no guid is
        // bound twice. A null key is bound as SQL NULL, and IN never matches NULL, so it adds no
        // rows.
        for (String _item : _map.keySet()) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, _item);
            }
            _argIndex ++;
        }
        try {
            // column 18 is _junction.`training_guid`
            while (_stmt.step()) {
                final String _tmpKey;
                if (_stmt.isNull(18)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _stmt.getText(18);
                }
                // Rows with a null key, or with a key that has no list in this map, are skipped. A
                // batch map only holds its own keys, so only those keys receive rows.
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
                        // The size is read without a null check. SQLite's integer getter returns 0
                        // for NULL, so a file whose size is missing gets size 0.
                        _tmpSize = _stmt.getLong(8);
                        final boolean _tmpIsFolder;
                        final int _tmp;
                        // Flags are stored as integers and any nonzero value counts as true; for
                        // example, 1 or 2 gives true and 0 gives false. A NULL reads as 0, which
                        // gives false.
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
                        final Long _tmpFavoriteAt;
                        if (_stmt.isNull(17)) {
                            _tmpFavoriteAt = null;
                        } else {
                            _tmpFavoriteAt = _stmt.getLong(17);
                        }
                        // A new object is built for every matching row, so a file that belongs to
                        // two requested trainings ends up as two separate but equal objects, one
                        // in each training's list.
                        _item_1 = new DiskObject(_tmpGuid,_tmpParentId,_tmpTitle,_tmpDescription,_tmpSpecial,_tmpCreatedAt,_tmpUpdatedAt,_tmpViewedAt,_tmpSize,_tmpIsFolder,_tmpType,_tmpExtension,_tmpDocumentId,_tmpIsShareable,_tmpIsPublic,_tmpIsDownloadAvailable,_tmpIsFavorite,_tmpFavoriteAt);
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            // Closing in finally releases the statement even when a column read or a constructor
            // throws partway through the rows.
            _stmt.close();
        }
    }
    /**
     * Fills the favorite lists for each training guid in _map with the favorite rows whose
     * objectGuid equals that guid. It follows the same batching, binding and grouping steps as
     * loadFiles, but queries a single table with no junction.
     */
    private void loadFavorites(SQLiteConnection _connection, final ArrayMap<String, ArrayList<FavoriteObject>> _map) {
        if(_map.isEmpty()) {
            return;
        }
        // large key sets are fetched in chunks
        if(_map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(_map, true, (_tmpMap) -> {
                loadFavorites(_connection, _tmpMap);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        // The grouping key is objectGuid itself, so a training with several favorite rows gets all
        // of them in its list, in the order SQLite returns them, since the query has no ORDER BY.
        _stringBuilder.append("SELECT `objectGuid`,`taskGuid`,`type`,`isAdd`,`isSent`,`cardGuid`,`createdAt`,`favorites_count` FROM `favorite` WHERE `objectGuid` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        int _argIndex = 1;
        for(String _item: _map.keySet()) {
            if(_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, _item);
            }
            _argIndex ++;
        }
        try {
            // Finds the key column by name instead of by fixed position. If the column is missing,
            // the method returns with every list left empty, and the finally block still closes
            // the statement.
            final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "objectGuid");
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
                        // The type is kept as a plain int. A NULL reads as 0, and a stored value
                        // outside the int range is truncated by the cast.
                        _tmpType = (int) (_stmt.getLong(2));
                        final boolean _tmpIsAdd;
                        final int _tmp;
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
                        // The creation time is a primitive long with no null check, so a NULL
                        // timestamp becomes 0.
                        _tmpCreatedAt = _stmt.getLong(6);
                        final int _tmpFavorites_count;
                        // The count is narrowed from long to int. For example, a stored 4294967297
                        // would wrap to 1, so the column is expected to hold values that fit in an
                        // int.
                        _tmpFavorites_count = (int) (_stmt.getLong(7));
                        _item_1 = new FavoriteObject(_tmpObjectGuid,_tmpTaskGuid,_tmpType,_tmpIsAdd,_tmpIsSent,_tmpCardGuid,_tmpCreatedAt,_tmpFavorites_count);
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            _stmt.close();
        }
    }

    /**
     * Fills the media quality lists for each training guid in _map with the media_quality rows
     * whose id equals that guid. The batching and grouping work as in loadFavorites.
     */
    private void loadMediaQualities(SQLiteConnection _connection, final ArrayMap<String, ArrayList<MediaQualityObject>> _map) {
        if(_map.isEmpty()) {
            return;
        }
        // large key sets are fetched in chunks
        if(_map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(_map, true, (_tmpMap) -> {
                loadMediaQualities(_connection, _tmpMap);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        // The id column is used as the owner key and is matched against training guids. A training
        // with several quality entries has several rows sharing that id, and each of them is added
        // to the training's list.
        _stringBuilder.append("SELECT `id`,`child_id`,`sub_child_id`,`owner_type`,`type`,`name`,`format`,`width`,`height`,`size`,`url` FROM `media_quality` WHERE `id` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        int _argIndex = 1;
        for(String _item: _map.keySet()) {
            if(_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, _item);
            }
            _argIndex ++;
        }
        try {
            final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "id");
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
                        if (_stmt.isNull(0)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _stmt.getText(0);
                        }
                        final String _tmpChild_id;
                        if (_stmt.isNull(1)) {
                            _tmpChild_id = null;
                        } else {
                            _tmpChild_id = _stmt.getText(1);
                        }
                        final String _tmpSub_child_id;
                        if (_stmt.isNull(2)) {
                            _tmpSub_child_id = null;
                        } else {
                            _tmpSub_child_id = _stmt.getText(2);
                        }
                        final String _tmpOwner_type;
                        if (_stmt.isNull(3)) {
                            _tmpOwner_type = null;
                        } else {
                            _tmpOwner_type = _stmt.getText(3);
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
                        // Width and height are read as non-null ints, so a NULL dimension reads as
                        // 0.
                        _tmpWidth = (int) (_stmt.getLong(7));
                        final int _tmpHeight;
                        _tmpHeight = (int) (_stmt.getLong(8));
                        final double _tmpSize;
                        // Size is read as a double, unlike the long size in loadFiles; a NULL
                        // reads as 0.0.
                        _tmpSize = _stmt.getDouble(9);
                        final String _tmpUrl;
                        if (_stmt.isNull(10)) {
                            _tmpUrl = null;
                        } else {
                            _tmpUrl = _stmt.getText(10);
                        }
                        _item_1 = new MediaQualityObject(_tmpId,_tmpChild_id,_tmpSub_child_id,_tmpOwner_type,_tmpType,_tmpName,_tmpFormat,_tmpWidth,_tmpHeight,_tmpSize,_tmpUrl);
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            _stmt.close();
        }
    }

    /**
     * Fills the hashtag lists for each training guid in _map from the training_hashtag rows whose
     * parentId equals that guid. The batching and grouping work as in the other loaders.
     */
    private void loadHashtags(SQLiteConnection _connection, final ArrayMap<String, ArrayList<TrainingHashTagObject>> _map) {
        if(_map.isEmpty()) {
            return;
        }
        // large key sets are fetched in chunks
        if(_map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(_map, true, (_tmpMap) -> {
                loadHashtags(_connection, _tmpMap);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        // The query has no ORDER BY, so a list follows SQLite's row order rather than the position
        // column. Code that needs tags in position order has to sort them by the position value
        // read below.
        _stringBuilder.append("SELECT `parentId`,`tag`,`position` FROM `training_hashtag` WHERE `parentId` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        int _argIndex = 1;
        for(String _item: _map.keySet()) {
            if(_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, _item);
            }
            _argIndex ++;
        }
        try {
            final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "parentId");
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
                    final ArrayList<TrainingHashTagObject> _tmpRelation = _map.get(_tmpKey);
                    if (_tmpRelation != null) {

                        final TrainingHashTagObject _item_1;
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
                        // The position is kept on each hashtag object as a non-null int; a NULL
                        // reads as 0.
                        _tmpPosition = (int) (_stmt.getLong(2));
                        _item_1 = new TrainingHashTagObject(_tmpParentId,_tmpTag,_tmpPosition);
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            _stmt.close();
        }
    }

    /**
     * Reports to the database setup that no type converter classes are needed, since every column
     * in these queries maps straight to a string, number or flag.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }

    /**
     * Returns up to limit trainings of one category, ordered by their position in that category,
     * each with its related lists attached. The whole read runs inside a single blocking database
     * call, so the main query and the four relation queries use the same connection.
     */
    @Override
    public List<TrainingObjectWithPosition> getTrainingsPage(final String categoryGuid, final int limit) {
        // The two true arguments request a read-only operation inside a transaction. Because of
        // that, the first pass, the relation loads and the second pass all read the same database
        // state, and the lists match the rows they are attached to.
        return DBUtil.performBlocking(this.__db, true, true, new Function1<SQLiteConnection, List<TrainingObjectWithPosition>>() {
            @Override
            public List<TrainingObjectWithPosition> invoke(final SQLiteConnection _connection) {
                // The first placeholder copies the requested category guid into every row as
                // singleCategoryGuid, and the second one filters on it. IS is used instead of =,
                // so a null categoryGuid matches join rows whose category is NULL instead of
                // matching nothing. The LEFT JOIN keeps trainings that have no progress row.
                final String _sql = "SELECT t.*, ? as singleCategoryGuid, joiner.position, p.progress FROM trainingsCategories AS joiner INNER JOIN training AS t ON joiner.trainingGuid = t.guid LEFT JOIN training_progress AS p ON joiner.trainingGuid = p.trainingGuid AND p.taskGuid IS 'null' WHERE joiner.categoryGuid IS ? ORDER BY joiner.position ASC LIMIT ?";
                final SQLiteStatement _stmt = _connection.prepare(_sql);
                try {
                    int _argIndex = 1;
                    // The same guid is bound twice because it appears at two placeholders: index 1
                    // for the projected column and index 2 for the filter.
                    if (categoryGuid == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindText(_argIndex, categoryGuid);
                    }
                    _argIndex = 2;
                    if (categoryGuid == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindText(_argIndex, categoryGuid);
                    }
                    _argIndex = 3;
                    // The limit goes to the third placeholder. SQLite treats a negative LIMIT as
                    // no limit, so -1 would return every training in the category.
                    _stmt.bindLong(_argIndex, limit);
                    // Column positions are looked up by name once, before any row is read. A
                    // missing column makes the call throw here instead of returning rows with
                    // wrong fields.
                    final int _cursorIndexOfGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "guid");
                    final int _cursorIndexOfLabel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "label");
                    final int _cursorIndexOfText = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "text");
                    final int _cursorIndexOfImage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image");
                    final int _cursorIndexOfApproxTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "approxTime");
                    final int _cursorIndexOfFavoriteCnt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "favoriteCnt");
                    final int _cursorIndexOfIsFavorite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_favorite");
                    final int _cursorIndexOfCardsCSV = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cardsCSV");
                    final int _cursorIndexOfCategoryGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "categoryGuid");
                    final int _cursorIndexOfLikesCnt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "likesCnt");
                    final int _cursorIndexOfIsShared = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_shared");
                    final int _cursorIndexOfShareCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "share_count");
                    final int _cursorIndexOfShareViewCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "share_view_count");
                    final int _cursorIndexOfIsShareable = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_shareable");
                    final int _cursorIndexOfRating = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rating");
                    final int _cursorIndexOfRatingCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rating_count");
                    final int _cursorIndexOfSingleCategoryGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "singleCategoryGuid");
                    // position comes from the category join table, not from the training row, and
                    // gives the training's place in this category.
                    final int _cursorIndexOfPositionInCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "position");
                    final int _cursorIndexOfProgress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "progress");
                    // Each map goes from a training guid to the list that its loader fills. All
                    // four maps are filled from the same guids, so a training has an entry in
                    // either all four or none.
                    final ArrayMap<String, ArrayList<FavoriteObject>> _collectionTrainingFavorite = new ArrayMap<String, ArrayList<FavoriteObject>>();
                    final ArrayMap<String, ArrayList<MediaQualityObject>> _collectionTrainingObjectMediaQuality = new ArrayMap<String, ArrayList<MediaQualityObject>>();
                    final ArrayMap<String, ArrayList<TrainingHashTagObject>> _collectionHashTags = new ArrayMap<String, ArrayList<TrainingHashTagObject>>();
                    final ArrayMap<String, ArrayList<DiskObject>> _collectionDisk = new ArrayMap<String, ArrayList<DiskObject>>();
                    // The first pass only collects keys and builds no result objects. That way
                    // each loader runs one batched query for the whole result instead of one query
                    // per training.
                    while (_stmt.step()) {
                        final String _tmpKey;
                        if (_stmt.isNull(_cursorIndexOfGuid)) {
                            _tmpKey = null;
                        } else {
                            _tmpKey = _stmt.getText(_cursorIndexOfGuid);
                        }
                        if (_tmpKey != null) {
                            // The containsKey check keeps the first list created for a guid. If a
                            // guid appears in two rows, both rows later get the same list object.
                            if (!_collectionTrainingFavorite.containsKey(_tmpKey)) {
                                _collectionTrainingFavorite.put(_tmpKey, new ArrayList<FavoriteObject>());
                            }
                        }
                        final String _tmpKey_1;
                        if (_stmt.isNull(_cursorIndexOfGuid)) {
                            _tmpKey_1 = null;
                        } else {
                            _tmpKey_1 = _stmt.getText(_cursorIndexOfGuid);
                        }
                        if (_tmpKey_1 != null) {
                            if (!_collectionTrainingObjectMediaQuality.containsKey(_tmpKey_1)) {
                                _collectionTrainingObjectMediaQuality.put(_tmpKey_1, new ArrayList<MediaQualityObject>());
                            }
                        }
                        final String _tmpKey_2;
                        if (_stmt.isNull(_cursorIndexOfGuid)) {
                            _tmpKey_2 = null;
                        } else {
                            _tmpKey_2 = _stmt.getText(_cursorIndexOfGuid);
                        }
                        if (_tmpKey_2 != null) {
                            if (!_collectionHashTags.containsKey(_tmpKey_2)) {
                                _collectionHashTags.put(_tmpKey_2, new ArrayList<TrainingHashTagObject>());
                            }
                        }
                        final String _tmpKey_3;
                        if (_stmt.isNull(_cursorIndexOfGuid)) {
                            _tmpKey_3 = null;
                        } else {
                            _tmpKey_3 = _stmt.getText(_cursorIndexOfGuid);
                        }
                        if (_tmpKey_3 != null) {
                            if (!_collectionDisk.containsKey(_tmpKey_3)) {
                                _collectionDisk.put(_tmpKey_3, new ArrayList<DiskObject>());
                            }
                        }
                    }
                    // Rewinds the statement so the second pass can step through the same rows
                    // again. The bound values stay in place, because resetting a SQLite statement
                    // does not clear its bindings.
                    _stmt.reset();
                    // The loaders must run after the first pass, which supplies their keys, and
                    // before the second pass, which reads the filled lists. Their order among
                    // themselves does not matter, because each one writes only to its own map.
                    loadFavorites(_connection, _collectionTrainingFavorite);
                    loadMediaQualities(_connection, _collectionTrainingObjectMediaQuality);
                    loadHashtags(_connection, _collectionHashTags);
                    loadFiles(_connection, _collectionDisk);

                    final List<TrainingObjectWithPosition> _result = new ArrayList<TrainingObjectWithPosition>();
                    // The second pass turns each row into a result in the query's position order,
                    // reusing the column positions looked up earlier.
                    while (_stmt.step()) {
                        String _tmpSingleCategoryId;
                        if (_stmt.isNull(_cursorIndexOfSingleCategoryGuid)) {
                            _tmpSingleCategoryId = null;
                        } else {
                            _tmpSingleCategoryId = _stmt.getText(_cursorIndexOfSingleCategoryGuid);
                        }
                        final int _tmpPositionInCategory;
                        // The position is read as a non-null int, so a NULL position becomes 0.
                        _tmpPositionInCategory = (int) (_stmt.getLong(_cursorIndexOfPositionInCategory));
                        final Integer _tmpProgress;
                        // progress is nullable because of the LEFT JOIN: a training with no
                        // matching progress row gets null here, never 0.
                        if (_stmt.isNull(_cursorIndexOfProgress)) {
                            _tmpProgress = null;
                        } else {
                            _tmpProgress = (int) (_stmt.getLong(_cursorIndexOfProgress));
                        }

                        final Training2 _tmpTraining2;

                        final String _tmpGuid;
                        if (_stmt.isNull(_cursorIndexOfGuid)) {
                            _tmpGuid = null;
                        } else {
                            _tmpGuid = _stmt.getText(_cursorIndexOfGuid);
                        }
                        final String _tmpLabel;
                        if (_stmt.isNull(_cursorIndexOfLabel)) {
                            _tmpLabel = null;
                        } else {
                            _tmpLabel = _stmt.getText(_cursorIndexOfLabel);
                        }
                        final String _tmpText;
                        if (_stmt.isNull(_cursorIndexOfText)) {
                            _tmpText = null;
                        } else {
                            _tmpText = _stmt.getText(_cursorIndexOfText);
                        }
                        final String _tmpImage;
                        if (_stmt.isNull(_cursorIndexOfImage)) {
                            _tmpImage = null;
                        } else {
                            _tmpImage = _stmt.getText(_cursorIndexOfImage);
                        }
                        final long _tmpApproxTime;
                        // approxTime is a primitive long, so a NULL reads as 0.
                        _tmpApproxTime = _stmt.getLong(_cursorIndexOfApproxTime);
                        final int _tmpFavoriteCnt;
                        _tmpFavoriteCnt = (int) (_stmt.getLong(_cursorIndexOfFavoriteCnt));
                        final boolean _tmpIsFavorite;
                        final int _tmp;
                        _tmp = (int) (_stmt.getLong(_cursorIndexOfIsFavorite));
                        // As with the other flags, any nonzero stored value means true.
                        _tmpIsFavorite = _tmp != 0;
                        final String _tmpCardsCSV;
                        if (_stmt.isNull(_cursorIndexOfCardsCSV)) {
                            _tmpCardsCSV = null;
                        } else {
                            _tmpCardsCSV = _stmt.getText(_cursorIndexOfCardsCSV);
                        }
                        final String _tmpCategoryGuid;
                        if (_stmt.isNull(_cursorIndexOfCategoryGuid)) {
                            _tmpCategoryGuid = null;
                        } else {
                            _tmpCategoryGuid = _stmt.getText(_cursorIndexOfCategoryGuid);
                        }
                        final int _tmpLikesCnt;
                        _tmpLikesCnt = (int) (_stmt.getLong(_cursorIndexOfLikesCnt));
                        final boolean _tmpIsShared;
                        final int _tmp_1;
                        _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfIsShared));
                        _tmpIsShared = _tmp_1 != 0;
                        final int _tmpShareCount;
                        _tmpShareCount = (int) (_stmt.getLong(_cursorIndexOfShareCount));
                        final int _tmpShareViewCount;
                        _tmpShareViewCount = (int) (_stmt.getLong(_cursorIndexOfShareViewCount));
                        final boolean _tmpIsShareable;
                        final int _tmp_2;
                        _tmp_2 = (int) (_stmt.getLong(_cursorIndexOfIsShareable));
                        _tmpIsShareable = _tmp_2 != 0;
                        final float _tmpRating;
                        // The rating is read as a double and narrowed to float, so very precise
                        // stored values are rounded.
                        _tmpRating = (float) (_stmt.getDouble(_cursorIndexOfRating));
                        final int _tmpRatingCount;
                        _tmpRatingCount = (int) (_stmt.getLong(_cursorIndexOfRatingCount));
                        // Builds the training from its own columns only. The related lists are
                        // attached separately in the TrainingDataObject below.
                        _tmpTraining2 = new Training2(_tmpGuid,_tmpLabel,_tmpText,_tmpImage,_tmpApproxTime,_tmpFavoriteCnt,_tmpIsFavorite,_tmpLikesCnt,_tmpCardsCSV,_tmpCategoryGuid,_tmpIsShared,_tmpShareCount,_tmpShareViewCount,_tmpIsShareable,_tmpRating,_tmpRatingCount);
                        ArrayList<FavoriteObject> _tmpFavoritesCollection;
                        final String _tmpKey_4;
                        if (_stmt.isNull(_cursorIndexOfGuid)) {
                            _tmpKey_4 = null;
                        } else {
                            _tmpKey_4 = _stmt.getText(_cursorIndexOfGuid);
                        }
                        if (_tmpKey_4 != null) {
                            // For a non-null guid, this fetches the list that was registered in
                            // the first pass and filled by loadFavorites; a training with no
                            // favorites gets that list, now empty.
                            _tmpFavoritesCollection = _collectionTrainingFavorite.get(_tmpKey_4);
                        } else {
                            // A row with a null guid was never given a map entry, so it gets a
                            // fresh empty list. A null is never passed on for this relation.
                            _tmpFavoritesCollection = new ArrayList<FavoriteObject>();
                        }
                        ArrayList<MediaQualityObject> _tmpQualitiesCollection;
                        final String _tmpKey_5;
                        if (_stmt.isNull(_cursorIndexOfGuid)) {
                            _tmpKey_5 = null;
                        } else {
                            _tmpKey_5 = _stmt.getText(_cursorIndexOfGuid);
                        }
                        if (_tmpKey_5 != null) {
                            _tmpQualitiesCollection = _collectionTrainingObjectMediaQuality.get(_tmpKey_5);
                        } else {
                            _tmpQualitiesCollection = new ArrayList<MediaQualityObject>();
                        }
                        ArrayList<TrainingHashTagObject> _tmpHashtagCollection;
                        final String _tmpKey_6;
                        if (_stmt.isNull(_cursorIndexOfGuid)) {
                            _tmpKey_6 = null;
                        } else {
                            _tmpKey_6 = _stmt.getText(_cursorIndexOfGuid);
                        }
                        if (_tmpKey_6 != null) {
                            _tmpHashtagCollection = _collectionHashTags.get(_tmpKey_6);
                        } else {
                            _tmpHashtagCollection = new ArrayList<TrainingHashTagObject>();
                        }
                        ArrayList<DiskObject> _tmpDiskCollection;
                        final String _tmpKey_7;
                        if (_stmt.isNull(_cursorIndexOfGuid)) {
                            _tmpKey_7 = null;
                        } else {
                            _tmpKey_7 = _stmt.getText(_cursorIndexOfGuid);
                        }
                        if (_tmpKey_7 != null) {
                            _tmpDiskCollection = _collectionDisk.get(_tmpKey_7);
                        } else {
                            _tmpDiskCollection = new ArrayList<DiskObject>();
                        }

                        final TrainingDataObject _tmpObjectData;
                        // Combines the training with its four lists. The lists are the same
                        // objects held in the maps, so two rows with the same guid share them.
                        _tmpObjectData = new TrainingDataObject(_tmpTraining2,_tmpFavoritesCollection,_tmpQualitiesCollection,_tmpHashtagCollection,_tmpDiskCollection);
                        final TrainingObjectWithPosition _item;
                        // Adds the per-category data on top: the category guid that was asked for,
                        // the position in that category and the nullable progress.
                        _item = new TrainingObjectWithPosition(_tmpObjectData,_tmpSingleCategoryId,_tmpPositionInCategory,_tmpProgress);
                        _result.add(_item);
                    }
                    // The list keeps the ORDER BY position order from the query and holds at most
                    // limit entries.
                    return _result;
                } finally {
                    // Closes the main statement on both the normal path and the error path. The
                    // loaders close their own statements.
                    _stmt.close();
                }
            }
        });
    }

    /**
     * Builds a paging source over the trainings whose guids are in trainingGuids and that belong
     * to categoryGuid, ordered by position. The SQL is built and bound once here; each data source
     * that the factory creates reuses that same query object.
     */
    @Override
    public DataSource.Factory<Integer, TrainingObjectWithPosition> searchTrainings(final List<String> trainingGuids, final String categoryGuid) {
        final StringBuilder _stringBuilder = new StringBuilder();
        // The SQL is built in pieces because the IN list needs one placeholder per guid. The first
        // placeholder is the projected category guid and the last one is the category filter.
        _stringBuilder.append("SELECT t.*, ");
        _stringBuilder.append("?");
        _stringBuilder.append(" as singleCategoryGuid, joiner.position, p.progress FROM trainingsCategories AS joiner INNER JOIN training AS t ON joiner.trainingGuid = t.guid LEFT JOIN training_progress AS p ON joiner.trainingGuid = p.trainingGuid AND p.taskGuid IS 'null' WHERE t.guid IN (");
        // With an empty guid list no placeholders are added and the clause becomes IN (), which
        // SQLite accepts and which matches no rows, so the source is empty.
        final int _inputSize = trainingGuids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") AND joiner.categoryGuid IS ");
        _stringBuilder.append("?");
        _stringBuilder.append(" ORDER BY joiner.position ASC");
        final String _sql = _stringBuilder.toString();
        // Counts one placeholder for the projected category, one per guid and one for the filter.
        // For example, 3 guids give 5 arguments: index 1 for the category, 2 to 4 for the guids
        // and 5 for the category again.
        final int _argCount = 1 + _inputSize + 1;
        // Takes a query object with room for exactly _argCount bindings; binding past that count
        // would fail.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        if (categoryGuid == null) {
            // Index 1 is fixed as the projected singleCategoryGuid, which comes before the IN list
            // in the SQL text.
            query.bindNull(1);
        } else { 
            query.bindText(1, categoryGuid);
        }
        _argIndex = 2;
        // The guids are bound in list order from index 2. A null entry is bound as NULL, which IN
        // never matches. A guid listed twice is bound twice but still matches each training only
        // once.
        for (String _item : trainingGuids) {
            if (_item == null) {
                query.bindNull(_argIndex);
            } else {
                query.bindText(_argIndex, _item);
            }
            _argIndex ++;
        }
        // The filter placeholder comes right after the last guid; with 3 guids it is index 5.
        _argIndex = 2 + _inputSize;
        if (categoryGuid == null) {
            query.bindNull(_argIndex);
        } else {
            query.bindText(_argIndex, categoryGuid);
        }
        // Each create() call makes a new data source, for example after an invalidation. Every one
        // of them runs the same bound query and only adds its own page limits.
        return new DataSource.Factory<Integer, TrainingObjectWithPosition>() {
            @Override
            public LimitOffsetDataSource<TrainingObjectWithPosition> create() {
                // A connection is taken from the writable database for the relation loaders. The
                // paged rows themselves come through the data source, which gets its statement
                // from the same database.
                final SQLiteConnection _connection = DBUtil.toSQLiteConnection(TrainingCategoryLoader.this.__db.getOpenHelper().getWritableDatabase());
                // Pages are read by wrapping the query in LIMIT and OFFSET. The true arguments run
                // page loads inside a transaction and start watching tables at once. A change to
                // any of the listed tables, including the four relation tables and the three
                // tables of the main query, invalidates the source.
                return new LimitOffsetDataSource<TrainingObjectWithPosition>(TrainingCategoryLoader.this.__db, query, true, true, "favorite","media_quality","training_hashtag","training_files_cross_ref","disk","trainingsCategories","training","training_progress") {
                    // Called with the statement for one page. It follows the same two-pass steps
                    // as getTrainingsPage, so relations are loaded only for the trainings on that
                    // page.
                    @Override
                    protected List<TrainingObjectWithPosition> convertRows(final SQLiteStatement _stmt) {
                        final int _cursorIndexOfGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "guid");
                        final int _cursorIndexOfLabel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "label");
                        final int _cursorIndexOfText = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "text");
                        final int _cursorIndexOfImage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image");
                        final int _cursorIndexOfApproxTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "approxTime");
                        final int _cursorIndexOfFavoriteCnt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "favoriteCnt");
                        final int _cursorIndexOfIsFavorite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_favorite");
                        final int _cursorIndexOfCardsCSV = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cardsCSV");
                        final int _cursorIndexOfCategoryGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "categoryGuid");
                        final int _cursorIndexOfLikesCnt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "likesCnt");
                        final int _cursorIndexOfIsShared = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_shared");
                        final int _cursorIndexOfShareCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "share_count");
                        final int _cursorIndexOfShareViewCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "share_view_count");
                        final int _cursorIndexOfIsShareable = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_shareable");
                        final int _cursorIndexOfRating = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rating");
                        final int _cursorIndexOfRatingCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rating_count");
                        final int _cursorIndexOfSingleCategoryGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "singleCategoryGuid");
                        final int _cursorIndexOfPositionInCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "position");
                        final int _cursorIndexOfProgress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "progress");
                        final ArrayMap<String, ArrayList<FavoriteObject>> _collectionTrainingFavorite = new ArrayMap<String, ArrayList<FavoriteObject>>();
                        final ArrayMap<String, ArrayList<MediaQualityObject>> _collectionTrainingObjectMediaQuality = new ArrayMap<String, ArrayList<MediaQualityObject>>();
                        final ArrayMap<String, ArrayList<TrainingHashTagObject>> _collectionHashTags = new ArrayMap<String, ArrayList<TrainingHashTagObject>>();
                        final ArrayMap<String, ArrayList<DiskObject>> _collectionDisk = new ArrayMap<String, ArrayList<DiskObject>>();
                        // Collects the distinct guids of this page only. A page of 20 rows
                        // therefore fills at most 20 keys per map and stays well below the 999
                        // batching limit unless pages are very large.
                        while (_stmt.step()) {
                            final String _tmpKey;
                            if (_stmt.isNull(_cursorIndexOfGuid)) {
                                _tmpKey = null;
                            } else {
                                _tmpKey = _stmt.getText(_cursorIndexOfGuid);
                            }
                            if (_tmpKey != null) {
                                if (!_collectionTrainingFavorite.containsKey(_tmpKey)) {
                                    _collectionTrainingFavorite.put(_tmpKey, new ArrayList<FavoriteObject>());
                                }
                            }
                            final String _tmpKey_1;
                            if (_stmt.isNull(_cursorIndexOfGuid)) {
                                _tmpKey_1 = null;
                            } else {
                                _tmpKey_1 = _stmt.getText(_cursorIndexOfGuid);
                            }
                            if (_tmpKey_1 != null) {
                                if (!_collectionTrainingObjectMediaQuality.containsKey(_tmpKey_1)) {
                                    _collectionTrainingObjectMediaQuality.put(_tmpKey_1, new ArrayList<MediaQualityObject>());
                                }
                            }
                            final String _tmpKey_2;
                            if (_stmt.isNull(_cursorIndexOfGuid)) {
                                _tmpKey_2 = null;
                            } else {
                                _tmpKey_2 = _stmt.getText(_cursorIndexOfGuid);
                            }
                            if (_tmpKey_2 != null) {
                                if (!_collectionHashTags.containsKey(_tmpKey_2)) {
                                    _collectionHashTags.put(_tmpKey_2, new ArrayList<TrainingHashTagObject>());
                                }
                            }
                            final String _tmpKey_3;
                            if (_stmt.isNull(_cursorIndexOfGuid)) {
                                _tmpKey_3 = null;
                            } else {
                                _tmpKey_3 = _stmt.getText(_cursorIndexOfGuid);
                            }
                            if (_tmpKey_3 != null) {
                                if (!_collectionDisk.containsKey(_tmpKey_3)) {
                                    _collectionDisk.put(_tmpKey_3, new ArrayList<DiskObject>());
                                }
                            }
                        }
                        // Rewinds the page statement, keeping its bindings, so the second pass
                        // reads the same page rows.
                        _stmt.reset();
                        // The relation queries run on the connection taken in create(), after the
                        // page's guids are known and before any result object is built.
                        loadFavorites(_connection, _collectionTrainingFavorite);
                        loadMediaQualities(_connection, _collectionTrainingObjectMediaQuality);
                        loadHashtags(_connection, _collectionHashTags);
                        loadFiles(_connection, _collectionDisk);

                        final List<TrainingObjectWithPosition> _result = new ArrayList<TrainingObjectWithPosition>();
                        // Builds one result per row of the page. As in getTrainingsPage, a
                        // training with no progress row gets null progress, and a row with a null
                        // guid gets fresh empty lists.
                        while (_stmt.step()) {
                            String _tmpSingleCategoryId;
                            if (_stmt.isNull(_cursorIndexOfSingleCategoryGuid)) {
                                _tmpSingleCategoryId = null;
                            } else {
                                _tmpSingleCategoryId = _stmt.getText(_cursorIndexOfSingleCategoryGuid);
                            }
                            final int _tmpPositionInCategory;
                            _tmpPositionInCategory = (int) (_stmt.getLong(_cursorIndexOfPositionInCategory));
                            final Integer _tmpProgress;
                            if (_stmt.isNull(_cursorIndexOfProgress)) {
                                _tmpProgress = null;
                            } else {
                                _tmpProgress = (int) (_stmt.getLong(_cursorIndexOfProgress));
                            }

                            final Training2 _tmpTraining2;

                            final String _tmpGuid;
                            if (_stmt.isNull(_cursorIndexOfGuid)) {
                                _tmpGuid = null;
                            } else {
                                _tmpGuid = _stmt.getText(_cursorIndexOfGuid);
                            }
                            final String _tmpLabel;
                            if (_stmt.isNull(_cursorIndexOfLabel)) {
                                _tmpLabel = null;
                            } else {
                                _tmpLabel = _stmt.getText(_cursorIndexOfLabel);
                            }
                            final String _tmpText;
                            if (_stmt.isNull(_cursorIndexOfText)) {
                                _tmpText = null;
                            } else {
                                _tmpText = _stmt.getText(_cursorIndexOfText);
                            }
                            final String _tmpImage;
                            if (_stmt.isNull(_cursorIndexOfImage)) {
                                _tmpImage = null;
                            } else {
                                _tmpImage = _stmt.getText(_cursorIndexOfImage);
                            }
                            final long _tmpApproxTime;
                            _tmpApproxTime = _stmt.getLong(_cursorIndexOfApproxTime);
                            final int _tmpFavoriteCnt;
                            _tmpFavoriteCnt = (int) (_stmt.getLong(_cursorIndexOfFavoriteCnt));
                            final boolean _tmpIsFavorite;
                            final int _tmp;
                            _tmp = (int) (_stmt.getLong(_cursorIndexOfIsFavorite));
                            _tmpIsFavorite = _tmp != 0;
                            final String _tmpCardsCSV;
                            if (_stmt.isNull(_cursorIndexOfCardsCSV)) {
                                _tmpCardsCSV = null;
                            } else {
                                _tmpCardsCSV = _stmt.getText(_cursorIndexOfCardsCSV);
                            }
                            final String _tmpCategoryGuid;
                            if (_stmt.isNull(_cursorIndexOfCategoryGuid)) {
                                _tmpCategoryGuid = null;
                            } else {
                                _tmpCategoryGuid = _stmt.getText(_cursorIndexOfCategoryGuid);
                            }
                            final int _tmpLikesCnt;
                            _tmpLikesCnt = (int) (_stmt.getLong(_cursorIndexOfLikesCnt));
                            final boolean _tmpIsShared;
                            final int _tmp_1;
                            _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfIsShared));
                            _tmpIsShared = _tmp_1 != 0;
                            final int _tmpShareCount;
                            _tmpShareCount = (int) (_stmt.getLong(_cursorIndexOfShareCount));
                            final int _tmpShareViewCount;
                            _tmpShareViewCount = (int) (_stmt.getLong(_cursorIndexOfShareViewCount));
                            final boolean _tmpIsShareable;
                            final int _tmp_2;
                            _tmp_2 = (int) (_stmt.getLong(_cursorIndexOfIsShareable));
                            _tmpIsShareable = _tmp_2 != 0;
                            final float _tmpRating;
                            _tmpRating = (float) (_stmt.getDouble(_cursorIndexOfRating));
                            final int _tmpRatingCount;
                            _tmpRatingCount = (int) (_stmt.getLong(_cursorIndexOfRatingCount));
                            _tmpTraining2 = new Training2(_tmpGuid,_tmpLabel,_tmpText,_tmpImage,_tmpApproxTime,_tmpFavoriteCnt,_tmpIsFavorite,_tmpLikesCnt,_tmpCardsCSV,_tmpCategoryGuid,_tmpIsShared,_tmpShareCount,_tmpShareViewCount,_tmpIsShareable,_tmpRating,_tmpRatingCount);
                            ArrayList<FavoriteObject> _tmpFavoritesCollection;
                            final String _tmpKey_4;
                            if (_stmt.isNull(_cursorIndexOfGuid)) {
                                _tmpKey_4 = null;
                            } else {
                                _tmpKey_4 = _stmt.getText(_cursorIndexOfGuid);
                            }
                            if (_tmpKey_4 != null) {
                                _tmpFavoritesCollection = _collectionTrainingFavorite.get(_tmpKey_4);
                            } else {
                                _tmpFavoritesCollection = new ArrayList<FavoriteObject>();
                            }
                            ArrayList<MediaQualityObject> _tmpQualitiesCollection;
                            final String _tmpKey_5;
                            if (_stmt.isNull(_cursorIndexOfGuid)) {
                                _tmpKey_5 = null;
                            } else {
                                _tmpKey_5 = _stmt.getText(_cursorIndexOfGuid);
                            }
                            if (_tmpKey_5 != null) {
                                _tmpQualitiesCollection = _collectionTrainingObjectMediaQuality.get(_tmpKey_5);
                            } else {
                                _tmpQualitiesCollection = new ArrayList<MediaQualityObject>();
                            }
                            ArrayList<TrainingHashTagObject> _tmpHashtagCollection;
                            final String _tmpKey_6;
                            if (_stmt.isNull(_cursorIndexOfGuid)) {
                                _tmpKey_6 = null;
                            } else {
                                _tmpKey_6 = _stmt.getText(_cursorIndexOfGuid);
                            }
                            if (_tmpKey_6 != null) {
                                _tmpHashtagCollection = _collectionHashTags.get(_tmpKey_6);
                            } else {
                                _tmpHashtagCollection = new ArrayList<TrainingHashTagObject>();
                            }
                            ArrayList<DiskObject> _tmpDiskCollection;
                            final String _tmpKey_7;
                            if (_stmt.isNull(_cursorIndexOfGuid)) {
                                _tmpKey_7 = null;
                            } else {
                                _tmpKey_7 = _stmt.getText(_cursorIndexOfGuid);
                            }
                            if (_tmpKey_7 != null) {
                                _tmpDiskCollection = _collectionDisk.get(_tmpKey_7);
                            } else {
                                _tmpDiskCollection = new ArrayList<DiskObject>();
                            }

                            final TrainingDataObject _tmpObjectData;
                            _tmpObjectData = new TrainingDataObject(_tmpTraining2,_tmpFavoritesCollection,_tmpQualitiesCollection,_tmpHashtagCollection,_tmpDiskCollection);
                            final TrainingObjectWithPosition _item;
                            _item = new TrainingObjectWithPosition(_tmpObjectData,_tmpSingleCategoryId,_tmpPositionInCategory,_tmpProgress);
                            _result.add(_item);
                        }
                        // Returns the rows of the current page in position order. The data source
                        // joins these page lists into the paged list it exposes.
                        return _result;
                    }
                };
            }
        };
    }
}
