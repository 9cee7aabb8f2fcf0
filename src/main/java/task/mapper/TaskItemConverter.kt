package task.mapper

import app.convert.ValueConverter
import com.oblezo.data.api.responses.ResponseTaskItem
import com.oblezo.domain.entity.TaskItem
import error.ErrorHandler

/**
 * A null error handler is replaced by one that does nothing.
 */
internal class TaskItemConverter(
    errorHandler: ErrorHandler?
) : ValueConverter<ResponseTaskItem, TaskItem>(
    errorHandler = errorHandler ?: ErrorHandler { }
) {

    override fun convert(responseTaskItem: ResponseTaskItem): TaskItem {
        // A task that references a card is a post, otherwise a training
        val type = if (responseTaskItem.card != null) TaskItem.Type.POST else TaskItem.Type.TRAINING
        val dueDate = responseTaskItem.dueDate?.parseDateTimeWithZone()
        // A missing createdAt becomes Long.MIN_VALUE, so it sorts before every real timestamp.
        return TaskItem(
            id = responseTaskItem.id,
            type = type,
            taskId = if (type == TaskItem.Type.POST) {
                requireNotNull(responseTaskItem.card)
            } else {
                // A task with neither card nor training throws IllegalArgumentException here.
                requireNotNull(responseTaskItem.training)
            },
            completed = responseTaskItem.isCompleted,
            overdued = if (dueDate != null) {
                // This uses the device clock at conversion time and is only true strictly after
                // the due date.
                System.currentTimeMillis() > dueDate
            } else {
                false
            },
            createdAt = responseTaskItem.createdAt?.parseDateTimeWithZone() ?: Long.MIN_VALUE,
            null,
            dueDate = dueDate,
            completedAt = responseTaskItem.completedAt?.parseDateTimeWithZone(),
            pinned = false
        )
    }

    override fun convertBack(taskItem: TaskItem): ResponseTaskItem {
        throw RuntimeException("Not implemented!")
    }
}
