/*
 * Rebuilds a domain BasicCard from a stored CardData bundle. The card converter yields the base
 * card, and then hashtags, media and files from the bundle are attached to it. Media is split by
 * content type, and the video and audio lists are set only when the card implements the matching
 * holder interface. Only reverseConvert produces a result; convert throws.
 */
package app.converter

import app.card.CardDataObject as CardData
import app.card.CardObject
import app.convert.ValueConverter
import app.disk.DiskObject
import app.media.MediaQualityObject
import com.oblezo.domain.entity.cards.BasicCard
import com.oblezo.domain.entity.disk.DiskItem
import com.oblezo.domain.entity.disk.FileItem
import com.oblezo.domain.entity.quality.MediaQuality
import error.ErrorHandler
import media.AudioSource
import video.VideoContentHolder

class BasicCardConverter(

    private val cardConverter: ValueConverter<BasicCard, CardObject>,

    private val mediaConverter: ValueConverter<MediaQuality, MediaQualityObject>,

    private val filesConverter: ValueConverter<DiskItem, DiskObject>,

    exceptionReporter: ErrorHandler

) : ValueConverter<BasicCard, CardData>(exceptionReporter) {

    override fun convert(input: BasicCard): CardData {

        throw UnsupportedOperationException()

    }

    override fun reverseConvert(output: CardData): BasicCard {

        val card = cardConverter.reverseConvert(output.cardObject)

        // Only the hashTag string of each record is kept.
        card.setHashTags(output.cardHashTags.map { it.hashTag })

        val media = mediaConverter.reverseList(output.media)

        val imageContent = mutableListOf<MediaQuality>()

        val videoContent = mutableListOf<MediaQuality>()

        val audioContent = mutableListOf<MediaQuality>()

        // Each item goes into one list by its content type, and the input order is kept within
        // each list.
        media.forEach {

            when(it.contentType) {

                MediaQuality.ContentType.IMAGE -> imageContent.add(it)

                MediaQuality.ContentType.VIDEO -> videoContent.add(it)

                MediaQuality.ContentType.AUDIO -> audioContent.add(it)

            }

        }

        card.imageContent = imageContent

        // A card that is not a VideoContentHolder does not receive its video media.
        if(card is VideoContentHolder) {

            card.videoContent = videoContent

        }

        if(card is AudioSource) {

            card.audioContent = audioContent

        }

        val files = filesConverter.reverseList(output.files)

        // Disk items that are not FileItem are dropped here.
        card.files = files.filterIsInstance<FileItem>()

        return card

    }

}
