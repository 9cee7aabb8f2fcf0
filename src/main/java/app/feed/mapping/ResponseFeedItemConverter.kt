/*
 * Checks a network ResponseFeedItem and builds a FeedItem from it. A missing id, card id or card
 * type makes requireNotNull throw IllegalArgumentException. The type text is upper-cased with the
 * root locale before the enum lookup, so any casing of a constant name matches.
 */
package app.feed.mapping

import app.convert.ValueConverter
import com.oblezo.data.api.responses.ResponseFeedItem
import com.oblezo.domain.entity.FeedItem
import com.oblezo.domain.entity.cards.BasicCard
import error.ErrorHandler
import java.util.Locale

class ResponseFeedItemConverter(
    reporter: ErrorHandler
) : ValueConverter<ResponseFeedItem, FeedItem>(reporter) {
    override fun convert(response: ResponseFeedItem): FeedItem {
        val id = requireNotNull(response.id)
        val postId = requireNotNull(response.card.id)

        val cardType = requireNotNull(response.card.type)
        // Any lookup failure becomes null and is rethrown with the raw type text, so every unknown
        // type gives one kind of error.
        val type = try {
            BasicCard.Type.valueOf(cardType.uppercase(Locale.ROOT))
        } catch (e: Exception) { null }
            ?: throw IllegalArgumentException("unknown card type - $cardType")

        // A null card name becomes an empty title, and both timestamps go through parseDateTime.
        return FeedItem(
            id,
            postId,
            response.favoritesCount,
            response.isFavorite,
            response.likesCount,
            response.isLiked,
            parseDateTime(response.publishedAt),
            response.isShareable,
            response.isShare,
            response.referralSharesCount,
            response.referralViewsCount,
            response.card.name.orEmpty(),
            type,
            response.isPinned,
            parseDateTime(response.pinnedAt)
        )
    }

    override fun reverseConvert(feedItem: FeedItem): ResponseFeedItem {
        throw RuntimeException("Not implemented!")
    }
}
