package com.oblezo.domain.entity.trajectory

import com.oblezo.domain.entity.CommentStatisticItem
import com.oblezo.domain.entity.cards.BasicCard
import com.oblezo.domain.entity.reports.BasicReport
import com.oblezo.domain.entity.training.TrainingItem

/**
 * Скоуп контента по конкретной траектории
 */
data class TrajectoryContent(
    val trajectoryContentItem: TrajectoryContentItem,
    val cards: List<BasicCard>,
    val trainings: List<TrainingItem>,
    val reports: List<BasicReport>,
    val commentsStats: List<CommentStatisticItem>
)
