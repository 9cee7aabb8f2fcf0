/*
 * Converts exam attempt items between the domain UserExamAttemptItem and the stored
 * UserExamAttemptObject, with convert going one way and reverseConvert the other. The four
 * optional ids travel as the placeholder text, so a null survives the round trip.
 */
package exam.mapping

import app.convert.ValueConverter
import app.exam.attempt.UserExamAttemptObject
import com.oblezo.domain.entity.exam.UserExamAttemptItem

class ExamAttemptItemMapper: ValueConverter<UserExamAttemptItem, UserExamAttemptObject>() {
    // Stored in place of missing ids and turned back into null on the way out
    private val nullPlaceholder = "null"

    /**
     * cardId and attemptsCount are copied unchanged; for example, a null taskId is stored as the
     * text null.
     */
    override fun convert(input: UserExamAttemptItem): UserExamAttemptObject {
        return UserExamAttemptObject(
            input.cardId,
            input.postId ?: nullPlaceholder,
            input.trainingId ?: nullPlaceholder,
            input.taskId ?: nullPlaceholder,
            input.trajectoryId ?: nullPlaceholder,
            input.attemptsCount
        )
    }

    /**
     * Every id equal to the placeholder becomes null again, so a real id spelled null also comes
     * back as null.
     */
    override fun reverseConvert(output: UserExamAttemptObject): UserExamAttemptItem {
        return UserExamAttemptItem(
            output.cardId,
            if (output.postId!= nullPlaceholder) output.postId else null,
            if (output.trainingId != nullPlaceholder) output.trainingId else null,
            if (output.taskId != nullPlaceholder) output.taskId else null,
            if (output.trajectoryId != nullPlaceholder) output.trajectoryId else null,
            output.attemptsCount
        )
    }
}
