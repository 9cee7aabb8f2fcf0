/*
 * Stores and reads learning trajectories in a Room SQLite database: trajectory content, its
 * stages, the lessons in each stage, and the card or training entities each lesson points to, plus
 * the completion flags on stages and lessons. Writes go through insert adapters, which replace a
 * conflicting row, and through update adapters keyed by guid; each runs as a blocking transaction.
 * Reads build nested objects from the top down. A query first collects its parent guids, then
 * resets, asks private loaders to batch-fetch each child table for those guids, and finally
 * rereads its own rows to attach the filled lists. observeTrajectory drives the deepest chain,
 * which runs from trajectory content down to card hashtags and training files.
 */
package app.trajectory;

import trajectory.TrajectoryLessonCompletionState;
import trajectory.TrajectoryStageObjectWithReportState;
import trajectory.TrajectoryContentObject;
import trajectory.TrajectoryWithStagesCompletionState;
import trajectory.TrajectoryStageWithLessonsCompletionState;
import trajectory.TrajectoryLessonDataObject;
import trajectory.TrajectoryStageDataObject;
import trajectory.TrajectoryContentDataObject;
import trajectory.TrajectoryStageProgressObject;
import trajectory.TrajectoryStageObject;
import androidx.collection.ArrayMap;
import androidx.room.util.DBUtil;
import io.reactivex.Maybe;
import androidx.room.RxRoom;

import kotlin.Unit;

import app.card.CardDataObject;
import app.card.CardObject;
import app.disk.DiskObject;
import app.favorite2.FavoriteObject;
import app.hashtag.CardHashTagObject;
import app.hashtag.TrainingHashTagObject;
import app.hashtag.TrajectoryHashTagObject;
import app.media.MediaQualityObject;
import app.training.data.TrainingDataObject;
import app.training.data.Training2;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import androidx.room.util.RelationUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import io.reactivex.Observable;

/**
 * Implements ContentDao. The only fields are the database and six statement adapters, all built
 * once in the constructor. Every per-call value, such as the guid-keyed maps used while loading,
 * lives in locals inside each method, so calls share no mutable state through this object.
 */
public final class TrajectoryDaoImpl implements ContentDao {
  /**
   * Every public method reads or writes through this database. The adapters and loaders never hold
   * a connection of their own; each one receives the connection that the current transaction or
   * query block provides.
   */
  private final RoomDatabase database;

  /**
   * Writes complete trajectory_content rows for insertTrajectory. Because of OR REPLACE, a second
   * insert for the same key overwrites every column rather than merging with the stored row.
   */
  private final EntityInsertAdapter<TrajectoryContentObject> trajectoryContentInsertionAdapter;

  /**
   * Writes complete trajectory_stages rows for insertStages, including the progress columns. An
   * insert can therefore reset isAllowed, isCompleted and timestamp to whatever values the passed
   * object carries.
   */
  private final EntityInsertAdapter<TrajectoryStageObject> trajectoryStagesInsertionAdapter;

  /**
   * Writes complete trajectory_lesson rows for insertLessons. Like the stage adapter, it
   * overwrites the progress columns is_completed, is_allowed and start_at with the values on the
   * object.
   */
  private final EntityInsertAdapter<TrajectoryLessonObject> trajectoryLessonInsertionAdapter;

  /**
   * Writes trajectory_lesson_entity rows for insertLessonEntities. The type column is stored as
   * text through lessonTypeToString.
   */
  private final EntityInsertAdapter<TrajectoryLessonEntityObject> trajectoryLessonEntityInsertionAdapter;

  /**
   * Updates only guid, trajectory_id, isAllowed, isCompleted and timestamp of an existing stage
   * row. Name, deadline, position and the other columns keep their stored values. Used by
   * updateStage and updateStages.
   */
  private final EntityDeleteOrUpdateAdapter<TrajectoryStageProgressObject> trajectoryStagesUpdateAdapter;

  /**
   * Updates only guid, stage_id, is_completed, is_allowed and start_at of an existing lesson row.
   * The name, day, reading time and position columns are not touched. Used by updateLessons.
   */
  private final EntityDeleteOrUpdateAdapter<TrajectoryLessonProgressObject> trajectoryLessonUpdateAdapter;

  /**
   * Each adapter pairs a SQL string with a bind method that fills its ? slots by position,
   * numbered from 1 in the order of the column list. A column added to a query must be bound at
   * the matching position in the same adapter, or values shift into the wrong columns.
   */
  public TrajectoryDaoImpl(final RoomDatabase __db) {
    this.database = __db;
    this.trajectoryContentInsertionAdapter = new EntityInsertAdapter<TrajectoryContentObject>() {
      @Override
      protected String createQuery() {
        // When the new row clashes with an existing row on a primary or unique key, SQLite's OR
        // REPLACE deletes the old row and inserts this one. The stored row then holds exactly
        // these eleven values.
        return "INSERT OR REPLACE INTO `trajectory_content` (`guid`,`name`,`description`,`estimation_days`,`is_shareable`,`with_schedule`,`with_certificate`,`with_deadline`,`deadline`,`assigned_at`,`created_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final TrajectoryContentObject entity) {
        // Nullable text binds SQL NULL explicitly rather than passing null to bindText. Every
        // String and boxed Long field in these adapters follows the same pattern.
        if (entity.getGuid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getGuid());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getDescription());
        }
        // Primitive fields bind directly. Each boolean is stored as 1 or 0; for example,
        // isShareable true writes 1 into slot 5, and the loaders read any non-zero value back as
        // true.
        statement.bindLong(4, entity.getEstimationDays());
        final int _tmp;
        _tmp = entity.isShareable() ? 1 : 0;
        statement.bindLong(5, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.getWithSchedule() ? 1 : 0;
        statement.bindLong(6, _tmp_1);
        final int _tmp_2;
        _tmp_2 = entity.getWithCertificate() ? 1 : 0;
        statement.bindLong(7, _tmp_2);
        final int _tmp_3;
        _tmp_3 = entity.getWithDeadline() ? 1 : 0;
        statement.bindLong(8, _tmp_3);
        // deadline, assigned_at and created_at come from primitive getters, so rows written by
        // this adapter never hold NULL in these three columns.
        statement.bindLong(9, entity.getDeadline());
        statement.bindLong(10, entity.getAssignedAt());
        statement.bindLong(11, entity.getCreatedAt());
      }
    };
    this.trajectoryStagesInsertionAdapter = new EntityInsertAdapter<TrajectoryStageObject>() {
      @Override
      protected String createQuery() {
        // There are thirteen columns, bound in slots 1 to 13 in this order. trajectory_id links
        // the stage to its trajectory_content row. The loaders later group stages by that column
        // through the joined report view.
        return "INSERT OR REPLACE INTO `trajectory_stages` (`guid`,`trajectory_id`,`name`,`description`,`estimation_days`,`exam_is_stop_lesson`,`with_certificate`,`with_deadline`,`deadline`,`isAllowed`,`isCompleted`,`timestamp`,`position`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final TrajectoryStageObject entity) {
        if (entity.getGuid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getGuid());
        }
        // A stage with a null trajectory_id is stored with NULL. The loaders skip a null parent
        // key, so such a stage is never attached to any trajectory.
        if (entity.getTrajectoryId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getTrajectoryId());
        }
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getName());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getDescription());
        }
        // estimation_days and deadline are primitives, while timestamp is a boxed Long further
        // down. Of the stage columns bound here, only the text ones and timestamp can be NULL.
        statement.bindLong(5, entity.getEstimationDays());
        final int _tmp;
        _tmp = entity.getExamIsStopLesson() ? 1 : 0;
        statement.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.getWithCertificate() ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        final int _tmp_2;
        _tmp_2 = entity.getWithDeadline() ? 1 : 0;
        statement.bindLong(8, _tmp_2);
        statement.bindLong(9, entity.getDeadline());
        final int _tmp_3;
        // isAllowed and isCompleted are written here as well as by the update adapter, so
        // re-inserting a stage overwrites any progress recorded since the previous insert.
        _tmp_3 = entity.isAllowed() ? 1 : 0;
        statement.bindLong(10, _tmp_3);
        final int _tmp_4;
        _tmp_4 = entity.isCompleted() ? 1 : 0;
        statement.bindLong(11, _tmp_4);
        // timestamp is the only nullable number on a stage. It is stored as NULL when absent, and
        // both stage loaders read it back into a Long that stays null.
        if (entity.getTimestamp() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getTimestamp());
        }
        // position is stored as given. No query in this class sorts by it, so the loaders return
        // stages in SQLite's row order and consumers must order by this value themselves.
        statement.bindLong(13, entity.getPosition());
      }
    };
    this.trajectoryLessonInsertionAdapter = new EntityInsertAdapter<TrajectoryLessonObject>() {
      @Override
      protected String createQuery() {
        // There are ten lesson columns in slots 1 to 10. stage_id is the column that
        // loadLessonsWithReports and loadStageLessonReports match against the stage guids they
        // receive.
        return "INSERT OR REPLACE INTO `trajectory_lesson` (`guid`,`stage_id`,`name`,`day`,`reading_time`,`is_completed`,`is_allowed`,`is_stop_lesson`,`start_at`,`position`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final TrajectoryLessonObject entity) {
        if (entity.getGuid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getGuid());
        }
        // A lesson with a null stage_id is stored with NULL. Because IN never matches NULL,
        // neither lesson loader can return it under any stage.
        if (entity.getStageId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getStageId());
        }
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getName());
        }
        // day and reading_time are ints widened to long for binding. The loaders narrow them back
        // with an int cast.
        statement.bindLong(4, entity.getDay());
        statement.bindLong(5, entity.getReadingTime());
        final int _tmp;
        _tmp = entity.isCompleted() ? 1 : 0;
        statement.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.isAllowed() ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        final int _tmp_2;
        _tmp_2 = entity.isStopLesson() ? 1 : 0;
        statement.bindLong(8, _tmp_2);
        // start_at is a primitive long, so a lesson always stores a number here. The lesson update
        // adapter overwrites it as well.
        statement.bindLong(9, entity.getStartAt());
        statement.bindLong(10, entity.getPosition());
      }
    };
    this.trajectoryLessonEntityInsertionAdapter = new EntityInsertAdapter<TrajectoryLessonEntityObject>() {
      @Override
      protected String createQuery() {
        // Five entity columns. lesson_id groups entities under a lesson, and entity_id names the
        // card or training the entity refers to.
        return "INSERT OR REPLACE INTO `trajectory_lesson_entity` (`guid`,`lesson_id`,`type`,`entity_id`,`position`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final TrajectoryLessonEntityObject entity) {
        if (entity.getGuid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getGuid());
        }
        // lesson_id is the parent key that loadTrajectoryLessonEntities matches against lesson
        // guids. A NULL value leaves the entity unreachable through those loads.
        if (entity.getLessonId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getLessonId());
        }
        final String _tmp;
        // The enum is stored by its constant name. A constant that lessonTypeToString does not
        // list throws IllegalArgumentException, and a null type fails in the switch with
        // NullPointerException. Either exception propagates out of insertLessonEntities.
        _tmp = lessonTypeToString(entity.getType());
        statement.bindText(3, _tmp);
        // entity_id is later used as the key for both the card and the training lookups. A NULL
        // value gives the loaded entity two fresh empty lists.
        if (entity.getEntityId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getEntityId());
        }
        // position is bound as given and is not used for ordering by any query in this class.
        statement.bindLong(5, entity.getPosition());
      }
    };
    this.trajectoryStagesUpdateAdapter = new EntityDeleteOrUpdateAdapter<TrajectoryStageProgressObject>() {
      @Override
      protected String createQuery() {
        // guid is both set and matched, and slots 1 and 6 are bound from the same getter, so the
        // row keeps its key. Under OR ABORT, a constraint failure stops this statement with an
        // error instead of replacing a row. Columns not listed in SET stay unchanged.
        return "UPDATE OR ABORT `trajectory_stages` SET `guid` = ?,`trajectory_id` = ?,`isAllowed` = ?,`isCompleted` = ?,`timestamp` = ? WHERE `guid` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final TrajectoryStageProgressObject entity) {
        if (entity.getGuid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getGuid());
        }
        // trajectory_id is rewritten on every progress update. A progress object carrying a
        // different trajectory_id moves the stage to that trajectory in all later loads.
        if (entity.getTrajectoryId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getTrajectoryId());
        }
        final int _tmp;
        _tmp = entity.isAllowed() ? 1 : 0;
        statement.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.isCompleted() ? 1 : 0;
        statement.bindLong(4, _tmp_1);
        // A null timestamp clears the stored value to NULL. It does not keep the previous
        // timestamp.
        if (entity.getTimestamp() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getTimestamp());
        }
        // Slot 6 feeds WHERE guid = ?. A null guid binds NULL, and because `guid = NULL` is never
        // true in SQL, such an object updates no row and raises no error.
        if (entity.getGuid() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getGuid());
        }
      }
    };
    this.trajectoryLessonUpdateAdapter = new EntityDeleteOrUpdateAdapter<TrajectoryLessonProgressObject>() {
      @Override
      protected String createQuery() {
        // Same pattern as the stage update: guid is set to itself and matched, OR ABORT applies,
        // and only stage_id, the two flags and start_at change.
        return "UPDATE OR ABORT `trajectory_lesson` SET `guid` = ?,`stage_id` = ?,`is_completed` = ?,`is_allowed` = ?,`start_at` = ? WHERE `guid` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final TrajectoryLessonProgressObject entity) {
        if (entity.getGuid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getGuid());
        }
        if (entity.getStageId() == null) {
          statement.bindNull(2);
        } else {
          // stage_id is rewritten on each lesson update. A different value moves the lesson under
          // another stage for every later stage-based load.
          statement.bindText(2, entity.getStageId());
        }
        final int _tmp;
        _tmp = entity.isCompleted() ? 1 : 0;
        statement.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.isAllowed() ? 1 : 0;
        statement.bindLong(4, _tmp_1);
        // start_at is primitive, so every update writes a number here. The stored start time is
        // always replaced, never kept.
        statement.bindLong(5, entity.getStartAt());
        if (entity.getGuid() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getGuid());
        }
      }
    };
  }

  /**
   * Maps each constant to its own name, which is the only form stringToLessonType accepts when
   * reading back. For example, LESSON_TRAINING is written as the text LESSON_TRAINING. The two
   * methods must list the same constants, or rows written by one cannot be read by the other.
   */
  private String lessonTypeToString(
      final TrajectoryLessonEntityObject.TrajectoryLessonEntityType _value) {
    switch (_value) {
      case LESSON_CARD:
        return "LESSON_CARD";
      case LESSON_TRAINING:
        return "LESSON_TRAINING";
      default:
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  /**
   * Inverse of lessonTypeToString, used only while loading trajectory_lesson_entity rows. Matching
   * is exact, so a stored string with any other spelling or case throws IllegalArgumentException.
   * The exception aborts the whole enclosing read, including observeTrajectory.
   */
  private TrajectoryLessonEntityObject.TrajectoryLessonEntityType stringToLessonType(
      final String _value) {
    switch (_value) {
      case "LESSON_CARD":
        return TrajectoryLessonEntityObject.TrajectoryLessonEntityType.LESSON_CARD;
      case "LESSON_TRAINING":
        return TrajectoryLessonEntityObject.TrajectoryLessonEntityType.LESSON_TRAINING;
      default:
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  /**
   * Fills each card guid's list in _map with CardDataObject: the card row plus its hashtags, media
   * qualities and linked disk files. Keys with no card row keep an empty list. An empty map
   * returns without touching the database.
   */
  private void loadCards(final SQLiteConnection _connection,
      final ArrayMap<String, ArrayList<CardDataObject>> _map) {
    // The keys are the card guids requested, and the lists belong to the caller. Cards are
    // appended to them in place and nothing is returned, so the caller reads results from its own
    // map after the call.
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // 999 is SQLite's long-standing default cap on bound parameters per statement, and the IN list
    // below uses one parameter per key. Larger maps are handed to RelationUtil.recursiveFetchArrayMap with a callback that
    // reruns this loader on each sub-map it receives. Nothing more is done at this level.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, chunk -> {
        this.loadCards(_connection, chunk);
        return Unit.INSTANCE;
      });
      return;
    }
    // Builds `... IN (?,?,?)` with one placeholder per key. For example, three keys give three
    // placeholders, bound at positions 1 to 3.
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `guid`,`type`,`label`,`imageUrl`,`description`,`timestamp`,`special` FROM `card` WHERE `guid` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    int _argIndex = 1;
    // Binding walks the same key set whose size fixed the placeholder count, so positions and keys
    // line up. A null key binds NULL, which IN never matches, so it adds no rows.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, _item);
      }
      _argIndex++;
    }
    try {
      // The key column is looked up by name, while the fixed indexes below assume the SELECT
      // order. If the column were not found, the method would return with the caller's lists
      // untouched. The finally block still closes the statement in that case.
      final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "guid");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfGuid = 0;
      final int _cursorIndexOfType = 1;
      final int _cursorIndexOfLabel = 2;
      final int _cursorIndexOfImageUrl = 3;
      final int _cursorIndexOfDescription = 4;
      final int _cursorIndexOfTimestamp = 5;
      final int _cursorIndexOfSpecial = 6;
      // All three child maps are keyed by card guid. The first pass gives each returned card an
      // empty list in every map before any child rows are fetched.
      final ArrayMap<String, ArrayList<CardHashTagObject>> _collectionCardHashTags = new ArrayMap<>();
      final ArrayMap<String, ArrayList<MediaQualityObject>> _collectionMediaQuality = new ArrayMap<>();
      final ArrayMap<String, ArrayList<DiskObject>> _collectionFile = new ArrayMap<>();
      // The first pass only gathers keys. It reads the guid once for each child map and builds no
      // card objects yet.
      while (_stmt.step()) {
        final String _tmpKey;
        if (_stmt.isNull(_cursorIndexOfGuid)) {
          _tmpKey = null;
        } else {
          _tmpKey = _stmt.getText(_cursorIndexOfGuid);
        }
        // containsKey keeps the first list when a guid repeats, so repeated rows for one card
        // share a single child list.
        if (_tmpKey != null && !_collectionCardHashTags.containsKey(_tmpKey)) {
          _collectionCardHashTags.put(_tmpKey, new ArrayList<CardHashTagObject>());
        }
        final String _tmpKey_1;
        if (_stmt.isNull(_cursorIndexOfGuid)) {
          _tmpKey_1 = null;
        } else {
          _tmpKey_1 = _stmt.getText(_cursorIndexOfGuid);
        }
        if (_tmpKey_1 != null && !_collectionMediaQuality.containsKey(_tmpKey_1)) {
          _collectionMediaQuality.put(_tmpKey_1, new ArrayList<MediaQualityObject>());
        }
        final String _tmpKey_2;
        if (_stmt.isNull(_cursorIndexOfGuid)) {
          _tmpKey_2 = null;
        } else {
          _tmpKey_2 = _stmt.getText(_cursorIndexOfGuid);
        }
        if (_tmpKey_2 != null && !_collectionFile.containsKey(_tmpKey_2)) {
          _collectionFile.put(_tmpKey_2, new ArrayList<DiskObject>());
        }
      }
      // The statement is reset and stepped again from the first row. The child loaders run between
      // the two passes, so their lists are filled before any CardDataObject is built around them.
      _stmt.reset();
      // Each loader fills only its own map from its own table, so these three calls are
      // independent. They can run in any order, as long as all three finish before the second
      // pass.
      loadCardHashtags(_connection, _collectionCardHashTags);
      loadMediaQualities(_connection, _collectionMediaQuality);
      loadCardFiles(_connection, _collectionFile);
      // The second pass builds one CardDataObject per row. It uses the same guid column as both
      // the parent key and the child-list key.
      while (_stmt.step()) {
        final String _tmpParentKey;
        if (_stmt.isNull(_itemKeyIndex)) {
          _tmpParentKey = null;
        } else {
          _tmpParentKey = _stmt.getText(_itemKeyIndex);
        }
        // A row is kept only when its guid has a list in the caller's map. A guid the caller did
        // not ask for yields a null _tmpRelation and is skipped.
        if (_tmpParentKey != null) {
          final ArrayList<CardDataObject> _tmpRelation = _map.get(_tmpParentKey);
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
            final long _tmpTimestamp;
            _tmpTimestamp = _stmt.getLong(_cursorIndexOfTimestamp);
            final String _tmpSpecial;
            if (_stmt.isNull(_cursorIndexOfSpecial)) {
              _tmpSpecial = null;
            } else {
              _tmpSpecial = _stmt.getText(_cursorIndexOfSpecial);
            }
            // timestamp is read as a primitive long, while the six text columns stay nullable.
            _tmpCard = new CardObject(_tmpGuid,_tmpType,_tmpLabel,_tmpImageUrl,_tmpDescription,_tmpTimestamp,_tmpSpecial);
            final ArrayList<CardHashTagObject> _tmpHashtagsCollection;
            final String _tmpKey_3;
            if (_stmt.isNull(_cursorIndexOfGuid)) {
              _tmpKey_3 = null;
            } else {
              _tmpKey_3 = _stmt.getText(_cursorIndexOfGuid);
            }
            // For a non-null guid the list is always present, because the first pass created it;
            // the get cannot return null here. A null guid gets a fresh empty list instead.
            if (_tmpKey_3 != null) {
              _tmpHashtagsCollection = _collectionCardHashTags.get(_tmpKey_3);
            } else {
              _tmpHashtagsCollection = new ArrayList<CardHashTagObject>();
            }
            final ArrayList<MediaQualityObject> _tmpQualitiesCollection;
            final String _tmpKey_4;
            if (_stmt.isNull(_cursorIndexOfGuid)) {
              _tmpKey_4 = null;
            } else {
              _tmpKey_4 = _stmt.getText(_cursorIndexOfGuid);
            }
            if (_tmpKey_4 != null) {
              _tmpQualitiesCollection = _collectionMediaQuality.get(_tmpKey_4);
            } else {
              _tmpQualitiesCollection = new ArrayList<MediaQualityObject>();
            }
            final ArrayList<DiskObject> _tmpFileCollection;
            final String _tmpKey_5;
            if (_stmt.isNull(_cursorIndexOfGuid)) {
              _tmpKey_5 = null;
            } else {
              _tmpKey_5 = _stmt.getText(_cursorIndexOfGuid);
            }
            if (_tmpKey_5 != null) {
              _tmpFileCollection = _collectionFile.get(_tmpKey_5);
            } else {
              _tmpFileCollection = new ArrayList<DiskObject>();
            }
            // Each card is handed the list objects held in the loader's maps, so two rows with the
            // same guid are handed the same lists.
            final CardDataObject _item_1 = new CardDataObject(_tmpCard,_tmpHashtagsCollection,_tmpQualitiesCollection,_tmpFileCollection);
            // Cards are appended in the order SQLite returns rows. The query has no ORDER BY, so
            // list order is not defined by any column.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // Closing in finally also covers the early return when the key column is missing, and any
      // exception thrown by a child loader between the two passes.
      _stmt.close();
    }
  }

  /**
   * Fills each card guid's list with rows from card_hashtag whose parentId matches. This loader
   * has no children, so one pass suffices and the statement is never reset. An empty map returns
   * before anything is prepared.
   */
  private void loadCardHashtags(final SQLiteConnection _connection,
      final ArrayMap<String, ArrayList<CardHashTagObject>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // The same 999-key split applies as in loadCards: larger maps are passed back in chunks, and
    // this level returns.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, chunk -> {
        this.loadCardHashtags(_connection, chunk);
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
    final SQLiteStatement _stmt = _connection.prepare(_sql);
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
      // parentId is both the grouping key and the first constructor argument. The key index comes
      // from the lookup, while the object fields use the fixed positions 0 to 2.
      final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "parentId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfParentId = 0;
      final int _cursorIndexOfTag = 1;
      final int _cursorIndexOfPosition = 2;
      while (_stmt.step()) {
        final String _tmpParentKey;
        if (_stmt.isNull(_itemKeyIndex)) {
          _tmpParentKey = null;
        } else {
          _tmpParentKey = _stmt.getText(_itemKeyIndex);
        }
        // Rows with a NULL parentId, or with a parentId outside the requested keys, are dropped
        // silently.
        if (_tmpParentKey != null) {
          final ArrayList<CardHashTagObject> _tmpRelation = _map.get(_tmpParentKey);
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
            // position is stored as a long and narrowed with an int cast. A stored value beyond
            // the int range would wrap.
            _tmpPosition = (int) (_stmt.getLong(_cursorIndexOfPosition));
            _item_1 = new CardHashTagObject(_tmpParentId,_tmpTag,_tmpPosition);
            // Tags arrive in SQLite's row order because the query has no ORDER BY. Callers that
            // need tag order must sort on the position field carried by each object.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }

  /**
   * Fills each card guid's list with the disk rows linked through card_files_cross_ref. The INNER
   * JOIN drops junction rows whose file_guid has no matching disk row, so a dangling link yields
   * nothing.
   */
  private void loadCardFiles(final SQLiteConnection _connection,
      final ArrayMap<String, ArrayList<DiskObject>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // The same 999-key split applies as in the other loaders.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, chunk -> {
        this.loadCardFiles(_connection, chunk);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // The eighteen disk columns are aliased to their plain names, and the junction's card_guid
    // comes last. The indexes below depend on exactly this order.
    _stringBuilder.append("SELECT `disk`.`guid` AS `guid`,`disk`.`parent_id` AS `parent_id`,`disk`.`title` AS `title`,`disk`.`description` AS `description`,`disk`.`special` AS `special`,`disk`.`created_at` AS `created_at`,`disk`.`updated_at` AS `updated_at`,`disk`.`viewed_at` AS `viewed_at`,`disk`.`size` AS `size`,`disk`.`is_folder` AS `is_folder`,`disk`.`type` AS `type`,`disk`.`extension` AS `extension`,`disk`.`document_id` AS `document_id`,`disk`.`is_shareable` AS `is_shareable`,`disk`.`is_public` AS `is_public`,`disk`.`is_download_available` AS `is_download_available`,`disk`.`is_favorite` AS `is_favorite`,`disk`.`favorite_at` AS `favorite_at`,_junction.`card_guid` FROM `card_files_cross_ref` AS _junction INNER JOIN `disk` ON (_junction.`file_guid` = `disk`.`guid`) WHERE _junction.`card_guid` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SQLiteStatement _stmt = _connection.prepare(_sql);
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
      // The key is card_guid, the nineteenth selected column, so its zero-based index is 18, after
      // the disk columns at 0 to 17. This index is fixed rather than looked up, so adding a disk
      // column to the SELECT requires changing this number as well.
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
      while (_stmt.step()) {
        final String _tmpParentKey;
        if (_stmt.isNull(_itemKeyIndex)) {
          _tmpParentKey = null;
        } else {
          _tmpParentKey = _stmt.getText(_itemKeyIndex);
        }
        if (_tmpParentKey != null) {
          // A file linked to two cards in the same batch comes back as two rows. It becomes two
          // separate DiskObject instances, one in each card's list.
          final ArrayList<DiskObject> _tmpRelation = _map.get(_tmpParentKey);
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
            // created_at, updated_at, viewed_at and favorite_at are nullable and kept as boxed
            // Long, so null survives. size is primitive.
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
            _tmpSize = _stmt.getLong(_cursorIndexOfSize);
            final boolean _tmpIsFolder;
            final int _tmp;
            // Stored flags are read back as true for any non-zero value. For example, a stored 2
            // gives true and 0 gives false.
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
            _item_1 = new DiskObject(_tmpGuid,_tmpParentId,_tmpTitle,_tmpDescription,_tmpSpecial,_tmpCreatedAt,_tmpUpdatedAt,_tmpViewedAt,_tmpSize,_tmpIsFolder,_tmpType,_tmpExtension,_tmpDocumentId,_tmpIsShareable,_tmpIsPublic,_tmpIsDownloadAvailable,_tmpIsFavorite,_tmpFavoriteAt);
            // Files arrive in join order with no ORDER BY, so their order within each card's list
            // is not defined by any column.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }

  /**
   * Same shape as loadCardFiles, but it joins through training_files_cross_ref and groups by
   * training_guid. It fills the file lists that loadTrainings attaches to each training.
   */
  private void loadTrainingFiles(final SQLiteConnection _connection,
      final ArrayMap<String, ArrayList<DiskObject>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Large key sets are split the same way as in every other loader, so a batch of more than 999
    // trainings still resolves its files.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, chunk -> {
        this.loadTrainingFiles(_connection, chunk);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // training_guid is selected last, after the same eighteen disk columns, so the key again sits
    // at index 18.
    _stringBuilder.append("SELECT `disk`.`guid` AS `guid`,`disk`.`parent_id` AS `parent_id`,`disk`.`title` AS `title`,`disk`.`description` AS `description`,`disk`.`special` AS `special`,`disk`.`created_at` AS `created_at`,`disk`.`updated_at` AS `updated_at`,`disk`.`viewed_at` AS `viewed_at`,`disk`.`size` AS `size`,`disk`.`is_folder` AS `is_folder`,`disk`.`type` AS `type`,`disk`.`extension` AS `extension`,`disk`.`document_id` AS `document_id`,`disk`.`is_shareable` AS `is_shareable`,`disk`.`is_public` AS `is_public`,`disk`.`is_download_available` AS `is_download_available`,`disk`.`is_favorite` AS `is_favorite`,`disk`.`favorite_at` AS `favorite_at`,_junction.`training_guid` FROM `training_files_cross_ref` AS _junction INNER JOIN `disk` ON (_junction.`file_guid` = `disk`.`guid`) WHERE _junction.`training_guid` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SQLiteStatement _stmt = _connection.prepare(_sql);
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
      // This index is fixed rather than looked up by name. It must stay equal to the number of
      // disk columns placed before training_guid in the SELECT.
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
      while (_stmt.step()) {
        final String _tmpParentKey;
        if (_stmt.isNull(_itemKeyIndex)) {
          _tmpParentKey = null;
        } else {
          _tmpParentKey = _stmt.getText(_itemKeyIndex);
        }
        if (_tmpParentKey != null) {
          // Rows for trainings outside the requested keys are skipped. A file shared by several
          // trainings becomes a separate object in each list.
          final ArrayList<DiskObject> _tmpRelation = _map.get(_tmpParentKey);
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
            _item_1 = new DiskObject(_tmpGuid,_tmpParentId,_tmpTitle,_tmpDescription,_tmpSpecial,_tmpCreatedAt,_tmpUpdatedAt,_tmpViewedAt,_tmpSize,_tmpIsFolder,_tmpType,_tmpExtension,_tmpDocumentId,_tmpIsShareable,_tmpIsPublic,_tmpIsDownloadAvailable,_tmpIsFavorite,_tmpFavoriteAt);
            // Rows are added in the order the join yields them, with no sorting applied.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }

  /**
   * Fills each object guid's list with favorite rows whose objectGuid matches. loadTrainings
   * passes training guids, so in this class the lists hold the favorites of trainings.
   */
  private void loadFavorites(final SQLiteConnection _connection,
      final ArrayMap<String, ArrayList<FavoriteObject>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Maps larger than 999 keys are split into chunks, and this method reruns on each chunk.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, chunk -> {
        this.loadFavorites(_connection, chunk);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `objectGuid`,`taskGuid`,`type`,`isAdd`,`isSent`,`cardGuid`,`createdAt`,`favorites_count` FROM `favorite` WHERE `objectGuid` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SQLiteStatement _stmt = _connection.prepare(_sql);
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
      // objectGuid is the key column. Finding it at -1 would mean no rows are attached and the
      // lists stay empty.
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
      while (_stmt.step()) {
        final String _tmpParentKey;
        if (_stmt.isNull(_itemKeyIndex)) {
          _tmpParentKey = null;
        } else {
          _tmpParentKey = _stmt.getText(_itemKeyIndex);
        }
        if (_tmpParentKey != null) {
          final ArrayList<FavoriteObject> _tmpRelation = _map.get(_tmpParentKey);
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
            // type is a plain int, and isAdd and isSent are flags. Any non-zero stored value reads
            // as true.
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
            // createdAt is a primitive long and favorites_count is narrowed to int. Neither can
            // come back null.
            _tmpCreatedAt = _stmt.getLong(_cursorIndexOfCreatedAt);
            final int _tmpFavoritesCount;
            _tmpFavoritesCount = (int) (_stmt.getLong(_cursorIndexOfFavoritesCount));
            _item_1 = new FavoriteObject(_tmpObjectGuid,_tmpTaskGuid,_tmpType,_tmpIsAdd,_tmpIsSent,_tmpCardGuid,_tmpCreatedAt,_tmpFavoritesCount);
            // Several favorite rows for one object are all appended to that object's list, in
            // query order.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }

  /**
   * Fills lists keyed by an owner guid with media_quality rows whose id equals that guid. Cards,
   * trainings, stages and trajectory content all call it with their own guids, so the table holds
   * media for several kinds of owner. Only id is matched; child_id and sub_child_id are carried
   * into the object without filtering.
   */
  private void loadMediaQualities(final SQLiteConnection _connection,
      final ArrayMap<String, ArrayList<MediaQualityObject>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // The same 999-key split applies. Each caller's key count decides whether it does,
    // independently of the other callers.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, chunk -> {
        this.loadMediaQualities(_connection, chunk);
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
    final SQLiteStatement _stmt = _connection.prepare(_sql);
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
      // id is both the match column and the grouping key. One id can have several rows, such as
      // different sizes of one image, and each row becomes a separate entry.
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
      while (_stmt.step()) {
        final String _tmpParentKey;
        if (_stmt.isNull(_itemKeyIndex)) {
          _tmpParentKey = null;
        } else {
          _tmpParentKey = _stmt.getText(_itemKeyIndex);
        }
        if (_tmpParentKey != null) {
          final ArrayList<MediaQualityObject> _tmpRelation = _map.get(_tmpParentKey);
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
            // width and height are narrowed to int, while size is read as a double, unlike the
            // long size used for disk files.
            _tmpWidth = (int) (_stmt.getLong(_cursorIndexOfWidth));
            final int _tmpHeight;
            _tmpHeight = (int) (_stmt.getLong(_cursorIndexOfHeight));
            final double _tmpSize;
            _tmpSize = _stmt.getDouble(_cursorIndexOfSize);
            final String _tmpUrl;
            if (_stmt.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _stmt.getText(_cursorIndexOfUrl);
            }
            _item_1 = new MediaQualityObject(_tmpId,_tmpChildId,_tmpSubChildId,_tmpOwnerType,_tmpType,_tmpName,_tmpFormat,_tmpWidth,_tmpHeight,_tmpSize,_tmpUrl);
            // Qualities are appended in SQLite's row order. Picking a particular width or format
            // is left to whoever reads the list.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }

  /**
   * Fills each training guid's list with TrainingDataObject: the training row plus favorites, media
   * qualities, hashtags and linked files. Each child set is loaded in one batch for all trainings
   * in this call.
   */
  private void loadTrainings(final SQLiteConnection _connection,
      final ArrayMap<String, ArrayList<TrainingDataObject>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, chunk -> {
        this.loadTrainings(_connection, chunk);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // Sixteen training columns are selected. The indexes 0 to 15 below follow this SELECT order,
    // not the order of Training2's constructor.
    _stringBuilder.append("SELECT `guid`,`label`,`text`,`image`,`approxTime`,`favoriteCnt`,`is_favorite`,`cardsCSV`,`categoryGuid`,`likesCnt`,`is_shared`,`share_count`,`share_view_count`,`is_shareable`,`rating`,`rating_count` FROM `training` WHERE `guid` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SQLiteStatement _stmt = _connection.prepare(_sql);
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
      // guid serves both as the parent key for the caller's map and as the key of the four child
      // maps.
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
      final int _cursorIndexOfCardsCSV = 7;
      final int _cursorIndexOfCategoryGuid = 8;
      final int _cursorIndexOfLikesCnt = 9;
      final int _cursorIndexOfIsShared = 10;
      final int _cursorIndexOfShareCount = 11;
      final int _cursorIndexOfShareViewCount = 12;
      final int _cursorIndexOfIsShareable = 13;
      final int _cursorIndexOfRating = 14;
      final int _cursorIndexOfRatingCount = 15;
      // All four child maps are keyed by training guid. The first pass gives each returned
      // training an empty list in every one of them.
      final ArrayMap<String, ArrayList<FavoriteObject>> _collectionFavorites = new ArrayMap<>();
      final ArrayMap<String, ArrayList<MediaQualityObject>> _collectionMediaQualities = new ArrayMap<>();
      final ArrayMap<String, ArrayList<TrainingHashTagObject>> _collectionHashtags = new ArrayMap<>();
      final ArrayMap<String, ArrayList<DiskObject>> _collectionFiles = new ArrayMap<>();
      while (_stmt.step()) {
        final String _tmpKey;
        if (_stmt.isNull(_cursorIndexOfGuid)) {
          _tmpKey = null;
        } else {
          _tmpKey = _stmt.getText(_cursorIndexOfGuid);
        }
        if (_tmpKey != null && !_collectionFavorites.containsKey(_tmpKey)) {
          _collectionFavorites.put(_tmpKey, new ArrayList<FavoriteObject>());
        }
        final String _tmpKey_1;
        if (_stmt.isNull(_cursorIndexOfGuid)) {
          _tmpKey_1 = null;
        } else {
          _tmpKey_1 = _stmt.getText(_cursorIndexOfGuid);
        }
        if (_tmpKey_1 != null && !_collectionMediaQualities.containsKey(_tmpKey_1)) {
          _collectionMediaQualities.put(_tmpKey_1, new ArrayList<MediaQualityObject>());
        }
        final String _tmpKey_2;
        if (_stmt.isNull(_cursorIndexOfGuid)) {
          _tmpKey_2 = null;
        } else {
          _tmpKey_2 = _stmt.getText(_cursorIndexOfGuid);
        }
        if (_tmpKey_2 != null && !_collectionHashtags.containsKey(_tmpKey_2)) {
          _collectionHashtags.put(_tmpKey_2, new ArrayList<TrainingHashTagObject>());
        }
        final String _tmpKey_3;
        if (_stmt.isNull(_cursorIndexOfGuid)) {
          _tmpKey_3 = null;
        } else {
          _tmpKey_3 = _stmt.getText(_cursorIndexOfGuid);
        }
        if (_tmpKey_3 != null && !_collectionFiles.containsKey(_tmpKey_3)) {
          _collectionFiles.put(_tmpKey_3, new ArrayList<DiskObject>());
        }
      }
      // Rewinds to the first row. A SQLite reset keeps the bound guids in place, so the second
      // pass sees the same rows as the first.
      _stmt.reset();
      // Four independent loaders fill the four maps. loadMediaQualities is the same loader used
      // for cards and stages; only the keys differ.
      loadFavorites(_connection, _collectionFavorites);
      loadMediaQualities(_connection, _collectionMediaQualities);
      loadTrainingHashtags(_connection, _collectionHashtags);
      loadTrainingFiles(_connection, _collectionFiles);
      while (_stmt.step()) {
        final String _tmpParentKey;
        if (_stmt.isNull(_itemKeyIndex)) {
          _tmpParentKey = null;
        } else {
          _tmpParentKey = _stmt.getText(_itemKeyIndex);
        }
        if (_tmpParentKey != null) {
          // A training row is kept only if the caller asked for its guid.
          // loadTrajectoryLessonEntities asks for every entity_id, whatever the entity's type.
          final ArrayList<TrainingDataObject> _tmpRelation = _map.get(_tmpParentKey);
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
            // approxTime is a long, while the counters favoriteCnt, likesCnt, share_count,
            // share_view_count and rating_count are narrowed to int.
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
            final double _tmp_3;
            // rating is read as a double and narrowed to float, so values keep float precision
            // only.
            _tmp_3 = _stmt.getDouble(_cursorIndexOfRating);
            _tmpRating = (float) _tmp_3;
            final int _tmpRatingCount;
            _tmpRatingCount = (int) (_stmt.getLong(_cursorIndexOfRatingCount));
            // The constructor order differs from the column order: likesCnt is passed before
            // cardsCSV and categoryGuid although it is read after them. Keep the arguments in step
            // with Training2's constructor, not with the SELECT.
            _tmpTraining = new Training2(_tmpGuid,_tmpLabel,_tmpText,_tmpImage,_tmpApproxTime,_tmpFavoriteCnt,_tmpIsFavorite,_tmpLikesCnt,_tmpCardsCSV,_tmpCategoryGuid,_tmpIsShared,_tmpShareCount,_tmpShareViewCount,_tmpIsShareable,_tmpRating,_tmpRatingCount);
            final ArrayList<FavoriteObject> _tmpFavoritesCollection;
            final String _tmpKey_4;
            if (_stmt.isNull(_cursorIndexOfGuid)) {
              _tmpKey_4 = null;
            } else {
              _tmpKey_4 = _stmt.getText(_cursorIndexOfGuid);
            }
            // A non-null guid always finds the list made in the first pass. A null guid, which
            // never occurs for kept rows because the parent key is also guid, would get a fresh
            // list.
            if (_tmpKey_4 != null) {
              _tmpFavoritesCollection = _collectionFavorites.get(_tmpKey_4);
            } else {
              _tmpFavoritesCollection = new ArrayList<FavoriteObject>();
            }
            final ArrayList<MediaQualityObject> _tmpMediaqualityCollection;
            final String _tmpKey_5;
            if (_stmt.isNull(_cursorIndexOfGuid)) {
              _tmpKey_5 = null;
            } else {
              _tmpKey_5 = _stmt.getText(_cursorIndexOfGuid);
            }
            if (_tmpKey_5 != null) {
              _tmpMediaqualityCollection = _collectionMediaQualities.get(_tmpKey_5);
            } else {
              _tmpMediaqualityCollection = new ArrayList<MediaQualityObject>();
            }
            final ArrayList<TrainingHashTagObject> _tmpHashtagsCollection;
            final String _tmpKey_6;
            if (_stmt.isNull(_cursorIndexOfGuid)) {
              _tmpKey_6 = null;
            } else {
              _tmpKey_6 = _stmt.getText(_cursorIndexOfGuid);
            }
            if (_tmpKey_6 != null) {
              _tmpHashtagsCollection = _collectionHashtags.get(_tmpKey_6);
            } else {
              _tmpHashtagsCollection = new ArrayList<TrainingHashTagObject>();
            }
            final ArrayList<DiskObject> _tmpFilesCollection;
            final String _tmpKey_7;
            if (_stmt.isNull(_cursorIndexOfGuid)) {
              _tmpKey_7 = null;
            } else {
              _tmpKey_7 = _stmt.getText(_cursorIndexOfGuid);
            }
            if (_tmpKey_7 != null) {
              _tmpFilesCollection = _collectionFiles.get(_tmpKey_7);
            } else {
              _tmpFilesCollection = new ArrayList<DiskObject>();
            }
            // Each training wraps the four lists from this call's maps. Duplicate guid rows would
            // wrap the same four lists.
            final TrainingDataObject _item_1 = new TrainingDataObject(_tmpTraining,_tmpFavoritesCollection,_tmpMediaqualityCollection,_tmpHashtagsCollection,_tmpFilesCollection);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }

  /**
   * Fills each training guid's list from training_hashtag, matched on parentId. Like
   * loadCardHashtags, it is a leaf with one pass and no reset.
   */
  private void loadTrainingHashtags(final SQLiteConnection _connection,
      final ArrayMap<String, ArrayList<TrainingHashTagObject>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Key sets over 999 are passed back in chunks, and this level returns after delegating.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, chunk -> {
        this.loadTrainingHashtags(_connection, chunk);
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
    final SQLiteStatement _stmt = _connection.prepare(_sql);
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
      // parentId is found by name here, while the constructor reads it again from its fixed
      // position 0. Both refer to the same column.
      final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "parentId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfParentId = 0;
      final int _cursorIndexOfTag = 1;
      final int _cursorIndexOfPosition = 2;
      while (_stmt.step()) {
        final String _tmpParentKey;
        if (_stmt.isNull(_itemKeyIndex)) {
          _tmpParentKey = null;
        } else {
          _tmpParentKey = _stmt.getText(_itemKeyIndex);
        }
        if (_tmpParentKey != null) {
          final ArrayList<TrainingHashTagObject> _tmpRelation = _map.get(_tmpParentKey);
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
            // position is narrowed to int. Order within the list follows the query's row order,
            // not this value.
            _tmpPosition = (int) (_stmt.getLong(_cursorIndexOfPosition));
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
   * Fills each trajectory guid's list from trajectory_hashtag, matched on parentId.
   * observeTrajectory calls it once for its single trajectory, and it is a leaf loader.
   */
  private void loadTrajectoryHashtags(final SQLiteConnection _connection,
      final ArrayMap<String, ArrayList<TrajectoryHashTagObject>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // The same 999-key split applies, although observeTrajectory passes at most one key.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, chunk -> {
        this.loadTrajectoryHashtags(_connection, chunk);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `parentId`,`tag`,`position` FROM `trajectory_hashtag` WHERE `parentId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SQLiteStatement _stmt = _connection.prepare(_sql);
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
      // parentId is both the filter and the grouping key. Rows for other trajectories never match
      // the IN list.
      final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "parentId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfParentId = 0;
      final int _cursorIndexOfTag = 1;
      final int _cursorIndexOfPosition = 2;
      while (_stmt.step()) {
        final String _tmpParentKey;
        if (_stmt.isNull(_itemKeyIndex)) {
          _tmpParentKey = null;
        } else {
          _tmpParentKey = _stmt.getText(_itemKeyIndex);
        }
        if (_tmpParentKey != null) {
          final ArrayList<TrajectoryHashTagObject> _tmpRelation = _map.get(_tmpParentKey);
          if (_tmpRelation != null) {
            final TrajectoryHashTagObject _item_1;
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
            // position is narrowed to int, and tags are kept in query order.
            _tmpPosition = (int) (_stmt.getLong(_cursorIndexOfPosition));
            _item_1 = new TrajectoryHashTagObject(_tmpParentId,_tmpTag,_tmpPosition);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }

  /**
   * Fills each lesson guid's list with that lesson's trajectory_lesson_entity rows, each wrapped
   * with the cards and trainings whose guid equals the row's entity_id. The parent key is
   * lesson_id, while both child maps are keyed by entity_id.
   */
  private void loadTrajectoryLessonEntities(final SQLiteConnection _connection,
      final ArrayMap<String, ArrayList<TrajectoryLessonEntityDataObject>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Batches of more than 999 lessons are split into chunks, each running its own card and
    // training loads.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, chunk -> {
        this.loadTrajectoryLessonEntities(_connection, chunk);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `guid`,`lesson_id`,`type`,`entity_id`,`position` FROM `trajectory_lesson_entity` WHERE `lesson_id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SQLiteStatement _stmt = _connection.prepare(_sql);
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
      // lesson_id decides which lesson list a row joins, while entity_id drives the child lookups
      // below.
      final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "lesson_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfGuid = 0;
      final int _cursorIndexOfLessonId = 1;
      final int _cursorIndexOfType = 2;
      final int _cursorIndexOfEntityId = 3;
      final int _cursorIndexOfPosition = 4;
      // Both maps get an entry for every entity_id, whatever the row's type. The type column is
      // never consulted when loading or attaching children, so a guid that exists only in card
      // leaves its trainings list empty, and the reverse also holds.
      final ArrayMap<String, ArrayList<CardDataObject>> _collectionCards = new ArrayMap<>();
      final ArrayMap<String, ArrayList<TrainingDataObject>> _collectionTrainings = new ArrayMap<>();
      while (_stmt.step()) {
        final String _tmpKey;
        // The key comes from entity_id, not guid. Two entities pointing at one card share that
        // card's list.
        if (_stmt.isNull(_cursorIndexOfEntityId)) {
          _tmpKey = null;
        } else {
          _tmpKey = _stmt.getText(_cursorIndexOfEntityId);
        }
        if (_tmpKey != null && !_collectionCards.containsKey(_tmpKey)) {
          _collectionCards.put(_tmpKey, new ArrayList<CardDataObject>());
        }
        final String _tmpKey_1;
        if (_stmt.isNull(_cursorIndexOfEntityId)) {
          _tmpKey_1 = null;
        } else {
          _tmpKey_1 = _stmt.getText(_cursorIndexOfEntityId);
        }
        if (_tmpKey_1 != null && !_collectionTrainings.containsKey(_tmpKey_1)) {
          _collectionTrainings.put(_tmpKey_1, new ArrayList<TrainingDataObject>());
        }
      }
      _stmt.reset();
      // Each of these starts its own chain: loadCards fetches hashtags, media qualities and files,
      // and loadTrainings fetches favorites, media qualities, hashtags and files.
      loadCards(_connection, _collectionCards);
      loadTrainings(_connection, _collectionTrainings);
      while (_stmt.step()) {
        final String _tmpParentKey;
        if (_stmt.isNull(_itemKeyIndex)) {
          _tmpParentKey = null;
        } else {
          _tmpParentKey = _stmt.getText(_itemKeyIndex);
        }
        if (_tmpParentKey != null) {
          final ArrayList<TrajectoryLessonEntityDataObject> _tmpRelation = _map.get(_tmpParentKey);
          if (_tmpRelation != null) {
            final TrajectoryLessonEntityDataObject _item_1;
            final TrajectoryLessonEntityObject _tmpEntity;
            final String _tmpGuid;
            if (_stmt.isNull(_cursorIndexOfGuid)) {
              _tmpGuid = null;
            } else {
              _tmpGuid = _stmt.getText(_cursorIndexOfGuid);
            }
            final String _tmpLessonId;
            if (_stmt.isNull(_cursorIndexOfLessonId)) {
              _tmpLessonId = null;
            } else {
              _tmpLessonId = _stmt.getText(_cursorIndexOfLessonId);
            }
            final TrajectoryLessonEntityObject.TrajectoryLessonEntityType _tmpType;
            final String _tmp;
            // The type text goes straight into stringToLessonType. A value that method does not
            // recognise throws, and the whole load fails.
            _tmp = _stmt.getText(_cursorIndexOfType);
            _tmpType = stringToLessonType(_tmp);
            final String _tmpEntityId;
            if (_stmt.isNull(_cursorIndexOfEntityId)) {
              _tmpEntityId = null;
            } else {
              _tmpEntityId = _stmt.getText(_cursorIndexOfEntityId);
            }
            final int _tmpPosition;
            _tmpPosition = (int) (_stmt.getLong(_cursorIndexOfPosition));
            _tmpEntity = new TrajectoryLessonEntityObject(_tmpGuid,_tmpLessonId,_tmpType,_tmpEntityId,_tmpPosition);
            final ArrayList<CardDataObject> _tmpCardsCollection;
            final String _tmpKey_2;
            if (_stmt.isNull(_cursorIndexOfEntityId)) {
              _tmpKey_2 = null;
            } else {
              _tmpKey_2 = _stmt.getText(_cursorIndexOfEntityId);
            }
            // A non-null entity_id always finds its list from the first pass. A NULL entity_id
            // gets two fresh empty lists.
            if (_tmpKey_2 != null) {
              _tmpCardsCollection = _collectionCards.get(_tmpKey_2);
            } else {
              _tmpCardsCollection = new ArrayList<CardDataObject>();
            }
            final ArrayList<TrainingDataObject> _tmpTrainingsCollection;
            final String _tmpKey_3;
            if (_stmt.isNull(_cursorIndexOfEntityId)) {
              _tmpKey_3 = null;
            } else {
              _tmpKey_3 = _stmt.getText(_cursorIndexOfEntityId);
            }
            if (_tmpKey_3 != null) {
              _tmpTrainingsCollection = _collectionTrainings.get(_tmpKey_3);
            } else {
              _tmpTrainingsCollection = new ArrayList<TrainingDataObject>();
            }
            // Each entity holds its base row plus both child lists. One of them is normally empty,
            // but this method does not enforce that.
            _item_1 = new TrajectoryLessonEntityDataObject(_tmpEntity,_tmpCardsCollection,_tmpTrainingsCollection);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }

  /**
   * Fills each stage guid's list with one completion record per lesson row of the
   * trajectory_lesson_joined_completed_report view whose stage_id matches. Only getStage uses it.
   * Unlike loadLessonsWithReports, it builds lightweight state objects and loads no entities.
   */
  private void loadStageLessonReports(final SQLiteConnection _connection,
      final ArrayMap<String, ArrayList<TrajectoryLessonCompletionState>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // The same 999-key split applies, though getStage passes at most one stage guid.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, chunk -> {
        this.loadStageLessonReports(_connection, chunk);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `guid`,`is_completed`,`is_stop_lesson`,`has_been_completed`,`completed_at`,`stage_id` FROM `trajectory_lesson_joined_completed_report` WHERE `stage_id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SQLiteStatement _stmt = _connection.prepare(_sql);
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
      // stage_id is located by name because it sits at the end of the SELECT. The five state
      // fields use fixed positions 0 to 4.
      final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "stage_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfGuid = 0;
      final int _cursorIndexOfIsCompleted = 1;
      final int _cursorIndexOfIsStopLesson = 2;
      final int _cursorIndexOfHasBeenCompleted = 3;
      // stage_id, selected last, is used only as the key. The remaining five columns build
      // TrajectoryLessonCompletionState.
      final int _cursorIndexOfCompletedAt = 4;
      while (_stmt.step()) {
        final String _tmpParentKey;
        if (_stmt.isNull(_itemKeyIndex)) {
          _tmpParentKey = null;
        } else {
          _tmpParentKey = _stmt.getText(_itemKeyIndex);
        }
        if (_tmpParentKey != null) {
          final ArrayList<TrajectoryLessonCompletionState> _tmpRelation = _map.get(_tmpParentKey);
          if (_tmpRelation != null) {
            final TrajectoryLessonCompletionState _item_1;
            final String _tmpId;
            if (_stmt.isNull(_cursorIndexOfGuid)) {
              _tmpId = null;
            } else {
              _tmpId = _stmt.getText(_cursorIndexOfGuid);
            }
            final boolean _tmpIsCompleted;
            final int _tmp;
            _tmp = (int) (_stmt.getLong(_cursorIndexOfIsCompleted));
            // The flags is_completed, is_stop_lesson and has_been_completed read non-zero values
            // as true.
            _tmpIsCompleted = _tmp != 0;
            final boolean _tmpIsStopLesson;
            final int _tmp_1;
            _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfIsStopLesson));
            _tmpIsStopLesson = _tmp_1 != 0;
            final boolean _tmpHasBeenCompleted;
            final int _tmp_2;
            _tmp_2 = (int) (_stmt.getLong(_cursorIndexOfHasBeenCompleted));
            _tmpHasBeenCompleted = _tmp_2 != 0;
            final Long _tmpCompletedAt;
            // completed_at stays null when the view has no completion time for the lesson. The
            // other four fields are always set.
            if (_stmt.isNull(_cursorIndexOfCompletedAt)) {
              _tmpCompletedAt = null;
            } else {
              _tmpCompletedAt = _stmt.getLong(_cursorIndexOfCompletedAt);
            }
            _item_1 = new TrajectoryLessonCompletionState(_tmpId,_tmpIsCompleted,_tmpIsStopLesson,_tmpHasBeenCompleted,_tmpCompletedAt);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }

  /**
   * Fills each stage guid's list with TrajectoryLessonDataObject: the lesson row, its report fields and
   * its entities. The parent key is stage_id, while the child key is the lesson guid.
   */
  private void loadLessonsWithReports(final SQLiteConnection _connection,
      final ArrayMap<String, ArrayList<TrajectoryLessonDataObject>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, chunk -> {
        this.loadLessonsWithReports(_connection, chunk);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // The view's two report columns come first, so the lesson columns start at index 2. The lesson
    // object is built from indexes 2 to 11, and the report pair is read afterwards.
    _stringBuilder.append("SELECT `has_been_completed`,`completed_at`,`guid`,`stage_id`,`name`,`day`,`reading_time`,`is_completed`,`is_allowed`,`is_stop_lesson`,`start_at`,`position` FROM `trajectory_lesson_joined_completed_report` WHERE `stage_id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SQLiteStatement _stmt = _connection.prepare(_sql);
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
      // Rows are grouped into the caller's lists by stage_id. The child entities, however, are
      // keyed by the lesson's own guid at index 2.
      final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "stage_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfHasBeenCompleted = 0;
      final int _cursorIndexOfCompletedAt = 1;
      final int _cursorIndexOfId = 2;
      final int _cursorIndexOfStageId = 3;
      final int _cursorIndexOfName = 4;
      final int _cursorIndexOfDay = 5;
      final int _cursorIndexOfReadingTime = 6;
      final int _cursorIndexOfIsCompleted = 7;
      final int _cursorIndexOfIsAllowed = 8;
      final int _cursorIndexOfIsStopLesson = 9;
      final int _cursorIndexOfStartAt = 10;
      final int _cursorIndexOfPosition = 11;
      // This map is keyed by lesson guid. Every lesson returned gets an empty entity list before
      // loadTrajectoryLessonEntities runs.
      final ArrayMap<String, ArrayList<TrajectoryLessonEntityDataObject>> _collectionEntities = new ArrayMap<>();
      while (_stmt.step()) {
        final String _tmpKey;
        if (_stmt.isNull(_cursorIndexOfId)) {
          _tmpKey = null;
        } else {
          _tmpKey = _stmt.getText(_cursorIndexOfId);
        }
        if (_tmpKey != null && !_collectionEntities.containsKey(_tmpKey)) {
          _collectionEntities.put(_tmpKey, new ArrayList<TrajectoryLessonEntityDataObject>());
        }
      }
      // The reset keeps the stage bindings, so the second pass walks the same lesson rows that the
      // first pass keyed.
      _stmt.reset();
      // Entities for every lesson of every requested stage are fetched in one batch, split into
      // chunks only above 999 lessons.
      loadTrajectoryLessonEntities(_connection, _collectionEntities);
      while (_stmt.step()) {
        final String _tmpParentKey;
        if (_stmt.isNull(_itemKeyIndex)) {
          _tmpParentKey = null;
        } else {
          _tmpParentKey = _stmt.getText(_itemKeyIndex);
        }
        if (_tmpParentKey != null) {
          final ArrayList<TrajectoryLessonDataObject> _tmpRelation = _map.get(_tmpParentKey);
          if (_tmpRelation != null) {
            final TrajectoryLessonDataObject _item_1;
            final TrajectoryLessonObjectWithReportState _tmpLesson;
            final TrajectoryLessonObject _tmpLesson_1;
            final String _tmpId;
            if (_stmt.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _stmt.getText(_cursorIndexOfId);
            }
            final String _tmpStageId;
            if (_stmt.isNull(_cursorIndexOfStageId)) {
              _tmpStageId = null;
            } else {
              _tmpStageId = _stmt.getText(_cursorIndexOfStageId);
            }
            final String _tmpName;
            if (_stmt.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _stmt.getText(_cursorIndexOfName);
            }
            final int _tmpDay;
            _tmpDay = (int) (_stmt.getLong(_cursorIndexOfDay));
            final int _tmpReadingTime;
            _tmpReadingTime = (int) (_stmt.getLong(_cursorIndexOfReadingTime));
            final boolean _tmpIsCompleted;
            final int _tmp;
            _tmp = (int) (_stmt.getLong(_cursorIndexOfIsCompleted));
            _tmpIsCompleted = _tmp != 0;
            final boolean _tmpIsAllowed;
            final int _tmp_1;
            _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfIsAllowed));
            _tmpIsAllowed = _tmp_1 != 0;
            final boolean _tmpIsStopLesson;
            final int _tmp_2;
            _tmp_2 = (int) (_stmt.getLong(_cursorIndexOfIsStopLesson));
            _tmpIsStopLesson = _tmp_2 != 0;
            final long _tmpStartAt;
            _tmpStartAt = _stmt.getLong(_cursorIndexOfStartAt);
            final int _tmpPosition;
            _tmpPosition = (int) (_stmt.getLong(_cursorIndexOfPosition));
            // The base lesson is built first from the ten lesson columns. The report pair wraps it
            // in the next object.
            _tmpLesson_1 = new TrajectoryLessonObject(_tmpId,_tmpStageId,_tmpName,_tmpDay,_tmpReadingTime,_tmpIsCompleted,_tmpIsAllowed,_tmpIsStopLesson,_tmpStartAt,_tmpPosition);
            final boolean _tmpHasBeenCompleted;
            final int _tmp_3;
            _tmp_3 = (int) (_stmt.getLong(_cursorIndexOfHasBeenCompleted));
            // has_been_completed comes from the view and is separate from the lesson's own
            // is_completed read above. Both values are kept.
            _tmpHasBeenCompleted = _tmp_3 != 0;
            final Long _tmpCompletedAt;
            if (_stmt.isNull(_cursorIndexOfCompletedAt)) {
              _tmpCompletedAt = null;
            } else {
              _tmpCompletedAt = _stmt.getLong(_cursorIndexOfCompletedAt);
            }
            _tmpLesson = new TrajectoryLessonObjectWithReportState(_tmpLesson_1,_tmpHasBeenCompleted,_tmpCompletedAt);
            final ArrayList<TrajectoryLessonEntityDataObject> _tmpEntitiesCollection;
            final String _tmpKey_1;
            if (_stmt.isNull(_cursorIndexOfId)) {
              _tmpKey_1 = null;
            } else {
              _tmpKey_1 = _stmt.getText(_cursorIndexOfId);
            }
            // A non-null lesson guid always has a list from the first pass. A null guid gets an
            // empty one.
            if (_tmpKey_1 != null) {
              _tmpEntitiesCollection = _collectionEntities.get(_tmpKey_1);
            } else {
              _tmpEntitiesCollection = new ArrayList<TrajectoryLessonEntityDataObject>();
            }
            _item_1 = new TrajectoryLessonDataObject(_tmpLesson,_tmpEntitiesCollection);
            // Lessons are appended in the view's row order; no sorting by day or position happens
            // here.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }

  /**
   * Fills each trajectory guid's list with stage completion records from
   * trajectory_stages_joined_completed_report, matched on trajectory_id. Only getTrajectory uses
   * it. It is a leaf loader with one pass and no children.
   */
  private void loadStagesWithReports(final SQLiteConnection _connection,
      final ArrayMap<String, ArrayList<TrajectoryStageCompletionState>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // The same split applies when more than 999 trajectory guids are passed.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, chunk -> {
        this.loadStagesWithReports(_connection, chunk);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `guid`,`timestamp`,`isCompleted`,`has_been_completed`,`completed_at`,`trajectory_id` FROM `trajectory_stages_joined_completed_report` WHERE `trajectory_id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SQLiteStatement _stmt = _connection.prepare(_sql);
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
      // trajectory_id is found by name at the end of the SELECT. The five state fields come from
      // fixed positions 0 to 4.
      final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "trajectory_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfTimestamp = 1;
      final int _cursorIndexOfIsCompleted = 2;
      final int _cursorIndexOfHasBeenCompleted = 3;
      final int _cursorIndexOfCompletedAt = 4;
      while (_stmt.step()) {
        final String _tmpParentKey;
        if (_stmt.isNull(_itemKeyIndex)) {
          _tmpParentKey = null;
        } else {
          _tmpParentKey = _stmt.getText(_itemKeyIndex);
        }
        if (_tmpParentKey != null) {
          final ArrayList<TrajectoryStageCompletionState> _tmpRelation = _map.get(_tmpParentKey);
          if (_tmpRelation != null) {
            final TrajectoryStageCompletionState _item_1;
            final String _tmpStageGuid;
            if (_stmt.isNull(_cursorIndexOfId)) {
              _tmpStageGuid = null;
            } else {
              _tmpStageGuid = _stmt.getText(_cursorIndexOfId);
            }
            // timestamp and completed_at are both nullable. isCompleted and has_been_completed
            // read any non-zero value as true.
            final Long _tmpTimestamp;
            if (_stmt.isNull(_cursorIndexOfTimestamp)) {
              _tmpTimestamp = null;
            } else {
              _tmpTimestamp = _stmt.getLong(_cursorIndexOfTimestamp);
            }
            final boolean _tmpIsCompleted;
            final int _tmp;
            _tmp = (int) (_stmt.getLong(_cursorIndexOfIsCompleted));
            _tmpIsCompleted = _tmp != 0;
            final boolean _tmpHasBeenCompleted;
            final int _tmp_1;
            _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfHasBeenCompleted));
            _tmpHasBeenCompleted = _tmp_1 != 0;
            final Long _tmpCompletedAt;
            if (_stmt.isNull(_cursorIndexOfCompletedAt)) {
              _tmpCompletedAt = null;
            } else {
              _tmpCompletedAt = _stmt.getLong(_cursorIndexOfCompletedAt);
            }
            _item_1 = new TrajectoryStageCompletionState(_tmpStageGuid,_tmpTimestamp,_tmpIsCompleted,_tmpHasBeenCompleted,_tmpCompletedAt);
            // One record is added per stage row, in the view's order.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }

  /**
   * Fills each trajectory guid's list with TrajectoryStageDataObject: the stage row with its report
   * fields, plus media qualities and lesson data, both keyed by stage guid.
   */
  private void loadTrajectoryStagesWithReports(final SQLiteConnection _connection,
      final ArrayMap<String, ArrayList<TrajectoryStageDataObject>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, chunk -> {
        this.loadTrajectoryStagesWithReports(_connection, chunk);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // As in the lesson loader, the two report columns lead the SELECT. The thirteen stage columns
    // sit at indexes 2 to 14.
    _stringBuilder.append("SELECT `has_been_completed`,`completed_at`,`guid`,`trajectory_id`,`name`,`description`,`estimation_days`,`exam_is_stop_lesson`,`with_certificate`,`with_deadline`,`deadline`,`isAllowed`,`isCompleted`,`timestamp`,`position` FROM `trajectory_stages_joined_completed_report` WHERE `trajectory_id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SQLiteStatement _stmt = _connection.prepare(_sql);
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
      // Rows are grouped under trajectory_id, while both child maps below are keyed by the stage's
      // own guid at index 2.
      final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "trajectory_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfHasBeenCompleted = 0;
      final int _cursorIndexOfCompletedAt = 1;
      final int _cursorIndexOfId = 2;
      final int _cursorIndexOfTrajectoryId = 3;
      final int _cursorIndexOfName = 4;
      final int _cursorIndexOfDescription = 5;
      final int _cursorIndexOfEstimationDays = 6;
      final int _cursorIndexOfExamIsStopLesson = 7;
      final int _cursorIndexOfWithCertificate = 8;
      final int _cursorIndexOfWithDeadline = 9;
      final int _cursorIndexOfDeadline = 10;
      final int _cursorIndexOfIsAllowed = 11;
      final int _cursorIndexOfIsCompleted = 12;
      final int _cursorIndexOfTimestamp = 13;
      final int _cursorIndexOfPosition = 14;
      // Both maps are keyed by stage guid. Each stage returned gets an empty media list and an
      // empty lesson list before the loaders run.
      final ArrayMap<String, ArrayList<MediaQualityObject>> _collectionMediaQualities = new ArrayMap<>();
      final ArrayMap<String, ArrayList<TrajectoryLessonDataObject>> _collectionLessonStates = new ArrayMap<>();
      while (_stmt.step()) {
        final String _tmpKey;
        if (_stmt.isNull(_cursorIndexOfId)) {
          _tmpKey = null;
        } else {
          _tmpKey = _stmt.getText(_cursorIndexOfId);
        }
        if (_tmpKey != null && !_collectionMediaQualities.containsKey(_tmpKey)) {
          _collectionMediaQualities.put(_tmpKey, new ArrayList<MediaQualityObject>());
        }
        final String _tmpKey_1;
        if (_stmt.isNull(_cursorIndexOfId)) {
          _tmpKey_1 = null;
        } else {
          _tmpKey_1 = _stmt.getText(_cursorIndexOfId);
        }
        if (_tmpKey_1 != null && !_collectionLessonStates.containsKey(_tmpKey_1)) {
          _collectionLessonStates.put(_tmpKey_1, new ArrayList<TrajectoryLessonDataObject>());
        }
      }
      _stmt.reset();
      // Stage media qualities are fetched with the shared loader. Lessons then pull their whole
      // entity, card and training subtree.
      loadMediaQualities(_connection, _collectionMediaQualities);
      loadLessonsWithReports(_connection, _collectionLessonStates);
      while (_stmt.step()) {
        final String _tmpParentKey;
        if (_stmt.isNull(_itemKeyIndex)) {
          _tmpParentKey = null;
        } else {
          _tmpParentKey = _stmt.getText(_itemKeyIndex);
        }
        if (_tmpParentKey != null) {
          final ArrayList<TrajectoryStageDataObject> _tmpRelation = _map.get(_tmpParentKey);
          if (_tmpRelation != null) {
            final TrajectoryStageDataObject _item_1;
            final TrajectoryStageObjectWithReportState _tmpStage;
            final TrajectoryStageObject _tmpStage_1;
            final String _tmpId;
            if (_stmt.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _stmt.getText(_cursorIndexOfId);
            }
            final String _tmpTrajectoryId;
            if (_stmt.isNull(_cursorIndexOfTrajectoryId)) {
              _tmpTrajectoryId = null;
            } else {
              _tmpTrajectoryId = _stmt.getText(_cursorIndexOfTrajectoryId);
            }
            final String _tmpName;
            if (_stmt.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _stmt.getText(_cursorIndexOfName);
            }
            final String _tmpDescription;
            if (_stmt.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _stmt.getText(_cursorIndexOfDescription);
            }
            final int _tmpEstimationDays;
            _tmpEstimationDays = (int) (_stmt.getLong(_cursorIndexOfEstimationDays));
            final boolean _tmpExamIsStopLesson;
            final int _tmp;
            _tmp = (int) (_stmt.getLong(_cursorIndexOfExamIsStopLesson));
            _tmpExamIsStopLesson = _tmp != 0;
            final boolean _tmpWithCertificate;
            final int _tmp_1;
            _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfWithCertificate));
            _tmpWithCertificate = _tmp_1 != 0;
            final boolean _tmpWithDeadline;
            final int _tmp_2;
            _tmp_2 = (int) (_stmt.getLong(_cursorIndexOfWithDeadline));
            _tmpWithDeadline = _tmp_2 != 0;
            final long _tmpDeadline;
            _tmpDeadline = _stmt.getLong(_cursorIndexOfDeadline);
            final boolean _tmpIsAllowed;
            final int _tmp_3;
            _tmp_3 = (int) (_stmt.getLong(_cursorIndexOfIsAllowed));
            _tmpIsAllowed = _tmp_3 != 0;
            final boolean _tmpIsCompleted;
            final int _tmp_4;
            _tmp_4 = (int) (_stmt.getLong(_cursorIndexOfIsCompleted));
            _tmpIsCompleted = _tmp_4 != 0;
            final Long _tmpTimestamp;
            if (_stmt.isNull(_cursorIndexOfTimestamp)) {
              _tmpTimestamp = null;
            } else {
              _tmpTimestamp = _stmt.getLong(_cursorIndexOfTimestamp);
            }
            final int _tmpPosition;
            _tmpPosition = (int) (_stmt.getLong(_cursorIndexOfPosition));
            // The stage object takes the thirteen columns at indexes 2 to 14. timestamp is the
            // only nullable number among them.
            _tmpStage_1 = new TrajectoryStageObject(_tmpId,_tmpTrajectoryId,_tmpName,_tmpDescription,_tmpEstimationDays,_tmpExamIsStopLesson,_tmpWithCertificate,_tmpWithDeadline,_tmpDeadline,_tmpIsAllowed,_tmpIsCompleted,_tmpTimestamp,_tmpPosition);
            final boolean _tmpHasBeenCompleted;
            final int _tmp_5;
            _tmp_5 = (int) (_stmt.getLong(_cursorIndexOfHasBeenCompleted));
            _tmpHasBeenCompleted = _tmp_5 != 0;
            final Long _tmpCompletedAt;
            if (_stmt.isNull(_cursorIndexOfCompletedAt)) {
              _tmpCompletedAt = null;
            } else {
              _tmpCompletedAt = _stmt.getLong(_cursorIndexOfCompletedAt);
            }
            // The report pair from indexes 0 and 1 wraps the base stage, mirroring how lessons are
            // wrapped.
            _tmpStage = new TrajectoryStageObjectWithReportState(_tmpStage_1,_tmpHasBeenCompleted,_tmpCompletedAt);
            final ArrayList<MediaQualityObject> _tmpMediaqualityCollection;
            final String _tmpKey_2;
            if (_stmt.isNull(_cursorIndexOfId)) {
              _tmpKey_2 = null;
            } else {
              _tmpKey_2 = _stmt.getText(_cursorIndexOfId);
            }
            if (_tmpKey_2 != null) {
              _tmpMediaqualityCollection = _collectionMediaQualities.get(_tmpKey_2);
            } else {
              _tmpMediaqualityCollection = new ArrayList<MediaQualityObject>();
            }
            final ArrayList<TrajectoryLessonDataObject> _tmpLessonsReportsCollection;
            final String _tmpKey_3;
            if (_stmt.isNull(_cursorIndexOfId)) {
              _tmpKey_3 = null;
            } else {
              _tmpKey_3 = _stmt.getText(_cursorIndexOfId);
            }
            // A non-null stage guid always finds its lesson list. Stages with no lessons in the
            // view keep the empty list from the first pass.
            if (_tmpKey_3 != null) {
              _tmpLessonsReportsCollection = _collectionLessonStates.get(_tmpKey_3);
            } else {
              _tmpLessonsReportsCollection = new ArrayList<TrajectoryLessonDataObject>();
            }
            _item_1 = new TrajectoryStageDataObject(_tmpStage,_tmpMediaqualityCollection,_tmpLessonsReportsCollection);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }

  /**
   * No TypeConverter classes are registered. The only enum column, the lesson entity type, is
   * converted by the two private methods above.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Observable<TrajectoryContentDataObject> observeTrajectory(final String id) {
    // `guid is ?` uses IS, so a null id matches a row whose guid is NULL instead of matching
    // nothing, as `=` would.
    final String _sql = "SELECT * FROM trajectory_content where guid is ?";
    // The table list names every table and view that the loaders below read. A change to any of
    // them reruns the whole load and emits a new tree, and a table missing from this list would
    // not trigger a refresh. The true flag runs each load in a transaction, so all nested loaders
    // read one consistent state.
    return RxRoom.createObservable(database, true, new String[] {"media_quality",
        "card_hashtag","card_files_cross_ref","disk","card","favorite",
        "training_hashtag","training_files_cross_ref","training","trajectory_lesson_entity","trajectory_lesson_joined_completed_report","trajectory_stages_joined_completed_report","trajectory_hashtag","trajectory_content"}, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, id);
        }
        // SELECT * is resolved by column name. A missing column throws here, rather than returning
        // -1 as the loaders' lookup does.
        final int _cursorIndexOfGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "guid");
        final int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _cursorIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
        final int _cursorIndexOfEstimationDays = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "estimation_days");
        final int _cursorIndexOfIsShareable = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_shareable");
        final int _cursorIndexOfWithSchedule = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "with_schedule");
        final int _cursorIndexOfWithCertificate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "with_certificate");
        final int _cursorIndexOfWithDeadline = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "with_deadline");
        final int _cursorIndexOfDeadline = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deadline");
        final int _cursorIndexOfAssignedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "assigned_at");
        final int _cursorIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_at");
        final ArrayMap<String, ArrayList<MediaQualityObject>> _collectionMediaQualities = new ArrayMap<>();
        final ArrayMap<String, ArrayList<TrajectoryStageDataObject>> _collectionStages = new ArrayMap<>();
        final ArrayMap<String, ArrayList<TrajectoryHashTagObject>> _collectionHashtags = new ArrayMap<>();
        // The first pass keys three maps by trajectory guid. With a single id, each map holds at
        // most one entry.
        while (_stmt.step()) {
          final String _tmpKey;
          if (_stmt.isNull(_cursorIndexOfGuid)) {
            _tmpKey = null;
          } else {
            _tmpKey = _stmt.getText(_cursorIndexOfGuid);
          }
          if (_tmpKey != null && !_collectionMediaQualities.containsKey(_tmpKey)) {
            _collectionMediaQualities.put(_tmpKey, new ArrayList<MediaQualityObject>());
          }
          final String _tmpKey_1;
          if (_stmt.isNull(_cursorIndexOfGuid)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _stmt.getText(_cursorIndexOfGuid);
          }
          if (_tmpKey_1 != null && !_collectionStages.containsKey(_tmpKey_1)) {
            _collectionStages.put(_tmpKey_1, new ArrayList<TrajectoryStageDataObject>());
          }
          final String _tmpKey_2;
          if (_stmt.isNull(_cursorIndexOfGuid)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = _stmt.getText(_cursorIndexOfGuid);
          }
          if (_tmpKey_2 != null && !_collectionHashtags.containsKey(_tmpKey_2)) {
            _collectionHashtags.put(_tmpKey_2, new ArrayList<TrajectoryHashTagObject>());
          }
        }
        // The loaders then fill the lists. For one trajectory with at least one stage, lesson,
        // entity, card and training, the whole tree takes 16 statements, however many rows each
        // level has. This count assumes each batch stays under 999 keys. A loader whose map is
        // empty returns before preparing anything, so its children never run either.
        _stmt.reset();
        loadMediaQualities(_connection, _collectionMediaQualities);
        loadTrajectoryStagesWithReports(_connection, _collectionStages);
        loadTrajectoryHashtags(_connection, _collectionHashtags);
        // Only the first row is turned into a result. The lambda returns null when no row matches
        // the id.
        if (_stmt.step()) {
          final TrajectoryContentDataObject _result;
          final TrajectoryContentObject _tmpTrajectory;
          final String _tmpGuid;
          if (_stmt.isNull(_cursorIndexOfGuid)) {
            _tmpGuid = null;
          } else {
            _tmpGuid = _stmt.getText(_cursorIndexOfGuid);
          }
          final String _tmpName;
          if (_stmt.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_cursorIndexOfName);
          }
          final String _tmpDescription;
          if (_stmt.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _stmt.getText(_cursorIndexOfDescription);
          }
          final int _tmpEstimationDays;
          _tmpEstimationDays = (int) (_stmt.getLong(_cursorIndexOfEstimationDays));
          final boolean _tmpIsShareable;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_cursorIndexOfIsShareable));
          _tmpIsShareable = _tmp != 0;
          final boolean _tmpWithSchedule;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfWithSchedule));
          _tmpWithSchedule = _tmp_1 != 0;
          final boolean _tmpWithCertificate;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_cursorIndexOfWithCertificate));
          _tmpWithCertificate = _tmp_2 != 0;
          final boolean _tmpWithDeadline;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_cursorIndexOfWithDeadline));
          _tmpWithDeadline = _tmp_3 != 0;
          final long _tmpDeadline;
          _tmpDeadline = _stmt.getLong(_cursorIndexOfDeadline);
          final long _tmpAssignedAt;
          _tmpAssignedAt = _stmt.getLong(_cursorIndexOfAssignedAt);
          final long _tmpCreatedAt;
          _tmpCreatedAt = _stmt.getLong(_cursorIndexOfCreatedAt);
          // All eleven content columns are read back. deadline, assigned_at and created_at are
          // primitives.
          _tmpTrajectory = new TrajectoryContentObject(_tmpGuid,_tmpName,_tmpDescription,_tmpEstimationDays,_tmpIsShareable,_tmpWithSchedule,_tmpWithCertificate,_tmpWithDeadline,_tmpDeadline,_tmpAssignedAt,_tmpCreatedAt);
          final ArrayList<MediaQualityObject> _tmpMediaqualityCollection;
          final String _tmpKey_3;
          if (_stmt.isNull(_cursorIndexOfGuid)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = _stmt.getText(_cursorIndexOfGuid);
          }
          // A non-null guid always finds its list from the first pass. A row with a NULL guid,
          // which is reachable when id is null, gets empty lists.
          if (_tmpKey_3 != null) {
            _tmpMediaqualityCollection = _collectionMediaQualities.get(_tmpKey_3);
          } else {
            _tmpMediaqualityCollection = new ArrayList<MediaQualityObject>();
          }
          final ArrayList<TrajectoryStageDataObject> _tmpStagesCollection;
          final String _tmpKey_4;
          if (_stmt.isNull(_cursorIndexOfGuid)) {
            _tmpKey_4 = null;
          } else {
            _tmpKey_4 = _stmt.getText(_cursorIndexOfGuid);
          }
          if (_tmpKey_4 != null) {
            _tmpStagesCollection = _collectionStages.get(_tmpKey_4);
          } else {
            _tmpStagesCollection = new ArrayList<TrajectoryStageDataObject>();
          }
          final ArrayList<TrajectoryHashTagObject> _tmpHashtagsCollection;
          final String _tmpKey_5;
          if (_stmt.isNull(_cursorIndexOfGuid)) {
            _tmpKey_5 = null;
          } else {
            _tmpKey_5 = _stmt.getText(_cursorIndexOfGuid);
          }
          if (_tmpKey_5 != null) {
            _tmpHashtagsCollection = _collectionHashtags.get(_tmpKey_5);
          } else {
            _tmpHashtagsCollection = new ArrayList<TrajectoryHashTagObject>();
          }
          // The result wraps the content row, its media qualities, its stage subtree and its
          // hashtags.
          _result = new TrajectoryContentDataObject(_tmpTrajectory,_tmpMediaqualityCollection,_tmpStagesCollection,_tmpHashtagsCollection);
          return _result;
        } else {
          return null;
        }
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Sets isCompleted to 1 for every stage whose guid is in ids, in one statement run as a blocking
   * write transaction. isAllowed, timestamp and the other columns are left unchanged.
   */
  @Override
  public void markStagesCompleted(final List<String> ids) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("UPDATE trajectory_stages SET isCompleted = 1 WHERE guid IN (");
    // The placeholder count is fixed from ids.size() before the transaction starts. Unlike the
    // loaders, the list is not split into chunks, so it must fit within one statement's parameter
    // limit. An empty list produces an empty IN list, which matches no row.
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The flags mark the block as not read-only and run it inside a transaction on the calling
    // thread.
    DBUtil.performBlocking(database, false, true, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final Iterator<String> _iterator = ids.iterator();
        int _argIndex = 1;
        while (_iterator.hasNext()) {
          final String _item = _iterator.next();
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, _item);
          }
          _argIndex++;
        }
        // A single step executes the UPDATE. The count of changed rows is not read, so unknown
        // guids pass silently.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  /**
   * handleMultiple runs the UPDATE once per progress object inside the single transaction. Objects
   * whose guid matches no row change nothing. A constraint error propagates out of the block.
   */
  @Override
  public void updateStages(final List<TrajectoryStageProgressObject> progresses) {
    DBUtil.performBlocking(database, false, true, _connection -> {
      trajectoryStagesUpdateAdapter.handleMultiple(_connection, progresses);
      return null;
    });
  }

  /**
   * Each lesson row is inserted with OR REPLACE, so re-inserting a lesson overwrites its
   * completion and start time with the values on the passed object.
   */
  @Override
  public void insertLessons(final List<TrajectoryLessonObject> lessons) {
    DBUtil.performBlocking(database, false, true, _connection -> {
      trajectoryLessonInsertionAdapter.insert(_connection, lessons);
      return null;
    });
  }

  /**
   * Updates one stage's progress columns by guid. If no row matches, nothing changes and no error
   * is raised.
   */
  @Override
  public void updateStage(final TrajectoryStageProgressObject progress) {
    DBUtil.performBlocking(database, false, true, _connection -> {
      trajectoryStagesUpdateAdapter.handle(_connection, progress);
      return null;
    });
  }

  @Override
  public Maybe<TrajectoryStageWithLessonsCompletionState> getStage(final String guid,
      final String trajectoryId) {
    // Both conditions use IS, so a null guid or null trajectoryId matches NULL columns rather than
    // nothing.
    final String _sql = "SELECT * FROM trajectory_stages WHERE guid IS ? AND trajectory_id IS ?";
    return RxRoom.createMaybe(database, true, true, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (guid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, guid);
        }
        _argIndex = 2;
        if (trajectoryId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, trajectoryId);
        }
        final int _cursorIndexOfGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "guid");
        final int _cursorIndexOfTrajectoryId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "trajectory_id");
        final int _cursorIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        // This map is keyed by stage guid. loadStageLessonReports fills it from the lesson report
        // view, where stage_id equals that guid.
        final ArrayMap<String, ArrayList<TrajectoryLessonCompletionState>> _collectionLessonsState = new ArrayMap<>();
        while (_stmt.step()) {
          final String _tmpKey;
          if (_stmt.isNull(_cursorIndexOfGuid)) {
            _tmpKey = null;
          } else {
            _tmpKey = _stmt.getText(_cursorIndexOfGuid);
          }
          if (_tmpKey != null && !_collectionLessonsState.containsKey(_tmpKey)) {
            _collectionLessonsState.put(_tmpKey, new ArrayList<TrajectoryLessonCompletionState>());
          }
        }
        _stmt.reset();
        loadStageLessonReports(_connection, _collectionLessonsState);
        // The lambda builds only the first matching stage and returns null when none matches.
        if (_stmt.step()) {
          final TrajectoryStageWithLessonsCompletionState _result;
          final String _tmpGuid;
          if (_stmt.isNull(_cursorIndexOfGuid)) {
            _tmpGuid = null;
          } else {
            _tmpGuid = _stmt.getText(_cursorIndexOfGuid);
          }
          final String _tmpTrajectoryId;
          if (_stmt.isNull(_cursorIndexOfTrajectoryId)) {
            _tmpTrajectoryId = null;
          } else {
            _tmpTrajectoryId = _stmt.getText(_cursorIndexOfTrajectoryId);
          }
          final Long _tmpTimestamp;
          if (_stmt.isNull(_cursorIndexOfTimestamp)) {
            _tmpTimestamp = null;
          } else {
            _tmpTimestamp = _stmt.getLong(_cursorIndexOfTimestamp);
          }
          final ArrayList<TrajectoryLessonCompletionState> _tmpLessonsStateCollection;
          final String _tmpKey_1;
          if (_stmt.isNull(_cursorIndexOfGuid)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _stmt.getText(_cursorIndexOfGuid);
          }
          if (_tmpKey_1 != null) {
            _tmpLessonsStateCollection = _collectionLessonsState.get(_tmpKey_1);
          } else {
            _tmpLessonsStateCollection = new ArrayList<TrajectoryLessonCompletionState>();
          }
          // The result carries three stage columns and the lesson completion list. Other stage
          // fields are not read.
          _result = new TrajectoryStageWithLessonsCompletionState(_tmpGuid,_tmpTrajectoryId,_tmpTimestamp,_tmpLessonsStateCollection);
          return _result;
        } else {
          return null;
        }
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Maybe<TrajectoryWithStagesCompletionState> getTrajectory(final String id) {
    // Only the guid column is used afterwards. The remaining columns from SELECT * are ignored.
    final String _sql = "SELECT * FROM trajectory_content WHERE guid IS ?";
    return RxRoom.createMaybe(database, true, true, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, id);
        }
        final int _cursorIndexOfGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "guid");
        // This map is keyed by trajectory guid. loadStagesWithReports fills it with one record per
        // stage from the stage report view.
        final ArrayMap<String, ArrayList<TrajectoryStageCompletionState>> _collectionStagesCompletionState = new ArrayMap<>();
        while (_stmt.step()) {
          final String _tmpKey;
          if (_stmt.isNull(_cursorIndexOfGuid)) {
            _tmpKey = null;
          } else {
            _tmpKey = _stmt.getText(_cursorIndexOfGuid);
          }
          if (_tmpKey != null && !_collectionStagesCompletionState.containsKey(_tmpKey)) {
            _collectionStagesCompletionState.put(_tmpKey, new ArrayList<TrajectoryStageCompletionState>());
          }
        }
        _stmt.reset();
        loadStagesWithReports(_connection, _collectionStagesCompletionState);
        // The lambda returns null when no trajectory row matches the id.
        if (_stmt.step()) {
          final TrajectoryWithStagesCompletionState _result;
          final String _tmpGuid;
          if (_stmt.isNull(_cursorIndexOfGuid)) {
            _tmpGuid = null;
          } else {
            _tmpGuid = _stmt.getText(_cursorIndexOfGuid);
          }
          final ArrayList<TrajectoryStageCompletionState> _tmpStagesCompletionStateCollection;
          final String _tmpKey_1;
          if (_stmt.isNull(_cursorIndexOfGuid)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _stmt.getText(_cursorIndexOfGuid);
          }
          if (_tmpKey_1 != null) {
            _tmpStagesCompletionStateCollection = _collectionStagesCompletionState.get(_tmpKey_1);
          } else {
            _tmpStagesCompletionStateCollection = new ArrayList<TrajectoryStageCompletionState>();
          }
          // The result holds just the guid and its stage completion records.
          _result = new TrajectoryWithStagesCompletionState(_tmpGuid,_tmpStagesCompletionStateCollection);
          return _result;
        } else {
          return null;
        }
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Sets is_completed to 1 for each lesson guid in ids, in one statement. It has the same shape
   * and limits as markStagesCompleted: no chunking, and an empty list updates nothing.
   */
  @Override
  public void markLessonsCompleted(final List<String> ids) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("UPDATE trajectory_lesson SET is_completed = 1 WHERE guid IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    DBUtil.performBlocking(database, false, true, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final Iterator<String> _iterator = ids.iterator();
        int _argIndex = 1;
        while (_iterator.hasNext()) {
          final String _item = _iterator.next();
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, _item);
          }
          _argIndex++;
        }
        // One step runs the UPDATE. Unknown guids are ignored without error.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  /**
   * Writes one trajectory_content row with OR REPLACE. This statement touches only that table.
   */
  @Override
  public void insertTrajectory(final TrajectoryContentObject trajectory) {
    DBUtil.performBlocking(database, false, true, _connection -> {
      trajectoryContentInsertionAdapter.insert(_connection, trajectory);
      return null;
    });
  }

  /**
   * Runs the lesson UPDATE once per progress object in one transaction. Only stage_id,
   * is_completed, is_allowed and start_at change.
   */
  @Override
  public void updateLessons(final List<TrajectoryLessonProgressObject> progresses) {
    DBUtil.performBlocking(database, false, true, _connection -> {
      trajectoryLessonUpdateAdapter.handleMultiple(_connection, progresses);
      return null;
    });
  }

  @Override
  public Maybe<Boolean> isLessonCompleted(final String guid, final String stageId) {
    // Reads only is_completed of the lesson matching both guid and stage_id, with IS semantics for
    // null arguments.
    final String _sql = "SELECT is_completed FROM trajectory_lesson WHERE guid IS ? AND stage_id IS ?";
    return RxRoom.createMaybe(database, true, true, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (guid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, guid);
        }
        _argIndex = 2;
        if (stageId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, stageId);
        }
        // The lambda yields true for any non-zero value and false for 0. It yields null both when
        // the column is NULL and when no row matches, so those two cases cannot be told apart from
        // this value.
        if (_stmt.step()) {
          final Boolean _result;
          final Integer _tmp;
          if (_stmt.isNull(0)) {
            _tmp = null;
          } else {
            _tmp = (int) (_stmt.getLong(0));
          }
          final Boolean _tmp_1;
          if (_tmp == null) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _tmp != 0;
          }
          _result = _tmp_1;
          return _result;
        } else {
          return null;
        }
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Each stage row is inserted with OR REPLACE, including its isAllowed, isCompleted and timestamp
   * values.
   */
  @Override
  public void insertStages(final List<TrajectoryStageObject> stages) {
    DBUtil.performBlocking(database, false, true, _connection -> {
      trajectoryStagesInsertionAdapter.insert(_connection, stages);
      return null;
    });
  }

  /**
   * Each entity's type is converted through lessonTypeToString during binding. An unsupported type
   * throws before that entity is written.
   */
  @Override
  public void insertLessonEntities(final List<TrajectoryLessonEntityObject> entities) {
    DBUtil.performBlocking(database, false, true, _connection -> {
      trajectoryLessonEntityInsertionAdapter.insert(_connection, entities);
      return null;
    });
  }
}
