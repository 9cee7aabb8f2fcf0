/*
 * Feeds TaskDataItem lists to delegate-based rows and tells DiffUtil how to compare them. Items
 * are matched by guid and are unchanged only when equal as a whole. When a matched item changed,
 * getChangePayload builds a set of change tags, and the row can use this set to rebind partially.
 */
package task.adapters

import androidx.recyclerview.widget.DiffUtil
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import app.feed.cards.DelegatingAdapter
import com.oblezo.domain.entity.cards.ExamCard
import com.oblezo.domain.entity.task.TaskDataItem

class TaskItemAdapter(
    delegatesManager: AdapterDelegatesManager<List<TaskDataItem>>
) : DelegatingAdapter<TaskDataItem>(delegatesManager, ITEM_CALLBACK) {

    companion object {
        private val ITEM_CALLBACK = object : DiffUtil.ItemCallback<TaskDataItem>() {

            // The same guid keeps the same row, so an edited task updates in place instead of
            // being removed and inserted.
            override fun areItemsTheSame(oldItem: TaskDataItem, newItem: TaskDataItem): Boolean {
                return oldItem.guid == newItem.guid
            }

            // Relies on TaskDataItem's equals; an item is reported as changed whenever equals is
            // false.
            override fun areContentsTheSame(oldItem: TaskDataItem, newItem: TaskDataItem): Boolean {
                return oldItem == newItem
            }

            // Collects the names of the parts that changed, so the holder can rebind only those
            override fun getChangePayload(
                oldItem: TaskDataItem,
                newItem: TaskDataItem
            ): Any? {
                // A set, so a tag raised by two checks appears once. EXAM_ATTEMPTS can come from
                // the count and from ExamCard fields, and IMAGE or FILES from both the card and
                // the training item.
                val changes = mutableSetOf<String>()

                val old = oldItem.basicCard
                val new = newItem.basicCard

                val oldTrainingItem = oldItem.trainingItem
                val newTrainingItem = newItem.trainingItem

                // Card-based tags are computed only when both versions carry a card; if either
                // side's card is null, no EXAM_ATTEMPTS, COMMENTS, or card IMAGE/FILES tags are
                // raised.
                if (old != null && new != null) {

                    if (oldItem.taskUserExamAttemptsCount != newItem.taskUserExamAttemptsCount)
                        changes.add("EXAM_ATTEMPTS")

                    // Attempt fields are compared only when both cards are ExamCard.
                    if (old is ExamCard && new is ExamCard) {
                        if (old.allAttempts != new.allAttempts || old.spentAttemptsByUser != new.spentAttemptsByUser) {
                            changes.add("EXAM_ATTEMPTS")
                        }
                    }

                    // For example, userCommentsCount going from 3 to 4 with only the label also
                    // changed yields {"COMMENTS", "LABEL"}.
                    if (oldItem.userCommentsCount != newItem.userCommentsCount ||
                        oldItem.totalCommentsCount != newItem.totalCommentsCount
                    )
                        changes.add("COMMENTS")

                    if (old.imageContent != new.imageContent) {
                        changes.add("IMAGE")
                    }
                    if (old.files != new.files) {
                        changes.add("FILES")
                    }
                }

                // Training items are compared independently of the cards, so a training-only
                // change still yields IMAGE or FILES.
                if (oldTrainingItem != null && newTrainingItem != null) {
                    if (oldTrainingItem.imageContent != newTrainingItem.imageContent) {
                        changes.add("IMAGE")
                    }
                    if (oldTrainingItem.files != newTrainingItem.files) {
                        changes.add("FILES")
                    }
                }

                if (oldItem.description != newItem.description) {
                    changes.add("DESCRIPTION")
                }

                if (oldItem.label != newItem.label) {
                    changes.add("LABEL")
                }

                if (oldItem.hashtags != newItem.hashtags) {
                    changes.add("TAGS")
                }

                // Any change to the due date, overdue flag, completion time or completion flag
                // collapses into the one TASK_PROGRESS tag.
                if (oldItem.overdueAt != newItem.overdueAt ||
                    oldItem.isOverdue != newItem.isOverdue ||
                    oldItem.completedAt != newItem.completedAt ||
                    oldItem.isCompleted != newItem.isCompleted
                ) {
                    changes.add("TASK_PROGRESS")
                }

                // The set may be empty when the items differ only in fields not checked here.
                return changes
            }
        }
    }
}
