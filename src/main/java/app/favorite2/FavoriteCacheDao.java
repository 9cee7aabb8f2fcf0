package app.favorite2;

import java.util.List;

import un.j_2;
import un.v_2;

import paging.r_2;

/**
 * Storage for cached favorites. The list methods take guids, so one call covers many items.
 */
public interface FavoriteCacheDao {

    void insert(FavoriteObject favorite);

    void insertAll(List<FavoriteObject> favorite);

    void removeFavorites(List<String> guid);

    void clear();

    void markFavorite(List<String> guid);

    void markSynced(List<String> guids);

    j_2<List<FavoriteObject>> observeAll();

    v_2<Integer> observeCount();

    r_2.c_2<Integer, FeedContent> pagingSourceFactory();
}
