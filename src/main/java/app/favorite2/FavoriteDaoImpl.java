/*
 * Stores the app's favorite records in a Room database and reads them back with their linked
 * content. Writes go through a shared insert adapter or through statements with IN lists that
 * delete rows or set isSent, each run inside DBUtil.performBlocking. Reads return RxJava Single or
 * Maybe results, or a paged list of favorites joined to feed, training or duel content. The paged
 * path reads one page of favorite rows, then calls three cascading fetchers (feed, training,
 * duel). Those call leaf fetchers that fill per-key child lists in place, and each level builds
 * its objects only after the level below has filled its lists.
 */
package app.favorite2;

import androidx.room.RxRoom;

import kotlin.Unit;

import app.card.CardObject;
import app.comment.CommentsStatisticsProjection;
import app.disk.DiskObject;
import app.duel.DuelDataObject;
import app.duel.DuelQuestion;
import app.duel.model.DuelHashTag;
import app.feed.Feed;
import app.feed.FeedDataObject;
import app.hashtag.CardHashTagObject;
import app.hashtag.TrainingHashTagObject;
import app.like.LikeObject;
import app.media.MediaQualityObject;
import app.training.data.TrainingDataObject;
import app.training.data.TrainingItemData;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.RelationUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;

import io.reactivex.Single;

import androidx.paging.DataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation","CastToIncompatibleInterface"})
public final class FavoriteDaoImpl implements FavoriteCacheDao {
  // Every operation runs against this database: the blocking writes, the RxRoom reads and the
  // paging data source all take it, and the paging path also opens a writable connection from its
  // open helper.
  private final RoomDatabase database;

  // One adapter serves both insert and insertAll, so a single model and a batch bind the same
  // eight columns in the same order.
  private final EntityInsertAdapter<FavoriteObject> insertionAdapter;

  // Only stores the database and builds the adapter; no statement is prepared or run until a DAO
  // method is called.
  public FavoriteDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertAdapter<FavoriteObject>() {
      @Override
      protected String createQuery() {
        // OR REPLACE means a new row that conflicts with a unique constraint on favorite replaces
        // the stored row instead of failing. Inserting the same favorite again therefore
        // overwrites its flags, timestamp and count. The eight placeholders are filled by position
        // in bind below, in exactly this column order.
        return "INSERT OR REPLACE INTO `favorite` (`objectGuid`,`taskGuid`,`type`,`isAdd`,`isSent`,`cardGuid`,`createdAt`,`favorites_count`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(androidx.sqlite.SQLiteStatement statement, FavoriteObject entity) {
        // objectGuid, taskGuid and cardGuid may be null and are stored as SQL NULL; the other five
        // columns always receive a number.
        if (entity.getObjectGuid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getObjectGuid());
        }
        if (entity.getTaskGuid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getTaskGuid());
        }
        statement.bindLong(3, (long) entity.getType());
        // Booleans are stored as 1 or 0, the values the isAdd and isSent filters in the queries
        // below compare against. For example, an added but unsent favorite binds 1 at index 4 and
        // 0 at index 5.
        final int _tmp = entity.isAdd() ? 1 : 0;
        statement.bindLong(4, (long) _tmp);
        final int _tmp_1 = entity.isSent() ? 1 : 0;
        statement.bindLong(5, (long) _tmp_1);
        if (entity.getCardGuid() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getCardGuid());
        }
        // createdAt is bound as a long as is; type and favoritesCount are widened from int.
        statement.bindLong(7, entity.getCreatedAt());
        statement.bindLong(8, (long) entity.getFavoritesCount());
      }
    };
  }

  // Leaf relation fetcher for cards. The caller maps each requested card guid to an empty list,
  // and this method appends one CardObject for every card row whose guid is a key. Keys with no
  // matching row keep their empty list. The feed fetcher later reads these same list objects back
  // by cardGuid, so nothing is returned.
  private void _fetchRelationshipcardAsappxappcardCardObject(androidx.sqlite.SQLiteConnection _connection,
      androidx.collection.ArrayMap<String, ArrayList<CardObject>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // An empty map means no parent row had a key, so no statement is prepared at all.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // The 999 cap matches SQLite's classic default limit on bound parameters per statement. Larger
    // maps go through RelationUtil.recursiveFetchArrayMap, whose callback re-enters this method.
    if (_map.size() > 999) {
      // Each chunk of the split map comes back through this same method. The true flag is shared
      // by all the list-valued fetchers; only the single-valued comments-statistics fetcher passes
      // false.
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        _fetchRelationshipcardAsappxappcardCardObject(_connection, map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // Builds WHERE guid IN (...) with one placeholder per key. For example, three keys give IN
    // (?,?,?), and the loop below binds them at indexes 1 to 3 in key-set iteration order.
    _stringBuilder.append("SELECT `guid`,`type`,`label`,`imageUrl`,`description`,`timestamp`,`special` FROM `card` WHERE `guid` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is prepared on the caller's connection, so within a page the reads of parents
    // and children share that one connection.
    final androidx.sqlite.SQLiteStatement _stmt = _connection.prepare(_sql);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      // A null key is bound as SQL NULL, which IN never matches, so it produces no rows.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, _item);
      }
      _argIndex++;
    }
    try {
      // The key column is looked up by name. If it were missing, the early return still happens
      // inside the try, so finally closes the statement and every list stays empty.
      final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "guid");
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
        // A row is kept only if its guid is non-null and was requested. The list returned by get
        // is the one the caller stored, so adding to it updates the caller's map without any copy.
        if (_tmpKey != null) {
          final ArrayList<CardObject> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final String _tmpGuid;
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
            // timestamp is read without a null check, so a NULL value arrives as 0 rather than as
            // null; the text columns around it keep null.
            _tmpTimestamp = _stmt.getLong(5);
            final String _tmpSpecial;
            if (_stmt.isNull(6)) {
              _tmpSpecial = null;
            } else {
              _tmpSpecial = _stmt.getText(6);
            }
            _tmpRelation.add(new CardObject(_tmpGuid,_tmpType,_tmpLabel,_tmpImageUrl,_tmpDescription,_tmpTimestamp,_tmpSpecial));
          }
        }
      }
    } finally {
      // Closing in finally releases the statement even if step or a constructor throws, which
      // matters because many fetchers may run on one connection for a single page.
      _stmt.close();
    }
  }

  // Leaf fetcher for card_hashtag rows keyed by parentId. The feed fetcher fills the map with card
  // guids, so each card's tags are collected into one list in the order the rows are returned.
  // position is copied into each CardHashTagObject, but the query does not sort by it.
  private void _fetchRelationshipcardHashtagAsappxappcardCardHashTagObject(androidx.sqlite.SQLiteConnection _connection,
      androidx.collection.ArrayMap<String, ArrayList<CardHashTagObject>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        _fetchRelationshipcardHashtagAsappxappcardCardHashTagObject(_connection, map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `parentId`,`tag`,`position` FROM `card_hashtag` WHERE `parentId` IN (");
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
      // Missing parentId ends the method inside the try, leaving every hashtag list empty.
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
          final ArrayList<CardHashTagObject> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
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
            // position is stored as an integer and narrowed to int; a NULL position becomes 0.
            _tmpPosition = (int) (_stmt.getLong(2));
            _tmpRelation.add(new CardHashTagObject(_tmpParentId,_tmpTag,_tmpPosition));
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }

  // Single-valued relation. The caller puts each card id with a null value, and this method
  // replaces that null with a CommentsStatisticsProjection built from the matching
  // comments_statistics row. A key without a row keeps null, which the feed fetcher passes on as
  // stats = null. If two rows shared a card_id, the one read later would overwrite the earlier
  // one.
  private void _fetchRelationshipcommentsStatisticsAsappxappcascadefeedCommentsStatisticsProjection(
      androidx.sqlite.SQLiteConnection _connection, androidx.collection.ArrayMap<String, CommentsStatisticsProjection> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      // Passes false where every list-valued fetcher passes true, matching that each value here is
      // one projection rather than a list.
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        _fetchRelationshipcommentsStatisticsAsappxappcascadefeedCommentsStatisticsProjection(_connection, map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // card_id is selected last, so the two counts sit at fixed indexes 0 and 1 while the key index
    // is found by name.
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
      final int _cursorIndexOfCardId = SQLiteStatementUtil.getColumnIndex(_stmt, "card_id");
      if (_cursorIndexOfCardId == -1) {
        return;
      }
      while (_stmt.step()) {
        final String _tmpKey;
        if (_stmt.isNull(_cursorIndexOfCardId)) {
          _tmpKey = null;
        } else {
          _tmpKey = _stmt.getText(_cursorIndexOfCardId);
        }
        // A null card_id cannot match any requested key, so the row is skipped before the map
        // lookup.
        if (_tmpKey == null) {
          continue;
        }
        // containsKey is used instead of get because every requested key starts with a null value,
        // so a null from get could not tell a requested key from an unknown one.
        if(_map.containsKey(_tmpKey)){
          final CommentsStatisticsProjection _item_1;
          final int _tmpTotalCommentsCount;
          // Both counts are read as integers narrowed to int; a NULL count becomes 0, not null.
          _tmpTotalCommentsCount = (int) (_stmt.getLong(0));
          final int _tmpUserCommentsCount;
          _tmpUserCommentsCount = (int) (_stmt.getLong(1));
          _item_1 = new CommentsStatisticsProjection(_tmpTotalCommentsCount,_tmpUserCommentsCount);
          // put replaces the null placeholder under the same key, so the caller sees the
          // projection without receiving a new map.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _stmt.close();
    }
  }

  // Many-to-many fetcher from card guid to disk files through card_files_cross_ref. The INNER JOIN
  // drops cross-ref rows whose file_guid has no disk row. The junction's card_guid is appended as
  // the last selected column so each file can be credited to the card that links it. One file
  // linked to two requested cards is added to both lists as separate DiskObject instances.
  private void _fetchRelationshipcard_filesAsappossdiskDiskObject(androidx.sqlite.SQLiteConnection _connection,
      androidx.collection.ArrayMap<String, ArrayList<DiskObject>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        _fetchRelationshipcard_filesAsappossdiskDiskObject(_connection, map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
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
    // The key index is fixed rather than looked up. The eighteen disk columns fill indexes 0 to
    // 17, so card_guid lands at 18, and adding or removing a disk column in the SELECT must move
    // this number.
    try {
      // _junction.card_guid
      final int _itemKeyIndex = 18;
      while (_stmt.step()) {
        final String _tmpKey;
        if (_stmt.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _stmt.getText(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          // Only cards present as keys receive files. A junction row for an unrequested card
          // cannot appear, because the WHERE clause already restricts card_guid to the keys.
          final ArrayList<DiskObject> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final String _tmpGuid;
            if (_stmt.isNull(0)) {
              _tmpGuid = null;
            } else {
              _tmpGuid = _stmt.getText(0);
            }
            final String _tmpParent_id;
            if (_stmt.isNull(1)) {
              _tmpParent_id = null;
            } else {
              _tmpParent_id = _stmt.getText(1);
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
            // created_at, updated_at and viewed_at are nullable Longs, so NULL stays null. size at
            // index 8 is read as a primitive, so NULL becomes 0.
            final Long _tmpCreated_at;
            if (_stmt.isNull(5)) {
              _tmpCreated_at = null;
            } else {
              _tmpCreated_at = _stmt.getLong(5);
            }
            final Long _tmpUpdated_at;
            if (_stmt.isNull(6)) {
              _tmpUpdated_at = null;
            } else {
              _tmpUpdated_at = _stmt.getLong(6);
            }
            final Long _tmpViewed_at;
            if (_stmt.isNull(7)) {
              _tmpViewed_at = null;
            } else {
              _tmpViewed_at = _stmt.getLong(7);
            }
            final long _tmpSize;
            _tmpSize = _stmt.getLong(8);
            final boolean _tmpIs_folder;
            final int _tmp;
            // The five flag columns (is_folder, is_shareable, is_public, is_download_available,
            // is_favorite) are read as integers, and any non-zero value counts as true.
            _tmp = (int) (_stmt.getLong(9));
            _tmpIs_folder = _tmp != 0;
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
            final String _tmpDocument_id;
            if (_stmt.isNull(12)) {
              _tmpDocument_id = null;
            } else {
              _tmpDocument_id = _stmt.getText(12);
            }
            final boolean _tmpIs_shareable;
            final int _tmp_1;
            _tmp_1 = (int) (_stmt.getLong(13));
            _tmpIs_shareable = _tmp_1 != 0;
            final boolean _tmpIs_public;
            final int _tmp_2;
            _tmp_2 = (int) (_stmt.getLong(14));
            _tmpIs_public = _tmp_2 != 0;
            final boolean _tmpIs_download_available;
            final int _tmp_3;
            _tmp_3 = (int) (_stmt.getLong(15));
            _tmpIs_download_available = _tmp_3 != 0;
            final boolean _tmpIs_favorite;
            final int _tmp_4;
            _tmp_4 = (int) (_stmt.getLong(16));
            _tmpIs_favorite = _tmp_4 != 0;
            final Long _tmpFavorite_at;
            if (_stmt.isNull(17)) {
              _tmpFavorite_at = null;
            } else {
              _tmpFavorite_at = _stmt.getLong(17);
            }
            // DiskObject receives its arguments in the same order as the SELECT columns, with
            // favorite_at last and nullable.
            _tmpRelation.add(new DiskObject(_tmpGuid,_tmpParent_id,_tmpTitle,_tmpDescription,_tmpSpecial,_tmpCreated_at,_tmpUpdated_at,_tmpViewed_at,_tmpSize,_tmpIs_folder,_tmpType,_tmpExtension,_tmpDocument_id,_tmpIs_shareable,_tmpIs_public,_tmpIs_download_available,_tmpIs_favorite,_tmpFavorite_at));
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }

  // Same many-to-many shape as the card-files fetcher, but joined through training_files_cross_ref
  // on training_guid. The training fetcher supplies training guids as the keys.
  private void _fetchRelationshiptraining_filesAsappossdiskDiskObject(androidx.sqlite.SQLiteConnection _connection,
      androidx.collection.ArrayMap<String, ArrayList<DiskObject>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        _fetchRelationshiptraining_filesAsappossdiskDiskObject(_connection, map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `disk`.`guid` AS `guid`,`disk`.`parent_id` AS `parent_id`,`disk`.`title` AS `title`,`disk`.`description` AS `description`,`disk`.`special` AS `special`,`disk`.`created_at` AS `created_at`,`disk`.`updated_at` AS `updated_at`,`disk`.`viewed_at` AS `viewed_at`,`disk`.`size` AS `size`,`disk`.`is_folder` AS `is_folder`,`disk`.`type` AS `type`,`disk`.`extension` AS `extension`,`disk`.`document_id` AS `document_id`,`disk`.`is_shareable` AS `is_shareable`,`disk`.`is_public` AS `is_public`,`disk`.`is_download_available` AS `is_download_available`,`disk`.`is_favorite` AS `is_favorite`,`disk`.`favorite_at` AS `favorite_at`,_junction.`training_guid` FROM `training_files_cross_ref` AS _junction INNER JOIN `disk` ON (_junction.`file_guid` = `disk`.`guid`) WHERE _junction.`training_guid` IN (");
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
    // training_guid again follows the eighteen disk columns, so it sits at the fixed index 18 and
    // shifts if the disk column list changes.
    try {
      // _junction.training_guid
      final int _itemKeyIndex = 18;
      while (_stmt.step()) {
        final String _tmpKey;
        if (_stmt.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _stmt.getText(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          final ArrayList<DiskObject> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final String _tmpGuid;
            if (_stmt.isNull(0)) {
              _tmpGuid = null;
            } else {
              _tmpGuid = _stmt.getText(0);
            }
            final String _tmpParent_id;
            if (_stmt.isNull(1)) {
              _tmpParent_id = null;
            } else {
              _tmpParent_id = _stmt.getText(1);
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
            final Long _tmpCreated_at;
            if (_stmt.isNull(5)) {
              _tmpCreated_at = null;
            } else {
              _tmpCreated_at = _stmt.getLong(5);
            }
            final Long _tmpUpdated_at;
            if (_stmt.isNull(6)) {
              _tmpUpdated_at = null;
            } else {
              _tmpUpdated_at = _stmt.getLong(6);
            }
            final Long _tmpViewed_at;
            if (_stmt.isNull(7)) {
              _tmpViewed_at = null;
            } else {
              _tmpViewed_at = _stmt.getLong(7);
            }
            final long _tmpSize;
            _tmpSize = _stmt.getLong(8);
            final boolean _tmpIs_folder;
            final int _tmp;
            _tmp = (int) (_stmt.getLong(9));
            _tmpIs_folder = _tmp != 0;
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
            final String _tmpDocument_id;
            if (_stmt.isNull(12)) {
              _tmpDocument_id = null;
            } else {
              _tmpDocument_id = _stmt.getText(12);
            }
            final boolean _tmpIs_shareable;
            final int _tmp_1;
            _tmp_1 = (int) (_stmt.getLong(13));
            _tmpIs_shareable = _tmp_1 != 0;
            final boolean _tmpIs_public;
            final int _tmp_2;
            _tmp_2 = (int) (_stmt.getLong(14));
            _tmpIs_public = _tmp_2 != 0;
            final boolean _tmpIs_download_available;
            final int _tmp_3;
            _tmp_3 = (int) (_stmt.getLong(15));
            _tmpIs_download_available = _tmp_3 != 0;
            final boolean _tmpIs_favorite;
            final int _tmp_4;
            _tmp_4 = (int) (_stmt.getLong(16));
            _tmpIs_favorite = _tmp_4 != 0;
            final Long _tmpFavorite_at;
            if (_stmt.isNull(17)) {
              _tmpFavorite_at = null;
            } else {
              _tmpFavorite_at = _stmt.getLong(17);
            }
            _tmpRelation.add(new DiskObject(_tmpGuid,_tmpParent_id,_tmpTitle,_tmpDescription,_tmpSpecial,_tmpCreated_at,_tmpUpdated_at,_tmpViewed_at,_tmpSize,_tmpIs_folder,_tmpType,_tmpExtension,_tmpDocument_id,_tmpIs_shareable,_tmpIs_public,_tmpIs_download_available,_tmpIs_favorite,_tmpFavorite_at));
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }

  // Cascading fetcher for duels. It reads duel rows for the requested guids, loads their likes,
  // favorites, media quality and hashtags, and only then builds DuelDataObject values. Two passes
  // over one statement are needed because each DuelDataObject is constructed with its child lists
  // already filled, and those lists are filled only after the first pass has gathered every key.
  private void _fetchRelationshipduelAsappxappduelDuelDataObject(androidx.sqlite.SQLiteConnection _connection,
      androidx.collection.ArrayMap<String, ArrayList<DuelDataObject>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        _fetchRelationshipduelAsappxappduelDuelDataObject(_connection, map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // guid is the first selected column, so the name lookup below resolves to index 0, the same
    // column the first pass uses for child keys.
    _stringBuilder.append("SELECT `guid`,`label`,`imageUrl`,`description`,`timestamp`,`blocksCSV`,`timeLimit`,`favoritesCnt`,`is_favorite`,`likesCnt`,`is_like`,`updatedAt`,`publishedAt`,`is_shared`,`share_count`,`share_view_count`,`is_shareable` FROM `duel` WHERE `guid` IN (");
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
      // If guid were missing, the early return would skip the child fetches as well, and every
      // requested duel list would stay empty.
      final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "guid");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Each relation gets its own map keyed by duel guid, so each leaf fetcher fills a separate
      // list per duel even though all four use the same key.
      final androidx.collection.ArrayMap<String, ArrayList<LikeObject>> _collectionLikes = new androidx.collection.ArrayMap<>();
      final androidx.collection.ArrayMap<String, ArrayList<FavoriteObject>> _collectionFavorites = new androidx.collection.ArrayMap<>();
      final androidx.collection.ArrayMap<String, ArrayList<MediaQualityObject>> _collectionMedia_quality = new androidx.collection.ArrayMap<>();
      final androidx.collection.ArrayMap<String, ArrayList<DuelHashTag>> _collectionDuelHashTag = new androidx.collection.ArrayMap<>();
      while (_stmt.step()) {
        final String _tmpKey;
        _tmpKey = _stmt.isNull(0) ? null : _stmt.getText(0);
        if (_tmpKey != null) {
          // The containsKey check keeps the first list when a guid repeats across rows; any
          // repeated duel then shares one child list instead of splitting results between two.
          if (!_collectionLikes.containsKey(_tmpKey)) {
            _collectionLikes.put(_tmpKey, new ArrayList<LikeObject>());
          }
        }
        final String _tmpKey_1;
        _tmpKey_1 = _stmt.isNull(0) ? null : _stmt.getText(0);
        if (_tmpKey_1 != null) {
          if (!_collectionFavorites.containsKey(_tmpKey_1)) {
            _collectionFavorites.put(_tmpKey_1, new ArrayList<FavoriteObject>());
          }
        }
        final String _tmpKey_2;
        _tmpKey_2 = _stmt.isNull(0) ? null : _stmt.getText(0);
        if (_tmpKey_2 != null) {
          if (!_collectionMedia_quality.containsKey(_tmpKey_2)) {
            _collectionMedia_quality.put(_tmpKey_2, new ArrayList<MediaQualityObject>());
          }
        }
        final String _tmpKey_3;
        _tmpKey_3 = _stmt.isNull(0) ? null : _stmt.getText(0);
        if (_tmpKey_3 != null) {
          if (!_collectionDuelHashTag.containsKey(_tmpKey_3)) {
            _collectionDuelHashTag.put(_tmpKey_3, new ArrayList<DuelHashTag>());
          }
        }
      }
      // reset rewinds the statement to before its first row, and its bound keys stay in place. The
      // second loop therefore re-reads the same duel rows after the child fetchers have run their
      // own statements on the connection.
      _stmt.reset();
      // The leaf fetchers fill the empty lists in these maps in place. Their order does not
      // matter, because each one uses only its own map and its own statement.
      _fetchRelationshiplikesAsappxapplikeLikeObject(_connection, _collectionLikes);
      _fetchRelationshipfavoriteAsappxappfavoriteFavoriteObject(_connection, _collectionFavorites);
      _fetchRelationshipmedia_qualityAsappxappmediaMediaQualityObject(_connection, _collectionMedia_quality);
      _fetchRelationshipduel_hashtagAsappxappduelhashtagDuelHashTag(_connection, _collectionDuelHashTag);
      while (_stmt.step()) {
        final String _tmpKey_4;
        if (_stmt.isNull(_itemKeyIndex)) {
          _tmpKey_4 = null;
        } else {
          _tmpKey_4 = _stmt.getText(_itemKeyIndex);
        }
        if (_tmpKey_4 != null) {
          // The second pass uses the caller's map: each duel row is appended to the list the
          // parent registered under that guid.
          final ArrayList<DuelDataObject> _tmpRelation = _map.get(_tmpKey_4);
          if (_tmpRelation != null) {
            final String _tmpGuid;
            if (_stmt.isNull(0)) {
              _tmpGuid = null;
            } else {
              _tmpGuid = _stmt.getText(0);
            }
            final String _tmpLabel;
            if (_stmt.isNull(1)) {
              _tmpLabel = null;
            } else {
              _tmpLabel = _stmt.getText(1);
            }
            final String _tmpImageUrl;
            if (_stmt.isNull(2)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _stmt.getText(2);
            }
            final String _tmpDescription;
            if (_stmt.isNull(3)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _stmt.getText(3);
            }
            final long _tmpTimestamp;
            // timestamp, timeLimit and publishedAt are primitive longs, so NULL becomes 0.
            // updatedAt below is the only nullable Long in a duel.
            _tmpTimestamp = _stmt.getLong(4);
            final String _tmpBlocksCSV;
            if (_stmt.isNull(5)) {
              _tmpBlocksCSV = null;
            } else {
              _tmpBlocksCSV = _stmt.getText(5);
            }
            final long _tmpTimeLimit;
            _tmpTimeLimit = _stmt.getLong(6);
            final int _tmpFavoritesCnt;
            _tmpFavoritesCnt = (int) (_stmt.getLong(7));
            final boolean _tmpIs_favorite;
            final int _tmp;
            _tmp = (int) (_stmt.getLong(8));
            _tmpIs_favorite = _tmp != 0;
            final int _tmpLikesCnt;
            _tmpLikesCnt = (int) (_stmt.getLong(9));
            final boolean _tmpIs_like;
            final int _tmp_1;
            _tmp_1 = (int) (_stmt.getLong(10));
            _tmpIs_like = _tmp_1 != 0;
            final Long _tmpUpdatedAt;
            if (_stmt.isNull(11)) {
              _tmpUpdatedAt = null;
            } else {
              _tmpUpdatedAt = _stmt.getLong(11);
            }
            final long _tmpPublishedAt;
            _tmpPublishedAt = _stmt.getLong(12);
            final boolean _tmpIs_shared;
            final int _tmp_2;
            _tmp_2 = (int) (_stmt.getLong(13));
            _tmpIs_shared = _tmp_2 != 0;
            final int _tmpShare_count;
            _tmpShare_count = (int) (_stmt.getLong(14));
            final int _tmpShare_view_count;
            _tmpShare_view_count = (int) (_stmt.getLong(15));
            final boolean _tmpIs_shareable;
            final int _tmp_3;
            _tmp_3 = (int) (_stmt.getLong(16));
            _tmpIs_shareable = _tmp_3 != 0;
            final app.duel.DuelQuestion _tmpQuestion;
            // DuelQuestion takes its arguments in a different order from the SELECT: timeLimit and
            // updatedAt come before the counters, and blocksCSV comes after is_like. Any change
            // here must follow the constructor, not the column order.
            _tmpQuestion = new DuelQuestion(_tmpGuid,_tmpLabel,_tmpImageUrl,_tmpDescription,_tmpTimestamp,_tmpTimeLimit,_tmpUpdatedAt,_tmpFavoritesCnt,_tmpIs_favorite,_tmpLikesCnt,_tmpIs_like,_tmpBlocksCSV,_tmpPublishedAt,_tmpIs_shared,_tmpShare_count,_tmpShare_view_count,_tmpIs_shareable);
            final ArrayList<LikeObject> _tmpLikesCollection;
            final String _tmpKey_5;
            _tmpKey_5 = _stmt.isNull(0) ? null : _stmt.getText(0);
            if (_tmpKey_5 != null) {
              // get returns the list the likes fetcher already filled for this guid, so the
              // DuelDataObject holds that same list object.
              _tmpLikesCollection = _collectionLikes.get(_tmpKey_5);
            } else {
              _tmpLikesCollection = new ArrayList<LikeObject>();
            }
            final ArrayList<FavoriteObject> _tmpFavoritesCollection;
            final String _tmpKey_6;
            _tmpKey_6 = _stmt.isNull(0) ? null : _stmt.getText(0);
            if (_tmpKey_6 != null) {
              _tmpFavoritesCollection = _collectionFavorites.get(_tmpKey_6);
            } else {
              _tmpFavoritesCollection = new ArrayList<FavoriteObject>();
            }
            final ArrayList<MediaQualityObject> _tmpMediaQualityCollection;
            final String _tmpKey_7;
            _tmpKey_7 = _stmt.isNull(0) ? null : _stmt.getText(0);
            if (_tmpKey_7 != null) {
              _tmpMediaQualityCollection = _collectionMedia_quality.get(_tmpKey_7);
            } else {
              _tmpMediaQualityCollection = new ArrayList<MediaQualityObject>();
            }
            final ArrayList<DuelHashTag> _tmpDuelHashTagCollection;
            final String _tmpKey_8;
            _tmpKey_8 = _stmt.isNull(0) ? null : _stmt.getText(0);
            if (_tmpKey_8 != null) {
              _tmpDuelHashTagCollection = _collectionDuelHashTag.get(_tmpKey_8);
            } else {
              _tmpDuelHashTagCollection = new ArrayList<DuelHashTag>();
            }
            // Each DuelDataObject bundles the question with its four child lists; a duel with no
            // likes or tags still receives empty lists rather than null.
            _tmpRelation.add(new DuelDataObject(_tmpQuestion,_tmpLikesCollection,_tmpFavoritesCollection,_tmpMediaQualityCollection,_tmpDuelHashTagCollection));
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }

  // Leaf fetcher for duel_hashtag rows keyed by parentId. It works like the card and training
  // hashtag fetchers, but the keys are duel guids supplied by the duel fetcher.
  private void _fetchRelationshipduel_hashtagAsappxappduelhashtagDuelHashTag(androidx.sqlite.SQLiteConnection _connection,
      androidx.collection.ArrayMap<String, ArrayList<DuelHashTag>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        _fetchRelationshipduel_hashtagAsappxappduelhashtagDuelHashTag(_connection, map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `parentId`,`tag`,`position` FROM `duel_hashtag` WHERE `parentId` IN (");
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
      // Missing parentId leaves every duel's tag list empty; the duel fetcher still builds its
      // objects with those empty lists.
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
          final ArrayList<DuelHashTag> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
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
            _tmpPosition = (int) (_stmt.getLong(2));
            _tmpRelation.add(new DuelHashTag(_tmpParentId,_tmpTag,_tmpPosition));
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }

  // Leaf fetcher that attaches favorite rows to content items by objectGuid. The feed, duel and
  // training fetchers each call it with their own guids, so every content item carries the
  // favorite records that point at it. Columns are read in the same order the insert adapter
  // writes them.
  private void _fetchRelationshipfavoriteAsappxappfavoriteFavoriteObject(androidx.sqlite.SQLiteConnection _connection,
      androidx.collection.ArrayMap<String, ArrayList<FavoriteObject>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        _fetchRelationshipfavoriteAsappxappfavoriteFavoriteObject(_connection, map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // Reads the same favorite table this DAO writes, so favorites inserted with insert or
    // insertAll appear in these nested lists once the page is loaded again.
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
            // type is narrowed to int, and isAdd and isSent turn non-zero into true, mirroring how
            // bind stored them.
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
            _tmpCreatedAt = _stmt.getLong(6);
            final int _tmpFavoritesCount;
            _tmpFavoritesCount = (int) (_stmt.getLong(7));
            _tmpRelation.add(new FavoriteObject(_tmpObjectGuid,_tmpTaskGuid,_tmpType,_tmpIsAdd,_tmpIsSent,_tmpCardGuid,_tmpCreatedAt,_tmpFavoritesCount));
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }

  // Cascading fetcher for feed entries with eight child relations. The first pass registers two
  // kinds of keys. The feed guid in column 0 is used for likes, favorites and exam attempts. The
  // feed's cardGuid in column 1 is used for cards, media quality, hashtags, comment statistics and
  // files. After the leaf fetchers fill those maps, the second pass builds a Feed and a
  // FeedDataObject for each row.
  private void _fetchRelationshipfeedAsappxappfeedFeedDataObject(androidx.sqlite.SQLiteConnection _connection,
      androidx.collection.ArrayMap<String, ArrayList<FeedDataObject>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        _fetchRelationshipfeedAsappxappfeedFeedDataObject(_connection, map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `guid`,`cardGuid`,`favorites`,`is_favorite`,`likesCnt`,`is_like`,`timestamp`,`show`,`is_shared`,`share_count`,`share_view_count`,`is_shareable`,`content_title`,`content_type`,`is_pinned`,`pinned_timestamp` FROM `feed` WHERE `guid` IN (");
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
      // The guid lookup decides which parent list each feed row joins. If it fails, no child fetch
      // runs and every requested list stays empty.
      final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "guid");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Eight maps, one per relation, so every leaf fetcher receives keys of the kind it queries:
      // feed guids or card guids, never a mix.
      final androidx.collection.ArrayMap<String, ArrayList<CardObject>> _collectionCard = new androidx.collection.ArrayMap<>();
      final androidx.collection.ArrayMap<String, ArrayList<LikeObject>> _collectionLikes = new androidx.collection.ArrayMap<>();
      final androidx.collection.ArrayMap<String, ArrayList<FavoriteObject>> _collectionFavorites = new androidx.collection.ArrayMap<>();
      final androidx.collection.ArrayMap<String, ArrayList<MediaQualityObject>> _collectionMedia_quality = new androidx.collection.ArrayMap<>();
      final androidx.collection.ArrayMap<String, ArrayList<Integer>> _collectionUser_exam_attempt = new androidx.collection.ArrayMap<>();
      final androidx.collection.ArrayMap<String, ArrayList<CardHashTagObject>> _collectionCard_hashtag = new androidx.collection.ArrayMap<>();
      final androidx.collection.ArrayMap<String, CommentsStatisticsProjection> _collectionComments_statistics = new androidx.collection.ArrayMap<>();
      final androidx.collection.ArrayMap<String, ArrayList<DiskObject>> _collectionCard_files = new androidx.collection.ArrayMap<>();
      while (_stmt.step()) {
        final String _tmpKey;
        // Keyed by cardGuid. For example, a feed row with guid F1 and cardGuid C7 registers C7
        // here and F1 under the likes key below, so its card comes from card.guid = C7 while its
        // likes come from likes.objectGuid = F1.
        _tmpKey = _stmt.isNull(1) ? null : _stmt.getText(1);
        if (_tmpKey != null) {
          if (!_collectionCard.containsKey(_tmpKey)) {
            _collectionCard.put(_tmpKey, new ArrayList<CardObject>());
          }
        }
        final String _tmpKey_1;
        _tmpKey_1 = _stmt.isNull(0) ? null : _stmt.getText(0);
        if (_tmpKey_1 != null) {
          if (!_collectionLikes.containsKey(_tmpKey_1)) {
            _collectionLikes.put(_tmpKey_1, new ArrayList<LikeObject>());
          }
        }
        final String _tmpKey_2;
        _tmpKey_2 = _stmt.isNull(0) ? null : _stmt.getText(0);
        if (_tmpKey_2 != null) {
          if (!_collectionFavorites.containsKey(_tmpKey_2)) {
            _collectionFavorites.put(_tmpKey_2, new ArrayList<FavoriteObject>());
          }
        }
        final String _tmpKey_3;
        _tmpKey_3 = _stmt.isNull(1) ? null : _stmt.getText(1);
        if (_tmpKey_3 != null) {
          if (!_collectionMedia_quality.containsKey(_tmpKey_3)) {
            _collectionMedia_quality.put(_tmpKey_3, new ArrayList<MediaQualityObject>());
          }
        }
        final String _tmpKey_4;
        _tmpKey_4 = _stmt.isNull(0) ? null : _stmt.getText(0);
        if (_tmpKey_4 != null) {
          // Exam attempts are keyed by the feed guid, and the exam-attempt fetcher matches it
          // against user_exam_attempt.post_id.
          if (!_collectionUser_exam_attempt.containsKey(_tmpKey_4)) {
            _collectionUser_exam_attempt.put(_tmpKey_4, new ArrayList<Integer>());
          }
        }
        final String _tmpKey_5;
        _tmpKey_5 = _stmt.isNull(1) ? null : _stmt.getText(1);
        if (_tmpKey_5 != null) {
          if (!_collectionCard_hashtag.containsKey(_tmpKey_5)) {
            _collectionCard_hashtag.put(_tmpKey_5, new ArrayList<CardHashTagObject>());
          }
        }
        final String _tmpKey_6;
        _tmpKey_6 = _stmt.isNull(1) ? null : _stmt.getText(1);
        if (_tmpKey_6 != null) {
          // Statistics use put with a null value instead of a containsKey check, because putting
          // null again for a repeated card id changes nothing.
          _collectionComments_statistics.put(_tmpKey_6, null);
        }
        final String _tmpKey_7;
        _tmpKey_7 = _stmt.isNull(1) ? null : _stmt.getText(1);
        if (_tmpKey_7 != null) {
          if (!_collectionCard_files.containsKey(_tmpKey_7)) {
            _collectionCard_files.put(_tmpKey_7, new ArrayList<DiskObject>());
          }
        }
      }
      // Rewinds before the child fetches so the second loop sees the same feed rows once all eight
      // maps are filled.
      _stmt.reset();
      // These eight calls are independent, because each touches only its own map. Nested fetchers
      // such as the card fetcher do not cascade further, so no call here depends on another's
      // result.
      _fetchRelationshipcardAsappxappcardCardObject(_connection, _collectionCard);
      _fetchRelationshiplikesAsappxapplikeLikeObject(_connection, _collectionLikes);
      _fetchRelationshipfavoriteAsappxappfavoriteFavoriteObject(_connection, _collectionFavorites);
      _fetchRelationshipmedia_qualityAsappxappmediaMediaQualityObject(_connection, _collectionMedia_quality);
      _fetchRelationshipuser_exam_attemptAsInteger(_connection, _collectionUser_exam_attempt);
      _fetchRelationshipcardHashtagAsappxappcardCardHashTagObject(_connection, _collectionCard_hashtag);
      _fetchRelationshipcommentsStatisticsAsappxappcascadefeedCommentsStatisticsProjection(_connection, _collectionComments_statistics);
      _fetchRelationshipcard_filesAsappossdiskDiskObject(_connection, _collectionCard_files);
      while (_stmt.step()) {
        final String _tmpKey_8;
        if (_stmt.isNull(_itemKeyIndex)) {
          _tmpKey_8 = null;
        } else {
          _tmpKey_8 = _stmt.getText(_itemKeyIndex);
        }
        if (_tmpKey_8 != null) {
          // Only feed guids that the paging query registered receive entries; the WHERE clause
          // already limits rows to those keys.
          final ArrayList<FeedDataObject> _tmpRelation = _map.get(_tmpKey_8);
          if (_tmpRelation != null) {
            final FeedDataObject _item_1;
            final Feed _tmpFeedObject;
            // Feed is left null only when all sixteen feed columns are NULL. Any single non-null
            // column yields a Feed, and its NULL numbers and flags read as 0 and false.
            if ((_stmt.isNull(0)) && (_stmt.isNull(1)) && (_stmt.isNull(2)) && (_stmt.isNull(3)) && (_stmt.isNull(4)) && (_stmt.isNull(5)) && (_stmt.isNull(6)) && (_stmt.isNull(7)) && (_stmt.isNull(8)) && (_stmt.isNull(9)) && (_stmt.isNull(10)) && (_stmt.isNull(11)) && (_stmt.isNull(12)) && (_stmt.isNull(13)) && (_stmt.isNull(14)) && (_stmt.isNull(15))) {
              _tmpFeedObject = null;
            } else {
              final String _tmpGuid;
              if (_stmt.isNull(0)) {
                _tmpGuid = null;
              } else {
                _tmpGuid = _stmt.getText(0);
              }
              final String _tmpCardGuid;
              if (_stmt.isNull(1)) {
                _tmpCardGuid = null;
              } else {
                _tmpCardGuid = _stmt.getText(1);
              }
              final int _tmpFavorites;
              _tmpFavorites = (int) (_stmt.getLong(2));
              final boolean _tmpIs_favorite;
              final int _tmp;
              _tmp = (int) (_stmt.getLong(3));
              _tmpIs_favorite = _tmp != 0;
              final int _tmpLikesCnt;
              _tmpLikesCnt = (int) (_stmt.getLong(4));
              final boolean _tmpIs_like;
              final int _tmp_1;
              _tmp_1 = (int) (_stmt.getLong(5));
              _tmpIs_like = _tmp_1 != 0;
              final long _tmpTimestamp;
              _tmpTimestamp = _stmt.getLong(6);
              final boolean _tmpShow;
              final int _tmp_2;
              _tmp_2 = (int) (_stmt.getLong(7));
              _tmpShow = _tmp_2 != 0;
              final boolean _tmpIs_shared;
              final int _tmp_3;
              _tmp_3 = (int) (_stmt.getLong(8));
              _tmpIs_shared = _tmp_3 != 0;
              final int _tmpShare_count;
              _tmpShare_count = (int) (_stmt.getLong(9));
              final int _tmpShare_view_count;
              _tmpShare_view_count = (int) (_stmt.getLong(10));
              final boolean _tmpIs_shareable;
              final int _tmp_4;
              _tmp_4 = (int) (_stmt.getLong(11));
              _tmpIs_shareable = _tmp_4 != 0;
              final String _tmpContentTitle;
              if (_stmt.isNull(12)) {
                _tmpContentTitle = null;
              } else {
                _tmpContentTitle = _stmt.getText(12);
              }
              final String _tmpContentType;
              if (_stmt.isNull(13)) {
                _tmpContentType = null;
              } else {
                _tmpContentType = _stmt.getText(13);
              }
              final boolean _tmpIs_pinned;
              final int _tmp_5;
              _tmp_5 = (int) (_stmt.getLong(14));
              _tmpIs_pinned = _tmp_5 != 0;
              final long _tmpPinned_timestamp;
              // pinned_timestamp is a primitive long, so an unpinned row with NULL here reads as
              // 0.
              _tmpPinned_timestamp = _stmt.getLong(15);
              _tmpFeedObject = new Feed(_tmpGuid,_tmpCardGuid,_tmpFavorites,_tmpIs_favorite,_tmpLikesCnt,_tmpIs_like,_tmpTimestamp,_tmpShow,_tmpIs_shared,_tmpShare_count,_tmpShare_view_count,_tmpIs_shareable,_tmpContentTitle,_tmpContentType,_tmpIs_pinned,_tmpPinned_timestamp);
            }
            final ArrayList<CardObject> _tmpCardCollection;
            final String _tmpKey_9;
            // The card list is looked up by cardGuid (column 1), the same key the first pass
            // registered. A feed with a null cardGuid gets a fresh empty list, so card-keyed lists
            // are never null.
            _tmpKey_9 = _stmt.isNull(1) ? null : _stmt.getText(1);
            if (_tmpKey_9 != null) {
              _tmpCardCollection = _collectionCard.get(_tmpKey_9);
            } else {
              _tmpCardCollection = new ArrayList<CardObject>();
            }
            final ArrayList<LikeObject> _tmpLikesCollection;
            final String _tmpKey_10;
            _tmpKey_10 = _stmt.isNull(0) ? null : _stmt.getText(0);
            if (_tmpKey_10 != null) {
              _tmpLikesCollection = _collectionLikes.get(_tmpKey_10);
            } else {
              _tmpLikesCollection = new ArrayList<LikeObject>();
            }
            final ArrayList<FavoriteObject> _tmpFavoritesCollection;
            final String _tmpKey_11;
            _tmpKey_11 = _stmt.isNull(0) ? null : _stmt.getText(0);
            if (_tmpKey_11 != null) {
              _tmpFavoritesCollection = _collectionFavorites.get(_tmpKey_11);
            } else {
              _tmpFavoritesCollection = new ArrayList<FavoriteObject>();
            }
            final ArrayList<MediaQualityObject> _tmpMediaQualityCollection;
            final String _tmpKey_12;
            _tmpKey_12 = _stmt.isNull(1) ? null : _stmt.getText(1);
            if (_tmpKey_12 != null) {
              _tmpMediaQualityCollection = _collectionMedia_quality.get(_tmpKey_12);
            } else {
              _tmpMediaQualityCollection = new ArrayList<MediaQualityObject>();
            }
            final ArrayList<Integer> _tmpLevelIdCollection;
            final String _tmpKey_13;
            _tmpKey_13 = _stmt.isNull(0) ? null : _stmt.getText(0);
            if (_tmpKey_13 != null) {
              // Exam attempt counts are looked up by the feed guid, matching how they were
              // registered in the first pass.
              _tmpLevelIdCollection = _collectionUser_exam_attempt.get(_tmpKey_13);
            } else {
              _tmpLevelIdCollection = new ArrayList<Integer>();
            }
            final ArrayList<CardHashTagObject> _tmpAttachmentCollection;
            final String _tmpKey_14;
            _tmpKey_14 = _stmt.isNull(1) ? null : _stmt.getText(1);
            if (_tmpKey_14 != null) {
              _tmpAttachmentCollection = _collectionCard_hashtag.get(_tmpKey_14);
            } else {
              _tmpAttachmentCollection = new ArrayList<CardHashTagObject>();
            }
            final CommentsStatisticsProjection _tmpStatsCollection;
            final String _tmpKey_15;
            _tmpKey_15 = _stmt.isNull(1) ? null : _stmt.getText(1);
            if (_tmpKey_15 != null) {
              // stats can be null for two reasons: the cardGuid is null, or no comments_statistics
              // row matched that card.
              _tmpStatsCollection = _collectionComments_statistics.get(_tmpKey_15);
            } else {
              _tmpStatsCollection = null;
            }
            final ArrayList<DiskObject> _tmpBadgeCollection;
            final String _tmpKey_16;
            _tmpKey_16 = _stmt.isNull(1) ? null : _stmt.getText(1);
            if (_tmpKey_16 != null) {
              _tmpBadgeCollection = _collectionCard_files.get(_tmpKey_16);
            } else {
              _tmpBadgeCollection = new ArrayList<DiskObject>();
            }
            // FeedDataObject is filled through its public fields: media-quality rows go into
            // reviews, exam attempt counts into levelIds, card hashtags into attachments,
            // statistics into stats and card files into badges.
            _item_1 = new FeedDataObject();
            _item_1.feedObject = _tmpFeedObject;
            _item_1.cardObjects = _tmpCardCollection;
            _item_1.likes = _tmpLikesCollection;
            _item_1.favorites = _tmpFavoritesCollection;
            _item_1.reviews = _tmpMediaQualityCollection;
            _item_1.levelIds = _tmpLevelIdCollection;
            _item_1.attachments = _tmpAttachmentCollection;
            _item_1.stats = _tmpStatsCollection;
            _item_1.badges = _tmpBadgeCollection;
            // Lists come straight from the maps, so feed rows sharing a cardGuid also share the
            // same card, hashtag, media and file list objects.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }

  // Leaf fetcher for the likes table keyed by objectGuid, called with feed or duel guids.
  // LikeObject takes cardGuid as its third argument, which matches this SELECT, whereas in
  // FavoriteObject cardGuid comes after isSent.
  private void _fetchRelationshiplikesAsappxapplikeLikeObject(androidx.sqlite.SQLiteConnection _connection,
      androidx.collection.ArrayMap<String, ArrayList<LikeObject>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        _fetchRelationshiplikesAsappxapplikeLikeObject(_connection, map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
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
      // Missing objectGuid returns inside the try, so finally still closes the statement and the
      // likes lists stay empty.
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
          final ArrayList<LikeObject> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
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
            final String _tmpCardGuid;
            if (_stmt.isNull(2)) {
              _tmpCardGuid = null;
            } else {
              _tmpCardGuid = _stmt.getText(2);
            }
            final int _tmpType;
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
            _tmpLikesCount = (int) (_stmt.getLong(7));
            // Each matching like row is appended, so one content item can collect several
            // LikeObjects, one for each stored row with its objectGuid.
            _tmpRelation.add(new LikeObject(_tmpObjectGuid,_tmpTaskGuid,_tmpCardGuid,_tmpType,_tmpIsAdd,_tmpIsSent,_tmpCreatedAt,_tmpLikesCount));
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }

  // Loads media_quality rows whose id is a key. The feed fetcher passes card guids, while the duel
  // and training fetchers pass their own guids, so one table serves all three content kinds
  // through the id column.
  private void _fetchRelationshipmedia_qualityAsappxappmediaMediaQualityObject(
      androidx.sqlite.SQLiteConnection _connection, androidx.collection.ArrayMap<String, ArrayList<MediaQualityObject>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        _fetchRelationshipmedia_qualityAsappxappmediaMediaQualityObject(_connection, map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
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
            final String _tmpId;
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
            _tmpWidth = (int) (_stmt.getLong(7));
            final int _tmpHeight;
            _tmpHeight = (int) (_stmt.getLong(8));
            final double _tmpSize;
            // size is read as a double, while width and height are narrowed to int; a NULL number
            // in any of them reads as 0.
            _tmpSize = _stmt.getDouble(9);
            final String _tmpUrl;
            if (_stmt.isNull(10)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _stmt.getText(10);
            }
            // Several quality rows can share one id, so one item's list may hold multiple
            // MediaQualityObjects, one for each stored row.
            _tmpRelation.add(new MediaQualityObject(_tmpId,_tmpChildId,_tmpSubChildId,_tmpOwnerType,_tmpType,_tmpName,_tmpFormat,_tmpWidth,_tmpHeight,_tmpSize,_tmpUrl));
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }

  // Cascading fetcher for trainings, with the same two-pass shape as the duel fetcher. Favorites,
  // media quality, hashtags and files are all keyed by the training guid in column 0, so one guid
  // drives four child fetches before any TrainingDataObject is built.
  private void _fetchRelationshiptrainingAsappxapptrainingdataTrainingData(androidx.sqlite.SQLiteConnection _connection,
      androidx.collection.ArrayMap<String, ArrayList<TrainingDataObject>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        _fetchRelationshiptrainingAsappxapptrainingdataTrainingData(_connection, map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `guid`,`label`,`text`,`image`,`approxTime`,`favoriteCnt`,`is_favorite`,`cardsCSV`,`categoryGuid`,`likesCnt`,`is_shared`,`share_count`,`share_view_count`,`is_shareable`,`rating`,`rating_count` FROM `training` WHERE `guid` IN (");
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
      // Without the guid column the method returns before any child fetch, and the requested
      // training lists stay empty.
      final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "guid");
      if (_itemKeyIndex == -1) {
        return;
      }
      final androidx.collection.ArrayMap<String, ArrayList<FavoriteObject>> _collectionFavorites = new androidx.collection.ArrayMap<>();
      final androidx.collection.ArrayMap<String, ArrayList<MediaQualityObject>> _collectionMedia_quality = new androidx.collection.ArrayMap<>();
      final androidx.collection.ArrayMap<String, ArrayList<TrainingHashTagObject>> _collectionTrainingHashTag = new androidx.collection.ArrayMap<>();
      final androidx.collection.ArrayMap<String, ArrayList<DiskObject>> _collectionTrainingFiles = new androidx.collection.ArrayMap<>();
      while (_stmt.step()) {
        final String _tmpKey;
        _tmpKey = _stmt.isNull(0) ? null : _stmt.getText(0);
        if (_tmpKey != null) {
          if (!_collectionFavorites.containsKey(_tmpKey)) {
            _collectionFavorites.put(_tmpKey, new ArrayList<FavoriteObject>());
          }
        }
        final String _tmpKey_1;
        _tmpKey_1 = _stmt.isNull(0) ? null : _stmt.getText(0);
        if (_tmpKey_1 != null) {
          if (!_collectionMedia_quality.containsKey(_tmpKey_1)) {
            _collectionMedia_quality.put(_tmpKey_1, new ArrayList<MediaQualityObject>());
          }
        }
        final String _tmpKey_2;
        _tmpKey_2 = _stmt.isNull(0) ? null : _stmt.getText(0);
        if (_tmpKey_2 != null) {
          if (!_collectionTrainingHashTag.containsKey(_tmpKey_2)) {
            _collectionTrainingHashTag.put(_tmpKey_2, new ArrayList<TrainingHashTagObject>());
          }
        }
        final String _tmpKey_3;
        _tmpKey_3 = _stmt.isNull(0) ? null : _stmt.getText(0);
        if (_tmpKey_3 != null) {
          if (!_collectionTrainingFiles.containsKey(_tmpKey_3)) {
            _collectionTrainingFiles.put(_tmpKey_3, new ArrayList<DiskObject>());
          }
        }
      }
      // Rewinds after key collection so the rows can be read again once the four child maps have
      // been filled by the calls below.
      _stmt.reset();
      _fetchRelationshipfavoriteAsappxappfavoriteFavoriteObject(_connection, _collectionFavorites);
      _fetchRelationshipmedia_qualityAsappxappmediaMediaQualityObject(_connection, _collectionMedia_quality);
      _fetchRelationshiptraining_hashtagAsappxapptraininghashtagTrainingHashTagObject(_connection, _collectionTrainingHashTag);
      _fetchRelationshiptraining_filesAsappossdiskDiskObject(_connection, _collectionTrainingFiles);
      while (_stmt.step()) {
        final String _tmpKey_4;
        if (_stmt.isNull(_itemKeyIndex)) {
          _tmpKey_4 = null;
        } else {
          _tmpKey_4 = _stmt.getText(_itemKeyIndex);
        }
        if (_tmpKey_4 != null) {
          // Each training row is appended to the list the paging path registered under the
          // favorite's objectGuid.
          final ArrayList<TrainingDataObject> _tmpRelation = _map.get(_tmpKey_4);
          if (_tmpRelation != null) {
            final String _tmpGuid;
            if (_stmt.isNull(0)) {
              _tmpGuid = null;
            } else {
              _tmpGuid = _stmt.getText(0);
            }
            final String _tmpLabel;
            if (_stmt.isNull(1)) {
              _tmpLabel = null;
            } else {
              _tmpLabel = _stmt.getText(1);
            }
            final String _tmpText;
            if (_stmt.isNull(2)) {
              _tmpText = null;
            } else {
              _tmpText = _stmt.getText(2);
            }
            final String _tmpImage;
            if (_stmt.isNull(3)) {
              _tmpImage = null;
            } else {
              _tmpImage = _stmt.getText(3);
            }
            final long _tmpApproxTime;
            _tmpApproxTime = _stmt.getLong(4);
            final int _tmpFavoriteCnt;
            _tmpFavoriteCnt = (int) (_stmt.getLong(5));
            final boolean _tmpIs_favorite;
            final int _tmp;
            _tmp = (int) (_stmt.getLong(6));
            _tmpIs_favorite = _tmp != 0;
            final String _tmpCardsCSV;
            if (_stmt.isNull(7)) {
              _tmpCardsCSV = null;
            } else {
              _tmpCardsCSV = _stmt.getText(7);
            }
            final String _tmpCategoryGuid;
            if (_stmt.isNull(8)) {
              _tmpCategoryGuid = null;
            } else {
              _tmpCategoryGuid = _stmt.getText(8);
            }
            final int _tmpLikesCnt;
            _tmpLikesCnt = (int) (_stmt.getLong(9));
            final boolean _tmpIs_shared;
            final int _tmp_1;
            _tmp_1 = (int) (_stmt.getLong(10));
            _tmpIs_shared = _tmp_1 != 0;
            final int _tmpShare_count;
            _tmpShare_count = (int) (_stmt.getLong(11));
            final int _tmpShare_view_count;
            _tmpShare_view_count = (int) (_stmt.getLong(12));
            final boolean _tmpIs_shareable;
            final int _tmp_2;
            _tmp_2 = (int) (_stmt.getLong(13));
            _tmpIs_shareable = _tmp_2 != 0;
            final float _tmpRating;
            // rating is stored as a REAL and narrowed to float. A value such as 4.25 survives
            // exactly, while values with no exact float form are rounded to the nearest float.
            _tmpRating = (float) (_stmt.getDouble(14));
            final int _tmpRating_count;
            _tmpRating_count = (int) (_stmt.getLong(15));
            final app.training.data.Training2 _tmpItem;
            // Training2 takes likesCnt before cardsCSV and categoryGuid, a different order from
            // the SELECT, so arguments must be matched to the constructor, not to column
            // positions.
            _tmpItem = new app.training.data.Training2(_tmpGuid,_tmpLabel,_tmpText,_tmpImage,_tmpApproxTime,_tmpFavoriteCnt,_tmpIs_favorite,_tmpLikesCnt,_tmpCardsCSV,_tmpCategoryGuid,_tmpIs_shared,_tmpShare_count,_tmpShare_view_count,_tmpIs_shareable,_tmpRating,_tmpRating_count);
            final ArrayList<FavoriteObject> _tmpFavoritesCollection;
            final String _tmpKey_5;
            _tmpKey_5 = _stmt.isNull(0) ? null : _stmt.getText(0);
            if (_tmpKey_5 != null) {
              _tmpFavoritesCollection = _collectionFavorites.get(_tmpKey_5);
            } else {
              _tmpFavoritesCollection = new ArrayList<FavoriteObject>();
            }
            final ArrayList<MediaQualityObject> _tmpMediaQualityCollection;
            final String _tmpKey_6;
            _tmpKey_6 = _stmt.isNull(0) ? null : _stmt.getText(0);
            if (_tmpKey_6 != null) {
              _tmpMediaQualityCollection = _collectionMedia_quality.get(_tmpKey_6);
            } else {
              _tmpMediaQualityCollection = new ArrayList<MediaQualityObject>();
            }
            final ArrayList<TrainingHashTagObject> _tmpTrainingHashTagCollection;
            final String _tmpKey_7;
            _tmpKey_7 = _stmt.isNull(0) ? null : _stmt.getText(0);
            if (_tmpKey_7 != null) {
              _tmpTrainingHashTagCollection = _collectionTrainingHashTag.get(_tmpKey_7);
            } else {
              _tmpTrainingHashTagCollection = new ArrayList<TrainingHashTagObject>();
            }
            final ArrayList<DiskObject> _tmpTrainingFilesCollection;
            final String _tmpKey_8;
            _tmpKey_8 = _stmt.isNull(0) ? null : _stmt.getText(0);
            if (_tmpKey_8 != null) {
              _tmpTrainingFilesCollection = _collectionTrainingFiles.get(_tmpKey_8);
            } else {
              _tmpTrainingFilesCollection = new ArrayList<DiskObject>();
            }
            // TrainingDataObject receives the training and its four lists; a training with no
            // children still gets four empty lists.
            _tmpRelation.add(new TrainingDataObject(_tmpItem,_tmpFavoritesCollection,_tmpMediaQualityCollection,_tmpTrainingHashTagCollection,_tmpTrainingFilesCollection));
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }

  // Leaf fetcher for training_hashtag rows keyed by parentId. The keys are training guids supplied
  // by the training fetcher, and position is copied but not used for ordering.
  private void _fetchRelationshiptraining_hashtagAsappxapptraininghashtagTrainingHashTagObject(
      androidx.sqlite.SQLiteConnection _connection, androidx.collection.ArrayMap<String, ArrayList<TrainingHashTagObject>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        _fetchRelationshiptraining_hashtagAsappxapptraininghashtagTrainingHashTagObject(_connection, map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `parentId`,`tag`,`position` FROM `training_hashtag` WHERE `parentId` IN (");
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
      // Missing parentId leaves every training's tag list empty without failing the page.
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
            _tmpPosition = (int) (_stmt.getLong(2));
            _tmpRelation.add(new TrainingHashTagObject(_tmpParentId,_tmpTag,_tmpPosition));
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }

  // Collects attempts_count values for each post_id key into a list of Integers, with feed guids
  // supplied by the feed fetcher. A NULL attempts_count is added as a null element rather than
  // skipped, so the list length equals the number of matching rows.
  private void _fetchRelationshipuser_exam_attemptAsInteger(androidx.sqlite.SQLiteConnection _connection,
      androidx.collection.ArrayMap<String, ArrayList<Integer>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        _fetchRelationshipuser_exam_attemptAsInteger(_connection, map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // post_id is selected second, so the value always sits at index 0 while the key index is found
    // by name.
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
      final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "post_id");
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
            if (_stmt.isNull(0)) {
              _item_1 = null;
            } else {
              // The count is narrowed from long to int, and a non-null value is boxed into the
              // Integer list.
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

  // Returns the shared immutable empty list from Collections, so any attempt to add to it throws
  // UnsupportedOperationException.
  public static List<Class<?>> emptyClassList() {
    return Collections.emptyList();
  }

  // Inserts the whole batch through the shared adapter within one performBlocking call, which the
  // flags request as a writable transaction. Models that conflict with stored rows replace them,
  // as INSERT OR REPLACE dictates.
  @Override
  public void insertAll(final List<FavoriteObject> models) {
    androidx.room.util.DBUtil.performBlocking(database, false, true, (_connection) -> {
      insertionAdapter.insert(_connection, models);
      return null;
    });
  }

  // Removes every favorite row, sent or unsent, adds and removals alike. The paged list and both
  // observers see an empty table afterwards.
  @Override
  public void clear() {
    androidx.room.util.DBUtil.performBlocking(database, false, true, (_connection) -> {
      final String _sql = "DELETE FROM favorite";
      final androidx.sqlite.SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A DELETE returns no rows, so a single step runs it to completion; finally closes the
        // statement even if step throws.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  // Counts favorites that are both added and already sent. count() always produces exactly one
  // row, so the result is that count, 0 for a table with no such rows. A Single emits once per
  // subscription and does not follow later changes.
  @Override
  public Single<Integer> observeCount() {
    return RxRoom.createSingle(database, true, false, (_connection) -> {
      // Pending adds (isSent 0) and sent removals (isAdd 0) are excluded, so only confirmed
      // additions are counted.
      final String _sql = "SELECT count() FROM favorite WHERE isSent IS 1 and isAdd is 1";
      final androidx.sqlite.SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final Integer _result;
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null;
          } else {
            _result = (int) (_stmt.getLong(0));
          }
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Deletes the favorite rows for the given object guids, adds and removals alike. The placeholder
  // count comes from the list size before the blocking call, so the list must not change size in
  // between. A null list yields one placeholder bound to NULL, and IN (NULL) matches no row, so
  // nothing is deleted.
  @Override
  public void markSynced(final List<String> objectGuids) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM favorite WHERE objectGuid IN (");
    // The SQL text is built outside the lambda and captured, while binding happens inside it, so
    // the placeholder count and the bound values come from the same list at two different moments.
    final int _inputSize = objectGuids == null ? 1 : objectGuids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    androidx.room.util.DBUtil.performBlocking(database, false, true, (_connection) -> {
      final androidx.sqlite.SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (objectGuids == null) {
          _stmt.bindNull(1);
        } else {
          for (String _item : objectGuids) {
            if (_item == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
          }
        }
        // step executes the DELETE once; the number of removed rows is not read or returned.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  // Marks removal records (isAdd 0) for the given guids as sent, leaving add records untouched.
  // The rows stay in the table, so observeAll stops listing them, while observeCount, which counts
  // only adds, does not change.
  @Override
  public void removeFavorites(final List<String> objectGuids) {
    final StringBuilder _stringBuilder = new StringBuilder();
    // The isAdd IS 0 filter means passing the guid of an added favorite here has no effect on it.
    _stringBuilder.append("UPDATE favorite SET isSent = 1 WHERE isAdd IS 0 AND objectGuid IN (");
    final int _inputSize = objectGuids == null ? 1 : objectGuids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    androidx.room.util.DBUtil.performBlocking(database, false, true, (_connection) -> {
      final androidx.sqlite.SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (objectGuids == null) {
          _stmt.bindNull(1);
        } else {
          for (String _item : objectGuids) {
            if (_item == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
          }
        }
        // A single step runs the UPDATE; rows whose guid is absent from the table are simply not
        // matched.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  // Inserts one model through the same adapter as insertAll, so it also replaces a conflicting
  // stored row.
  @Override
  public void insert(final FavoriteObject model) {
    androidx.room.util.DBUtil.performBlocking(database, false, true, (_connection) -> {
      insertionAdapter.insert(_connection, model);
      return null;
    });
  }

  // Counterpart of removeFavorites for add records: sets isSent = 1 where isAdd is 1. For example,
  // an unsent add for guid G is listed by observeAll; after markFavorite([G]) it drops out of that
  // list and is counted by observeCount instead.
  @Override
  public void markFavorite(final List<String> objectGuids) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("UPDATE favorite SET isSent = 1 WHERE isAdd IS 1 AND objectGuid IN (");
    final int _inputSize = objectGuids == null ? 1 : objectGuids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    androidx.room.util.DBUtil.performBlocking(database, false, true, (_connection) -> {
      final androidx.sqlite.SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (objectGuids == null) {
          _stmt.bindNull(1);
        } else {
          for (String _item : objectGuids) {
            if (_item == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
          }
        }
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public DataSource.Factory<Integer, FeedContent> pagingSourceFactory() {
    // Keeps added favorites whose target row exists in the table chosen by type: 0 checks feed, 1
    // checks training, and any other value checks duel. A type-2 favorite with no duel row is
    // therefore filtered out even if a feed row has the same guid. Newest createdAt comes first.
    final String _sql = "SELECT f.* FROM favorite AS f LEFT JOIN feed ON feed.guid = f.objectGuid LEFT JOIN duel ON duel.guid = f.objectGuid LEFT JOIN training ON training.guid = f.objectGuid WHERE f.isAdd = 1 AND CASE f.type WHEN 0 THEN feed.guid IS NOT NULL WHEN 1 THEN training.guid IS NOT NULL ELSE duel.guid IS NOT NULL END ORDER BY createdAt DESC";
    // Acquired with 0 arguments because the query has no parameters; every data source this
    // factory creates shares this one query object.
    final RoomSQLiteQuery _sqlQuery = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, FeedContent>() {
      @Override
      public androidx.room.paging.LimitOffsetDataSource<FeedContent> create() {
        // A writable connection is taken once for each data source and captured by convertRows, so
        // every relation fetcher for a page runs on that connection.
        final androidx.sqlite.SQLiteConnection _conn = androidx.room.util.DBUtil.toSQLiteConnection(database.getOpenHelper().getWritableDatabase());
        // The table list covers every table a page reads, including those reached only through the
        // relation fetchers, so a change to any of them invalidates the data source and the page
        // reloads.
        return new androidx.room.paging.LimitOffsetDataSource<FeedContent>(database, _sqlQuery, true, true, "card","likes","favorite","media_quality","user_exam_attempt","card_hashtag","comments_statistics","card_files_cross_ref","disk","feed","training_hashtag","training_files_cross_ref","training","duel_hashtag","duel") {
          @Override
          protected List<FeedContent> convertRows(final androidx.sqlite.SQLiteStatement _stmt) {
            // Column indexes are resolved by name once per page; getColumnIndexOrThrow fails at
            // once if the favorite table lacks one of them.
            final int _cursorIndexOfObjectGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "objectGuid");
            final int _cursorIndexOfTaskGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskGuid");
            final int _cursorIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
            final int _cursorIndexOfIsAdd = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isAdd");
            final int _cursorIndexOfIsSent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSent");
            final int _cursorIndexOfCardGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cardGuid");
            final int _cursorIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createdAt");
            final int _cursorIndexOfFavoritesCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "favorites_count");
            final androidx.collection.ArrayMap<String, ArrayList<FeedDataObject>> _collectionFeedDataObject = new androidx.collection.ArrayMap<>();
            final androidx.collection.ArrayMap<String, ArrayList<TrainingDataObject>> _collectionTrainingData = new androidx.collection.ArrayMap<>();
            final androidx.collection.ArrayMap<String, ArrayList<DuelDataObject>> _collectionDuelDataObject = new androidx.collection.ArrayMap<>();
            // The first pass only registers keys. No FeedContent is built until all three content
            // fetchers have filled their lists.
            while (_stmt.step()) {
              final String _tmpKey;
              _tmpKey = _stmt.isNull(_cursorIndexOfObjectGuid) ? null : _stmt.getText(_cursorIndexOfObjectGuid);
              if (_tmpKey != null) {
                if (!_collectionFeedDataObject.containsKey(_tmpKey)) {
                  _collectionFeedDataObject.put(_tmpKey, new ArrayList<FeedDataObject>());
                }
              }
              final String _tmpKey_1;
              _tmpKey_1 = _stmt.isNull(_cursorIndexOfObjectGuid) ? null : _stmt.getText(_cursorIndexOfObjectGuid);
              if (_tmpKey_1 != null) {
                if (!_collectionTrainingData.containsKey(_tmpKey_1)) {
                  _collectionTrainingData.put(_tmpKey_1, new ArrayList<TrainingDataObject>());
                }
              }
              final String _tmpKey_2;
              _tmpKey_2 = _stmt.isNull(_cursorIndexOfObjectGuid) ? null : _stmt.getText(_cursorIndexOfObjectGuid);
              if (_tmpKey_2 != null) {
                if (!_collectionDuelDataObject.containsKey(_tmpKey_2)) {
                  _collectionDuelDataObject.put(_tmpKey_2, new ArrayList<DuelDataObject>());
                }
              }
            }
            // Rewinds the page statement so the second loop rebuilds each favorite from the same
            // rows once its content lists are filled.
            _stmt.reset();
            // Each of these three fetchers runs its own nested leaf fetches on _conn before
            // returning, so after these calls every content list is complete.
            _fetchRelationshipfeedAsappxappfeedFeedDataObject(_conn, _collectionFeedDataObject);
            _fetchRelationshiptrainingAsappxapptrainingdataTrainingData(_conn, _collectionTrainingData);
            _fetchRelationshipduelAsappxappduelDuelDataObject(_conn, _collectionDuelDataObject);
            final List<FeedContent> _result = new ArrayList<FeedContent>();
            while (_stmt.step()) {
              final FeedContent _item;
              final FavoriteObject _tmpFeed_return;
              final String _tmpObjectGuid;
              if (_stmt.isNull(_cursorIndexOfObjectGuid)) {
                _tmpObjectGuid = null;
              } else {
                _tmpObjectGuid = _stmt.getText(_cursorIndexOfObjectGuid);
              }
              final String _tmpTaskGuid;
              if (_stmt.isNull(_cursorIndexOfTaskGuid)) {
                _tmpTaskGuid = null;
              } else {
                _tmpTaskGuid = _stmt.getText(_cursorIndexOfTaskGuid);
              }
              final int _tmpType;
              _tmpType = (int) (_stmt.getLong(_cursorIndexOfType));
              final boolean _tmpIsAdd;
              final int _tmp;
              _tmp = (int) (_stmt.getLong(_cursorIndexOfIsAdd));
              _tmpIsAdd = _tmp != 0;
              final boolean _tmpIsSent;
              final int _tmp_1;
              _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfIsSent));
              _tmpIsSent = _tmp_1 != 0;
              final String _tmpCardGuid;
              if (_stmt.isNull(_cursorIndexOfCardGuid)) {
                _tmpCardGuid = null;
              } else {
                _tmpCardGuid = _stmt.getText(_cursorIndexOfCardGuid);
              }
              final long _tmpCreatedAt;
              _tmpCreatedAt = _stmt.getLong(_cursorIndexOfCreatedAt);
              final int _tmpFavoritesCount;
              _tmpFavoritesCount = (int) (_stmt.getLong(_cursorIndexOfFavoritesCount));
              // The favorite itself is rebuilt from its own row, with flags read back from the 1
              // and 0 values stored by bind.
              _tmpFeed_return = new FavoriteObject(_tmpObjectGuid,_tmpTaskGuid,_tmpType,_tmpIsAdd,_tmpIsSent,_tmpCardGuid,_tmpCreatedAt,_tmpFavoritesCount);
              final ArrayList<FeedDataObject> _tmpFeedsCollection;
              final String _tmpKey_3;
              _tmpKey_3 = _stmt.isNull(_cursorIndexOfObjectGuid) ? null : _stmt.getText(_cursorIndexOfObjectGuid);
              if (_tmpKey_3 != null) {
                // The list is the one the feed fetcher filled. For a favorite whose guid matched
                // no feed row it stays empty, never null.
                _tmpFeedsCollection = _collectionFeedDataObject.get(_tmpKey_3);
              } else {
                _tmpFeedsCollection = new ArrayList<FeedDataObject>();
              }
              final ArrayList<TrainingDataObject> _tmpTrainingsCollection_1;
              final String _tmpKey_4;
              _tmpKey_4 = _stmt.isNull(_cursorIndexOfObjectGuid) ? null : _stmt.getText(_cursorIndexOfObjectGuid);
              if (_tmpKey_4 != null) {
                _tmpTrainingsCollection_1 = _collectionTrainingData.get(_tmpKey_4);
              } else {
                _tmpTrainingsCollection_1 = new ArrayList<TrainingDataObject>();
              }
              final ArrayList<DuelDataObject> _tmpDuelsCollection_1;
              final String _tmpKey_5;
              _tmpKey_5 = _stmt.isNull(_cursorIndexOfObjectGuid) ? null : _stmt.getText(_cursorIndexOfObjectGuid);
              if (_tmpKey_5 != null) {
                _tmpDuelsCollection_1 = _collectionDuelDataObject.get(_tmpKey_5);
              } else {
                _tmpDuelsCollection_1 = new ArrayList<DuelDataObject>();
              }
              // FeedContent pairs the favorite with its three lists. Lists are shared with the
              // maps, so two favorite rows with the same objectGuid would hold the same list
              // objects.
              _item = new FeedContent(_tmpFeed_return,_tmpFeedsCollection,_tmpTrainingsCollection_1,_tmpDuelsCollection_1);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  // Lists every favorite not yet sent (isSent 0), adds and removals alike; there is no ORDER BY,
  // so the order is not defined. The Maybe emits the list, which is empty when nothing is pending.
  @Override
  public io.reactivex.Maybe<List<FavoriteObject>> observeAll() {
    return RxRoom.createMaybe(database, true, true, (_connection) -> {
      final String _sql = "SELECT * FROM favorite WHERE isSent IS 0";
      final androidx.sqlite.SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Indexes are resolved by name before the loop, so a missing column fails at once instead
        // of failing partway through the rows.
        final int _cursorIndexOfObjectGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "objectGuid");
        final int _cursorIndexOfTaskGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskGuid");
        final int _cursorIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _cursorIndexOfIsAdd = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isAdd");
        final int _cursorIndexOfIsSent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSent");
        final int _cursorIndexOfCardGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cardGuid");
        final int _cursorIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createdAt");
        final int _cursorIndexOfFavoritesCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "favorites_count");
        final List<FavoriteObject> _result = new ArrayList<FavoriteObject>();
        while (_stmt.step()) {
          final FavoriteObject _item;
          final String _tmpObjectGuid;
          if (_stmt.isNull(_cursorIndexOfObjectGuid)) {
            _tmpObjectGuid = null;
          } else {
            _tmpObjectGuid = _stmt.getText(_cursorIndexOfObjectGuid);
          }
          final String _tmpTaskGuid;
          if (_stmt.isNull(_cursorIndexOfTaskGuid)) {
            _tmpTaskGuid = null;
          } else {
            _tmpTaskGuid = _stmt.getText(_cursorIndexOfTaskGuid);
          }
          final int _tmpType;
          _tmpType = (int) (_stmt.getLong(_cursorIndexOfType));
          final boolean _tmpIsAdd;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_cursorIndexOfIsAdd));
          _tmpIsAdd = _tmp != 0;
          final boolean _tmpIsSent;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfIsSent));
          _tmpIsSent = _tmp_1 != 0;
          final String _tmpCardGuid;
          if (_stmt.isNull(_cursorIndexOfCardGuid)) {
            _tmpCardGuid = null;
          } else {
            _tmpCardGuid = _stmt.getText(_cursorIndexOfCardGuid);
          }
          final long _tmpCreatedAt;
          _tmpCreatedAt = _stmt.getLong(_cursorIndexOfCreatedAt);
          final int _tmpFavoritesCount;
          _tmpFavoritesCount = (int) (_stmt.getLong(_cursorIndexOfFavoritesCount));
          // Each row becomes a FavoriteObject with the same argument order the insert adapter
          // reads from, so a value round-trips between insert and this read.
          _item = new FavoriteObject(_tmpObjectGuid,_tmpTaskGuid,_tmpType,_tmpIsAdd,_tmpIsSent,_tmpCardGuid,_tmpCreatedAt,_tmpFavoritesCount);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }
}
