/*
 * Builds a FeedDataItem from a FeedDataObject. It converts the first card object and fills it with
 * feed-level post id, share data, hashtags, files and media qualities. Favorite and like state
 * comes from the first local record only while that record is unsent, and from the feed otherwise.
 * Title and type fall back from the feed to the card, and reverse conversion throws.
 */
package app.feed.mapping

import app.card.CardObject
import app.convert.ValueConverter
import app.disk.DiskObject
import app.favorite2.FavoriteObject
import app.feed.FeedDataObject
import app.like.LikeObject
import app.media.MediaQualityObject
import app.util2.MediaContentDistributor
import com.oblezo.domain.entity.FeedDataItem
import com.oblezo.domain.entity.basic.UserExamAttemptCount
import com.oblezo.domain.entity.cards.BasicCard
import com.oblezo.domain.entity.disk.DiskItem
import com.oblezo.domain.entity.disk.FileItem
import com.oblezo.domain.entity.favorite.FavoriteItem
import com.oblezo.domain.entity.like.LikedItem
import com.oblezo.domain.entity.quality.MediaQuality
import error.ErrorHandler

class FeedDataItemConverter(
    private val cardConverter: ValueConverter<BasicCard, CardObject>,
    private val qualityConverter: ValueConverter<MediaQuality, MediaQualityObject>,
    private val likeConverter: ValueConverter<LikedItem, LikeObject>,
    private val favoriteConverter: ValueConverter<FavoriteItem, FavoriteObject>,
    private val fileConverter: ValueConverter<DiskItem, DiskObject>,
    reporter: ErrorHandler
) : ValueConverter<FeedDataObject, FeedDataItem>(reporter) {

    override fun convert(obj: FeedDataObject): FeedDataItem {
        val feed = obj.feedObject
        // Null when cardObjects is empty. In that case the item carries no card, and its title and
        // type come from the feed alone.
        val card = cardConverter.reverseList(obj.cardObjects)
            .firstOrNull()
            ?.apply {
                postId = feed.guid

                // a local change that is not sent yet wins over the feed values
                val favorite =
                    favoriteConverter.reverseList(obj.favorites).firstOrNull()?.takeIf { !it.isSent }
                // Example: the feed has 5 favorites and an unsent local add reports 6, so the card
                // shows favorited with 6.
                setFavorite(favorite?.isAdd ?: feed.isFavorite)
                setFavoritesCount(favorite?.favoritesCount ?: feed.favorites)

                val likedItem =
                    likeConverter.reverseList(obj.likes).firstOrNull()?.takeIf { !it.isSent }
                val liked = likedItem?.isAdd ?: feed.isLike
                val likesCount = likedItem?.likeCount ?: feed.likesCnt
                setLiked(liked)
                setLikesCount(likesCount)

                // Only converted items that are FileItem are kept; other disk item kinds are
                // dropped.
                files = fileConverter.reverseList(obj.badges).mapNotNull { it as? FileItem }
                isShared = feed.isShared
                setSharedCount(feed.shareCount)
                setShareable(feed.isShareable)
                setHashTags(obj.attachments.map { it.hashTag })
                MediaContentDistributor.distributeByContentType(
                    this,
                    qualityConverter.reverseList(obj.reviews)
                )
            }

        // valueOf throws IllegalArgumentException if the stored type text matches no constant.
        val contentType = feed.contentType
            ?.let { BasicCard.Type.valueOf(it) }
            ?: card?.type
        // An empty feed title counts as missing and falls back to the card label.
        val contentTitle = feed.contentTitle
            ?.takeIf(String::isNotEmpty)
            ?: card?.label
        // Defaults to 0 when there are no level ids. The same value goes into spentAttemptsByUser
        // when the card implements UserExamAttemptCount.
        val levelId = obj.levelIds.firstOrNull() ?: 0
        (card as? UserExamAttemptCount)?.spentAttemptsByUser = levelId
        // Missing stats give zero for both counts.
        val commentsCount = obj.stats?.totalCommentsCount ?: 0
        val unreadInSummaryCount = obj.stats?.userCommentsCount ?: 0

        return FeedDataItem(
            feed.guid,
            feed.cardGuid,
            card,
            contentTitle,
            contentType,
            levelId,
            commentsCount,
            unreadInSummaryCount
        )
    }

    override fun reverseConvert(item: FeedDataItem): FeedDataObject {
        throw UnsupportedOperationException()
    }
}
