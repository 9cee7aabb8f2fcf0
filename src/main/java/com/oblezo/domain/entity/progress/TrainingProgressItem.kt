/*
 * Bundles a list of training items with a list of progress records.
 */
package com.oblezo.domain.entity.progress

import com.oblezo.domain.entity.training.TrainingItem

data class TrainingProgressItem(val trainings: List<TrainingItem>, val progress: List<TrainingProgress>)
