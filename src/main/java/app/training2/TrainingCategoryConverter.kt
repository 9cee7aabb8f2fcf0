/*
 * Maps a TrainingCategory to a storage object, and back: the object holds the category row plus
 * one TrainingLocator per training id. convert records each id's list index as the locator
 * position, and reverseConvert sorts locators by that position to restore the order of
 * trainingGuids.
 */
package app.training2

import app.convert.ValueConverter
import app.training.data.TrainingCategoryObject
import app.training.data.TrainingCategoryWithTrainingIdsObject
import app.training.data.TrainingLocator
import com.oblezo.domain.entity.training.TrainingCategory

class TrainingCategoryConverter: ValueConverter<TrainingCategory, TrainingCategoryWithTrainingIdsObject>(){

    override fun convert(input: TrainingCategory): TrainingCategoryWithTrainingIdsObject {
        val trainingIds = mutableListOf<TrainingLocator>()
        trainingIds.addAll(
            input.trainingGuids?.mapIndexed { index, guid ->
                TrainingLocator(
                    categoryId = input.id,
                    trainingId = guid,
                    position = index
                )
            }?: emptyList()
        )
       return TrainingCategoryWithTrainingIdsObject(TrainingCategoryObject(
            guid = input.id,
            label = input.label,
            position = input.position.toInt(),
            isShareable = input.isShereable
        ),trainingIds)
    }

    override fun reverseConvert(output: TrainingCategoryWithTrainingIdsObject): TrainingCategory {
        return TrainingCategory(
            output.trainingCategoryObject.guid,
            output.trainingCategoryObject.label,
            output.trainings.sortedWith(TrainingGuidComparator())
                .map { it.trainingId },
            output.trainingCategoryObject.position,
            output.trainingCategoryObject.isShareable
        )
    }
    class TrainingGuidComparator:Comparator<TrainingLocator>{
        override fun compare(o1: TrainingLocator, o2: TrainingLocator): Int {
            // Only position is compared; sortedWith is stable, so locators with equal positions
            // keep their list order.
            return compareValues(o1.position,o2.position)
        }
    }
}
