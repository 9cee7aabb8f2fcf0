/*
 * Holds one image of a longread, with value equality over id, imageUrl and description. create
 * copies those three fields from a LongreadCard.LongreadImage, and imageUrl may be null.
 */
package app.longread

import com.oblezo.domain.entity.cards.LongreadCard

class LongreadImageBlock(
    override val id: String,
    val imageUrl: String?,
    val description: String
) : LongreadBlock {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LongreadImageBlock) return false
        if (id != other.id) return false
        if (imageUrl != other.imageUrl) return false
        if (description != other.description) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // A null imageUrl contributes 0, which keeps hashCode consistent with equals, where two
        // null URLs count as equal.
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + description.hashCode()
        return result
    }

    override fun toString(): String {
        return "LongreadBlockImage(id=$id, image=$imageUrl, description=$description)"
    }

    companion object {
        fun create(item: LongreadCard.LongreadImage): LongreadImageBlock {
            return LongreadImageBlock(
                id = item.id,
                imageUrl = item.imageUrl,
                description = item.description
            )
        }
    }
}
