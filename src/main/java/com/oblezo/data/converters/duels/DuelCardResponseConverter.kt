/*
 * Builds a domain DuelCard from a network duel item and fails with IllegalArgumentException when a
 * required field is null. The card is built from scalar fields first, then filled inside also with
 * hashtags, question blocks, image quality variants and share, like and favorite state. The
 * unpublished flag is fixed per converter instance and decides whether a publish time is required.
 */
package com.oblezo.data.converters.duels

import app.convert.MediaFactory
import app.convert.MediaUrls
import app.convert.ValueConverter
import com.oblezo.data.api.responses.ResponseDuelItem
import com.oblezo.data.api.responses.photobank.ResponseMediaQuality
import com.oblezo.domain.entity.cards.DuelCard
import com.oblezo.domain.entity.quality.MediaQuality
import java.util.concurrent.TimeUnit

class DuelCardResponseConverter(
    private val unpublished: Boolean = false,
    private val qualityConverter: MediaFactory<ResponseMediaQuality, List<MediaQuality>>
) : ValueConverter<ResponseDuelItem, DuelCard>() {

    override fun convert(responseDuelItem: ResponseDuelItem): DuelCard {
        val blocks = requireNotNull(responseDuelItem.blocks)
        // Counts are read once and passed both to the constructor and to the setters at the end,
        // so both places get the same value.
        val favoritesCount = requireNotNull(responseDuelItem.favorites).toInt()
        val likesCount = requireNotNull(responseDuelItem.likesCount).toInt()
        // The time limit arrives in seconds and is stored in milliseconds below, e.g. 90 becomes
        // 90000.
        val timeLimit = requireNotNull(responseDuelItem.timeLimit).toLong()
        val createdAt = requireNotNull(responseDuelItem.createdAt)
        // Unpublished duels carry no publish time
        val publishedAt = if (!unpublished) {
            // A published duel must carry a timestamp; a null one throws here rather than
            // defaulting.
            val timestamp = requireNotNull(responseDuelItem.publishedAt)
            parseDateTimeWithZone(timestamp)
        } else {
            -1L
        }
        return DuelCard(
            requireNotNull(responseDuelItem.id),
            responseDuelItem.name,
            MediaUrls.buildMinWidthUrl(responseDuelItem.image),
            responseDuelItem.description,
            parseDateTimeWithZone(createdAt),
            favoritesCount,
            likesCount,
            TimeUnit.SECONDS.toMillis(timeLimit),
            responseDuelItem.updatedAt?.run { parseDateTimeWithZone(this) },
            publishedAt
        ).also {
            it.setHashTags(responseDuelItem.tags ?: emptyList())
            // Each block becomes a question. Block type text maps to TEXT and any other value,
            // known or not, maps to IMAGE. A null block id, type or answers, or a null answer id
            // or correctness flag, throws.
            val duelItems = blocks.map { block ->
                val answers = requireNotNull(block.answers)
                DuelCard.DuelQuestion(
                    requireNotNull(block.id),
                    when (requireNotNull(block.type)) {
                        "text" -> DuelCard.DuelQuestion.Type.TEXT
                        "image" -> DuelCard.DuelQuestion.Type.IMAGE
                        else -> DuelCard.DuelQuestion.Type.IMAGE
                    },
                    block.question,
                    answers.map { answer ->
                        DuelCard.DuelAnswer(
                            requireNotNull(answer.id),
                            answer.text,
                            MediaUrls.buildMinWidthUrl(answer.image),
                            answer.hint,
                            requireNotNull(answer.isCorrect)
                        )
                    }
                )
            }
            it.items = duelItems
            // Quality variants are keyed by the card's guid, so they are built after construction;
            // a missing image or a null result from the factory leaves an empty list.
            it.imageContent =
                responseDuelItem.image?.let { i ->
                    qualityConverter.create(
                        it.guid,
                        null,
                        null,
                        MediaQuality.OwnerType.DUEL,
                        i
                    ) ?: emptyList()
                } ?: emptyList()

            // Missing share, like and favorite flags default to false and missing counts to zero.
            it.setShared(responseDuelItem.isShared ?: false)
            it.setShareable(responseDuelItem.isShareable ?: false)
            it.sharedCount = responseDuelItem.shareCount ?: 0
            it.sharedViewCount = responseDuelItem.shareViewCount ?: 0
            it.setFavorite(responseDuelItem.isFavorite ?: false)
            it.setLiked(responseDuelItem.isLiked ?: false)
            it.setFavoritesCount(favoritesCount)
            it.setLikesCount(likesCount)
        }
    }

    override fun reverseConvert(basicCard: DuelCard): ResponseDuelItem {
        throw RuntimeException("Not implemented!")
    }
}
