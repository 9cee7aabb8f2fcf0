package likeconverter

import app.convert.ValueConverter
import app.like.LikeObject
import com.oblezo.domain.entity.basic.ILikable
import com.oblezo.domain.entity.like.LikedItem

/**
 * A like and its row in the likes table (ConverterFactory2.likedItemConverter names it). The type
 * is stored by its ordinal, as FavoriteItemMapper stores a favourite's.
 */
class LikedItemConverter : ValueConverter<LikedItem, LikeObject>() {
    override fun convert(item: LikedItem): LikeObject = LikeObject(
        item.objectGuid,
        item.taskGuid,
        item.cardGuid,
        item.type.ordinal,
        item.isAdd,
        item.isSent,
        item.createdAt,
        item.likeCount
    )

    override fun reverseConvert(row: LikeObject): LikedItem = LikedItem(
        row.objectGuid,
        row.taskGuid,
        row.cardGuid,
        ILikable.Type.entries[row.type],
        row.isAdd,
        row.isSent,
        row.createdAt,
        row.likesCount
    )
}
