package app.favorite2;

import un.h_2;

/**
 * Looks up the favorite state of one feed, duel or training item by guid.
 */
public interface FavoriteCacheSource {

    h_2<FavoriteStateObject> observeFeedFavorite(String guid);

    h_2<FavoriteStateObject> observeDuelFavorite(String guid);

    h_2<FavoriteStateObject> observeTrainingFavorite(String guid);

}
