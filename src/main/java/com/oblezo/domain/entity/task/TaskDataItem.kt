/*
 * Holds a task's state and timestamps, delegates ContentItem behavior to a delegate built from its
 * type, training item and card, and derives how much of its deadline window has elapsed.
 */
package com.oblezo.domain.entity.task

import com.oblezo.domain.entity.cards.BasicCard
import com.oblezo.domain.entity.training.TrainingItem
import content.ContentItem
import content.ContentItemDelegate
import kotlin.math.min
import com.google.common.base.Preconditions

/**
 * Entity that represents task item.
 */
data class TaskDataItem constructor(
    val guid: String,
    val taskType: TaskType,
    val entityId: String,
    val isCompleted: Boolean,
    val isOverdue: Boolean,
    val createdAt: Long,
    val overdueAt: Long?,
    val completedAt: Long?,
    val updatedAt: Long?,
    val trainingItem: TrainingItem?,
    val basicCard: BasicCard?,
    val taskUserExamAttemptsCount: Int = 0,
    val userCommentsCount : Int = 0,
    val totalCommentsCount : Int = 0
): ContentItem by ContentItemDelegate(taskType, trainingItem, basicCard) {

  /**
   * Fraction of the window from createdAt to overdueAt that has passed, capped at 1.
   */
  val overduePercent: Float
    get() {
      // No deadline counts as fully elapsed.
      if (overdueAt == null) {
        return 1f
      }
      val taskDuration = overdueAt - createdAt
      // Throws IllegalArgumentException unless overdueAt is after createdAt, which also rules out
      // dividing by zero.
      Preconditions.checkArgument(taskDuration > 0)
      // Example: created 0, overdue 1000, now 250 gives 0.25; now 2000 gives 1.
      return min((System.currentTimeMillis() - createdAt) * 1f / taskDuration, 1f)
    }
}
