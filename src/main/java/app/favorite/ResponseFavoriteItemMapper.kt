/*
 * Maps a favorite list item from the API into a FavoriteItem marked as added and sent; reverse
 * conversion throws.
 */
package app.favorite

import app.convert.ValueConverter
import com.oblezo.data.api.responses.ResponseFavoriteItem
import com.oblezo.domain.entity.basic.IFavoritable
import com.oblezo.domain.entity.favorite.FavoriteItem
import java.util.Locale

class ResponseFavoriteItemMapper :
    ValueConverter<ResponseFavoriteItem, FavoriteItem>() {
    override fun convert(responseFavoriteItem: ResponseFavoriteItem): FavoriteItem {
        // A null favoriteType, or a name that matches no entry after upper-casing with
        // Locale.ROOT, raises IllegalArgumentException. That exception is caught, so the type
        // becomes DISABLED.
        val type = try {
            IFavoritable.Type.valueOf(
                responseFavoriteItem.favoriteType?.uppercase(Locale.ROOT)
                    ?: throw (IllegalArgumentException("Required value was null."))
            )
        } catch (e: IllegalArgumentException) {
            IFavoritable.Type.DISABLED
        }
        // A null id is not caught and fails the whole conversion.
        return FavoriteItem(
            null,
            responseFavoriteItem.id ?: throw (IllegalArgumentException("Required value was null.")),
            true,
            type,
            true,
            responseFavoriteItem.card,
            parseDateTime(responseFavoriteItem.createdAt),
            responseFavoriteItem.favoritesCount
        )
    }

    override fun reverseConvert(favoriteItem: FavoriteItem): ResponseFavoriteItem {
        throw (RuntimeException("Not implemented!"))
    }
}
