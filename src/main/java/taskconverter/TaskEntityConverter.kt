/*
 * Maps a TaskItem to its TaskEntity and back, passing ten values in the same order both ways. Only
 * the type changes form.
 */
package taskconverter

import app.convert.ValueConverter
import app.task.TaskEntity
import com.oblezo.domain.entity.TaskItem

/**
 * A task to and from its row in the task table; the type is stored by its name.
 */
class TaskEntityConverter : ValueConverter<TaskItem, TaskEntity>() {

    /**
     * The enum is stored as its name(), so renaming a TaskItem.Type constant breaks the reading of
     * rows saved under the old name.
     */
    override fun convert(value: TaskItem): TaskEntity =
        TaskEntity(
            value.guid,
            value.type.name,
            value.entityId,
            value.isCompleted,
            value.isOverdue,
            value.createdAt,
            value.updatedAt,
            value.overdueAt,
            value.completedAt,
            value.isToSend
        )

    /**
     * valueOf throws IllegalArgumentException when the stored text names no current TaskItem.Type
     * constant.
     */
    override fun reverseConvert(value: TaskEntity): TaskItem =
        TaskItem(
            value.guid,
            TaskItem.Type.valueOf(value.type),
            value.entityId,
            value.isCompleted,
            value.isOverdue,
            value.createdAt,
            value.updatedAt,
            value.overdueAt,
            value.completedAt,
            value.isToSend
        )
}
