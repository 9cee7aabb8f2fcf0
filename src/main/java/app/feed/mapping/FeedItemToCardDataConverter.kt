/*
 * Produces a PlainFeedEntity holding the same fields as a FeedItem, with the card type kept as its
 * toString text or as null.
 */
package app.feed.mapping

import app.convert.ValueConverter
import app.feed.PlainFeedEntity
import com.oblezo.domain.entity.FeedItem

/**
 * One-way flattening of a FeedItem into its plain entity. reverseConvert always throws.
 */
class FeedItemToCardDataConverter: ValueConverter<FeedItem, PlainFeedEntity>() {

    /**
     * Passes the same fields, in the same order, as FeedItemConverter.convert does, so a field
     * added to FeedItem needs adding in both places.
     */
    override fun convert(feedItem: FeedItem): PlainFeedEntity {
        return PlainFeedEntity(
            feedItem.guid,
            feedItem.cardGuid,
            feedItem.favorites,
            feedItem.isFavorite,
            feedItem.likesCount,
            feedItem.isLiked,
            feedItem.timestamp,
            feedItem.isShared,
            feedItem.sharedCount,
            feedItem.sharedViewCount,
            feedItem.isShareable,
            feedItem.contentTitle,
            feedItem.contentType?.toString(),
            feedItem.isPinned,
            feedItem.pinnedTimestamp
        )
    }

    override fun reverseConvert(obj: PlainFeedEntity): FeedItem {
        throw UnsupportedOperationException()
    }
}
