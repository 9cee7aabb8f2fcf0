/*
 * Maps a FeedItem to the Feed storage model and back, one field at a time. The card type is stored
 * as its toString text and restored with valueOf, which throws for unmatched text. A null type
 * stays null in both directions.
 */
package app.feed.mapping

import app.convert.ValueConverter
import app.feed.Feed
import com.oblezo.domain.entity.FeedItem
import com.oblezo.domain.entity.cards.BasicCard

class FeedItemConverter: ValueConverter<FeedItem, Feed>() {

    override fun convert(feedItem: FeedItem): Feed {
        return Feed(
            feedItem.guid,
            feedItem.cardGuid,
            feedItem.favorites,
            feedItem.isFavorite,
            feedItem.likesCount,
            feedItem.isLiked,
            feedItem.timestamp,
            isShared = feedItem.isShared,
            shareCount = feedItem.sharedCount,
            shareViewCount = feedItem.sharedViewCount,
            isShareable = feedItem.isShareable,
            contentTitle = feedItem.contentTitle,
            contentType = feedItem.contentType?.toString(),
            isPinned = feedItem.isPinned,
            pinnedTimestamp = feedItem.pinnedTimestamp
        )
    }

    /**
     * FeedItem takes its fields by position, with isShareable before isShared, as
     * ResponseFeedItemConverter also passes them. Any change to that constructor's order must be
     * followed here.
     */
    override fun reverseConvert(obj: Feed): FeedItem {
        return FeedItem(
            obj.guid,
            obj.cardGuid,
            obj.favorites,
            obj.isFavorite,
            obj.likesCnt,
            obj.isLike,
            obj.timestamp,
            obj.isShareable,
            obj.isShared,
            obj.shareCount,
            obj.shareViewCount,
            obj.contentTitle,
            obj.contentType?.let { BasicCard.Type.valueOf(it) },
            obj.isPinned,
            obj.pinnedTimestamp
        )
    }
}
