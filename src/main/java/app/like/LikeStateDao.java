package app.like;

import un.h_2;

/**
 * Observes one item's stored like state joined with any queued local like.
 */
public interface LikeStateDao {
    h_2<LikeStateObject> observeFeedLikeState(String feedGuid);
    h_2<LikeStateObject> observeDuelLikeState(String duelGuid);
}
