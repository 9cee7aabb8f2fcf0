/*
 * Turns one task from an API response into a domain TaskItem, and the reverse direction throws. A
 * null error handler is replaced with a no-op one before it reaches the base converter. Overdue
 * status is checked against the device clock at conversion time, so the same response converted
 * later can come out overdue.
 */
package task.mapper

import app.convert.ValueConverter
import com.oblezo.data.api.responses.ResponseTaskItem
import com.oblezo.domain.entity.TaskItem
import error.ErrorHandler

internal class TaskItemConverter(
    errorHandler: ErrorHandler?
) : ValueConverter<ResponseTaskItem, TaskItem>(
    errorHandler ?: ErrorHandler { }
) {

    override fun convert(responseTaskItem: ResponseTaskItem): TaskItem {
        // A task that references a card is a post, otherwise a training
        val type = if (responseTaskItem.card != null) TaskItem.Type.POST else TaskItem.Type.TRAINING
        val dueDate = responseTaskItem.dueDate?.let { parseDateTimeWithZone(it) }
        return TaskItem(
            responseTaskItem.id,
            type,
            if (type == TaskItem.Type.POST) {
                // Cannot fail here, because the POST type was chosen only when card is non-null.
                requireNotNull(responseTaskItem.card)
            } else {
                // A task with neither card nor training fails here with IllegalArgumentException.
                requireNotNull(responseTaskItem.training)
            },
            responseTaskItem.isCompleted,
            if (dueDate != null) {
                // With a due time of 1000 ms and a clock at 1001 ms, the task is overdue, and an
                // equal value is not.
                System.currentTimeMillis() > dueDate
            } else {
                false
            },
            responseTaskItem.createdAt?.let { parseDateTimeWithZone(it) } ?: Long.MIN_VALUE,
            null,
            dueDate,
            responseTaskItem.completedAt?.let { parseDateTimeWithZone(it) },
            false
        )
    }

    override fun reverseConvert(taskItem: TaskItem): ResponseTaskItem {
        throw RuntimeException("Not implemented!")
    }
}
