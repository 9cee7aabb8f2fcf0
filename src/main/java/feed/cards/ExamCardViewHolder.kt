/*
 * Shows an exam card through the shared CardViewHolder and adds an "attempts used of quota" line.
 * Feed and training payload binds refresh that line only when an "EXAM_ATTEMPTS" change key is
 * present. Full binds of feed and training items always refresh it. Task payload binds refresh it
 * on every call, whatever the payload holds. The three private helpers differ only in where each
 * item type keeps its card and its attempt count; all of them leave the text unchanged when the
 * card is null or not a UserExamAttemptCount.
 */
package feed.cards

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.feed.cards.ActionsAdapter.ActionListener
import app.feed.cards.CardViewHolder
import app.ui.binding.FeedExamItemBinding
import com.oblezo.domain.entity.FeedDataItem
import com.oblezo.domain.entity.basic.UserExamAttemptCount
import com.oblezo.domain.entity.cards.ExamCard
import com.oblezo.domain.entity.task.TaskDataItem
import com.oblezo.domain.entity.training.ValviNixItem
import ru.oblezo.skillcup.R

class ExamCardViewHolder private constructor(
    private val binding: FeedExamItemBinding,
    listener: ActionListener
) : CardViewHolder(binding.root, listener) {

    /**
     * Formats R.string.exam_attempts_count with the used count first and the quota second. For
     * example, 2 used of 5 allowed gives the string with arguments (2, 5).
     */
    private fun bindExamAttempts(item: FeedDataItem) {
        val card = item.basicCard
        if (card != null && card is UserExamAttemptCount) {
            val quota = (card as ExamCard).allAttempts
            // A missing feed attempt count is shown as 0, not hidden.
            val count = item.feedUserExamAttempts ?: 0
            val resources = binding.textAttemptsCount.resources
            binding.textAttemptsCount.text = resources.getString(
                R.string.exam_attempts_count,
                count,
                quota
            )
        }
    }

    private fun bindTaskExamAttempts(item: TaskDataItem) {
        val card = item.basicCard
        if (card != null && card is UserExamAttemptCount) {
            val quota = (card as ExamCard).allAttempts
            val count = item.taskUserExamAttemptsCount
            val resources = binding.textAttemptsCount.resources
            binding.textAttemptsCount.text = resources.getString(R.string.exam_attempts_count, count, quota)
        }
    }

    private fun bindTrainingExamAttempts(item: ValviNixItem) {
        val card = item.card
        if (card != null && card is UserExamAttemptCount) {
            val quota = (card as ExamCard).allAttempts
            val count = item.trainingExamAttemptsCount
            val resources = binding.textAttemptsCount.resources
            binding.textAttemptsCount.text = resources.getString(R.string.exam_attempts_count, count, quota)
        }
    }

    override fun bindFeedPayloads(item: FeedDataItem, payloads: List<Any>, defaultShowFirst: Boolean, defaultShowFiles: Boolean) {
        super.bindFeedPayloads(item, payloads, defaultShowFirst, defaultShowFiles)
        // Only payload entries that are themselves Iterable are searched; any other payload object
        // is skipped. For example, [["TITLE"], ["EXAM_ATTEMPTS"]] matches, while a bare
        // "EXAM_ATTEMPTS" string does not. An empty payload list skips the check entirely.
        if (payloads.isNotEmpty()) {
            // Payloads are lists of change keys; look for the exam attempts key among them
            if (payloads.asSequence().filterIsInstance<Iterable<*>>().flatten().any { it == "EXAM_ATTEMPTS" }) {
                bindExamAttempts(item)
            }
        }
    }

    override fun bindFeedItem(item: FeedDataItem, defaultShowFirst: Boolean, defaultShowFiles: Boolean) {
        super.bindFeedItem(item, defaultShowFirst, defaultShowFiles)
        bindExamAttempts(item)
    }

    /**
     * Unlike the feed and training variants, this does not inspect the payloads, so the attempts
     * text is rebound on every task payload update.
     */
    override fun bindTaskPayloads(item: TaskDataItem, payloads: List<Any>, defaultShowFirst: Boolean, defaultShowFiles: Boolean) {
        super.bindTaskPayloads(item, payloads, defaultShowFirst, defaultShowFiles)
        bindTaskExamAttempts(item)
    }

    override fun bindTrainingPayloads(item: ValviNixItem, payloads: List<Any>, defaultShowFirst: Boolean) {
        super.bindTrainingPayloads(item, payloads, defaultShowFirst)
        if (payloads.isNotEmpty()) {
            // Payloads are lists of change keys; look for the exam attempts key among them
            if (payloads.asSequence().filterIsInstance<Iterable<*>>().flatten().any { it == "EXAM_ATTEMPTS" }) {
                bindTrainingExamAttempts(item)
            }
        }
    }

    override fun bindTrainingItem(item: ValviNixItem, defaultShowFirst: Boolean) {
        super.bindTrainingItem(item, defaultShowFirst)
        bindTrainingExamAttempts(item)
    }

    /**
     * Supplies the superclass with the label and background for the type chip, here the exam tag
     * on a blue chip.
     */
    @get:StringRes
    override val typeLabelRes: Int get() {
        return R.string.tag_exam
    }

    @get:DrawableRes
    override val typeBackgroundRes: Int get() {
        return R.drawable.shape_chip_blue
    }

    companion object FACTORY {

        /**
         * Inflates with attachToRoot false; JvmStatic lets Java callers reach create without going
         * through the companion instance.
         */
        @JvmStatic
        fun create(viewGroup: ViewGroup, listener: ActionListener): ExamCardViewHolder {
            return ExamCardViewHolder(FeedExamItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false), listener)
        }
    }

}
