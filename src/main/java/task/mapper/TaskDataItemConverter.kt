/*
 * Builds a domain TaskDataItem from a stored task record with its attached cards, trainings and
 * comment statistics, and only this direction works. The stored type string picks the TaskType,
 * which decides whether the first attached training or the first attached card is
 * reverse-converted through the injected converters. The converted item then gets the task's guid
 * as its taskId. Missing attempt and comment counts become 0.
 */
package task.mapper

import app.card.CardDataObject
import app.convert.ValueConverter
import app.task.TaskDataObject
import app.training.data.TrainingDataObject
import com.oblezo.domain.entity.basic.UserExamAttemptCount
import com.oblezo.domain.entity.cards.BasicCard
import com.oblezo.domain.entity.task.TaskDataItem
import com.oblezo.domain.entity.task.TaskType
import com.oblezo.domain.entity.training.TrainingItem

internal class TaskDataItemConverter(
    private val cardConverter: ValueConverter<BasicCard, CardDataObject>,
    private val trainingConverter: ValueConverter<TrainingItem, TrainingDataObject>
) : ValueConverter<TaskDataItem, TaskDataObject>() {

    override fun convert(input: TaskDataItem): TaskDataObject {
        // Forward conversion always throws IllegalStateException, so callers may only use
        // reverseConvert.
        error("Not implemented")
    }

    override fun reverseConvert(output: TaskDataObject): TaskDataItem {
        val entity = output.taskObject
        // valueOf throws IllegalArgumentException when the stored string is not exactly a TaskType
        // constant name, so a lowercase spelling fails.
        val taskType = entity.type.toTaskType()
        val userAttemptsCount = output.userAttemptsCount ?: 0
        // Only the first training is used and any others are ignored, while an empty list or a
        // non-TRAINING type gives null.
        val training = if (taskType == TaskType.TRAINING && output.trainings.isNotEmpty()) {
            trainingConverter.reverseConvert(output.trainings[0]).apply {
                taskId = entity.guid
            }
        } else {
            null
        }

        val card = if (taskType == TaskType.POST && output.cards.isNotEmpty()) {
            // Cards implementing UserExamAttemptCount also get the attempt count, so a record with
            // no count shows 0 spent attempts.
            cardConverter.reverseConvert(output.cards[0]).apply {
                taskId = entity.guid
                (this as? UserExamAttemptCount)?.spentAttemptsByUser = userAttemptsCount
            }
        } else {
            null
        }

        return TaskDataItem(
            guid = entity.guid,
            taskType = taskType,
            entityId = entity.entityId,
            isCompleted = entity.isCompleted,
            isOverdue = entity.isOverdue,
            createdAt = entity.createdAt,
            completedAt = entity.completedAt,
            updatedAt = entity.updatedAt,
            overdueAt = entity.overdueAt,
            trainingItem = training,
            basicCard = card,
            taskUserExamAttemptsCount = userAttemptsCount,
            userCommentsCount = output.commentsStatistics?.userCommentsCount ?: 0,
            totalCommentsCount = output.commentsStatistics?.totalCommentsCount ?: 0,
        )
    }

    private fun String.toTaskType(): TaskType = TaskType.valueOf(this)
}
