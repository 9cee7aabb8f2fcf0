/*
 * Declares per-guid streams of favorite state for three kinds of content: feed, duel and training.
 */
package app.favorite2;

import io.reactivex.Flowable;

public interface FavoriteCacheSource {

    Flowable<FavoriteStateObject> observeFeedFavorite(String guid);

    Flowable<FavoriteStateObject> observeDuelFavorite(String guid);

    Flowable<FavoriteStateObject> observeTrainingFavorite(String guid);

}
