/*
 * Declares favorite add, remove and clear operations, paging and counts, plus a default toggle
 * that picks add or remove from the item's own flag.
 */
package app.content;

import com.oblezo.domain.entity.FavoriteDataItem;
import com.oblezo.domain.entity.PageHolderMetaData;
import com.oblezo.domain.entity.basic.FavoriteState;
import com.oblezo.domain.entity.basic.IFavoritable;

import androidx.paging.DataSource;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;



public interface FavoriteService {
    Completable addFavorite(IFavoritable favoritable);

    Completable removeFavorite(IFavoritable favoritable);

    Completable clearFavorites();

    default Completable toggleFavorite(IFavoritable favoritable) {
        // When isFavorite() is false the item is removed, otherwise it is added, so the flag is
        // taken as the state wanted; the chosen call is subscribed on the io scheduler.
        if (!favoritable.isFavorite()) {
            return removeFavorite(favoritable)
                    .subscribeOn(Schedulers.io());
        }
        return addFavorite(favoritable)
                .subscribeOn(Schedulers.io());
    }

    DataSource.Factory<Integer, FavoriteDataItem> getFavoriteFactory();

    Flowable<FavoriteState> fetchFavoriteState(IFavoritable favoritable);

    Single<PageHolderMetaData> fetchPageMetaData(boolean ignoreMax, int offset, int limit);

    Single<Integer> loadFavoriteTotal();

    Single<Integer> loadFavoriteCount();
}
