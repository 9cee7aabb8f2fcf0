/*
 * Bundles training items, their progress entries and attachment file lists grouped by string key.
 */
package com.oblezo.domain.entity.training

import com.oblezo.domain.entity.disk.FileItem
import com.oblezo.domain.entity.progress.TrainingProgress

data class TrainingsInnerData(
        val trainingItems: List<TrainingItem>,
        val trainingProgressItems: List<TrainingProgress>,
        val trainingAttachments: Map<String, List<FileItem>>
)
