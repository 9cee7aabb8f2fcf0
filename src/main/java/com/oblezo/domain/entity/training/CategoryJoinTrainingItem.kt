/*
 * Serializable record placing a training within a category at a position.
 */
package com.oblezo.domain.entity.training

import java.io.Serializable

data class CategoryJoinTrainingItem(
    val categoryId: String,
    val trainingId: String,
    val position: Int
) : Serializable
