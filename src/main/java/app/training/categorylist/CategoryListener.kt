package app.training.categorylist

import com.oblezo.domain.entity.training.TrainingCategory

/**
 * Told when a category row of the all-categories list is tapped.
 */
interface CategoryListener {
    fun openCategory(category: TrainingCategory)
}
