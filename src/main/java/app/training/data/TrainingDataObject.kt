package app.training.data

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import app.disk.DiskObject
import app.favorite2.FavoriteObject
import app.hashtag.TrainingHashTagObject
import app.media.MediaQualityObject

/**
 * Содержит информацию об одной тренировке в базе, включая связанную информацию.
 */
data class TrainingDataObject(
        @Embedded
        val trainingObject: Training2,

        @Relation(
            entity = FavoriteObject::class,
            parentColumn = "guid",
            entityColumn = "guid"
        )
        var favorite: List<FavoriteObject>,

        @Relation(
            entity = MediaQualityObject::class,
            parentColumn = "guid",
            entityColumn = "media_guid"
        )
        var media: List<MediaQualityObject>,

        @Relation(
            entity = TrainingHashTagObject::class,
            parentColumn = "guid",
            entityColumn = "training_id"
        )
        var trainingHashTags: List<TrainingHashTagObject>,

        @Relation(
            parentColumn = "guid",
            entityColumn = "guid",
            entity = DiskObject::class,
            associateBy = Junction(
                value = TrainingFilesCrossRef::class,
                parentColumn = "training_guid",
                entityColumn = "file_guid"
            ),
        )
        var files: List<DiskObject>
)
