/*
 * Rebuilds a DuelCard from its stored DuelDataObject; building storage objects from cards is not
 * supported. Scalar card fields come from the nested duel object, and questions are parsed from a
 * JSON string with Gson. Pending favorite and like records override the stored flags and counts.
 */
package com.oblezo.data.converters.duels

import app.convert.ValueConverter
import app.duel.DuelDataObject
import app.favorite2.FavoriteObject
import app.like.LikeObject
import app.media.MediaQualityObject
import com.oblezo.domain.entity.cards.DuelCard
import com.oblezo.domain.entity.favorite.FavoriteItem
import com.oblezo.domain.entity.like.LikedItem
import com.oblezo.domain.entity.quality.MediaQuality
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class DuelCardStorageConverter(
    private val gson: Gson,
    private val likeObjectConverter: ValueConverter<LikedItem, LikeObject>,
    private val favoriteConverter: ValueConverter<FavoriteItem, FavoriteObject>,
    private val qualityConverter: ValueConverter<MediaQuality, MediaQualityObject>
) : ValueConverter<DuelCard, DuelDataObject>() {

    override fun convert(basicCard: DuelCard): DuelDataObject {
        throw UnsupportedOperationException()
    }

    override fun reverseConvert(obj: DuelDataObject): DuelCard {
        val duel = obj.duelObject

        // Pending (not yet sent) local changes take precedence over the stored values
        val favorites = favoriteConverter.reverseList(obj.favorite)
        // Only the first favorite record is considered; if it is already sent, the stored values
        // are used. E.g. an unsent first record with isAdd true and count 5 yields favorite true
        // and count 5.
        val favoriteItem = favorites.firstOrNull()?.takeIf { !it.isSent }
        val favorite = favoriteItem?.isAdd ?: duel.answered
        val favoritesCount = favoriteItem?.favoritesCount ?: duel.index

        val likes = likeObjectConverter.reverseList(obj.like)
        // Likes follow the same rule: an unsent first record wins, otherwise flagged and timeLimit
        // from the duel are used.
        val likedItem = likes.firstOrNull()?.takeIf { !it.isSent }
        val liked = likedItem?.isAdd ?: duel.flagged
        val likeCount = likedItem?.likeCount ?: duel.timeLimit

        val hashTags = obj.hashTags.map { it.hashTag }

        return DuelCard(
            duel.guid,
            duel.duelGuid,
            duel.questionGuid,
            duel.imageUrl,
            duel.startTime,
            favoritesCount,
            likeCount,
            duel.endTime,
            duel.answeredAt,
            duel.score
        ).apply {
            isShareable = duel.revealed
            isShared = duel.completed
            sharedCount = duel.choiceCount
            sharedViewCount = duel.rank
            items = parseQuestions(duel.questionText)
            setHashTags(hashTags)
            setLiked(liked)
            setFavorite(favorite)
            imageContent = qualityConverter.reverseList(obj.mediaQuality)
        }
    }

    private fun parseQuestions(s: String): List<DuelCard.DuelQuestion> {
        // Gson throws on malformed JSON. The TypeToken subclass keeps the element type, so items
        // deserialize as DuelQuestion rather than generic maps.
        return gson.fromJson(s, QuestionListTypeToken().type)
    }

    private class QuestionListTypeToken :
        TypeToken<List<DuelCard.DuelQuestion>>()
}
