/*
 * Query result row: full training data plus the category guid from singleCategoryGuid, a position,
 * and the progress column read as nextPosition.
 */
package app.training.data

import androidx.room.ColumnInfo
import androidx.room.Embedded

/**
 * @param position Позиция тренировки в категории
 */
data class TrainingObjectWithPosition(
    @Embedded
    val trainingObject: TrainingDataObject,

    @ColumnInfo(name = "singleCategoryGuid")
    val guid: String?,

    @ColumnInfo(name = "position")
    val position: Int,

    @ColumnInfo(name = "progress")
    val nextPosition: Int?,
) {
    /**
     * Omits guid and nextPosition.
     */
    override fun toString(): String =
        "TrainingObjectWithPosition(trainingObject=$trainingObject, position=$position)"
}
