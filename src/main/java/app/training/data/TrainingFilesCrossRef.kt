/*
 * Links a training guid to a file guid; the files relation in TrainingDataObject joins through it.
 */
package app.training.data

import androidx.room.ColumnInfo

data class TrainingFilesCrossRef(
    @ColumnInfo(name = "training_guid", index = true)
    val trainingGuid: String,

    @ColumnInfo(name = "file_guid", index = true)
    val fileGuid: String,
)
