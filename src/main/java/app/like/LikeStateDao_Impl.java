/*
 * Builds LikeStateObject streams for one feed item or duel by joining the parent row with its
 * cached like row. Each method hands RxRoom a query block plus the tables it reads, so the block
 * runs again and emits when either table changes. Both methods bind the guid and read at most the
 * first row by fixed column position. The joined like columns become a LikeCacheState, or null
 * when there is no like row.
 */
package app.like;

import androidx.room.RxRoom;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

import androidx.sqlite.SQLiteStatement;

import io.reactivex.Flowable;

public final class LikeStateDao_Impl implements LikeStateDao
{
    private final RoomDatabase database;
    
    public LikeStateDao_Impl(final RoomDatabase database) {
        this.database = database;
    }
    
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
    
    @Override
    public Flowable<LikeStateObject> observeDuelLikeState(final String duelGuid) {
        // The table names listed here decide which changes trigger the query again, so a query
        // that starts reading another table needs that table added here.
        return RxRoom.createFlowable(this.database, true, new String[] { "duel", "likes" }, connection -> {
            // LEFT JOIN keeps the duel row even without a matching like and leaves the cache
            // columns NULL. WHERE guid IS ? rather than = lets a null argument match a NULL guid.
            // The aliases fix the positions 0 to 6 read below.
            final SQLiteStatement statement = connection.prepare("SELECT d.guid as parent_id, null as child_id, d.is_like as is_like, d.likesCnt as likes_count, l.isSent as cache_is_synced, l.isAdd as cache_is_like, l.likes_count as cache_likes_count FROM duel AS d LEFT JOIN likes AS l ON d.guid == l.objectGuid WHERE d.guid IS ?");
            try {
                // A duel has no child: the query selects a literal null, so childId stays null
                // here.
                String childId = null;
                boolean cacheIsLike = false;
                if (duelGuid == null) {
                    statement.bindNull(1);
                }
                else {
                    statement.bindText(1, duelGuid);
                }
                LikeStateObject likeStateObject;
                // Only the first matching row is read; no row yields null.
                if (statement.step()) {
                    String parentId;
                    if (statement.isNull(0)) {
                        parentId = null;
                    }
                    else {
                        parentId = statement.getText(0);
                    }
                    if (!statement.isNull(1)) {
                        childId = statement.getText(1);
                    }
                    final int isLikeValue = (int)statement.getLong(2);
                    boolean isLike = false;
                    if (isLikeValue != 0) {
                        isLike = true;
                    }
                    final int likesCount = (int)statement.getLong(3);
                    // cached state exists only when the joined likes row has any value
                    LikeCacheState likeCacheState;
                    // getLong on a NULL column gives 0, so a partly NULL like row reads its
                    // missing fields as false or 0. Example: isSent 0, isAdd 1 and likes_count 5
                    // give LikeCacheState(false, true, 5).
                    if (!statement.isNull(4) || !statement.isNull(5) || !statement.isNull(6)) {
                        final boolean cacheIsSynced = (int)statement.getLong(4) != 0;
                        if ((int)statement.getLong(5) != 0) {
                            cacheIsLike = true;
                        }
                        likeCacheState = new LikeCacheState(cacheIsSynced, cacheIsLike, (int)statement.getLong(6));
                    }
                    else {
                        likeCacheState = null;
                    }
                    likeStateObject = new LikeStateObject(parentId, childId, isLike, likesCount, likeCacheState);
                }
                else {
                    likeStateObject = null;
                }
                return likeStateObject;
            }
            finally {
                statement.close();
            }
        });
    }
    
    @Override
    public Flowable<LikeStateObject> observeFeedLikeState(final String feedGuid) {
        return RxRoom.createFlowable(this.database, true, new String[] { "feed", "likes" }, connection -> {
            // Same shape as the duel query, but the child id comes from feed.cardGuid, so it is
            // NULL only when the feed row has no card guid.
            final SQLiteStatement statement = connection.prepare("SELECT feed.guid as parent_id, feed.cardGuid as child_id, feed.is_like as is_like, feed.likesCnt as likes_count, l.isSent as cache_is_synced, l.isAdd as cache_is_like, l.likes_count as cache_likes_count FROM feed LEFT JOIN likes AS l ON feed.guid == l.objectGuid WHERE feed.guid IS ?");
            try {
                String childId = null;
                boolean cacheIsLike = false;
                if (feedGuid == null) {
                    statement.bindNull(1);
                }
                else {
                    statement.bindText(1, feedGuid);
                }
                LikeStateObject likeStateObject;
                if (statement.step()) {
                    String parentId;
                    if (statement.isNull(0)) {
                        parentId = null;
                    }
                    else {
                        parentId = statement.getText(0);
                    }
                    // A NULL child_id leaves childId at its initial null.
                    if (!statement.isNull(1)) {
                        childId = statement.getText(1);
                    }
                    // Any nonzero is_like counts as liked, and a NULL column reads as 0, meaning
                    // not liked.
                    final int isLikeValue = (int)statement.getLong(2);
                    boolean isLike = false;
                    if (isLikeValue != 0) {
                        isLike = true;
                    }
                    final int likesCount = (int)statement.getLong(3);
                    // cached state exists only when the joined likes row has any value
                    LikeCacheState likeCacheState;
                    if (!statement.isNull(4) || !statement.isNull(5) || !statement.isNull(6)) {
                        final boolean cacheIsSynced = (int)statement.getLong(4) != 0;
                        if ((int)statement.getLong(5) != 0) {
                            cacheIsLike = true;
                        }
                        likeCacheState = new LikeCacheState(cacheIsSynced, cacheIsLike, (int)statement.getLong(6));
                    }
                    else {
                        likeCacheState = null;
                    }
                    likeStateObject = new LikeStateObject(parentId, childId, isLike, likesCount, likeCacheState);
                }
                else {
                    likeStateObject = null;
                }
                return likeStateObject;
            }
            finally {
                statement.close();
            }
        });
    }
}
