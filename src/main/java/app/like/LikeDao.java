/*
 * Operations on stored likes: insert, delete or mark sent by object guid, and read unsent rows.
 */
package app.like;

import java.util.List;

import io.reactivex.Maybe;

public interface LikeDao {
    void deleteByObjectGuids(List<String> list);
    void insert(LikeObject likeObject);
    Maybe<List<LikeObject>> getUnsentLikes();
    void markAddedSent(List<String> list);
    void markRemovedSent(List<String> list);
}
