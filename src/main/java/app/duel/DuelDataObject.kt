/*
 * Bundles a duel question with its likes, favorites, media quality entries and hash tags into one
 * value.
 */
package app.duel

import app.duel.model.DuelHashTag
import app.favorite2.FavoriteObject
import app.like.LikeObject
import app.media.MediaQualityObject

data class DuelDataObject(
    val duelObject: DuelQuestion,
    val like: List<LikeObject>,
    val favorite: List<FavoriteObject>,
    val mediaQuality: List<MediaQualityObject>,
    val hashTags: List<DuelHashTag>
)
