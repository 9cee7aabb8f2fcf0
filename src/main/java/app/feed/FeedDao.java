package app.feed;

import java.util.List;
import java.util.Set;

import un.j_2;
import un.p_2;
import un.v_2;

import paging.r_2;

/**
 * Paged queries return r_2.c_2 with Integer keys and FeedDataObject items.
 */
public interface FeedDao {


    v_2<Integer> getFeedCount();

    r_2.c_2<Integer, FeedDataObject> getPagedFeedsByFilter(Set<String> query);
    r_2.c_2<Integer, FeedDataObject> getPagedFeedsByType(int type);

    r_2.c_2<Integer, FeedDataObject> getAllPagedFeeds();


    r_2.c_2<Integer, FeedDataObject> getPagedFeedsOrdered();


    r_2.c_2<Integer, FeedDataObject> getPagedFeedsByTypes(Set<String> type);

    /**
     * Filters by both type and tags; getPagedFeedsByType filters by type alone.
     */
    r_2.c_2<Integer, FeedDataObject> getPagedFeedsByTypeAndTags(int type, Set<String> tags);

    v_2<List<FeedDataObject>> getFeedsByIds(List<String> ids);

    j_2<FeedDataObject> getFeedById(String itemId);

    p_2<Feed> observeCard(String itemId);

    /**
     * The count and the flag are passed separately, so the caller supplies both.
     */
    void updateLike(String itemId, int likesCount, boolean isLiked);

    void updateFavorite(String itemId, int favoritesCount, boolean isFavorite);

    void clearFeeds();


    void clearAll();



    void deleteLike(String itemId);


    void deleteFavorite(String itemId);


    void insertCardObjects(List<PlainFeedEntity> feedObjects);

    void insertFeedObjects(List<Feed> feedObjects);

}
