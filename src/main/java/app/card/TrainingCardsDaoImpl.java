/*
 * Reads the cards of one training in join-table position order and turns each row into a CardItem,
 * with the card's data, media-quality rows and hashtag rows attached. Both public queries follow
 * the same steps: bind the arguments, step the result once to collect distinct card ids into two
 * maps, rewind, fill those maps with one IN query per relation table, then step again to build the
 * items, taking each card's lists from the maps. loadCards emits its list once, with fixed
 * placeholder values for progress. loadCardsFlow joins reports, exam attempts and comment
 * statistics, and runs again whenever one of its listed tables changes. Every prepared statement
 * is closed in a finally block.
 */
package app.card;

import androidx.room.RxRoom;

import kotlin.Unit;

import app.comment.CommentsStatisticsProjection;

import app.hashtag.TrainingHashTagObject;

import app.media.MediaQualityObject;

import androidx.collection.ArrayMap;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import androidx.room.util.RelationUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import io.reactivex.Flowable;
import io.reactivex.Single;

/**
 * The only state is the database passed in, so each call builds its own maps and statements and
 * nothing carries over between queries.
 */
public final class TrainingCardsDaoImpl implements TrainingCardsDao {

    /**
     * Set once in the constructor; RxRoom takes it and hands a connection to each query lambda.
     */
    private final RoomDatabase db;

    public TrainingCardsDaoImpl(RoomDatabase __db) {
        this.db = __db;
    }

    /**
     * Returns an empty list, because every column is read directly as text, integer or real.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Fills each list in the map with the media_quality rows whose id equals that list's key,
     * which is a card id here. Keys with no matching row keep their empty list, and an empty map
     * returns before any statement is prepared. Rows are appended, so running this twice on the
     * same map would add each row twice.
     */
    private void fetchMediaQuality(SQLiteConnection _connection, ArrayMap<String, ArrayList<MediaQualityObject>> _map) {
        Set<String> _mapKeySet = _map.keySet();
        if (_mapKeySet.isEmpty()) {
            return;
        }
        // Too many keys for one query: load the relation in chunks.
        if (_map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(_map, true, chunk -> {
                fetchMediaQuality(_connection, chunk);
                return Unit.INSTANCE;
            });
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT `id`,`child_id`,`sub_child_id`,`owner_type`,`type`,`name`,`format`,`width`,`height`,`size`,`url` FROM `media_quality` WHERE `id` IN (");
        // Adds one "?" per key, separated by commas, so three keys give "?,?,?". The loop below
        // must bind exactly that many values, in key-set order.
        StringUtil.appendPlaceholders(sb, _mapKeySet.size());
        SQLiteStatement _stmt = _connection.prepare(sb.append(")").toString());
        int _argIndex = 1;
        // SQLite parameter indexes start at 1, which is why _argIndex starts there.
        for (String key : _mapKeySet) {
            if (key == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, key);
            }
            _argIndex++;
        }
        try {
            // Only the key column is found by name. The fields below are read by fixed positions 0
            // to 10, which follow the order of the SELECT list above, so changing that list means
            // changing these reads too.
            int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "id");
            // When the column is not found, the method returns with the lists untouched, and the
            // finally block still closes the statement.
            if (_itemKeyIndex == -1) {
                return;
            }
            while (_stmt.step()) {
                String _key = _stmt.isNull(_itemKeyIndex) ? null : _stmt.getText(_itemKeyIndex);
                if (_key != null) {
                    ArrayList<MediaQualityObject> _relation = _map.get(_key);
                    // A row whose key has no list in the map is skipped.
                    if (_relation != null) {
                        String id = _stmt.isNull(0) ? null : _stmt.getText(0);
                        String childId = _stmt.isNull(1) ? null : _stmt.getText(1);
                        String subChildId = _stmt.isNull(2) ? null : _stmt.getText(2);
                        String ownerType = _stmt.isNull(3) ? null : _stmt.getText(3);
                        String type = _stmt.isNull(4) ? null : _stmt.getText(4);
                        String name = _stmt.isNull(5) ? null : _stmt.getText(5);
                        String format = _stmt.isNull(6) ? null : _stmt.getText(6);
                        // SQLite returns 0 when a NULL is read as an integer or a real, so a
                        // missing width, height or size becomes 0, not null.
                        int width = (int) _stmt.getLong(7);
                        int height = (int) _stmt.getLong(8);
                        double size = _stmt.getDouble(9);
                        String url = _stmt.isNull(10) ? null : _stmt.getText(10);
                        _relation.add(new MediaQualityObject(id, childId, subChildId, ownerType, type, name, format, width, height, size, url));
                    }
                }
            }
        } finally {
            _stmt.close();
        }
    }

    /**
     * Works the same way as fetchMediaQuality, but for training_hashtag rows whose parentId equals
     * a key. The query has no ORDER BY, so list order is whatever the database returns, and each
     * object carries its own position.
     */
    private void fetchTrainingHashtags(SQLiteConnection _connection, ArrayMap<String, ArrayList<TrainingHashTagObject>> _map) {
        Set<String> _mapKeySet = _map.keySet();
        if (_mapKeySet.isEmpty()) {
            return;
        }
        // Too many keys for one query: load the relation in chunks.
        if (_map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(_map, true, chunk -> {
                fetchTrainingHashtags(_connection, chunk);
                return Unit.INSTANCE;
            });
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT `parentId`,`tag`,`position` FROM `training_hashtag` WHERE `parentId` IN (");
        StringUtil.appendPlaceholders(sb, _mapKeySet.size());
        SQLiteStatement _stmt = _connection.prepare(sb.append(")").toString());
        int _argIndex = 1;
        for (String key : _mapKeySet) {
            if (key == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, key);
            }
            _argIndex++;
        }
        try {
            // The name lookup only locates the key; the fields are read by fixed positions 0 to 2,
            // in SELECT-list order.
            int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "parentId");
            if (_itemKeyIndex == -1) {
                return;
            }
            while (_stmt.step()) {
                String _key = _stmt.isNull(_itemKeyIndex) ? null : _stmt.getText(_itemKeyIndex);
                if (_key != null) {
                    ArrayList<TrainingHashTagObject> _relation = _map.get(_key);
                    if (_relation != null) {
                        String parentId = _stmt.isNull(0) ? null : _stmt.getText(0);
                        String tag = _stmt.isNull(1) ? null : _stmt.getText(1);
                        int position = (int) _stmt.getLong(2);
                        _relation.add(new TrainingHashTagObject(parentId, tag, position));
                    }
                }
            }
        } finally {
            _stmt.close();
        }
    }

    /**
     * Emits one list per subscription. A join row with no matching card still produces an item,
     * with a null CardObject. The query fixes state to NULL, attempts to 0 and both comment counts
     * to 0. So every item here gets a CommentsStatisticsProjection of (0, 0), an attempts count of
     * 0 and a null state.
     */
    @Override
    public Single<List<CardItem>> loadCards(String trainingId, String taskId, String lessonId, String stageId, String trajectoryId, long timestamp) {
        return RxRoom.createSingle(db, true, true, _connection -> {
            // Seven placeholders. 1 to 4 only echo taskId, lessonId, stageId and trajectoryId back
            // as columns. 5 and 6 both take timestamp, so timestamp 0 gives a null
            // progressTimestamp and 42 gives 42. 7 matches trainingId with IS, so a null
            // trainingId selects join rows whose trainingId is NULL.
            SQLiteStatement _stmt = _connection.prepare("SELECT j.cardId, ? AS taskId, ? AS lessonId, ? AS stageId, ? as trajectoryId, j.trainingId, c.*, NULL AS state, 0 AS userAttemptsCount, 0 AS total_comments_count, 0 AS user_comments_count, CASE WHEN ? == 0 THEN NULL ELSE ? END AS progressTimestamp FROM training_card_join AS j LEFT JOIN card AS c ON j.cardId = c.guid WHERE j.trainingId IS ? ORDER by j.position ASC");
            try {
                if (taskId == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindText(1, taskId);
                }
                if (lessonId == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindText(2, lessonId);
                }
                if (stageId == null) {
                    _stmt.bindNull(3);
                } else {
                    _stmt.bindText(3, stageId);
                }
                if (trajectoryId == null) {
                    _stmt.bindNull(4);
                } else {
                    _stmt.bindText(4, trajectoryId);
                }
                // Both CASE operands need the same value. An unbound parameter is NULL in SQLite,
                // so binding only the ELSE operand would make "? == 0" never true, and 0 would
                // come back as 0 instead of null.
                _stmt.bindLong(5, timestamp);
                _stmt.bindLong(6, timestamp);
                if (trainingId == null) {
                    _stmt.bindNull(7);
                } else {
                    _stmt.bindText(7, trainingId);
                }
                // getColumnIndexOrThrow fails at once if the query stops producing any of these
                // names. guid through special come from c.*, so the card table must keep those
                // columns.
                int _columnIndexOfCardId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cardId");
                int _columnIndexOfTaskId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskId");
                int _columnIndexOfLessonId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lessonId");
                int _columnIndexOfStageId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stageId");
                int _columnIndexOfTrajectoryId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "trajectoryId");
                int _columnIndexOfTrainingId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "trainingId");
                int _columnIndexOfGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "guid");
                int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
                int _columnIndexOfLabel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "label");
                int _columnIndexOfImageUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "imageUrl");
                int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
                int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
                int _columnIndexOfSpecial = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "special");
                int _columnIndexOfState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "state");
                int _columnIndexOfUserAttemptsCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userAttemptsCount");
                int _columnIndexOfTotalCommentsCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "total_comments_count");
                int _columnIndexOfUserCommentsCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_comments_count");
                int _columnIndexOfProgressTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "progressTimestamp");
                // Both maps are keyed by the same card id and filled side by side, each with its
                // own empty list per id.
                ArrayMap<String, ArrayList<MediaQualityObject>> _mediaQualityMap = new ArrayMap<>();
                ArrayMap<String, ArrayList<TrainingHashTagObject>> _hashtagMap = new ArrayMap<>();
                // First pass: collect card ids, then load the related rows.
                while (_stmt.step()) {
                    // A null card id gets no entry. A card id repeated across join rows gets one
                    // entry, so those rows later share one list.
                    String _mediaKey = _stmt.isNull(_columnIndexOfCardId) ? null : _stmt.getText(_columnIndexOfCardId);
                    if (_mediaKey != null && !_mediaQualityMap.containsKey(_mediaKey)) {
                        _mediaQualityMap.put(_mediaKey, new ArrayList<>());
                    }
                    String _hashtagKey = _stmt.isNull(_columnIndexOfCardId) ? null : _stmt.getText(_columnIndexOfCardId);
                    if (_hashtagKey != null && !_hashtagMap.containsKey(_hashtagKey)) {
                        _hashtagMap.put(_hashtagKey, new ArrayList<>());
                    }
                }
                // reset rewinds the statement so the second pass starts again from the first row;
                // SQLite keeps bound values across a reset, so nothing is bound again. The two
                // fetches run between the passes, on the same connection, because the second pass
                // hands out lists that must already be filled.
                _stmt.reset();
                fetchMediaQuality(_connection, _mediaQualityMap);
                fetchTrainingHashtags(_connection, _hashtagMap);
                List<CardItem> _result = new ArrayList<>();
                // Second pass: each result row becomes one CardItem, so the list keeps the
                // j.position order.
                while (_stmt.step()) {
                    String _cardId = _stmt.isNull(_columnIndexOfCardId) ? null : _stmt.getText(_columnIndexOfCardId);
                    String _taskId = _stmt.isNull(_columnIndexOfTaskId) ? null : _stmt.getText(_columnIndexOfTaskId);
                    String _lessonId = _stmt.isNull(_columnIndexOfLessonId) ? null : _stmt.getText(_columnIndexOfLessonId);
                    String _stageId = _stmt.isNull(_columnIndexOfStageId) ? null : _stmt.getText(_columnIndexOfStageId);
                    String _trajectoryId = _stmt.isNull(_columnIndexOfTrajectoryId) ? null : _stmt.getText(_columnIndexOfTrajectoryId);
                    String _trainingId = _stmt.isNull(_columnIndexOfTrainingId) ? null : _stmt.getText(_columnIndexOfTrainingId);
                    String _state = _stmt.isNull(_columnIndexOfState) ? null : _stmt.getText(_columnIndexOfState);
                    Integer _userAttemptsCount = _stmt.isNull(_columnIndexOfUserAttemptsCount) ? null : Integer.valueOf((int) _stmt.getLong(_columnIndexOfUserAttemptsCount));
                    Long _progressTimestamp = _stmt.isNull(_columnIndexOfProgressTimestamp) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfProgressTimestamp));
                    CardObject _card;
                    // After the LEFT JOIN, a join row with no matching card has NULL in every card
                    // column, and only that all-NULL case gives a null card. If any card column is
                    // set but timestamp is NULL, the timestamp is read as 0.
                    if (_stmt.isNull(_columnIndexOfGuid) && (_stmt.isNull(_columnIndexOfType) && (_stmt.isNull(_columnIndexOfLabel)
                            && (_stmt.isNull(_columnIndexOfImageUrl) && (_stmt.isNull(_columnIndexOfDescription) && (_stmt.isNull(_columnIndexOfTimestamp) && _stmt.isNull(_columnIndexOfSpecial))))))) {
                        _card = null;
                    } else {
                        String _guid = _stmt.isNull(_columnIndexOfGuid) ? null : _stmt.getText(_columnIndexOfGuid);
                        String _type = _stmt.isNull(_columnIndexOfType) ? null : _stmt.getText(_columnIndexOfType);
                        String _label = _stmt.isNull(_columnIndexOfLabel) ? null : _stmt.getText(_columnIndexOfLabel);
                        String _imageUrl = _stmt.isNull(_columnIndexOfImageUrl) ? null : _stmt.getText(_columnIndexOfImageUrl);
                        String _description = _stmt.isNull(_columnIndexOfDescription) ? null : _stmt.getText(_columnIndexOfDescription);
                        long _timestamp = _stmt.getLong(_columnIndexOfTimestamp);
                        String _special = _stmt.isNull(_columnIndexOfSpecial) ? null : _stmt.getText(_columnIndexOfSpecial);
                        _card = new CardObject(_guid, _type, _label, _imageUrl, _description, _timestamp, _special);
                    }
                    CommentsStatisticsProjection _commentsStatistics;
                    // The projection is null only when both counts are NULL; if just one is NULL,
                    // it is read as 0.
                    if (_stmt.isNull(_columnIndexOfTotalCommentsCount) && _stmt.isNull(_columnIndexOfUserCommentsCount)) {
                        _commentsStatistics = null;
                    } else {
                        int _totalCommentsCount = (int) _stmt.getLong(_columnIndexOfTotalCommentsCount);
                        int _userCommentsCount = (int) _stmt.getLong(_columnIndexOfUserCommentsCount);
                        _commentsStatistics = new CommentsStatisticsProjection(_totalCommentsCount, _userCommentsCount);
                    }
                    String _mediaKey = _stmt.isNull(_columnIndexOfCardId) ? null : _stmt.getText(_columnIndexOfCardId);
                    // A repeated card id hands the same list object to each of its CardItems. A
                    // null id gets a fresh empty list of its own.
                    ArrayList<MediaQualityObject> _mediaQualities = _mediaKey != null ? _mediaQualityMap.get(_mediaKey) : new ArrayList<>();
                    String _hashtagKey = _stmt.isNull(_columnIndexOfCardId) ? null : _stmt.getText(_columnIndexOfCardId);
                    ArrayList<TrainingHashTagObject> _hashtags = _hashtagKey != null ? _hashtagMap.get(_hashtagKey) : new ArrayList<>();
                    _result.add(new CardItem(_cardId, _taskId, _trainingId, _lessonId, _stageId, _trajectoryId, _progressTimestamp, _card, _mediaQualities, _state, _userAttemptsCount, _hashtags, _commentsStatistics));
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    /**
     * Maps rows in the same two passes as loadCards, but the values come from joins. state is the
     * matching report's reportKey, userAttemptsCount is the attempt row's count, and the comment
     * counts come from the statistics row. RxRoom reruns the whole block and emits a new list
     * whenever any of the seven listed tables changes, including media_quality and
     * training_hashtag, which only the relation fetches read.
     */
    @Override
    public Flowable<List<CardItem>> loadCardsFlow(String trainingId, String taskId, String lessonId, String stageId, String trajectoryId, long timestamp) {
        return RxRoom.createFlowable(db, true,
                new String[]{"media_quality", "training_hashtag", "training_card_join", "report", "card",
                "user_exam_attempt", "comments_statistics"}, _connection -> {
            // Seventeen placeholders, filled below. Only reports whose reportKey contains
            // "completed" are joined, and attempts and statistics rows must have post_id equal to
            // the text 'null'. DISTINCT drops rows that are identical in every column, but two
            // matching reports with different keys still give two rows for the same card.
            SQLiteStatement _stmt = _connection.prepare("SELECT DISTINCT j.cardId, ? AS taskId, ? AS lessonId, ? AS stageId, ? as trajectoryId, j.trainingId, c.*, r.reportKey AS state, attempts.attempts_count AS userAttemptsCount, comments.total_comments_count, comments.user_comments_count, CASE WHEN ? == 0 THEN NULL ELSE ? END AS progressTimestamp FROM training_card_join AS j LEFT JOIN report AS r ON r.cardGuid IS j.cardId AND r.timestamp >= ? AND r.reportKey LIKE '%'|| 'completed' || '%' AND r.taskGuid IS ? AND r.trainingGuid IS ? AND r.lessonGuid IS ? AND r.stageGuid IS ? AND r.trajectoryGuid IS ? LEFT JOIN card AS c ON j.cardId = c.guid LEFT JOIN user_exam_attempt AS attempts ON attempts.card_id IS j.cardId AND attempts.training_id IS j.trainingId AND attempts.post_id IS 'null' AND attempts.task_id IS CASE WHEN ? IS NULL THEN 'null' ELSE ? END LEFT JOIN comments_statistics as comments ON comments.card_id IS j.cardId AND comments.training_id IS j.trainingId AND comments.post_id IS 'null' AND comments.task_id IS CASE WHEN ? IS NULL THEN 'null' ELSE ? END WHERE j.trainingId IS ? ORDER by j.position ASC");
            try {
                if (taskId == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindText(1, taskId);
                }
                if (lessonId == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindText(2, lessonId);
                }
                if (stageId == null) {
                    _stmt.bindNull(3);
                } else {
                    _stmt.bindText(3, stageId);
                }
                if (trajectoryId == null) {
                    _stmt.bindNull(4);
                } else {
                    _stmt.bindText(4, trajectoryId);
                }
                // Placeholders 1 to 6 have the same meaning as in loadCards: four echoed ids, then
                // timestamp twice for the progressTimestamp CASE.
                _stmt.bindLong(5, timestamp);
                _stmt.bindLong(6, timestamp);
                // Placeholder 7 reuses timestamp as the earliest report time that counts. For
                // example, 42 ignores reports stamped 41 or lower, and 0 admits every report with
                // a non-negative time.
                _stmt.bindLong(7, timestamp);
                // Placeholders 8 to 12 are the report's task, training, lesson, stage and
                // trajectory filters. They are compared with IS, so a null argument matches only a
                // NULL guid.
                if (taskId == null) {
                    _stmt.bindNull(8);
                } else {
                    _stmt.bindText(8, taskId);
                }
                if (trainingId == null) {
                    _stmt.bindNull(9);
                } else {
                    _stmt.bindText(9, trainingId);
                }
                if (lessonId == null) {
                    _stmt.bindNull(10);
                } else {
                    _stmt.bindText(10, lessonId);
                }
                if (stageId == null) {
                    _stmt.bindNull(11);
                } else {
                    _stmt.bindText(11, stageId);
                }
                if (trajectoryId == null) {
                    _stmt.bindNull(12);
                } else {
                    _stmt.bindText(12, trajectoryId);
                }
                // Placeholders 13 to 16 bind taskId four times, twice for each CASE. With a null
                // taskId, each CASE yields the text 'null', so attempt and statistics rows whose
                // task_id is the text 'null' match, and rows with a NULL task_id do not.
                if (taskId == null) {
                    _stmt.bindNull(13);
                } else {
                    _stmt.bindText(13, taskId);
                }
                if (taskId == null) {
                    _stmt.bindNull(14);
                } else {
                    _stmt.bindText(14, taskId);
                }
                if (taskId == null) {
                    _stmt.bindNull(15);
                } else {
                    _stmt.bindText(15, taskId);
                }
                if (taskId == null) {
                    _stmt.bindNull(16);
                } else {
                    _stmt.bindText(16, taskId);
                }
                // Placeholder 17 selects the training's join rows, again with IS.
                if (trainingId == null) {
                    _stmt.bindNull(17);
                } else {
                    _stmt.bindText(17, trainingId);
                }
                int _columnIndexOfCardId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cardId");
                int _columnIndexOfTaskId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskId");
                int _columnIndexOfLessonId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lessonId");
                int _columnIndexOfStageId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stageId");
                int _columnIndexOfTrajectoryId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "trajectoryId");
                int _columnIndexOfTrainingId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "trainingId");
                int _columnIndexOfGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "guid");
                int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
                int _columnIndexOfLabel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "label");
                int _columnIndexOfImageUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "imageUrl");
                int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
                int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
                int _columnIndexOfSpecial = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "special");
                int _columnIndexOfState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "state");
                int _columnIndexOfUserAttemptsCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userAttemptsCount");
                int _columnIndexOfTotalCommentsCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "total_comments_count");
                int _columnIndexOfUserCommentsCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_comments_count");
                int _columnIndexOfProgressTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "progressTimestamp");
                ArrayMap<String, ArrayList<MediaQualityObject>> _mediaQualityMap = new ArrayMap<>();
                ArrayMap<String, ArrayList<TrainingHashTagObject>> _hashtagMap = new ArrayMap<>();
                // First pass: collect card ids, then load the related rows.
                while (_stmt.step()) {
                    String _mediaKey = _stmt.isNull(_columnIndexOfCardId) ? null : _stmt.getText(_columnIndexOfCardId);
                    if (_mediaKey != null && !_mediaQualityMap.containsKey(_mediaKey)) {
                        _mediaQualityMap.put(_mediaKey, new ArrayList<>());
                    }
                    String _hashtagKey = _stmt.isNull(_columnIndexOfCardId) ? null : _stmt.getText(_columnIndexOfCardId);
                    if (_hashtagKey != null && !_hashtagMap.containsKey(_hashtagKey)) {
                        _hashtagMap.put(_hashtagKey, new ArrayList<>());
                    }
                }
                _stmt.reset();
                fetchMediaQuality(_connection, _mediaQualityMap);
                fetchTrainingHashtags(_connection, _hashtagMap);
                List<CardItem> _result = new ArrayList<>();
                while (_stmt.step()) {
                    String _cardId = _stmt.isNull(_columnIndexOfCardId) ? null : _stmt.getText(_columnIndexOfCardId);
                    String _taskId = _stmt.isNull(_columnIndexOfTaskId) ? null : _stmt.getText(_columnIndexOfTaskId);
                    String _lessonId = _stmt.isNull(_columnIndexOfLessonId) ? null : _stmt.getText(_columnIndexOfLessonId);
                    String _stageId = _stmt.isNull(_columnIndexOfStageId) ? null : _stmt.getText(_columnIndexOfStageId);
                    String _trajectoryId = _stmt.isNull(_columnIndexOfTrajectoryId) ? null : _stmt.getText(_columnIndexOfTrajectoryId);
                    String _trainingId = _stmt.isNull(_columnIndexOfTrainingId) ? null : _stmt.getText(_columnIndexOfTrainingId);
                    // state is null when no completed report matched, and userAttemptsCount is
                    // null when no attempt row joined, unlike the fixed values in loadCards.
                    String _state = _stmt.isNull(_columnIndexOfState) ? null : _stmt.getText(_columnIndexOfState);
                    Integer _userAttemptsCount = _stmt.isNull(_columnIndexOfUserAttemptsCount) ? null : Integer.valueOf((int) _stmt.getLong(_columnIndexOfUserAttemptsCount));
                    Long _progressTimestamp = _stmt.isNull(_columnIndexOfProgressTimestamp) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfProgressTimestamp));
                    CardObject _card;
                    if (_stmt.isNull(_columnIndexOfGuid) && (_stmt.isNull(_columnIndexOfType) && (_stmt.isNull(_columnIndexOfLabel)
                            && (_stmt.isNull(_columnIndexOfImageUrl) && (_stmt.isNull(_columnIndexOfDescription) && (_stmt.isNull(_columnIndexOfTimestamp) && _stmt.isNull(_columnIndexOfSpecial))))))) {
                        _card = null;
                    } else {
                        String _guid = _stmt.isNull(_columnIndexOfGuid) ? null : _stmt.getText(_columnIndexOfGuid);
                        String _type = _stmt.isNull(_columnIndexOfType) ? null : _stmt.getText(_columnIndexOfType);
                        String _label = _stmt.isNull(_columnIndexOfLabel) ? null : _stmt.getText(_columnIndexOfLabel);
                        String _imageUrl = _stmt.isNull(_columnIndexOfImageUrl) ? null : _stmt.getText(_columnIndexOfImageUrl);
                        String _description = _stmt.isNull(_columnIndexOfDescription) ? null : _stmt.getText(_columnIndexOfDescription);
                        long _timestamp = _stmt.getLong(_columnIndexOfTimestamp);
                        String _special = _stmt.isNull(_columnIndexOfSpecial) ? null : _stmt.getText(_columnIndexOfSpecial);
                        _card = new CardObject(_guid, _type, _label, _imageUrl, _description, _timestamp, _special);
                    }
                    CommentsStatisticsProjection _commentsStatistics;
                    // Here both counts are NULL when no statistics row joined, so such cards get a
                    // null projection.
                    if (_stmt.isNull(_columnIndexOfTotalCommentsCount) && _stmt.isNull(_columnIndexOfUserCommentsCount)) {
                        _commentsStatistics = null;
                    } else {
                        int _totalCommentsCount = (int) _stmt.getLong(_columnIndexOfTotalCommentsCount);
                        int _userCommentsCount = (int) _stmt.getLong(_columnIndexOfUserCommentsCount);
                        _commentsStatistics = new CommentsStatisticsProjection(_totalCommentsCount, _userCommentsCount);
                    }
                    String _mediaKey = _stmt.isNull(_columnIndexOfCardId) ? null : _stmt.getText(_columnIndexOfCardId);
                    ArrayList<MediaQualityObject> _mediaQualities = _mediaKey != null ? _mediaQualityMap.get(_mediaKey) : new ArrayList<>();
                    String _hashtagKey = _stmt.isNull(_columnIndexOfCardId) ? null : _stmt.getText(_columnIndexOfCardId);
                    // As in loadCards, all items for one card id share the lists filled by the
                    // relation fetches in this run.
                    ArrayList<TrainingHashTagObject> _hashtags = _hashtagKey != null ? _hashtagMap.get(_hashtagKey) : new ArrayList<>();
                    _result.add(new CardItem(_cardId, _taskId, _trainingId, _lessonId, _stageId, _trajectoryId, _progressTimestamp, _card, _mediaQualities, _state, _userAttemptsCount, _hashtags, _commentsStatistics));
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }
}
