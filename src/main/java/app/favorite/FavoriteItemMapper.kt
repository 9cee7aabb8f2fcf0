package app.favorite

import app.convert.ValueConverter
import app.favorite2.FavoriteObject
import kotlin.collections.CollectionsKt
import com.oblezo.domain.entity.basic.IFavoritable
import com.oblezo.domain.entity.favorite.FavoriteItem
import kotlin.ranges.RangesKt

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
            RangesKt.c(favoriteItem.favoritesCount, 0)
        )
    }

    /**
     * Throws IllegalArgumentException when CollectionsKt.Z finds nothing for the stored type value.
     */
    override fun reverseConvert(favoriteObject: FavoriteObject): FavoriteItem {
        return FavoriteItem(
            favoriteObject.cardGuid,
            favoriteObject.objectGuid,
            favoriteObject.isAdd,
            CollectionsKt.Z(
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
