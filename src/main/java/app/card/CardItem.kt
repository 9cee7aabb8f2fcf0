/*
 * Holds one card as shown within a training: card fields copied out as nullable values, an
 * optional CardObject, a position, and reassignable media, extra, hashtag and comment statistics
 * fields.
 */
package app.card

import app.comment.CommentsStatisticsProjection
import app.hashtag.TrainingHashTagObject
import app.media.MediaQualityObject

class CardItem(
    val cardId: String,
    val type: String?,
    val trainingId: String,
    val imageUrl: String?,
    val description: String?,
    val label: String?,
    val timestamp: Long?,
    val cardObject: CardObject?,

    var media: List<MediaQualityObject>,
    var extra: String?,

    val position: Int?,

    var hashTags: List<TrainingHashTagObject>,
    var interaction: CommentsStatisticsProjection?,
)
