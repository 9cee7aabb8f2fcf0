/*
 * Converts exam attempt items between the API response shape and the domain UserExamAttemptItem,
 * copying the same six fields both ways. Unlike ExamAttemptItemMapper it uses no placeholder, so
 * each id passes through as it is, null included.
 */
package exam.mapping

import app.convert.ValueConverter
import com.oblezo.data.api.responses.ResponseUserExamAttemptItem
import com.oblezo.domain.entity.exam.UserExamAttemptItem

class ResponseExamAttemptItemMapper: ValueConverter<ResponseUserExamAttemptItem, UserExamAttemptItem>() {
    /**
     * Arguments are passed by position, so they must follow the constructor order.
     */
    override fun convert(input: ResponseUserExamAttemptItem): UserExamAttemptItem {
        return UserExamAttemptItem(
            input.cardId,
            input.postId,
            input.trainingId,
            input.taskId,
            input.trajectoryId,
            input.attemptsCount
        )
    }

    /**
     * This mirrors convert, field for field.
     */
    override fun reverseConvert(output: UserExamAttemptItem): ResponseUserExamAttemptItem {
        return ResponseUserExamAttemptItem(
            output.cardId,
            output.postId,
            output.trainingId,
            output.taskId,
            output.trajectoryId,
            output.attemptsCount
        )
    }
}
