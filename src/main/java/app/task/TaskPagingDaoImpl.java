/*
 * Serves three paged task lists (overdue, active, completed) and two Maybe task queries from the
 * local database. The three paged lists and observeTasksByIds select t.* with an attempt count and
 * walk their rows once to gather entity ids and task guids into maps. They then reset, let batch
 * loaders fill those maps through IN queries on the same connection, and walk the rows again to
 * build each TaskDataObject from the filled maps. The card and training loaders repeat that
 * two-pass shape one level down for hashtags, media qualities, files and favorites.
 * observeAllTasks maps plain task rows only, and every loader hands key sets above 999 to a
 * chunking helper that calls it back once per chunk.
 */
package app.task;

import androidx.room.RxRoom;

import kotlin.Unit;

import app.card.CardDataObject;
import app.card.CardObject;

import app.comment.CommentsStatisticsProjection;

import app.disk.DiskObject;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.favorite2.FavoriteObject;

import app.hashtag.CardHashTagObject;
import app.hashtag.TrainingHashTagObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;

import app.media.MediaQualityObject;

import app.training.data.Training2;
import app.training.data.TrainingDataObject;

import androidx.paging.DataSource;

import androidx.sqlite.SQLiteStatement;

import io.reactivex.Maybe;

/**
 * This DAO serves the three paged task lists and two observed task queries. Each task row is
 * joined to its card or training, and nested children are loaded in batches keyed by guid.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TaskPagingDaoImpl implements TaskPagingDao {
  // Every query and nested loader reads through this single database instance.
  private final RoomDatabase database;

  // Only the database is held here. Connections come from it when a paged factory creates a data
  // source, and RxRoom supplies one to each Maybe block.
  public TaskPagingDaoImpl(RoomDatabase database) {
    this.database = database;
  }

  // Returns the shared immutable empty list, so callers cannot add to it.
  public static List<Class<?>> getRequiredConverters() {
    // Every column below is read with getText, getLong or getDouble and converted in place with a
    // cast or a zero test, so no row reader depends on a registered converter class.
    return Collections.emptyList();
  }

  // Fills each caller-owned list in _map with the cards whose guid is the key, each with its
  // hashtags, media qualities and files. Keys with no card row keep an empty list.
  private void loadCards(androidx.sqlite.SQLiteConnection _connection, androidx.collection.ArrayMap<String, ArrayList<CardDataObject>> _map) {
    // The keys are entity ids gathered by a task query. The iteration order of this key set fixes
    // both the placeholder count and the binding order below.
    final Set<String> _mapKeySet = _map.keySet();
    // An empty map means no IN list to build, so nothing is queried.
    if (_mapKeySet.isEmpty()) {
      return;
    }
    // With more than 999 keys, no query is run here. The map is handed to RelationUtil.recursiveFetchArrayMap with a callback
    // that re-enters this method with each chunkedMap, which keeps every IN list within 999 bound
    // parameters, the long-standing default SQLite limit on host parameters.
    if (_map.size() > 999) {
      androidx.room.util.RelationUtil.recursiveFetchArrayMap(_map, true, (chunkedMap) -> {
        // Unit.INSTANCE is returned because the callback is a Kotlin function type returning Unit,
        // and it is called here from Java.
        loadCards(_connection, chunkedMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `guid`,`type`,`label`,`imageUrl`,`description`,`timestamp`,`special` FROM `card` WHERE `guid` IN (");
    final int _inputSize = _mapKeySet.size();
    // The number of placeholders must equal the number of keys bound below. Both come from the
    // same key set.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    // With keys a, b and c, the finished text ends in `guid` IN (?,?,?), and the loop below binds
    // a to 1, b to 2 and c to 3.
    final String _sql = _stringBuilder.toString();
    // This statement is prepared on the caller's connection while the caller's own task statement
    // is still open there, between its two passes.
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    // Arguments are bound from 1 upward in key-set iteration order, the same set whose size set
    // the placeholder count.
    int _argIndex = 1;
    for (String _item : _mapKeySet) {
      // A null key goes through the other binding call, so every placeholder still receives a
      // value and the indices after it stay aligned.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, _item);
      }
      _argIndex++;
    }
    try {
      // getColumnIndex finds the key column by name and gives -1 instead of throwing. With this
      // SELECT it resolves to position 0, the same column as _cursorIndexOfGuid.
      final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "guid");
      // When the key column is missing from the result, the method returns with every list left as
      // the caller created it. The finally block still closes the statement.
      if (_itemKeyIndex == -1) {
        return;
      }
      // These fixed positions follow the column order of the SELECT above. Reordering the SELECT
      // means renumbering them.
      final int _cursorIndexOfGuid = 0;
      final int _cursorIndexOfType = 1;
      final int _cursorIndexOfLabel = 2;
      final int _cursorIndexOfImageUrl = 3;
      final int _cursorIndexOfDescription = 4;
      final int _cursorIndexOfTimestamp = 5;
      final int _cursorIndexOfSpecial = 6;
      // The three child maps are all keyed by card guid and start with empty lists, so cards with
      // no children get an empty list rather than null.
      final androidx.collection.ArrayMap<String, ArrayList<CardHashTagObject>> _collectionCardHashTags = new androidx.collection.ArrayMap<>();
      final androidx.collection.ArrayMap<String, ArrayList<MediaQualityObject>> _collectionMediaQualities = new androidx.collection.ArrayMap<>();
      final androidx.collection.ArrayMap<String, ArrayList<DiskObject>> _collectionFiles = new androidx.collection.ArrayMap<>();
      // In the first pass only the guid column is read, to seed the child maps. No CardObject is
      // built until the children have been loaded.
      while (_stmt.step()) {
        final String _tmpKey;
        if (_stmt.isNull(_cursorIndexOfGuid)) {
          _tmpKey = null;
        } else {
          _tmpKey = _stmt.getText(_cursorIndexOfGuid);
        }
        if (_tmpKey != null) {
          // containsKey keeps one shared list per guid, so duplicate card rows with the same guid
          // point at the same child list rather than resetting it.
          if (!_collectionCardHashTags.containsKey(_tmpKey)) {
            _collectionCardHashTags.put(_tmpKey, new ArrayList<CardHashTagObject>());
          }
        }
        // The guid is read again for each child map, so all three maps end up with the same key
        // set.
        final String _tmpKey_1;
        if (_stmt.isNull(_cursorIndexOfGuid)) {
          _tmpKey_1 = null;
        } else {
          _tmpKey_1 = _stmt.getText(_cursorIndexOfGuid);
        }
        if (_tmpKey_1 != null) {
          if (!_collectionMediaQualities.containsKey(_tmpKey_1)) {
            _collectionMediaQualities.put(_tmpKey_1, new ArrayList<MediaQualityObject>());
          }
        }
        final String _tmpKey_2;
        if (_stmt.isNull(_cursorIndexOfGuid)) {
          _tmpKey_2 = null;
        } else {
          _tmpKey_2 = _stmt.getText(_cursorIndexOfGuid);
        }
        if (_tmpKey_2 != null) {
          if (!_collectionFiles.containsKey(_tmpKey_2)) {
            _collectionFiles.put(_tmpKey_2, new ArrayList<DiskObject>());
          }
        }
      }
      // The statement is read twice. The first pass only gathers guids, and after reset the second
      // pass re-reads the same rows once the child loaders have filled their lists. The child
      // loaders run their own statements on the same connection between the two passes.
      _stmt.reset();
      // The three child loaders fill the lists in these maps in place. Their order does not matter
      // because each writes only its own map.
      loadCardHashtags(_connection, _collectionCardHashTags);
      // loadMediaQualities is given this card-only map. The training loader later passes its own
      // map, so card media and training media never share a list.
      loadMediaQualities(_connection, _collectionMediaQualities);
      loadCardFiles(_connection, _collectionFiles);
      // In the second pass over the same rows, _itemKeyIndex and _cursorIndexOfGuid name the same
      // column. That makes _key and the guid read below equal on every row that reaches the
      // builder.
      while (_stmt.step()) {
        final String _key;
        if (_stmt.isNull(_itemKeyIndex)) {
          _key = null;
        } else {
          _key = _stmt.getText(_itemKeyIndex);
        }
        if (_key != null) {
          // The caller's map is keyed by entity id. A card row goes into the one list that every
          // task with this entityId shares.
          final ArrayList<CardDataObject> _tmpRelation = _map.get(_key);
          // Rows whose guid was not requested by the caller get no list from the map and are
          // skipped.
          if (_tmpRelation != null) {
            final CardObject _tmpCard;
            final String _tmpGuid;
            if (_stmt.isNull(_cursorIndexOfGuid)) {
              _tmpGuid = null;
            } else {
              _tmpGuid = _stmt.getText(_cursorIndexOfGuid);
            }
            final String _tmpType;
            if (_stmt.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _stmt.getText(_cursorIndexOfType);
            }
            final String _tmpLabel;
            if (_stmt.isNull(_cursorIndexOfLabel)) {
              _tmpLabel = null;
            } else {
              _tmpLabel = _stmt.getText(_cursorIndexOfLabel);
            }
            final String _tmpImageUrl;
            if (_stmt.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _stmt.getText(_cursorIndexOfImageUrl);
            }
            final String _tmpDescription;
            if (_stmt.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _stmt.getText(_cursorIndexOfDescription);
            }
            // SQLite reads a NULL integer as 0, so a card without a stored timestamp comes back
            // with timestamp 0.
            final long _tmpTimestamp;
            // Timestamp is read without a null check, unlike the string columns around it.
            _tmpTimestamp = _stmt.getLong(_cursorIndexOfTimestamp);
            final String _tmpSpecial;
            if (_stmt.isNull(_cursorIndexOfSpecial)) {
              _tmpSpecial = null;
            } else {
              _tmpSpecial = _stmt.getText(_cursorIndexOfSpecial);
            }
            // CardObject takes its arguments in the SELECT column order, from guid first to
            // special last.
            _tmpCard = new CardObject(_tmpGuid,_tmpType,_tmpLabel,_tmpImageUrl,_tmpDescription,_tmpTimestamp,_tmpSpecial);
            final ArrayList<CardHashTagObject> _tmpHashTagsCollection;
            final String _tmpKey_3;
            if (_stmt.isNull(_cursorIndexOfGuid)) {
              _tmpKey_3 = null;
            } else {
              _tmpKey_3 = _stmt.getText(_cursorIndexOfGuid);
            }
            if (_tmpKey_3 != null) {
              // The list taken from the map is the one filled by the child loader. Two rows with
              // the same guid receive the same list object.
              _tmpHashTagsCollection = _collectionCardHashTags.get(_tmpKey_3);
            } else {
              // A null guid gets a fresh empty list that belongs to no map, so no child loader
              // ever fills it.
              _tmpHashTagsCollection = new ArrayList<CardHashTagObject>();
            }
            final ArrayList<MediaQualityObject> _tmpMediaCollection;
            final String _tmpKey_4;
            if (_stmt.isNull(_cursorIndexOfGuid)) {
              _tmpKey_4 = null;
            } else {
              _tmpKey_4 = _stmt.getText(_cursorIndexOfGuid);
            }
            if (_tmpKey_4 != null) {
              // A non-null guid was seeded into each child map during the first pass over these
              // same rows, so get returns a list here rather than null.
              _tmpMediaCollection = _collectionMediaQualities.get(_tmpKey_4);
            } else {
              _tmpMediaCollection = new ArrayList<MediaQualityObject>();
            }
            final ArrayList<DiskObject> _tmpFilesCollection;
            final String _tmpKey_5;
            if (_stmt.isNull(_cursorIndexOfGuid)) {
              _tmpKey_5 = null;
            } else {
              _tmpKey_5 = _stmt.getText(_cursorIndexOfGuid);
            }
            if (_tmpKey_5 != null) {
              // This is the list loadCardFiles filled through card_files_cross_ref for this guid.
              // It is empty when the card has no linked disk entry.
              _tmpFilesCollection = _collectionFiles.get(_tmpKey_5);
            } else {
              _tmpFilesCollection = new ArrayList<DiskObject>();
            }
            // The CardDataObject is appended to the caller's list for this guid. A guid that appears on
            // two card rows adds two entries.
            _tmpRelation.add(new CardDataObject(_tmpCard,_tmpHashTagsCollection,_tmpMediaCollection,_tmpFilesCollection));
          }
        }
      }
    } finally {
      // Closing in finally also covers the early return and any failure while building rows.
      _stmt.close();
    }
  }

  // Appends each card's hashtag rows to the list stored under its parentId. Tags for parents not
  // in the map are skipped.
  private void loadCardHashtags(androidx.sqlite.SQLiteConnection _connection,
      androidx.collection.ArrayMap<String, ArrayList<CardHashTagObject>> _map) {
    final Set<String> _mapKeySet = _map.keySet();
    if (_mapKeySet.isEmpty()) {
      return;
    }
    // The chunking is the same as in loadCards. The only caller is loadCards, which passes card
    // guids taken from card rows.
    if (_map.size() > 999) {
      androidx.room.util.RelationUtil.recursiveFetchArrayMap(_map, true, (chunkedMap) -> {
        loadCardHashtags(_connection, chunkedMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // No ORDER BY is used, so tags arrive in the order the database returns them. Position is only
    // carried along, not used for sorting.
    _stringBuilder.append("SELECT `parentId`,`tag`,`position` FROM `card_hashtag` WHERE `parentId` IN (");
    final int _inputSize = _mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is prepared on the connection where loadCards' statement is still open, after
    // that statement was reset.
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    int _argIndex = 1;
    for (String _item : _mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, _item);
      }
      _argIndex++;
    }
    try {
      // parentId is the first selected column, so this lookup yields 0.
      final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "parentId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfParentId = 0;
      final int _cursorIndexOfTag = 1;
      final int _cursorIndexOfPosition = 2;
      // One pass is enough here, because hashtag rows have no children of their own to load.
      while (_stmt.step()) {
        final String _key;
        if (_stmt.isNull(_itemKeyIndex)) {
          _key = null;
        } else {
          _key = _stmt.getText(_itemKeyIndex);
        }
        if (_key != null) {
          // Because the IN list holds only the requested parent ids, get finds a list for every
          // row with a non-null parentId.
          final ArrayList<CardHashTagObject> _tmpRelation = _map.get(_key);
          if (_tmpRelation != null) {
            final CardHashTagObject _item_1;
            final String _tmpParentId;
            if (_stmt.isNull(_cursorIndexOfParentId)) {
              _tmpParentId = null;
            } else {
              _tmpParentId = _stmt.getText(_cursorIndexOfParentId);
            }
            final String _tmpTag;
            if (_stmt.isNull(_cursorIndexOfTag)) {
              _tmpTag = null;
            } else {
              _tmpTag = _stmt.getText(_cursorIndexOfTag);
            }
            final int _tmpPosition;
            // The cast keeps only the low 32 bits, so a stored 4294967297 becomes 1.
            _tmpPosition = (int) (_stmt.getLong(_cursorIndexOfPosition));
            // Each row becomes its own entry, so two rows with the same parentId and tag give two
            // entries in the card's list.
            _item_1 = new CardHashTagObject(_tmpParentId,_tmpTag,_tmpPosition);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }

  // Replaces the null placeholder for each task_id with its totals. Keys without a row keep null.
  private void loadCommentsStatistics(androidx.sqlite.SQLiteConnection _connection,
      androidx.collection.ArrayMap<String, CommentsStatisticsProjection> _map) {
    // The keys are task guids, each seeded with a null value by the task query before this call.
    final Set<String> _mapKeySet = _map.keySet();
    if (_mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      // This is the only loader that passes false here, and the only one whose values are single
      // projections rather than lists. Keep that pairing when changing either side.
      androidx.room.util.RelationUtil.recursiveFetchArrayMap(_map, false, (chunkedMap) -> {
        loadCommentsStatistics(_connection, chunkedMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // task_id is selected last, at position 2, so the two counts sit at the fixed positions 0 and
    // 1.
    _stringBuilder.append("SELECT `total_comments_count`,`user_comments_count`,`task_id` FROM `comments_statistics` WHERE `task_id` IN (");
    final int _inputSize = _mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    int _argIndex = 1;
    for (String _item : _mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, _item);
      }
      _argIndex++;
    }
    try {
      // The lookup by name resolves to position 2 for this SELECT, the last column.
      final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "task_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfTotalCommentsCount = 0;
      final int _cursorIndexOfUserCommentsCount = 1;
      // A single pass is enough: each row either overwrites a seeded key or is skipped.
      while (_stmt.step()) {
        final String _tmpKey;
        if (_stmt.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _stmt.getText(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          // Only keys seeded by the caller are written, so statistics for tasks outside this batch
          // are ignored. If two rows share a task_id, the later row replaces the earlier one.
          if (_map.containsKey(_tmpKey)) {
            final CommentsStatisticsProjection _value;
            final int _tmpTotalCommentsCount;
            // Both counts are narrowed to int with the same low-32-bit wrap as other int columns.
            _tmpTotalCommentsCount = (int) (_stmt.getLong(_cursorIndexOfTotalCommentsCount));
            final int _tmpUserCommentsCount;
            _tmpUserCommentsCount = (int) (_stmt.getLong(_cursorIndexOfUserCommentsCount));
            _value = new CommentsStatisticsProjection(_tmpTotalCommentsCount,_tmpUserCommentsCount);
            // With seeded keys {t1: null, t2: null} and one row for t1 with counts 5 and 2, the
            // map ends as {t1: (5, 2), t2: null}, and t2's task gets a null statistics item.
            _map.put(_tmpKey, _value);
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }

  // Appends the disk entries linked to each card through card_files_cross_ref, keyed by the
  // junction's card_guid.
  private void loadCardFiles(androidx.sqlite.SQLiteConnection _connection,
      androidx.collection.ArrayMap<String, ArrayList<DiskObject>> _map) {
    final Set<String> _mapKeySet = _map.keySet();
    if (_mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      // The chunking is the same as in the other loaders. The keys here are card guids from
      // loadCards.
      androidx.room.util.RelationUtil.recursiveFetchArrayMap(_map, true, (chunkedMap) -> {
        loadCardFiles(_connection, chunkedMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // The INNER JOIN drops junction rows whose file_guid has no disk row. A file linked to two
    // cards is built once for each card's list.
    _stringBuilder.append("SELECT `disk`.`guid` AS `guid`,`disk`.`parent_id` AS `parent_id`,`disk`.`title` AS `title`,`disk`.`description` AS `description`,`disk`.`special` AS `special`,`disk`.`created_at` AS `created_at`,`disk`.`updated_at` AS `updated_at`,`disk`.`viewed_at` AS `viewed_at`,`disk`.`size` AS `size`,`disk`.`is_folder` AS `is_folder`,`disk`.`type` AS `type`,`disk`.`extension` AS `extension`,`disk`.`document_id` AS `document_id`,`disk`.`is_shareable` AS `is_shareable`,`disk`.`is_public` AS `is_public`,`disk`.`is_download_available` AS `is_download_available`,`disk`.`is_favorite` AS `is_favorite`,`disk`.`favorite_at` AS `favorite_at`,_junction.`card_guid` FROM `card_files_cross_ref` AS _junction INNER JOIN `disk` ON (_junction.`file_guid` = `disk`.`guid`) WHERE _junction.`card_guid` IN (");
    final int _inputSize = _mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The IN list filters on the junction's card_guid, not on disk.guid, so the keys bound below
    // are card guids.
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    int _argIndex = 1;
    for (String _item : _mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, _item);
      }
      _argIndex++;
    }
    // The junction key is read at fixed position 18 with no -1 check. The 18 disk columns fill
    // positions 0 to 17, so adding or reordering a selected column before _junction.card_guid
    // means changing this number.
    try {
      // _junction.card_guid
      final int _itemKeyIndex = 18;
      final int _cursorIndexOfGuid = 0;
      final int _cursorIndexOfParentId = 1;
      final int _cursorIndexOfTitle = 2;
      final int _cursorIndexOfDescription = 3;
      final int _cursorIndexOfSpecial = 4;
      final int _cursorIndexOfCreatedAt = 5;
      final int _cursorIndexOfUpdatedAt = 6;
      final int _cursorIndexOfViewedAt = 7;
      final int _cursorIndexOfSize = 8;
      final int _cursorIndexOfIsFolder = 9;
      final int _cursorIndexOfType = 10;
      final int _cursorIndexOfExtension = 11;
      final int _cursorIndexOfDocumentId = 12;
      final int _cursorIndexOfIsShareable = 13;
      final int _cursorIndexOfIsPublic = 14;
      final int _cursorIndexOfIsDownloadAvailable = 15;
      final int _cursorIndexOfIsFavorite = 16;
      final int _cursorIndexOfFavoriteAt = 17;
      // A single pass is enough, because disk entries load no children here.
      while (_stmt.step()) {
        final String _key;
        if (_stmt.isNull(_itemKeyIndex)) {
          _key = null;
        } else {
          _key = _stmt.getText(_itemKeyIndex);
        }
        if (_key != null) {
          // The IN filter returns only rows whose card_guid is one of the keys, so get finds a
          // list for every row with a non-null key.
          final ArrayList<DiskObject> _tmpRelation = _map.get(_key);
          if (_tmpRelation != null) {
            final DiskObject _item_1;
            final String _tmpGuid;
            if (_stmt.isNull(_cursorIndexOfGuid)) {
              _tmpGuid = null;
            } else {
              _tmpGuid = _stmt.getText(_cursorIndexOfGuid);
            }
            final String _tmpParentId;
            if (_stmt.isNull(_cursorIndexOfParentId)) {
              _tmpParentId = null;
            } else {
              _tmpParentId = _stmt.getText(_cursorIndexOfParentId);
            }
            final String _tmpTitle;
            if (_stmt.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _stmt.getText(_cursorIndexOfTitle);
            }
            final String _tmpDescription;
            if (_stmt.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _stmt.getText(_cursorIndexOfDescription);
            }
            final String _tmpSpecial;
            if (_stmt.isNull(_cursorIndexOfSpecial)) {
              _tmpSpecial = null;
            } else {
              _tmpSpecial = _stmt.getText(_cursorIndexOfSpecial);
            }
            final Long _tmpCreatedAt;
            if (_stmt.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _stmt.getLong(_cursorIndexOfCreatedAt);
            }
            final Long _tmpUpdatedAt;
            if (_stmt.isNull(_cursorIndexOfUpdatedAt)) {
              _tmpUpdatedAt = null;
            } else {
              _tmpUpdatedAt = _stmt.getLong(_cursorIndexOfUpdatedAt);
            }
            final Long _tmpViewedAt;
            if (_stmt.isNull(_cursorIndexOfViewedAt)) {
              _tmpViewedAt = null;
            } else {
              _tmpViewedAt = _stmt.getLong(_cursorIndexOfViewedAt);
            }
            final long _tmpSize;
            // size has no null check. A NULL size reads as 0 from SQLite, so a missing size shows
            // as 0 bytes.
            _tmpSize = _stmt.getLong(_cursorIndexOfSize);
            final boolean _tmpIsFolder;
            final int _tmp;
            // The long is cast to int before the zero test, so only the low 32 bits count. A
            // stored 4294967296 reads as false, and any other non-zero low part, such as 2, reads
            // as true.
            _tmp = (int) (_stmt.getLong(_cursorIndexOfIsFolder));
            _tmpIsFolder = _tmp != 0;
            final String _tmpType;
            if (_stmt.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _stmt.getText(_cursorIndexOfType);
            }
            final String _tmpExtension;
            if (_stmt.isNull(_cursorIndexOfExtension)) {
              _tmpExtension = null;
            } else {
              _tmpExtension = _stmt.getText(_cursorIndexOfExtension);
            }
            final String _tmpDocumentId;
            if (_stmt.isNull(_cursorIndexOfDocumentId)) {
              _tmpDocumentId = null;
            } else {
              _tmpDocumentId = _stmt.getText(_cursorIndexOfDocumentId);
            }
            final boolean _tmpIsShareable;
            final int _tmp_1;
            // The flags at positions 13 to 16 use the same int cast and zero test as is_folder, so
            // 0 reads as false and 1 reads as true.
            _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfIsShareable));
            _tmpIsShareable = _tmp_1 != 0;
            final boolean _tmpIsPublic;
            final int _tmp_2;
            _tmp_2 = (int) (_stmt.getLong(_cursorIndexOfIsPublic));
            _tmpIsPublic = _tmp_2 != 0;
            final boolean _tmpIsDownloadAvailable;
            final int _tmp_3;
            _tmp_3 = (int) (_stmt.getLong(_cursorIndexOfIsDownloadAvailable));
            _tmpIsDownloadAvailable = _tmp_3 != 0;
            final boolean _tmpIsFavorite;
            final int _tmp_4;
            _tmp_4 = (int) (_stmt.getLong(_cursorIndexOfIsFavorite));
            _tmpIsFavorite = _tmp_4 != 0;
            final Long _tmpFavoriteAt;
            if (_stmt.isNull(_cursorIndexOfFavoriteAt)) {
              _tmpFavoriteAt = null;
            } else {
              // favorite_at keeps NULL as a null Long, unlike size, which turns NULL into 0.
              _tmpFavoriteAt = _stmt.getLong(_cursorIndexOfFavoriteAt);
            }
            // The arguments follow the selected column order from guid to favorite_at. The
            // junction key at 18 is used only for grouping and is not stored on the object.
            _item_1 = new DiskObject(_tmpGuid,_tmpParentId,_tmpTitle,_tmpDescription,_tmpSpecial,_tmpCreatedAt,_tmpUpdatedAt,_tmpViewedAt,_tmpSize,_tmpIsFolder,_tmpType,_tmpExtension,_tmpDocumentId,_tmpIsShareable,_tmpIsPublic,_tmpIsDownloadAvailable,_tmpIsFavorite,_tmpFavoriteAt);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }

  // Appends the disk entries linked to each training through training_files_cross_ref. The row
  // mapping is the same as loadCardFiles.
  private void loadTrainingFiles(androidx.sqlite.SQLiteConnection _connection,
      androidx.collection.ArrayMap<String, ArrayList<DiskObject>> _map) {
    // The keys are training guids gathered by loadTrainings from its training rows.
    final Set<String> _mapKeySet = _map.keySet();
    if (_mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      androidx.room.util.RelationUtil.recursiveFetchArrayMap(_map, true, (chunkedMap) -> {
        loadTrainingFiles(_connection, chunkedMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // This query differs from loadCardFiles only in the junction table and the key column. The 18
    // disk columns come in the same order, so the positions below are identical.
    _stringBuilder.append("SELECT `disk`.`guid` AS `guid`,`disk`.`parent_id` AS `parent_id`,`disk`.`title` AS `title`,`disk`.`description` AS `description`,`disk`.`special` AS `special`,`disk`.`created_at` AS `created_at`,`disk`.`updated_at` AS `updated_at`,`disk`.`viewed_at` AS `viewed_at`,`disk`.`size` AS `size`,`disk`.`is_folder` AS `is_folder`,`disk`.`type` AS `type`,`disk`.`extension` AS `extension`,`disk`.`document_id` AS `document_id`,`disk`.`is_shareable` AS `is_shareable`,`disk`.`is_public` AS `is_public`,`disk`.`is_download_available` AS `is_download_available`,`disk`.`is_favorite` AS `is_favorite`,`disk`.`favorite_at` AS `favorite_at`,_junction.`training_guid` FROM `training_files_cross_ref` AS _junction INNER JOIN `disk` ON (_junction.`file_guid` = `disk`.`guid`) WHERE _junction.`training_guid` IN (");
    final int _inputSize = _mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is prepared on the connection where loadTrainings' statement is still open,
    // after that statement was reset.
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    int _argIndex = 1;
    for (String _item : _mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, _item);
      }
      _argIndex++;
    }
    // The same fixed position rule as in loadCardFiles applies: 18 disk columns at 0 to 17 put
    // _junction.training_guid at 18.
    try {
      // _junction.training_guid
      final int _itemKeyIndex = 18;
      final int _cursorIndexOfGuid = 0;
      final int _cursorIndexOfParentId = 1;
      final int _cursorIndexOfTitle = 2;
      final int _cursorIndexOfDescription = 3;
      final int _cursorIndexOfSpecial = 4;
      final int _cursorIndexOfCreatedAt = 5;
      final int _cursorIndexOfUpdatedAt = 6;
      final int _cursorIndexOfViewedAt = 7;
      final int _cursorIndexOfSize = 8;
      final int _cursorIndexOfIsFolder = 9;
      final int _cursorIndexOfType = 10;
      final int _cursorIndexOfExtension = 11;
      final int _cursorIndexOfDocumentId = 12;
      final int _cursorIndexOfIsShareable = 13;
      final int _cursorIndexOfIsPublic = 14;
      final int _cursorIndexOfIsDownloadAvailable = 15;
      final int _cursorIndexOfIsFavorite = 16;
      final int _cursorIndexOfFavoriteAt = 17;
      // A single pass: each joined row adds one DiskObject to its training's list.
      while (_stmt.step()) {
        final String _key;
        if (_stmt.isNull(_itemKeyIndex)) {
          _key = null;
        } else {
          _key = _stmt.getText(_itemKeyIndex);
        }
        if (_key != null) {
          // A file linked to the same training by two junction rows appears twice in that
          // training's list.
          final ArrayList<DiskObject> _tmpRelation = _map.get(_key);
          if (_tmpRelation != null) {
            final DiskObject _item_1;
            final String _tmpGuid;
            if (_stmt.isNull(_cursorIndexOfGuid)) {
              _tmpGuid = null;
            } else {
              _tmpGuid = _stmt.getText(_cursorIndexOfGuid);
            }
            final String _tmpParentId;
            if (_stmt.isNull(_cursorIndexOfParentId)) {
              _tmpParentId = null;
            } else {
              _tmpParentId = _stmt.getText(_cursorIndexOfParentId);
            }
            final String _tmpTitle;
            if (_stmt.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _stmt.getText(_cursorIndexOfTitle);
            }
            final String _tmpDescription;
            if (_stmt.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _stmt.getText(_cursorIndexOfDescription);
            }
            final String _tmpSpecial;
            if (_stmt.isNull(_cursorIndexOfSpecial)) {
              _tmpSpecial = null;
            } else {
              _tmpSpecial = _stmt.getText(_cursorIndexOfSpecial);
            }
            final Long _tmpCreatedAt;
            if (_stmt.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _stmt.getLong(_cursorIndexOfCreatedAt);
            }
            final Long _tmpUpdatedAt;
            if (_stmt.isNull(_cursorIndexOfUpdatedAt)) {
              _tmpUpdatedAt = null;
            } else {
              _tmpUpdatedAt = _stmt.getLong(_cursorIndexOfUpdatedAt);
            }
            final Long _tmpViewedAt;
            if (_stmt.isNull(_cursorIndexOfViewedAt)) {
              _tmpViewedAt = null;
            } else {
              _tmpViewedAt = _stmt.getLong(_cursorIndexOfViewedAt);
            }
            final long _tmpSize;
            // As in loadCardFiles, a NULL size reads as 0.
            _tmpSize = _stmt.getLong(_cursorIndexOfSize);
            final boolean _tmpIsFolder;
            final int _tmp;
            _tmp = (int) (_stmt.getLong(_cursorIndexOfIsFolder));
            _tmpIsFolder = _tmp != 0;
            final String _tmpType;
            if (_stmt.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _stmt.getText(_cursorIndexOfType);
            }
            final String _tmpExtension;
            if (_stmt.isNull(_cursorIndexOfExtension)) {
              _tmpExtension = null;
            } else {
              _tmpExtension = _stmt.getText(_cursorIndexOfExtension);
            }
            final String _tmpDocumentId;
            if (_stmt.isNull(_cursorIndexOfDocumentId)) {
              _tmpDocumentId = null;
            } else {
              _tmpDocumentId = _stmt.getText(_cursorIndexOfDocumentId);
            }
            final boolean _tmpIsShareable;
            final int _tmp_1;
            _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfIsShareable));
            _tmpIsShareable = _tmp_1 != 0;
            final boolean _tmpIsPublic;
            final int _tmp_2;
            _tmp_2 = (int) (_stmt.getLong(_cursorIndexOfIsPublic));
            _tmpIsPublic = _tmp_2 != 0;
            final boolean _tmpIsDownloadAvailable;
            final int _tmp_3;
            _tmp_3 = (int) (_stmt.getLong(_cursorIndexOfIsDownloadAvailable));
            _tmpIsDownloadAvailable = _tmp_3 != 0;
            final boolean _tmpIsFavorite;
            final int _tmp_4;
            _tmp_4 = (int) (_stmt.getLong(_cursorIndexOfIsFavorite));
            _tmpIsFavorite = _tmp_4 != 0;
            final Long _tmpFavoriteAt;
            if (_stmt.isNull(_cursorIndexOfFavoriteAt)) {
              _tmpFavoriteAt = null;
            } else {
              _tmpFavoriteAt = _stmt.getLong(_cursorIndexOfFavoriteAt);
            }
            // The arguments follow the selected column order, and the junction's training_guid is
            // left out of the object.
            _item_1 = new DiskObject(_tmpGuid,_tmpParentId,_tmpTitle,_tmpDescription,_tmpSpecial,_tmpCreatedAt,_tmpUpdatedAt,_tmpViewedAt,_tmpSize,_tmpIsFolder,_tmpType,_tmpExtension,_tmpDocumentId,_tmpIsShareable,_tmpIsPublic,_tmpIsDownloadAvailable,_tmpIsFavorite,_tmpFavoriteAt);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }

  // Appends favorite rows to the list for their objectGuid, which is matched against training
  // guids when called from loadTrainings.
  private void loadFavorites(androidx.sqlite.SQLiteConnection _connection,
      androidx.collection.ArrayMap<String, ArrayList<FavoriteObject>> _map) {
    // The keys are training guids from loadTrainings. A favorite row is matched by its objectGuid.
    final Set<String> _mapKeySet = _map.keySet();
    if (_mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      androidx.room.util.RelationUtil.recursiveFetchArrayMap(_map, true, (chunkedMap) -> {
        loadFavorites(_connection, chunkedMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // No condition is placed on type, isAdd or isSent, so every favorite row whose objectGuid is a
    // requested training is returned.
    _stringBuilder.append("SELECT `objectGuid`,`taskGuid`,`type`,`isAdd`,`isSent`,`cardGuid`,`createdAt`,`favorites_count` FROM `favorite` WHERE `objectGuid` IN (");
    final int _inputSize = _mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    int _argIndex = 1;
    for (String _item : _mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, _item);
      }
      _argIndex++;
    }
    try {
      // objectGuid is the first selected column, so this lookup yields 0.
      final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "objectGuid");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfObjectGuid = 0;
      final int _cursorIndexOfTaskGuid = 1;
      final int _cursorIndexOfType = 2;
      final int _cursorIndexOfIsAdd = 3;
      final int _cursorIndexOfIsSent = 4;
      final int _cursorIndexOfCardGuid = 5;
      final int _cursorIndexOfCreatedAt = 6;
      final int _cursorIndexOfFavoritesCount = 7;
      // A single pass is enough, because favorites have no children.
      while (_stmt.step()) {
        final String _key;
        if (_stmt.isNull(_itemKeyIndex)) {
          _key = null;
        } else {
          _key = _stmt.getText(_itemKeyIndex);
        }
        if (_key != null) {
          final ArrayList<FavoriteObject> _tmpRelation = _map.get(_key);
          if (_tmpRelation != null) {
            final FavoriteObject _item_1;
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
            // type is an int code and is kept exactly as stored.
            _tmpType = (int) (_stmt.getLong(_cursorIndexOfType));
            final boolean _tmpIsAdd;
            final int _tmp;
            // isAdd and isSent use the int cast and zero test, so 0 reads as false and 1 reads as
            // true.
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
            // createdAt is read without a null check, unlike the Long columns in DiskObject.
            _tmpCreatedAt = _stmt.getLong(_cursorIndexOfCreatedAt);
            final int _tmpFavoritesCount;
            // favorites_count gets the same low-32-bit cast as the other int columns.
            _tmpFavoritesCount = (int) (_stmt.getLong(_cursorIndexOfFavoritesCount));
            // The arguments follow the SELECT column order, from objectGuid to favorites_count.
            _item_1 = new FavoriteObject(_tmpObjectGuid,_tmpTaskGuid,_tmpType,_tmpIsAdd,_tmpIsSent,_tmpCardGuid,_tmpCreatedAt,_tmpFavoritesCount);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }

  // Shared by the card and training loaders. Each passes its own map, so results never mix between
  // them.
  private void loadMediaQualities(androidx.sqlite.SQLiteConnection _connection,
      androidx.collection.ArrayMap<String, ArrayList<MediaQualityObject>> _map) {
    // The keys are card guids when called from loadCards and training guids when called from
    // loadTrainings. Each call sees only one kind of key.
    final Set<String> _mapKeySet = _map.keySet();
    if (_mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      androidx.room.util.RelationUtil.recursiveFetchArrayMap(_map, true, (chunkedMap) -> {
        loadMediaQualities(_connection, chunkedMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // Media rows are matched on their id column against owner guids, both card guids and training
    // guids. Rows for one owner are collected under that owner's guid.
    _stringBuilder.append("SELECT `id`,`child_id`,`sub_child_id`,`owner_type`,`type`,`name`,`format`,`width`,`height`,`size`,`url` FROM `media_quality` WHERE `id` IN (");
    final int _inputSize = _mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    int _argIndex = 1;
    for (String _item : _mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, _item);
      }
      _argIndex++;
    }
    try {
      // id is the first selected column, so this lookup yields 0, the same column as
      // _cursorIndexOfId.
      final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfChildId = 1;
      final int _cursorIndexOfSubChildId = 2;
      final int _cursorIndexOfOwnerType = 3;
      final int _cursorIndexOfType = 4;
      final int _cursorIndexOfName = 5;
      final int _cursorIndexOfFormat = 6;
      final int _cursorIndexOfWidth = 7;
      final int _cursorIndexOfHeight = 8;
      final int _cursorIndexOfSize = 9;
      final int _cursorIndexOfUrl = 10;
      // A single pass, because media qualities have no children.
      while (_stmt.step()) {
        final String _key;
        if (_stmt.isNull(_itemKeyIndex)) {
          _key = null;
        } else {
          _key = _stmt.getText(_itemKeyIndex);
        }
        if (_key != null) {
          // Because the IN list holds only requested owner ids, every row with a non-null id finds
          // a list.
          final ArrayList<MediaQualityObject> _tmpRelation = _map.get(_key);
          if (_tmpRelation != null) {
            final MediaQualityObject _item_1;
            final String _tmpId;
            if (_stmt.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _stmt.getText(_cursorIndexOfId);
            }
            final String _tmpChildId;
            if (_stmt.isNull(_cursorIndexOfChildId)) {
              _tmpChildId = null;
            } else {
              _tmpChildId = _stmt.getText(_cursorIndexOfChildId);
            }
            final String _tmpSubChildId;
            if (_stmt.isNull(_cursorIndexOfSubChildId)) {
              _tmpSubChildId = null;
            } else {
              _tmpSubChildId = _stmt.getText(_cursorIndexOfSubChildId);
            }
            final String _tmpOwnerType;
            if (_stmt.isNull(_cursorIndexOfOwnerType)) {
              _tmpOwnerType = null;
            } else {
              _tmpOwnerType = _stmt.getText(_cursorIndexOfOwnerType);
            }
            final String _tmpType;
            if (_stmt.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _stmt.getText(_cursorIndexOfType);
            }
            final String _tmpName;
            if (_stmt.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _stmt.getText(_cursorIndexOfName);
            }
            final String _tmpFormat;
            if (_stmt.isNull(_cursorIndexOfFormat)) {
              _tmpFormat = null;
            } else {
              _tmpFormat = _stmt.getText(_cursorIndexOfFormat);
            }
            final int _tmpWidth;
            // Width and height get the same low-32-bit cast as other int columns.
            _tmpWidth = (int) (_stmt.getLong(_cursorIndexOfWidth));
            final int _tmpHeight;
            // A NULL width or height reads as 0, since these columns have no null check.
            _tmpHeight = (int) (_stmt.getLong(_cursorIndexOfHeight));
            final double _tmpSize;
            // Size is read as a double here, while DiskObject reads its size with getLong.
            _tmpSize = _stmt.getDouble(_cursorIndexOfSize);
            final String _tmpUrl;
            if (_stmt.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _stmt.getText(_cursorIndexOfUrl);
            }
            // The arguments follow the SELECT column order from id to url. A NULL size reaches the
            // object as 0.0.
            _item_1 = new MediaQualityObject(_tmpId,_tmpChildId,_tmpSubChildId,_tmpOwnerType,_tmpType,_tmpName,_tmpFormat,_tmpWidth,_tmpHeight,_tmpSize,_tmpUrl);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }

  // Fills each caller-owned list with the training whose guid is the key, each with its favorites,
  // media qualities, hashtags and files. It works in two passes like loadCards.
  private void loadTrainings(androidx.sqlite.SQLiteConnection _connection,
      androidx.collection.ArrayMap<String, ArrayList<TrainingDataObject>> _map) {
    // The keys are entity ids gathered by a task query. A card task's id finds no training row, so
    // its list stays empty.
    final Set<String> _mapKeySet = _map.keySet();
    if (_mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      androidx.room.util.RelationUtil.recursiveFetchArrayMap(_map, true, (chunkedMap) -> {
        loadTrainings(_connection, chunkedMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // The columns are read back at fixed positions 0 to 15 in this order. cardsCSV is carried as
    // plain text and not split here.
    _stringBuilder.append("SELECT `guid`,`label`,`text`,`image`,`approxTime`,`favoriteCnt`,`is_favorite`,`cardsCSV`,`categoryGuid`,`likesCnt`,`is_shared`,`share_count`,`share_view_count`,`is_shareable`,`rating`,`rating_count` FROM `training` WHERE `guid` IN (");
    final int _inputSize = _mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    int _argIndex = 1;
    for (String _item : _mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, _item);
      }
      _argIndex++;
    }
    try {
      // guid is the first selected column, so this lookup yields 0.
      final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "guid");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfGuid = 0;
      final int _cursorIndexOfLabel = 1;
      final int _cursorIndexOfText = 2;
      final int _cursorIndexOfImage = 3;
      final int _cursorIndexOfApproxTime = 4;
      final int _cursorIndexOfFavoriteCnt = 5;
      final int _cursorIndexOfIsFavorite = 6;
      final int _cursorIndexOfCardsCsv = 7;
      final int _cursorIndexOfCategoryGuid = 8;
      final int _cursorIndexOfLikesCnt = 9;
      final int _cursorIndexOfIsShared = 10;
      final int _cursorIndexOfShareCount = 11;
      final int _cursorIndexOfShareViewCount = 12;
      final int _cursorIndexOfIsShareable = 13;
      final int _cursorIndexOfRating = 14;
      final int _cursorIndexOfRatingCount = 15;
      // The four child maps are keyed by training guid and pre-filled with empty lists, so a
      // training with no children gets empty lists.
      final androidx.collection.ArrayMap<String, ArrayList<FavoriteObject>> _collectionFavorites = new androidx.collection.ArrayMap<>();
      final androidx.collection.ArrayMap<String, ArrayList<MediaQualityObject>> _collectionMediaQualities = new androidx.collection.ArrayMap<>();
      final androidx.collection.ArrayMap<String, ArrayList<TrainingHashTagObject>> _collectionTrainingHashTags = new androidx.collection.ArrayMap<>();
      final androidx.collection.ArrayMap<String, ArrayList<DiskObject>> _collectionFiles = new androidx.collection.ArrayMap<>();
      // In the first pass only guid is read, to seed the four child maps. Trainings are built only
      // after all four loaders have run.
      while (_stmt.step()) {
        final String _tmpKey;
        if (_stmt.isNull(_cursorIndexOfGuid)) {
          _tmpKey = null;
        } else {
          _tmpKey = _stmt.getText(_cursorIndexOfGuid);
        }
        if (_tmpKey != null) {
          if (!_collectionFavorites.containsKey(_tmpKey)) {
            _collectionFavorites.put(_tmpKey, new ArrayList<FavoriteObject>());
          }
        }
        final String _tmpKey_1;
        if (_stmt.isNull(_cursorIndexOfGuid)) {
          _tmpKey_1 = null;
        } else {
          _tmpKey_1 = _stmt.getText(_cursorIndexOfGuid);
        }
        if (_tmpKey_1 != null) {
          if (!_collectionMediaQualities.containsKey(_tmpKey_1)) {
            _collectionMediaQualities.put(_tmpKey_1, new ArrayList<MediaQualityObject>());
          }
        }
        final String _tmpKey_2;
        if (_stmt.isNull(_cursorIndexOfGuid)) {
          _tmpKey_2 = null;
        } else {
          _tmpKey_2 = _stmt.getText(_cursorIndexOfGuid);
        }
        if (_tmpKey_2 != null) {
          if (!_collectionTrainingHashTags.containsKey(_tmpKey_2)) {
            _collectionTrainingHashTags.put(_tmpKey_2, new ArrayList<TrainingHashTagObject>());
          }
        }
        final String _tmpKey_3;
        if (_stmt.isNull(_cursorIndexOfGuid)) {
          _tmpKey_3 = null;
        } else {
          _tmpKey_3 = _stmt.getText(_cursorIndexOfGuid);
        }
        if (_tmpKey_3 != null) {
          if (!_collectionFiles.containsKey(_tmpKey_3)) {
            _collectionFiles.put(_tmpKey_3, new ArrayList<DiskObject>());
          }
        }
      }
      // The reset lets the second pass re-read the rows after the four child loaders have run
      // their own statements on this connection.
      _stmt.reset();
      // Each loader fills only its own map, so their order does not change the result.
      loadFavorites(_connection, _collectionFavorites);
      // This media map is separate from the one loadCards builds, so training media never lands in
      // a card's list even if the guids match.
      loadMediaQualities(_connection, _collectionMediaQualities);
      loadTrainingHashtags(_connection, _collectionTrainingHashTags);
      loadTrainingFiles(_connection, _collectionFiles);
      // In the second pass one TrainingDataObject is built per row, using the lists the loaders
      // filled.
      while (_stmt.step()) {
        final String _key;
        if (_stmt.isNull(_itemKeyIndex)) {
          _key = null;
        } else {
          _key = _stmt.getText(_itemKeyIndex);
        }
        if (_key != null) {
          final ArrayList<TrainingDataObject> _tmpRelation = _map.get(_key);
          if (_tmpRelation != null) {
            final Training2 _tmpTraining;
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
            // approxTime has no null check, so a NULL reads as 0.
            _tmpApproxTime = _stmt.getLong(_cursorIndexOfApproxTime);
            final int _tmpFavoriteCnt;
            _tmpFavoriteCnt = (int) (_stmt.getLong(_cursorIndexOfFavoriteCnt));
            final boolean _tmpIsFavorite;
            final int _tmp;
            // is_favorite becomes true for any non-zero value whose low 32 bits are not all zero.
            _tmp = (int) (_stmt.getLong(_cursorIndexOfIsFavorite));
            _tmpIsFavorite = _tmp != 0;
            final String _tmpCardsCsv;
            if (_stmt.isNull(_cursorIndexOfCardsCsv)) {
              _tmpCardsCsv = null;
            } else {
              _tmpCardsCsv = _stmt.getText(_cursorIndexOfCardsCsv);
            }
            final String _tmpCategoryGuid;
            if (_stmt.isNull(_cursorIndexOfCategoryGuid)) {
              _tmpCategoryGuid = null;
            } else {
              _tmpCategoryGuid = _stmt.getText(_cursorIndexOfCategoryGuid);
            }
            final int _tmpLikesCount;
            // likesCnt is narrowed to int like the other counts.
            _tmpLikesCount = (int) (_stmt.getLong(_cursorIndexOfLikesCnt));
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
            // is_shareable is read with the same zero test as the other flags.
            _tmpIsShareable = _tmp_2 != 0;
            final float _tmpRating;
            // The rating is narrowed from double to float, so a stored 4.1 comes back as the
            // nearest float rather than exactly 4.1.
            _tmpRating = (float) (_stmt.getDouble(_cursorIndexOfRating));
            final int _tmpRatingCount;
            // rating_count gets the low-32-bit cast. A NULL rating and a NULL count both read as
            // 0.
            _tmpRatingCount = (int) (_stmt.getLong(_cursorIndexOfRatingCount));
            // The argument order differs from the column order: the likes count is passed before
            // cardsCsv and categoryGuid. Several neighbours share a type, so a swap would still
            // compile.
            _tmpTraining = new Training2(_tmpGuid,_tmpLabel,_tmpText,_tmpImage,_tmpApproxTime,_tmpFavoriteCnt,_tmpIsFavorite,_tmpLikesCount,_tmpCardsCsv,_tmpCategoryGuid,_tmpIsShared,_tmpShareCount,_tmpShareViewCount,_tmpIsShareable,_tmpRating,_tmpRatingCount);
            final ArrayList<FavoriteObject> _tmpFavoritesCollection;
            final String _tmpKey_4;
            if (_stmt.isNull(_cursorIndexOfGuid)) {
              _tmpKey_4 = null;
            } else {
              _tmpKey_4 = _stmt.getText(_cursorIndexOfGuid);
            }
            if (_tmpKey_4 != null) {
              // The favorites list is the one loadFavorites filled for this training guid. It is
              // empty when no favorite row names the training.
              _tmpFavoritesCollection = _collectionFavorites.get(_tmpKey_4);
            } else {
              _tmpFavoritesCollection = new ArrayList<FavoriteObject>();
            }
            final ArrayList<MediaQualityObject> _tmpMediaCollection;
            final String _tmpKey_5;
            if (_stmt.isNull(_cursorIndexOfGuid)) {
              _tmpKey_5 = null;
            } else {
              _tmpKey_5 = _stmt.getText(_cursorIndexOfGuid);
            }
            if (_tmpKey_5 != null) {
              // The media list comes from this method's own media map, filled by
              // loadMediaQualities.
              _tmpMediaCollection = _collectionMediaQualities.get(_tmpKey_5);
            } else {
              _tmpMediaCollection = new ArrayList<MediaQualityObject>();
            }
            final ArrayList<TrainingHashTagObject> _tmpHashTagsCollection;
            final String _tmpKey_6;
            if (_stmt.isNull(_cursorIndexOfGuid)) {
              _tmpKey_6 = null;
            } else {
              _tmpKey_6 = _stmt.getText(_cursorIndexOfGuid);
            }
            if (_tmpKey_6 != null) {
              // The hashtags are the ones loadTrainingHashtags appended, in the order the database
              // returned them.
              _tmpHashTagsCollection = _collectionTrainingHashTags.get(_tmpKey_6);
            } else {
              _tmpHashTagsCollection = new ArrayList<TrainingHashTagObject>();
            }
            final ArrayList<DiskObject> _tmpFilesCollection;
            final String _tmpKey_7;
            if (_stmt.isNull(_cursorIndexOfGuid)) {
              _tmpKey_7 = null;
            } else {
              _tmpKey_7 = _stmt.getText(_cursorIndexOfGuid);
            }
            if (_tmpKey_7 != null) {
              // The files are the disk entries loadTrainingFiles joined through
              // training_files_cross_ref.
              _tmpFilesCollection = _collectionFiles.get(_tmpKey_7);
            } else {
              _tmpFilesCollection = new ArrayList<DiskObject>();
            }
            // The TrainingDataObject is appended to the caller's list for this guid. Duplicate guid rows
            // add duplicate entries.
            _tmpRelation.add(new TrainingDataObject(_tmpTraining,_tmpFavoritesCollection,_tmpMediaCollection,_tmpHashTagsCollection,_tmpFilesCollection));
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }

  // Appends training hashtag rows to the list for their parentId. It has the same shape as
  // loadCardHashtags.
  private void loadTrainingHashtags(androidx.sqlite.SQLiteConnection _connection,
      androidx.collection.ArrayMap<String, ArrayList<TrainingHashTagObject>> _map) {
    // The keys are training guids from loadTrainings.
    final Set<String> _mapKeySet = _map.keySet();
    if (_mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      // Re-entering with each chunk keeps each IN list within 999 parameters.
      androidx.room.util.RelationUtil.recursiveFetchArrayMap(_map, true, (chunkedMap) -> {
        loadTrainingHashtags(_connection, chunkedMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // As with card hashtags, the list order is the row order returned, not the position column.
    _stringBuilder.append("SELECT `parentId`,`tag`,`position` FROM `training_hashtag` WHERE `parentId` IN (");
    final int _inputSize = _mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    int _argIndex = 1;
    for (String _item : _mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, _item);
      }
      _argIndex++;
    }
    try {
      // parentId is the first selected column, so this lookup yields 0.
      final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "parentId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfParentId = 0;
      final int _cursorIndexOfTag = 1;
      final int _cursorIndexOfPosition = 2;
      // A single pass, because training hashtags have no children.
      while (_stmt.step()) {
        final String _key;
        if (_stmt.isNull(_itemKeyIndex)) {
          _key = null;
        } else {
          _key = _stmt.getText(_itemKeyIndex);
        }
        if (_key != null) {
          final ArrayList<TrainingHashTagObject> _tmpRelation = _map.get(_key);
          if (_tmpRelation != null) {
            final TrainingHashTagObject _item_1;
            final String _tmpParentId;
            if (_stmt.isNull(_cursorIndexOfParentId)) {
              _tmpParentId = null;
            } else {
              _tmpParentId = _stmt.getText(_cursorIndexOfParentId);
            }
            final String _tmpTag;
            if (_stmt.isNull(_cursorIndexOfTag)) {
              _tmpTag = null;
            } else {
              _tmpTag = _stmt.getText(_cursorIndexOfTag);
            }
            final int _tmpPosition;
            // position has no null check, so a NULL position reads as 0.
            _tmpPosition = (int) (_stmt.getLong(_cursorIndexOfPosition));
            // The arguments follow the SELECT column order: parentId, tag, position.
            _item_1 = new TrainingHashTagObject(_tmpParentId,_tmpTag,_tmpPosition);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }

  // Pages overdue, unfinished tasks with card or training data, attempt count and comment
  // statistics, newest overdueAt first.
  @Override
  public DataSource.Factory<Integer, TaskDataObject> pagedOverdueTasks() {
    // Card tasks and training tasks come from two SELECTs joined by UNION. The INNER JOINs drop
    // any task whose entityId matches neither a card guid nor a training guid, and UNION also
    // drops fully identical rows. The final ORDER BY overdueAt DESC sorts the combined result.
    final String _sql = "SELECT t.*, att.attempts_count as userAttemptsCount FROM task as t \n INNER JOIN card AS c ON t.entityId = c.guid \n LEFT JOIN user_exam_attempt as att ON att.task_id IS t.guid AND att.post_id IS 'null' AND att.card_id IS t.entityId AND att.training_id IS 'null' \n WHERE isCompleted IS 0 AND isOverdue IS 1 \n UNION \n SELECT t.*, att.attempts_count as userAttemptsCount FROM task as t \n INNER JOIN training AS tr ON t.entityId = tr.guid \n LEFT JOIN user_exam_attempt as att ON att.task_id IS t.guid AND att.post_id IS 'null' AND att.card_id IS t.entityId \n WHERE isCompleted IS 0 AND isOverdue IS 1 \n ORDER BY overdueAt DESC";
    // The query binds no arguments, hence the count 0. It is acquired once per pagedOverdueTasks
    // call and shared by every data source this factory creates.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The paging library calls create each time it needs a fresh source, such as after one of the
    // listed tables changes and the old source is invalidated.
    return new DataSource.Factory<Integer, TaskDataObject>() {
      @Override
      public androidx.room.paging.LimitOffsetDataSource<TaskDataObject> create(
      ) {
        // The connection is taken once, when the source is created, and is then used by every
        // nested loader called from r.
        final androidx.sqlite.SQLiteConnection _connection = androidx.room.util.DBUtil.toSQLiteConnection(database.getOpenHelper().getWritableDatabase());
        // These names cover every table read by the main query and by each nested loader. A loader
        // that reads another table breaks that match unless the name is added here.
        return new androidx.room.paging.LimitOffsetDataSource<TaskDataObject>(database, _statement, true, true, "card_hashtag", "media_quality", "card_files_cross_ref", "disk", "card", "favorite", "training_hashtag", "training_files_cross_ref", "training", "comments_statistics", "task", "user_exam_attempt") {
          // convertRows turns the rows it is given into TaskDataObjects, so the nested loaders
          // query only the keys of those rows.
          @Override
          protected List<TaskDataObject> convertRows(SQLiteStatement _sqLiteStatement) {
            // Only t.* and the alias are selected, so guid and the other names resolve to the
            // task's own columns. A missing name throws here instead of returning -1.
            final int _cursorIndexOfGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_sqLiteStatement, "guid");
            final int _cursorIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_sqLiteStatement, "type");
            final int _cursorIndexOfEntityId = SQLiteStatementUtil.getColumnIndexOrThrow(_sqLiteStatement, "entityId");
            final int _cursorIndexOfIsCompleted = SQLiteStatementUtil.getColumnIndexOrThrow(_sqLiteStatement, "isCompleted");
            final int _cursorIndexOfIsOverdue = SQLiteStatementUtil.getColumnIndexOrThrow(_sqLiteStatement, "isOverdue");
            final int _cursorIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_sqLiteStatement, "createdAt");
            final int _cursorIndexOfOverdueAt = SQLiteStatementUtil.getColumnIndexOrThrow(_sqLiteStatement, "overdueAt");
            final int _cursorIndexOfCompletedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_sqLiteStatement, "completedAt");
            final int _cursorIndexOfUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_sqLiteStatement, "updatedAt");
            final int _cursorIndexOfToSend = SQLiteStatementUtil.getColumnIndexOrThrow(_sqLiteStatement, "toSend");
            // userAttemptsCount is the alias of att.attempts_count. The join compares post_id, and
            // in the card branch also training_id, with the four-letter text 'null', not SQL NULL,
            // so only attempt rows holding that text match. The training branch has no training_id
            // condition.
            final int _cursorIndexOfUserAttemptsCount = SQLiteStatementUtil.getColumnIndexOrThrow(_sqLiteStatement, "userAttemptsCount");
            // The three batch maps are filled during the first pass, and rows are built only after
            // all three loaders have run.
            final androidx.collection.ArrayMap<String, ArrayList<CardDataObject>> _collectionCard = new androidx.collection.ArrayMap<>();
            final androidx.collection.ArrayMap<String, ArrayList<TrainingDataObject>> _collectionTraining = new androidx.collection.ArrayMap<>();
            final androidx.collection.ArrayMap<String, CommentsStatisticsProjection> _collectionStatistics = new androidx.collection.ArrayMap<>();
            // In the first pass each row's entityId goes into both entity maps and its guid into
            // the statistics map. No TaskDataObject is built yet.
            while (_sqLiteStatement.step()) {
              final String _tmpKey;
              if (_sqLiteStatement.isNull(_cursorIndexOfEntityId)) {
                _tmpKey = null;
              } else {
                _tmpKey = _sqLiteStatement.getText(_cursorIndexOfEntityId);
              }
              if (_tmpKey != null) {
                // Each entityId is put into both the card map and the training map because a task
                // may point at either. The loader that finds no row leaves its list empty, so a
                // card task gets an empty training list and a training task gets an empty card
                // list.
                if (!_collectionCard.containsKey(_tmpKey)) {
                  _collectionCard.put(_tmpKey, new ArrayList<CardDataObject>());
                }
              }
              final String _tmpKey_1;
              if (_sqLiteStatement.isNull(_cursorIndexOfEntityId)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _sqLiteStatement.getText(_cursorIndexOfEntityId);
              }
              if (_tmpKey_1 != null) {
                if (!_collectionTraining.containsKey(_tmpKey_1)) {
                  _collectionTraining.put(_tmpKey_1, new ArrayList<TrainingDataObject>());
                }
              }
              // Statistics are keyed by the task's own guid, not by entityId, because
              // comments_statistics rows carry a task_id.
              final String _tmpKey_2;
              if (_sqLiteStatement.isNull(_cursorIndexOfGuid)) {
                _tmpKey_2 = null;
              } else {
                _tmpKey_2 = _sqLiteStatement.getText(_cursorIndexOfGuid);
              }
              if (_tmpKey_2 != null) {
                // Every task guid is pre-seeded with a null value. loadCommentsStatistics only
                // writes keys that are already present, so a task with no statistics row keeps
                // null here and gets a null statistics item.
                _collectionStatistics.put(_tmpKey_2, null);
              }
            }
            // The reset has to come after the key-gathering pass and before the nested loaders'
            // results are used. Without it, the second loop would start past the last row and
            // return an empty list.
            _sqLiteStatement.reset();
            // Cards and trainings are loaded before the mapping loop reads them. Trainings pull
            // their own favorites, media, hashtags and files underneath.
            loadCards(_connection, _collectionCard);
            loadTrainings(_connection, _collectionTraining);
            loadCommentsStatistics(_connection, _collectionStatistics);
            // _result is filled in statement order, which is the ORDER BY order of the query.
            final List<TaskDataObject> _result = new ArrayList<TaskDataObject>();
            // The second pass builds one entry per row. A task matched by two attempt rows with
            // different counts appears twice, since UNION removes only identical rows.
            while (_sqLiteStatement.step()) {
              final TaskDataObject _item;
              final TaskEntity _tmpTask;
              final String _tmpGuid;
              if (_sqLiteStatement.isNull(_cursorIndexOfGuid)) {
                _tmpGuid = null;
              } else {
                _tmpGuid = _sqLiteStatement.getText(_cursorIndexOfGuid);
              }
              final String _tmpType;
              if (_sqLiteStatement.isNull(_cursorIndexOfType)) {
                _tmpType = null;
              } else {
                _tmpType = _sqLiteStatement.getText(_cursorIndexOfType);
              }
              final String _tmpEntityId;
              if (_sqLiteStatement.isNull(_cursorIndexOfEntityId)) {
                _tmpEntityId = null;
              } else {
                _tmpEntityId = _sqLiteStatement.getText(_cursorIndexOfEntityId);
              }
              final boolean _tmpIsCompleted;
              final int _tmp;
              _tmp = (int) (_sqLiteStatement.getLong(_cursorIndexOfIsCompleted));
              _tmpIsCompleted = _tmp != 0;
              final boolean _tmpIsOverdue;
              final int _tmp_1;
              _tmp_1 = (int) (_sqLiteStatement.getLong(_cursorIndexOfIsOverdue));
              _tmpIsOverdue = _tmp_1 != 0;
              final long _tmpCreatedAt;
              // createdAt has no null check, so a NULL reads as 0.
              _tmpCreatedAt = _sqLiteStatement.getLong(_cursorIndexOfCreatedAt);
              final Long _tmpOverdueAt;
              // overdueAt is the sort key of this list. Tasks with equal overdueAt have no defined
              // order among themselves, and a NULL overdueAt sorts after every value.
              if (_sqLiteStatement.isNull(_cursorIndexOfOverdueAt)) {
                _tmpOverdueAt = null;
              } else {
                _tmpOverdueAt = _sqLiteStatement.getLong(_cursorIndexOfOverdueAt);
              }
              final Long _tmpCompletedAt;
              if (_sqLiteStatement.isNull(_cursorIndexOfCompletedAt)) {
                _tmpCompletedAt = null;
              } else {
                _tmpCompletedAt = _sqLiteStatement.getLong(_cursorIndexOfCompletedAt);
              }
              final Long _tmpUpdatedAt;
              if (_sqLiteStatement.isNull(_cursorIndexOfUpdatedAt)) {
                _tmpUpdatedAt = null;
              } else {
                _tmpUpdatedAt = _sqLiteStatement.getLong(_cursorIndexOfUpdatedAt);
              }
              final boolean _tmpToSend;
              final int _tmp_2;
              _tmp_2 = (int) (_sqLiteStatement.getLong(_cursorIndexOfToSend));
              // toSend uses the zero test: 0 gives false and 1 gives true.
              _tmpToSend = _tmp_2 != 0;
              // The argument order differs from the read order: updatedAt comes before overdueAt
              // and completedAt. Swapping these would compile, because all three are Long.
              _tmpTask = new TaskEntity(_tmpGuid,_tmpType,_tmpEntityId,_tmpIsCompleted,_tmpIsOverdue,_tmpCreatedAt,_tmpUpdatedAt,_tmpOverdueAt,_tmpCompletedAt,_tmpToSend);
              final Integer _tmpUserAttemptsCount;
              if (_sqLiteStatement.isNull(_cursorIndexOfUserAttemptsCount)) {
                _tmpUserAttemptsCount = null;
              } else {
                // userAttemptsCount comes from the LEFT JOIN, so it stays null when no matching
                // attempt row exists, rather than 0.
                _tmpUserAttemptsCount = (int) (_sqLiteStatement.getLong(_cursorIndexOfUserAttemptsCount));
              }
              // A card task gets the list loadCards filled. A training task gets the list seeded
              // in the first pass, which stays empty because no card has that guid.
              final ArrayList<CardDataObject> _tmpCardCollection;
              final String _tmpKey_3;
              if (_sqLiteStatement.isNull(_cursorIndexOfEntityId)) {
                _tmpKey_3 = null;
              } else {
                _tmpKey_3 = _sqLiteStatement.getText(_cursorIndexOfEntityId);
              }
              if (_tmpKey_3 != null) {
                // This list came from the same map filled by loadCards. Tasks sharing an entityId
                // share one list object.
                _tmpCardCollection = _collectionCard.get(_tmpKey_3);
              } else {
                _tmpCardCollection = new ArrayList<CardDataObject>();
              }
              // A card task gets the empty list seeded in the first pass, since loadTrainings
              // finds no training with that guid.
              final ArrayList<TrainingDataObject> _tmpTrainingCollection;
              final String _tmpKey_4;
              if (_sqLiteStatement.isNull(_cursorIndexOfEntityId)) {
                _tmpKey_4 = null;
              } else {
                _tmpKey_4 = _sqLiteStatement.getText(_cursorIndexOfEntityId);
              }
              if (_tmpKey_4 != null) {
                _tmpTrainingCollection = _collectionTraining.get(_tmpKey_4);
              } else {
                _tmpTrainingCollection = new ArrayList<TrainingDataObject>();
              }
              // The statistics item is either the projection loadCommentsStatistics wrote or the
              // seeded null.
              final CommentsStatisticsProjection _tmpStatisticsItem;
              final String _tmpKey_5;
              if (_sqLiteStatement.isNull(_cursorIndexOfGuid)) {
                _tmpKey_5 = null;
              } else {
                _tmpKey_5 = _sqLiteStatement.getText(_cursorIndexOfGuid);
              }
              if (_tmpKey_5 != null) {
                // The value is null when no statistics row existed for this task.
                _tmpStatisticsItem = _collectionStatistics.get(_tmpKey_5);
              } else {
                _tmpStatisticsItem = null;
              }
              // TaskDataObject takes the task, its attempt count, both entity lists and the
              // statistics, in that order.
              _item = new TaskDataObject(_tmpTask,_tmpUserAttemptsCount,_tmpCardCollection,_tmpTrainingCollection,_tmpStatisticsItem);
              _result.add(_item);
            }
            // The list holds one TaskDataObject per row of the range.
            return _result;
          }
        };
      }
    };
  }

  // Pages active tasks. The nested loading and mapping match getOverdueTasks.
  @Override
  public DataSource.Factory<Integer, TaskDataObject> pagedTasks() {
    // The query has the same shape as getOverdueTasks but keeps tasks that are neither completed
    // nor overdue, newest createdAt first.
    final String _sql = "SELECT t.*, att.attempts_count as userAttemptsCount FROM task as t \n INNER JOIN card AS c ON t.entityId = c.guid \n LEFT JOIN user_exam_attempt as att ON att.task_id IS t.guid AND att.post_id IS 'null' AND att.card_id IS t.entityId AND att.training_id IS 'null' \n WHERE isCompleted IS 0 AND isOverdue IS 0 \n UNION \n SELECT t.*, att.attempts_count as userAttemptsCount FROM task as t \n INNER JOIN training AS tr ON t.entityId = tr.guid \n LEFT JOIN user_exam_attempt as att ON att.task_id IS t.guid AND att.post_id IS 'null' AND att.card_id IS t.entityId \n WHERE isCompleted IS 0 AND isOverdue IS 0 \n ORDER BY createdAt DESC";
    // The join shape is the same as in the overdue list, with isOverdue IS 0. The statement is
    // shared by every source this factory creates.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Each created source reads the same SQL. Only the range it is asked for changes.
    return new DataSource.Factory<Integer, TaskDataObject>() {
      @Override
      public androidx.room.paging.LimitOffsetDataSource<TaskDataObject> create(
      ) {
        // getWritableDatabase opens the database if it is not open yet. The connection it yields
        // serves convertRows and all of its nested loaders.
        final androidx.sqlite.SQLiteConnection _connection = androidx.room.util.DBUtil.toSQLiteConnection(database.getOpenHelper().getWritableDatabase());
        // This is the same table list as in the overdue factory. A change in any of these tables
        // invalidates the source, so the list reloads.
        return new androidx.room.paging.LimitOffsetDataSource<TaskDataObject>(database, _statement, true, true, "card_hashtag", "media_quality", "card_files_cross_ref", "disk", "card", "favorite", "training_hashtag", "training_files_cross_ref", "training", "comments_statistics", "task", "user_exam_attempt") {
          @Override
          protected List<TaskDataObject> convertRows(SQLiteStatement _sqLiteStatement) {
            // The names resolve against t.* and the alias, so each index is found once per range
            // before any row is read.
            final int _cursorIndexOfGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_sqLiteStatement, "guid");
            final int _cursorIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_sqLiteStatement, "type");
            final int _cursorIndexOfEntityId = SQLiteStatementUtil.getColumnIndexOrThrow(_sqLiteStatement, "entityId");
            final int _cursorIndexOfIsCompleted = SQLiteStatementUtil.getColumnIndexOrThrow(_sqLiteStatement, "isCompleted");
            final int _cursorIndexOfIsOverdue = SQLiteStatementUtil.getColumnIndexOrThrow(_sqLiteStatement, "isOverdue");
            final int _cursorIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_sqLiteStatement, "createdAt");
            final int _cursorIndexOfOverdueAt = SQLiteStatementUtil.getColumnIndexOrThrow(_sqLiteStatement, "overdueAt");
            final int _cursorIndexOfCompletedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_sqLiteStatement, "completedAt");
            final int _cursorIndexOfUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_sqLiteStatement, "updatedAt");
            final int _cursorIndexOfToSend = SQLiteStatementUtil.getColumnIndexOrThrow(_sqLiteStatement, "toSend");
            final int _cursorIndexOfUserAttemptsCount = SQLiteStatementUtil.getColumnIndexOrThrow(_sqLiteStatement, "userAttemptsCount");
            // The maps are local to this convertRows call, so two ranges never share loaded lists.
            final androidx.collection.ArrayMap<String, ArrayList<CardDataObject>> _collectionCard = new androidx.collection.ArrayMap<>();
            final androidx.collection.ArrayMap<String, ArrayList<TrainingDataObject>> _collectionTraining = new androidx.collection.ArrayMap<>();
            final androidx.collection.ArrayMap<String, CommentsStatisticsProjection> _collectionStatistics = new androidx.collection.ArrayMap<>();
            // The key-gathering pass is the same as in the overdue list. Entity ids and task guids
            // are collected before anything is loaded.
            while (_sqLiteStatement.step()) {
              final String _tmpKey;
              if (_sqLiteStatement.isNull(_cursorIndexOfEntityId)) {
                _tmpKey = null;
              } else {
                _tmpKey = _sqLiteStatement.getText(_cursorIndexOfEntityId);
              }
              if (_tmpKey != null) {
                if (!_collectionCard.containsKey(_tmpKey)) {
                  _collectionCard.put(_tmpKey, new ArrayList<CardDataObject>());
                }
              }
              final String _tmpKey_1;
              if (_sqLiteStatement.isNull(_cursorIndexOfEntityId)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _sqLiteStatement.getText(_cursorIndexOfEntityId);
              }
              if (_tmpKey_1 != null) {
                if (!_collectionTraining.containsKey(_tmpKey_1)) {
                  _collectionTraining.put(_tmpKey_1, new ArrayList<TrainingDataObject>());
                }
              }
              final String _tmpKey_2;
              if (_sqLiteStatement.isNull(_cursorIndexOfGuid)) {
                _tmpKey_2 = null;
              } else {
                _tmpKey_2 = _sqLiteStatement.getText(_cursorIndexOfGuid);
              }
              if (_tmpKey_2 != null) {
                // A guid seen on two rows is put twice with null, which leaves a single null
                // entry.
                _collectionStatistics.put(_tmpKey_2, null);
              }
            }
            // As in getOverdueTasks, the reset is needed so the mapping pass re-reads the rows
            // after the loaders have run.
            _sqLiteStatement.reset();
            // The loaders run in this order: cards, then trainings with their own children, then
            // statistics.
            loadCards(_connection, _collectionCard);
            loadTrainings(_connection, _collectionTraining);
            loadCommentsStatistics(_connection, _collectionStatistics);
            final List<TaskDataObject> _result = new ArrayList<TaskDataObject>();
            // The mapping pass re-reads the rows after reset, so the loop sees every row of the
            // range again.
            while (_sqLiteStatement.step()) {
              final TaskDataObject _item;
              final TaskEntity _tmpTask;
              final String _tmpGuid;
              if (_sqLiteStatement.isNull(_cursorIndexOfGuid)) {
                _tmpGuid = null;
              } else {
                _tmpGuid = _sqLiteStatement.getText(_cursorIndexOfGuid);
              }
              final String _tmpType;
              if (_sqLiteStatement.isNull(_cursorIndexOfType)) {
                _tmpType = null;
              } else {
                _tmpType = _sqLiteStatement.getText(_cursorIndexOfType);
              }
              final String _tmpEntityId;
              if (_sqLiteStatement.isNull(_cursorIndexOfEntityId)) {
                _tmpEntityId = null;
              } else {
                _tmpEntityId = _sqLiteStatement.getText(_cursorIndexOfEntityId);
              }
              final boolean _tmpIsCompleted;
              final int _tmp;
              _tmp = (int) (_sqLiteStatement.getLong(_cursorIndexOfIsCompleted));
              _tmpIsCompleted = _tmp != 0;
              final boolean _tmpIsOverdue;
              final int _tmp_1;
              _tmp_1 = (int) (_sqLiteStatement.getLong(_cursorIndexOfIsOverdue));
              _tmpIsOverdue = _tmp_1 != 0;
              final long _tmpCreatedAt;
              // createdAt is the sort key of this list. A NULL sorts after every value and reads
              // back as 0.
              _tmpCreatedAt = _sqLiteStatement.getLong(_cursorIndexOfCreatedAt);
              final Long _tmpOverdueAt;
              if (_sqLiteStatement.isNull(_cursorIndexOfOverdueAt)) {
                _tmpOverdueAt = null;
              } else {
                _tmpOverdueAt = _sqLiteStatement.getLong(_cursorIndexOfOverdueAt);
              }
              final Long _tmpCompletedAt;
              if (_sqLiteStatement.isNull(_cursorIndexOfCompletedAt)) {
                _tmpCompletedAt = null;
              } else {
                _tmpCompletedAt = _sqLiteStatement.getLong(_cursorIndexOfCompletedAt);
              }
              final Long _tmpUpdatedAt;
              if (_sqLiteStatement.isNull(_cursorIndexOfUpdatedAt)) {
                _tmpUpdatedAt = null;
              } else {
                _tmpUpdatedAt = _sqLiteStatement.getLong(_cursorIndexOfUpdatedAt);
              }
              final boolean _tmpToSend;
              final int _tmp_2;
              _tmp_2 = (int) (_sqLiteStatement.getLong(_cursorIndexOfToSend));
              _tmpToSend = _tmp_2 != 0;
              // The argument order matches the overdue list: updatedAt is passed before overdueAt
              // and completedAt.
              _tmpTask = new TaskEntity(_tmpGuid,_tmpType,_tmpEntityId,_tmpIsCompleted,_tmpIsOverdue,_tmpCreatedAt,_tmpUpdatedAt,_tmpOverdueAt,_tmpCompletedAt,_tmpToSend);
              final Integer _tmpUserAttemptsCount;
              if (_sqLiteStatement.isNull(_cursorIndexOfUserAttemptsCount)) {
                _tmpUserAttemptsCount = null;
              } else {
                // The attempt count stays null when the LEFT JOIN found no attempt row.
                _tmpUserAttemptsCount = (int) (_sqLiteStatement.getLong(_cursorIndexOfUserAttemptsCount));
              }
              final ArrayList<CardDataObject> _tmpCardCollection;
              final String _tmpKey_3;
              if (_sqLiteStatement.isNull(_cursorIndexOfEntityId)) {
                _tmpKey_3 = null;
              } else {
                _tmpKey_3 = _sqLiteStatement.getText(_cursorIndexOfEntityId);
              }
              if (_tmpKey_3 != null) {
                // A non-null entityId was seeded in the first pass, so get returns the loaded or
                // empty list, not null.
                _tmpCardCollection = _collectionCard.get(_tmpKey_3);
              } else {
                _tmpCardCollection = new ArrayList<CardDataObject>();
              }
              final ArrayList<TrainingDataObject> _tmpTrainingCollection;
              final String _tmpKey_4;
              if (_sqLiteStatement.isNull(_cursorIndexOfEntityId)) {
                _tmpKey_4 = null;
              } else {
                _tmpKey_4 = _sqLiteStatement.getText(_cursorIndexOfEntityId);
              }
              if (_tmpKey_4 != null) {
                // A training task gets the TrainingDataObject list that loadTrainings appended to.
                _tmpTrainingCollection = _collectionTraining.get(_tmpKey_4);
              } else {
                _tmpTrainingCollection = new ArrayList<TrainingDataObject>();
              }
              final CommentsStatisticsProjection _tmpStatisticsItem;
              final String _tmpKey_5;
              if (_sqLiteStatement.isNull(_cursorIndexOfGuid)) {
                _tmpKey_5 = null;
              } else {
                _tmpKey_5 = _sqLiteStatement.getText(_cursorIndexOfGuid);
              }
              if (_tmpKey_5 != null) {
                // The statistics item is null when comments_statistics has no row for this task
                // guid.
                _tmpStatisticsItem = _collectionStatistics.get(_tmpKey_5);
              } else {
                _tmpStatisticsItem = null;
              }
              // Each row gives one entry, so a repeated task from several attempt rows gives
              // several entries.
              _item = new TaskDataObject(_tmpTask,_tmpUserAttemptsCount,_tmpCardCollection,_tmpTrainingCollection,_tmpStatisticsItem);
              _result.add(_item);
            }
            // The list is returned in the createdAt DESC order of the query.
            return _result;
          }
        };
      }
    };
  }

  // Pages completed tasks. The nested loading and mapping match getOverdueTasks.
  @Override
  public DataSource.Factory<Integer, TaskDataObject> pagedCompletedTasks() {
    // Completed tasks of both kinds are listed with no isOverdue filter, ordered by completedAt
    // descending. SQLite treats NULL as smaller than any value, so tasks with no completedAt sort
    // last.
    final String _sql = "SELECT t.*, att.attempts_count as userAttemptsCount FROM task as t \n            INNER JOIN card AS c ON t.entityId = c.guid \n            LEFT JOIN user_exam_attempt as att ON att.task_id IS t.guid AND att.post_id IS 'null' AND att.card_id IS t.entityId AND att.training_id IS 'null' \n            WHERE isCompleted IS 1 \n            UNION \n            SELECT t.*, att.attempts_count as userAttemptsCount FROM task as t\n            INNER JOIN training AS tr ON t.entityId = tr.guid\n            LEFT JOIN user_exam_attempt as att ON att.task_id IS t.guid AND att.post_id IS 'null' AND att.card_id IS t.entityId \n            WHERE isCompleted IS 1 \n            ORDER BY completedAt DESC";
    // The query binds no arguments. It is acquired once per call and reused by every source this
    // factory creates.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, TaskDataObject>() {
      @Override
      public androidx.room.paging.LimitOffsetDataSource<TaskDataObject> create(
      ) {
        // The connection comes from getWritableDatabase and serves this source's convertRows calls
        // and their nested loaders.
        final androidx.sqlite.SQLiteConnection _connection = androidx.room.util.DBUtil.toSQLiteConnection(database.getOpenHelper().getWritableDatabase());
        // The table list is the same as in the other paged factories, so a change to any related
        // table reloads the completed list too.
        return new androidx.room.paging.LimitOffsetDataSource<TaskDataObject>(database, _statement, true, true, "card_hashtag", "media_quality", "card_files_cross_ref", "disk", "card", "favorite", "training_hashtag", "training_files_cross_ref", "training", "comments_statistics", "task", "user_exam_attempt") {
          @Override
          protected List<TaskDataObject> convertRows(SQLiteStatement _sqLiteStatement) {
            // The indices resolve by name against t.* and userAttemptsCount. A missing column
            // throws here.
            final int _cursorIndexOfGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_sqLiteStatement, "guid");
            final int _cursorIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_sqLiteStatement, "type");
            final int _cursorIndexOfEntityId = SQLiteStatementUtil.getColumnIndexOrThrow(_sqLiteStatement, "entityId");
            final int _cursorIndexOfIsCompleted = SQLiteStatementUtil.getColumnIndexOrThrow(_sqLiteStatement, "isCompleted");
            final int _cursorIndexOfIsOverdue = SQLiteStatementUtil.getColumnIndexOrThrow(_sqLiteStatement, "isOverdue");
            final int _cursorIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_sqLiteStatement, "createdAt");
            final int _cursorIndexOfOverdueAt = SQLiteStatementUtil.getColumnIndexOrThrow(_sqLiteStatement, "overdueAt");
            final int _cursorIndexOfCompletedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_sqLiteStatement, "completedAt");
            final int _cursorIndexOfUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_sqLiteStatement, "updatedAt");
            final int _cursorIndexOfToSend = SQLiteStatementUtil.getColumnIndexOrThrow(_sqLiteStatement, "toSend");
            final int _cursorIndexOfUserAttemptsCount = SQLiteStatementUtil.getColumnIndexOrThrow(_sqLiteStatement, "userAttemptsCount");
            // These are new maps for each range, keyed by entityId for cards and trainings and by
            // task guid for statistics.
            final androidx.collection.ArrayMap<String, ArrayList<CardDataObject>> _collectionCard = new androidx.collection.ArrayMap<>();
            final androidx.collection.ArrayMap<String, ArrayList<TrainingDataObject>> _collectionTraining = new androidx.collection.ArrayMap<>();
            final androidx.collection.ArrayMap<String, CommentsStatisticsProjection> _collectionStatistics = new androidx.collection.ArrayMap<>();
            // The first pass only collects keys, and the reset below lets the rows be read again.
            while (_sqLiteStatement.step()) {
              final String _tmpKey;
              if (_sqLiteStatement.isNull(_cursorIndexOfEntityId)) {
                _tmpKey = null;
              } else {
                _tmpKey = _sqLiteStatement.getText(_cursorIndexOfEntityId);
              }
              if (_tmpKey != null) {
                if (!_collectionCard.containsKey(_tmpKey)) {
                  _collectionCard.put(_tmpKey, new ArrayList<CardDataObject>());
                }
              }
              final String _tmpKey_1;
              if (_sqLiteStatement.isNull(_cursorIndexOfEntityId)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _sqLiteStatement.getText(_cursorIndexOfEntityId);
              }
              if (_tmpKey_1 != null) {
                if (!_collectionTraining.containsKey(_tmpKey_1)) {
                  _collectionTraining.put(_tmpKey_1, new ArrayList<TrainingDataObject>());
                }
              }
              final String _tmpKey_2;
              if (_sqLiteStatement.isNull(_cursorIndexOfGuid)) {
                _tmpKey_2 = null;
              } else {
                _tmpKey_2 = _sqLiteStatement.getText(_cursorIndexOfGuid);
              }
              if (_tmpKey_2 != null) {
                // Every task guid starts with null, so tasks without statistics keep null.
                _collectionStatistics.put(_tmpKey_2, null);
              }
            }
            // The rows are re-read after reset so each task can pick up the lists filled by the
            // loaders.
            _sqLiteStatement.reset();
            // Cards, trainings and statistics are all loaded before the mapping loop starts.
            loadCards(_connection, _collectionCard);
            loadTrainings(_connection, _collectionTraining);
            loadCommentsStatistics(_connection, _collectionStatistics);
            final List<TaskDataObject> _result = new ArrayList<TaskDataObject>();
            // The mapping pass builds one entry per row, in completedAt DESC order.
            while (_sqLiteStatement.step()) {
              final TaskDataObject _item;
              final TaskEntity _tmpTask;
              final String _tmpGuid;
              if (_sqLiteStatement.isNull(_cursorIndexOfGuid)) {
                _tmpGuid = null;
              } else {
                _tmpGuid = _sqLiteStatement.getText(_cursorIndexOfGuid);
              }
              final String _tmpType;
              if (_sqLiteStatement.isNull(_cursorIndexOfType)) {
                _tmpType = null;
              } else {
                _tmpType = _sqLiteStatement.getText(_cursorIndexOfType);
              }
              final String _tmpEntityId;
              if (_sqLiteStatement.isNull(_cursorIndexOfEntityId)) {
                _tmpEntityId = null;
              } else {
                _tmpEntityId = _sqLiteStatement.getText(_cursorIndexOfEntityId);
              }
              final boolean _tmpIsCompleted;
              final int _tmp;
              _tmp = (int) (_sqLiteStatement.getLong(_cursorIndexOfIsCompleted));
              _tmpIsCompleted = _tmp != 0;
              // isOverdue is still read for completed tasks, since the query does not exclude
              // overdue ones.
              final boolean _tmpIsOverdue;
              final int _tmp_1;
              _tmp_1 = (int) (_sqLiteStatement.getLong(_cursorIndexOfIsOverdue));
              _tmpIsOverdue = _tmp_1 != 0;
              final long _tmpCreatedAt;
              _tmpCreatedAt = _sqLiteStatement.getLong(_cursorIndexOfCreatedAt);
              final Long _tmpOverdueAt;
              if (_sqLiteStatement.isNull(_cursorIndexOfOverdueAt)) {
                _tmpOverdueAt = null;
              } else {
                _tmpOverdueAt = _sqLiteStatement.getLong(_cursorIndexOfOverdueAt);
              }
              final Long _tmpCompletedAt;
              if (_sqLiteStatement.isNull(_cursorIndexOfCompletedAt)) {
                _tmpCompletedAt = null;
              } else {
                // completedAt keeps NULL as a null Long. Such rows sort last in this list.
                _tmpCompletedAt = _sqLiteStatement.getLong(_cursorIndexOfCompletedAt);
              }
              final Long _tmpUpdatedAt;
              if (_sqLiteStatement.isNull(_cursorIndexOfUpdatedAt)) {
                _tmpUpdatedAt = null;
              } else {
                _tmpUpdatedAt = _sqLiteStatement.getLong(_cursorIndexOfUpdatedAt);
              }
              final boolean _tmpToSend;
              final int _tmp_2;
              _tmp_2 = (int) (_sqLiteStatement.getLong(_cursorIndexOfToSend));
              _tmpToSend = _tmp_2 != 0;
              // As in the other lists, updatedAt is passed before overdueAt and completedAt.
              _tmpTask = new TaskEntity(_tmpGuid,_tmpType,_tmpEntityId,_tmpIsCompleted,_tmpIsOverdue,_tmpCreatedAt,_tmpUpdatedAt,_tmpOverdueAt,_tmpCompletedAt,_tmpToSend);
              final Integer _tmpUserAttemptsCount;
              if (_sqLiteStatement.isNull(_cursorIndexOfUserAttemptsCount)) {
                _tmpUserAttemptsCount = null;
              } else {
                // A non-null attempt count is cast to int, so only its low 32 bits are kept.
                _tmpUserAttemptsCount = (int) (_sqLiteStatement.getLong(_cursorIndexOfUserAttemptsCount));
              }
              final ArrayList<CardDataObject> _tmpCardCollection;
              final String _tmpKey_3;
              if (_sqLiteStatement.isNull(_cursorIndexOfEntityId)) {
                _tmpKey_3 = null;
              } else {
                _tmpKey_3 = _sqLiteStatement.getText(_cursorIndexOfEntityId);
              }
              if (_tmpKey_3 != null) {
                // A card task gets its filled card list, and a training task gets an empty one.
                _tmpCardCollection = _collectionCard.get(_tmpKey_3);
              } else {
                _tmpCardCollection = new ArrayList<CardDataObject>();
              }
              final ArrayList<TrainingDataObject> _tmpTrainingCollection;
              final String _tmpKey_4;
              if (_sqLiteStatement.isNull(_cursorIndexOfEntityId)) {
                _tmpKey_4 = null;
              } else {
                _tmpKey_4 = _sqLiteStatement.getText(_cursorIndexOfEntityId);
              }
              if (_tmpKey_4 != null) {
                // A training task gets the list loadTrainings filled for its entityId.
                _tmpTrainingCollection = _collectionTraining.get(_tmpKey_4);
              } else {
                _tmpTrainingCollection = new ArrayList<TrainingDataObject>();
              }
              final CommentsStatisticsProjection _tmpStatisticsItem;
              final String _tmpKey_5;
              if (_sqLiteStatement.isNull(_cursorIndexOfGuid)) {
                _tmpKey_5 = null;
              } else {
                _tmpKey_5 = _sqLiteStatement.getText(_cursorIndexOfGuid);
              }
              if (_tmpKey_5 != null) {
                // The statistics come from loadCommentsStatistics, or stay null when no row
                // exists.
                _tmpStatisticsItem = _collectionStatistics.get(_tmpKey_5);
              } else {
                _tmpStatisticsItem = null;
              }
              // The entry combines the task with its attempt count, its card and training lists
              // and its statistics.
              _item = new TaskDataObject(_tmpTask,_tmpUserAttemptsCount,_tmpCardCollection,_tmpTrainingCollection,_tmpStatisticsItem);
              _result.add(_item);
            }
            // The result list follows the statement's row order.
            return _result;
          }
        };
      }
    };
  }

  // Emits the unfinished tasks that meet a completion condition, as plain TaskEntity rows.
  @Override
  public Maybe<List<TaskEntity>> observeAllTasks() {
    // The lambda runs with a connection provided by RxRoom. Each time it runs, it prepares, reads
    // and closes its own statement.
    return RxRoom.createMaybe(database, true, true, (connection) -> {
      // A task is listed when its training progress row for that same task reaches exactly 100, or
      // when it is an unfinished POST task with any report whose key contains 'completed'. LIKE
      // matches that substring case-insensitively for ASCII letters in SQLite.
      final String _sql = "SELECT t.* FROM task as t INNER JOIN training AS tr ON t.entityId = tr.guid INNER JOIN training_progress AS tp ON t.entityId = tp.trainingGuid WHERE tp.progress IS 100 AND t.isCompleted IS 0 AND tp.taskGuid = t.guid UNION SELECT t.* FROM task as t INNER JOIN report AS r ON t.guid = r.taskGuid WHERE t.isCompleted = 0 AND t.type IS 'POST' AND r.reportKey LIKE '%' || 'completed' || '%'";
      // Task A on training T is listed when a training_progress row has trainingGuid T, taskGuid A
      // and progress 100. A row with progress 99, or one for another task on T, does not list A. A
      // POST task with two completed reports gives two identical rows, which UNION merges into
      // one.
      final SQLiteStatement _stmt = connection.prepare(_sql);
      try {
        // Only t.* is selected, so there is no attempt count and there are no children. Every name
        // is found or the lookup throws.
        final int _cursorIndexOfGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "guid");
        final int _cursorIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _cursorIndexOfEntityId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "entityId");
        final int _cursorIndexOfIsCompleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isCompleted");
        final int _cursorIndexOfIsOverdue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isOverdue");
        final int _cursorIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createdAt");
        final int _cursorIndexOfOverdueAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "overdueAt");
        final int _cursorIndexOfCompletedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "completedAt");
        final int _cursorIndexOfUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updatedAt");
        final int _cursorIndexOfToSend = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "toSend");
        final List<TaskEntity> _result = new ArrayList<TaskEntity>();
        // Each row maps straight to one TaskEntity, with no nested loading.
        while (_stmt.step()) {
          final TaskEntity _item;
          final String _tmpGuid;
          if (_stmt.isNull(_cursorIndexOfGuid)) {
            _tmpGuid = null;
          } else {
            _tmpGuid = _stmt.getText(_cursorIndexOfGuid);
          }
          final String _tmpType;
          if (_stmt.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _stmt.getText(_cursorIndexOfType);
          }
          final String _tmpEntityId;
          if (_stmt.isNull(_cursorIndexOfEntityId)) {
            _tmpEntityId = null;
          } else {
            _tmpEntityId = _stmt.getText(_cursorIndexOfEntityId);
          }
          final boolean _tmpIsCompleted;
          final int _tmp;
          // isCompleted is always 0 for these rows because both branches filter on it, but it is
          // still read from the row.
          _tmp = (int) (_stmt.getLong(_cursorIndexOfIsCompleted));
          _tmpIsCompleted = _tmp != 0;
          final boolean _tmpIsOverdue;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfIsOverdue));
          _tmpIsOverdue = _tmp_1 != 0;
          final long _tmpCreatedAt;
          // createdAt has no null check, so a NULL reads as 0.
          _tmpCreatedAt = _stmt.getLong(_cursorIndexOfCreatedAt);
          final Long _tmpOverdueAt;
          if (_stmt.isNull(_cursorIndexOfOverdueAt)) {
            _tmpOverdueAt = null;
          } else {
            _tmpOverdueAt = _stmt.getLong(_cursorIndexOfOverdueAt);
          }
          final Long _tmpCompletedAt;
          if (_stmt.isNull(_cursorIndexOfCompletedAt)) {
            _tmpCompletedAt = null;
          } else {
            _tmpCompletedAt = _stmt.getLong(_cursorIndexOfCompletedAt);
          }
          final Long _tmpUpdatedAt;
          if (_stmt.isNull(_cursorIndexOfUpdatedAt)) {
            _tmpUpdatedAt = null;
          } else {
            _tmpUpdatedAt = _stmt.getLong(_cursorIndexOfUpdatedAt);
          }
          final boolean _tmpToSend;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_cursorIndexOfToSend));
          _tmpToSend = _tmp_2 != 0;
          // The argument order matches the paged lists, with updatedAt before overdueAt and
          // completedAt.
          _item = new TaskEntity(_tmpGuid,_tmpType,_tmpEntityId,_tmpIsCompleted,_tmpIsOverdue,_tmpCreatedAt,_tmpUpdatedAt,_tmpOverdueAt,_tmpCompletedAt,_tmpToSend);
          _result.add(_item);
        }
        // The list is returned in whatever order UNION produced, since the query has no ORDER BY.
        return _result;
      } finally {
        // The statement is closed even if building a row throws.
        _stmt.close();
      }
    });
  }

  // Emits full task data for the given guids, with card or training children and statistics. A
  // duplicate id in the list does not duplicate rows, because IN matches once and UNION removes
  // identical rows.
  @Override
  public Maybe<List<TaskDataObject>> observeTasksByIds(final List<String> id) {
    // With an empty id list both IN lists have no placeholders. SQLite treats IN () as false, so
    // the result list is empty.
    final StringBuilder _stringBuilder = new StringBuilder();
    // Unlike the paged queries, this one has no completion filter and no ORDER BY, so row order is
    // not fixed.
    _stringBuilder.append("SELECT t.*, att.attempts_count as userAttemptsCount FROM task as t ");
    _stringBuilder.append("\n");
    // The id filter sits in the join condition. With an INNER JOIN this keeps only listed tasks
    // whose entityId is a card guid.
    _stringBuilder.append(" INNER JOIN card AS c ON t.entityId = c.guid AND t.guid IN (");
    // The placeholder count is fixed here, when the call is made, but the binding loops walk the
    // id list again on every run. The caller must not change the list's size after this call, or
    // the bound count and the placeholder count drift apart.
    final int _inputSize = id.size();
    // Each id adds one placeholder here and one in the training branch, so 500 ids bind 1000
    // parameters. This query does not split its ids into chunks.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ");
    _stringBuilder.append("\n");
    // The card branch's attempt join compares post_id and training_id with the text 'null', as in
    // the paged lists.
    _stringBuilder.append(" LEFT JOIN user_exam_attempt as att ON att.task_id IS t.guid AND att.post_id IS 'null' AND att.card_id IS t.entityId AND att.training_id IS 'null' ");
    _stringBuilder.append("\n");
    // UNION merges card and training rows and drops rows that match in every column.
    _stringBuilder.append(" UNION ");
    _stringBuilder.append("\n");
    _stringBuilder.append(" SELECT t.*, att.attempts_count as userAttemptsCount FROM task as t ");
    _stringBuilder.append("\n");
    // The id list is repeated inside the training branch, so each id is bound twice, and the query
    // holds two placeholders per id.
    _stringBuilder.append(" INNER JOIN training AS tr ON t.entityId = tr.guid AND t.guid IN (");
    // The second IN list gets the same number of placeholders as the first.
    StringUtil.appendPlaceholders(_stringBuilder, id.size());
    _stringBuilder.append(") ");
    _stringBuilder.append("\n");
    // The training branch's attempt join has no training_id condition, as in the paged lists.
    _stringBuilder.append(" LEFT JOIN user_exam_attempt as att ON att.task_id IS t.guid AND att.post_id IS 'null' AND att.card_id IS t.entityId");
    // The SQL text is captured by the lambda below, so every run prepares the same statement.
    final String _sql = _stringBuilder.toString();
    // The SQL text is built once per call. The binding and reading inside this block run again
    // each time the block runs.
    return RxRoom.createMaybe(database, true, true, (connection) -> {
      // A new statement is prepared each time the block runs, and the finally block closes it.
      final SQLiteStatement _stmt = connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null id binds NULL, and t.guid IN (NULL) matches no task.
        for (String _item : id) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, _item);
          }
          _argIndex++;
        }
        // The second IN list starts right after the first. With three ids, the card branch binds
        // ?1 to ?3 and this reset sets _argIndex to 1 + 3 = 4, so the training branch binds ?4 to
        // ?6.
        _argIndex = 1 + _inputSize;
        for (String _item_1 : id) {
          if (_item_1 == null) {
            // The second loop binds the same ids in the same order, starting at 1 + _inputSize.
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, _item_1);
          }
          _argIndex++;
        }
        // The indices are resolved only after binding. A missing column throws before any row is
        // read.
        final int _cursorIndexOfGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "guid");
        final int _cursorIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _cursorIndexOfEntityId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "entityId");
        final int _cursorIndexOfIsCompleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isCompleted");
        final int _cursorIndexOfIsOverdue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isOverdue");
        final int _cursorIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createdAt");
        final int _cursorIndexOfOverdueAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "overdueAt");
        final int _cursorIndexOfCompletedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "completedAt");
        final int _cursorIndexOfUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updatedAt");
        final int _cursorIndexOfToSend = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "toSend");
        final int _cursorIndexOfUserAttemptsCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userAttemptsCount");
        // These maps are local to this run, so each run of the block loads fresh children.
        final androidx.collection.ArrayMap<String, ArrayList<CardDataObject>> _collectionCard = new androidx.collection.ArrayMap<>();
        final androidx.collection.ArrayMap<String, ArrayList<TrainingDataObject>> _collectionTraining = new androidx.collection.ArrayMap<>();
        final androidx.collection.ArrayMap<String, CommentsStatisticsProjection> _collectionStatistics = new androidx.collection.ArrayMap<>();
        // The first pass gathers entity ids for both entity maps and task guids for statistics.
        while (_stmt.step()) {
          final String _tmpKey;
          if (_stmt.isNull(_cursorIndexOfEntityId)) {
            _tmpKey = null;
          } else {
            _tmpKey = _stmt.getText(_cursorIndexOfEntityId);
          }
          if (_tmpKey != null) {
            if (!_collectionCard.containsKey(_tmpKey)) {
              _collectionCard.put(_tmpKey, new ArrayList<CardDataObject>());
            }
          }
          final String _tmpKey_1;
          if (_stmt.isNull(_cursorIndexOfEntityId)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _stmt.getText(_cursorIndexOfEntityId);
          }
          if (_tmpKey_1 != null) {
            if (!_collectionTraining.containsKey(_tmpKey_1)) {
              _collectionTraining.put(_tmpKey_1, new ArrayList<TrainingDataObject>());
            }
          }
          final String _tmpKey_2;
          if (_stmt.isNull(_cursorIndexOfGuid)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = _stmt.getText(_cursorIndexOfGuid);
          }
          if (_tmpKey_2 != null) {
            // A task guid gets null as its statistics placeholder until loadCommentsStatistics
            // fills it.
            _collectionStatistics.put(_tmpKey_2, null);
          }
        }
        // The same two-pass pattern applies: gather keys, reset, run the loaders on this
        // connection, then map.
        _stmt.reset();
        // The loaders get the connection RxRoom handed to this block, not one taken from
        // getWritableDatabase.
        loadCards(connection, _collectionCard);
        loadTrainings(connection, _collectionTraining);
        loadCommentsStatistics(connection, _collectionStatistics);
        final List<TaskDataObject> _result = new ArrayList<TaskDataObject>();
        // The second pass builds one TaskDataObject per row, reading the maps filled by the
        // loaders.
        while (_stmt.step()) {
          final TaskDataObject _item_2;
          final TaskEntity _tmpTask;
          final String _tmpGuid;
          if (_stmt.isNull(_cursorIndexOfGuid)) {
            _tmpGuid = null;
          } else {
            _tmpGuid = _stmt.getText(_cursorIndexOfGuid);
          }
          final String _tmpType;
          if (_stmt.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _stmt.getText(_cursorIndexOfType);
          }
          final String _tmpEntityId;
          if (_stmt.isNull(_cursorIndexOfEntityId)) {
            _tmpEntityId = null;
          } else {
            _tmpEntityId = _stmt.getText(_cursorIndexOfEntityId);
          }
          final boolean _tmpIsCompleted;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_cursorIndexOfIsCompleted));
          _tmpIsCompleted = _tmp != 0;
          final boolean _tmpIsOverdue;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfIsOverdue));
          _tmpIsOverdue = _tmp_1 != 0;
          final long _tmpCreatedAt;
          _tmpCreatedAt = _stmt.getLong(_cursorIndexOfCreatedAt);
          final Long _tmpOverdueAt;
          if (_stmt.isNull(_cursorIndexOfOverdueAt)) {
            _tmpOverdueAt = null;
          } else {
            _tmpOverdueAt = _stmt.getLong(_cursorIndexOfOverdueAt);
          }
          final Long _tmpCompletedAt;
          if (_stmt.isNull(_cursorIndexOfCompletedAt)) {
            _tmpCompletedAt = null;
          } else {
            _tmpCompletedAt = _stmt.getLong(_cursorIndexOfCompletedAt);
          }
          final Long _tmpUpdatedAt;
          if (_stmt.isNull(_cursorIndexOfUpdatedAt)) {
            _tmpUpdatedAt = null;
          } else {
            _tmpUpdatedAt = _stmt.getLong(_cursorIndexOfUpdatedAt);
          }
          final boolean _tmpToSend;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_cursorIndexOfToSend));
          _tmpToSend = _tmp_2 != 0;
          // updatedAt is passed before overdueAt and completedAt, as in the other task queries.
          _tmpTask = new TaskEntity(_tmpGuid,_tmpType,_tmpEntityId,_tmpIsCompleted,_tmpIsOverdue,_tmpCreatedAt,_tmpUpdatedAt,_tmpOverdueAt,_tmpCompletedAt,_tmpToSend);
          final Integer _tmpUserAttemptsCount;
          if (_stmt.isNull(_cursorIndexOfUserAttemptsCount)) {
            _tmpUserAttemptsCount = null;
          } else {
            // A null count means no attempt row matched the LEFT JOIN for this task.
            _tmpUserAttemptsCount = (int) (_stmt.getLong(_cursorIndexOfUserAttemptsCount));
          }
          final ArrayList<CardDataObject> _tmpCardCollection;
          final String _tmpKey_3;
          if (_stmt.isNull(_cursorIndexOfEntityId)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = _stmt.getText(_cursorIndexOfEntityId);
          }
          if (_tmpKey_3 != null) {
            // A non-null entityId was seeded in the first pass, so this get returns a list, never
            // null.
            _tmpCardCollection = _collectionCard.get(_tmpKey_3);
          } else {
            _tmpCardCollection = new ArrayList<CardDataObject>();
          }
          // A task whose entityId is a card gets the empty list that was pre-seeded here.
          final ArrayList<TrainingDataObject> _tmpTrainingCollection;
          final String _tmpKey_4;
          if (_stmt.isNull(_cursorIndexOfEntityId)) {
            _tmpKey_4 = null;
          } else {
            _tmpKey_4 = _stmt.getText(_cursorIndexOfEntityId);
          }
          if (_tmpKey_4 != null) {
            _tmpTrainingCollection = _collectionTraining.get(_tmpKey_4);
          } else {
            _tmpTrainingCollection = new ArrayList<TrainingDataObject>();
          }
          final CommentsStatisticsProjection _tmpStatisticsItem;
          final String _tmpKey_5;
          if (_stmt.isNull(_cursorIndexOfGuid)) {
            _tmpKey_5 = null;
          } else {
            _tmpKey_5 = _stmt.getText(_cursorIndexOfGuid);
          }
          if (_tmpKey_5 != null) {
            // The projection is null unless comments_statistics held a row for this task guid.
            _tmpStatisticsItem = _collectionStatistics.get(_tmpKey_5);
          } else {
            _tmpStatisticsItem = null;
          }
          // Each row gives one entry, so a task repeated by several attempt rows appears more than
          // once.
          _item_2 = new TaskDataObject(_tmpTask,_tmpUserAttemptsCount,_tmpCardCollection,_tmpTrainingCollection,_tmpStatisticsItem);
          _result.add(_item_2);
        }
        // The result keeps the statement's row order, which the query does not fix.
        return _result;
      } finally {
        // The statement is closed even when binding or building a row throws.
        _stmt.close();
      }
    });
  }
}
