/*
 * Converts an API training response into a TrainingItem. Seven fields are mandatory: if any is
 * null, convert throws IllegalArgumentException naming the training id and the field. Missing
 * description and tags are reported through reportError and replaced with empty values, so
 * conversion continues; other optional fields default to 0 or false. Image content is built by the
 * injected media factory only when an image is present, and reverse conversion throws.
 */
package app.training2

import app.convert.MediaFactory
import app.convert.MediaUrls
import app.convert.ValueConverter
import com.oblezo.data.api.responses.ResponseTrainingItem
import com.oblezo.data.api.responses.photobank.ResponseMediaQuality
import com.oblezo.domain.entity.quality.MediaQuality
import com.oblezo.domain.entity.training.TrainingItem
import java.util.concurrent.TimeUnit

class TrainingItemResponseConverter(
    private val qualityConverter: MediaFactory<ResponseMediaQuality, List<MediaQuality>>
) : ValueConverter<ResponseTrainingItem, TrainingItem>() {

    override fun convert(response: ResponseTrainingItem): TrainingItem {
        // The id check comes first so the later error messages can include it.
        val tid   = response.id          ?: throw IllegalArgumentException("Training field 'id' is NULL")
        val dur   = response.estimationTime  ?: throw IllegalArgumentException("Training id= $tid -> field 'estimationTime' is NULL")
        val cards = response.cards           ?: throw IllegalArgumentException("Training id= $tid -> field 'cards' is NULL")
        val favoriteCount = response.favoritesCount ?: throw IllegalArgumentException("Training id= $tid -> field 'favoriteCount' is NULL")
        val isFavorite    = response.isFavorite     ?: throw IllegalArgumentException("Training id= $tid -> field 'isFavorite' is NULL")
        val ratio         = response.rating         ?: throw IllegalArgumentException("Training id= $tid -> field 'rating' is NULL")
        val ratioCount    = response.ratingCount    ?: throw IllegalArgumentException("Training id= $tid -> field 'ratingCount' is NULL")
        val item =  TrainingItem(
            tid,
            response.name,
            getDescriptionOrEmpty(response),
            MediaUrls.buildMinWidthUrl(response.image),
            TimeUnit.SECONDS.toMinutes(dur),
            cards.mapNotNull{it.id},
            getTagsOrEmpty(response),
            listOf(),
            favoriteCount.toInt(),
            isFavorite,
            0,
            response.isShareable == true,
            response.shareCount ?: 0,
            response.shareViewCount ?: 0,
            response.isShared == true,
            ratio.toFloat(),
            ratioCount.toInt()
        )
        attachImageContent(response, item)
        return item
    }

    private fun attachImageContent(input: ResponseTrainingItem, item: TrainingItem) {
        // With no image, imageContent is not assigned here.
        input.image?.let {
            item.imageContent = qualityConverter.create(
                item.guid,
                null,
                null,
                MediaQuality.OwnerType.TRAINING,
                it
            )
        }
    }

    override fun reverseConvert(trainingItem: TrainingItem): ResponseTrainingItem {
        throw UnsupportedOperationException("Not implemented!")
    }

    private fun getDescriptionOrEmpty(response: ResponseTrainingItem): String {
        // The apply block runs only when description is null, because the right side of ?: is
        // evaluated only then; it reports the error and yields the empty string.
        return response.description ?: "".apply {
            reportError(NullPointerException("Training id=${response.id}field 'description' is NULL"))
        }
    }

    private fun getTagsOrEmpty(response: ResponseTrainingItem): List<String> {
        return response.tags ?: listOf<String>().apply {
            reportError(NullPointerException("Training id= ${response.id} -> field 'hashtags' is NULL"))
        }
    }

    companion object
}
