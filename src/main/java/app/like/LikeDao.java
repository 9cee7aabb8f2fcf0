package app.like;

import java.util.List;

import un.j_2;

/**
 * Reads and writes the locally queued rows in the likes table.
 */
public interface LikeDao {
    void deleteByObjectGuids(List<String> list);
    void insert(LikeObject likeObject);
    j_2<List<LikeObject>> getUnsentLikes();
    void markAddedSent(List<String> list);
    void markRemovedSent(List<String> list);
}
