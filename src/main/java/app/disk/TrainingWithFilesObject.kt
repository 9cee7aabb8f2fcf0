package app.disk

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import app.training.data.TrainingFilesCrossRef
import app.training.data.TrainingItemData

/**
 * The junction row pairs the training's guid (training_guid) with the file's guid (file_guid).
 */
data class TrainingWithFilesObject(
    @Embedded val trainingObject: TrainingItemData,
    @Relation(
        parentColumn = "guid",
        entityColumn = "guid",
        associateBy = Junction(TrainingFilesCrossRef::class, parentColumn = "training_guid", entityColumn = "file_guid")
    )
    val files: List<DiskObject>
)
