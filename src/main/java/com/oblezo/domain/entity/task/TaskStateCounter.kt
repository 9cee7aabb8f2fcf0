package com.oblezo.domain.entity.task

/**
 * Holds numbers of items in each task state.
 */
data class TaskStateCounter(
    val total: Int = 0,
    val overdue: Int = 0,
    val inProgress: Int = 0,
    val completed: Int = 0
)
