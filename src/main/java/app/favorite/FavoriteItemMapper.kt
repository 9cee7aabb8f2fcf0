/*
 * Converts favorite items to and from FavoriteObject for storage, keeping the type as its enum
 * ordinal.
 */
package app.favorite

import app.convert.ValueConverter
import app.favorite2.FavoriteObject
import com.oblezo.domain.entity.basic.IFavoritable
import com.oblezo.domain.entity.favorite.FavoriteItem

class FavoriteItemMapper : ValueConverter<FavoriteItem, FavoriteObject>() {
    /**
     * The stored type is the position of the enum entry, so reordering IFavoritable.Type entries
     * would change which type old rows map back to.
     */
    override fun convert(favoriteItem: FavoriteItem): FavoriteObject {
        // favoritesCount is clamped, so a count of -3 is stored as 0.
        return FavoriteObject(
            favoriteItem.entityGuid,
            favoriteItem.taskGuid,
            favoriteItem.type.ordinal,
            favoriteItem.isAdd,
            favoriteItem.isSent,
            favoriteItem.cardGuid,
            favoriteItem.createdAt,
            favoriteItem.favoritesCount.coerceAtLeast(0)
        )
    }

    /**
     * Throws IllegalArgumentException when getOrNull finds nothing for the stored type value.
     */
    override fun reverseConvert(favoriteObject: FavoriteObject): FavoriteItem {
        return FavoriteItem(
            favoriteObject.taskGuid,
            favoriteObject.objectGuid,
            favoriteObject.isAdd,
            IFavoritable.Type.entries.getOrNull(favoriteObject.type) ?: throw (IllegalArgumentException("Required value was null.")),
            favoriteObject.isSent,
            favoriteObject.cardGuid,
            favoriteObject.createdAt,
            favoriteObject.favoritesCount
        )
    }
}
