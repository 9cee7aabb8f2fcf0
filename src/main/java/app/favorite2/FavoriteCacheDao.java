/*
 * Declares the operations on the favorite cache: inserting entries, removing them by guid,
 * clearing, flagging them as favorite or synced, and reading them back as a list, a count or a
 * paging source of feed content.
 */
package app.favorite2;

import java.util.List;

import io.reactivex.Maybe;
import io.reactivex.Single;

import androidx.paging.DataSource;

public interface FavoriteCacheDao {

    void insert(FavoriteObject favorite);

    void insertAll(List<FavoriteObject> favorite);

    void removeFavorites(List<String> guid);

    void clear();

    void markFavorite(List<String> guid);

    void markSynced(List<String> guids);

    Maybe<List<FavoriteObject>> observeAll();

    Single<Integer> observeCount();

    DataSource.Factory<Integer, FeedContent> pagingSourceFactory();
}
