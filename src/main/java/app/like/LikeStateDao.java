/*
 * Reactive reads of a feed item's or duel's like state together with its cached like.
 */
package app.like;

import io.reactivex.Flowable;

public interface LikeStateDao {
    Flowable<LikeStateObject> observeFeedLikeState(String feedGuid);
    Flowable<LikeStateObject> observeDuelLikeState(String duelGuid);
}
