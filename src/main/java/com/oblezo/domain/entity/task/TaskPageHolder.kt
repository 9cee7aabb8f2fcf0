package com.oblezo.domain.entity.task

import com.oblezo.domain.entity.PageDataHolder
import com.oblezo.domain.entity.TaskItem

/**
 * One page of tasks: the total count, the page's offset and its tasks.
 */
class TaskPageHolder(
    totalAmount: Int,
    pageNumber: Int,
    taskList: List<TaskItem>
) : PageDataHolder<List<TaskItem>>(totalAmount, pageNumber, taskList)
