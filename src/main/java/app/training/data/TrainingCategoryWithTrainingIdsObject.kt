package app.training.data

import androidx.room.Embedded
import androidx.room.Relation

/**
 * @param trainings Список тренировок в категории.
 */
data class TrainingCategoryWithTrainingIdsObject(
    @Embedded
    val trainingCategoryObject: TrainingCategoryObject,

    @Relation(
        parentColumn = "guid",
        entityColumn = "categoryId",
        entity = Training2::class
    )
    val trainings: List<TrainingLocator>
)
