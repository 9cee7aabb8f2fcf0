package app.disk

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import app.training.data.TrainingFilesCrossRef
import app.training.data.TrainingItemData

/**
 * Junction without column names falls back to the relation's own column names.
 */
data class TrainingWithFilesObject(
    @Embedded val trainingObject: TrainingItemData,
    @Relation(
        parentColumn = "guid",
        entityColumn = "guid",
        associateBy = Junction(TrainingFilesCrossRef::class)
    )
    val files: List<DiskObject>
)
