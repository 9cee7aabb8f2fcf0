/*
 * Groups one CardObject with its hashtag, media quality and disk file lists, and those lists can
 * be reassigned.
 */
package app.card

import app.disk.DiskObject
import app.hashtag.CardHashTagObject
import app.media.MediaQualityObject

data class CardDataObject(
    val cardObject: CardObject,
    var cardHashTags: List<CardHashTagObject>,
    var media: List<MediaQualityObject>,
    var files: List<DiskObject>,
)
