package app.favorite

import app.convert.ValueConverter
import app.favorite2.FavoriteObject
import bp.q_2
import com.oblezo.domain.entity.basic.IFavoritable
import com.oblezo.domain.entity.favorite.FavoriteItem
import vp.i_2

class FavoriteItemMapper : ValueConverter<FavoriteItem, FavoriteObject>() {
    override fun convert(favoriteItem: FavoriteItem): FavoriteObject {
        // The type is stored by ordinal, so reordering IFavoritable.Type entries changes the
        // meaning of stored rows.
        return FavoriteObject(
            favoriteItem.entityGuid,
            favoriteItem.taskGuid,
            favoriteItem.type.ordinal,
            favoriteItem.isAdd,
            favoriteItem.isSent,
            favoriteItem.cardGuid,
            favoriteItem.createdAt,
            i_2.c(favoriteItem.favoritesCount, 0)
        )
    }

    /**
     * Throws IllegalArgumentException when q_2.Z finds nothing for the stored type value.
     */
    override fun reverseConvert(favoriteObject: FavoriteObject): FavoriteItem {
        return FavoriteItem(
            favoriteObject.cardGuid,
            favoriteObject.objectGuid,
            favoriteObject.isAdd,
            q_2.Z(
                IFavoritable.Type.entries,
                favoriteObject.type
            ) ?: throw (IllegalArgumentException("Required value was null.")),
            favoriteObject.isSent,
            favoriteObject.card,
            favoriteObject.addedAt,
            favoriteObject.favoritesCount
        )
    }
}
