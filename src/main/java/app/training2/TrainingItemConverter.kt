/*
 * Rebuilds a TrainingItem from a stored TrainingDataObject and its related rows; forward
 * conversion throws. The three injected converters reverse the favorite, media and file lists.
 * Media and files are assigned to the item after construction, and most scalar fields come
 * straight from trainingObject.
 */
package app.training2

import app.convert.ValueConverter
import app.disk.DiskObject
import app.favorite2.FavoriteObject
import app.media.MediaQualityObject
import app.training.data.TrainingDataObject
import com.oblezo.domain.entity.disk.DiskItem
import com.oblezo.domain.entity.disk.FileItem
import com.oblezo.domain.entity.favorite.FavoriteItem
import com.oblezo.domain.entity.quality.MediaQuality
import com.oblezo.domain.entity.training.TrainingItem

class TrainingItemConverter(
    mediaQualityConverter: ValueConverter<MediaQuality, MediaQualityObject>,
    favoriteConverter:ValueConverter<FavoriteItem,FavoriteObject>,
    filesConverter:ValueConverter<DiskItem,DiskObject>
):ValueConverter<TrainingItem, TrainingDataObject        >(){

    private val mediaQualityConverter = mediaQualityConverter
    private val favoriteConverter     = favoriteConverter
    private val filesConverter        = filesConverter

    override fun convert(item: TrainingItem): TrainingDataObject {
        throw IllegalStateException("Not implemented")
    }

    override fun reverseConvert(output: TrainingDataObject): TrainingItem {
        with(output.trainingObject){
            // only the first favorite entry is used, and only while it is not sent yet
            val favorite = favoriteConverter.reverseList(output.favorite)
                .firstOrNull()?.takeIf { !it.isSent }
            // When an unsent favorite exists, its favoritesCount and isAdd fill the ninth and
            // tenth constructor arguments instead of the stored position and isLocked. The
            // eleventh argument is always 0, and the eighth list argument starts empty.
            val trainingItem = TrainingItem(
                guid,
                name,
                description,
                thumbnailUrl,
                durationMillis,
                splitToList(cardGuids ?: ""),
                output.trainingHashTags.map { it.hashTag },
                arrayListOf(),
                favorite?.favoritesCount ?: position,
                favorite?.isAdd ?: isLocked,
                0,
                isCompleted,
                shareCount,
                rank,
                total,
                ratio,
                level
            )
            trainingItem.imageContent = mediaQualityConverter.reverseList(output.media)
            // Only FileItem entries are kept; any other DiskItem subtype returned by the files
            // converter is dropped.
            trainingItem.files      = filesConverter.reverseList(output.files).filterIsInstance<FileItem>()
            return trainingItem
        }
    }
}
