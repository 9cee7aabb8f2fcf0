package app.content;

import com.oblezo.domain.entity.FavoriteDataItem;
import com.oblezo.domain.entity.PageHolderMetaData;
import com.oblezo.domain.entity.basic.FavoriteState;
import com.oblezo.domain.entity.basic.IFavoritable;

import paging.r_2;

import un.b_2;
import un.h_2;
import un.v_2;

import wo.a_2;

public interface FavoriteService {
    b_2 addFavorite(IFavoritable favoritable);

    b_2 removeFavorite(IFavoritable favoritable);

    b_2 clearFavorites();

    /**
     * The branch follows the current isFavorite() value: false calls removeFavorite and true calls
     * addFavorite, so the entity must already carry the wanted state.
     */
    default b_2 toggleFavorite(IFavoritable favoritable) {
        if (!favoritable.isFavorite()) {
            return removeFavorite(favoritable)
                    .I(a_2.c());
        }
        return addFavorite(favoritable)
                .I(a_2.c());
    }

    r_2.c_2<Integer, FavoriteDataItem> getFavorites();

    h_2<FavoriteState> fetchFavoriteState(IFavoritable favoritable);

    v_2<PageHolderMetaData> fetchPageMetaData(boolean ignoreMax, int offset, int limit);

    v_2<Integer> loadFavoriteTotal();

    v_2<Integer> loadFavoriteCount();
}
