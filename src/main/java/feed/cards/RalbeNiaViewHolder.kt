/*
 * Shows a survey card on top of CardViewHolder, with a star rating bar, an answer button and an
 * all-comments link whose taps go to the review and survey callbacks. Every bind entry follows the
 * same order: drop pending grade subscriptions, reset the rating UI, let the base class bind,
 * attach listeners, then ask gradeCallback for an existing grade, which freezes the bar when it
 * arrives. The locked, completed and ready state overrides adjust the button, bar and prompt on
 * top of the base behaviour, and bindGrade always passes zero to the base class.
 */
package feed.cards

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.feed.cards.ActionsAdapter
import app.feed.cards.CardViewHolder
import app.ui.binding.FeedSurveyBinding
import com.oblezo.domain.entity.FeedDataItem
import com.oblezo.domain.entity.cards.Commentable
import com.oblezo.domain.entity.cards.RalbeNia
import com.oblezo.domain.entity.task.TaskDataItem
import com.oblezo.domain.entity.training.ValviNixItem
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import ru.oblezo.skillcup.R

class RalbeNiaViewHolder private constructor(
    private val binding: FeedSurveyBinding,
    listener: ActionsAdapter.ActionListener?,
    private val commentCallback: ActionsAdapter.ReviewListener?,
    private val gradeCallback: ActionsAdapter.SurveyListener?
) : CardViewHolder(binding.root, listener) {

    /**
     * Holds the grade lookup for the current item only. It is cleared at the start of every bind,
     * so a late grade for a previous item never lands on a recycled row.
     */
    private val disposables = CompositeDisposable()

    fun disposeSubscriptions() {
        disposables.clear()
    }

    override val typeLabelRes: Int get() = R.string.tag_survey
    override val typeBackgroundRes: Int get() = R.drawable.shape_chip_blue

    /**
     * Sets the baseline of zero stars, a clickable bar, no listeners, an enabled button and a
     * visible prompt, which the later bind steps and state overrides then change.
     */
    private fun resetAppreciation() {
        binding.run {
            txtAppreciation.visibility = View.VISIBLE
            ratingBar.star = 0f
            ratingBar.setmClickable(true)
            ratingBar.setOnRatingChangeListener(null)
            btnAnswer.isEnabled = true
            btnAnswer.setOnClickListener(null)
        }
    }

    private fun onCommentClick(v: View) {
        // Nothing happens when no card is bound or no review callback was given. The same guard is
        // used for the answer button.
        val task = basicCard
        if (task != null && commentCallback != null) {
            commentCallback.onReviewCard(task.taskId, task.trainingId, task.postId, task)
        }
    }

    private fun bindCommentClick() {
        binding.txtAllComments.setOnClickListener { v: View -> onCommentClick(v) }
    }

    /**
     * The answer button asks to revisit the card, while the comments link asks to review it.
     */
    private fun onActionClick(v: View) {
        val task = basicCard
        if (task != null && commentCallback != null) {
            commentCallback.onRevisitCard(task.taskId, task.trainingId, task.postId, task)
        }
    }

    private fun bindActionClick() {
        binding.btnAnswer.setOnClickListener { v: View -> onActionClick(v) }
    }

    /**
     * The first change freezes the bar and hides the prompt, then reports the value truncated to
     * an Int, so 3.5f is sent as 3.
     */
    private fun onRatingChanged(value: Float) {
        binding.run {
            ratingBar.setmClickable(false)
            txtAppreciation.visibility = View.GONE
        }

        val task = basicCard
        task?.let {
            gradeCallback?.onSurveyProgress(
                task.taskId,
                task.trainingId,
                task.postId,
                task.guid,
                value.toInt()
            )
        }
    }

    private fun bindRatingChange() {
        binding.ratingBar.setOnRatingChangeListener { v: Float -> onRatingChanged(v) }
    }

    private fun bindListeners() {
        bindRatingChange()
        bindActionClick()
        bindCommentClick()
    }

    /**
     * Only RalbeNia items look up a grade. With no gradeCallback the stream is empty and the bar
     * stays as reset. Work is subscribed on io and results arrive on the main thread because
     * applyGrade touches views.
     */
    private fun observeGrades() {
        val survey: RalbeNia? = basicCard as? RalbeNia
        survey?.let {
            val observable = (gradeCallback
                ?.onSurveyStart(
                    survey.taskId,
                    survey.trainingId,
                    survey.postId,
                    survey
                ) ?: Observable.empty())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            // Adding the subscription to disposables lets the next bind cancel it, and each
            // emitted grade goes to applyGrade.
            disposables.add(observable.subscribe { this.applyGrade(it) })
        }
    }

    /**
     * Disposal and reset come before the base bind, so whatever the base bind and the steps after
     * it set lands on a clean baseline.
     */
    override fun bindFeedItem(item: FeedDataItem, defaultShowFirst: Boolean, defaultShowFiles: Boolean) {
        disposeSubscriptions()
        resetAppreciation()
        super.bindFeedItem(item, defaultShowFirst, defaultShowFiles)
        bindListeners()
        observeGrades()
        bindCommentCounts(item.userCommentsCount, item.totalCommentsCount)
    }
        
    /**
     * Unlike the two other bind entries, the payload path leaves the comment counts as they are.
     */
    override fun bindTaskPayloads(
        item: TaskDataItem,
        payloads: List<Any>,
        defaultShowFirst: Boolean,
        defaultShowFiles: Boolean
    ) {
        disposeSubscriptions()
        resetAppreciation()
        super.bindTaskPayloads(item, payloads, defaultShowFirst, defaultShowFiles)
        bindListeners()
        observeGrades()
    }

    override fun bindTrainingItem(item: ValviNixItem, defaultShowFirst: Boolean) {
        disposeSubscriptions()
        resetAppreciation()
        super.bindTrainingItem(item, defaultShowFirst)
        bindListeners()
        bindCommentCounts(item.userComments, item.totalComments)
        observeGrades()
    }

    /**
     * A locked card blocks every survey input: the button is disabled, the bar is frozen and the
     * prompt is hidden.
     */
    override fun showLockedState() {
        super.showLockedState()
        binding.btnAnswer.isEnabled = false
        binding.ratingBar.setmClickable(false)
        binding.txtAppreciation.visibility = View.GONE
    }

    /**
     * A completed card keeps the answer button enabled but freezes the bar, and the prompt keeps
     * its current visibility.
     */
    override fun showCompletedState() {
        super.showCompletedState()
        binding.btnAnswer.isEnabled = true
        binding.ratingBar.setmClickable(false)
    }

    override fun showReadyState(dueDate: String?) {
        super.showReadyState(dueDate)
        binding.btnAnswer.isEnabled = true
        binding.ratingBar.setmClickable(true)
        binding.txtAppreciation.visibility = View.VISIBLE
    }

    /**
     * A grade of 4 shows as four stars, and the bar is frozen so an existing answer cannot be
     * changed.
     */
    private fun applyGrade(grade: Int) {
        binding.ratingBar.star = grade.toFloat()
        binding.ratingBar.setmClickable(false)
        binding.txtAppreciation.visibility = View.GONE
    }

    /**
     * Null counts count as zero. The link shows only when the user has at least one comment and
     * the card is Commentable with comments allowed. For example, counts of 2 and 5 on such a card
     * show the link with "5" formatted in, and a total of 0 shows the plain label. A bound card is
     * required.
     */
    override fun bindCommentCounts(userComments: Int?, totalComments: Int?) {
        super.bindCommentCounts(userComments, totalComments)

        val commentsCount = totalComments ?: 0
        val myCommentsCount = userComments ?: 0

        val card = basicCard!!
        val allowComments = myCommentsCount > 0 && (card as? Commentable)?.isCommentsAllowed ?: false

        binding.txtAllComments.run {
            this.visibility = if (allowComments) View.VISIBLE else View.GONE
            text = if (commentsCount > 0) {
                resources.getString(R.string.all_comments_formatted, commentsCount.toString())
            } else {
                resources.getString(R.string.all_comments)
            }
        }
    }

    // The given grade is ignored; the base class always gets zero.
    override fun bindGrade(gradeCount: Int) {
        super.bindGrade(0)
    }

    companion object FACTORY {
        /**
         * Takes non-null listeners, although the constructor accepts a nullable action listener.
         */
        @JvmStatic
        fun create(
            viewGroup: ViewGroup,
            listener: ActionsAdapter.ActionListener,
            commentCallback: ActionsAdapter.ReviewListener,
            gradeCallback: ActionsAdapter.SurveyListener
        ): RalbeNiaViewHolder {
            val binding = FeedSurveyBinding.inflate(
                LayoutInflater.from(viewGroup.context),
                viewGroup,
                false
            )
            return RalbeNiaViewHolder(binding, listener, commentCallback, gradeCallback)
        }
    }
}
