/*
 * Declares the favourites data contract as RxJava types: counts, pages, per-item state streams, a
 * paging source, server sync with callbacks, removal and a synchronous clear.
 */
package app.favorite3;

import kotlin.Unit;

import com.oblezo.data.api.requests.SortFilter;
import com.oblezo.domain.entity.FavoriteDataItem;
import com.oblezo.domain.entity.PageDataHolder;
import com.oblezo.domain.entity.basic.FavoriteState;
import com.oblezo.domain.entity.basic.IFavoritable;
import com.oblezo.domain.entity.favorite.FavoriteItem;
import com.oblezo.domain.entity.favorite.FavoriteResult;

import java.util.List;

import kotlin.jvm.functions.Function0;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import androidx.paging.DataSource;

public interface FavoriteRepository {

  Completable removeFavorite(FavoriteItem item);

  Single<List<FavoriteResult>> fetchFavoriteResults(List<FavoriteItem> items);

  Completable addFavoriteResults(List<? extends FavoriteResult> results);

  Single<Integer> getFavoritesCount();

  /**
   * A Maybe may complete without emitting, unlike the methods that return a Single.
   */
  Maybe<List<FavoriteItem>> getFavoriteItems();

  DataSource.Factory<Integer, FavoriteDataItem> getPagingSource();

  Flowable<FavoriteState> getFavoriteState(IFavoritable data);

  /**
   * The result wraps the item list of the requested page in a PageDataHolder.
   */
  Single<PageDataHolder<List<FavoriteItem>>> loadFavoritePage(SortFilter sort, int page, int pageSize);

  /**
   * The callbacks are Kotlin Function0 returning Unit, so Java lambdas passed here must return
   * Unit.INSTANCE.
   */
  Completable syncFavorites(
    List<FavoriteItem> localItems,
    Function0<Unit> onSuccess,
    Function0<Unit> onError
  );

  void clear();

  Single<Integer> observeFavoritesCount();
}
