/*
 * Turns a favorite POST response into a FavoriteResult; the reverse direction is not supported and
 * throws.
 */
package app.favorite

import app.convert.ValueConverter
import com.oblezo.data.api.responses.ResponsePostFavorite
import com.oblezo.domain.entity.disk.FavoriteResult

class FavoriteResultMapper : ValueConverter<ResponsePostFavorite, FavoriteResult>() {

    override fun convert(input: ResponsePostFavorite): FavoriteResult {
        val id = input.id ?: throw (IllegalArgumentException("field id is null"))
        // A missing createdAt yields hasCreatedAt false with createdAt 0L, so the flag separates
        // an absent time from a zero one.
        val hasCreatedAt = input.createdAt != null
        val createdAtValue = input.createdAt
        val createdAt = if (createdAtValue != null) parseDateTimeWithZone(createdAtValue) else 0L
        return FavoriteResult(id, hasCreatedAt, createdAt)
    }

    override fun reverseConvert(output: FavoriteResult): ResponsePostFavorite {
        throw (RuntimeException("Not implemented!"))
    }
}
