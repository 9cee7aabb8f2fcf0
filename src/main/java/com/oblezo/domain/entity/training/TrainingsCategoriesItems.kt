/*
 * Pairs a page of training categories with one training progress item.
 */
package com.oblezo.domain.entity.training

import com.oblezo.domain.entity.progress.TrainingProgressItem

data class TrainingsCategoriesItems(
        val categories: TrainingCategoriesPageHolder,
        val trainings: TrainingProgressItem
)
