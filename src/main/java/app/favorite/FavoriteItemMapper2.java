/*
 * Maps a favorite item to a RequestFavoriteItem built from only its entity guid.
 */
package app.favorite;

import app.convert.ValueConverter;

import com.oblezo.data.api.requests.RequestFavoriteItem;
import com.oblezo.domain.entity.favorite.FavoriteItem;

public class FavoriteItemMapper2 extends ValueConverter<FavoriteItem, RequestFavoriteItem> {
    @Override
    public RequestFavoriteItem convert(FavoriteItem input) {
        // Calls a getter on input directly, so input must not be null.
        return new RequestFavoriteItem(input.getEntityGuid());
    }

    @Override
    public FavoriteItem reverseConvert(RequestFavoriteItem input) {
        throw new RuntimeException("Not implemented!");
    }
}
