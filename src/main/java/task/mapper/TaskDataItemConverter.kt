package task.mapper

import app.card.CardData
import app.convert.ValueConverter
import app.task.TaskDataObject
import app.training.data.TrainingData
import com.oblezo.domain.entity.basic.UserExamAttemptCount
import com.oblezo.domain.entity.cards.BasicCard
import com.oblezo.domain.entity.task.TaskDataItem
import com.oblezo.domain.entity.task.TaskType
import com.oblezo.domain.entity.training.TrainingItem

internal class TaskDataItemConverter(
    private val cardConverter: ValueConverter<BasicCard, CardData>,
    private val trainingConverter: ValueConverter<TrainingItem, TrainingData>
) : ValueConverter<TaskDataItem, TaskDataObject>() {

    override fun convert(input: TaskDataItem): TaskDataObject {
        error("Not implemented")
    }

    /**
     * Only the first training or card is used, and only when it matches the task type. Everything
     * else ends up null.
     */
    override fun convertBack(output: TaskDataObject): TaskDataItem {
        val entity = output.taskObject
        // valueOf needs the exact, case-sensitive constant name and throws
        // IllegalArgumentException for any other string.
        val taskType = entity.type.toTaskType()
        // A missing count becomes 0. The same value goes on both the item and an attempt-counting
        // card.
        val userAttemptsCount = output.userAttemptsCount ?: 0
        // A TRAINING task with an empty trainings list gets no training. A non-training task never
        // gets one.
        val training = if (taskType == TaskType.TRAINING && output.trainings.isNotEmpty()) {
            trainingConverter.convertBack(output.trainings[0]).apply {
                taskId = entity.guid
            }
        } else {
            null
        }

        // The card's taskId is overwritten with this task's guid, just as for the training.
        val card = if (taskType == TaskType.POST && output.cards.isNotEmpty()) {
            cardConverter.convertBack(output.cards[0]).apply {
                taskId = entity.guid
                (this as? UserExamAttemptCount)?.spentAttemptsByUser = userAttemptsCount
            }
        } else {
            null
        }

        return TaskDataItem(
            guid = entity.guid,
            type = taskType,
            entityId = entity.entityId,
            completed = entity.isCompleted,
            overdued = entity.isOverdue,
            createdAt = entity.createdAt,
            completedAt = entity.completedAt,
            updatedAt = entity.updatedAt,
            overduedAt = entity.overdueAt,
            training = training,
            card = card,
            userAttemptsCount = userAttemptsCount,
            numberOfUserComments = output.commentsStatistics?.userCommentsCount ?: 0,
            numberOfTotalComments = output.commentsStatistics?.totalCommentsCount ?: 0,
        )
    }

    private fun String.toTaskType(): TaskType = TaskType.valueOf(this)
}
