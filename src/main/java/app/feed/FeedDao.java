/*
 * Declares reads and writes of stored feed entries. Lists come as paged sources, either filtered
 * by type, tags or a string set, or unfiltered or ordered. Counts, lookups by id and watching one
 * card use RxJava Single, Maybe and Observable. Likes, favorites, sharing, clearing and inserts
 * are plain void calls.
 */
package app.feed;

import java.util.List;
import java.util.Set;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import androidx.paging.DataSource;

/**
 * Paged queries return DataSource.Factory with Integer keys and FeedDataObject items.
 */
public interface FeedDao {


    Single<Integer> getFeedCount();

    DataSource.Factory<Integer, FeedDataObject> getPagedFeedsByFilter(Set<String> query);
    DataSource.Factory<Integer, FeedDataObject> getPagedFeedsByType(int type);

    DataSource.Factory<Integer, FeedDataObject> getAllPagedFeeds();


    DataSource.Factory<Integer, FeedDataObject> getPagedFeedsOrdered();


    DataSource.Factory<Integer, FeedDataObject> getPagedFeedsByTypes(Set<String> type);

    DataSource.Factory<Integer, FeedDataObject> getPagedFeedsByTypeAndTags(int type, Set<String> tags);

    Single<List<FeedDataObject>> getFeedsByIds(List<String> ids);

    /**
     * Returns a Maybe, so a lookup can complete with no item instead of emitting one.
     */
    Maybe<FeedDataObject> getFeedById(String itemId);

    Observable<Feed> observeCard(String itemId);

    /**
     * Takes the new count and flag together, so the caller supplies both values already worked
     * out; the same holds for updateFavorite.
     */
    void updateLike(String itemId, int likesCount, boolean isLiked);

    void updateFavorite(String itemId, int favoritesCount, boolean isFavorite);

    void clearFeeds();


    void clearAll();



    void markSharedByCardGuid(String cardGuid);


    void disableSharingByCardGuid(String cardGuid);


    /**
     * Takes PlainFeedEntity values, while insertFeedObjects below takes Feed values.
     */
    void insertCardObjects(List<PlainFeedEntity> feedObjects);

    void insertFeedObjects(List<Feed> feedObjects);

}
