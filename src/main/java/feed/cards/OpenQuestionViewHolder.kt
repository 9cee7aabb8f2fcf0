/*
 * Shows an open-question card with an answer button and an "all comments" link on top of the
 * shared CardViewHolder. Each bind first hides the link and disables the button, then lets the
 * superclass bind, then re-enables and re-wires the controls; comment counts decide at the end
 * whether the link shows. Clicks pass the current basicCard's task, training and post ids to the
 * nullable ReviewListener: the button calls onRevisitCard and the link calls onReviewCard. The
 * completed and ready state overrides re-wire these controls as well.
 */
package feed.cards

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.feed.cards.ActionsAdapter.ActionListener
import app.feed.cards.ActionsAdapter.ReviewListener
import app.feed.cards.CardViewHolder
import app.ui.binding.FeedCommentedBinding
import com.oblezo.domain.entity.FeedDataItem
import com.oblezo.domain.entity.cards.Commentable
import com.oblezo.domain.entity.task.TaskDataItem
import com.oblezo.domain.entity.training.ValviNixItem
import ru.oblezo.skillcup.R

class OpenQuestionViewHolder private constructor(
    private val binding: FeedCommentedBinding,
    listener: ActionListener,
    private val callback: ReviewListener?
) : CardViewHolder(binding.root, listener) {

    /**
     * Resets the comment controls so a recycled view does not carry over the link or an enabled
     * button from the card it showed before.
     */
    private fun hideCommentControls() {
        binding.txtAllComments.visibility = View.GONE
        binding.btnAnswer.isEnabled = false
    }

    /**
     * The listener reads basicCard when the click happens, not when it is set, so it always acts
     * on the card bound at click time.
     */
    private fun bindAllCommentsClick() {
        binding.txtAllComments.setOnClickListener {
            basicCard?.let {
                callback?.onReviewCard(it.taskId, it.trainingId, it.postId, it)
            }
        }
    }

    private fun bindCommentButton() {
        binding.btnAnswer.isEnabled = true
        binding.btnAnswer.setOnClickListener {
            basicCard?.let {
                callback?.onRevisitCard(it.taskId, it.trainingId, it.postId, it)
            }
        }
    }

    /**
     * The order matters: the reset has to run before super, and the re-enable and count binding
     * after it, so the final visibility reflects this item. bindCommentCounts also needs basicCard
     * to be non-null by the time it runs.
     */
    override fun bindFeedItem(item: FeedDataItem, defaultShowFirst: Boolean, defaultShowFiles: Boolean) {
        hideCommentControls()
        super.bindFeedItem(item, defaultShowFirst, defaultShowFiles)
        bindCommentButton()
        bindAllCommentsClick()
        bindCommentCounts(item.userCommentsCount, item.totalCommentsCount)
    }

    override fun bindTaskPayloads(
        item: TaskDataItem,
        payloads: List<Any>,
        defaultShowFirst: Boolean,
        defaultShowFiles: Boolean
    ) {
        hideCommentControls()
        super.bindTaskPayloads(item, payloads, defaultShowFirst, defaultShowFiles)
        bindCommentButton()
        bindAllCommentsClick()
        bindCommentCounts(item.userCommentsCount, item.totalCommentsCount)
    }

    /**
     * Unlike the feed and task paths, this does not call bindCommentButton or
     * bindAllCommentsClick. The button therefore stays disabled after the reset unless a state
     * override such as showReadyState re-enables it.
     */
    override fun bindTrainingItem(item: ValviNixItem, defaultShowFirst: Boolean) {
        hideCommentControls()
        super.bindTrainingItem(item, defaultShowFirst)
        bindCommentCounts(item.userComments, item.totalComments)
    }

    @get:StringRes
    override val typeLabelRes: Int get() {
        return R.string.tag_open_question
    }

    @get:DrawableRes
    override val typeBackgroundRes: Int get() {
        return R.drawable.shape_chip_blue
    }

    override fun showLockedState() {
        super.showLockedState()
    }

    /**
     * A completed card gets both the link handler and an enabled answer button.
     */
    override fun showCompletedState() {
        super.showCompletedState()
        bindAllCommentsClick()
        bindCommentButton()
    }

    override fun showReadyState(dueDate: String?) {
        super.showReadyState(dueDate)
        bindCommentButton()
    }

    /**
     * basicCard!! throws if no card is bound, so this must run after the superclass has bound one.
     * The link shows only when the user has at least one comment and the card is a Commentable
     * that allows comments. A null count counts as 0. The text shows the total when it is above
     * zero: for example, user 2 and total 5 gives a visible link formatted with "5", while total 0
     * gives the plain all_comments text.
     */
    override fun bindCommentCounts(userCommentCount: Int?, allCommentCount: Int?) {
        super.bindCommentCounts(userCommentCount, allCommentCount)
        val card = basicCard!!
        val totalComments = allCommentCount ?: 0
        val hasComments = (userCommentCount ?: 0) > 0
        val commentsAllowed = (card as? Commentable)?.isCommentsAllowed == true
        binding.txtAllComments.run {
            visibility = View.VISIBLE.takeIf { hasComments && commentsAllowed } ?: View.GONE
            text = if (totalComments > 0) {
                resources.getString(R.string.all_comments_formatted, totalComments.toString())
            } else {
                resources.getString(R.string.all_comments)
            }
        }
    }

    companion object FACTORY {

        @JvmStatic
        fun create(
            viewGroup: ViewGroup,
            listener: ActionListener,
            callback: ReviewListener
        ): OpenQuestionViewHolder {
            return OpenQuestionViewHolder(FeedCommentedBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false), listener, callback)
        }
    }

}
