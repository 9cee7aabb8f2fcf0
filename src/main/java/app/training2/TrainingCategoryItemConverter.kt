/*
 * Converts one API category item into a TrainingCategory: id is required, other missing fields get
 * defaults, and reverse conversion throws.
 */
package app.training2

import app.convert.ValueConverter
import com.oblezo.data.api.responses.ResponseTrainingCategoryItem
import com.oblezo.domain.entity.training.TrainingCategory

class TrainingCategoryItemConverter:ValueConverter<ResponseTrainingCategoryItem, TrainingCategory>() {
    override fun convert(response: ResponseTrainingCategoryItem): TrainingCategory {
        // A null id makes requireNotNull throw IllegalArgumentException; a missing position
        // becomes -1.
        return TrainingCategory(
            requireNotNull(response.id),
            response.name ?: "",
            response.trainings ?: listOf(),
            response.position ?: -1,
            response.isShareable ?: false
        )
    }

    override fun reverseConvert(trainingCategory: TrainingCategory): ResponseTrainingCategoryItem {
        throw RuntimeException("Not implemented!")
    }
}
