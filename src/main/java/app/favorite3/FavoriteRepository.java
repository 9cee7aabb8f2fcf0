package app.favorite3;

import ap.h0_2;

import com.oblezo.data.api.requests.SortFilter;
import com.oblezo.domain.entity.FavoriteDataItem;
import com.oblezo.domain.entity.PageDataHolder;
import com.oblezo.domain.entity.basic.FavoriteState;
import com.oblezo.domain.entity.basic.IFavoritable;
import com.oblezo.domain.entity.favorite.FavoriteItem;
import com.oblezo.domain.entity.favorite.FavoriteResult;

import java.util.List;

import pp.a_2;

import un.b_2;
import un.h_2;
import un.j_2;
import un.v_2;

import paging.r_2;

public interface FavoriteRepository {

  b_2 removeFavorite(FavoriteItem item);

  v_2<List<FavoriteResult>> fetchFavoriteResults(List<FavoriteItem> items);

  b_2 addFavoriteResults(List<? extends FavoriteResult> results);

  v_2<Integer> getFavoritesCount();

  j_2<List<FavoriteItem>> getFavoriteItems();

  r_2.c_2<Integer, FavoriteDataItem> getPagingSource();

  h_2<FavoriteState> getFavoriteState(IFavoritable data);

  v_2<PageDataHolder<List<FavoriteItem>>> loadFavoritePage(SortFilter sort, int page, int pageSize);

  /**
   * Success and failure are reported through two separate callbacks supplied with the local items.
   */
  b_2 syncFavorites(
    List<FavoriteItem> localItems,
    a_2<h0_2> onSuccess,
    a_2<h0_2> onError
  );

  void clear();

  /**
   * Shares its return type with getFavoritesCount, so mixing the two up still compiles.
   */
  v_2<Integer> observeFavoritesCount();
}
